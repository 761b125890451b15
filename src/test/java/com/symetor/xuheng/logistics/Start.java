package com.symetor.xuheng.logistics;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.APSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import freightserver.FreightServer;

/**
 * The start of the app on this machine: `mvn -q test -Dtest=Start`. Robolectric stands in for the device.
 * It starts the server stand-in, launches the manifest's launcher activity, hands each activity the app
 * starts on to Robolectric as Android would, and writes each screen to target/screens/ with its visible text.
 * A service the app starts is started too, and the device's GPS gives it a fix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        FreightServer server = FreightServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            // Let the screen load (the splash opens the next screen from a thread after 2 s).
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && next == null; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                next = shadowOf(activity).getNextStartedActivity();
            }
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder text = new StringBuilder();
            collectText(decor, text);
            System.out.println("== screen " + screen + ": " + type.getSimpleName() + " (" + png + ")\n" + text);
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                // Android starts nothing for an app this device lacks (an SDK asks for a phone maker's service), and
                // the SDKs' own services (AMap's APSService) already run for the app's service that uses them
                if (app.getPackageManager().resolveService(service, 0) == null
                        || !service.getComponent().getClassName().startsWith(app.getPackageName())) {
                    continue;
                }
                startService(service, () -> !server.store.table("positions").isEmpty());
                System.out.println("== service " + service.getComponent().getShortClassName() + ": the msg server holds the upload "
                        + server.store.table("positions"));
            }
            intent = next;
        }
    }

    /**
     * Android's part for a service the app starts: it binds AMap's APSService for it (Robolectric runs no service by
     * itself), creates and starts the service, and the device's GPS gives fixes while the clock runs, until done.
     */
    static void startService(Intent intent, BooleanSupplier done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android answers the service's Settings.System read of ANDROID_ID from the secure table; Robolectric doesn't
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent aps = new Intent(app, APSService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(aps.getComponent(),
                Robolectric.buildService(APSService.class, aps).create().get().onBind(aps));
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // the SDK's worker takes some seconds (real and device time) before it hands on a GPS fix
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(29.8683);
            fix.setLongitude(121.5440);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            for (int j = 0; j < 25; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
