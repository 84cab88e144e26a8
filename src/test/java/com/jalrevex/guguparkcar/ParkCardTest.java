/*
 * Robolectric tests of buying a parking card: from a park's popup on the map to
 * BuyDiscountCardActivity, on to CardOrderActivity and payment, and then the list of cards a user
 * has bought. openBuyCard drives the shared path into the purchase screen, and started() picks up
 * whichever activity the app launches next. Expected dates are built from Calendar in the default
 * time zone, which lateInAMonth may change, so restore() puts the zone back after each test along
 * with the PayTask paid flag.
 */
package com.jalrevex.guguparkcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.gg.park.ifc.dto.car.QtConfirmBuyCardDTO;
import com.jalrevex.AppTestCase;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ParkCardTest extends AppTestCase {

    /**
     * The park whose popup openBuyCard taps through to; the purchase, order and card list screens
     * are expected to show its name.
     */
    private static final String PARK = "东单停车楼";
    /**
     * Read when the test instance is built, which JUnit 4 does for each test method, so it holds
     * the zone in force before lateInAMonth changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        // The paid flag is static in PayTask, so without this reset a test that set it would make
        // later pay calls succeed.
        PayTask.setPaid(false);
    }

    private static String day(Calendar c) {
        // Formats dates as the screens show them: year, month and day with no leading zeros, each
        // followed by its character.
        return new SimpleDateFormat("yyyy年M月d日").format(c.getTime());
    }

    /** The validity text of a card from start lasting the given months. */
    private static String valid(Calendar start, int months) {
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, months);
        // Going back one day makes the end inclusive, so a one-month card starting on the 5th ends
        // on the 4th of the next month; from a 31st, add clamps to a shorter month's last day
        // before the day is taken off.
        end.add(Calendar.DAY_OF_MONTH, -1);
        return day(start) + " 至 " + day(end);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static <T extends Activity> T started() throws Exception {
        // Waits until some activity start is queued, then launches it; T is taken from the
        // caller's assignment.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return launch(nextStarted());
    }

    /** Logged in, from the launcher: drags the map, taps park 2 among the parks around the pin, then "buy card" in its popup. */
    private static BuyDiscountCardActivity openBuyCard() throws Exception {
        login("13900000001");
        Main main = startMain();
        MapView map = main.findViewById(R.id.bmapView);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A 40-pixel horizontal drag, down at x 100 and then move and up at x 140; the MapView
            // here only pans once a move passes the touch slop, and after a pan it posts
            // onMapMoveFinish on the up event.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 100 : 140, 100, 0));
        }
        idleFor(600);
        // A one-element array lets the lambda store the overlay; the scan keeps the last non-empty
        // ItemizedOverlay in overlay order.
        ItemizedOverlay<?>[] parks = new ItemizedOverlay<?>[1];
        waitFor(() -> {
            for (Overlay o : map.getOverlays()) {
                if (o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).size() > 0) {
                    parks[0] = (ItemizedOverlay<?>) o;
                }
            }
            return parks[0] != null;
        });
        int i = 0;
        // Taps markers from index 0 upwards until the popup names PARK; popup() is read straight
        // after each tap, so every tap is expected to open a popup.
        do {
            parks[0].onTap(i++);
        } while (!PARK.equals(((TextView) popup().getContentView().findViewById(R.id.tv_park_name)).getText().toString()));
        View buy = popup().getContentView().findViewById(R.id.btn_buy_discount_card);
        assertTrue(buy.isEnabled());
        buy.performClick();
        return started();
    }

    @Test
    public void buyCardFromTheParkPopup() throws Exception {
        BuyDiscountCardActivity buy = openBuyCard();
        Calendar today = Calendar.getInstance();
        assertEquals(PARK, text(buy, R.id.tv_park_name));
        // The month card is the default choice and the season option is hidden for this park.
        assertEquals(day(today), text(buy, R.id.tv_use_start_time));
        assertTrue(((RadioButton) buy.findViewById(R.id.rb_card_month)).isChecked());
        assertEquals(View.GONE, buy.findViewById(R.id.rb_card_season).getVisibility());
        assertEquals("¥ 240.0", text(buy, R.id.tv_card_price));
        assertEquals(valid(today, 1), text(buy, R.id.tv_card_period_validity));

        click(buy, R.id.rb_card_year);
        assertEquals("¥ 2600.0", text(buy, R.id.tv_card_price));
        assertEquals(valid(today, 12), text(buy, R.id.tv_card_period_validity));

        // Buying finishes the purchase screen and opens the order screen, which carries over the
        // year card's name, price and dates, plus an order number made of digits only.
        click(buy, R.id.btn_buy);
        CardOrderActivity order = started();
        assertTrue(buy.isFinishing());
        assertEquals(PARK, text(order, R.id.tv_park_name));
        assertEquals("年卡", text(order, R.id.tv_coupon_type));
        assertEquals("¥ 2600.0", text(order, R.id.tv_card_price));
        assertEquals(valid(today, 12), text(order, R.id.tv_card_period_validity));
        assertTrue(text(order, R.id.tv_card_num).matches("\\d+"));
    }

    /** Sets the zone so that today is in the last two weeks of a month before December (the picker offers this year's months only). */
    private static void lateInAMonth() {
        // Tries hour offsets 0, +1, -1, +2, -2 and so on, nearest first, and returns at the first
        // offset that passes; the loop itself has no bound.
        for (int h = 0; ; h = h > 0 ? -h : 1 - h) {
            Calendar c = Calendar.getInstance(new SimpleTimeZone(h * 3600000, "ParkCardTest"));
            int hour = c.get(Calendar.HOUR_OF_DAY);
            // The day must be past the month's length minus 14: in a 30-day month the 17th to the
            // 30th pass, so the 1st of next month is at most 14 days ahead (30 - 17 + 1); hours 2
            // to 21 leave room before the date turns.
            if (c.get(Calendar.MONTH) < Calendar.DECEMBER && c.get(Calendar.DAY_OF_MONTH) > c.getActualMaximum(Calendar.DAY_OF_MONTH) - 14
                    && hour > 1 && hour < 22) {
                // Everything in the process that reads the default zone now sees this one until
                // restore runs.
                TimeZone.setDefault(c.getTimeZone());
                return;
            }
        }
    }

    private static void pick(Activity buy, int month, int day) {
        // Opens the date picker from the start date field, sets both wheels by item index and
        // confirms; the test below treats month item 1 as next month and day item 0 as the 1st.
        click(buy, R.id.tv_use_start_time);
        View picker = popup().getContentView();
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(month);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day);
        picker.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void startDateMustBeWithinTwoWeeks() throws Exception {
        lateInAMonth();
        BuyDiscountCardActivity buy = openBuyCard();
        String today = text(buy, R.id.tv_use_start_time);
        // Item 19 is the 20th of next month, at least 20 days past any day lateInAMonth allows, so
        // it is refused and the field keeps today.
        pick(buy, 1, 19);
        assertEquals("必须在两周之内，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(buy, R.id.tv_use_start_time));

        pick(buy, 1, 0);
        Calendar first = Calendar.getInstance();
        // Setting the 1st before adding the month keeps add from clamping, which from a 31st would
        // land on the next month's last day.
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, 1);
        assertEquals(day(first), text(buy, R.id.tv_use_start_time));
        assertEquals(valid(first, 1), text(buy, R.id.tv_card_period_validity));
    }

    @Test
    public void payTheCardOrder() throws Exception {
        // While the PayTask stub is unpaid its pay returns null, and the test expects the unpaid
        // toast with the pay buttons still shown.
        click(openBuyCard(), R.id.btn_buy);
        CardOrderActivity order = started();
        click(order, R.id.btn_alipay);
        waitFor(() -> "支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(order.findViewById(R.id.btn_wxpay).isShown());

        PayTask.setPaid(true);
        click(order, R.id.btn_wxpay);
        // From here the stub returns a trade number; the test waits until btn_wxpay is gone from
        // the view tree, then checks that the month card is still described.
        waitFor(() -> order.findViewById(R.id.btn_wxpay) == null);
        assertEquals(PARK, text(order, R.id.tv_park_name));
        assertEquals("月卡", text(order, R.id.tv_coupon_type));
        assertEquals("¥ 240.0", text(order, R.id.tv_card_price));
    }

    private static void buy(long cardId, double price, int months) throws Exception {
        // Confirms a purchase directly through AccessServer, starting now and ending a day short
        // of the given months, as valid() computes; the list below expects card 201 to show as
        // PARK's month card and card 102 as the other park's season card.
        QtConfirmBuyCardDTO qt = new QtConfirmBuyCardDTO();
        Calendar end = Calendar.getInstance();
        qt.setStatrDate(end.getTime());
        end.add(Calendar.MONTH, months);
        end.add(Calendar.DAY_OF_MONTH, -1);
        qt.setEndDate(end.getTime());
        qt.setCardId(cardId);
        qt.setCarId(1L);
        qt.setTotalMoney(price);
        assertEquals("1", AccessServer.confirmBuyCard(qt).getResponseCode());
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row from the adapter with no recycled view, so it does not depend on which
        // rows the ListView has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void myCardsListTheBoughtCards() throws Exception {
        login("13900000001");
        Main main = startMain();
        click(main, R.id.tv_coupon_card);
        Fragment cards = main.getSupportFragmentManager().findFragmentByTag("coupon");
        TextView empty = cards.getView().findViewById(R.id.tv_empty);
        ListView list = cards.getView().findViewById(R.id.listView);
        waitFor(() -> "暂无记录".equals(empty.getText().toString()));

        buy(201, 240.0, 1);
        buy(102, 850.0, 3);
        ((SwipeRefreshLayout.OnRefreshListener) cards).onRefresh();
        // onRefresh is called on the fragment directly rather than through a swipe; card 102,
        // bought last, is expected in the first row.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("王府井地下停车场", row(list, 0, R.id.tv_park_name));
        assertEquals("季卡", row(list, 0, R.id.tv_card_type));
        assertEquals(PARK, row(list, 1, R.id.tv_park_name));
        assertEquals("月卡", row(list, 1, R.id.tv_card_type));
        assertEquals("有效期：" + valid(Calendar.getInstance(), 1), row(list, 1, R.id.tv_valid));

        list.performItemClick(null, 0, 0);
        CouponCardDetailActivity detail = started();
        assertEquals("王府井地下停车场", text(detail, R.id.tv_park_name));
        assertEquals("季卡", text(detail, R.id.tv_card_type));
        assertEquals("¥ 850.0", text(detail, R.id.tv_sum));

        for (int i = 0; i < 19; i++) {
            buy(201, 240.0, 1);
        }
        ((SwipeRefreshLayout.OnRefreshListener) cards).onRefresh();
        // All 21 cards arrive in one refresh; selecting the last row and sending an idle scroll
        // state asks for more, first offline to get the network failure toast, then online, after
        // which a footer row saying there is no more brings the count to 22.
        waitFor(() -> list.getAdapter().getCount() == 21);
        list.setSelection(20);
        idleFor(100);
        offline(true);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        offline(false);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 22);
        assertEquals("没有更多了", row(list, 21, R.id.pulldown_footer_text));
    }
}
