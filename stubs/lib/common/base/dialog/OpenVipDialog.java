package lib.common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** Stand-in for the maker's VIP purchase dialog, which no registry serves: a plain dialog that buys nothing. */
public class OpenVipDialog extends Dialog {

    public OpenVipDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("开通VIP：购买服务不在本项目中");
        setContentView(text);
    }
}
