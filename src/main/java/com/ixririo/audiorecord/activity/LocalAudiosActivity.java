package com.ixririo.audiorecord.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's audio files (MediaStore); the picked one goes back as extras "filepath" and
 * "fileSecond" (its length in seconds) with RESULT_OK.
 */
public class LocalAudiosActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Parallel to the shown names: index i of each list belongs to the same row.
     */
    private final List<String> paths = new ArrayList<String>();
    private final List<Long> seconds = new ArrayList<Long>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        Cursor c = null;
        try {
            // Newest files first.
            c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION },
                    null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                names.add(c.getString(0));
                paths.add(c.getString(1));
                // MediaStore gives the length in milliseconds; whole seconds are kept.
                seconds.add(c.getLong(2) / 1000);
            }
        } catch (Exception e) {
            // If the query fails, all three lists are emptied so they stay the same length and an
            // empty list shows.
            names.clear();
            paths.clear();
            seconds.clear();
        } finally {
            if (c != null) c.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("filepath", paths.get(position));
        // A long extra, in seconds.
        data.putExtra("fileSecond", seconds.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
