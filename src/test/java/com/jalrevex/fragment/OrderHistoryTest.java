/*
 * Creates orders by calling AccessServer directly against the test server, then opens the
 * order-history page from Main's side menu and checks its rows, pull-to-refresh, next-page loading
 * and the PayAndEvaluate screen's evaluation and payment. The main, page and list fields are set
 * by openHistory and read by row, text, rows, open, back and pull, so openHistory has to run
 * first. settle is the sync point used after every step that sends requests: it waits for the
 * queued AsyncTasks and then drains the main looper. PayTask.setPaid switches the payment answer,
 * and the @After method sets it back so a paid test does not affect the next one.
 */
package com.jalrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gg.park.dto.park.GgOrderDTO;
import com.gg.park.ifc.dto.car.QtConfirmParkOrderDTO;
import com.gg.park.ifc.dto.car.QtGetCarOrderListDTO;
import com.gg.park.ifc.dto.car.QtParkFinishDTO;
import com.gg.park.ifc.dto.car.QtPublishOrderDTO;
import com.gg.park.ifc.dto.car.QtVerifyParkDTO;
import com.jalrevex.AppTestCase;
import com.jalrevex.common.AppContext;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.PayAndEvaluate;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class OrderHistoryTest extends AppTestCase {

    private AppContext app;
    /**
     * The controller is kept so that Main can be paused while PayAndEvaluate is in front and
     * resumed when it closes.
     */
    private ActivityController<Main> main;
    private View page;
    private ListView list;

    @Before
    public void logIn() throws Exception {
        // login returns the AppContext whose car id and access token go into every request built
        // below.
        app = login("13900000001");
    }

    @After
    public void unpay() {
        PayTask.setPaid(false);
    }

    /** Parks at once (021025) and finishes there (021008), as the map page does. */
    private long park(long parkId) throws Exception {
        QtConfirmParkOrderDTO q = new QtConfirmParkOrderDTO();
        q.setCarId(app.getCarId());
        q.setParkId(parkId);
        q.setLat(39.915);
        q.setLng(116.404);
        // The parking call returns the new order id, which is then finished at the same park and
        // passed on as the result.
        return finish(AccessServer.parkHereDirect(q).getData().getOrderId(), parkId);
    }

    /** Books a park time with a tip (021005), parks at park 2 and finishes there. */
    private long book(double tip, Date parkTime) throws Exception {
        QtPublishOrderDTO q = new QtPublishOrderDTO();
        q.setCarId(app.getCarId());
        q.setLat("39.915");
        q.setLng("116.404");
        q.setDistance(2000.0);
        q.setTip(tip);
        q.setOrderType("2");
        q.setParkTime(parkTime);
        // The booked order's id is used again to park at park 2 and to finish there, which is why
        // the history row shows park 2's name.
        long booked = AccessServer.parkNow(q).getData().getOrderId();
        QtVerifyParkDTO v = new QtVerifyParkDTO();
        v.setOrderId(booked);
        v.setParkId(2L);
        assertEquals("1", AccessServer.parkHere(v).getResponseCode());
        return finish(booked, 2);
    }

    private long finish(long orderId, long parkId) throws Exception {
        QtParkFinishDTO q = new QtParkFinishDTO();
        q.setOrderId(orderId);
        q.setParkId(parkId);
        q.setCarId(app.getCarId());
        q.setAt(app.getAccessToken());
        // Finishing needs the access token as well as the car id, and the test fails here unless
        // the response code is "1".
        assertEquals("1", AccessServer.parkFinish(q).getResponseCode());
        return orderId;
    }

    private GgOrderDTO order(int pos) throws Exception {
        QtGetCarOrderListDTO q = new QtGetCarOrderListDTO();
        q.setCarId(app.getCarId());
        return AccessServer.getParkHistory(q).getData().getOrderList().get(pos);
    }

    /** From the launcher to Main, then the side menu's entry "order"; waits for the list's replies. */
    private void openHistory() throws Exception {
        main = startMainController();
        click(main.get(), R.id.iv_sliding);
        click(main.get(), R.id.tv_order);
        page = main.get().getSupportFragmentManager().findFragmentByTag("order").getView();
        list = page.findViewById(R.id.pullrefresh);
        // The list's requests are still pending after the menu tap, so settle is what lets the
        // rows arrive.
        settle();
    }

    /** Waits until the AsyncTasks queued so far have answered. */
    private static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in the order they were queued, so this marker
        // only runs after every task queued before it. Draining the looper afterwards delivers
        // their onPostExecute results.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int pos) {
        // Only rows that are on screen are children, so this subtracts the first visible position,
        // as in the news test.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private String text(int pos, int id) {
        return ((TextView) row(pos).findViewById(id)).getText().toString();
    }

    private int rows() {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Taps the row while Main pauses under the screen it starts. */
    private PayAndEvaluate open(int pos) throws Exception {
        shadowOf(list).performItemClick(pos);
        main.pause();
        return launch(nextStarted());
    }

    private void back(PayAndEvaluate pay) {
        click(pay, R.id.backIV);
        assertTrue(pay.isFinishing());
        main.resume();
        settle();
    }

    /** A finger drawn down the view from y = from to y = to. */
    private void drag(View v, int from, int to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // y moves 10 pixels per 20 ms toward to, so the distance has to be a multiple of 10 for y
        // to reach to. Dragging from 50 to 450 sends 40 moves.
        for (int y = from; y != to; y += Integer.signum(to - from) * 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, to, 0));
        // Letting 2 seconds pass gives the list's fling or the spinner time to act before the
        // replies are awaited.
        idleFor(2000);
        settle();
    }

    /** Pulls the layout down until its spinner turns. */
    private void pull(int id) {
        SwipeRefreshLayout swipe = page.findViewById(id);
        // A 400-pixel downward drag from near the top is what starts the spinner.
        drag(swipe, 50, 450);
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never ends to call the listener itself
        ((SwipeRefreshLayout.OnRefreshListener) main.get().getSupportFragmentManager().findFragmentByTag("order")).onRefresh();
        settle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void historyListsTheOrdersNewestFirstAndTheMenuButtonOpensTheMenu() throws Exception {
        // The booked order is created second, so it is listed first, above the order parked
        // directly.
        long now = park(1);
        Date parkTime = new Date();
        long booked = book(5.0, parkTime);

        openHistory();
        assertEquals(2, rows());
        assertEquals(new SimpleDateFormat("M月d日 HH:mm").format(parkTime), text(0, R.id.tv_park_time));
        assertEquals("东单停车楼", text(0, R.id.tv_park_name));
        assertEquals("订单号" + booked, text(0, R.id.orderIdTV));
        // The tip of 5.0 is shown as a whole number.
        assertEquals("加价5元", text(0, R.id.tipTV));
        assertEquals("未评价", text(0, R.id.tv_eval_status));
        assertEquals(R.drawable.park_yuyue, shadowOf(row(0).findViewById(R.id.text_book_flag).getBackground()).getCreatedFromResId());
        assertEquals("王府井地下停车场", text(1, R.id.tv_park_name));
        assertEquals("订单号" + now, text(1, R.id.orderIdTV));
        assertEquals(R.drawable.park_ma, shadowOf(row(1).findViewById(R.id.text_book_flag).getBackground()).getCreatedFromResId());

        View menu = main.get().findViewById(R.id.left_menu);
        assertFalse(menu.isShown());
        page.findViewById(R.id.iv_sliding).performClick();
        assertTrue(menu.isShown());
    }

    @Test
    public void aTipOfTenShowsWholeAndARecycledRowKeepsNoOldTip() throws Exception {
        park(1);
        book(12.0, new Date());
        openHistory();
        // A tip of 12.0 also shows without a decimal part.
        assertEquals("加价12元", text(0, R.id.tipTV));
        // the list hands the first row's view over to the order without a tip
        View recycled = list.getAdapter().getView(1, row(0), list);
        // The order without a tip shows empty text in the reused view, so the adapter clears the
        // tip field rather than leaving the old one.
        assertEquals("", ((TextView) recycled.findViewById(R.id.tipTV)).getText().toString());
    }

    @Test
    public void noOrdersShowsTheEmptyTextAndPullingReloads() throws Exception {
        openHistory();
        assertEquals(0, rows());
        assertEquals("暂无历史订单", ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());
        long orderId = park(6);
        // With no rows the list is hidden behind the empty layout, so the pull goes to that
        // layout. Once rows exist the pull goes to swipe_container.
        pull(R.id.layout_empty);
        assertEquals(1, rows());
        assertEquals("订单号" + orderId, text(0, R.id.orderIdTV));
        park(6);
        pull(R.id.swipe_container);
        assertEquals(2, rows());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        park(6);
        openHistory();
        // A single order fills less than a page, so no footer is added.
        assertEquals(0, list.getFooterViewsCount());
        for (int i = 0; i < 10; i++) {
            park(6);
        }
        // There are 11 orders now, and the refresh loads only the first page of 10.
        pull(R.id.swipe_container);
        assertEquals(10, rows());
        offline(true);
        // One drag may not reach the end of the list, so it drags upward up to 10 times until the
        // failure toast appears.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            drag(list, 400, 0);
        }
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        offline(false);
        // After going back online, drags repeat until the 11th row loads, and then the footer
        // shows the load_full text.
        for (int i = 0; i < 10 && rows() == 10; i++) {
            drag(list, 400, 0);
        }
        assertEquals(11, rows());
        TextView footer = page.findViewById(R.id.pulldown_footer_text);
        assertEquals(app.getString(R.string.load_full), footer.getText().toString());

        back(open(10));
        assertEquals(10, rows());
    }

    @Test
    public void aRowOpensPayAndEvaluateWithTheOrderAndBackReturns() throws Exception {
        long orderId = park(1);
        openHistory();
        shadowOf(list).performItemClick(0);
        Intent intent = nextStarted();
        // The row passes its order id to PayAndEvaluate as the orderId extra.
        assertEquals(orderId, intent.getLongExtra("orderId", -1));
        PayAndEvaluate pay = launch(intent);
        assertEquals("订单号：" + orderId, ((TextView) pay.findViewById(R.id.tv_orderid)).getText().toString());
        assertEquals("王府井地下停车场", ((TextView) pay.findViewById(R.id.tv_park_name)).getText().toString());
        click(pay, R.id.backIV);
        assertTrue(pay.isFinishing());
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag("order"));
    }

    @Test
    public void evaluatingMarksTheOrderAndASecondEvaluationIsRefused() throws Exception {
        long first = park(1);
        long second = park(2);
        openHistory();
        // The order parked second is the newest, so row 0 is that one.
        PayAndEvaluate pay = open(0);
        ((RatingBar) pay.findViewById(R.id.mannerStar).findViewById(R.id.myRatingBar)).setRating(4);
        ((RatingBar) pay.findViewById(R.id.serviceStar).findViewById(R.id.myRatingBar)).setRating(5);
        ((RatingBar) pay.findViewById(R.id.priceStar).findViewById(R.id.myRatingBar)).setRating(3);
        ((EditText) pay.findViewById(R.id.evaluateEditText)).setText("车位好找");
        click(pay, R.id.submitButton);
        settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.findViewById(R.id.submitButton).isEnabled());
        // The server saves the first rating, 4, as the order's car evaluation star.
        assertEquals(4.0, order(0).getCarEvalStar(), 0);
        back(pay);
        // The resume in back reloads the list, so the evaluated order now shows as evaluated while
        // the other still does not.
        assertEquals("订单号" + second, text(0, R.id.orderIdTV));
        assertEquals("已评价", text(0, R.id.tv_eval_status));
        assertEquals("订单号" + first, text(1, R.id.orderIdTV));
        assertEquals("未评价", text(1, R.id.tv_eval_status));

        pay = open(0);
        // Submitting again for the same order is refused with a toast, and the button stays
        // enabled.
        click(pay, R.id.submitButton);
        settle();
        assertEquals("该订单已评价", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.findViewById(R.id.submitButton).isEnabled());
    }

    @Test
    public void anUnpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        park(1);
        openHistory();
        PayAndEvaluate pay = open(0);
        click(pay, R.id.btn_pay);
        // An empty amount is refused with a toast.
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_money)).setText("10");
        click(pay, R.id.btn_pay);
        settle();
        // PayTask answers unpaid unless setPaid(true) was called, so the button stays and the
        // server's pay flag stays "0".
        assertEquals("支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
        assertNotNull(pay.findViewById(R.id.btn_pay));
        assertEquals("0", order(0).getPayFlag());
    }

    @Test
    public void aPaidAnswerUploadsTheRecordAndShowsTheResult() throws Exception {
        park(1);
        openHistory();
        PayAndEvaluate pay = open(0);
        PayTask.setPaid(true);
        ((EditText) pay.findViewById(R.id.et_money)).setText("10");
        click(pay, R.id.btn_pay);
        settle();
        assertEquals("支付成功：10元", ((TextView) pay.findViewById(R.id.tv_pay_result)).getText().toString());
        // After a paid answer the pay button is gone from the layout, and the server's pay flag
        // reads "1".
        assertEquals(null, pay.findViewById(R.id.btn_pay));
        assertEquals("1", order(0).getPayFlag());
    }
}
