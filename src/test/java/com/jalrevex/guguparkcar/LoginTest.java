/*
 * Tests Regist, the SMS-code login screen, which Main's menu button opens when nobody is logged
 * in, plus the agreement page and logging out from the person page. openRegist starts Main through
 * a controller, checks that the menu button started Regist and pauses and stops Main so it can be
 * restarted after a login. Codes come from server.sms for the phone number, so the tests can type
 * the right code or a changed one. After each flow the fields of AppContext, such as the login
 * flag, token, push flag and car id, are checked.
 */
package com.jalrevex.guguparkcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevex.AppTestCase;
import com.jalrevex.common.AppContext;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    private static final String PHONE = "13800000002";
    private ActivityController<Main> main;

    private Regist openRegist() throws Exception {
        main = startMainController();
        click(main.get(), R.id.iv_sliding);
        Intent next = nextStarted();
        assertEquals(Regist.class.getName(), next.getComponent().getClassName());
        // Main is paused and stopped as if Regist covered it; the login test restarts and resumes
        // it afterwards.
        main.pause().stop();
        return launch(next);
    }

    private static void type(Regist regist, int id, String text) {
        ((EditText) regist.findViewById(id)).setText(text);
    }

    private void sendCode(Regist regist) {
        type(regist, R.id.et_mobile, PHONE);
        click(regist, R.id.btn_validate);
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLogsANewPhoneInAndTheMenuButtonThenOpensTheMenu() throws Exception {
        Regist regist = openRegist();
        AppContext app = (AppContext) regist.getApplication();
        // Cleared first, so the test can see that a login turns push on again.
        app.isPushAvailable = false;
        sendCode(regist);
        type(regist, R.id.et_code, server.sms(PHONE));
        assertTrue(regist.findViewById(R.id.btn_login).isEnabled());
        click(regist, R.id.btn_login);
        waitFor(regist::isFinishing);
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
        main.restart().resume();

        assertTrue(app.login);
        assertEquals(PHONE, app.getMobilePhone());
        // The new phone gets a new car id, not car 1, which belongs to the account the other tests
        // log in with.
        assertTrue(app.getCarId() > 1);
        assertTrue(app.isPushAvailable);
        assertFalse(main.get().findViewById(R.id.tv_person).isShown());
        click(main.get(), R.id.iv_sliding);
        assertTrue(main.get().findViewById(R.id.tv_person).isShown());
        // Once logged in, the menu button opens the menu and starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void wrongNumberShortCodeNoAgreementAndWrongCodeAreRefused() throws Exception {
        Regist regist = openRegist();
        type(regist, R.id.et_mobile, "12345678901");
        // Typing an invalid number at once shows this toast and keeps the send button disabled.
        assertEquals(regist.getString(R.string.login_mobile_error), ShadowToast.getTextOfLatestToast());
        assertFalse(regist.findViewById(R.id.btn_validate).isEnabled());

        sendCode(regist);
        TextView send = regist.findViewById(R.id.btn_validate);
        idleFor(1000);
        // One second after sending, the button shows a two-digit countdown starting with 2;
        // another 30 seconds bring back its label.
        assertTrue(send.getText().toString().matches("2\\d"));
        // Editing the number during the countdown does not enable the send button again.
        type(regist, R.id.et_mobile, "1380000000");
        type(regist, R.id.et_mobile, PHONE);
        assertFalse(send.isEnabled());
        idleFor(30000);
        assertTrue(send.isEnabled());
        assertEquals("验证", send.getText().toString());

        String code = server.sms(PHONE);
        // Dropping the first digit leaves five digits, which keeps the login button disabled.
        type(regist, R.id.et_code, code.substring(1));
        assertFalse(regist.findViewById(R.id.btn_login).isEnabled());
        // The next number wraps at a million and is padded to six digits, so 999999 becomes
        // 000000; the result is always a wrong six-digit code.
        type(regist, R.id.et_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        CheckBox agree = regist.findViewById(R.id.cb_agreement);
        assertTrue(agree.isChecked());
        agree.performClick();
        assertFalse(regist.findViewById(R.id.btn_login).isEnabled());
        agree.performClick();
        click(regist, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        // After a refused code the access token stays empty.
        assertEquals("", ((AppContext) regist.getApplication()).getAccessToken());

        click(regist, R.id.iv_back);
        assertTrue(regist.isFinishing());
    }

    @Test
    public void agreementPageLoadsFromTheAssets() throws Exception {
        Regist regist = openRegist();
        click(regist, R.id.tv_read_agreement);
        AgreementActivity agreement = launch(nextStarted());
        WebView page = agreement.findViewById(R.id.webview_info);
        assertEquals("file:///android_asset/protocol.htm", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = agreement.getAssets().open("protocol.htm")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
        click(agreement, R.id.iv_back);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndReturnsToTheMap() throws Exception {
        AppContext app = login("13900000001");
        Main main = startMain();
        click(main, R.id.iv_sliding);
        click(main, R.id.tv_person);
        View mine = main.getSupportFragmentManager().findFragmentByTag("person").getView();
        waitFor(() -> "13900000001".equals(((TextView) mine.findViewById(R.id.phoneNum)).getText().toString()));
        mine.findViewById(R.id.iv_sliding).performClick();
        click(main, R.id.layout_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出账户吗？", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        dialog.findViewById(R.id.text_cancel).performClick();
        assertTrue(app.login);

        click(main, R.id.layout_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save).performClick();
        // idleFor(0) runs the tasks that the logout posted.
        idleFor(0);
        assertFalse(app.login);
        assertEquals("", app.getAccessToken());
        assertFalse(app.isPushAvailable);
        // Logout sends the push library's unregister broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> XGPushBaseReceiver.TYPE_UNREGISTER.equals(i.getStringExtra(XGPushBaseReceiver.EXTRA_TYPE))));
        assertFalse(main.findViewById(R.id.tv_person).isShown());
        // The person fragment is removed and the map is shown again.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("person"));
        assertTrue(main.findViewById(R.id.bmapView).isShown());
        click(main, R.id.iv_sliding);
        assertEquals(Regist.class.getName(), nextStarted().getComponent().getClassName());
    }
}
