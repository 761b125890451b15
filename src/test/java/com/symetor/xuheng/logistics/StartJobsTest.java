/*
 * Drives the app's start and home tabs through Robolectric against the shared test store: the
 * splash screen hands over to the tab host, whose goods list opens a goods detail, and the order
 * and message tabs behave differently before and after a login.
 */
package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.symetor.xuheng.logistics.activity.activity.SourceHall_Info_Activity;
import com.symetor.xuheng.logistics.activity.activity.SplashActivity;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.fragment.MessgeFragment;
import com.symetor.xuheng.logistics.activity.fragment.SourceHallFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartJobsTest extends AppTest {

    private MainFragment home() {
        // pageIndex 0 is the index the tab host is opened with here; both tests rely on that start
        // state.
        return launch(MainFragment.class, new Intent().putExtra("pageIndex", 0));
    }

    @Test
    public void splashOpensTabHostWithGoods() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so started(splash) below can still
        // take it once it exists.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = started(splash);
        assertEquals(MainFragment.class.getName(), next.getComponent().getClassName());
        MainFragment main = launch(MainFragment.class, next);
        SourceHallFragment hall = (SourceHallFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ListView list = hall.getView().findViewById(R.id.lv_sourceHall);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Clicking the first row's view stands in for a tap on the first goods item, which must
        // start the detail screen with a goodId extra.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = started(main);
        assertEquals(SourceHall_Info_Activity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("goodId") != null);
    }

    @Test
    public void tabsNeedLoginThenSwitch() {
        MainFragment main = home();
        // No one is logged in yet, so the order tab opens the login screen with an empty phone
        // extra instead of switching tabs.
        click(main, R.id.main_ll_order);
        Intent login = started(main);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", login.getStringExtra("phone"));

        // After login the home screen is launched again, so the tab clicks below act on a fresh
        // activity.
        login("13800000001");
        main = home();
        click(main, R.id.main_ll_messge);
        assertEquals(MessgeFragment.class.getName(), started(main).getComponent().getClassName());
        click(main, R.id.main_ll_car);
        // The car tab switches in place rather than starting an activity, so its selected state is
        // checked after the looper settles.
        settle();
        assertTrue(main.findViewById(R.id.main_ll_car).isSelected());
    }
}
