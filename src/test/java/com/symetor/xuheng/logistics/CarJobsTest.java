/*
 * Drives the truck-owner and fleet screens end to end under Robolectric against the freight server
 * that AppTest starts, editing the server's store directly to set up each case and reading it back
 * to check what the screens sent. Each test logs a member in through as(), launches a screen,
 * clicks or types as a user would, then waits on the main looper for the server's replies before
 * asserting on views, started intents, toasts, popups and store rows. The private helpers at the
 * end build list rows, find popups and dialog buttons and fake a pull-up drag, so every test
 * reaches widgets built by adapters and popup windows the same way.
 */
package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.symetor.xuheng.logistics.activity.activity.IDent_Success_Activity;
import com.symetor.xuheng.logistics.activity.activity.Pay_Activity;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddCar_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddDriver_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.EmptyCarListActivity_Info;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyAccountList_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyCar_Activity_Info;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyCar_ListActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyDriverEvalList_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyDrivierInfo_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyDrivierList_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.OtherDriverExplain;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Publish_CarActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.Publish_Pay_SuccessActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import freightserver.UserApi;

import static freightserver.Store.s;

/**
 * Phone 13800000001 is member 101, whose truck 901 has plate 浙B12345, and phone 13800000003 is
 * member 103; the ids the tests name are rows the store holds after reset().
 */
public class CarJobsTest extends AppTest {

    /**
     * Pages, filters, deletes and takes down publications on the car tab (pageIndex 3 of
     * MainFragment), then checks the refund and the detail screen.
     */
    @Test
    public void carTabPagesTakesDownDeletesAndOpensDetail() {
        as("13800000001");
        // Eleven publications of member 101 on truck 901, the first at status "2" and ten at
        // status "1"; the first load shows 10 rows and one pull-up brings the eleventh.
        for (int i = 0; i < 11; i++) {
            publication("901", i == 0 ? "2" : "1");
        }
        MainFragment main = launch(MainFragment.class, new Intent().putExtra("pageIndex", 3));
        ListView list = main.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Brings the last of the ten rows into view before the pull-up, as a user reaches the end
        // of the list.
        list.setSelection(9);
        settle();
        pullUp(main.findViewById(R.id.pulltorefresh));
        waitFor(() -> list.getAdapter().getCount() == 11);

        // where() hands back the live rows, so setting mbrId to "0" hides them from member 101 and
        // setting it back shows them again to the next request.
        List<JsonObject> mine = store.where("publications", "mbrId", "101");
        mine.forEach(p -> p.addProperty("mbrId", "0"));
        MainFragment empty = launch(MainFragment.class, new Intent().putExtra("pageIndex", 3));
        waitFor(() -> empty.findViewById(R.id.layout_notData).isShown());
        mine.forEach(p -> p.addProperty("mbrId", "101"));
        ListView later = empty.findViewById(R.id.lv_seaFindResult);
        // After an empty first page, the pull-up asks for the following page; the wait expects one
        // row, which is what a second page of ten holds out of eleven.
        pullUp(empty.findViewById(R.id.pulltorefresh));
        waitFor(() -> later.getAdapter() != null && later.getAdapter().getCount() == 1);

        // layout_carFinsh lists only the status "2" publication; deleting it and confirming with
        // layout_forQD leaves ten rows in the store.
        click(main, R.id.layout_carFinsh);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.btn_delPublish).performClick();
        clickIn(popup(), R.id.layout_forQD);
        waitFor(() -> store.table("publications").size() == 10);

