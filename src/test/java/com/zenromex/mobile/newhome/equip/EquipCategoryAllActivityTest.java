/*
 * Opens the all-categories screen with a stubbed EQUIP_CATEGORY_ONE reply in which both categories
 * have empty lists, and checks that the screen reports the empty result with a toast.
 */
package com.zenromex.mobile.newhome.equip;

import static org.junit.Assert.assertEquals;

import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category tab of the all-categories screen, when no category holds any entry. */
@RunWith(RobolectricTestRunner.class)
public class EquipCategoryAllActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void categoriesWithoutEntriesShowTheEmptyListNotice() throws Exception {
        server.write(C.EQUIP_CATEGORY_ONE, "{\"error_code\":\"0\",\"category\":[{\"name\":\"Tents\",\"list\":[]},{\"name\":\"Stoves\",\"list\":[]}]}");
        Robolectric.setupActivity(EquipCategoryAllActivity.class);
        // The toast appears only after the asynchronous reply is handled, so the looper runs until
        // that text is the latest toast.
        StubServerRule.idleUntil(() -> "获取列表为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取列表为空", ShadowToast.getTextOfLatestToast());
    }
}
