/*
 * Drives the parking-order flow on Main's map fragment under Robolectric and checks both the
 * screen and the order the server records. Each test first calls located(), which logs in, sets a
 * GPS fix and waits for park markers on the map. The helpers then tap views by id inside the
 * fragment tagged "main", read the current order id from shared preferences and fetch the newest
 * order of car 1 from AccessServer. Park answers arrive through push(), which sends the push
 * broadcast and then runs by hand the heartbeat service it starts; the marker overlay goes from 2
 * to 4 items once they are in. idleFor advances the main looper past the app's timers and
 * countdowns.
 */
package com.jalrevex.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.gg.park.dto.park.GgOrderDTO;
import com.gg.park.ifc.dto.car.QtGetCarOrderListDTO;
import com.jalrevex.AppTestCase;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.ParkAppointActivity;
import com.jalrevex.guguparkcar.ParkListActivity;
import com.jalrevex.guguparkcar.ParkToSpaceDetailActivity;
import com.jalrevex.guguparkcar.ParkingSpaceActivity;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;
import com.jalrevex.service.HeartBeatService;
import com.jalrevex.util.DensityUtil;
import com.jalrevex.view.wheelview.WheelView;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Parking orders from the map page: park now, appointment, answers from parks, choosing a park or a space, give up, re-park. */
public class ParkOrderTest extends AppTestCase {

    /**
     * Set by located(); every view helper reads through it, so located() must run before any of
     * them.
     */
    private Main main;

    /** Logged in, located between parks 1 and 2 (both online with free spaces), on the map page with the park bar. */
    private void located() throws Exception {
        login("13900000001");
        // The fix is put on the shadow location manager before Main starts, so the map page finds
        // it as the last known GPS location; parkNowPublishesTheOrderAndWaits later expects these
        // same coordinates, within 1e-5, in the published order.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9145);
        l.setLongitude(116.4075);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        // Gives any data source an empty media info, so ShadowMediaPlayer has an entry for
        // whatever sound the app plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        main = startMain();
        // marks() is null until an itemized overlay has been added, so the null check must come
        // before size().
        waitFor(() -> marks() != null && marks().size() > 0);
        idleFor(1000);
    }

    /**
     * Returns the first ItemizedOverlay on the map view, or null if there is none; callers use its
     * size as the number of park markers shown.
     */
    private ItemizedOverlay<?> marks() {
        for (Overlay o : ((MapView) find(R.id.bmapView)).getOverlays()) {
            if (o instanceof ItemizedOverlay) {
                return (ItemizedOverlay<?>) o;
            }
        }
        return null;
    }

    private View find(int id) {
        // Resolves ids in the current view of the fragment tagged "main", so the same id can match
        // a new layout after the page changes, and the result is null while the layout lacks the
        // id; assertFinishPage and the give-up and countdown tests rely on that null.
        return main.getSupportFragmentManager().findFragmentByTag("main").getView().findViewById(id);
    }

