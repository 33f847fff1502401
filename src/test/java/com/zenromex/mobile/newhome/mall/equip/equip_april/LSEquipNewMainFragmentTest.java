/*
 * Mounts the older mall home in a plain host and finds its web page tab through the child fragment
 * manager. The tab must load the page named in the tab reply, both at first and after the activity
 * is recreated.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older mall home: a web page tab loads the page that the server names for it. */
@RunWith(RobolectricTestRunner.class)
public class LSEquipNewMainFragmentTest {

    /**
     * Fresh stub server per test, holding the tab reply.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns the url last loaded by the first web page tab whose view exists, or null while none
     * is ready, which the waits poll on.
     */
    private static String loaded(FragmentActivity host) {
        // The mall fragment is the first fragment added to the host.
        Fragment mall = host.getSupportFragmentManager().getFragments().get(0);
        for (Fragment tab : mall.getChildFragmentManager().getFragments()) {
            // A tab without a view has not been created yet, so it is skipped rather than read.
            if (tab instanceof EquipFragmentH5 && tab.getView() != null) {
                return shadowOf((WebView) tab.getView().findViewById(R.id.webview)).getLastLoadedUrl();
            }
        }
        return null;
    }

    @Test
    public void theWebPageTabLoadsItsPageAgainAfterARotation() throws Exception {
        // One tab of type "url" whose jumpto uses http.
        server.write(C.EQUIP_TAB_RECOMMEND, "{\"error_code\":\"0\",\"tab\":[{\"id\":\"3\",\"name\":\"活动\",\"type\":\"url\",\"jumpto\":\"http://127.0.0.1/sale\"}]}");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow mounts the fragment at once, so its tab request goes out against the reply
        // above.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LSEquipNewMainFragment()).commitNow();
        StubServerRule.idleUntil(() -> loaded(controller.get()) != null);
        assertEquals("https://127.0.0.1/sale", loaded(controller.get()));
        // recreate tears down and rebuilds the activity; the restored fragments must load the page
        // again.
        controller.recreate();
        StubServerRule.idleUntil(() -> loaded(controller.get()) != null);
        // The same https url is loaded after the rebuild.
        assertEquals("https://127.0.0.1/sale", loaded(controller.get()));
    }
}
