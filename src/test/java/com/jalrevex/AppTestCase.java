package com.jalrevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gg.park.ifc.dto.car.QtGetValidateCodeBySMSDTO;
import com.gg.park.ifc.dto.car.QtMobilePhoneValidateDTO;
import com.gg.park.ifc.dto.car.SpMobilePhoneValidateDTO;
import com.gg.park.server.ParkServer;
import com.jalrevex.common.AppContext;
import com.jalrevex.guguparkcar.LaunchActivity;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.service.AccessServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the app's tests: a fresh server replacement per test, the app pointed at it, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ParkServer server;

    @Before
    public void startServer() throws Exception {
        server = ParkServer.start(0);
        System.setProperty("park.ifc.url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a local port where nothing listens, as when the network is down, or back at the server. */
    protected void offline(boolean off) throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("park.ifc.url", off ? "http://127.0.0.1:" + closed.getLocalPort() + "/ggparkifc/ifc" : server.getUrl());
        }
    }

    /** Logs the owner in as Regist does after 021002: the server's code, then AppContext.saveLoginInfo. */
    protected static AppContext login(String phone) throws Exception {
        QtGetValidateCodeBySMSDTO sms = new QtGetValidateCodeBySMSDTO();
        sms.setMobilePhone(phone);
        QtMobilePhoneValidateDTO qt = new QtMobilePhoneValidateDTO();
        qt.setMobilePhone(phone);
        qt.setValidateCode(AccessServer.validate(sms).getData().getValidateCode());
        qt.setProtocolStatus("1");
        qt.setTerminalType("3");
        SpMobilePhoneValidateDTO owner = AccessServer.login(qt).getData();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.saveLoginInfo(phone, owner.getCarId(), owner.getAt(), owner.getPlateNo());
        return app;
    }

    /** From the launcher to Main's map page, as on a later run; the controller pauses and resumes Main. */
    protected static ActivityController<Main> startMainController() {
        RuntimeEnvironment.getApplication().getSharedPreferences("lunch_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        idleFor(2000);
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, nextStarted()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static Main startMain() {
        return startMainController().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper (and real background tasks) until the condition holds, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
