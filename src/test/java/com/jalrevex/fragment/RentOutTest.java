/*
 * Tests the rented-out spaces page, the fragment tagged "rentout" inside Main. It also covers
 * RentOutStallActivity for adding a space, ParkSearchActivity for picking the space's park and
 * ParkSpaceDetailActivity for stopping, restarting or removing one. mySpaces logs in, sets a
 * network location, starts Main through a controller, taps the spaces entry in the menu and waits
 * for the list. The list reloads on resume, so after a child screen finishes back() drives the
 * controller through pause, stop, restart and resume. Row and dialog helpers turn list rows into
 * strings and fill in or confirm the app's edit dialogs through the ids they share.
 */
package com.jalrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gg.park.ifc.dto.car.QtRemoveUserParkSpaceDTO;
import com.jalrevex.AppTestCase;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.ParkSearchActivity;
import com.jalrevex.guguparkcar.ParkSpaceDetailActivity;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.guguparkcar.RentOutStallActivity;
import com.jalrevex.service.AccessServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RentOutTest extends AppTestCase {

    /**
     * A controller rather than a bare activity, so back() can drive Main's lifecycle.
     */
    private ActivityController<Main> main;
    /**
     * Root view of the "rentout" fragment, set by mySpaces; rows(), addScreen and the empty-text
     * test read from it.
     */
    private View page;

    /** Logs in, starts from the launcher at the given position and opens "我的车位" in the menu. */
    private ListView mySpaces(String phone, int rows) throws Exception {
        login(phone);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.929);
        here.setLongitude(116.439);
        Context app = RuntimeEnvironment.getApplication();
        // The location is set on the network provider before Main starts, so the app can find it
        // when it asks for a last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        main = startMainController();
        // Gives Main 100 ms of idle time before the menu is toggled.
        idleFor(100);
        main.get().sm.toggle();
        click(main.get(), R.id.layout_park_space);
        page = main.get().getSupportFragmentManager().findFragmentByTag("rentout").getView();
        return rows(rows);
    }

    /** Back on the list (it reloads on resume) once it has the given number of rows. */
    private ListView rows(int rows) {
        ListView list = page.findViewById(R.id.listview_rentout);
        // The wait also requires the progress view to be gone, so a reload still running cannot
        // pass on the count left from before.
        waitFor(() -> list.getCount() == rows && page.findViewById(R.id.progress).getVisibility() == View.GONE);
        return list;
    }

    private ListView back(int rows) {
        // Replays what happens when a child screen closes; the resume makes the fragment load the
        // list again.
        main.pause().stop().restart().resume();
        return rows(rows);
    }


    private static String row(ListView list, int pos) {
        // Builds a fresh row from the adapter with no view to reuse, so it works without laid-out
        // children; the fields are name, space code, earnings, rent status and audit, each
        // separated by one space.
        View v = list.getAdapter().getView(pos, null, list);
        return text(v, R.id.tv_parkname) + " " + text(v, R.id.tv_stall) + " " + text(v, R.id.tv_earnings) + " "
                + text(v, R.id.tv_rentout_status) + " " + text(v, R.id.tv_audit);
    }

    /** Taps a row and opens the dialog it shows; types the text, if any, and saves. */
    private static Dialog dialog(Activity a, int id, String typed) {
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        // With null typed the dialog is left open, so the caller can tap one of its options or
        // read its field.
        if (typed != null) {
            ((EditText) d.findViewById(R.id.edit_content)).setText(typed);
            d.findViewById(R.id.text_save).performClick();
        }
        return d;
    }

    private static void choose(Activity a, int id, int option) {
        // The option id names a view inside the dialog, such as the weekly or the female choice.
        dialog(a, id, null).findViewById(option).performClick();
    }

    /** Taps the button, confirms its dialog and returns the dialog's question. */
    private static String confirm(Activity a, int id) {
        Dialog d = dialog(a, id, null);
        d.findViewById(R.id.text_save).performClick();
        // The title is read after the save click; the dialog object still holds its views.
        return ((TextView) d.findViewById(R.id.text_title)).getText().toString();
    }

    private RentOutStallActivity addScreen() throws Exception {
        page.findViewById(R.id.tv_add_stall).performClick();
        // Launches the intent the fragment started for the add screen.
        return launch(nextStarted());
    }

    private static void search(ParkSearchActivity search, String name) {
        ((EditText) search.findViewById(R.id.et_park_search)).setText(name);
        click(search, R.id.btn_search_park);
    }

    /** Picks the park in ParkSearchActivity by name, after a search that finds none; returns the first park shown. */
    private static String pickPark(RentOutStallActivity stall, String miss, String name) throws Exception {
        click(stall, R.id.layout_park_name);
        Intent request = nextStarted();
        ParkSearchActivity search = launch(request);
        ListView list = search.findViewById(R.id.listview_park);
        // The search screen shows parks before any search, and the wait is for them to arrive.
        waitFor(() -> list.getCount() > 0);
        if (miss != null) {
            search(search, miss);
            // A search with no match shows this empty text instead of rows.
            waitFor(() -> "无搜索结果，请重试".equals(text(search, R.id.tv_empty)));
        }
        search(search, name);
        waitFor(() -> list.getCount() > 0);
        // The name is read from row 0 before the click, since that row is the park that gets
        // picked.
        String first = text(list.getAdapter().getView(0, null, list), R.id.tv_park_name);
        shadowOf(list).performItemClick(0);
        assertTrue(search.isFinishing());
        // Delivers the search screen's result to the add screen as its activity result, as the
        // framework would when the search closes.
        shadowOf(stall).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return first;
    }

    private static void pull(View v) {
        // All events share one timestamp; the finger goes down at y 10, moves from 60 to 760 in
        // steps of 100 and lifts at 800, a 790 px downward drag that SwipeRefreshLayout takes as a
        // pull to refresh.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 800; y += 100) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    @Test
    public void mySpacesFromTheMenu() throws Exception {
        ListView list = mySpaces("13900000001", 3);
        assertFalse(main.get().findViewById(R.id.left_menu).isShown());
        // Row 0 is a space open for rent and row 2 one whose renting has been stopped; both are
        // audited.
        assertEquals("王府井地下停车场 B2-018 120.0元 可出租 已审核", row(list, 0));
        assertEquals("南池子停车场 A-021 36.0元 已停止出租 已审核", row(list, 2));
        page.findViewById(R.id.iv_sliding).performClick();
        assertTrue(main.get().findViewById(R.id.left_menu).isShown());

        // Removes space 12 directly on the server, so the refresh must show one row fewer, 2
        // instead of 3.
        QtRemoveUserParkSpaceDTO elsewhere = new QtRemoveUserParkSpaceDTO();
        elsewhere.setId(12L);
        AccessServer.removeParkSpace(elsewhere);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_container);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames: the spinner's animation, whose end calls the listener, never ends
        ((SwipeRefreshLayout.OnRefreshListener) main.get().getSupportFragmentManager().findFragmentByTag("rentout")).onRefresh();
        rows(2);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void newOwnerSeesTheEmptyText() throws Exception {
        mySpaces("13900000077", 0);
        // An owner with no spaces sees this empty text in place of rows.
        assertEquals("暂无车位信息", text(page, R.id.tv_empty));
    }

    @Test
    public void addASpaceNearHere() throws Exception {
        mySpaces("13900000001", 3);
        RentOutStallActivity stall = addScreen();
        // The search for the word "park" returns the park nearest the set location as its first
        // row.
        assertEquals("朝阳门停车场", pickPark(stall, null, "停车场"));
        assertEquals("13900000001", text(stall, R.id.tv_phone));
        dialog(stall, R.id.layout_stall, "C-101");
        Dialog price = dialog(stall, R.id.layout_price, null);
        EditText typed = price.findViewById(R.id.edit_content);
        // Once the park is chosen, the price dialog starts with the value 9.0, which the test
        // replaces with 15.
        assertEquals("9.0", typed.getText().toString());
        typed.setText("15");
        price.findViewById(R.id.text_save).performClick();
        choose(stall, R.id.layout_day_type, R.id.tv_week);
        dialog(stall, R.id.layout_name, "王芳");
        choose(stall, R.id.layout_sex, R.id.tv_woman);
        dialog(stall, R.id.layout_phone, "13900000099");
        click(stall, R.id.btn_rentout_sure);
        waitFor(stall::isFinishing);

        ListView list = back(4);
        // The new space is added as the last row with earnings 0.0, open for rent and waiting for
        // audit.
        assertEquals("朝阳门停车场 C-101 0.0元 可出租 待审核", row(list, 3));
        ParkSpaceDetailActivity detail = detail(list, 3);
        assertEquals("全周出租 15.0元/每小时 13900000099", text(detail, R.id.tv_day_type) + " " + text(detail, R.id.tv_price) + " "
                + text(detail, R.id.tv_car_phone));
    }

    @Test
    public void addIsRefusedUntilParkCodePriceAndDayTypeAreSet() throws Exception {
        mySpaces("13900000001", 3);
        RentOutStallActivity stall = addScreen();
        EditText unset = dialog(stall, R.id.layout_price, null).findViewById(R.id.edit_content);
        // Before a park is chosen, the price dialog starts empty.
        assertEquals("", unset.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The send button checks in order park, space code, price and day type, and each toast
        // below is the first one still missing.
        click(stall, R.id.btn_rentout_sure);
        assertEquals("请选择停车场", ShadowToast.getTextOfLatestToast());
        assertEquals("东单停车楼", pickPark(stall, "无此停车场", "东单"));
        click(stall, R.id.btn_rentout_sure);
        assertEquals("请选择车位", ShadowToast.getTextOfLatestToast());
        dialog(stall, R.id.layout_stall, "C-102");
        Dialog price = dialog(stall, R.id.layout_price, "");
        // Saving an empty price toasts and leaves the dialog open, so the test dismisses it
        // itself.
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        price.dismiss();
        click(stall, R.id.btn_rentout_sure);
        assertEquals("请输入单价", ShadowToast.getTextOfLatestToast());
        dialog(stall, R.id.layout_price, "9");
        click(stall, R.id.btn_rentout_sure);
        assertEquals("请选择日期类型", ShadowToast.getTextOfLatestToast());
    }

    private ParkSpaceDetailActivity detail(ListView list, int pos) throws Exception {
        shadowOf(list).performItemClick(pos);
        ParkSpaceDetailActivity detail = launch(nextStarted());
        // The detail screen fills its fields after it opens, so the wait is for the earnings text
        // to be set.
        waitFor(() -> !"".equals(text(detail, R.id.tv_earnings)));
        return detail;
    }

    @Test
    public void stopAndStartRentingThenRemove() throws Exception {
        ListView list = mySpaces("13900000001", 3);
        ParkSpaceDetailActivity detail = detail(list, 0);
        assertEquals("王府井地下停车场 B2-018 全周出租 6.0元/每小时 120.0元 13900000001", text(detail, R.id.tv_parkname) + " "
                + text(detail, R.id.tv_stall_code) + " " + text(detail, R.id.tv_day_type) + " " + text(detail, R.id.tv_price)
                + " " + text(detail, R.id.tv_earnings) + " " + text(detail, R.id.tv_car_phone));
        assertEquals("您确定停止出租该车位吗？", confirm(detail, R.id.btn_stop_rent));
        waitFor(detail::isFinishing);
        assertEquals("已停止出租", ShadowToast.getTextOfLatestToast());
        back(3);
        // The stopped state only shows once the reload after resume has finished, hence the wait
        // on the row text.
        waitFor(() -> row(list, 0).endsWith("已停止出租 已审核"));

        ParkSpaceDetailActivity again = detail(list, 0);
        assertEquals("开始出租", text(again, R.id.btn_stop_rent));
        assertEquals("您确定开始出租该车位吗？", confirm(again, R.id.btn_stop_rent));
        waitFor(again::isFinishing);
        back(3);
        waitFor(() -> row(list, 0).endsWith("可出租 已审核"));

        ParkSpaceDetailActivity removed = detail(list, 1);
        assertEquals("确定移除该车位吗", confirm(removed, R.id.tv_remove));
        waitFor(removed::isFinishing);
        assertEquals("车位已删除", ShadowToast.getTextOfLatestToast());
        // Removing one space leaves two rows; the park of the remaining row 1 is read back.
        assertEquals("南池子停车场", text(back(2).getAdapter().getView(1, null, list), R.id.tv_parkname));
    }

    @Test
    public void detailWithoutAStatusOffersToStopRenting() throws Exception {
        mySpaces("13900000001", 3);
        // Opened directly with space id 11 and no status extra; the button then offers to stop
        // renting.
        ParkSpaceDetailActivity detail = launch(new Intent(main.get(), ParkSpaceDetailActivity.class).putExtra("spaceId", 11L));
        assertEquals("您确定停止出租该车位吗？", confirm(detail, R.id.btn_stop_rent));
        waitFor(detail::isFinishing);
        assertEquals("已停止出租", ShadowToast.getTextOfLatestToast());
    }
}
