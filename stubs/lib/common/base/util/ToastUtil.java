package lib.common.base.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the maker's utility library, which no registry serves. */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
