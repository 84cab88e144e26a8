package com.jalrevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gg.park.server.ParkServer;
import com.jalrevex.guguparkcar.LaunchActivity;
import com.jalrevex.guguparkcar.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the app's start (README): Robolectric creates the application, launches LaunchActivity
 * twice (a first run, then a later one), lets the splash hand over and prints which screen shows. The app uses
 * the server replacement named by -Dpark.ifc.url, or one started here.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("park.ifc.url") == null) {
            System.setProperty("park.ifc.url", ParkServer.start(0).getUrl());
        }
        for (String run : new String[] {"first run", "later run"}) {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            System.out.println(run + ": LaunchActivity, version "
                    + ((TextView) launch.findViewById(R.id.tv_app_version)).getText());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Activity shown = show(shadowOf(launch).getNextStartedActivity());
            if (shown.findViewById(R.id.startButton) != null) {
                shown.findViewById(R.id.startButton).performClick();
                shown = show(shadowOf(shown).getNextStartedActivity());
            }
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  shows " + type.getSimpleName());
        return activity;
    }
}
