/*
 * Exercises the driver's goods flows end to end against the fake store inherited from AppTest: the
 * goods hall list and detail screen, shipper ratings, map and navigation, notices with search and
 * dial links, grabbing a load, quoting on one, and the driver's own offer list. Each test logs in
 * as a seeded account, seeds or edits `store` records, launches screens with the inherited
 * helpers, and drives views until the expected text, popup or started intent appears. Screens are
 * chained by reading the intent one activity started and launching its target with it. The pull-up
 * paging checks all share one pattern: hide every record so the first page is empty, restore them,
 * then pull up.
 */
package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetor.xuheng.logistics.activity.activity.Pay_SuccessActivity;
import com.symetor.xuheng.logistics.activity.activity.SearchInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.OfferInfo_Activity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.OfferListActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.SourceOfferActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.SourceRobbingActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceHall_Info_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyShaipperEvalList;
import com.symetor.xuheng.logistics.activity.activity.map.MapIndexActivity;
import com.symetor.xuheng.logistics.activity.activity.map.MapNaviActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderInfoActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.fragment.SourceHallFragment;
import com.symetor.xuheng.logistics.activity.fragment.SourceHallInfoFragment;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.List;

import freightserver.OfferApi;

public class GoodsJobsTest extends AppTest {

