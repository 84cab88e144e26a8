/*
 * Covers the news list, with its paging, empty and offline states and its detail and share screen,
 * and the notification list that is fed by push feedback broadcasts and stored through
 * NotificationDBHelper. Test server replies fill the news list in pages of 10 items, with 11 items
 * in all. page waits for a fragment and returns its view, row inflates a fresh row from the
 * adapter, and rows leaves out the footer. push sends the feedback broadcast and drains the main
 * looper, so receivers have run before the next assertion. longPress and clearAll drive the two
 * delete dialogs and expect the dialog they tap to be the latest one shown.
 */
package com.jalrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalrevex.AppTestCase;
import com.jalrevex.common.AppContext;
import com.jalrevex.db.NotificationDBHelper;
import com.jalrevex.guguparkcar.InfoDetailActivity;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.NotificationActivity;
import com.jalrevex.guguparkcar.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.utils.OauthHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsNotificationTest extends AppTestCase {

    private static View page(Main main, String tag) {
        // The fragment is attached some time after the menu tap, so this waits for the tag before
        // reading the view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }


    private static View row(ListView list, int pos) {
        // Passing null as the recycled view makes the adapter inflate a new row, so any position
        // can be read, including off-screen ones and the footer.
        return list.getAdapter().getView(pos, null, list);
    }

    private static int rows(ListView list) {
        // The footer counts as an adapter item: with 11 news items and the end-of-list footer the
        // count is 12 and this returns 11.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Menu "资讯" from the map page, until the first page has arrived. */
    private static ListView news(Main main) {
        click(main, R.id.tv_info);
        ListView list = page(main, "info").findViewById(R.id.pullrefresh);
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /** The XG service's FEEDBACK broadcast for a notification that was shown or clicked. */
    private static void push(String type, long msgId, String title) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.FEEDBACK")
                .putExtra("type", type).putExtra("msgId", msgId).putExtra("title", title).putExtra("content", title + "。"));
        // Draining the main looper runs the receiver now, so the push is saved and listed before
        // the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPress(ListView list, int pos) {
        // getChildAt counts from the first visible row, so the position has to be on screen.
        list.getChildAt(pos - list.getFirstVisiblePosition()).performLongClick();
        // The long press opens a dialog, and its single-delete entry removes just that
        // notification.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_single_notific).performClick();
    }

    private static void clearAll(View page, int button) {
        page.findViewById(R.id.tv_clear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is either the cancel or the confirm id, and in both cases the dialog has to
        // close.
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newsListPagesAndOpensAnItem() throws Exception {
        login("13900000001");
        Main main = startMain();
        ListView list = news(main);
        assertEquals(10, rows(list));
        assertEquals("王府井地下停车场推出年卡优惠", text(row(list, 0), R.id.tv_title));
        assertEquals("2025-06-20 09:00", text(row(list, 0), R.id.tv_rec_time));

        // The first scroll to the end asks for the next page while offline, which fails with the
        // network toast and adds no rows.
        offline(true);
        list.smoothScrollToPosition(list.getCount() - 1);
        waitFor(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        offline(false);
        // Scrolling again once back online loads the 11th item, and because that is the last one
        // the footer reports that there is no more.
        list.smoothScrollToPosition(list.getCount() - 1);
        waitFor(() -> rows(list) == 11);
        assertEquals("停车场公告11", text(row(list, 10), R.id.tv_title));
        assertEquals("没有更多了", text(row(list, 11), R.id.pulldown_footer_text));
        page(main, "info").findViewById(R.id.iv_sliding).performClick();
        assertTrue(main.findViewById(R.id.left_menu).isShown());
        // The click passes position and id 10, yet the intent carries infoId 11, so the id comes
        // from the item itself.
        list.performItemClick(row(list, 10), 10, 10);
        Intent next = nextStarted();
        assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getLongExtra("infoId", 0));
        WebView web = launch(next).findViewById(R.id.webview_info);
        // The detail page renders its HTML through loadDataWithBaseURL, so the shadow WebView
        // records the data once the reply has arrived.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("第11期停车场运营公告"));
    }

    @Test
    public void newsDetailShowsTheItemAndSharesIt() throws Exception {
        login("13900000001");
        ListView list = news(startMain());
        list.performItemClick(row(list, 1), 1, 1);
        InfoDetailActivity detail = launch(nextStarted());
        WebView web = detail.findViewById(R.id.webview_info);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("东单停车楼夜间收费调整"));

        // Parallel arrays: tapping targets[i] has to leave media[i] as the last platform passed to
        // the share service.
        int[] targets = {R.id.tv_share_weixin, R.id.tv_share_weibo, R.id.tv_share_qzone, R.id.tv_share_msg};
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS};
        // Standard output is captured because the share callback prints onStart there, and the
        // finally block puts the old stream back even if an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            for (int i = 0; i < 4; i++) {
                click(detail, R.id.tv_share);
                PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertTrue(pop.isShowing());
                pop.getContentView().findViewById(targets[i]).performClick();
                // Draining the looper lets the popup finish dismissing before isShowing is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(pop.isShowing());
                assertEquals(media[i], UMSocialService.lastSharePlatform);
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("onStart"));
        assertTrue(OauthHelper.isAuthenticated(detail, SHARE_MEDIA.SINA));
    }

    @Test
    public void newsBranches() throws Exception {
        login("13900000001");
        Main main = startMain();
        ListView list = news(main);
        View page = page(main, "info");
        InformationFragment info = (InformationFragment) main.getSupportFragmentManager().findFragmentByTag("info");
        // Item 99 is not among the server's news, so the detail screen reports that the item does
        // not exist.
        launch(new Intent(main, InfoDetailActivity.class).putExtra("infoId", 99L));
        waitFor(() -> "该资讯不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Reflection reaches the private seed of the test server and empties its news list, so the
        // next refresh returns no items at all.
        Field seed = server.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        Field news = seed.getType().getDeclaredField("news");
        news.setAccessible(true);
        ((List<?>) news.get(seed.get(server))).clear();
        // onRefresh is called directly, as a pull gesture would call it.
        info.onRefresh();
        waitFor(() -> rows(list) == 0);
        assertEquals("暂无资讯", text(page, R.id.tv_empty));
        assertTrue(page.findViewById(R.id.layout_empty).isShown());

        // With the server stopped the refresh fails, so the empty view shows the network message
        // and the network toast appears.
        server.stop();
        info.onRefresh();
        waitFor(() -> "网络不给力啊".equals(text(page, R.id.tv_empty)));
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushIsSavedForTheCarAndListedLive() throws Exception {
        login("13900000001");
        Main main = startMain();
        // A push that arrives before the notification page exists is saved, and opening the page
        // lists it.
        push("showed", 101, "预约成功");
        click(main, R.id.tv_notific_center);
        View page = page(main, "notific");
        ListView list = page.findViewById(R.id.listview_notification);
        assertEquals(1, list.getCount());
        assertEquals("预约成功", text(row(list, 0), R.id.tv_title));
        assertEquals("预约成功。", text(row(list, 0), R.id.tv_content));

        // The second push appears on the page that is already showing, without reopening it.
        push("showed", 102, "停车完成");
        assertEquals(2, list.getCount());
        assertEquals("停车完成", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void clickedPushOpensTheListWhereOneIsDeletedThenAll() throws Exception {
        login("13900000001");
        Main main = startMain();
        push("showed", 101, "预约成功");
        push("showed", 102, "停车完成");
        // A clicked push starts Main from the receiver's context, which is why the intent has to
        // carry FLAG_ACTIVITY_NEW_TASK.
        push("clicked", 102, "停车完成");
        Intent next = nextStarted();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Pausing and resuming Main makes it act on the clicked push and switch to the
        // notification page, and after that the isFromNotific flag reads false.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        View page = page(main, "notific");
        assertFalse(((AppContext) main.getApplication()).isFromNotific);
        ListView list = page.findViewById(R.id.listview_notification);
        assertEquals(2, list.getCount());

        // Draining the looper lays out the list so that getChildAt finds rows for the long press.
        shadowOf(Looper.getMainLooper()).idle();
        longPress(list, 0);
        assertEquals(1, list.getCount());
        assertEquals("停车完成", text(row(list, 0), R.id.tv_title));
        // The helper's list for 1 now holds only message 102, so the delete reached the database
        // and not just the adapter.
        assertEquals("102", new NotificationDBHelper(main).getNotificationList(1).get(0).getMsgId());
        // Cancel keeps the row, while confirm empties both the list and the database and shows the
        // empty text.
        clearAll(page, R.id.text_cancel);
        assertEquals(1, list.getCount());
        clearAll(page, R.id.text_save);
        assertEquals(0, list.getCount());
        assertTrue(new NotificationDBHelper(main).getNotificationList(1).isEmpty());
        assertTrue(page.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void notificationActivityListsDeletesAndGoesBack() throws Exception {
        login("13900000001");
        startMain();
        push("showed", 101, "预约成功");
        // NotificationActivity shows the same stored notifications as the fragment and also
        // updates when a new push arrives.
        NotificationActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        ListView list = screen.findViewById(R.id.listview_notification);
        assertEquals(1, list.getCount());
        push("showed", 102, "停车完成");
        assertEquals(2, list.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        longPress(list, 1);
        assertEquals(1, list.getCount());
        // The activity has no fragment view, so its decor view serves as the root for finding the
        // clear button.
        clearAll(screen.getWindow().getDecorView(), R.id.text_save);
        assertEquals(0, list.getCount());
        click(screen, R.id.backIV);
        assertTrue(screen.isFinishing());
    }
}
