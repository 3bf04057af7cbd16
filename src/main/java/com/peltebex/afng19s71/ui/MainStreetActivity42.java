package com.peltebex.afng19s71.ui;

public class MainStreetActivity42 extends TextActivity {

    @Override
    protected CharSequence text() {
        return "街景";
    }
}
