package com.peltebex.afng19s71.ui;

public class Hori19ntalActivity extends TextActivity {

    @Override
    protected CharSequence text() {
        return "水平仪";
    }
}
