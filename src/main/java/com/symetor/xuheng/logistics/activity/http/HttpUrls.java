/*
 * Holds server base addresses and endpoint URLs as public static strings, plus three shared
 * Universal Image Loader display option sets. The endpoint URLs are concatenated from ssServerIP
 * when the class initializes, so assigning a new ssServerIP afterwards leaves them unchanged. All
 * three option sets scale EXACTLY, decode as RGB_565 and cache in memory and on disk. They differ
 * only in placeholder image and in the corner radius passed to RoundedBitmapDisplayer: 12, 70 and
 * 90 pixels.
 */
package com.symetor.xuheng.logistics.activity.http;

import android.graphics.Bitmap;

import com.symetor.xuheng.logistics.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class HttpUrls {

    /**
     * Unlike the address fields, this value is final and cannot be reassigned at run time.
     */
    public final static int CAMERA_WITH_DATA = 12323;

    //--------------项目服务器----------------
    public static String activityServerIP = "http://hz.freight.example/mobile/";

    public static String agreementServerIP = "http://hz.freight.example/pay-rule";

    //--------------短信服务器地址------------
    public static String messgServerIP = "http://api.freight.example:9503/message/api/";

    //--------------在线支付服务器地址-------------
    public static String payServerIP = "http://api.freight.example:9508/finance/api/";

    //-------------接口服务器地址------------
    public static String ssServerIP = "http://api.freight.example/";
    /**
     * 登录获取验证码的接口
     */
    public static String GET_CHECKCODE_URL = ssServerIP + "user/getsendMsgcode.do";
    /**
     * 注册获取验证码的接口
     */
    public static String GET_REGISCODE_URL = ssServerIP + "user/getRegisterMsgcode.do";
    /**
     * 找回密码的接口
     */
    public static String GET_SETPASSW_URL = ssServerIP + "user/geforgetMsgcode.do";

    /**
     * Used by CCBHttpUtils.create_setCode and built from the same ssServerIP base as the three
     * endpoints above.
     */
    public static String GET_CREATEPASSW_URL = ssServerIP + "user/getCreateUpdatePwdsSendMsgCode.do";
    //--------------------------------

    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.loading_image_ico)
            .showImageForEmptyUri(R.mipmap.loading_image_ico)
            .showImageOnFail(R.mipmap.loading_image_ico)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(12)).build();

    /**
     * Uses the default_photo placeholder with a 70 pixel corner radius instead of the loading
     * image and 12 pixels.
     */
    public static DisplayImageOptions optionCir = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.default_photo)
            .showImageForEmptyUri(R.mipmap.default_photo)
            .showImageOnFail(R.mipmap.default_photo)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(70)).build();


    /**
     * Identical to optionCir except the corner radius is 90 pixels.
     */
    public static DisplayImageOptions optionY = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.default_photo)
            .showImageForEmptyUri(R.mipmap.default_photo)
            .showImageOnFail(R.mipmap.default_photo)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(90)).build();


}
