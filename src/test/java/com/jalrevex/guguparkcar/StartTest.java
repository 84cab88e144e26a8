/*
 * Robolectric tests of start-up: on a first run the splash screen leads to the guide and the
 * guide's start button leads to Main, while startMain reaches Main directly; assertMapPage checks
 * the map screen in both cases.
 */
package com.jalrevex.guguparkcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrevex.AppTestCase;
import com.jalrevex.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    private static Intent splash() {
        // setup creates, starts and resumes the splash; after 2 s of idle time it should be
        // finishing and have started the next activity.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("1.0", ((TextView) launch.findViewById(R.id.tv_app_version)).getText().toString());
        idleFor(2000);
        assertTrue(launch.isFinishing());
        return nextStarted();
    }

    private static void assertMapPage(Main main) {
        // Waits until the fragment tagged main is a MainFragment before looking up the map
        // controls.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main") instanceof MainFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bmapView).getVisibility());
        assertNotNull(main.findViewById(R.id.iv_sliding));
        assertNotNull(main.findViewById(R.id.tv_set));
        assertNotNull(main.findViewById(R.id.btn_loc));
        assertNotNull(main.findViewById(R.id.left_menu));
    }

    @Test
    public void firstRunShowsTheGuideThenMain() throws Exception {
        Intent next = splash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // The splash run is expected to have stored a push client id.
        assertFalse(app.getSharedPreferences("push", Context.MODE_PRIVATE).getString("clientId", "").isEmpty());

        GuideActivity guide = launch(next);
        click(guide, R.id.startButton);
        // Pressing start stores isFirstIn as false; the read uses true as its default, so a
        // missing value would also fail.
        assertFalse(app.getSharedPreferences("lunch_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        next = nextStarted();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertMapPage(launch(next));
    }

    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        assertMapPage(startMain());
    }
}
