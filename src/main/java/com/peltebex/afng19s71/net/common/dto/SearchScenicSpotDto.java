/*
 * Mutable query that NRequestManager.getStreetListNew turns into URL parameters. tag and keyword
 * start null and must be set before that call; userUpload starts false and pageIndex 0.
 */
package com.peltebex.afng19s71.net.common.dto;

public class SearchScenicSpotDto {
    private boolean userUpload;
    private String keyword;
    private String tag;
    private int pageIndex;

    public boolean isUserUpload() {
        return userUpload;
    }

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
