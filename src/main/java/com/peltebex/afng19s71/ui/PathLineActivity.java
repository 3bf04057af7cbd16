/*
 * Shows a route summary from the start, end and mode that startAc puts in the Intent. A null end
 * shows a prompt to choose one.
 */
package com.peltebex.afng19s71.ui;

import android.content.Context;
import android.content.Intent;

import com.peltebex.afng19s71.entity.PoiBean;

public class PathLineActivity extends TextActivity {

    public static void startAc(Context context, PoiBean from, PoiBean to, int mode) {
        context.startActivity(new Intent(context, PathLineActivity.class)
                .putExtra("from", from).putExtra("to", to).putExtra("mode", mode));
    }

    @Override
    protected CharSequence text() {
        PoiBean from = (PoiBean) getIntent().getSerializableExtra("from");
        PoiBean to = (PoiBean) getIntent().getSerializableExtra("to");
        // from must not be null, and mode must be 0, 1 or 2 to index the names. A missing mode
        // reads as 0. Example: mode 2 gives 步行.
        return "起点：" + from.getAddress() + "\n终点：" + (to == null ? "请选择" : to.getAddress())
                + "\n方式：" + new String[]{"驾车", "公交", "步行"}[getIntent().getIntExtra("mode", 0)];
    }
}
