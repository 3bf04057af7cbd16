/*
 * Fills the screen with a WebView, with JavaScript on, and loads url(). By default url reads the
 * ScenicSpotVO that startMe put in the Intent; subclasses override url to load another address
 * without that extra.
 */
package com.peltebex.afng19s71.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.peltebex.afng19s71.net.common.vo.ScenicSpotVO;

public class WebActivity extends Activity {

    public static void startMe(Context context, ScenicSpotVO spot) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("spot", spot));
    }

    protected String url() {
        // Throws NullPointerException when the Intent has no spot extra.
        return ((ScenicSpotVO) getIntent().getSerializableExtra("spot")).getUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        setContentView(web);
        web.loadUrl(url());
    }
}
