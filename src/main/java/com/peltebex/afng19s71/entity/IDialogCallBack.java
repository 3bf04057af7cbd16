/*
 * Receives a dialog's confirmation together with a string value.
 */
package com.peltebex.afng19s71.entity;

public interface IDialogCallBack {
    void ok(String name);
}
