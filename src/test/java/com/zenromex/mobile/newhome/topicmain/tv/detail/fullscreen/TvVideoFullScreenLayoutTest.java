/*
 * Builds the code-made full-screen control layer in a Robolectric activity and fills it from one
 * VideoInfoModel through initData. It then reads four TextViews by id to check the title, the like
 * count, the formatted length and the goods count.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.fullscreen;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older control layer of the full-screen player, made in code, shows a video's title, likes, length and goods. */
@RunWith(RobolectricTestRunner.class)
public class TvVideoFullScreenLayoutTest {

    @Test
    public void initDataFillsTheControlLayer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TvVideoFullScreenLayout layout = new TvVideoFullScreenLayout(activity);
        VideoInfoModel video = new VideoInfoModel();
        video.title = "山野第2期";
        video.likeNum = "12";
        video.isLike = "0";
        video.is_collect = "0";
        video.programId = "p1";
        video.dynamicId = "d2";
        video.videoTime = "75";
        video.goods_num = 2;

        // initData gets null and 0 for its last two arguments, and the assertions below check only
        // fields set on the model above.
        layout.initData(video, null, 0);

        assertEquals("山野第2期", ((TextView) layout.findViewById(R.id.shortVideoTitle)).getText().toString());
        assertEquals("12", ((TextView) layout.findViewById(R.id.shortVideoLikeNum)).getText().toString());
        // A videoTime of "75" is shown as minutes and seconds: 75 = 1 × 60 + 15, which gives
        // "01:15".
        assertEquals("01:15", ((TextView) layout.findViewById(R.id.videoControlDuration)).getText().toString());
        // The integer goods_num of 2 is placed inside the counting text, giving "共2个".
        assertEquals("共2个", ((TextView) layout.findViewById(R.id.goods_num_tv)).getText().toString());
    }
}
