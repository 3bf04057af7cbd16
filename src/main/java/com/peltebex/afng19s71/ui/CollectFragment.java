/*
 * A PageFragment that shows only its title text.
 */
package com.peltebex.afng19s71.ui;

public class CollectFragment extends PageFragment {

    public CollectFragment() {
        super("收藏");
    }
}
