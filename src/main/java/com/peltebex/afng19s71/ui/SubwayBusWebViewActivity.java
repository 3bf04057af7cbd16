/*
 * A WebActivity whose URL is a string resource picked by the type extra: 1, also the default when
 * absent, gives subway_url, and any other value gives bus_url.
 */
package com.peltebex.afng19s71.ui;

import android.content.Context;
import android.content.Intent;

import com.xykj.yydhbmdt.R;

public class SubwayBusWebViewActivity extends WebActivity {

    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, SubwayBusWebViewActivity.class).putExtra("type", type));
    }

    @Override
    protected String url() {
        return getString(getIntent().getIntExtra("type", 1) == 1 ? R.string.subway_url : R.string.bus_url);
    }
}
