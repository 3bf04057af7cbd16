/*
 * A TextActivity whose whole screen is one fixed title.
 */
package com.peltebex.afng19s71.ui;

public class HorizontalActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        return "水平仪";
    }
}
