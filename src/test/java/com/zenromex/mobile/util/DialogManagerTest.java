/*
 * Drives the DialogManager singleton against a Robolectric activity. It covers three dialogs: the
 * waiting dialog, a confirm dialog whose CallBack runs only on the positive button, and a
 * phone-number dialog that passes whatever it holds to its listener. Each dialog is found through
 * Robolectric's latest-dialog shadows, so it must already be showing when click reads it.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own set-up
     * activity to show dialogs on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void stopWaittingClosesTheWaitingDialog() {
        DialogManager.getInstance().startWaiting(activity);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());

        DialogManager.getInstance().stopWaitting();
        assertFalse(waiting.isShowing());
    }

    @Test
    public void confirmRunsTheCallersHandlerOnOkOnly() {
        final List<String> results = new ArrayList<>();
        CallBack callBack = new CallBack() {
            @Override
            public void handler(MyTask task) {
                results.add(task.getresult());
            }
        };

        DialogManager.getInstance().showEquipDelete(activity, "delete?", callBack);
        // The handler is the only writer to results, so an empty list proves the negative button
        // skipped it.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(results.isEmpty());

        DialogManager.getInstance().showEquipDelete(activity, "delete?", callBack);
        click(AlertDialog.BUTTON_POSITIVE);
        // One entry after two dialogs: the positive click delivered the task result "ok", and the
        // negative click delivered nothing.
        assertEquals("[ok]", results.toString());
    }

    @Test
    public void phoneNoticeStaysOpenOnEmptyInputAndHandsOnTheNumber() {
        final List<String> phones = new ArrayList<>();
        // An empty number still reaches the listener, which is the "" first in phones, but the
        // dialog stays showing.
        Dialog dialog = DialogManager.getInstance().showPhoneNotice(activity, "", phones::add);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());

        DialogManager.getInstance().showPhoneNotice(activity, "13800000000", phones::add);
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("[, 13800000000]", phones.toString());
    }

    /**
     * Clicks a button of the newest AlertDialog, then drains the main looper so work posted by the
     * click runs before the asserts.
     */
    private static void click(int which) {
        Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
