/*
 * Lists the device's audio tracks from MediaStore and plays a tapped one through MyApplication, so
 * playback outlives this screen. The same list becomes MyApplication.musicList, which playNext and
 * playPrevious step through. The ListView shows each title through Music.toString.
 */
package com.peltebex.afng19s71.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.peltebex.afng19s71.MyApplication;
import com.peltebex.afng19s71.entity.Music;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Music> list = new ArrayList<>();
        // A null cursor is accepted by try-with-resources and skipped by the loop, which leaves an
        // empty list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is TITLE and column 1 is DATA, following the projection's order.
                list.add(new Music(cursor.getString(0), cursor.getString(1)));
            }
        }
        // Replaces any earlier playlist, even with an empty one.
        MyApplication.getInstance().musicList = list;
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener((parent, view, position, id) -> MyApplication.getInstance().play(list.get(position)));
        setContentView(listView);
    }
}
