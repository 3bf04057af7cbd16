/*
 * Looks up the main screen's views by id from one root CoordinatorLayout and keeps each in a
 * public final field, so callers use fields instead of repeated findViewById calls. The
 * constructor is private, so bind is the only way to build one: it casts the given root, and the
 * constructor then does every lookup once, in a single pass. getRoot hands back that same root, as
 * ViewBinding requires. The fields cover the pager with its four tabs, the map header's entries,
 * the parking and scenic spot lists, and the music bar with its controls.
 */
package com.app.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.peltebex.afng19s71.view.MusicProgressView;
import com.xykj.yydhbmdt.R;

/** The binding of activity_main.xml, written by hand as view binding generates it: no Gradle builds this project. */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The view that every lookup ran against; getRoot returns it unchanged.
     */
    private final CoordinatorLayout rootView;
    public final ViewPager2 viewPager;
    public final LinearLayout tab0, tab1, tab2, tab3, mapHeader, musicBar;
    public final TextView tabText0, tabText1, tabText2, tabText3, streetEntry, parkingEntry, searchEntry,
            routeEntry0, routeEntry1, routeEntry2, northEntry, horizontalEntry, transitEntry1, transitEntry2,
            localMusicEntry, parkingCount, musicName, musicPrevious, musicNext, musicInfo, musicClose;
    public final ImageView tabIcon0, tabIcon1, tabIcon2, tabIcon3, musicPlay;
    public final RecyclerView parkingList, scenicSpotList;
    /**
     * Typed as MusicProgressView, which adds setProgress(position, duration) to the plain
     * ProgressBar.
     */
    public final MusicProgressView musicProgress;

    /**
     * Each lookup searches this root's subtree. An id absent from the layout leaves its field null
     * instead of failing here. A view of another class fails at its assignment with
     * ClassCastException.
     */
    private ActivityMainBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.viewPager);
        tab0 = rootView.findViewById(R.id.tab0);
        tab1 = rootView.findViewById(R.id.tab1);
        tab2 = rootView.findViewById(R.id.tab2);
        tab3 = rootView.findViewById(R.id.tab3);
        tabText0 = rootView.findViewById(R.id.tabText0);
        tabText1 = rootView.findViewById(R.id.tabText1);
        tabText2 = rootView.findViewById(R.id.tabText2);
        tabText3 = rootView.findViewById(R.id.tabText3);
        tabIcon0 = rootView.findViewById(R.id.tabIcon0);
        tabIcon1 = rootView.findViewById(R.id.tabIcon1);
        tabIcon2 = rootView.findViewById(R.id.tabIcon2);
        tabIcon3 = rootView.findViewById(R.id.tabIcon3);
        mapHeader = rootView.findViewById(R.id.mapHeader);
        streetEntry = rootView.findViewById(R.id.streetEntry);
        parkingEntry = rootView.findViewById(R.id.parkingEntry);
        searchEntry = rootView.findViewById(R.id.searchEntry);
        routeEntry0 = rootView.findViewById(R.id.routeEntry0);
        routeEntry1 = rootView.findViewById(R.id.routeEntry1);
        routeEntry2 = rootView.findViewById(R.id.routeEntry2);
        northEntry = rootView.findViewById(R.id.northEntry);
        horizontalEntry = rootView.findViewById(R.id.horizontalEntry);
        transitEntry1 = rootView.findViewById(R.id.transitEntry1);
        transitEntry2 = rootView.findViewById(R.id.transitEntry2);
        localMusicEntry = rootView.findViewById(R.id.localMusicEntry);
        parkingCount = rootView.findViewById(R.id.parkingCount);
        parkingList = rootView.findViewById(R.id.parkingList);
        scenicSpotList = rootView.findViewById(R.id.scenicSpotList);
        musicBar = rootView.findViewById(R.id.musicBar);
        musicPlay = rootView.findViewById(R.id.musicPlay);
        musicName = rootView.findViewById(R.id.musicName);
        musicProgress = rootView.findViewById(R.id.musicProgress);
        musicPrevious = rootView.findViewById(R.id.musicPrevious);
        musicNext = rootView.findViewById(R.id.musicNext);
        musicInfo = rootView.findViewById(R.id.musicInfo);
        musicClose = rootView.findViewById(R.id.musicClose);
    }

    /**
     * The cast throws ClassCastException unless the layout's root is a CoordinatorLayout.
     */
    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding((CoordinatorLayout) rootView);
    }

    /**
     * Narrows ViewBinding's View return type, so callers get the CoordinatorLayout without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
