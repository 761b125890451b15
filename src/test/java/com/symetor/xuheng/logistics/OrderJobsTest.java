/*
 * Robolectric tests for the driver's order flows: the orders tab, order detail, accepting,
 * cancelling, assigning, waybills, box and photo upload, exceptions, ratings and map navigation.
 * Each test logs in as the seed driver and puts store rows into the state it needs. It then drives
 * the screens through the helpers at the end and asserts on line statuses and fields in the store.
 * detail waits until the order page is visible before any of its rows are read. popup returns the
 * most recently shown popup window, so it must follow the click that opens that popup.
 */
package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symetor.xuheng.logistics.activity.activity.EvaluateList_Activity;
import com.symetor.xuheng.logistics.activity.activity.EvaluateOrderActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionListActivity;
import com.symetor.xuheng.logistics.activity.activity.MeetOrderNotBoxActivity;
import com.symetor.xuheng.logistics.activity.activity.Pay_Activity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.CabinetCheckPicDemoActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.activity.map.MapIndexActivity;
import com.symetor.xuheng.logistics.activity.activity.map.MapNaviActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderAssignActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderCancelActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.waybill.WaybillInfoActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import freightserver.Store;

public class OrderJobsTest extends AppTest {

    /** the seed driver whose orders (5001-5006) are in every state a test starts from */
    private static final String DRIVER = "13800000005";

    /**
     * Six copies of order 5001 bring the driver's orders to twelve: a first page of ten, then two
     * more after the pull-up. The second half checks that an empty first load still allows a later
     * page request.
     */
    @Test
    public void ordersTabByStatusDispatchAndPaging() {
        login(DRIVER);
        for (int i = 0; i < 6; i++) {
            // The seed order is deep-copied so the stored 5001 is left unchanged. Its id is
            // removed so each insert adds a separate row, as the count of 12 shows.
            JsonObject o = store.get("orders", "5001").deepCopy();
            o.remove("id");
            store.insert("orders", o);
        }
        MainFragment main = launch(MainFragment.class, new Intent().putExtra("pageIndex", 2));
        // The orders tab is the fragment placed in fl_container when the main screen opens at page
        // index 2.
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        ListView list = tab.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        pullUp(tab.findViewById(R.id.pulltorefresh), list);
        waitFor(() -> list.getAdapter().getCount() == 12);

        tab.findViewById(R.id.layout_orderFinsh).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("已完成", rowText(list, 0, R.id.tv_status));

        // The dispatch filter lists dispatched goods first, here 5107. Opening it marks the detail
        // intent with isWhere "Dispatch".
        tab.findViewById(R.id.layout_orderDispatch).performClick();
        waitFor(() -> "5107".equals(rowText(list, 0, R.id.tv_hideGoodId)));
        assertEquals("王磊指派", rowText(list, 0, R.id.tv_mbrName));
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_orderItem).performClick();
        Intent detail = started(main);
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Dispatch", detail.getStringExtra("isWhere"));

        // The rows returned by where are the stored objects themselves, so changing driverId on
        // them hides the driver's orders from the next load, and setting it back restores them.
        List<JsonObject> mine = store.where("orders", "driverId", "105");
        mine.forEach(o -> o.addProperty("driverId", "0"));
        MainFragment again = launch(MainFragment.class, new Intent().putExtra("pageIndex", 2));
        View empty = again.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        waitFor(() -> empty.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        mine.forEach(o -> o.addProperty("driverId", "105"));
        ListView later = empty.findViewById(R.id.lv_seaFindResult);
        // After the orders are restored, pulling up on the empty screen requests again, and the
        // two rows match a second page of the twelve orders.
        pullUp(empty.findViewById(R.id.pulltorefresh), later);
        waitFor(() -> later.getAdapter() != null && later.getAdapter().getCount() == 2);
    }

