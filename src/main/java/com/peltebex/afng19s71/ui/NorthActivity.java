/*
 * Fills its screen with one fixed title through TextActivity's text hook.
 */
package com.peltebex.afng19s71.ui;

public class NorthActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        return "指南针";
    }
}
