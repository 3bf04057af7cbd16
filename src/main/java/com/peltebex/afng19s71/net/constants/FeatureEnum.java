/*
 * Features gated by VIP; CacheUtils.canUse builds its preference key from the constant name.
 */
package com.peltebex.afng19s71.net.constants;

public enum FeatureEnum {
    BEIDOU
}
