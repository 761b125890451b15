/*
 * Robolectric tests that drive the message centre, the location service and two test screens, each
 * test checking both the UI and the rows of the in-process freight server store. Data is seeded
 * through the store or MessageApi. Screens are then launched, clicked and dragged. Because loading
 * finishes later, each check waits on a condition before it asserts on list counts, view
 * visibility or stored fields.
 */
package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetor.xuheng.logistics.activity.activity.MessgeTitleActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceHall_Info_Activity;
import com.symetor.xuheng.logistics.activity.activity.TextActivity;
import com.symetor.xuheng.logistics.activity.activity.test.TestActivity;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.fragment.MessgeFragment;
import com.symetor.xuheng.logistics.activity.service.LocationService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import freightserver.MessageApi;
import freightserver.Store;

public class MessageJobsTest extends AppTest {

    /**
     * Builds a fresh row view from the adapter instead of reading an on-screen child, so a row
     * past the visible area, such as position 10 of an 11-row list, can still be inspected and
     * clicked.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Sends one vertical gesture at x=100: a down, two moves and an up, 50 ms apart. The first
     * move lands halfway, for example at 175 when dragging from 300 to 50, so the pull view sees a
     * continuous drag and not a jump.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Ten order notices fill exactly one page, so the store's own messages appear only after a
     * page-two request: the count goes from 10 to 11, and the new row sits at index 10.
     */
    @Test
    public void messageCentre() {
        login("13800000001");
        for (int i = 1; i <= 10; i++) {
            MessageApi.notify(store, "101", MessageApi.ORDER, null, "新货源", "苏州市 → 宁波市 纺织品 " + i, "SourceHall_Info_Activity", "id", "302");
        }
        MainFragment main = launch(MainFragment.class, new Intent().putExtra("pageIndex", 0));
        click(main, R.id.main_ll_messge);
        MessgeFragment centre = launch(MessgeFragment.class, started(main));
        ListView list = centre.findViewById(R.id.lv_seaFindResult);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        waitFor(() -> centre.findViewById(R.id.iv_orderMsg_wd).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_systemMsg_wd).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_accountMsg_wd).getVisibility());

        // The list must rest on its last row before the upward drag, so the pull view treats the
        // drag as a request for the next page and not as a refresh.
        list.setSelection(9);
        settle();
        drag(centre.findViewById(R.id.pulltorefresh), 300, 50);
        waitFor(() -> list.getAdapter().getCount() == 11);
        View seeded = row(list, 10);
        assertEquals("宁波市 → 上海市 电子元件 18吨，运费2600元", ((TextView) seeded.findViewById(R.id.tv_msgContent)).getText().toString());
        // Opening the message both starts the goods detail for goods 301 and marks stored message
        // 603 read. The mark lands asynchronously, so the status "1" is waited for rather than
        // asserted at once.
        seeded.findViewById(R.id.layout_test).performClick();
        Intent goods = started(centre);
        assertEquals(SourceHall_Info_Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("301", goods.getStringExtra("goodId"));
        waitFor(() -> "1".equals(Store.s(store.get("messages", "603"), "status")));

        // The system tab reloads the same ListView with two messages. Row 1 is already read and
        // row 0 is unread, which the Unread marker visibility reflects.
        click(centre, R.id.layout_systemMesg);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View notice = row(list, 1);
        assertEquals(View.GONE, notice.findViewById(R.id.iv_Unread).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_Unread).getVisibility());
        notice.findViewById(R.id.layout_test).performClick();
        MessgeTitleActivity read = launch(MessgeTitleActivity.class, started(centre));
        assertEquals("平台公告", read.tvCenter.getText().toString());
        assertEquals("春节期间运费结算顺延至节后首个工作日。", text(read, R.id.tv_messg));

        // Row 0 of the system tab is message 602, so deleting it shrinks the list to one row and
        // removes that row from the store.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertNull(store.get("messages", "602"));
    }

    /**
     * Launching the main screen is what queues LocationService. The service is then run until the
     * positions table gets a row, and the size check of 1 shows that one fix produced exactly one
     * upload.
     */
    @Test
    public void locationServiceUploadsOneFix() throws Exception {
        launch(MainFragment.class, new Intent().putExtra("pageIndex", 0));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Start.startService(service, () -> !store.table("positions").isEmpty());
        settle();
        assertEquals(1, store.table("positions").size());
        JsonObject p = store.table("positions").get(0);
        assertEquals("9774d56d682e549c", Store.s(p, "deviceId"));
        // AMap hands back GCJ-02 coordinates, a few hundred metres off the GPS (WGS-84) fix
        assertEquals(121.5440, Double.parseDouble(Store.s(p, "lng")), 0.01);
        assertEquals(29.8683, Double.parseDouble(Store.s(p, "lat")), 0.01);
    }

    /**
     * Each tap on the bank-card row toggles its id in the selection, which the toast prints as a
     * list: "[5]" after the first tap, "[]" after the second.
     */
    @Test
    public void testScreens() {
        login("13800000001");
        TestActivity pay = launch(TestActivity.class, new Intent());
        ListView types = pay.findViewById(R.id.lv_payTypeList);
        waitFor(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        View card = row(types, 1);
        assertEquals("银行卡支付", ((TextView) card.findViewById(R.id.tv_payTypeName)).getText().toString());
        card.findViewById(R.id.layout_item).performClick();
        assertEquals("[5]", toast());
        assertTrue(((CheckBox) row(types, 1).findViewById(R.id.cb_payTypeCheck)).isChecked());
        row(types, 1).findViewById(R.id.layout_item).performClick();
        assertEquals("[]", toast());

        TextActivity photos = launch(TextActivity.class, new Intent());
        click(photos, R.id.btn_userLogin);
        assertEquals("点击登录222", toast());
        click(photos, R.id.iv_selectedPic);
        Intent picker = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The picker is opened with a limit of 9 images.
        assertEquals(9, picker.getIntExtra("max_pick_size", 0));
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        GridView grid = photos.findViewById(R.id.grid_photo);
        // Two chosen paths give three grid cells, and the empty-state layout is hidden once photos
        // exist.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, photos.findViewById(R.id.layout_photoinfo).getVisibility());
        // Position 2 is the cell after the two photos; tapping it reopens the picker and hands the
        // current selection back through "select_result".
        grid.performItemClick(null, 2, 2);
        assertEquals(chosen, shadowOf(photos).getNextStartedActivityForResult().intent.getStringArrayListExtra("select_result"));
    }
}
