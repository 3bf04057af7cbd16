/*
 * Base for screens made of one TextView. onCreate calls text() after super.onCreate, so subclasses
 * can read their Intent there. textView is also the shared builder for PageFragment pages and list
 * rows.
 */
package com.peltebex.afng19s71.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public abstract class TextActivity extends Activity {

    protected abstract CharSequence text();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(textView(this, text()));
    }

    public static TextView textView(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }
}
