/*
 * Starts the app from its start activity and follows the intent it launches into the home
 * activity, then taps each of four bottom tabs in turn. After each tap, settle() runs the main
 * looper until server traffic goes quiet, and check() walks the whole view tree. Problems go into
 * faults instead of failing at once, so one run reports every bad control; the single assertion at
 * the end prints them all. touch() and check() both rely on reaches(), which retraces how a touch
 * falls down the view tree to the view under a point.
 */
package com.zenromex.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.entry.LsStartupActivity;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.stub.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start on a phone of 360 by 740 dp: each tab of the home screen, touched, shows controls that
 * have a size, lie on the screen (or inside what scrolls) and take a touch at their centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /**
     * The rule provides the server that the app's requests reach. settle() watches its call log to
     * tell when loading has stopped.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Shared across all four tabs and read only by the final assertion.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachTabFromTheStartShowsControlsThatATouchReaches() throws Exception {
        Activity startup = Robolectric.buildActivity(LsStartupActivity.class).setup().get();
        // Home is started with the intent the start screen actually sent, so it receives the same
        // extras.
        Intent next = shadowOf(startup).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(NewHomeActivity.class, next).setup().get();
        View screen = home.getWindow().getDecorView();
        for (int tab : new int[]{R.id.tab_main, R.id.tab_tv, R.id.tab_sale, R.id.tab_mine}) {
            touch(screen, home.findViewById(tab), "tab");
            settle();
            // The tab's resource entry name labels each fault, for example "tab_tv: ... is 0 px".
            check(screen, screen, home.getResources().getResourceEntryName(tab));
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Runs the main looper until the server has had no request for a while. */
    private void settle() throws InterruptedException {
        // last[0] holds the call count last seen and last[1] the time it changed. It is an array
        // so the lambda can update it, and the -1 makes the first poll record a time.
        long[] last = {-1, 0};
        StubServerRule.idleUntil(() -> {
            long calls = server.getCalls().size(), now = System.currentTimeMillis();
            if (calls != last[0]) {
                last[0] = calls;
                last[1] = now;
            }
            // For example, if the count last changed at 1000 ms, the condition turns true at the
            // first poll after 1500 ms.
            return now - last[1] > 500;
        });
    }

    /** Touches view at its centre, as a finger does, after checking that the touch lands on it. */
    private void touch(View screen, View view, String where) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at x 100 and 60 px wide gives x = 130.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // A covered view is recorded and not tapped, so the touch never falls through to whatever
        // lies on top.
        if (!reaches(screen, view, x, y)) {
            faults.add(where + ": a touch does not reach " + name(view));
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap. The events go to the decor
        // view, as a real touch would.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the paused main looper by 100 ms so that click handlers and short delayed tasks
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Each shown control under view: not 0 px, on the screen unless a scroller holds it, reached by a touch. */
    private void check(View screen, View view, String where) {
        // isShown is false when the view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown())
            return;
        // Only views with click listeners count as controls, but the children of every shown view
        // are still visited below.
        if (view.hasOnClickListeners()) {
            Rect shown = new Rect();
            // shown receives the visible part in window coordinates. visible is false when nothing
            // of the view shows.
            boolean visible = view.getGlobalVisibleRect(shown);
            if (view.getWidth() == 0 || view.getHeight() == 0)
                faults.add(where + ": " + name(view) + " is 0 px");
            else if (!scrolls(view) && (!visible || shown.width() < view.getWidth() || shown.height() < view.getHeight()))
                faults.add(where + ": " + name(view) + " is off the screen");
            else if (visible && !reaches(screen, view, shown.exactCenterX(), shown.exactCenterY()))
                faults.add(where + ": a touch does not reach " + name(view));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                check(screen, ((ViewGroup) view).getChildAt(i), where);
    }

    private static boolean scrolls(View view) {
        // Climbs ancestors until the parent is no longer a View, which is the window root.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent())
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager)
                return true;
        return false;
    }

    /** Whether a touch at (x, y) lands on view or inside it: the last drawn child under the point takes it. */
    private static boolean reaches(View from, View view, float x, float y) {
        // Descends from the root. At each group it takes the visible child containing the point,
        // scanning from the last child because later children draw on top.
        View at = from;
        while (at instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) at;
            View under = null;
            int[] place = new int[2];
            for (int i = group.getChildCount() - 1; i >= 0 && under == null; i--) {
                View child = group.getChildAt(i);
                child.getLocationInWindow(place);
                // Bounds are half-open: x equal to place[0] + width lies outside. Only VISIBLE
                // children can take the point.
                if (child.getVisibility() == View.VISIBLE && x >= place[0] && x < place[0] + child.getWidth()
                        && y >= place[1] && y < place[1] + child.getHeight())
                    under = child;
            }
            // Descent stops at the view itself, so any point inside it counts, or where no child
            // holds the point.
            if (under == null || at == view)
                break;
            at = under;
        }
        // Returns true when the view where descent ended is the view or one of its descendants.
        // For example, a touch landing on a text inside a clickable row reaches that row.
        for (View v = at; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v == view)
                return true;
        return false;
    }

    private static String name(View view) {
        // Views without an id are named by their class, for example "ImageView".
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
    }
}
