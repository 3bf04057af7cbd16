/*
 * An EventBus event with no data; its class alone picks the subscribers.
 */
package com.peltebex.afng19s71.entity;

public class HomeSetEvent {
}
