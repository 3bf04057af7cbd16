package b.i.a;

import androidx.fragment.app.FragmentActivity;

import java.util.function.Consumer;

import lib.common.base.util.PermissionTip;
import lib.common.base.util.PermissionUtil;

/** Stand-in for an outside library that no registry serves: p names the permissions, w gets the answer. */
public class b_2 {

    private final FragmentActivity activity;
    private String[] permissions;

    public b_2(FragmentActivity activity) {
        this.activity = activity;
    }

    public b_2 p(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void w(Consumer<Boolean> result) {
        PermissionUtil.request(activity, permissions, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onGranted() {
                result.accept(true);
            }

            @Override
            public void onDenied() {
                result.accept(false);
            }
        });
    }
}
