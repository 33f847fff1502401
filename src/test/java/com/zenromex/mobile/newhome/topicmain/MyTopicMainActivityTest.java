/*
 * Checks which type values MyTopicMainActivity sends to C.TOPIC_MY_TOPIC: 0 for the followed tab
 * and 1 for the joined tab. typesAsked collects, in order, the type field of every recorded call
 * to that path, and both tests compare slices of that list. One test rotates the activity while
 * the joined tab shows; the other tears the screen down before any request has run.
 */
package com.zenromex.mobile.newhome.topicmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

/** 我的话题: the followed (type 0) and the joined (type 1) topics, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class MyTopicMainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void signOut() {
        Common.logOut();
    }

    private List<String> typesAsked() {
        String path = URI.create(C.TOPIC_MY_TOPIC).getPath();
        return server.getCalls().stream().filter(c -> c.path.equals(path)).map(c -> c.form.get("type")).collect(Collectors.toList());
    }

    @Test
    public void theJoinedTabStillAsksForJoinedTopicsAfterARotation() throws Exception {
        SignIn.as("42");
        ActivityController<MyTopicMainActivity> controller = Robolectric.buildActivity(MyTopicMainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        StubServerRule.idleUntil(() -> typesAsked().contains("1"));
        // Calls up to here belong to the first instance; only the calls made after recreate are
        // compared.
        int before = typesAsked().size();
        controller.recreate();
        // The restored tabs ask again, and the pager's new joined tab with them.
        StubServerRule.idleUntil(() -> typesAsked().size() > before + 2);
        List<String> after = typesAsked().subList(before, typesAsked().size());
        // Sorting removes any dependence on which tab asks first: after recreate the calls should
        // be one type 0 and two type 1.
        after.sort(null);
        assertEquals("[0, 1, 1]", after.toString());
    }

    @Test
    public void leavingBeforeTheListArrivesDoesNotCrash() throws Exception {
        SignIn.as("42");
        // A one-topic reply gives the held-back request something to deliver to the destroyed
        // screen.
        server.write(C.TOPIC_MY_TOPIC, "{\"error_code\":\"0\",\"totalpage\":\"1\",\"list\":[{\"id\":\"8\",\"title\":\"雪线之上\"}]}");
        // The requests wait until the screen is gone.
        PausedExecutorService requests = new PausedExecutorService();
        // AsyncTask work goes to the paused executor, so no request runs until runAll.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        // The whole lifecycle, through destroy, runs while the requests are held back.
        Robolectric.buildActivity(MyTopicMainActivity.class).setup().pause().stop().destroy();
        // The requests and their replies run only now, after destroy; the main looper is then
        // idled so any posted results are delivered.
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the followed tab asked before teardown, so exactly one type 0 call is recorded;
        // reaching this line without an exception is the crash check.
        assertEquals("[0]", typesAsked().toString());
    }
}
