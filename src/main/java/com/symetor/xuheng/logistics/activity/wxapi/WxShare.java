/*
 * Shares a bitmap through the WeChat open SDK, either to a chat or to Moments, and checks
 * beforehand that the installed app can take Moments shares. Each public method builds its own API
 * handle through getApi, which registers the app id on every call. shareFriend wraps the full
 * image in a media message, attaches a JPEG thumbnail, and sends a request whose scene comes from
 * the flag.
 */
package com.symetor.xuheng.logistics.activity.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.symetor.xuheng.logistics.activity.data.Constant;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShare {

    private static final int THUMB_SIZE = 150;

    private IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.APP_ID, true);
        api.registerApp(Constant.APP_ID);
        return api;
    }

    /**
     * True when WeChat is installed and new enough to share to Moments.
     */
    public boolean checkWX(Context context) {
        IWXAPI api = getApi(context);
        // Both conditions must hold: an installed app that is too old for Moments still yields
        // false.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    /**
     * Shares the image to a chat (flag 0) or to Moments (flag 1).
     */
    public void shareFriend(Context context, Bitmap bitmap, int flag) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 150px wide and keeps the image's proportions: a 600x900 image gives
        // 150x225.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth(), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // The thumbnail is only needed for its compressed bytes, so it is recycled right after
        // compressing.
        thumb.recycle();
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp keeps each request's transaction tag distinct.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Only 0 picks a chat; every other flag value goes to Moments.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        getApi(context).sendReq(req);
    }
}
