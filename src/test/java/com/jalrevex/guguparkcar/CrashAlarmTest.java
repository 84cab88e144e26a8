/*
 * Covers three things the app runs outside the map screens: an uncaught exception on a plain
 * thread, a broadcast to AlarmReceiver and the heartbeat alarm that HeartBeatUtils sets up. The
 * crash test waits until this process is marked as killed, then reads the first record the test
 * server received as an app log. The alarm test schedules twice with different values and expects
 * a single alarm that starts HeartBeatService with the second value.
 */
package com.jalrevex.guguparkcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.gg.park.ifc.dto.app.QtAppLogDTO;
import com.jalrevex.AppTestCase;
import com.jalrevex.service.HeartBeatService;
import com.jalrevex.util.HeartBeatUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

/** What the host starts: the crash report (022002), the appointment reminder broadcast and the heartbeat alarm. */
public class CrashAlarmTest extends AppTestCase {

    @Test
    public void uncaughtExceptionOnBackgroundThreadIsReported() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();
        // The wait ends once Process.killProcess has been recorded for this process id.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        QtAppLogDTO log = (QtAppLogDTO) server.records().get(0);
        assertEquals("04", log.getLogType());
        // The message and the first stack frame are joined with no separator, and that frame lies
        // in this test class, where the thread threw.
        assertTrue(log.getLogContent().startsWith("boomat " + CrashAlarmTest.class.getName()));
    }

    @Test
    public void reminderBroadcastPostsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("parkName", "王府井停车场").putExtra("parkTimeStr", "09:30"));
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by an id equal to the launcher icon's resource id.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(R.drawable.ic_launcher);
        assertEquals("预约提醒", n.tickerText);
        TextView text = n.contentView.apply(app, null).findViewById(R.id.text);
        assertEquals("您已预约 09:30 在  王府井停车场 停车", text.getText().toString());
    }

    @Test
    public void heartBeatAlarmStartsServiceWithItsValue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HeartBeatUtils.startHeartBeatService(app, 30, HeartBeatService.class, "heartBeat", "1:116.404:39.915");
        HeartBeatUtils.startHeartBeatService(app, 30, HeartBeatService.class, "heartBeat", "2:116.404:39.915");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The second call replaces the first alarm instead of adding another one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The interval is passed in seconds, so 30 becomes 30000 ms.
        assertEquals(30000, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
        assertEquals("2:116.404:39.915", started.getStringExtra("value"));
    }
}
