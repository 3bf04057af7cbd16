/*
 * Base for pages whose view is one TextView holding the title the subclass passes in; onCreateView
 * builds a fresh one each time through TextActivity.textView.
 */
package com.peltebex.afng19s71.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class PageFragment extends Fragment {

    private final String title;

    /**
     * Fragments are recreated by reflection, so each subclass needs its own public no-argument
     * constructor that supplies the title.
     */
    protected PageFragment(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return TextActivity.textView(getContext(), title);
    }
}
