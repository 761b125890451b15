/*
 * Unbindable Android service that takes one high-accuracy AMap location fix each time it is
 * started and posts the coordinates as JSON to the upload endpoint on the message server. onCreate
 * starts a background thread with its own Looper and Handler, then configures the location client.
 * Each onStartCommand applies the options and starts locating. The listener packs a successful fix
 * into a Bundle message with what 1 and sends it to the background handler, which performs the
 * upload. onDestroy stops the client and quits the background looper.
 */
package com.symetor.xuheng.logistics.activity.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService extends Service {

    private static final String TAG = "LocationService";

    AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    /**
     * Assigned on netThread, not in onCreate, so it stays null until that thread has prepared its
     * Looper.
     */
    Handler netHandler = null;

    Thread netThread = new Thread() {
        public void run() {
            // Handler() binds to the current thread's Looper, so prepare must run before the
            // Handler is created here.
            Looper.prepare();
            netHandler = new Handler() {
                // Overriding dispatchMessage instead of handleMessage means posted Runnables would
                // never run; only messages with what equal to 1 are acted on.
                public void dispatchMessage(Message msg) {
                    Bundle bundle;
                    bundle = msg.getData();
                    int what;
                    what = msg.what;
                    if (what == 1) {
                        String mac;
                        mac = getMac();
                        String longitude;
                        String latitude;
                        String timestr;
                        longitude = bundle.getString("longitude");
                        latitude = bundle.getString("latitude");
                        timestr = bundle.getString("timestr");
                        // Only longitude and latitude are passed on; the MAC address and time
                        // string are read but not sent.
                        upLoactionAddress(longitude, latitude);
                    }
                }
            };
            // Blocks this thread processing messages until onDestroy calls quit on this Looper.
            Looper.loop();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "start " + TAG + "!");

        // Starts the upload thread before the location client exists, so netHandler can be set up
        // before a fix arrives.
        netThread.start();

        mLocationClient = new AMapLocationClient(this.getApplicationContext());

        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置为高精度定位模式
        mLocationOption = new AMapLocationClientOption();
        // With once-location enabled, each startLocation yields a single fix rather than periodic
        // updates.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);    //一次最新定位

    }

    @Override
    public void onDestroy() {
        // Null checks let onDestroy run even if creation did not finish; quitting the Looper ends
        // loop() so netThread can exit.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (netHandler != null) {
            netHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "StartCommand " + TAG + "!");
        // Every start command requests a new fix, so starting the service twice triggers two
        // uploads.
        getPosition();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The option object must be applied before startLocation for the single-fix, high-accuracy
     * mode to take effect.
     */
    public void getPosition() {
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // A null fix or a non-zero error code returns early, so no message is sent and nothing
            // is uploaded.
            if (amapLocation == null) {
                Log.i(TAG, "amapLocation is null!");
                return;
            }
            if (amapLocation.getErrorCode() != 0) {
                Log.i(TAG, "amapLocation has exception errorCode:" + amapLocation.getErrorCode());
                return;
            }
            // Despite the variable names, geoLat holds the longitude and geoLng the latitude, so
            // str and latst land under matching bundle keys.
            Double geoLat = amapLocation.getLongitude();
            Double geoLng = amapLocation.getLatitude();
            String str = String.valueOf(geoLat);
            String latst = String.valueOf(geoLng);
            // getTime gives epoch milliseconds, which are formatted in the device's default time
            // zone as yyyy-MM-dd HH:mm:ss.
            Date date = new Date(amapLocation.getTime());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String timestr = df.format(date);
            Log.i(TAG, "longitude,latitude:" + geoLat + "," + geoLng);
            Log.i(TAG, "time:" + timestr);

            Message msg;
            msg = new Message();
            Bundle b;
            b = new Bundle();
            b.putString("longitude", str);
            b.putString("latitude", latst);
            b.putString("timestr", timestr);
            msg.setData(b);
            msg.what = 1;
            // Hands the fix to netThread so the upload runs off the thread that delivered the
            // location callback.
            netHandler.sendMessage(msg);

        }
    };

    /**
     * Runs a shell cat on the wlan0 address file and returns its first line trimmed. It returns
     * null if the output is empty or an IOException occurs. The reader and the process are both
     * released in finally.
     */
    private String getMac() {
        String macSerial = null;
        String str = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // 只取第一行
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return macSerial;
    }

    /**
     * 上传定位
     */
    private void upLoactionAddress(String lngSt, String latSt) {
        // The value read under the ANDROID_ID key becomes deviceId in the request body.
        String android_id = android.provider.Settings.System.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Uses a fresh HttpUtils per upload, separate from the shared client in
        // EtrapalApplication.
        HttpUtils locationAddressHttp = new HttpUtils();
        // Posts to the message server base address, not ssServerIP.
        String url = HttpUrls.messgServerIP + "position/uploadLocation";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", android_id);
            jsonObject.put("lng", lngSt);//经度
            jsonObject.put("lat", latSt);//纬度
            RequestParams params = new RequestParams();
            params.addHeader("Content-Type", "application/json");
            //以json的形式传值
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.i("wei", "--提交数据--" + jsonObject.toString());
            locationAddressHttp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    Log.i("wei", "定位：" + result);
                    // Reads an integer code and a string message from the response; a non-JSON
                    // body or a missing field throws JSONException, which is only printed.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request is only logged; the upload is not retried.
                    Log.i("错误信息：", s);
                }
            });

        } catch (Exception e) {
            // Catches JSONException from put and encoding errors from the StringEntity
            // constructor, which are logged without rethrowing.
            e.printStackTrace();
            Log.i("发送定位接口错误信息：", e.toString());
        }

    }
}
