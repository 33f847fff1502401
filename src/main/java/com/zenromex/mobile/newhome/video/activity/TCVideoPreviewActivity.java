/*
 * Queries the media store for external videos ordered by date added, newest first. One pass builds
 * two parallel lists: videos holds the file infos and names holds the labels shown by a plain
 * ArrayAdapter. Both get one entry per row in the same order, so a click's position indexes videos
 * directly. The click opens the cutter for a result under REQUEST_CUT, and a RESULT_OK reply
 * closes this screen too.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.util.shortvideo.MaxVideoActivityUtil;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos on the phone, newest first; the one chosen goes to the cutter, and when the
 * cutter has handed it to the post screen this screen closes too.
 */
public class TCVideoPreviewActivity extends LSBaseActivity {

    private static final int REQUEST_CUT = 1;
    private final List<TCVideoFileInfo> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome_video_choose_activity);
        initViews();
        setTitle(getString(R.string.newhome_choose_video));
        List<String> names = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        // try-with-resources closes the cursor. The query can return null, which the loop's null
        // check covers, leaving both lists empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                TCVideoFileInfo info = new TCVideoFileInfo();
                // The indexes follow the order of columns: 0 path, 1 duration, 2 size, 3 width, 4
                // height.
                info.setFilePath(cursor.getString(0));
                info.setDuration(cursor.getLong(1));
                info.setFileSize(cursor.getLong(2));
                info.width = cursor.getString(3);
                info.height = cursor.getString(4);
                videos.add(info);
                // The duration is in milliseconds. For example, 125000 ms gives 125 s and the
                // label suffix "  02:05"; past 99 minutes the minutes just print more digits.
                long seconds = info.getDuration() / 1000;
                names.add(new File(info.getFilePath()).getName() + String.format("  %02d:%02d", seconds / 60, seconds % 60));
            }
        }
        ListView list = (ListView) findViewById(R.id.list);
        // With no rows the noDataView is shown instead of the list.
        list.setEmptyView(findViewById(R.id.noDataView));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MaxVideoActivityUtil.goCutVideoActivity(TCVideoPreviewActivity.this, videos.get(position), REQUEST_CUT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this list open for another choice.
        if (requestCode == REQUEST_CUT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
