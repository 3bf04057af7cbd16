/*
 * Hosts the app's main screen: a four-page pager driven by custom tab buttons, a grid of scenic
 * spots loaded from the network, a row of entry buttons that open search, route, compass-style and
 * transit screens, and a mini music bar. Clicks on most entries first pass isPermiss() and a
 * runtime permission request, then check that a city is known from the application's location
 * before leaving this screen. The music bar reads the player and current track held on
 * MyApplication. A main-thread Handler refreshes the bar once a second through a self-repeating
 * message with what = 1, started in onResume and on play actions and stopped in onPause, onDestroy
 * and on close. init wires everything, and the pager must be built there before the page callback
 * and setNearbyParking touch it.
 */
package com.peltebex.afng19s71.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import b.i.a.b_2;
import lib.pay.core.config.PayConfig;
import lib.common.base.dialog.OpenVipDialog;
import lib.common.base.util.ToastUtil;
import lib.common.base.util.PermissionTip;
import lib.common.base.util.PermissionUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mylhyl.circledialog.CircleDialog;
import com.xykj.yydhbmdt.R;
import com.peltebex.afng19s71.MyApplication;
import com.app.main.databinding.ActivityMainBinding;
import com.peltebex.afng19s71.dialog.DialogExit;
import com.peltebex.afng19s71.dialog.DialogVipHint;
import com.peltebex.afng19s71.dialog.PublicDialog;
import com.peltebex.afng19s71.entity.HomeSetEvent;
import com.peltebex.afng19s71.entity.IDialogCallBack;
import com.peltebex.afng19s71.entity.MainDataCallBack;
import com.peltebex.afng19s71.entity.PoiBean;
import com.peltebex.afng19s71.entity.RefreshEvents;
import com.peltebex.afng19s71.net.CacheUtils;
import com.peltebex.afng19s71.net.NRequestManager;
import com.peltebex.afng19s71.net.common.dto.SearchScenicSpotDto;
import com.peltebex.afng19s71.net.common.vo.CountryVO;
import com.peltebex.afng19s71.net.common.vo.ScenicSpotVO;
import com.peltebex.afng19s71.net.constants.FeatureEnum;
import com.peltebex.afng19s71.ui.adapter.DataListAdapter;
import com.peltebex.afng19s71.ui.adapter.MainTccRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen activity whose layout binding is ActivityMainBinding, so every view below is reached
 * through viewBinding rather than findViewById, with one exception for the bottom sheet.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {


    /**
     * Pages of the pager in tab order. It is filled once in viewPagerSet and handed to
     * MyPagerAdapter as the same list instance, so adding to it later would change what the
     * adapter sees.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept public so other code can reach the map page; setNearbyParking reads its parkingList and
     * stays a no-op while this is still null.
     */
    public MapFragment mapFragment;
    public MineFragment mineFragment;
    public MainYD1Fragment mainYD1Fragment;

    /**
     * Layout id handed to the base activity; the binding fields used throughout must exist in this
     * layout.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    /**
     * Each of the four tab handlers ignores the clicked view and only forwards a fixed index to
     * setTab, so the button-to-page mapping lives here.
     */
    private void onTab0Click(View view) {
        setTab(0);
    }

    private void onTab1Click(View view) {
        setTab(1);
    }

    private void onTab2Click(View view) {
        setTab(2);
    }

    private void onTab3Click(View view) {
        setTab(3);
    }

    /**
     * Handles the VIP hint dialog result. Only the exact string "1" does anything; any other
     * value, for example a dismissal, is ignored. A user with a non-empty saved user name gets the
     * open-VIP dialog, and anyone else is sent to the login screen first.
     */
    private void onVipHintResult(String result) {
        if (result.equals("1")) {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                new OpenVipDialog(this) {
                }.show();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * The order of this list is the tab index used everywhere else: 0 map, 1 MainYD1, 2 collect, 3
     * mine. setTab, onHomeSet and the header toggle in onPageSelected all rely on this order. An
     * offscreen limit of 4 with four pages keeps every page alive. Disabling user input means
     * pages change only through the tab buttons.
     */
    private void viewPagerSet() {
        mapFragment = MapFragment.newInstance();
        mineFragment = MineFragment.newInstance();
        mainYD1Fragment = MainYD1Fragment.newInstance();
        mFragments.add(mapFragment);
        mFragments.add(mainYD1Fragment);
        mFragments.add(new CollectFragment());
        mFragments.add(mineFragment);
        MyPagerAdapter myViewPagerAdapter = new MyPagerAdapter(this);
        myViewPagerAdapter.setFragments(mFragments);
        viewBinding.viewPager.setAdapter(myViewPagerAdapter);  // 设置adapter
        viewBinding.viewPager.setOffscreenPageLimit(4); // 保留预留limit个已加载的页面
        viewBinding.viewPager.setUserInputEnabled(false);
        viewBinding.viewPager.setCurrentItem(0);
    }

    /**
     * Called from the exit dialog confirmation; the passed name is unused, and this is the only
     * path by which the back button closes the screen.
     */
    private void onExitConfirmed(String name) {
        finish();
    }

    /**
     * Must run before the user can tap the tabs; until it does, the tab buttons have no listeners
     * and the pager cannot be moved, because swipe input is disabled.
     */
    private void tabClick() {
        viewBinding.tab0.setOnClickListener(this::onTab0Click);
        viewBinding.tab1.setOnClickListener(this::onTab1Click);
        viewBinding.tab2.setOnClickListener(this::onTab2Click);
        viewBinding.tab3.setOnClickListener(this::onTab3Click);
    }

    private void onScenicSpotClick(ScenicSpotVO it) {
        openSpot(it);
    }

    /**
     * Gate for opening a spot. A spot is blocked only when all three hold: it is a VIP spot,
     * payment is required by either PayConfig or the cached flag, and the BEIDOU feature cannot be
     * used. In that case the hint dialog is shown and the method returns early. A non-VIP spot, or
     * a VIP spot for a user who may use the feature, goes straight to WebActivity.
     */
    private void openSpot(ScenicSpotVO it) {
        if (it.isVip() && (PayConfig.isPayRequired() || CacheUtils.isNeedPay())) {
            if (!CacheUtils.canUse(FeatureEnum.BEIDOU)){
                DialogVipHint dialog = DialogVipHint.newInstance();
                dialog.setCallBack(this::onVipHintResult);
                dialog.show(getSupportFragmentManager(), "DialogVipHint");
                return;
            }
        }
        WebActivity.startMe(this, it);
    }


    /**
     * Adapter of the scenic spot grid; created in loadSpots, so it is null until init has run.
     */
    public DataListAdapter spotListAdapter;

    /**
     * Sets up the two-column spot grid and requests the first page of spots. The adapter is
     * attached before the request is sent, so the grid starts empty and fills when the callback
     * delivers data.
     */
    private void loadSpots() {
        spotListAdapter = new DataListAdapter(this::onScenicSpotClick);
        viewBinding.scenicSpotList.setAdapter(spotListAdapter);
        viewBinding.scenicSpotList.setLayoutManager(new GridLayoutManager(this, 2));
        // Query for page index 0, an empty keyword, no user uploads and a fixed tag; only this
        // first page is ever requested here.
        SearchScenicSpotDto sdto = new SearchScenicSpotDto();
        sdto.setUserUpload(false);
        sdto.setKeyword("");
        sdto.setTag("720yun");
        sdto.setPageIndex(0); // 页数
        NRequestManager.getStreetListNew(sdto, new MainDataCallBack() {

            // Country results are not used by this screen, so this callback does nothing.
            @Override
            public void callBackCountryData(List<CountryVO> vos) {

            }

            @Override
            public void callBackData(List<ScenicSpotVO> vos) {
                runOnUiThread(new Runnable() {
                    private void submitList(
                            List<ScenicSpotVO> vos2) {
                        // An empty result leaves whatever the adapter already shows; a null list
                        // is dropped one step earlier in run().
                        if (!vos2.isEmpty()) {
                            spotListAdapter.setData(vos2);
                        }
                    }

                    @Override
                    public void run() {
                        if (vos != null) {
                            runOnUiThread(() -> submitList(vos));
                        }
                    }
                });
            }
        });
    }

    /**
     * Passing true hides all four tab buttons, and false shows them again; the fourth line is
     * written with the condition flipped but gives the same result as the other three.
     */
    public void isHide(boolean isGone) {
        viewBinding.tab0.setVisibility(isGone ? View.GONE : View.VISIBLE);
        viewBinding.tab1.setVisibility(isGone ? View.GONE : View.VISIBLE);
        viewBinding.tab2.setVisibility(isGone ? View.GONE : View.VISIBLE);
        viewBinding.tab3.setVisibility(!isGone ? View.VISIBLE : View.GONE);
    }


    /**
     * Exactly one tab, the one at index tab, gets the selected color and icon. Any value outside
     * 0..3 leaves all four unselected. The icon resource numbers do not follow the tab index (tab
     * 2 uses maintab4, tab 3 uses maintab3), so keep each pair as written. The page change is
     * instant, not animated.
     */
    private void setTab(int tab) {
        viewBinding.tabText0.setTextColor(tab == 0 ? Color.parseColor("#76C1EE") : Color.parseColor("#707070"));
        viewBinding.tabText1.setTextColor(tab == 1 ? Color.parseColor("#76C1EE") : Color.parseColor("#707070"));
        viewBinding.tabText2.setTextColor(tab == 2 ? Color.parseColor("#76C1EE") : Color.parseColor("#707070"));
        viewBinding.tabText3.setTextColor(tab == 3 ? Color.parseColor("#76C1EE") : Color.parseColor("#707070"));
        viewBinding.tabIcon0.setImageResource(tab == 0 ? R.mipmap.maintab1_selector : R.mipmap.maintab1_nor);
        viewBinding.tabIcon1.setImageResource(tab == 1 ? R.mipmap.maintab2_selector : R.mipmap.maintab2_nor);
        viewBinding.tabIcon2.setImageResource(tab == 2 ? R.mipmap.maintab4_selector : R.mipmap.maintab4_nor);
        viewBinding.tabIcon3.setImageResource(tab == 3 ? R.mipmap.maintab3_selector : R.mipmap.maintab3_nor);
        // Moving the pager here fires onPageSelected, registered in init, which shows the map
        // header only on page 0; so setTab(0) also restores the header and any other index hides
        // it.
        viewBinding.viewPager.setCurrentItem(tab, false);
    }

    /**
     * Adapter for the horizontal nearby-parking list; rebuilt on every setNearbyParking call.
     */
    public MainTccRecyclerViewAdapter mainTccRecyclerViewAdapter;
    /**
     * Drives the music bar. Each message with what = 1 updates the bar and, while a track plays,
     * schedules the next one a second later, so a single queued message keeps the loop going.
     * Callers always remove pending what = 1 messages before sending, so the loop never runs twice
     * as fast from duplicate messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Playing branch: refresh progress and name, then reschedule the next tick.
            if (MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().mediaPlayer.isPlaying()) {
                // 正在播放状态
                if (MyApplication.getInstance().mediaPlayer.getCurrentPosition() != 0) {
                    viewBinding.musicProgress.setProgress(MyApplication.getInstance().mediaPlayer.getCurrentPosition(), MyApplication.getInstance().mediaPlayer.getDuration());
                }
                viewBinding.musicName.setText(MyApplication.getInstance().currentMusic.getName());
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // 暂停状态
                if (MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null) {
                    // 有数据
                    if (MyApplication.getInstance().mediaPlayer.getDuration() != 0) {
                        // Whole seconds left are computed with integer division. For example, a
                        // duration of 185400 ms and a position of 184100 ms give 185 - 184 = 1,
                        // which is below 2, so the next track starts and ticking resumes. A paused
                        // track with 10 seconds left gives 10 and the loop stops.
                        if (MyApplication.getInstance().mediaPlayer.getDuration() / 1000 - MyApplication.getInstance().mediaPlayer.getCurrentPosition() / 1000 < 2) {
                            // 播放完成，下一首播放
                            MyApplication.getInstance().playNext();
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void init() {
        viewBinding.streetEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MainStreetActivity.class));
            }
        });

        // Parking search: nothing happens unless isPermiss() returns true and the permission
        // request is granted. With no known city the user is told the location is still being
        // fetched and a RefreshEvents is posted so location can be refreshed; the user must tap
        // again. A denial does nothing.
        viewBinding.parkingEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())) {
                                // The fixed keyword passed to the search screen means parking lot,
                                // so the search opens already filtered to parking.
                                SearchActivity.startAc(MainActivity.this, "停车场");
                            } else {
                                ToastUtil.show(MainActivity.this, "正在获取位置信息，请稍后再试.");
                                EventBus.getDefault().post(new RefreshEvents());
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        // Same permission and city checks as the parking entry, but opens search with an empty
        // keyword.
        viewBinding.searchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())) {
                                SearchActivity.startAc(MainActivity.this, "");
                            } else {
                                ToastUtil.show(MainActivity.this, "正在获取位置信息，请稍后再试.");
                                EventBus.getDefault().post(new RefreshEvents());
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.musicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks for confirmation first. Only the ok callback acts: it hides the
                // bar, stops the tick loop and then stops and releases the player; cancelling
                // leaves playback as it was.
                PublicDialog dialog = PublicDialog.newInstance(16);
                dialog.setCallBack(new IDialogCallBack() {
                    @Override
                    public void ok(String name) {
                        viewBinding.musicBar.setVisibility(View.GONE);
                        handler.removeMessages(1);
                        MyApplication.getInstance().stopMusic();
                        MyApplication.getInstance().releaseMusic();
                    }
                });
                dialog.show(getSupportFragmentManager(), "PublicDialog");
            }
        });

        viewBinding.musicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LocalMusicActivity.class));
            }
        });

        // Play button with three cases. A playing track is paused and its ticks stopped. A track
        // paused part-way, with non-zero position and duration, is resumed and ticks restart.
        // Otherwise, if the music list has items, playback restarts from its first entry; with an
        // empty or null list nothing happens.
        viewBinding.musicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有几种
                if (MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null && MyApplication.getInstance().mediaPlayer.isPlaying()) {
                    // 有数据，正在播放，就暂停
                    handler.removeMessages(1);
                    MyApplication.getInstance().mediaPlayer.pause();
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_start);
                } else if (MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null && MyApplication.getInstance().mediaPlayer.getCurrentPosition() != 0 && MyApplication.getInstance().mediaPlayer.getDuration() != 0) {
                    // 有数据，但是没有播放,就开始播放
                    MyApplication.getInstance().mediaPlayer.start();
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // 没数据
                    if (MyApplication.getInstance().musicList != null && MyApplication.getInstance().musicList.size() > 0) {
                        // 列表有数据，从第一首重新播放
                        MyApplication.getInstance().play(MyApplication.getInstance().musicList.get(0));
                        viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        });

        // The icon and the tick loop are updated only when playPrevious reports success, so a
        // failed move leaves the bar as it was.
        viewBinding.musicPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上一首
                if (MyApplication.getInstance().playPrevious()) {
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });

        // Same rule as previous: only a true return from playNext switches to the pause icon and
        // restarts ticking.
        viewBinding.musicNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一首
                if (MyApplication.getInstance().playNext()) {
                    viewBinding.musicPlay.setImageResource(R.mipmap.main_music_pause);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });

        // viewPagerSet must run before anything uses mapFragment or the pager callback below.
        // loadSpots() sets up the spot list adapter before any data arrives.
        tabClick();
        viewPagerSet();
        entryClick();
        loadSpots();
        // The bottom sheet is looked up by id instead of through the binding and is hidden from
        // the start, so it appears only once other code changes its state.
        BottomSheetBehavior<View> vBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        vBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);// 弹窗进入默认弹幕隐藏！！
        // Only onPageSelected does work here; the other two overrides just call the base methods.
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);// 当前的view被选中了
                viewBinding.mapHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Wires the remaining entry buttons. Every entry here except local music goes through
     * isPermiss() and PermissionUtil.request before acting, and a denial is silently ignored.
     */
    private void entryClick() {
        // The three route entries differ only in the last argument passed to PathLineActivity: 0,
        // 1 or 2. Each passes the current location with a null destination and needs a known city,
        // as search does.
        viewBinding.routeEntry0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())) {
                                PathLineActivity.startAc(MainActivity.this, MyApplication.getInstance().getLocation(), null, 0);
                            } else {
                                ToastUtil.show(MainActivity.this, "正在获取位置信息，请稍后再试.");
                                EventBus.getDefault().post(new RefreshEvents());
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.routeEntry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())) {
                                PathLineActivity.startAc(MainActivity.this, MyApplication.getInstance().getLocation(), null, 1);
                            } else {
                                ToastUtil.show(MainActivity.this, "正在获取位置信息，请稍后再试.");
                                EventBus.getDefault().post(new RefreshEvents());
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.routeEntry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())) {
                                PathLineActivity.startAc(MainActivity.this, MyApplication.getInstance().getLocation(), null, 2);
                            } else {
                                ToastUtil.show(MainActivity.this, "正在获取位置信息，请稍后再试.");
                                EventBus.getDefault().post(new RefreshEvents());
                            }
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        // The north and horizontal entries need the permission grant but not a known city, so they
        // open even before location is ready.
        viewBinding.northEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(MainActivity.this, NorthActivity.class));
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.horizontalEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(MainActivity.this, HorizontalActivity.class));
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        // The two transit entries open the same web screen and differ only in the number they
        // pass, 1 or 2.
        viewBinding.transitEntry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            SubwayBusWebViewActivity.startIntent(MainActivity.this, 1);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
        viewBinding.transitEntry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermiss()) {
                    PermissionUtil.request(MainActivity.this, PermissionUtil.PERMISSIONS, PermissionTip.DEFAULT, new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            SubwayBusWebViewActivity.startIntent(MainActivity.this, 2);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });

        // Local music. On Android 6.0 and later the app checks storage permission, and when it is
        // missing it shows an explanation dialog whose positive button requests the permission; a
        // grant opens the music screen and a refusal shows a toast. Choosing the negative button
        // does nothing. When already granted, or on older versions where runtime permissions do
        // not exist, the screen opens directly.
        viewBinding.localMusicEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        CircleDialog.Builder builder = new CircleDialog.Builder();
                        builder.setTitle("权限申请");
                        builder.configTitle(params -> params.j = true);
                        builder.setWidth(0.8f);
                        builder.setText("请授予应用存储权限，否则您无法正常读取本地音乐列表。");
                        builder.setNegative("暂不", null);
                        builder.setPositive("去授权", view -> {
                            new b_2(MainActivity.this)
                                    .p(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .w(aBoolean -> {
                                        if (aBoolean) {
                                            MainActivity.this.startActivity(new Intent(MainActivity.this, LocalMusicActivity.class));
                                        } else {
                                            Toast.makeText(MainActivity.this, "请检查手机存储权限是否开启！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            return true;
                        });
                        builder.show(getSupportFragmentManager());
                    } else {
                        // 已授权
                        MainActivity.this.startActivity(new Intent(MainActivity.this, LocalMusicActivity.class));
                    }
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, LocalMusicActivity.class));
                }
            }
        });
    }

    /**
     * Replaces the default back action: the screen closes only if the exit dialog calls back into
     * onExitConfirmed.
     */
    @Override
    public void onBackPressed() {
        DialogExit dialog = DialogExit.newInstance();
        dialog.setCallBack(this::onExitConfirmed);
        dialog.show(getSupportFragmentManager(), "MainDialog");
    }

    /**
     * Leaving the main screen also ends music for the whole app: ticks stop, then the shared
     * player is stopped and released, so the bar finds no data the next time onResume runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        MyApplication.getInstance().stopMusic();
        MyApplication.getInstance().releaseMusic();
    }

    /**
     * Stops the tick loop while the screen is not visible; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(1);
    }

    /**
     * Rebuilds the bar from the shared player because music may have changed on another screen.
     * With a player and a current track, the bar is shown, the play icon is matched to the playing
     * state, and ticks restart after a second; otherwise the bar is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().mediaPlayer != null && MyApplication.getInstance().currentMusic != null) {
            // 有数据
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
            viewBinding.musicBar.setVisibility(View.VISIBLE);
            viewBinding.musicPlay.setImageResource(MyApplication.getInstance().mediaPlayer.isPlaying() ? R.mipmap.main_music_pause : R.mipmap.main_music_start);
            viewBinding.musicName.setText(MyApplication.getInstance().currentMusic.getName());
            if (MyApplication.getInstance().mediaPlayer.getCurrentPosition() != 0) {
                viewBinding.musicProgress.setProgress(MyApplication.getInstance().mediaPlayer.getCurrentPosition(), MyApplication.getInstance().mediaPlayer.getDuration());
            }
        } else {
            viewBinding.musicBar.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the parking row from the map page's list. The adapter and the click handler both read
     * the same mapFragment.parkingList, so a position from the adapter indexes that list; if the
     * list changes afterwards, this method must be called again to rebuild the adapter and the
     * count text.
     */
    public void setNearbyParking() {
        if (mapFragment != null) {
            mainTccRecyclerViewAdapter = new MainTccRecyclerViewAdapter(this, mapFragment.parkingList);
            mainTccRecyclerViewAdapter.setOnItemClickListener(new MainTccRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    PoiBean poiBean = new PoiBean();
                    poiBean.setLatitude(mapFragment.parkingList.get(position).getLatLonPoint().getLatitude());
                    poiBean.setLongitude(mapFragment.parkingList.get(position).getLatLonPoint().getLongitude());
                    poiBean.setName(mapFragment.parkingList.get(position).getTitle());
                    // The title is used for both name and address, so the route screen shows the
                    // parking title in both places.
                    poiBean.setAddress(mapFragment.parkingList.get(position).getTitle());
                    // Picks the route mode by distance: a lot 450 away gets mode 0, while one at
                    // exactly 300 or closer gets mode 2, because the test is strictly greater than
                    // 300.
                    if (mapFragment.parkingList.get(position).getDistance() > 300) {
                        PathLineActivity.startAc(MainActivity.this, MyApplication.getInstance().getLocation(), poiBean, 0);
                    } else {
                        PathLineActivity.startAc(MainActivity.this, MyApplication.getInstance().getLocation(), poiBean, 2);
                    }
                }
            });
            viewBinding.parkingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            viewBinding.parkingList.setAdapter(mainTccRecyclerViewAdapter);
            viewBinding.parkingCount.setText("附近有" + mapFragment.parkingList.size() + "个停车场");
        }
    }

    /**
     * Pager adapter that hands out prebuilt fragments from a shared list. setFragments must be
     * called before the adapter is set on the pager; until then getItemCount returns 0 and the
     * pager shows nothing.
     */
    public static class MyPagerAdapter extends FragmentStateAdapter {

        public List<Fragment> fragments;

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for that position rather than making a new fragment, so
            // the objects held in the activity fields are the ones the pager displays.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSet(HomeSetEvent event) {
        try {
            if (viewBinding.viewPager.getCurrentItem() == 1 || viewBinding.viewPager.getCurrentItem() == 2 || viewBinding.viewPager.getCurrentItem() == 3) {
                viewBinding.viewPager.setCurrentItem(0, false);
                setTab(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