    /**
     * CALL_PHONE is granted first so the call option starts a tel: intent for the shipper's
     * number. The goods picture popup then pages through one image.
     */
    @Test
    public void orderDetailWithScoreCallsAndPicture() {
        login(DRIVER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrderInfoActivity info = detail("5001");
        assertEquals("待司机支付", text(info, R.id.tv_status));
        assertEquals("汽车配件/20吨", text(info, R.id.tv_goodsName_w));
        waitFor(() -> text(info, R.id.tv_totalScore).equals("评分：4.0分"));
        click(info, R.id.layout_shipperPhone);
        popup().findViewById(R.id.layout_calPhone).performClick();
        assertEquals("tel:13900000001", started(info).getData().toString());
        click(info, R.id.iv_goods_pit);
        ViewPager pager = popup().findViewById(R.id.img_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
    }

    /**
     * With no deposit on record, the first accept attempt shows the low-deposit popup, and
     * confirming it leads to the deposit page.
     */
    @Test
    public void acceptOrderAfterPayingTheDeposit() {
        login(DRIVER);
        OrderInfoActivity info = detail("5001");
        click(info, R.id.btn_SubmitOrder);
        popup().findViewById(R.id.layout_forRZ).performClick();
        waitFor(() -> "您当前押金不足".equals(popupText(R.id.tv_textTwo)));
        popup().findViewById(R.id.layout_forRZ).performClick();
        assertEquals("deposit", started(info).getStringExtra("jumpType"));

        JsonObject account = new JsonObject();
        account.addProperty("mbrId", "105");
        account.addProperty("deposit", "200.00");
        store.insert("accounts", account);
        click(info, R.id.btn_SubmitOrder);
        popup().findViewById(R.id.layout_forRZ).performClick();
        waitFor(() -> text(info, R.id.tv_status).equals("待支付"));
        assertEquals("0", Store.s(store.get("lines", "5101"), "status"));
    }

    @Test
    public void cancelApplyAndForceWithTheDailyCount() {
        login(DRIVER);
        OrderInfoActivity info = detail("5001");
        click(info, R.id.btn_setOrder);
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> text(info, R.id.tv_status).equals("已取消"));

        OrderInfoActivity two = detail("5002");
        row(two, 0).findViewById(R.id.btn_carItem_cancelOrder).performClick();
        popup().findViewById(R.id.layout_forLeft).performClick();
        waitFor(() -> row(two, 0).findViewById(R.id.btn_carItem_ForceCancel).getVisibility() == View.VISIBLE);
        assertEquals("-11", status("5102"));
        row(two, 0).findViewById(R.id.btn_carItem_ForceCancel).performClick();
        waitFor(() -> "强制取消(今日剩余2次机会)".equals(popupText(R.id.tv_textOne)));
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> "-1".equals(status("5102")));
        assertEquals("21", status("5103"));
    }

    @Test
    public void batchCancelScreen() {
        login(DRIVER);
        OrderInfoActivity info = detail("5002");
        click(info, R.id.btn_BatchCancel);
        Intent batch = started(info);
        assertEquals("5002", batch.getStringExtra("headID"));
        OrderCancelActivity cancel = launch(OrderCancelActivity.class, batch);
        ListView list = cancel.findViewById(R.id.lv_carInfo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        click(cancel, R.id.cb_selAll);
        JsonObject cancelledElsewhere = store.get("lines", "5101");
        cancelledElsewhere.addProperty("cancelBy", "driver");
        cancelledElsewhere.addProperty("cancelTime", LocalDate.now() + " 08:00:00");
        click(cancel, R.id.layout_forceCancel);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("强制取消(今日剩余2次机会)", popupText(R.id.tv_textOne));
        // Force cancelling is declined, and the apply-cancel path is used instead, which moves
        // both selected lines to -11. The screen then returns to the detail of goods 5002.
        popup().findViewById(R.id.layout_forLeft).performClick();
        click(cancel, R.id.layout_applyCancel);
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> "-11".equals(status("5102")) && "-11".equals(status("5103")));
        waitFor(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        assertEquals("5002", started(cancel).getStringExtra("goodId"));
    }

    /**
     * Both lines are set up as a pending shipper cancel: status -12, the earlier status 21 kept in
     * "before", and shipperCancelStatus 1.
     */
    @Test
    public void agreeOrRefuseTheShippersCancel() {
        login(DRIVER);
        for (String id : new String[]{"5102", "5103"}) {
            JsonObject l = store.get("lines", id);
            l.addProperty("before", "21");
            l.addProperty("status", "-12");
            l.addProperty("shipperCancelStatus", "1");
        }
        OrderInfoActivity info = detail("5002");
        // Agreeing moves 5102 to -1. Refusing on 5103 restores its "before" value 21 and records
        // driverCancelStatus 4.
        row(info, 0).findViewById(R.id.btn_carItem_agree).performClick();
        waitFor(() -> "已同意".equals(toast()));
        assertEquals("-1", status("5102"));
        waitFor(() -> "已取消".equals(((TextView) row(info, 0).findViewById(R.id.tv_item_carStatus)).getText().toString()));
        row(info, 1).findViewById(R.id.btn_carItem_refuse).performClick();
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> "21".equals(status("5103")));
        assertEquals("4", Store.s(store.get("lines", "5103"), "driverCancelStatus"));
    }

