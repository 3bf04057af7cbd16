/*
 * Immutable spot from the server: name, page URL and VIP flag. It is Serializable so
 * WebActivity.startMe can put it in an Intent; DataListAdapter marks flagged spots with a suffix.
 */
package com.peltebex.afng19s71.net.common.vo;

import java.io.Serializable;

public class ScenicSpotVO implements Serializable {
    private final String name;
    private final String url;
    private final boolean vip;

    public ScenicSpotVO(String name, String url, boolean vip) {
        this.name = name;
        this.url = url;
        this.vip = vip;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVip() {
        return vip;
    }
}
