/*
 * Starts the launcher activity and follows the intent it sends. The launcher must start the home
 * screen and finish itself. A push model given to the launcher must reach the home screen's intent
 * with its type intact. Building the home screen from that intent then checks that it records
 * itself in ActivityPattern.activity.
 */
package com.zenromex.mobile.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenromex.mobile.club.model.PushModel;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.newhome.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** The launcher opens the home screen and closes itself; the home screen opens. */
    @Test
    public void launcherGoesOnToHome() {
        ActivityController<LsStartupActivity> startup = Robolectric.buildActivity(LsStartupActivity.class).setup();
        // Setting up the launcher is expected to have created the application, so its instance is
        // available here.
        assertNotNull(DemoApplication.getInstance());

        // Only the first started activity is read, so the home screen must be the first thing the
        // launcher starts.
        Intent next = Shadows.shadowOf(startup.get()).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.get().isFinishing());

        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, next).setup().get();
        // After setup, ActivityPattern.activity refers to this home instance rather than the
        // launcher.
        assertEquals(home, ActivityPattern.activity);
    }

    /** A push that opened the app is handed on to the home screen. */
    @Test
    public void pushModelIsHandedOn() {
        PushModel push = new PushModel();
        // Type 3 serves only to tell this model apart after the handoff.
        push.type = 3;
        Intent intent = new Intent().putExtra("pushModel", push);
        LsStartupActivity startup = Robolectric.buildActivity(LsStartupActivity.class, intent).setup().get();

        Intent next = Shadows.shadowOf(startup).getNextStartedActivity();
        // The extra is read back as Serializable under the same pushModel key that the launcher
        // received.
        assertEquals(3, ((PushModel) next.getSerializableExtra("pushModel")).type);
    }
}