    /**
     * Deleting finished order 5006 sets its status to -2 and sends the user back to the orders tab
     * at page index 2.
     */
    @Test
    public void deleteAnOrderAndFinishATransport() {
        login(DRIVER);
        OrderInfoActivity done = detail("5006");
        click(done, R.id.btn_delete);
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> shadowOf(done).peekNextStartedActivity() != null);
        assertEquals(2, started(done).getIntExtra("pageIndex", 0));
        assertEquals("-2", Store.s(store.get("orders", "5006"), "status"));

        store.get("lines", "5106").addProperty("status", "3");
        OrderInfoActivity moving = detail("5005");
        row(moving, 0).findViewById(R.id.btn_carItem_finish).performClick();
        popup().findViewById(R.id.layout_forRight).performClick();
        waitFor(() -> "5".equals(status("5106")));
    }

    @Test
    public void assignATruckAndDriverToALine() {
        login(DRIVER);
        OrderInfoActivity info = detail("5002");
        row(info, 0).findViewById(R.id.btn_carItem_Assign).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        OrderAssignActivity assign = launch(OrderAssignActivity.class, started(info));
        click(assign, R.id.layout_DriverSel);
        GridView drivers = popup().findViewById(R.id.gv_carList);
        waitFor(() -> drivers.getAdapter() != null);
        drivers.getAdapter().getView(0, null, drivers).findViewById(R.id.layout_carItem).performClick();
        click(assign, R.id.layout_carSelect);
        GridView cars = popup().findViewById(R.id.gv_carList);
        waitFor(() -> cars.getAdapter() != null);
        cars.getAdapter().getView(0, null, cars).findViewById(R.id.layout_carItem).performClick();
        click(assign, R.id.layout_BoxPart);
        ListView boxes = popup().findViewById(R.id.lv_pop_box);
        waitFor(() -> boxes.getAdapter() != null && boxes.getAdapter().getCount() == 3);
        boxes.performItemClick(boxes.getAdapter().getView(1, null, boxes), 1, 1);
        click(assign, R.id.btn_submitAssign);
        waitFor(() -> "操作成功".equals(toast()));
        JsonObject line = store.get("lines", "5102");
        assertEquals("22 浙B30005 马士基 王磊", status("5102") + " " + Store.s(line, "vehNo") + " " + Store.s(line, "boxTypeValue")
                + " " + Store.s(line, "driverSubMbrName"));

        // Reopening the line shows a change button, which passes upType "IsGss" and the current
        // plate. Submitting the change screen untouched must leave the stored truck and driver as
        // they were.
        OrderInfoActivity again = detail("5002");
        row(again, 0).findViewById(R.id.btn_carItem_change).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent change = started(again);
        assertEquals("IsGss 浙B30005", change.getStringExtra("upType") + " " + change.getStringExtra("vehNo"));
        // an owner-driver, as the member tab stores it: the screen's own car query must not replace the line's truck and driver
        SharedPreferanceUtils.put(RuntimeEnvironment.getApplication(), Constant.ISOTHERVEH, "1");
        OrderAssignActivity changing = launch(OrderAssignActivity.class, change);
        click(changing, R.id.btn_submitAssign);
        waitFor(changing::isFinishing);
        assertEquals("浙B30005 王磊", Store.s(line, "vehNo") + " " + Store.s(line, "driverSubMbrName"));
    }

    @Test
    public void waybillConfirmSignAndView() {
        login(DRIVER);
        OrderInfoActivity info = detail("5004");
        row(info, 0).findViewById(R.id.btn_carItem_subWaybill).performClick();
        WaybillInfoActivity waybill = launch(WaybillInfoActivity.class, started(info));
        assertEquals("待确认运单", text(waybill, R.id.tv_waybillStatus));
        assertEquals("运单编号：5105", text(waybill, R.id.tv_waybillNo));
        click(waybill, R.id.btn_confirmWaybill);
        waitFor(() -> "23".equals(status("5105")));

        info = detail("5004");
        row(info, 0).findViewById(R.id.btn_carItem_subWaybill).performClick();
        waybill = launch(WaybillInfoActivity.class, started(info));
        assertEquals("签订运单", text(waybill, R.id.btn_confirmWaybill));
        click(waybill, R.id.btn_confirmWaybill);
        waitFor(() -> "232".equals(status("5105")));

        info = detail("5004");
        row(info, 0).findViewById(R.id.btn_carItem_checkWaybill).performClick();
        waybill = launch(WaybillInfoActivity.class, started(info));
        assertEquals("待货主签订", text(waybill, R.id.tv_waybillStatus));
        assertEquals(View.GONE, waybill.findViewById(R.id.btn_confirmWaybill).getVisibility());
    }

    @Test
    public void boxAndSealNumbersThenLoadingPhotos() throws Exception {
        login(DRIVER);
        InputCabinetActivity boxes = cabinet("5003");
        assertEquals("填写箱号", boxes.tvCenter.getText().toString());
        ((EditText) boxes.findViewById(R.id.et_cabinetBoxNo1)).setText("COSU7654321");
        ((EditText) boxes.findViewById(R.id.et_cabinetSealNo1)).setText("S123456");
        click(boxes, R.id.btn_submitCabinet);
        waitFor(() -> "201".equals(status("5104")));
        assertEquals("COSU7654321", box("5104", "boxNo"));

        InputCabinetActivity photos = cabinet("5003");
        assertEquals("上传照片", photos.tvCenter.getText().toString());
        GridView grid = photos.findViewById(R.id.gridView1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_imageView1).performClick();
        popup().findViewById(R.id.layout_photo_xc).performClick();
        // Three photos are rejected because each box needs at least four. The fourth is added in
        // grid slot 3, right after the three.
        pickPhotos(photos, 3);
        photos.tv_rightText.performClick();
        popup().findViewById(R.id.layout_checkIng).performClick();
        assertEquals("每箱至少上传四张照片", toast());
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_imageView1).performClick();
        popup().findViewById(R.id.layout_photo_xc).performClick();
        pickPhotos(photos, 1);
        // lastClickTime is cleared before the second submit tap, which follows the first within
        // moments of test time.
        photos.lastClickTime = 0;
        photos.tv_rightText.performClick();
        popup().findViewById(R.id.layout_checkIng).performClick();
        waitFor(() -> "3".equals(status("5104")));
        // On success the line reaches status 3, and the box's picUrl holds a JSON array of the
        // four uploads.
        assertEquals(4, JsonParser.parseString(box("5104", "picUrl")).getAsJsonArray().size());
    }

    /**
     * The line is put at status 201 with one box, so the check screen loads that box. Editing its
     * number in the popup changes only the box and leaves the status at 201.
     */
    @Test
    public void editBoxesSamplePhotosAndBoxOwner() {
        login(DRIVER);
        JsonObject line = store.get("lines", "5104");
        line.addProperty("status", "201");
        line.add("boxes", JsonParser.parseString("[{\"boxNo\":\"COSU7654321\",\"sealNo\":\"S1\",\"sealNo1\":\"\","
                + "\"boxType\":\"1\",\"boxTypeValue\":\"中远海运\",\"vehSizeType\":\"1\",\"picUrl\":\"[]\"}]"));
        OrderInfoActivity info = detail("5003");
        row(info, 0).findViewById(R.id.btn_carItem_checkBox).performClick();
        InputCabinetActivity check = launch(InputCabinetActivity.class, started(info));
        waitFor(() -> "COSU7654321".equals(text(check, R.id.et_cabinetBoxNo1)));
        click(check, R.id.btn_submitCabinet);
        ((EditText) popup().findViewById(R.id.et_pop_cabinetBoxNo)).setText("MSKU1234567");
        popup().findViewById(R.id.tv_pop_Submit).performClick();
        waitFor(() -> "MSKU1234567".equals(box("5104", "boxNo")));
        assertEquals("201", status("5104"));
        click(check, R.id.tv_checkPicDemo);
        assertEquals(CabinetCheckPicDemoActivity.class.getName(), started(check).getComponent().getClassName());

        MeetOrderNotBoxActivity meet = launch(MeetOrderNotBoxActivity.class, new Intent().putExtra("boxKeyValue", "")
                .putExtra("boxType", "0").putExtra("orderId", "5101").putExtra("headId", "5001")
                .putExtra("carType", "1").putExtra("carNo", "浙B30005"));
        click(meet, R.id.layout_BoxPart);
        ListView owners = popup().findViewById(R.id.lv_pop_box);
        waitFor(() -> owners.getAdapter() != null && owners.getAdapter().getCount() == 3);
        owners.performItemClick(owners.getAdapter().getView(1, null, owners), 1, 1);
        click(meet, R.id.btn_meetSubmit);
        waitFor(() -> shadowOf(meet).peekNextStartedActivity() != null);
        Intent pay = started(meet);
        assertEquals(Pay_Activity.class.getName() + " isOrder_meet 5101", pay.getComponent().getClassName() + " "
                + pay.getStringExtra("upClass") + " " + pay.getStringExtra("orderId"));
        assertEquals("马士基", Store.s(store.get("lines", "5101"), "boxTypeValue"));

        // the goods' own box owners, in the text form of its boxKeyValue map
        MeetOrderNotBoxActivity mapped = launch(MeetOrderNotBoxActivity.class, new Intent().putExtra("boxKeyValue", "{1=中远海运, 2=马士基}")
                .putExtra("boxType", "1").putExtra("orderId", "5101").putExtra("headId", "5001")
                .putExtra("carType", "1").putExtra("carNo", "浙B30005"));
        // With the map text, the popup lists the goods' own pairs, so position 1 is the second
        // entry.
        click(mapped, R.id.layout_BoxPart);
        ListView pairs = popup().findViewById(R.id.lv_pop_box);
        assertEquals("马士基", ((TextView) pairs.getAdapter().getView(1, null, pairs).findViewById(R.id.tv_boxValue)).getText().toString());
        pairs.performItemClick(pairs.getAdapter().getView(1, null, pairs), 1, 1);
        click(mapped, R.id.btn_meetSubmit);
        waitFor(() -> shadowOf(mapped).peekNextStartedActivity() != null);
        assertEquals(Pay_Activity.class.getName(), started(mapped).getComponent().getClassName());
    }

    @Test
    public void reportAnExceptionWithPhotosThenViewAndListIt() throws Exception {
        login(DRIVER);
        OrderInfoActivity info = detail("5005");
        row(info, 0).findViewById(R.id.btn_carItem_ExcelUp).performClick();
        ExceptionCarActivity report = launch(ExceptionCarActivity.class, started(info));
        click(report, R.id.btn_carTopException);
        click(report, R.id.cb_replace);
        ((EditText) report.findViewById(R.id.et_CarNo_Plate)).setText("浙B12345");
        click(report, R.id.btn_trailerException);
        ((EditText) report.findViewById(R.id.et_evaluateText)).setText("挂车轮胎爆胎");
        click(report, R.id.layout_photo);
        popup().findViewById(R.id.layout_photo_xc).performClick();
        pickPhotos(report, 2);
        report.tv_rightText.performClick();
        waitFor(() -> "申报成功".equals(toast()));
        JsonObject e = store.find("exceptions", "ordId", "5106");
        assertEquals("2 挂车轮胎爆胎 2 4 0 ", Store.s(e, "exceptionType") + " " + Store.s(e, "exceptionDesc") + " "
                + Store.s(e, "abPic").split(";").length + " " + status("5106") + " " + Store.s(e, "isChangeVehicle")
                + " " + Store.s(e, "changeVehicleNo"));

        info = detail("5005");
        // The exception can be opened singly from the detail page or as a one-row list from the
        // line's button, and it shows as in progress.
        click(info, R.id.tv_checkException);
        ExceptionCarInfoActivity one = launch(ExceptionCarInfoActivity.class, started(info));
        waitFor(() -> "挂车故障".equals(text(one, R.id.tv_infoExceptionType)));
        assertEquals("挂车轮胎爆胎", text(one, R.id.tv_infoExceptionDesc));
        row(info, 0).findViewById(R.id.btn_carItem_checkExcel).performClick();
        ExceptionListActivity list = launch(ExceptionListActivity.class, started(info));
        ListView rows = list.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("处理中", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_exceptionStatus)).getText().toString());
    }

    @Test
    public void rateTheShipperThenViewAndDeleteTheRating() {
        login(DRIVER);
        OrderInfoActivity info = detail("5006");
        row(info, 0).findViewById(R.id.btn_carItem_evaluate).performClick();
        EvaluateOrderActivity rate = launch(EvaluateOrderActivity.class, started(info));
        click(rate, R.id.iv_starsFour);
        click(rate, R.id.btn_msgTrue);
        click(rate, R.id.btn_callGood);
        ((EditText) rate.findViewById(R.id.et_evaluateText)).setText("装卸顺利");
        click(rate, R.id.btn_submitEval);
        waitFor(() -> "评价成功".equals(toast()));
        JsonObject e = store.find("evaluations", "evaluaOrdId", "5107");
        assertEquals("202 4 信息真实,沟通及时", Store.s(e, "beEvaluaTedId") + " " + Store.s(e, "evaluaScore") + " " + Store.s(e, "evaluaType"));

        info = detail("5006");
        row(info, 0).findViewById(R.id.btn_carItem_checkEval).performClick();
        EvaluateOrderActivity view = launch(EvaluateOrderActivity.class, started(info));
        waitFor(() -> "4.0".equals(text(view, R.id.tv_evalCount)));
        assertEquals("装卸顺利", text(view, R.id.tv_ckEvalInfo));
        view.tv_rightText.performClick();
        popup().findViewById(R.id.layout_forQD).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(null, store.find("evaluations", "evaluaOrdId", "5107"));
        assertEquals("0", Store.s(store.get("lines", "5107"), "driverEvaluation"));
    }

    /**
     * Eleven copies of evaluation 901, authored by 105, give a first page of ten and one more
     * after the pull-up. Deleting one leaves ten in the store.
     */
    @Test
    public void myEvaluationsListWithPagingAndDelete() {
        login(DRIVER);
        for (int i = 0; i < 11; i++) {
            JsonObject e = store.get("evaluations", "901").deepCopy();
            e.remove("id");
            e.addProperty("evaluaTorId", "105");
            store.insert("evaluations", e);
        }
        EvaluateList_Activity mine = launch(EvaluateList_Activity.class, new Intent());
        ListView list = mine.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("周**", rowText(list, 0, R.id.tv_beEvaluaTedName));
        pullUp(mine.findViewById(R.id.pulltorefresh), list);
        waitFor(() -> list.getAdapter().getCount() == 11);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_evalDelete).performClick();
        popup().findViewById(R.id.layout_forQD).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(10, store.where("evaluations", "evaluaTorId", "105").size());

        // After the ratings are hidden and restored and one more is added there are eleven again,
        // so the empty screen's pull-up fetches a second page of one row.
        List<JsonObject> rated = store.where("evaluations", "evaluaTorId", "105");
        rated.forEach(e -> e.addProperty("evaluaTorId", "0"));
        EvaluateList_Activity empty = launch(EvaluateList_Activity.class, new Intent());
        waitFor(() -> empty.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        rated.forEach(e -> e.addProperty("evaluaTorId", "105"));
        JsonObject more = rated.get(0).deepCopy();
        more.remove("id");
        store.insert("evaluations", more);
        ListView later = empty.findViewById(R.id.lv_seaFindResult);
        pullUp(empty.findViewById(R.id.pulltorefresh), later);
        waitFor(() -> later.getAdapter() != null && later.getAdapter().getCount() == 1);
    }

    @Test
    public void routeMapAndNavigationHandOverToAMapApp() {
        login(DRIVER);
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navi");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        pm.addIntentFilterForActivity(maps, geo);

        OrderInfoActivity info = detail("5003");
        click(info, R.id.tv_NaviLocation_s);
        MapNaviActivity navi = launch(MapNaviActivity.class, started(info));
        assertEquals("浙江省宁波市北仑区北仑港区三期码头", text(navi, R.id.tv_naviAddress));
        click(navi, R.id.btn_startNavi);
        assertTrue(started(navi).getData().toString().startsWith("geo:29.9420,121.8460?q="));

        // The box screen's range link opens the route map. Tapping its destination starts
        // navigation to the second coordinates.
        InputCabinetActivity boxes = cabinet("5003");
        click(boxes, R.id.tv_range);
        MapIndexActivity route = launch(MapIndexActivity.class, started(boxes));
        assertEquals("上海市上海市浦东新区外高桥保税区富特北路88号", text(route, R.id.tv_destAddress));
        click(route, R.id.layout_dest);
        navi = launch(MapNaviActivity.class, started(route));
        click(navi, R.id.btn_startNavi);
        assertTrue(started(navi).getData().toString().startsWith("geo:31.3530,121.5920?q="));
    }

    /** The line's box screen as its row's button opens it, after the server allows it. */
    private InputCabinetActivity cabinet(String orderId) {
        // The box button starts the screen only after a server reply, so the started intent is
        // waited for before launching.
        OrderInfoActivity info = detail(orderId);
        row(info, 0).findViewById(R.id.btn_carItem_inputBox).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        InputCabinetActivity a = launch(InputCabinetActivity.class, started(info));
        settle();
        return a;
    }

    private String box(String lineId, String key) {
        // Reads a field of the line's first box.
        return Store.s(store.get("lines", lineId).getAsJsonArray("boxes").get(0).getAsJsonObject(), key);
    }

    /** Answers the photo picker the screen opened with n image files. */
    private static void pickPhotos(android.app.Activity a, int n) throws Exception {
        // Real 8x8 JPEG files are written so code that decodes the returned paths gets valid
        // images.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("photo", ".jpg");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
            paths.add(f.getPath());
        }
        // Answers the most recent picker launch with RESULT_OK, and then idles the main looper so
        // the screen handles the result before the caller continues.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(OrderInfoActivity info, int i) {
        // Returns a laid-out child, so only rows already on screen exist and clicks reach the
        // screen's live row views.
        return ((ListView) info.findViewById(R.id.lv_boxInfo)).getChildAt(i);
    }

    private OrderInfoActivity detail(String id) {
        // Opens the detail with BackType "toSour" and an empty isWhere. The wait on
        // layout_orderPage keeps callers from touching rows before the order has loaded.
        OrderInfoActivity a = launch(OrderInfoActivity.class,
                new Intent().putExtra("goodId", id).putExtra("BackType", "toSour").putExtra("isWhere", ""));
        waitFor(() -> a.findViewById(R.id.layout_orderPage).getVisibility() == View.VISIBLE);
        return a;
    }

    private String status(String lineId) {
        return Store.s(store.get("lines", lineId), "status");
    }

    private static View popup() {
        // Fails with a NullPointerException if no popup has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String popupText(int id) {
        return ((TextView) popup().findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int row, int id) {
        // Builds a fresh row from the adapter, so rows off screen can be read too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Drags the list's pull view up past its end, as a user asks for the next page. */
    private static void pullUp(View pull, ListView list) {
        // Scrolling to the last row first makes the upward drag ask for more rows. The gesture
        // then runs from 600 through 560 and 300 to 100, 20 ms apart, 500 px in all, and the
        // looper is idled so the request starts.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float[] ys = {600, 560, 300, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