        // layout_carYun lists the ten status "1" rows; tv_hideCarID of the top row holds its
        // publication id, read before the take-down so its store row can be checked afterwards.
        click(main, R.id.layout_carYun);
        waitFor(() -> list.getAdapter().getCount() == 10);
        String top = ((TextView) row(list, 0).findViewById(R.id.tv_hideCarID)).getText().toString();
        // wallet is the live account row, so the waits below see the server's change to
        // subAccountMoney; taking down must add 200, the 200.00 that every publication() row
        // carries.
        JsonObject wallet = store.find("accounts", "mbrId", "101");
        double before = Double.parseDouble(s(wallet, "subAccountMoney"));
        row(list, 0).findViewById(R.id.btn_overPublish).performClick();
        clickIn(popup(), R.id.layout_forQD);
        waitFor(() -> "2".equals(s(store.get("publications", top), "status")));
        waitFor(() -> Math.abs(before + 200 - Double.parseDouble(s(wallet, "subAccountMoney"))) < 0.001);
        waitFor(() -> list.getAdapter().getCount() == 9);

        // launch() builds the detail screen from the started intent, since Robolectric only
        // records the start and does not run it.
        View first = row(list, 0);
        list.performItemClick(first, 0, 0);
        Intent detail = started(main);
        assertEquals(EmptyCarListActivity_Info.class.getName(), detail.getComponent().getClassName());
        EmptyCarListActivity_Info info = launch(EmptyCarListActivity_Info.class, detail);
        // A status "1" row shows "发布中", and its single unit lists truck 浙B12345 with one vehicle
        // remaining, as publication() set.
        waitFor(() -> "发布中".equals(text(info, R.id.tv_info_status)));
        assertEquals("1", text(info, R.id.tv_remainVehNum));
        ListView trucks = info.findViewById(R.id.lv_infoCarList);
        assertEquals(1, trucks.getAdapter().getCount());
        assertEquals("浙B12345", text(row(trucks, 0), R.id.tv_item_vehNo));
    }

    /**
     * Publishes a truck after a login on the real screens, then covers the unpaid list, a modify
     * without deposit, a take-down and a republish.
     */
    @Test
    public void publishModifyRepublishThroughPayment() {
        // Logging in through the SMS-code screens rather than as() gives the tab host the intent
        // the app itself builds.
        MainFragment main = launch(MainFragment.class, logInOnScreen(launch(UserLoginActivity.class, new Intent().putExtra("phone", "")), "13800000001"));
        click(main, R.id.main_ll_car);
        View pull = main.findViewById(R.id.btn_Top_pullCar);
        waitFor(() -> pull.isShown());
        pull.performClick();
        Intent intent = started(main);
        assertEquals("carList", intent.getStringExtra("isCar"));
        Publish_CarActivity pub = launch(Publish_CarActivity.class, intent);
        // The truck picker is an AlertDialog list: item 0 is checked and the positive button
        // confirms it.
        click(pub, R.id.tv_selCar);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        type(pub, R.id.et_srcArea, "浙江省 宁波市 北仑区");
        type(pub, R.id.et_destArea, "上海市 上海市 浦东新区");
        // Each date dialog is confirmed by its "确定" button, found by text, keeping the date it
        // shows.
        click(pub, R.id.tv_departStart);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(pub, R.id.tv_departEnd);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        type(pub, R.id.et_price, "1800");
        // Publishing opens Pay_Activity with safeAmount "200.00" and the new publication's id in
        // "data", and that row is at status "0".
        click(pub, R.id.btn_publishCar);
        waitFor(() -> shadowOf(pub).peekNextStartedActivity() != null);
        Intent pay = started(pub);
        assertEquals(Pay_Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals("isPublish", pay.getStringExtra("upClass"));
        assertEquals("200.00", pay.getStringExtra("safeAmount"));
        String head = pay.getStringExtra("data");
        assertEquals("0", s(store.get("publications", head), "status"));

        // an unpaid publication holds no truck: republishing it from the car tab's unpaid list leads to paying
        click(main, R.id.layout_carPay);
        ListView unpaid = main.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> unpaid.getAdapter() != null && unpaid.getAdapter().getCount() == 1);
        row(unpaid, 0).findViewById(R.id.btn_aginPublish).performClick();
        Publish_CarActivity unpaidAgain = launch(Publish_CarActivity.class, started(main));
        waitFor(() -> "浙B12345".equals(text(unpaidAgain, R.id.tv_selCar)));
        click(unpaidAgain, R.id.btn_publishCar);
        waitFor(() -> shadowOf(unpaidAgain).peekNextStartedActivity() != null);
        assertEquals(Pay_Activity.class.getName(), started(unpaidAgain).getComponent().getClassName());

        // With depositSwitch "0" in sysConfig the modify below goes straight to
        // Publish_Pay_SuccessActivity instead of Pay_Activity, and the row turns to status "1" at
        // the new price.
        store.object("sysConfig").addProperty("depositSwitch", "0");
        // Status "2" with carID head opens the publish screen in modify mode, prefilled from the
        // server's copy of head.
        Publish_CarActivity modify = launch(Publish_CarActivity.class, new Intent()
                .putExtra("isCar", "carFrag").putExtra("status", "2").putExtra("carID", head));
        waitFor(() -> "浙B12345".equals(text(modify, R.id.tv_selCar)));
        assertEquals("浙江省 宁波市 北仑区", text(modify, R.id.et_srcArea));
        type(modify, R.id.et_price, "2000");
        click(modify, R.id.btn_publishCar);
        waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        assertEquals(Publish_Pay_SuccessActivity.class.getName(), started(modify).getComponent().getClassName());
        assertEquals("2000", s(store.get("publications", head), "price"));
        assertEquals("1", s(store.get("publications", head), "status"));

        EmptyCarListActivity_Info info = launch(EmptyCarListActivity_Info.class, new Intent().putExtra("carID", head));
        waitFor(() -> "发布中".equals(text(info, R.id.tv_info_status)));
        // Taking down from the detail screen returns to the tab host on page 3 and sets the row to
        // status "2", after which a fresh detail screen shows btn_aginPublish.
        click(info, R.id.btn_overPublish);
        clickIn(popup(), R.id.layout_forQD);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(3, started(info).getIntExtra("pageIndex", 0));
        assertEquals("2", s(store.get("publications", head), "status"));
        EmptyCarListActivity_Info lapsed = launch(EmptyCarListActivity_Info.class, new Intent().putExtra("carID", head));
        waitFor(() -> lapsed.findViewById(R.id.btn_aginPublish).isShown());
        click(lapsed, R.id.btn_aginPublish);
        // Republishing a taken-down row passes status "1" to the publish screen, which prefills
        // the price 2000 saved by the modify.
        Intent again = started(lapsed);
        assertEquals("1", again.getStringExtra("status"));
        Publish_CarActivity republish = launch(Publish_CarActivity.class, again);
        waitFor(() -> "2000".equals(text(republish, R.id.et_price)));
        click(republish, R.id.btn_publishCar);
        waitFor(() -> shadowOf(republish).peekNextStartedActivity() != null);
        assertEquals(Publish_Pay_SuccessActivity.class.getName(), started(republish).getComponent().getClassName());
        // Three rows: head, changed in place by the modify, plus one added by each of the two
        // republishes.
        assertEquals(3, store.table("publications").size());
    }

    /**
     * Opens, previews and deletes a truck, then checks a refused delete and a list whose first
     * load fails.
     */
    @Test
    public void myTrucksDetailPhotosDeleteAndLinkedAccount() {
        as("13800000001");
        idle("901");
        store.get("trucks", "901").addProperty("drivingLicensePic", "http://api.freight.example/upload/901.jpg");
        Mem_MyCar_ListActivity cars = launch(Mem_MyCar_ListActivity.class, new Intent());
        ListView list = cars.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.layout_test).performClick();
        Intent open = started(cars);
        assertEquals("901", open.getStringExtra("carId"));
        Mem_MyCar_Activity_Info info = launch(Mem_MyCar_Activity_Info.class, open);
        waitFor(() -> "浙B12345".equals(text(info, R.id.tv_vehNo)));
        // Tapping the agreement picture must open a dialog over the detail screen.
        click(info, R.id.iv_affiliatedAgreementPic);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Truck 901 has no order lines left after idle("901"), so the delete succeeds: the screen
        // finishes, the row leaves the store and member 101's vehNumber reads "0".
        click(info, R.id.btn_deleteCar);
        clickIn(popup(), R.id.layout_forRight);
        waitFor(info::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals(null, store.get("trucks", "901"));
        assertEquals("0", s(store.get("members", "101"), "vehNumber"));

        // Member 103 sees two trucks: row 0 shows no delete control, and the delete on row 1 is
        // refused with a popup about unbinding first.
        as("13800000003");
        JsonObject own = new JsonObject();
        own.addProperty("mbrId", "103");
        own.addProperty("vehNo", "浙B30003");
        store.insert("trucks", own);
        Mem_MyCar_ListActivity linked = launch(Mem_MyCar_ListActivity.class, new Intent());
        ListView rows = linked.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_delete).getVisibility());
        row(rows, 1).findViewById(R.id.tv_delete).performClick();
        clickIn(popup(), R.id.layout_forRight);
        waitFor(() -> popupText().contains("需要解绑才可删除车辆"));

        // Thirty more trucks for member 103 make the list longer than one page.
        for (int i = 0; i < 30; i++) {
            JsonObject more = new JsonObject();
            more.addProperty("mbrId", "103");
            more.addProperty("vehNo", "浙B4" + (1000 + i));
            store.insert("trucks", more);
        }
        // Pointing the JVM's HTTP proxy at port 1 makes the first load fail with a "Connection
        // refused" toast; the port then goes back to the server's and a pull-up loads rows into
        // the still empty list.
        System.setProperty("http.proxyPort", "1");
        Mem_MyCar_ListActivity offline = launch(Mem_MyCar_ListActivity.class, new Intent());
        waitFor(() -> "Connection refused".equals(toast()));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ListView later = offline.findViewById(R.id.lv_seaFindResult);
        pullUp(offline.findViewById(R.id.pulltorefresh));
        waitFor(() -> later.getAdapter() != null && later.getAdapter().getCount() == 2);
    }

    /**
     * Adds a truck through each field and photo slot, then marks its certification failed and
     * resubmits it.
     */
    @Test
    public void addTruckThenRecertifyIt() throws Exception {
        as("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Mem_MyCar_ListActivity cars = launch(Mem_MyCar_ListActivity.class, new Intent());
        click(cars, R.id.btn_AddCar);
        AddCar_Activity add = launch(AddCar_Activity.class, started(cars));
        EditText plate = add.findViewById(R.id.et_Car_Plate);
        // A touch-down on the plate field must bring up the plate keyboard; keys are then fed
        // straight to keyboardUtil.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(add.findViewById(R.id.keyboard_view).isShown());
        // Each character of "浙B54321" fills one plate cell, so the seventh cell, et_carNo7, holds
        // "1".
        for (char c : "浙B54321".toCharArray()) {
            add.keyboardUtil.onKey(c, null);
        }
        assertEquals("1", text(add, R.id.et_carNo7));
        type(add, R.id.et_CarBrand, "解放J6P");
        click(add, R.id.et_CarModel);
        clickIn(popup(), R.id.btn_popBlue);
        assertEquals("蓝牌", text(add, R.id.et_CarModel));
        for (int time : new int[]{R.id.layout_Jiao_Time, R.id.layout_Shang_Time}) {
            click(add, time);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        // A real 64×48 JPEG on disk gives the upload a readable file; each slot is filled by
        // answering the activity that layout_photo_xc starts with this path in "select_result".
        File photo = File.createTempFile("doc", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        for (int slot : new int[]{R.id.iv_Car_Xing, R.id.iv_Car_Yun, R.id.iv_Car_Four, R.id.iv_Car_Jiao, R.id.iv_Car_Shang}) {
            // Counting toasts before each upload lets the wait tell this slot's "上传成功" from the
            // previous slot's.
            int toasts = ShadowToast.shownToastCount();
            click(add, slot);
            clickIn(popup(), R.id.layout_photo_xc);
            shadowOf(add).receiveResult(started(add), Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("上传成功", toast());
        }
        // Submitting sends the truck for certification: vehAuthStatus "1", the picked dates in
        // four-two-two digit form, uploaded picture paths, and member 101's vehNumber at "2".
        click(add, R.id.btn_addCar_Submit);
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(IDent_Success_Activity.class.getName(), started(add).getComponent().getClassName());
        JsonObject truck = store.find("trucks", "vehNo", "浙B54321");
        assertEquals("1", s(truck, "vehAuthStatus"));
        assertEquals("蓝牌", s(truck, "licensePlateColer"));
        assertTrue(s(truck, "compInsOvertime").matches("\\d{4}-\\d{2}-\\d{2}") && s(truck, "bisInsPic").contains("/upload/"));
        assertEquals("2", s(store.get("members", "101"), "vehNumber"));

        // vehAuthStatus "3" with a failure reason makes the detail screen show btn_againCheck; the
        // resubmit must set it back to "1" and store the edited brand.
        truck.addProperty("vehAuthStatus", "3");
        truck.addProperty("authFailedReason", "行驶证照片不清晰");
        Mem_MyCar_Activity_Info info = launch(Mem_MyCar_Activity_Info.class, new Intent().putExtra("carId", s(truck, "id")));
        waitFor(() -> info.findViewById(R.id.btn_againCheck).isShown());
        click(info, R.id.btn_againCheck);
        AddCar_Activity again = launch(AddCar_Activity.class, started(info));
        waitFor(() -> "解放J6P".equals(text(again, R.id.et_CarBrand)));
        assertEquals("蓝牌", text(again, R.id.et_CarModel));
        type(again, R.id.et_CarBrand, "解放J7");
        click(again, R.id.btn_addCar_Submit);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(IDent_Success_Activity.class.getName(), started(again).getComponent().getClassName());
        assertEquals("1", s(truck, "vehAuthStatus"));
        assertEquals("解放J7", s(truck, "vehBrand"));
    }

    /**
     * Walks a fleet owner's driver list into one driver's detail, evaluations, truck assignment,
     * call and unbind.
     */
    @Test
    public void fleetDriversDetailEvaluationsTruckCallUnbind() {
        as("13800000002");
        idle("902");
        store.get("members", "103").addProperty("activited", "0");
        Mem_MyDrivierList_Activity drivers = launch(Mem_MyDrivierList_Activity.class, new Intent());
        ListView list = drivers.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Row 1 is driver 103, whose truck is 浙B20001; his detail shows the score 3.3 followed by
        // "分".
        View zhao = row(list, 1);
        assertEquals("浙B20001", ((TextView) zhao.findViewById(R.id.tv_item_carNo)).getText().toString());
        zhao.findViewById(R.id.layout_driverItem).performClick();
        Intent open = started(drivers);
        assertEquals("103", open.getStringExtra("mbrId"));
        Mem_MyDrivierInfo_Activity info = launch(Mem_MyDrivierInfo_Activity.class, open);
        assertEquals("3.3分", text(info, R.id.tv_startNum));

        click(info, R.id.layout_checkEval);
        Mem_MyDriverEvalList_Activity evals = launch(Mem_MyDriverEvalList_Activity.class, started(info));
        ListView evalList = evals.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> evalList.getAdapter() != null && evalList.getAdapter().getCount() == 3);
        // layout_badEval narrows the three evaluations to one, from 宁波市.
        click(evals, R.id.layout_badEval);
        waitFor(() -> evalList.getAdapter().getCount() == 1);
        assertTrue(text(row(evalList, 0), R.id.tv_address).contains("宁波市"));
        // Eight copies of evaluation 951, each without its id so that insert() gives one, lengthen
        // the list; the later pull-up after an empty first page expects one row.
        for (int i = 0; i < 8; i++) {
            JsonObject more = store.get("evaluations", "951").deepCopy();
            more.remove("id");
            store.insert("evaluations", more);
        }
        List<JsonObject> his = store.where("evaluations", "beEvaluaTedId", "103");
        his.forEach(e -> e.addProperty("beEvaluaTedId", "0"));
        click(info, R.id.layout_checkEval);
        Mem_MyDriverEvalList_Activity none = launch(Mem_MyDriverEvalList_Activity.class, started(info));
        waitFor(() -> none.findViewById(R.id.layout_notData).getVisibility() == View.VISIBLE);
        his.forEach(e -> e.addProperty("beEvaluaTedId", "103"));
        ListView later = none.findViewById(R.id.lv_seaFindResult);
        pullUp(none.findViewById(R.id.pulltorefresh));
        waitFor(() -> later.getAdapter() != null && later.getAdapter().getCount() == 1);

        // The picker toggles: tapping cell 1 once sets truck 903 on binding 401 and shows 浙B20002,
        // tapping it again clears vehId to "".
        pickTruck(info, R.id.layout_assignCarInfo, 1);
        waitFor(() -> "903".equals(s(store.get("bindings", "401"), "vehId")));
        waitFor(() -> "浙B20002".equals(text(info, R.id.tv_carNo)));
        pickTruck(info, R.id.layout_assignCarInfo, 1);
        waitFor(() -> "".equals(s(store.get("bindings", "401"), "vehId")));

        // ACTION_CALL needs CALL_PHONE granted; the intent dials driver 103's phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(info, R.id.iv_callDriverPhone);
        clickIn(popup(), R.id.layout_calPhone);
        Intent call = started(info);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());

        // Unbinding through layout_forRZ finishes the screen and sets binding 401 to status "1".
        click(info, R.id.btn_bindingDriver);
        clickIn(popup(), R.id.layout_forRZ);
        waitFor(info::isFinishing);
        assertEquals("解绑成功", toast());
        assertEquals("1", s(store.get("bindings", "401"), "status"));
    }

    /**
     * Adds a new driver, rebinds an unbound one, and checks that member 101 cannot add driver 103.
     */
    @Test
    public void addDriverRebindAndRulesOn1004() {
        as("13800000002");
        Mem_MyDrivierList_Activity drivers = launch(Mem_MyDrivierList_Activity.class, new Intent());
        click(drivers, R.id.tv_rightText);
        AddDriver_Activity add = launch(AddDriver_Activity.class, started(drivers));
        type(add, R.id.et_driverName, "钱进");
        type(add, R.id.et_driverPhone, "13800000009");
        // Typing the phone makes the screen look it up; an unknown number shows "未注册", and binding
        // creates a new member with a binding at status "0" on truck 903.
        waitFor(() -> "未注册".equals(text(add, R.id.btn_registerStatus)));
        type(add, R.id.et_driverPwd, "123456");
        pickTruck(add, R.id.et_assignCar, 1);
        assertEquals("浙B20002", text(add, R.id.et_assignCar));
        click(add, R.id.btn_bindingDriver);
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(Mem_MyDrivierList_Activity.class.getName(), started(add).getComponent().getClassName());
        JsonObject qian = store.find("members", "phone", "13800000009");
        JsonObject binding = store.find("bindings", "driverId", s(qian, "id"));
        assertEquals("0", s(binding, "status"));
        assertEquals("903", s(binding, "vehId"));

        // Binding 402 at status "1", as after an unbind, makes its row open AddDriver_Activity
        // with bindingId "402"; binding again returns it to status "0".
        store.get("bindings", "402").addProperty("status", "1");
        Mem_MyDrivierList_Activity again = launch(Mem_MyDrivierList_Activity.class, new Intent());
        ListView list = again.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        row(list, 2).findViewById(R.id.layout_driverItem).performClick();
        Intent rebind = started(again);
        assertEquals("402", rebind.getStringExtra("bindingId"));
        AddDriver_Activity re = launch(AddDriver_Activity.class, rebind);
        waitFor(() -> "已注册".equals(text(re, R.id.btn_registerStatus)));
        click(re, R.id.btn_bindingDriver);
        waitFor(() -> "0".equals(s(store.get("bindings", "402"), "status")));

        // Member 101 adding driver 103 gets a popup with "无法添加司机", whose layout_notOtherDriver
        // opens OtherDriverExplain.
        as("13800000001");
        AddDriver_Activity other = launch(AddDriver_Activity.class, new Intent().putExtra("name", "").putExtra("phone", ""));
        type(other, R.id.et_driverName, "赵强");
        type(other, R.id.et_driverPhone, "13800000003");
        waitFor(() -> "已注册".equals(text(other, R.id.btn_registerStatus)));
        click(other, R.id.btn_bindingDriver);
        waitFor(() -> popupText().contains("无法添加司机"));
        clickIn(popup(), R.id.layout_notOtherDriver);
        assertEquals(OtherDriverExplain.class.getName(), started(other).getComponent().getClassName());
    }

    /**
     * Driver 103 sees his one fleet account, calls its phone and unbinds, after which the row
     * reads "未绑定".
     */
    @Test
    public void masterAccountsCallAndUnbind() {
        as("13800000003");
        idle("902");
        Mem_MyAccountList_Activity accounts = launch(Mem_MyAccountList_Activity.class, new Intent());
        ListView list = accounts.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("宁波顺达物流有限公司", text(row, R.id.tv_item_driverName));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.tv_item_driverPhone).performClick();
        clickIn(popup(), R.id.layout_calPhone);
        assertEquals("tel:13800000002", started(accounts).getDataString());
        row.findViewById(R.id.btn_itemBinding).performClick();
        clickIn(popup(), R.id.layout_forRZ);
        waitFor(() -> "1".equals(s(store.get("bindings", "401"), "status")));
        waitFor(() -> "未绑定".equals(text(row(list, 0), R.id.tv_bindingStatus)));
    }

    /** The rules the truck and driver screens branch on: a truck on an unfinished order line (2001), a truck held elsewhere (3001). */
    @Test
    public void rulesUnfinishedOrderAndTruckHeldByAnother() {
        as("13800000002");
        // An order line at status "3" on truck 902 blocks the delete tried on row 1 with "未完成的订单".
        JsonObject line = new JsonObject();
        line.addProperty("vehicleId", "902");
        line.addProperty("status", "3");
        store.insert("lines", line);
        Mem_MyCar_ListActivity cars = launch(Mem_MyCar_ListActivity.class, new Intent());
        ListView list = cars.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        clickIn(popup(), R.id.layout_forRight);
        waitFor(() -> popupText().contains("未完成的订单"));
        // Opened with only the extras a driver row would pass; binding 401 at status "2" cannot be
        // unbound while its truck is in use, and the store row keeps status "2".
        Mem_MyDrivierInfo_Activity info = launch(Mem_MyDrivierInfo_Activity.class, new Intent()
                .putExtra("name", "赵强").putExtra("phone", "13800000003").putExtra("totalScore", "3.3")
                .putExtra("bindingId", "401").putExtra("mbrId", "103").putExtra("status", "2"));
        click(info, R.id.btn_bindingDriver);
        clickIn(popup(), R.id.layout_forRZ);
        waitFor(() -> popupText().contains("车辆正在使用中"));
        assertEquals("2", s(store.get("bindings", "401"), "status"));

        // Adding registered member 101 with truck cell 0 is refused with "车辆信息已变更请重新绑定", and no
        // binding for driver 101 is created.
        AddDriver_Activity add = launch(AddDriver_Activity.class, new Intent().putExtra("name", "").putExtra("phone", ""));
        type(add, R.id.et_driverName, "李明");
        type(add, R.id.et_driverPhone, "13800000001");
        waitFor(() -> "已注册".equals(text(add, R.id.btn_registerStatus)));
        pickTruck(add, R.id.et_assignCar, 0);
        click(add, R.id.btn_bindingDriver);
        waitFor(() -> popupText().contains("车辆信息已变更请重新绑定"));
        assertEquals(null, store.find("bindings", "driverId", "101"));
    }

    /** Logs in and writes the profile keys the "my" tab stores from member/getMemberInfo.do. */
    private JsonObject as(String phone) {
        // login() opens the session and returns the member; mbrUser builds his profile from the
        // store, and isRelevance is stored as a boolean, the other keys as strings.
        JsonObject m = UserApi.mbrUser(store, login(phone));
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferanceUtils.put(c, Constant.USERID, s(m, "id"));
        SharedPreferanceUtils.put(c, Constant.VEHNUMBER, s(m, "vehNumber"));
        SharedPreferanceUtils.put(c, Constant.ISOTHERVEH, s(m, "isOtherVeh"));
        SharedPreferanceUtils.put(c, Constant.ISRELEVANCE, m.get("isRelevance").getAsBoolean());
        return m;
    }

    /** The truck's order lines are done with (the seed puts some trucks on unfinished ones). */
    private void idle(String truck) {
        // Removes each order line naming this truck, whatever its status, so rules that look for
        // unfinished lines no longer block it.
        store.table("lines").removeIf(l -> truck.equals(s(l, "vehicleId")));
    }

    /**
     * Each call inserts one row at the given status with one unit on the given truck and returns
     * the stored row.
     */
    private JsonObject publication(String truck, String status) {
        JsonObject p = new JsonObject();
        JsonArray units = new JsonArray();
        JsonObject unit = new JsonObject();
        unit.addProperty("vehicleId", truck);
        units.add(unit);
        p.add("units", units);
        for (String[] kv : new String[][]{{"mbrId", "101"}, {"status", status}, {"vehNo", "浙B12345"}, {"srcCity", "宁波市"},
                {"destCity", "上海市"}, {"price", "1800"}, {"prePayAmount", "200.00"}, {"safeAmount", "200.00"}, {"carNumber", "1"},
                {"remainVehNum", "1"}}) {
            p.addProperty(kv[0], kv[1]);
        }
        return store.insert("publications", p);
    }

    /** Opens the truck picker of the fleet's trucks (and an add cell) and taps one. */
    private static void pickTruck(Activity a, int opener, int cell) {
        // The grid is filled from a server reply, so the wait for three cells comes before the
        // tap; cell is a position in that grid.
        click(a, opener);
        GridView grid = popup().findViewById(R.id.gv_carList);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // getView with no recycled view binds a fresh cell, and clicking its layout_carItem runs
        // the listener the adapter set.
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.layout_carItem).performClick();
    }

    private static View row(ListView list, int i) {
        // Builds row i afresh from the adapter, so clicks on its children run the listeners the
        // adapter set for that position.
        return list.getAdapter().getView(i, null, list);
    }

    private static View popup() {
        // Robolectric keeps the most recently shown PopupWindow; callers use it right after the
        // click that opens one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String popupText() {
        // The texts of all TextViews joined with '|', so contains() can find a message anywhere in
        // the popup.
        StringBuilder b = new StringBuilder();
        collect(popup(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Depth-first: a popup whose layout holds a title "A" then a button "B" gives "A|B|".
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    private static void clickIn(View root, int id) {
        // settle() follows because confirm buttons start server calls whose replies the next
        // assertion reads.
        root.findViewById(id).performClick();
        settle();
    }

    private static boolean clickText(View v, String text) {
        // Matches the whole text; the first match in depth-first order is clicked, and a false
        // from performClick lets the search go on in later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Lets any server lookup the typed text triggers answer, as the phone field's registration
        // check does.
        settle();
    }

    private static String text(View root, int id) {
        // Same as AppTest.text but on any view, for rows and popups.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags the list's pull view upwards past its threshold, as a user asks for the next page. */
    private static void pullUp(View pull) {
        // Down at y=900, move to y=300 and up there: a 600 px upward drag at x=10, each event
        // stamped with one time t and sent straight to onTouchEvent.
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0));
        }
    }
}
