/*
 * Drives Main's map page under Robolectric against the test server, using shadowed location,
 * geocoder, overlays, popups, dialogs and toasts. Each test calls start, or finishPage, which logs
 * in first. This puts a GPS fix at one point, feeds the geocoder, opens Main and waits until five
 * park markers exist. Helpers read back what the page shows: marker colours and price tiers from a
 * drawn bitmap, the pin label, the latest popup, and orders fetched straight from the server. The
 * tests then click through the page's features and check both the screen and the server's state.
 */
package com.jalrevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.gg.park.dto.park.GgOrderDTO;
import com.gg.park.ifc.dto.car.QtGetCarOrderListDTO;
import com.jalrevex.AppTestCase;
import com.jalrevex.common.AppContext;
import com.jalrevex.guguparkcar.BNavigatorActivity;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.POISearchActivity;
import com.jalrevex.guguparkcar.PayAndEvaluate;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map page: locate, parks around the pin, its address, place search, settings, park popup, quick park, route, navigation, call, finish, plate. */
public class MapPageTest extends AppTestCase {

    /**
     * Robolectric's application, cast to the app's own class for its fields and preferences.
     */
    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
    /**
     * Shadowed in start to fake GPS fixes and provider state.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private Main main;
    private MapView map;

    /** GPS on at the point, the device's geocoder answering the places; the map page up with the parks around the point drawn. */
    private void start(Address... places) throws Exception {
        // GPS must be enabled and hold a last fix before Main starts, so the page can locate
        // itself right away.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.915, 116.404));
        // A fresh map manager is created per test, before places is called, because places feeds
        // this manager's geocoder.
        app.mBMapManager = new BMapManager(app);
        places(places);
        main = startMain();
        map = main.findViewById(R.id.bmapView);
        // The tests expect five parks around this point, so waiting for five markers ensures the
        // park search has returned before any test acts.
        waitFor(() -> parks().size() == 5);
        // Runs a further second of queued main-looper work.
        idleFor(1000);
    }

    private static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The fix is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private void places(Address... places) {
        // Replaces the geocoder's answers for every later lookup. Passing no places makes lookups
        // find nothing.
        shadowOf(app.mBMapManager.getGeocoder()).setFromLocation(Arrays.asList(places));
    }

    private static Address place(String name, String line, double lat, double lon) {
        // Sets only the feature name, the first address line and the coordinates.
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLatitude(lat);
        a.setLongitude(lon);
        return a;
    }

    private ItemizedOverlay<?> parks() {
        // The park markers are the map's first overlay.
        return (ItemizedOverlay<?>) map.getOverlays().get(0);
    }

    /** Supply colour and price tier of each park marker, as drawn. */
    private String looks() {
        // Draws the map into a bitmap whose shadow description records the drawn resources, so the
        // marker images can be read back in drawing order.
        Bitmap b = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(b));
        // Each map_point_<colour> match adds the supply colour and each gold_<digit> match adds
        // the price tier, giving for example "green 2 yellow 2".
        Matcher m = Pattern.compile("map_point_(green|yellow|red)|gold_(\\d)").matcher(shadowOf(b).getDescription());
        List<String> looks = new ArrayList<>();
        while (m.find()) {
            looks.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return String.join(" ", looks);
    }

