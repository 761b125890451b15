package com.symetor.xuheng.logistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symetor.xuheng.logistics.activity.activity.GetCodeLogin;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import freightserver.FreightServer;
import freightserver.Store;

/** Shared steps of the job tests: the stand-in server, logging in as the app does, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.DeviceSleep.class)
public abstract class AppTest {

    /**
     * SystemClock.sleep blocks as on a device. Robolectric's clock returns at once, and the SMS-code
     * screens' countdown threads (second--, post, sleep 1 s) would then flood the main looper. A
     * countdown left over from an earlier test stays asleep, so that it posts nothing into the next one.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class DeviceSleep extends ShadowPausedSystemClock {
        static volatile int test;
        static final Map<Thread, Integer> born = Collections.synchronizedMap(new WeakHashMap<>());

        @Implementation
        protected static void sleep(long millis) {
            Integer since = Looper.myLooper() == Looper.getMainLooper() ? null : born.computeIfAbsent(Thread.currentThread(), t -> test);
            try {
                Thread.sleep(millis);
                while (since != null && since != test) {
                    Thread.sleep(Long.MAX_VALUE);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @After
    public void endCountdowns() throws Exception {
        settle(); // replies still on their way land in this test, not in the next one's start
        DeviceSleep.test++;
        // the next test is a new app process: no screen of this one stays registered on the event bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
    protected FreightServer server;
    protected Store store;

    @Before
    public void startServer() throws Exception {
        server = FreightServer.startOnce();
        store = server.store;
        store.reset();
    }

    /** Runs the main looper until cond holds, while the server answers on other threads (10 s at most). */
    protected static void waitFor(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending replies arrive and be handled, for steps whose outcome is checked afterwards. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the member with this phone in: a server session plus the keys GetCodeLogin writes. */
    protected JsonObject login(String phone) {
        JsonObject member = store.find("members", "phone", phone);
        String session = store.login(member);
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferanceUtils.put(ctx, Constant.SSION_ID, session);
        SharedPreferanceUtils.put(ctx, Constant.MBRTYPE, Store.s(member, "mbrType"));
        SharedPreferanceUtils.put(ctx, Constant.IDNO, Store.s(member, "idNo"));
        SharedPreferanceUtils.put(ctx, Constant.AUTHSTATUS, Store.s(member, "authStatus"));
        SharedPreferanceUtils.put(ctx, Constant.PHONE, phone);
        SharedPreferanceUtils.put(ctx, Constant.MBRPIC, Store.s(member, "mbrPic"));
        SharedPreferanceUtils.put(ctx, Constant.MBRNAME, Store.s(member, "mbrName"));
        SharedPreferanceUtils.put(ctx, Constant.FORLOGIN, "true");
        return member;
    }

    /** Logs in on the login screen by SMS code, as the user does; returns the intent of the tab host GetCodeLogin opens. */
    protected Intent logInOnScreen(UserLoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.edit_loginPhone)).setText(phone);
        click(login, R.id.btn_getLoginCode);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        GetCodeLogin code = launch(GetCodeLogin.class, started(login));
        ((EditText) ((ViewGroup) code.findViewById(R.id.icv)).getChildAt(0)).setText(store.sms.get("login:" + phone));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        return started(code);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        settle();
        return controller.get();
    }

    /** The next activity this one started (asserting there is one). */
    protected static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return next;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("view not found", v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