    /**
     * Asserts that the activity's last started intent targets the given class, then launches that
     * class with the same intent and extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * Content view of the newest popup window the application shadow recorded; a dialog shown
     * later replaces what the helpers below read.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Reads a text view inside the newest popup, so it has to be called after the click that shows
     * that popup.
     */
    private static String popText(int id) {
        return ((TextView) popup().findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Clicks, then settles so listeners and posted work finish before the test reads any state.
     */
    private static void tap(View v) {
        v.performClick();
        settle();
    }

    /** A finger scrolling the list to its end and pulling it up, as the pull-to-refresh layout reads it. */
    private static void pullUp(ListView list, View pull) {
        // Moves the list to its last row first, so a pull-up can count as a request for the next
        // page and not as a refresh.
        list.setSelection(list.getCount() - 1);
        settle();
        // All three events use the same down and event time; the drag goes from y 700 to y 100, an
        // upward pull of 600 pixels at x 10.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 700}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    private static int rows(ListView list) {
        // Gives -1 while no adapter is set, so a wait for any count stays false until the list has
        // been filled.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The detail screen once its goods (and, sent with them, the day's cancel count) are in. */
    private static SourceHall_Info_Activity detail(String goodsId, String isType) {
        // goodId selects the goods record and isType picks the grab or quote path; the tests pass
        // "0" with goods 301 and "1" with 302.
        SourceHall_Info_Activity info = launch(SourceHall_Info_Activity.class, new Intent().putExtra("goodId", goodsId).putExtra("isType", isType));
        // The shipper name is filled only after the goods reply arrives, so the tests wait on it
        // before clicking anything on the screen.
        waitFor(() -> !text(info, R.id.tv_info_mbrName).isEmpty());
        settle();
        return info;
    }

    private void deposit(String mbrId, String amount) {
        // Sets the deposit on the member's account record as a string amount, for example
        // "200.00".
        store.find("accounts", "mbrId", mbrId).addProperty("deposit", amount);
    }

    /** Two lines the driver took wait for a truck: of the three its seed truck 901 can carry, one is left. */
    private void oneFreeLine() {
        // Two status-0 lines for driver 101.
        for (int i = 0; i < 2; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("driverId", "101");
            line.addProperty("status", "0");
            store.insert("lines", line);
        }
    }

    /** A second certified truck of the driver, beside the seed's 901. */
    private void truck() {
        // Certified truck of member 101 with a plate of its own; with it the truck picker lists
        // two rows, as grabWithTruckAndBoxType expects.
        JsonObject t = new JsonObject();
        t.addProperty("mbrId", "101");
        t.addProperty("vehNo", "浙B54321");
        t.addProperty("vehAuthStatus", "2");
        t.addProperty("vehStatus", "1");
        t.addProperty("bisStatus", "0");
        store.insert("trucks", t);
    }

    private static void dial(Activity a) {
        // Grants CALL_PHONE first; the tests then expect an ACTION_CALL intent once the call
        // button in the popup is clicked.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void goodsListDetailCallRatingsAndMap() {
        login("13800000001");
        // Ten copies of goods 303 with their ids removed, so the store gives each a new id; with
        // the seed goods the hall holds thirteen, ten on the first page and three after the
        // pull-up.
        for (int i = 0; i < 10; i++) {
            JsonObject g = store.get("goods", "303").deepCopy();
            g.remove("id");
            store.insert("goods", g);
        }
        MainFragment main = launch(MainFragment.class, new Intent().putExtra("pageIndex", 0));
        View hall = ((SourceHallFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container)).getView();
        ListView list = hall.findViewById(R.id.lv_sourceHall);
        waitFor(() -> rows(list) == 10);
        pullUp(list, hall.findViewById(R.id.pulltorefresh));
        waitFor(() -> rows(list) == 13);
        // The first row is seed goods 301, opened on the grab path, so the detail intent carries
        // goodId 301 and isType 0.
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = started(main);
        assertEquals("301", open.getStringExtra("goodId"));
        assertEquals("0", open.getStringExtra("isType"));

        SourceHall_Info_Activity info = launch(SourceHall_Info_Activity.class, open);
        // Waits for this exact shipper name, because text filled from the reply is empty until
        // then.
        waitFor(() -> "宁波港达进出口有限公司".equals(text(info, R.id.tv_info_mbrName)));
        assertEquals("评分：4.0分", text(info, R.id.tv_info_praiseRate));
        assertEquals("最短里程约 218.0km", text(info, R.id.tv_Distance));
        assertEquals("中远海运 · 马士基/1*40尺/3辆", text(info, R.id.tv_info_vehBoxType));

        dial(info);
        // The call button opens a popup with the phone number; the call only starts after its call
        // row is clicked.
        click(info, R.id.layout_callDriverPhone);
        assertEquals("13900000001", popText(R.id.tv_driverPhone));
        popup().findViewById(R.id.layout_calPhone).performClick();
        Intent call = started(info);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        click(info, R.id.layout_shipperInfo);
        Mem_MyShaipperEvalList evals = next(info, Mem_MyShaipperEvalList.class);
        ListView ratings = evals.findViewById(R.id.lv_seaFindResult);
        // Shipper 201 has two seeded ratings, one of them middle, so the middle filter leaves one
        // row.
        waitFor(() -> rows(ratings) == 2);
        waitFor(() -> "4.0分".equals(text(evals, R.id.tv_totalScore)));
        assertEquals("1", text(evals, R.id.tv_middleEval_num));
        click(evals, R.id.layout_middleEval);
        waitFor(() -> rows(ratings) == 1);

        click(info, R.id.tv_info_checkLocation);
        MapIndexActivity map = next(info, MapIndexActivity.class);
        assertEquals("上海市上海市浦东新区外高桥保税区富特北路88号", text(map, R.id.tv_destAddress));
        click(map, R.id.layout_dest);
        MapNaviActivity navi = next(map, MapNaviActivity.class);
        // Registers an activity with a geo VIEW filter in the package manager, so the navigation
        // button's geo intent has something to resolve to.
        ComponentName mapApp = new ComponentName("com.example.maps", "com.example.maps.Main");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(navi.getPackageManager()).addActivityIfNotPresent(mapApp);
        shadowOf(navi.getPackageManager()).addIntentFilterForActivity(mapApp, geo);
        click(navi, R.id.btn_startNavi);
        // Only the geo prefix with its coordinates is checked; the query part after "q=" is not
        // asserted.
        assertTrue(started(navi).getDataString().startsWith("geo:31.3530,121.5920?q="));

        // Moves shipper 201's two ratings to id 0 and adds nine copies, all kept in `rated`, so
        // the next list opens empty.
        List<JsonObject> rated = store.where("evaluations", "beEvaluaTedId", "201");
        rated.forEach(e -> e.addProperty("beEvaluaTedId", "0"));
        for (int i = 0; i < 9; i++) {
            JsonObject e = rated.get(0).deepCopy();
            e.remove("id");
            rated.add(store.insert("evaluations", e));
        }
        click(info, R.id.layout_shipperInfo);
        Mem_MyShaipperEvalList none = next(info, Mem_MyShaipperEvalList.class);
        waitFor(() -> none.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        // Gives all eleven back to 201 before the pull-up; a pull-up after an empty first page is
        // expected to show one row, the eleventh left after a page of ten.
        rated.forEach(e -> e.addProperty("beEvaluaTedId", "201"));
        ListView later = none.findViewById(R.id.lv_seaFindResult);
        pullUp(later, none.findViewById(R.id.pulltorefresh));
        waitFor(() -> rows(later) == 1);
    }

    @Test
    public void checksBeforeGrabOrQuote() {
        login("13800000004");
        // Account 13800000004 gets the real-name prompt in a popup instead of the grab screen.
        click(detail("301", "0"), R.id.btn_offerORrbbing);
        assertEquals("实名认证后，才可下单", popText(R.id.tv_pop_context));

        login("13800000001");
        // Three lines the driver cancelled today; the quote button must then report the daily
        // limit of three.
        for (int i = 0; i < 3; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("driverId", "101");
            line.addProperty("status", "-1");
            line.addProperty("cancelBy", "driver");
            line.addProperty("cancelTime", LocalDateTime.now().toString());
            store.insert("lines", line);
        }
        click(detail("302", "1"), R.id.btn_offerORrbbing);
        assertEquals("达到3次，今日无法继续报价", popText(R.id.tv_textThree));

        login("13800000003");
        // Marks the account as linked and not on another vehicle through shared preferences, the
        // case where grabbing first needs an unbind.
        SharedPreferanceUtils.put(RuntimeEnvironment.getApplication(), Constant.ISRELEVANCE, true);
        SharedPreferanceUtils.put(RuntimeEnvironment.getApplication(), Constant.ISOTHERVEH, "0");
        click(detail("301", "0"), R.id.btn_offerORrbbing);
        assertEquals("需要解绑才可抢单", popText(R.id.tv_textThree));
    }

    @Test
    public void noticesPagingSearchAndCall() {
        login("13800000001");
        // Ten source-1 notices, each one minute later than the last; i = 9 gives "2025-03-10
        // 09:09:00" and phone 13900000009.
        for (int i = 0; i < 10; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("source", "1");
            n.addProperty("createTime", "2025-03-10 09:0" + i + ":00");
            n.addProperty("content", "北仑港区到嘉兴，普箱" + (i + 1) + "车，电话1390000000" + i);
            store.insert("notices", n);
        }
        MainFragment main = launch(MainFragment.class, new Intent().putExtra("pageIndex", 0));
        click(main, R.id.main_ll_souceInfo);
        settle();
        View notices = ((SourceHallInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container)).getView();
        ListView list = notices.findViewById(R.id.lv_seaFindResult);
        // Ten on the first page; the pull-up brings the total to thirteen, so three more notices
        // of source 1 are seeded.
        waitFor(() -> rows(list) == 10);
        pullUp(list, notices.findViewById(R.id.pulltorefresh));
        waitFor(() -> rows(list) == 13);

        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content);
        // The phone number inside the notice text is a ClickableSpan; the first span on the top
        // row is clicked directly.
        ClickableSpan number = ((Spanned) first.getText()).getSpans(0, first.length(), ClickableSpan.class)[0];
        dial(main);
        number.onClick(first);
        // The top row holds 13900000009, the notice with the latest time, so the assertions depend
        // on newest-first order.
        assertEquals("13900000009", popText(R.id.tv_driverPhone));
        popup().findViewById(R.id.layout_calPhone).performClick();
        assertEquals("tel:13900000009", started(main).getDataString());

        tap(notices.findViewById(R.id.iv_searchIco));
        Intent ask = started(main);
        // The search screen is launched with the intent the search icon started, so its result can
        // be handed back to that request.
        SearchInfoActivity search = launch(SearchInfoActivity.class, ask);
        type(search, R.id.et_searchInfo, "冷藏，北仑");
        click(search, R.id.tv_searchCommit);
        // Delivers the search screen's result intent to the main activity as the answer to that
        // request, which should refill the list.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        waitFor(() -> rows(list) == 1);
        Spanned found = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content)).getText();
        assertEquals("杭州冷库到北仑港，冷藏箱1车，今日装货", found.toString());
        StringBuilder marked = new StringBuilder();
        // Joins each highlighted span, in span order and with a space after each, so both keywords
        // must be marked in the order they appear.
        for (ForegroundColorSpan mark : found.getSpans(0, found.length(), ForegroundColorSpan.class)) {
            marked.append(found.subSequence(found.getSpanStart(mark), found.getSpanEnd(mark))).append(' ');
        }
        assertEquals("冷藏 北仑 ", marked.toString());

        // Hides all thirteen notices so the reopened list is empty, then restores them; the
        // pull-up should then show the three left after a first page of ten.
        List<JsonObject> all = store.where("notices", "source", "1");
        all.forEach(n -> n.addProperty("source", "0"));
        MainFragment again = launch(MainFragment.class, new Intent().putExtra("pageIndex", 0));
        click(again, R.id.main_ll_souceInfo);
        settle();
        View empty = ((SourceHallInfoFragment) again.getSupportFragmentManager().findFragmentById(R.id.fl_container)).getView();
        waitFor(() -> empty.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        all.forEach(n -> n.addProperty("source", "1"));
        ListView later = empty.findViewById(R.id.lv_seaFindResult);
        pullUp(later, empty.findViewById(R.id.pulltorefresh));
        waitFor(() -> rows(later) == 3);
    }

    @Test
    public void grabWithTruckAndBoxType() {
        login("13800000001");
        // Adds a second truck and a deposit of 200.00 so the grab screen can pass its truck and
        // deposit checks.
        truck();
        deposit("101", "200.00");
        SourceHall_Info_Activity info = detail("301", "0");
        click(info, R.id.btn_offerORrbbing);
        SourceRobbingActivity rob = next(info, SourceRobbingActivity.class);
        waitFor(() -> !text(rob, R.id.tv_info_boxValue).isEmpty());
        // The bottom bar with the submit button is expected to be visible for this goods record.
        assertEquals(View.VISIBLE, rob.findViewById(R.id.layout_robbingBottom).getVisibility());

        click(rob, R.id.btn_selectCar);
        // Lists the two trucks: the seed's 901 and the one truck() added.
        ListView trucks = popup().findViewById(R.id.lv_carList);
        waitFor(() -> rows(trucks) == 2);
        View truck = trucks.getAdapter().getView(0, null, trucks);
        assertEquals("浙B12345", ((TextView) truck.findViewById(R.id.tv_carPop_carPlate)).getText().toString());
        ((CheckBox) truck.findViewById(R.id.cb_carPlate)).setChecked(true);
        // the second truck is ticked, then unticked on its row drawn again: it is not chosen
        ((CheckBox) trucks.getAdapter().getView(1, null, trucks).findViewById(R.id.cb_carPlate)).setChecked(true);
        ((CheckBox) trucks.getAdapter().getView(1, null, trucks).findViewById(R.id.cb_carPlate)).setChecked(false);
        // Only the first row is still ticked, so submitting leaves one chosen truck.
        tap(popup().findViewById(R.id.layout_carSelSubmit));
        ListView chosen = rob.findViewById(R.id.lv_offer_car);
        assertEquals(1, rows(chosen));
        View row = chosen.getAdapter().getView(0, null, chosen);
        // The box-type row of the chosen truck opens a popup with two choices.
        tap(row.findViewById(R.id.layout_selBox));
        ListView boxes = popup().findViewById(R.id.lv_pop_box);
        assertEquals(2, rows(boxes));
        View box = boxes.getAdapter().getView(1, null, boxes);
        // Clicking position 1 writes its name into the row's value field and its key "2" into the
        // hidden key field.
        boxes.performItemClick(box, 1, 1);
        assertEquals("马士基", ((TextView) row.findViewById(R.id.tv_itemBoxValue)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_itemBoxKey)).getText().toString());

        type(rob, R.id.et_robbingCarNum, "1");
        // One truck with the 200.00 deposit gives a pay amount of 200.00.
        assertEquals("200.00", text(rob, R.id.tv_PayAmount));
        click(rob, R.id.btn_robbingSubmit);
        assertEquals("确认抢单", popText(R.id.tv_textOne));
        popup().findViewById(R.id.layout_forRZ).performClick();
        // The order is created by an asynchronous call, so the test waits until the success screen
        // has been started.
        waitFor(() -> shadowOf(rob).peekNextStartedActivity() != null);
        Intent done = started(rob);
        assertEquals("payA", done.getStringExtra("whatSuccess"));
        JsonObject order = store.get("orders", done.getStringExtra("ordId"));
        assertEquals("0", order.get("status").getAsString());
        // A grab saves an order with status 0 and one line tied to it for the one truck.
        assertEquals(1, store.where("lines", "orderId", done.getStringExtra("ordId")).size());
        Pay_SuccessActivity success = launch(Pay_SuccessActivity.class, done);
        assertEquals("恭喜您，抢单成功啦！", text(success, R.id.tv_paySuccess));
    }

    /**
     * Opens the grab screen directly, enters the truck count, submits and confirms, then waits for
     * the failure popup; the caller reads the reason in tv_textTwo.
     */
    private SourceRobbingActivity grab(String goodsId, String vehNum) {
        SourceRobbingActivity rob = launch(SourceRobbingActivity.class, new Intent().putExtra("goodId", goodsId));
        waitFor(() -> !text(rob, R.id.tv_info_boxValue).isEmpty());
        type(rob, R.id.et_robbingCarNum, vehNum);
        click(rob, R.id.btn_robbingSubmit);
        popup().findViewById(R.id.layout_forRZ).performClick();
        waitFor(() -> popText(R.id.tv_textOne).equals("抢单失败"));
        return rob;
    }

    @Test
    public void depositAndFreeTruckRules() {
        login("13800000001");
        oneFreeLine();
        // With no deposit, grabbing even one truck fails on the deposit, and the popup's confirm
        // button leads to recharge with jumpType "deposit".
        SourceRobbingActivity rob = grab("301", "1");
        assertEquals("押金不足", popText(R.id.tv_textTwo));
        popup().findViewById(R.id.layout_forRZ).performClick();
        Intent pay = started(rob);
        assertEquals(RechargeCardActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("deposit", pay.getStringExtra("jumpType"));

        deposit("101", "200.00");
        // With the deposit paid, asking for two trucks when only one is free fails on the limit of
        // unassigned orders, and no order is saved for goods 301.
        grab("301", "2");
        assertEquals("超过未指派订单数量上限", popText(R.id.tv_textTwo));
        assertTrue(store.where("orders", "goodsId", "301").isEmpty());
    }

    @Test
    public void quoteWithPriceAndTruckRules() throws Exception {
        login("13800000001");
        oneFreeLine();
        deposit("101", "200.00");
        SourceHall_Info_Activity info = detail("302", "1");
        click(info, R.id.btn_offerORrbbing);
        SourceOfferActivity offer = next(info, SourceOfferActivity.class);
        waitFor(() -> !text(offer, R.id.tv_info_goodsName).isEmpty());
        // strgroupId is private and shown nowhere, so reflection checks that goods 302 set the
        // group id G302.
        Field group = SourceOfferActivity.class.getDeclaredField("strgroupId");
        group.setAccessible(true);
        assertEquals("G302", group.get(offer));
        type(offer, R.id.et_offerPrice, "1500");
        type(offer, R.id.et_prePayAmount, "100");
        type(offer, R.id.et_offerCarNumber, "1");
        // The first three checks are asserted right after the click, with no wait: a prepay of 100
        // under the 200 minimum, 3 trucks over what the goods ask for, and 2 trucks when only one
        // is free.
        click(offer, R.id.btn_submitOffer);
        assertEquals("预付款不能低于200", toast());
        type(offer, R.id.et_prePayAmount, "300");
        type(offer, R.id.et_offerCarNumber, "3");
        click(offer, R.id.btn_submitOffer);
        assertEquals("车辆数量不能大于订单车辆数", toast());
        type(offer, R.id.et_offerCarNumber, "2");
        click(offer, R.id.btn_submitOffer);
        assertEquals("可用车辆数不足2辆", toast());
        type(offer, R.id.et_offerCarNumber, "1");
        click(offer, R.id.btn_submitOffer);
        // With one truck and a prepay of 300 the offer is saved asynchronously, and the amounts
        // are stored with two decimals, so "1500" becomes "1500.00".
        waitFor(() -> shadowOf(offer).peekNextStartedActivity() != null);
        Intent done = started(offer);
        assertEquals("offer", done.getStringExtra("whatSuccess"));
        JsonObject saved = store.get("offers", done.getStringExtra("ordId"));
        assertEquals("1500.00", saved.get("offerPrice").getAsString());
        assertEquals("300.00", saved.get("prePayAmount").getAsString());
        Pay_SuccessActivity success = launch(Pay_SuccessActivity.class, done);
        assertEquals("报价成功", text(success, R.id.tv_paySuccess));

        // A second quote by the same driver on 302 is refused; that message comes from the reply,
        // so it is waited for.
        SourceOfferActivity again = launch(SourceOfferActivity.class, new Intent().putExtra("goodId", "302"));
        waitFor(() -> !text(again, R.id.tv_info_goodsName).isEmpty());
        type(again, R.id.et_offerPrice, "1400");
        type(again, R.id.et_offerCarNumber, "1");
        click(again, R.id.btn_submitOffer);
        waitFor(() -> "您已对该货源报价,请勿重复报价".equals(toast()));
    }

    /**
     * Stores an offer of driver 101 on the given goods with fixed amounts and an empty order id;
     * the caller sets status and creation time.
     */
    private JsonObject offer(String goodsId, String status, String createTime) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", goodsId);
        o.addProperty("driverId", "101");
        o.addProperty("offerPrice", "1500.00");
        o.addProperty("prePayAmount", "300.00");
        o.addProperty("vehNum", "1");
        o.addProperty("remainVehNum", "1");
        o.addProperty("remark", "");
        o.addProperty("status", status);
        o.addProperty("orderId", "");
        o.addProperty("createTime", createTime);
        return store.insert("offers", o);
    }

    @Test
    public void myOffersPagingEditDeleteAndOrder() {
        login("13800000001");
        // Nine failed offers, then an accepted one and a waiting one with later times: eleven
        // rows, ten on the first page and one after the pull-up.
        for (int i = 0; i < 9; i++) {
            offer("303", "-1", "2025-03-01 10:0" + i + ":00");
        }
        JsonObject taken = offer("302", "1", "2025-03-09 10:00:00");
        // After accept the offer carries an orderId, which the order screen opened from it must
        // receive as goodId.
        OfferApi.accept(store, taken, 1);
        JsonObject waiting = offer("303", "1", "2025-03-09 11:00:00");

        OfferListActivity list = launch(OfferListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> rows(rows) == 10);
        pullUp(rows, list.findViewById(R.id.pulltorefresh));
        waitFor(() -> rows(rows) == 11);

        // Newest first: the top row is the waiting offer, the second the accepted one, the third a
        // failed one.
        View top = rows.getAdapter().getView(0, null, rows);
        assertEquals("待确认", ((TextView) top.findViewById(R.id.tv_listOfferStatus)).getText().toString());
        tap(top.findViewById(R.id.btn_listOfferUpdate));
        EditText price = popup().findViewById(R.id.et_pop_updateOfferPrice);
        // A price of 200 is below the offer's prepay of 300 and is refused; 1800 is saved on the
        // record as "1800.00".
        price.setText("200");
        popup().findViewById(R.id.layout_forQD).performClick();
        assertEquals("拖车费金额不能小于预付款", toast());
        price.setText("1800");
        popup().findViewById(R.id.layout_forQD).performClick();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("1800.00", waiting.get("offerPrice").getAsString());

        View second = rows.getAdapter().getView(1, null, rows);
        rows.performItemClick(second, 1, 1);
        OfferInfo_Activity info = next(list, OfferInfo_Activity.class);
        waitFor(() -> text(info, R.id.tv_offerInfo_status).equals("报价成功"));
        click(info, R.id.btn_goOrder);
        Intent order = started(info);
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(taken.get("orderId").getAsString(), order.getStringExtra("goodId"));

        // The hidden field of a row holds the offer id; it is used to open the detail screen of a
        // failed offer in view mode.
        String failed = rows.getAdapter().getView(2, null, rows).<TextView>findViewById(R.id.tv_hideGoodId).getText().toString();
        OfferInfo_Activity gone = launch(OfferInfo_Activity.class, new Intent().putExtra("pdtId", failed).putExtra("infoORedit", "isInfo"));
        waitFor(() -> text(gone, R.id.tv_offerInfo_status).equals("报价失败"));
        click(gone, R.id.btn_delOffer);
        // Deleting removes the offer from the store and starts the offer list again.
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(store.get("offers", failed));
        assertEquals(OfferListActivity.class.getName(), started(gone).getComponent().getClassName());

        // One new failed offer replaces the deleted one, so the driver again has eleven; all are
        // hidden, then restored, and the pull-up should show the one left after a page of ten.
        offer("303", "-1", "2025-03-02 10:00:00");
        List<JsonObject> mine = store.where("offers", "driverId", "101");
        mine.forEach(o -> o.addProperty("driverId", "0"));
        OfferListActivity empty = launch(OfferListActivity.class, new Intent());
        waitFor(() -> empty.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        mine.forEach(o -> o.addProperty("driverId", "101"));
        ListView later = empty.findViewById(R.id.lv_seaFindResult);
        pullUp(later, empty.findViewById(R.id.pulltorefresh));
        waitFor(() -> rows(later) == 1);
    }
}
