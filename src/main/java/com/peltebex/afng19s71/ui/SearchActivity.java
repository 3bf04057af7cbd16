/*
 * Shows one search box prefilled with the keyword passed by startAc; a missing keyword leaves it
 * empty, since setText(null) shows nothing.
 */
package com.peltebex.afng19s71.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public class SearchActivity extends Activity {

    public static void startAc(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("keyword", keyword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText searchBox = new EditText(this);
        searchBox.setHint("搜索地点");
        searchBox.setText(getIntent().getStringExtra("keyword"));
        setContentView(searchBox);
    }
}