    /** A finger drags the map by dx pixels and lets go. */
    private void drag(float dx) {
        // The drag starts at three quarters of the map's width and height. A dx of -1000 moves the
        // finger 1000 px to the left.
        float x = map.getWidth() * 3 / 4f, y = map.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp, and the single move carries the whole distance.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y, 0));
        // 1.5 s of looper time lets the page react to the end of the drag.
        idleFor(1500);
    }


    private String label() {
        // The pin's address label, found inside the map view.
        return text(map, R.id.tv_add_pop);
    }

    /** The map page header's settings button (the menu behind has a tv_set too). */
    private View setButton() {
        return main.findViewById(R.id.header).findViewById(R.id.tv_set);
    }

    private static View popup() {
        // The content of the most recently shown popup window, which is the park popup after a
        // marker tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static GgOrderDTO order() throws Exception {
        QtGetCarOrderListDTO qt = new QtGetCarOrderListDTO();
        // Reads the first order in car 1's history straight from the server, without going through
        // the page.
        qt.setCarId(1L);
        return AccessServer.getParkHistory(qt).getData().getOrderList().get(0);
    }

    /** Taps the park's marker and "park here" in its popup. */
    private void parkHere(int marker) {
        // The tap opens the popup whose button is clicked next.
        parks().onTap(marker);
        popup().findViewById(R.id.btn_park_here).performClick();
    }

    /** Owner 1 quick-parks at park 1 (王府井) and gets the finish page with the route. */
    private void finishPage() throws Exception {
        login("13900000001");
        start();
        parkHere(0);
        // The finish button and a third overlay, the route, show that the order has been placed.
        waitFor(() -> main.findViewById(R.id.btn_park_finish) != null && map.getOverlays().size() == 3);
        idleFor(1000);
    }

    @Test
    public void locateMeCentresTheMapOnThePositionAndKeepsIt() throws Exception {
        start();
        // A new fix arrives after the page is up.
        shadowOf(locations).simulateLocation(fix(39.93, 116.44));
        idleFor(1000);
        // Latitudes are in microdegrees, so 39.915 becomes 39915000. The map stays at the start
        // point despite the new fix.
        assertEquals(39915000, map.getMapCenter().getLatitudeE6());
        // Only the locate button moves the map to the latest fix.
        click(main, R.id.btn_loc);
        waitFor(() -> map.getMapCenter().getLatitudeE6() == 39930000);
        assertEquals(116440000, map.getMapCenter().getLongitudeE6());
        assertEquals(116440000, app.getCurrentLocation().getLongitudeE6());
        // The new position is also stored in the location preferences, in microdegrees.
        SharedPreferences saved = app.getSharedPreferences("location", Context.MODE_PRIVATE);
        assertEquals(39930000, saved.getInt("lat", 0));
        assertEquals(116440000, saved.getInt("lon", 0));
    }

    @Test
    public void parksAroundThePinFollowTheMapWithTheirSupplyAndPrice() throws Exception {
        start();
        // Lists the five markers in drawing order, each colour followed by its price tier.
        assertEquals("green 2 green 3 yellow 2 red 2 yellow 2", looks());
        // Dragging left by 1000 px moves the pin to an area where only two parks lie.
        drag(-1000);
        waitFor(() -> parks().size() == 2);
        assertEquals("yellow 2 green 2", looks());
    }

    @Test
    public void pinLabelShowsTheAddressOfThePinPoint() throws Exception {
        // The label shows the first address line of the geocoder's answer, not its feature name.
        start(place("王府井", "东城区王府井大街1号", 39.915, 116.404));
        assertEquals("东城区王府井大街1号", label());
        places(place("东单", "东城区东单北大街", 39.915, 116.414));
        drag(-1000);
        // waitFor is needed because the address lookup after a drag finishes asynchronously.
        waitFor(() -> "东城区东单北大街".equals(label()));

        // With no geocoder answer, the label falls back to its loading text.
        places();
        drag(1000);
        assertEquals("位置获取中...", label());
        // Tapping the label opens the place search. With no geocoder results it shows the empty
        // message and hides its progress bar.
        main.findViewById(R.id.tv_add_pop).performClick();
        POISearchActivity search = launch(nextStarted());
        View page = search.getWindow().getDecorView();
        waitFor(() -> "无搜索结果，请重试".equals(text(page, R.id.tv_empty)));
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void placeSearchListsSearchesAndMovesTheMapToThePickedPlace() throws Exception {
        start(place("王府井", "东城区王府井大街1号", 39.915, 116.404), place("东方新天地", "东长安街1号", 39.9135, 116.4095));
        main.findViewById(R.id.tv_add_pop).performClick();
        Intent request = nextStarted();
        // The search request carries the pin's latitude.
        assertEquals(39.915, request.getDoubleExtra("lat", 0), 1e-9);
        POISearchActivity search = launch(request);
        ListView list = search.findViewById(R.id.listview_poi);
        // The search first lists whatever the geocoder returns for the pin, which here is both
        // places.
        waitFor(() -> list.getCount() == 2);
        EditText keyword = search.findViewById(R.id.et_ParkAddr);
        keyword.setText("");
        // An empty keyword is refused with a toast and no search is made.
        click(search, R.id.btn_sure);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        places();
        keyword.setText("无名地");
        click(search, R.id.btn_sure);
        waitFor(() -> "无搜索结果，请重试".equals(text(search.getWindow().getDecorView(), R.id.tv_empty)));
        assertEquals(0, list.getCount());
        places(place("朝阳门", "朝阳区朝阳门外大街", 39.93, 116.44));
        keyword.setText("朝阳门");
        click(search, R.id.btn_sure);
        waitFor(() -> list.getCount() == 1);
        // Picking a place finishes the search. Its result is then handed back to Main by hand.
        shadowOf(list).performItemClick(0);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleFor(500);
        // Main centres on the picked place, where only one park lies nearby.
        waitFor(() -> map.getMapCenter().getLatitudeE6() == 39930000 && parks().size() == 1);
        // The label now shows the picked place's feature name instead of an address line.
        assertEquals("朝阳门", label());
    }

    @Test
    public void settingsSetTimeLengthDistanceAndTip() throws Exception {
        start();
        setButton().performClick();
        // The latest dialog is the settings dialog that was just opened.
        Dialog set = ShadowDialog.getLatestDialog();
        ((ViewGroup) set.findViewById(R.id.segbar_timelength)).getChildAt(3).performClick();
        ((ViewGroup) set.findViewById(R.id.segbar_distance)).getChildAt(1).performClick();
        ((ViewGroup) set.findViewById(R.id.segbar_tip)).getChildAt(1).performClick();
        // Segments 3, 1 and 1 are confirmed, and the test expects time length 12, distance 800 and
        // tip 5 on the application. The dialog closes.
        set.findViewById(R.id.btn_sure).performClick();
        assertFalse(set.isShowing());
        assertEquals(12, (int) app.timeLength);
        assertEquals(800.0, app.distance, 0);
        assertEquals(5.0, app.tip, 0);
        // Reopening the settings shows the saved distance segment as selected.
        setButton().performClick();
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.segbar_distance)).getChildAt(1).isSelected());
    }

    @Test
    public void markerOpensTheParkPopupAndItsPhoneDials() throws Exception {
        start();
        parks().onTap(0);
        View pop = popup();
        // The popup for marker 0 shows that park's name, address, day and night prices, and
        // distance in metres.
        assertEquals("王府井地下停车场", text(pop, R.id.tv_park_name));
        assertEquals("东城区王府井大街88号", text(pop, R.id.tv_park_address));
        assertEquals("10.0", text(pop, R.id.tv_day_price));
        assertEquals("5.0", text(pop, R.id.tv_night_price));
        assertEquals("280米", text(pop, R.id.tv_distance));
        // The discount card button is enabled for this park, but not for the park behind marker 1.
        assertTrue(pop.findViewById(R.id.btn_buy_discount_card).isEnabled());
        // The phone field starts the dialer intent with the park's number.
        pop.findViewById(R.id.tv_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65120001", dial.getDataString());
        // Cancel closes the popup, and the next tap opens a new one for marker 1.
        pop.findViewById(R.id.iv_cancel).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        parks().onTap(1);
        assertEquals("天安门东停车场", text(popup(), R.id.tv_park_name));
        assertEquals("010-65120004", text(popup(), R.id.tv_phone));
        assertFalse(popup().findViewById(R.id.btn_buy_discount_card).isEnabled());
    }

    @Test
    public void quickParkCreatesTheOrderAndDrawsTheRouteUnlessTheParkIsFull() throws Exception {
        login("13900000001");
        start();
        // Marker 1's park is full, so a toast refuses it. The settings button is still present, so
        // the map page stays.
        parkHere(1);
        waitFor(() -> "天安门东停车场车位已满".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(setButton() != null);
        parkHere(0);
        waitFor(() -> main.findViewById(R.id.btn_park_finish) != null && map.getOverlays().size() == 3);
        GgOrderDTO o = order();
        // Marker 0 is park 1, and the order is placed at the pin's coordinates.
        assertEquals(1L, (long) o.getParkId());
        assertEquals(39.915, o.getLat(), 1e-9);
        assertEquals(116.404, o.getLng(), 1e-9);
        // The title switches to the order number, and the pin label is removed.
        assertEquals("订单号：" + o.getOrderId(), text(main.getWindow().getDecorView(), R.id.tv_title));
        assertNull(main.findViewById(R.id.tv_add_pop));
        // The third overlay is the route. Its span of 2000 microdegrees each way matches the 0.002
        // degree step to the end point that the navigator test shows.
        RouteOverlay route = (RouteOverlay) map.getOverlays().get(2);
        assertEquals(2000, route.getLatSpanE6());
        assertEquals(2000, route.getLonSpanE6());
        // After another second, the space code field shows the park's name.
        idleFor(1000);
        assertEquals("王府井地下停车场", text(main.getWindow().getDecorView(), R.id.tv_space_code));
    }

    @Test
    public void finishPageBarLaunchesTheNavigatorWithTheRoute() throws Exception {
        finishPage();
        ((View) main.findViewById(R.id.notification).getParent()).performClick();
        // Tapping the bar that holds the notification view starts the navigator.
        idleFor(100);
        Intent navi = nextStarted();
        assertEquals(BNavigatorActivity.class.getName(), navi.getComponent().getClassName());
        BNavigatorActivity shown = launch(navi);
        String route = ((TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The navigator's text runs from the pin to a point 0.002 degrees further north and east.
        assertEquals("起点：39.915, 116.404\n终点：39.917, 116.406", route);
        // Pressing back finishes the navigator.
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void callDialsTheChosenPark() throws Exception {
        finishPage();
        // Calling dials the chosen park's number, the same number its popup shows.
        click(main, R.id.btn_call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65120001", dial.getDataString());
    }

    @Test
    public void finishParkingOpensPaymentAndReturnsToTheMap() throws Exception {
        finishPage();
        // The order id is read before finishing so it can be compared with the payment intent.
        long orderId = order().getOrderId();
        click(main, R.id.btn_park_finish);
        // The settings button coming back marks the return to the map page.
        waitFor(() -> setButton() != null);
        Intent pay = nextStarted();
        assertEquals(PayAndEvaluate.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getLongExtra("orderId", 0));
        // On the server, the order's status becomes "02".
        assertEquals("02", order().getStatus());
        assertTrue(main.findViewById(R.id.tv_add_pop) != null);
        // The map page comes back with the pin label and all five parks.
        assertEquals(5, parks().size());
    }

    @Test
    public void parkingAsksForThePlateFirstAndRefusesAnEmptyOne() throws Exception {
        // This owner is expected to be asked for a plate before parking.
        login("13900000077");
        start();
        parkHere(0);
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText plate = ask.findViewById(R.id.et_platenum);
        // A blank plate is refused with a toast, and the dialog stays open.
        plate.setText("  ");
        ask.findViewById(R.id.text_save).performClick();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        // Surrounding spaces are trimmed before the plate is saved and the dialog closes.
        plate.setText(" 京A12345 ");
        ask.findViewById(R.id.text_save).performClick();
        waitFor(() -> "车牌号提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("京A12345", app.getPlateNum());
        assertFalse(ask.isShowing());
    }
}