    private void tap(int id) {
        find(id).performClick();
        // Idles the main looper so that work posted by the click has run before the caller checks
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private long orderId() {
        // Stays 0 until the app has saved an order, which is what the appointment test waits on.
        return main.getSharedPreferences("lunch_pref", 0).getLong("curOrderId", 0);
    }

    /** The owner's newest order as the server keeps it. */
    private static GgOrderDTO order() throws Exception {
        // get(0) throws on an empty order list, so this is only called after an order has been
        // published.
        QtGetCarOrderListDTO qt = new QtGetCarOrderListDTO();
        qt.setCarId(1L);
        return AccessServer.getParkHistory(qt).getData().getOrderList().get(0);
    }

    /** Distance 1000 m in the settings, then "park now": parks 1 and 2 will answer, park 3 (offline) is time-limited. */
    private long parkNow() throws Exception {
        tap(R.id.tv_set);
        ViewGroup distance = ShadowDialog.getLatestDialog().findViewById(R.id.segbar_distance);
        // Child 2 of the distance bar is the option that parkNowPublishesTheOrderAndWaits later
        // reads back as a distance of 1000.0 in the order.
        distance.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The old id is kept so the wait ends only once a new order is stored; this also works on
        // re-park, when an earlier order id is already saved.
        long before = orderId();
        tap(R.id.layout_park);
        waitFor(() -> orderId() != before);
        return orderId();
    }

    /** A push text message through the XG stand-in, then the heartbeat service it starts. */
    private void push() {
        // Action of the push library's message broadcast; its receiver is expected to start
        // HeartBeatService, whose intent is checked next.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service value for the current order is its id followed by ":0:0".
        assertEquals(orderId() + ":0:0", service.getStringExtra("value"));
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and given one start command with start id 1.
        Robolectric.buildService(HeartBeatService.class, service).create().startCommand(0, 1);
    }

    private void answered() {
        push();
        // Four markers means the two answers have been added to the two markers shown while the
        // order waited.
        waitFor(() -> marks().size() == 4);
    }

    private static View popup() {
        // The time picker and the marker window are popup windows, not dialogs, so they are found
        // through the application shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** 明天 0:00 in the wheel time picker, then confirm. */
    private static void pickTomorrow() {
        // Item 1 on the day wheel is the day after the first item; the hour and minute wheels are
        // left where they start, which the appointment test expects to read as 0:00.
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(1);
        picker.findViewById(R.id.btn_datetime_sure).performClick();
    }

    private static View row(ListView list, int pos) {
        // Nothing is laid out under Robolectric, so the shadow must create the child views first;
        // otherwise getChildAt returns null.
        shadowOf(list).populateItems();
        return list.getChildAt(pos);
    }

    private void assertFinishPage(String target) throws Exception {
        // btn_park_finish only exists once the fragment has switched to the finish page.
        waitFor(() -> find(R.id.btn_park_finish) != null);
        idleFor(1000);
        assertEquals(target, text(R.id.tv_space_code));
        // Status "01" is what the server holds for an order once a park has been chosen.
        assertEquals("01", order().getStatus());
        // A route overlay on the map means the way to the chosen park is drawn.
        assertTrue(((MapView) find(R.id.bmapView)).getOverlays().stream().anyMatch(o -> o instanceof RouteOverlay));
    }

    @Test
    public void parkNowPublishesTheOrderAndWaits() throws Exception {
        located();
        assertEquals(View.VISIBLE, find(R.id.layout_bottom).getVisibility());
        long id = parkNow();
        GgOrderDTO o = order();
        assertEquals("1", o.getOrderType());
        assertEquals(1000.0, o.getDistance(), 0);
        // With no time length chosen in the settings, the order still carries a time length of 3
        // and a tip of 0.
        assertEquals(3, (int) o.getTimeLength());
        assertEquals(0.0, o.getTip(), 0);
        assertEquals(39.9145, o.getLat(), 1e-5);
        assertEquals(116.4075, o.getLng(), 1e-5);
        assertEquals("订单号：" + id, text(R.id.tv_title));
        assertEquals("发送成功，等待停车场响应", text(R.id.tv_send_status));
        // The waiting bar holding the status text is 56 dp high, converted to pixels for the
        // test's display density.
        assertEquals(DensityUtil.dip2px(main, 56), ((View) find(R.id.tv_send_status).getParent()).getLayoutParams().height);
        idleFor(1000);
        assertTrue(text(R.id.tv_time_counter).endsWith("秒"));
        // No park has answered yet, so only the two markers from start-up are shown.
        assertEquals(2, marks().size());

        tap(R.id.layout_time_limit);
        // The time-limited list holds the offline park; its row 1 shows that park's name.
        ParkListActivity list = launch(nextStarted());
        assertEquals("限时优惠停车场", ((TextView) list.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("南池子停车场", ((TextView) row(list.findViewById(R.id.park_listview), 1).findViewById(R.id.tv_parkname)).getText().toString());
    }

    /**
     * A first send with no time chosen is refused with a toast and the appointment screen stays
     * open.
     */
    @Test
    public void appointmentNeedsATimeThenPublishesTypeTwo() throws Exception {
        located();
        tap(R.id.layout_appoint);
        Intent request = nextStarted();
        ParkAppointActivity appoint = launch(request);
        click(appoint, R.id.btn_send_park);
        assertEquals("请选择停车时间", ShadowToast.getTextOfLatestToast());
        assertFalse(appoint.isFinishing());

        ((ViewGroup) appoint.findViewById(R.id.segbar_timelength)).getChildAt(1).performClick();
        ((ViewGroup) appoint.findViewById(R.id.segbar_distance)).getChildAt(2).performClick();
        ((ViewGroup) appoint.findViewById(R.id.segbar_tip)).getChildAt(1).performClick();
        // Options picked above: child 1 of time length, child 2 of distance and child 1 of tip,
        // read back below as 5, 1000.0 and 5.0.
        click(appoint, R.id.tv_park_time);
        pickTomorrow();
        assertTrue(((TextView) appoint.findViewById(R.id.tv_park_time)).getText().toString().endsWith("日0:00"));
        click(appoint, R.id.btn_send_park);
        assertTrue(appoint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(appoint).getResultCode());

        // Hands the appointment's result intent to Main as if that activity had returned; Main
        // then publishes the order, which is why the id leaves 0.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(appoint).getResultIntent());
        waitFor(() -> orderId() != 0);
        GgOrderDTO o = order();
        assertEquals("2", o.getOrderType());
        assertEquals(5, (int) o.getTimeLength());
        assertEquals(1000.0, o.getDistance(), 0);
        assertEquals(5.0, o.getTip(), 0);
        // The chosen day is tomorrow, so the stored park time lies in the future.
        assertTrue(o.getParkTime().getTime() > System.currentTimeMillis());
    }

    @Test
    public void anAppointmentPickedAfterTwentyThreeFiftyStartsAtMidnight() throws Exception {
        located();
        // The default zone is changed for this test alone and restored in the finally block, so
        // other tests keep the host zone.
        TimeZone zone = TimeZone.getDefault();
        // A zone where now plus the picker's half hour is 23:55
        long soon = System.currentTimeMillis() + 30 * 60000;
        // The offset puts soon at 23:55 local time, folded into a day: if soon is 10:00 UTC, 23:55
        // minus 10:00 gives 13h55m, which the next line folds to -10h05m, and 10:00 minus 10h05m
        // is 23:55.
        long offset = Math.floorMod((23 * 60 + 55) * 60000L - soon, 24 * 3600000L);
        // Offsets above 12 hours are shifted back by a day so the zone stays between -12 and +12
        // hours; SimpleTimeZone takes the offset as int milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 12 * 3600000L ? offset - 24 * 3600000L : offset), "test"));
        try {
            tap(R.id.layout_appoint);
            ParkAppointActivity appoint = launch(nextStarted());
            click(appoint, R.id.tv_park_time);
            // Confirms the picker without moving it, so the time it offers by default, soon, is
            // the one taken.
            popup().findViewById(R.id.btn_datetime_sure).performClick();
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(soon);
            next.add(Calendar.DAY_OF_MONTH, 1);
            // Calendar months start at 0, hence the +1; the expected label is the day after soon
            // at 0:00, not 23:55.
            assertEquals((next.get(Calendar.MONTH) + 1) + "月" + next.get(Calendar.DAY_OF_MONTH) + "日0:00",
                    ((TextView) appoint.findViewById(R.id.tv_park_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void answersFromParksAreMarkedAndCounted() throws Exception {
        located();
        parkNow();
        answered();
        // The status text counts three parks pushed to and two that answered.
        assertEquals("已推送到3个停车场，已有2个停车场响应", text(R.id.tv_send_status));
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // An answer vibrates the phone with the pattern 100, 400.
        assertArrayEquals(new long[] {100, 400}, shadowOf(vibrator).getPattern());
        // A second push for the same order adds no markers: the count stays at 4.
        push();
        idleFor(1000);
        assertEquals(4, marks().size());

        tap(R.id.layout_professional);
        ParkListActivity list = launch(nextStarted());
        assertEquals("专人服务停车场", ((TextView) list.findViewById(R.id.titleTV)).getText().toString());
        // All three parks appear in the professional-service list; the row at position 2 is the
        // one chosen.
        assertEquals(3, ((ListView) list.findViewById(R.id.park_listview)).getCount());
        View row = row(list.findViewById(R.id.park_listview), 2);
        String name = ((TextView) row.findViewById(R.id.tv_parkname)).getText().toString();
        row.findViewById(R.id.btn_park).performClick();
        waitFor(list::isFinishing);
        assertFinishPage(name);
        assertEquals(name, order().getParkName());
    }

    @Test
    public void parkHereOnAMarkerWhileTheOrderWaits() throws Exception {
        located();
        parkNow();
        // Tapping marker 1 opens its info popup, which has the park-here button.
        marks().onTap(1);
        View win = popup();
        win.findViewById(R.id.btn_park_here).performClick();
        assertFinishPage("南池子停车场(车位号:P-016)");
    }

    @Test
    public void chooseARentableSpace() throws Exception {
        located();
        parkNow();
        tap(R.id.layout_time_limit);
        ParkListActivity list = launch(nextStarted());
        // Row 0 of the time-limited list leads to that park's rentable spaces.
        row(list.findViewById(R.id.park_listview), 0).performClick();
        ParkingSpaceActivity spaces = launch(nextStarted());
        ListView rows = spaces.findViewById(R.id.listview_park_rentout);
        // The spaces load after the screen opens, so the test waits for both rows.
        waitFor(() -> rows.getCount() == 2);
        assertEquals("B2-018", ((TextView) row(rows, 0).findViewById(R.id.tv_stall)).getText().toString());
        // Clicks the item through the ListView itself, so the screen's item click listener runs.
        rows.performItemClick(row(rows, 0), 0, 0);
        // The detail screen is not started at once by the click, so the test waits until it has
        // been started.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ParkToSpaceDetailActivity detail = launch(nextStarted());
        assertEquals("B2-018", ((TextView) detail.findViewById(R.id.tv_park_space)).getText().toString());
        click(detail, R.id.btn_park);
        waitFor(detail::isFinishing);
        // Parking from the detail screen closes the space list and the park list as well, leaving
        // Main on the finish page.
        assertTrue(spaces.isFinishing() && list.isFinishing());
        assertFinishPage("王府井地下停车场");
        assertEquals("B2-018", order().getParkSpaceCode());
    }

    @Test
    public void giveUpReturnsToTheMapPage() throws Exception {
        located();
        parkNow();
        tap(R.id.tv_giveup);
        // text_save is the confirm button of the give-up dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save).performClick();
        // The park button and the menu button are back, so the fragment shows the map page again.
        assertNotNull(find(R.id.layout_park));
        assertNotNull(find(R.id.iv_sliding));
        // A failing server call ends the wait by failing the test with an AssertionError; status
        // "03" is a cancelled order.
        waitFor(() -> {
            try {
                return "03".equals(order().getStatus());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A push that arrives after the order was cancelled only shows a toast saying so.
        push();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void countdownWithAnswersAsksToChoose() throws Exception {
        located();
        parkNow();
        answered();
        // 91 seconds carry the waiting countdown to its end.
        idleFor(91000);
        assertEquals("选择一个停车场去停车吧", text(R.id.tv_send_status));
        // With answers in, the page asks the user to choose a park and offers no re-park button.
        assertNull(find(R.id.btn_repark));
    }

    @Test
    public void countdownWithoutAnswersOffersToSendAgain() throws Exception {
        located();
        long first = parkNow();
        idleFor(91000);
        // Without answers, the re-park button sends a new order of the same type "1".
        tap(R.id.btn_repark);
        waitFor(() -> orderId() != first);
        assertEquals("1", order().getOrderType());
        assertEquals("发送成功，等待停车场响应", text(R.id.tv_send_status));

        // Gives up the re-sent order so that an appointment can be published next.
        tap(R.id.tv_giveup);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_save).performClick();
        tap(R.id.layout_appoint);
        Intent request = nextStarted();
        ParkAppointActivity appoint = launch(request);
        click(appoint, R.id.tv_park_time);
        pickTomorrow();
        click(appoint, R.id.btn_send_park);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(appoint).getResultIntent());
        // The id is read just after the result is delivered and the wait is for it to change, so
        // appointed is the appointment's own order.
        long second = orderId();
        waitFor(() -> orderId() != second);
        long appointed = orderId();
        idleFor(91000);
        tap(R.id.btn_repark);
        // For an appointment, re-park opens a popup whose send button publishes again, and the new
        // order keeps type "2".
        popup().findViewById(R.id.btn_send_park).performClick();
        waitFor(() -> orderId() != appointed);
        assertEquals("2", order().getOrderType());
    }
}
