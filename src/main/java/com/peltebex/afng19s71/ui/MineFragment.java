/*
 * Shows its title as a PageFragment; newInstance just calls the constructor.
 */
package com.peltebex.afng19s71.ui;

public class MineFragment extends PageFragment {

    public MineFragment() {
        super("我的");
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }
}
