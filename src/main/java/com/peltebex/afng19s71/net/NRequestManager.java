/*
 * Fetches one page of scenic spots on a new thread and hands the parsed list to a
 * MainDataCallBack. The query carries the fields of a SearchScenicSpotDto, and the reply must be a
 * JSON array of objects with name, url and vip. The callback runs on the worker thread. After an
 * I/O or JSON error it is not called.
 */
package com.peltebex.afng19s71.net;

import com.peltebex.afng19s71.MyApplication;
import com.peltebex.afng19s71.entity.MainDataCallBack;
import com.peltebex.afng19s71.net.common.dto.SearchScenicSpotDto;
import com.peltebex.afng19s71.net.common.vo.ScenicSpotVO;
import com.xykj.yydhbmdt.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class NRequestManager {

    public static void getStreetListNew(SearchScenicSpotDto dto, MainDataCallBack callBack) {
        // Read on the calling thread before the worker starts. Paths are appended directly, so the
        // resource must end with a slash.
        String server = MyApplication.getInstance().getString(R.string.app_server);
        new Thread(() -> {
            try {
                // URLEncoder throws NullPointerException for a null tag or keyword, which is
                // outside the caught types, so both must be set.
                URL url = new URL(server + "scenicspot/list?tag=" + URLEncoder.encode(dto.getTag(), "UTF-8")
                        + "&keyword=" + URLEncoder.encode(dto.getKeyword(), "UTF-8")
                        + "&userUpload=" + dto.isUserUpload() + "&pageIndex=" + dto.getPageIndex());
                try (InputStream in = url.openStream()) {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body makes it throw
                    // NoSuchElementException.
                    JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    List<ScenicSpotVO> vos = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject vo = array.getJSONObject(i);
                        // A missing key throws JSONException, which drops the whole page, not just
                        // that item.
                        vos.add(new ScenicSpotVO(vo.getString("name"), vo.getString("url"), vo.getBoolean("vip")));
                    }
                    callBack.callBackData(vos);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
