/*
 * Robolectric tests that drive the main screen through its binding's views. Helpers launch it from
 * the package's launch intent, click and run the main looper, and read the next started screen.
 * Others press dialog buttons by fragment tag and answer permission requests. The tests cover
 * tabs, the back confirmation, the spot grid from a local HTTP server, VIP gating with login,
 * location and permission-gated entries, the parking row, and the music bar.
 */
package com.peltebex.afng19s71.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.main.databinding.ActivityMainBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltebex.afng19s71.MyApplication;
import com.peltebex.afng19s71.entity.HomeSetEvent;
import com.peltebex.afng19s71.net.CacheUtils;
import com.peltebex.afng19s71.net.common.vo.ScenicSpotVO;
import com.sun.net.httpserver.HttpServer;
import com.xykj.yydhbmdt.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import appserver.AppServer;
import lib.common.base.dialog.OpenVipDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Granted together, so a check for either location permission passes.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ActivityMainBinding b;

    @SuppressWarnings("unchecked")
    private void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity((Class<MainActivity>) type, intent).setup();
        activity = controller.get();
        b = activity.viewBinding;
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock and runs every task due by then; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(View view) {
        // Work posted by a click handler runs only when the looper idles, so each click is
        // followed by idle(0).
        view.performClick();
        idle(0);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V screen(Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (V) ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private String text(Class<? extends Activity> type) {
        return ((TextView) screen(type)).getText().toString();
    }

    private String url(Class<? extends Activity> type) {
        return shadowOf((WebView) screen(type)).getLastLoadedUrl();
    }

    private void press(String tag, int button) {
        // The dialog must be shown as a DialogFragment under that tag, with an
        // android.app.AlertDialog inside.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        click(((AlertDialog) dialog.getDialog()).getButton(button));
    }

    /** Answers the runtime request that the system shows. */
    private void answer(int result) {
        // The request shows up as a started activity. Its own extras are sent back with a results
        // array whose entries both equal result, where 0 means granted and -1 denied.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(request)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        idle(0);
    }

    private static TextView item(RecyclerView list, int position) {
        // A RecyclerView creates holders only during layout, so the list is laid out at 1000 by
        // 1000 first; a row outside that area gives a null holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launcherStartsTheMainScreen() throws Exception {
        launch();
        assertSame(app, MyApplication.getInstance());
        assertEquals(4, b.viewPager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, b.mapHeader.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(activity.findViewById(R.id.design_bottom_sheet)).getState());
        assertEquals(View.GONE, b.musicBar.getVisibility());
    }

    @Test
    public void tabsSwitchPagesAndMarkOnlyTheirTab() throws Exception {
        launch();
        View[] tabs = {b.tab0, b.tab1, b.tab2, b.tab3};
        TextView[] texts = {b.tabText0, b.tabText1, b.tabText2, b.tabText3};
        ImageView[] icons = {b.tabIcon0, b.tabIcon1, b.tabIcon2, b.tabIcon3};
        // Tabs are visited out of order, so each pass must also clear the previous selection; only
        // tab 0 shows the map header.
        for (int tab : new int[]{2, 1, 3, 0}) {
            click(tabs[tab]);
            assertEquals(tab, b.viewPager.getCurrentItem());
            assertEquals(tab == 0 ? View.VISIBLE : View.GONE, b.mapHeader.getVisibility());
            for (int i = 0; i < 4; i++) {
                assertEquals(Color.parseColor(i == tab ? "#76C1EE" : "#707070"), texts[i].getCurrentTextColor());
                // The digit string maps tab index to icon name: tab 0 uses maintab1, tab 1
                // maintab2, tab 2 maintab4 and tab 3 maintab3. Each takes _selector when selected
                // and _nor otherwise.
                String icon = "maintab" + "1243".charAt(i) + (i == tab ? "_selector" : "_nor");
                assertEquals(app.getResources().getIdentifier(icon, "mipmap", app.getPackageName()), shadowOf(icons[i].getDrawable()).getCreatedFromResId());
            }
        }
        for (boolean hide : new boolean[]{true, false}) {
            activity.isHide(hide);
            for (View tab : tabs) {
                assertEquals(hide ? View.GONE : View.VISIBLE, tab.getVisibility());
            }
        }
        click(b.tab3);
        // From tab 3, a HomeSetEvent must bring the pager back to tab 0 and mark its label.
        EventBus.getDefault().post(new HomeSetEvent());
        idle(0);
        assertEquals(0, b.viewPager.getCurrentItem());
        assertEquals(Color.parseColor("#76C1EE"), b.tabText0.getCurrentTextColor());
    }

    @Test
    public void backAsksAndOnlyTheConfirmationFinishes() throws Exception {
        launch();
        // Cancel comes first and must leave the activity running; confirm comes second and must
        // finish it. Each back press shows its own dialog tagged MainDialog.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            idle(0);
            press("MainDialog", button);
        }
        assertTrue(activity.isFinishing());
    }

    /** Also the start: the main screen with the stand-in app server on its data, printed. */
    @Test
    public void gridShowsTheTaggedSpotsOfTheServer() throws Exception {
        // The server listens on the port of the app_server resource. It reads its rows from a path
        // relative to the working directory, so the test must run from the project root.
        HttpServer server = AppServer.start(URI.create(app.getString(R.string.app_server)).getPort(), Path.of("stubs/appserver/spots.tsv"));
        try {
            launch();
            // The fetch runs on its own thread, so this polls up to 100 times, 50 ms apart (about
            // 5 s in all); idle(0) runs whatever that thread posted.
            for (int i = 0; i < 100 && activity.spotListAdapter.getItemCount() == 0; i++) {
                Thread.sleep(50);
                idle(0);
            }
        } finally {
            server.stop(0);
        }
        // Server order is kept, and only the VIP spot gets the suffix.
        assertEquals("故宫博物院", item(b.scenicSpotList, 0).getText().toString());
        assertEquals("颐和园 VIP", item(b.scenicSpotList, 1).getText().toString());
        assertEquals("西湖", item(b.scenicSpotList, 2).getText().toString());
        assertEquals(3, activity.spotListAdapter.getItemCount());
        print(b.getRoot());
    }

    private static void print(View view) {
        // Prints depth first, children before their parent. A TextView prints only if isShown,
        // meaning it and every ancestor are visible.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
        if (view.isShown() && view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
    }

    @Test
    public void spotOpensItsPageOrForAVipTheHint() throws Exception {
        launch();
        // One free and one VIP spot replace whatever the server sent.
        activity.spotListAdapter.setData(List.of(new ScenicSpotVO("故宫", "http://a", false), new ScenicSpotVO("颐和园", "http://c", true)));
        click(item(b.scenicSpotList, 0));
        assertEquals("http://a", url(WebActivity.class));
        click(item(b.scenicSpotList, 1));
        // Without VIP, the flagged spot shows DialogVipHint, and cancelling it must start nothing.
        press("DialogVipHint", AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(item(b.scenicSpotList, 1));
        press("DialogVipHint", AlertDialog.BUTTON_POSITIVE);
        // Confirming while logged out opens LoginActivity; child 0 is its name field and child 2
        // its button.
        LinearLayout login = screen(LoginActivity.class);
        ((EditText) login.getChildAt(0)).setText("user");
        login.getChildAt(2).performClick();
        assertEquals("user", CacheUtils.getUserPassword().getUserName());
        // With a stored user, confirming the hint shows OpenVipDialog instead of the login screen.
        click(item(b.scenicSpotList, 1));
        press("DialogVipHint", AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenVipDialog);
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationEntriesNeedACityAndRefreshTheLocation() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix has no coordinates set, so it reads 0.0, 0.0; CityGeocoder supplies its address.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        launch();
        click(b.parkingEntry);
        // The first tap, with no city known yet, only shows a toast. The test expects that tap to
        // refresh the location, so the second tap opens SearchActivity with 停车场.
        assertEquals("正在获取位置信息，请稍后再试.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(b.parkingEntry);
        assertEquals("停车场", text(SearchActivity.class));
        click(b.searchEntry);
        assertEquals("", text(SearchActivity.class));
        String[] modes = {"驾车", "公交", "步行"};
        TextView[] routes = {b.routeEntry0, b.routeEntry1, b.routeEntry2};
        // Each route entry passes its mode index from 0 to 2. The text shows the geocoded start
        // and no chosen end.
        for (int mode = 0; mode < 3; mode++) {
            click(routes[mode]);
            assertEquals("起点：东城区\n终点：请选择\n方式：" + modes[mode], text(PathLineActivity.class));
        }
    }

    /**
     * Answers every lookup with the same single address, so MyApplication.onRefresh gets a fixed
     * locality and first address line with no network.
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            address.setAddressLine(0, "东城区");
            return List.of(address);
        }
    }

    @Test
    public void otherEntriesOpenTheirScreenOnceGranted() throws Exception {
        launch();
        click(b.streetEntry);
        screen(MainStreetActivity.class);
        click(b.northEntry);
        // A denied answer (-1) must start nothing; the granted answer (0) below opens
        // NorthActivity.
        answer(-1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(b.northEntry);
        answer(0);
        screen(NorthActivity.class);
        shadowOf(app).grantPermissions(LOCATION);
        click(b.horizontalEntry);
        screen(HorizontalActivity.class);
        click(b.transitEntry1);
        assertEquals(app.getString(R.string.subway_url), url(SubwayBusWebViewActivity.class));
        click(b.transitEntry2);
        assertEquals(app.getString(R.string.bus_url), url(SubwayBusWebViewActivity.class));
    }

    @Test
    public void parkingRowListsThePlacesAndRoutesByDistance() throws Exception {
        launch();
        MyApplication.getInstance().getLocation().setAddress("天安门");
        PoiItem near = new PoiItem("1", new LatLonPoint(39.9, 116.4), "近", "");
        PoiItem far = new PoiItem("2", new LatLonPoint(39.9, 116.4), "远", "");
        near.setDistance(300);
        far.setDistance(301);
        // Any code other than CODE_AMAP_SUCCESS returns before the null result is read, which
        // leaves the count text empty.
        activity.mapFragment.onPoiSearched(null, 1804);
        assertEquals("", b.parkingCount.getText().toString());
        // Sets the list and calls setNearbyParking directly, as a successful onPoiSearched would.
        activity.mapFragment.parkingList = List.of(near, far);
        activity.setNearbyParking();
        assertEquals("附近有2个停车场", b.parkingCount.getText().toString());
        // 300 m must route on foot and 301 m by car, so the cut-off lies between them.
        click(item(b.parkingList, 0));
        assertEquals("起点：天安门\n终点：近\n方式：步行", text(PathLineActivity.class));
        click(item(b.parkingList, 1));
        assertEquals("起点：天安门\n终点：远\n方式：驾车", text(PathLineActivity.class));
    }

    @Test
    public void musicEntryAsksForStorageFirst() throws Exception {
        launch();
        // Each tap shows CircleDialog first, and confirming it leads to the storage request. The
        // request is answered denied (-1), then granted (0).
        for (int result : new int[]{-1, 0}) {
            click(b.localMusicEntry);
            press("CircleDialog", AlertDialog.BUTTON_POSITIVE);
            answer(result);
        }
        assertEquals("请检查手机存储权限是否开启！", ShadowToast.getTextOfLatestToast());
        screen(LocalMusicActivity.class);
        // With storage granted up front, the entry and musicInfo open the list with no dialog to
        // press.
        shadowOf(app).grantPermissions(STORAGE);
        click(b.localMusicEntry);
        screen(LocalMusicActivity.class);
        click(b.musicInfo);
        screen(LocalMusicActivity.class);
    }

    /** Puts tracks on the device, the first of 3 s, the others of 10 s, and opens the music list. */
    private ListView openMusicList(String... names) throws Exception {
        for (String name : names) {
            // Each track is inserted into MediaStore and its DATA path read back, the same path
            // LocalMusicActivity gives MediaPlayer. Media info is registered under that path, so
            // the shadow player knows the track's length.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, name);
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, name + ".mp3");
            try (Cursor track = app.getContentResolver().query(app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values),
                    new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
                track.moveToNext();
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getString(0)),
                        new ShadowMediaPlayer.MediaInfo(name.equals(names[0]) ? 3000 : 10000, 0));
            }
        }
        shadowOf(app).grantPermissions(STORAGE);
        launch();
        click(b.localMusicEntry);
        return screen(LocalMusicActivity.class);
    }

    @Test
    public void tappedTrackShowsInTheBarAndItsButtonsWork() throws Exception {
        // Row 0 plays 一; pausing and resuming the main screen then shows the bar for the playing
        // track.
        openMusicList("一", "二", "三").performItemClick(null, 0, 0);
        controller.pause().resume();
        assertEquals(View.VISIBLE, b.musicBar.getVisibility());
        // After 2 s, the bar shows the name, a maximum of 3000 and progress in the 2000s.
        idle(2);
        assertEquals("一", b.musicName.getText().toString());
        assertEquals(3000, b.musicProgress.getMax());
        assertEquals(2, b.musicProgress.getProgress() / 1000);
        // Another 2 s passes the 3 s end of track 0, and the test expects track 1 to be current,
        // so completion moves to the next track.
        idle(2);
        MyApplication player = MyApplication.getInstance();
        assertSame(player.musicList.get(1), player.currentMusic);
        // The play button pauses and shows the start icon, then resumes and shows the pause icon.
        click(b.musicPlay);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.main_music_start, shadowOf(b.musicPlay.getDrawable()).getCreatedFromResId());
        click(b.musicPlay);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.main_music_pause, shadowOf(b.musicPlay.getDrawable()).getCreatedFromResId());
        // Starting from track 1: next gives 2. Next at the last track stays at 2, because index 3
        // is past the end of a 3-track list. Previous then gives 1.
        for (int expected : new int[]{2, 2, 1}) {
            click(expected == 1 ? b.musicPrevious : b.musicNext);
            assertSame(player.musicList.get(expected), player.currentMusic);
        }
        // Confirming the close dialog must hide the bar and release the player.
        click(b.musicClose);
        press("PublicDialog", AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, b.musicBar.getVisibility());
        assertNull(player.mediaPlayer);
        // With no player left, play must start the list again from track 0.
        click(b.musicPlay);
        assertSame(player.musicList.get(0), player.currentMusic);
        // Destroying the screen must leave no player behind.
        controller.pause().stop().destroy();
        assertNull(player.mediaPlayer);
    }
}
