/*
 * Builds the publishing banner in a plain activity and fills it with setInfo from the video info
 * held by the UpdataVideoManager singleton. One test checks the banner for an upload in progress
 * and then, after the same info object is switched to failed, its failure text and right icon. The
 * other checks that info which was never started leaves the banner hidden.
 */
package com.zenromex.mobile.newhome.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.video.activity.UpdataTitleLayout;
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The follow feed's banner for a video being published: its progress, its failure, and no banner before upload. */
@RunWith(RobolectricTestRunner.class)
public class UpdataTitleLayoutTest {

    /**
     * The manager is a singleton shared across tests, so its video info is cleared to keep it from
     * leaking into the next test.
     */
    @After
    public void tearDown() {
        UpdataVideoManager.getInstance().setPublishVideoInfo(null);
    }

    @Test
    public void showsTheUploadsProgressThenItsFailure() {
        TCVideoFileInfo video = new TCVideoFileInfo();
        // 1000 of 4000 uploaded gives 1000 × 100 / 4000 = 25, the percent expected in both the
        // text and the progress bar.
        video.setFileSize(4000);
        video.setUpLoadSize(1000);
        video.setUpdataing();
        UpdataVideoManager.getInstance().setPublishVideoInfo(video);
        Activity activity = Robolectric.setupActivity(Activity.class);
        UpdataTitleLayout bar = new UpdataTitleLayout(activity);
        TextView text = bar.findViewById(R.id.tvContent);

        bar.setInfo();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("上传中25%", text.getText().toString());
        assertEquals(25, ((ProgressBar) bar.findViewById(R.id.progressBar)).getProgress());
        // The right-hand icon stays hidden while uploading and appears only in the failure state
        // checked below.
        assertEquals(View.GONE, bar.findViewById(R.id.imgRight).getVisibility());

        // The same info object is changed in place, and setInfo must be called again before the
        // banner shows the new state.
        video.setUpdataError();
        bar.setInfo();
        assertEquals("发布失败， 是否重新上传视频", text.getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.imgRight).getVisibility());
    }

    @Test
    public void aTaskNotYetStartedShowsNoBanner() {
        // A fresh TCVideoFileInfo on which neither setUpdataing nor setUpdataError is called.
        TCVideoFileInfo video = new TCVideoFileInfo();
        UpdataVideoManager.getInstance().setPublishVideoInfo(video);
        UpdataTitleLayout bar = new UpdataTitleLayout(Robolectric.setupActivity(Activity.class));
        bar.setInfo();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
