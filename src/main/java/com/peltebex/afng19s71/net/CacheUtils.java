/*
 * Reads and writes a few values in the application's private preferences file named cache: login
 * fields, a pay flag and per-feature VIP flags. Each call fetches the preferences through
 * MyApplication.getInstance, so the application must already be created. Missing keys read as
 * empty strings or false.
 */
package com.peltebex.afng19s71.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltebex.afng19s71.MyApplication;
import com.peltebex.afng19s71.entity.User;
import com.peltebex.afng19s71.net.constants.FeatureEnum;

public class CacheUtils {

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static User getUserPassword() {
        return new User(preferences().getString("userName", ""), preferences().getString("password", ""));
    }

    public static void setUserPassword(String userName, String password) {
        // apply writes to disk later but updates memory at once, so an immediate getUserPassword
        // sees the new values.
        preferences().edit().putString("userName", userName).putString("password", password).apply();
    }

    public static boolean isNeedPay() {
        return preferences().getBoolean("needPay", false);
    }

    /** True only for a paid VIP; the purchase, which is not part of this project, would record it. */
    public static boolean canUse(FeatureEnum feature) {
        // The key is vip_ plus the constant name, for example vip_BEIDOU.
        return preferences().getBoolean("vip_" + feature.name(), false);
    }
}
