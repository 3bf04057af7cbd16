/*
 * A ProgressBar whose two-argument setProgress scales the bar to a track: the duration becomes the
 * maximum, then the position is set.
 */
package com.peltebex.afng19s71.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MusicProgressView extends ProgressBar {

    public MusicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int position, int duration) {
        // setProgress clamps to the current maximum, so the maximum goes first. With the default
        // of 100, setting 2000 first would stick at 100.
        setMax(duration);
        setProgress(position);
    }
}
