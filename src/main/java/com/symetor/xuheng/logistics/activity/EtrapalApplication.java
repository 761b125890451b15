/*
 * Sets up process-wide objects when the app starts. onCreate stores the instance, replaces the VM
 * policy, initializes the xUtils runtime, creates one shared HttpUtils and gives the global
 * ImageLoader an unlimited disk cache in the app's own cache folder. The static fields stay null
 * until onCreate has run.
 */
package com.symetor.xuheng.logistics.activity;

import android.app.Activity;
import android.app.Application;
import android.os.StrictMode;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EtrapalApplication extends Application {

    private static EtrapalApplication sInstance;
    public static HttpUtils httpUtils;
    public static ImageLoader imageLoader;
    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getsInstance returns this value, so it is null before the application's onCreate.
        sInstance = this;
        // The camera screens pass file:// uris in EXTRA_OUTPUT.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Registers the Application with xUtils 3, which its org.xutils calls need before use.
        x.Ext.init(this);
        httpUtils = new HttpUtils();
        // Member_SettingActivity measures and clears this folder as the image cache.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, getPackageName() + File.separator + "cache/images");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton, so this configuration applies to every display call in the
        // app and has to be set before the first one.
        imageLoader.init(config);
    }

    public static EtrapalApplication getsInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
