/*
 * Keeps process-wide state on the Application: a static instance, one shared MediaPlayer with the
 * current track and playlist, and a PoiBean with the last known position. onCreate sets the
 * instance and registers on the default EventBus, so each posted RefreshEvents runs onRefresh,
 * which updates that PoiBean in place. play reuses or builds the player, and playNext and
 * playPrevious step through musicList from currentMusic. releaseMusic drops the player, so the
 * next play builds a new one.
 */
package com.peltebex.afng19s71;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;

import com.peltebex.afng19s71.entity.Music;
import com.peltebex.afng19s71.entity.PoiBean;
import com.peltebex.afng19s71.entity.RefreshEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication instance;

    public MediaPlayer mediaPlayer;
    public Music currentMusic;
    public List<Music> musicList;
    /**
     * Updated in place by onRefresh, so a reference taken from getLocation sees later fixes.
     */
    private final PoiBean location = new PoiBean();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);
    }

    public PoiBean getLocation() {
        return location;
    }

    /** Takes the last fix of an enabled provider, with its city and address from the Geocoder. */
    @Subscribe
    public void onRefresh(RefreshEvents event) {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are listed. The first one with a non-null last fix wins, even if
        // a later provider's fix is newer; with none, the PoiBean stays as it was.
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null) {
                location.setLatitude(fix.getLatitude());
                location.setLongitude(fix.getLongitude());
                try {
                    // The coordinates are already stored, so an IOException here leaves new
                    // coordinates next to the city and address of the previous fix.
                    List<Address> addresses = new Geocoder(this).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        location.setCity(addresses.get(0).getLocality());
                        location.setAddress(addresses.get(0).getAddressLine(0));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    public void play(Music music) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                // reset brings a used player back to idle, the state setDataSource requires.
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start succeeds, so a failed load keeps the previous track.
            currentMusic = music;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean playNext() {
        return playFromCurrent(1);
    }

    public boolean playPrevious() {
        return playFromCurrent(-1);
    }

    private boolean playFromCurrent(int step) {
        // A null list gives -1, which the first check rejects before size is read. indexOf gives
        // -1 for a track not in the list, so next then plays index 0. Example with 3 tracks and
        // the current one at 2: step 1 gives 3, which is out of range, so this returns false and
        // nothing changes.
        int index = musicList == null ? -1 : musicList.indexOf(currentMusic) + step;
        if (index < 0 || index >= musicList.size()) {
            return false;
        }
        play(musicList.get(index));
        return true;
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void releaseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
