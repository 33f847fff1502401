/*
 * Checks the banner's automatic paging over three images. It starts on pager item 1; four 4-second
 * waits on the main looper then give four page changes, reported to the listener as old>position
 * and wrapping from the last image back to the first. After stopAutoScroll no more changes arrive.
 * The pager item runs one ahead of the reported position: after the moves the last position is 1
 * and the pager sits on item 2.
 */
package com.zenromex.mobile.club.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void autoScrollRunsThroughTheImagesAndWrapsToTheFirst() {
        BannerView banner = new BannerView(RuntimeEnvironment.getApplication());
        List<String> selections = new ArrayList<>();
        // Each change is recorded as old>position, so the whole order of moves can be compared as
        // one string.
        banner.setBannerViewChangeListenter((old, position) -> selections.add(old + ">" + position));
        banner.defaultInit(new BannerImagePageAdapterCenterCrop(RuntimeEnvironment.getApplication(), 3),
                new BannerView.ItemActionListener() {
                    @Override
                    public String displayedUrl(int position) {
                        // A null URL is enough, because the test watches only page changes and not
                        // the loaded images.
                        return null;
                    }

                    @Override
                    public void onItemClick(int position) {
                    }
                });
        assertEquals(1, banner.mViewPager.getCurrentItem());

        for (int i = 0; i < 4; i++) {
            // Each 4-second step is expected to produce exactly one move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        assertEquals("[0>1, 1>2, 2>0, 0>1]", selections.toString());
        assertEquals(2, banner.mViewPager.getCurrentItem());

        banner.stopAutoScroll();
        // Eight more seconds would give two more moves if scrolling were still on, so the count
        // staying at 4 shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(4, selections.size());
    }
}
