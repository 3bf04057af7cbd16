/*
 * A titled PageFragment; its factory only calls the constructor.
 */
package com.peltebex.afng19s71.ui;

public class MainYD1Fragment extends PageFragment {

    public MainYD1Fragment() {
        super("发现");
    }

    public static MainYD1Fragment newInstance() {
        return new MainYD1Fragment();
    }
}
