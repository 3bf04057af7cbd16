/*
 * Shows one fixed title as its whole screen through TextActivity.
 */
package com.peltebex.afng19s71.ui;

public class MainStreetActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        return "街景";
    }
}
