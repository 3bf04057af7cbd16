/*
 * Each time the page resumes, runs an AMap POI search for car parks near the stored position and
 * passes a result to the hosting MainActivity. searchParking reads the shared PoiBean and starts
 * an asynchronous query bounded to its city and a radius around its coordinates. onPoiSearched
 * stores the items and asks the activity to show them. A failed search or a detached fragment
 * leaves parkingList as it was.
 */
package com.peltebex.afng19s71.ui;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.peltebex.afng19s71.MyApplication;
import com.peltebex.afng19s71.entity.PoiBean;

import java.util.ArrayList;
import java.util.List;

/** The map page. The map is a renderer that this project does not hold: a plain view stands in its place. */
public class MapFragment extends PageFragment implements PoiSearch.OnPoiSearchListener {

    /**
     * Starts empty; each successful search replaces it with the result's list.
     */
    public List<PoiItem> parkingList = new ArrayList<>();

    public MapFragment() {
        super("地图");
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        searchParking();
    }

    private void searchParking() {
        PoiBean location = MyApplication.getInstance().getLocation();
        try {
            ServiceSettings.updatePrivacyShow(getContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getContext(), true);
            PoiSearch search = new PoiSearch(getContext(), new PoiSearch.Query("停车场", "", location.getCity()));
            // The radius is 1000 m around the stored coordinates. Before any fix, these read 0.0,
            // 0.0 and the city is null.
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // The answer arrives later, when the fragment may be detached and getActivity null; the
        // cast requires a MainActivity host.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && getActivity() != null) {
            parkingList = result.getPois();
            ((MainActivity) getActivity()).setNearbyParking();
        }
    }

    /**
     * Required by the listener interface; searchPOIAsyn reports through onPoiSearched.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }
}
