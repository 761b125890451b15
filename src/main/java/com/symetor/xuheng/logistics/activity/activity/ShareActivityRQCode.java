/*
 * Shows a full-screen invite poster: the stored invite code is placed as text over a background
 * chosen by screen height, and a QR code of a registration link carrying that code is drawn
 * beneath it. The share button opens a bottom popup whose two entries capture the window and pass
 * the bitmap to WxShare, while the save button captures the window and writes it as a JPEG under
 * DCIM once write permission is held. Both paths hide layout_bottomContext before capturing so the
 * buttons stay out of the picture, and show it again after the popup closes or the save attempt
 * ends. While the popup is open the window is dimmed to alpha 0.4, and the dismiss listener sets
 * it back to 1.0.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.QRCodeUtil;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.wxapi.WxShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class ShareActivityRQCode extends Activity {

    private int mTargetScene = 0;

    private static final int THUMB_SIZE = 150;
    private IWXAPI api;

    private ImageView iv_shareImage;

    private RelativeLayout layout_shareMain;
    private LinearLayout layout_code;
    private LinearLayout layout_bottomContext;
    private TextView tv_inviteCode;
    private ImageView iv_bacImage;

    private Button btn_share;
    private Button btn_saveImage;

    private PopupWindow window;


    /**
     * Real display size in pixels, including the status and navigation bar areas. It is set in
     * onCreate before initView runs, because initView picks its layout band from pHeight.
     */
    private int pWidth;
    private int pHeight;

    /**
     * Read from SharedPreferanceUtils under Constant.INVITECODE, then shown in tv_inviteCode and
     * appended to the QR link.
     */
    private String strInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.shareimage_activity);
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full panel, so a 1080x2340 screen with a navigation bar still
        // yields pHeight 2340 and lands in the first band below.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        pWidth = dm.widthPixels;
        pHeight = dm.heightPixels;
        Log.i("ShareQRCode", "分辨率" + pWidth + "*" + pHeight);
        // Must come after pWidth and pHeight are filled, or every device would fall into the
        // lowest band.
        initView();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        layout_shareMain = findViewById(R.id.layout_shareMain);
        layout_code = findViewById(R.id.layout_code);
        tv_inviteCode = findViewById(R.id.tv_inviteCode);
        strInviteCode = SharedPreferanceUtils.getString(this, Constant.INVITECODE);
        tv_inviteCode.setText(strInviteCode);
        iv_bacImage = findViewById(R.id.iv_bacImage);
        iv_shareImage = findViewById(R.id.iv_shareImage);
        // getLayoutParams() has static type ViewGroup.LayoutParams, so these constructors copy
        // only width and height. Rules and margins from XML are dropped, and only the ones set
        // below apply. params takes its size from layout_shareMain but is applied to
        // tv_inviteCode.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout_shareMain.getLayoutParams());
        RelativeLayout.LayoutParams paramsCode = new RelativeLayout.LayoutParams(layout_code.getLayoutParams());
        //判断分辨率
        //屏幕高度>=2340
        if (pHeight >= 2340) {
            layout_shareMain.setBackgroundResource(R.drawable.activity_image_ss);
            paramsCode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = 760;
            params.leftMargin = 656;
            paramsCode.leftMargin = 220;
            paramsCode.bottomMargin = 290;
            //屏幕高度>1920&&屏幕高度<2340
        } else if (pHeight > 1920 && pHeight < 2340) {
            layout_shareMain.setBackgroundResource(R.drawable.activity_image_s);
            paramsCode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = 700;
            params.leftMargin = 656;
            paramsCode.leftMargin = 250;
            paramsCode.bottomMargin = 175;

            //屏幕高度<=1920
        } else {
            layout_shareMain.setBackgroundResource(R.drawable.activity_image);
            paramsCode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = 620;
            params.leftMargin = 646;
            paramsCode.leftMargin = 240;
            paramsCode.bottomMargin = 165;
        }

        tv_inviteCode.setLayoutParams(params);
        layout_code.setLayoutParams(paramsCode);
        // Holds the share and save buttons that are hidden before each capture. The QR below
        // encodes activityServerIP + "driver-register?inviteCode=" + strInviteCode, with the code
        // appended as is, as an 800x800 black-on-white bitmap.
        layout_bottomContext = findViewById(R.id.layout_bottomContext);
        // 生成二维码
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(HttpUrls.activityServerIP + "driver-register?inviteCode=" + strInviteCode, 800, 800,
                "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
        // 显示二维码
        iv_shareImage.setImageBitmap(qrCodeBitmap);
        btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the popup opens so the later capture omits the buttons.
                // poponDismissListener makes them visible again.
                layout_bottomContext.setVisibility(View.GONE);
                sharePopupwindow();
            }
        });
        btn_saveImage = findViewById(R.id.btn_saveImage);
        btn_saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before Screenshots() so the buttons are not captured. They become visible
                // again once the save attempt or the permission request has been made.
                layout_bottomContext.setVisibility(View.GONE);
                //自定义截屏
                Bitmap bitmap = Screenshots();
                String[] PERMISSIONS_STORAGE = {
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};

                int permission = ContextCompat.checkSelfPermission(ShareActivityRQCode.this,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                // Only the write permission is checked. When it is missing, the bitmap just
                // captured is not kept, so saving happens on a later tap after the user grants
                // access.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                    ActivityCompat.requestPermissions(ShareActivityRQCode.this, PERMISSIONS_STORAGE, 1);
                    layout_bottomContext.setVisibility(View.VISIBLE);
                } else {
                    // The 14-digit yyyyMMddHHmmss name makes two saves within the same second
                    // share one file name. saveBitmap then deletes the first file and writes the
                    // second.
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date = sDateFormat.format(new java.util.Date());
                    saveBitmap(bitmap, date + ".JPEG");
                }


            }
        });
    }

    /**
     * 分享
     */
    private void sharePopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.activity_share_popupwindow, null);
        LinearLayout layout_shareFriend = view.findViewById(R.id.layout_shareFriend);
        LinearLayout layout_shareFriendQ = view.findViewById(R.id.layout_shareFriendQ);
        LinearLayout layout_bottomCancel = view.findViewById(R.id.layout_bottomCancel);
        //弹窗高度为屏幕高度的3/10
        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, w, h * 3 / 10);
        window.setAnimationStyle(R.style.PopupAnimation_down);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it, and that runs the dismiss listener.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Dims the activity window while the popup shows. The popup is its own window, so it is
        // not captured by Screenshots.
        backgroundAlpha(this, 0.4f);
        /**
         * 这里只有点击消失的时候，才会使背景色变回来。
         */
        window.setOnDismissListener(new poponDismissListener());
        /**
         * 微信好友分享
         */
        layout_shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShare wxShare = new WxShare();
                //先检测是否安装了最新版本的微信，如果未安装或者小于最新版本提示用户安装或升级微信
                if (wxShare.checkWX(ShareActivityRQCode.this)) {
                    Bitmap bitmap = Screenshots();
                    wxShare.shareFriend(ShareActivityRQCode.this, bitmap, 0);
                    window.dismiss();
                    layout_bottomContext.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ShareActivityRQCode.this, "您未安装最新版本微信，请安装或升级微信版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 微信朋友圈分享
         */
        layout_shareFriendQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShare wxShare = new WxShare();
                //先检测是否安装了最新版本的微信，如果未安装或者小于最新版本提示用户安装或升级微信
                if (wxShare.checkWX(ShareActivityRQCode.this)) {
                    Bitmap bitmap = Screenshots();
                    wxShare.shareFriend(ShareActivityRQCode.this, bitmap, 1);
                    window.dismiss();
                    layout_bottomContext.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ShareActivityRQCode.this, "您未安装最新版本微信，请安装或升级微信版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 取消
         */
        layout_bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                layout_bottomContext.setVisibility(View.VISIBLE);
            }
        });
        window.update();
        // Shown full width, anchored to the bottom of the screen, at the height computed above.
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Every way of closing the popup goes through dismiss. This listener therefore both restores
     * the buttons and sets the window alpha back to 1.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            layout_bottomContext.setVisibility(View.VISIBLE);
            //添加pop窗口关闭事件
            backgroundAlpha(ShareActivityRQCode.this, 1f);

        }
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param bitName
     */
    public void saveBitmap(Bitmap bitmap, String bitName) {

        //小米手机的文件路径不同  DCIM还分一层/Camera
        String fileName;
        // The brand is compared case-sensitively with equals, so only the exact value "Xiaomi"
        // selects the DCIM/Camera subfolder.
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(fileName);
        // Any file with the same name is removed first, so a repeated name overwrites the earlier
        // image.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90. Only when compress returns true is the image registered and
            // the success toast shown.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                // saved is set before insertImage. If that call throws FileNotFoundException, the
                // success toast is skipped, but the failure toast is not shown and the scan
                // broadcast is still sent.
                saved = true;
                MediaStore.Images.Media.insertImage(ShareActivityRQCode.this.getContentResolver()
                        , file.getAbsolutePath(), bitName, null);
                Toast.makeText(ShareActivityRQCode.this, "图片保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including when compress returns false or an
            // exception was caught.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The buttons come back whether the save succeeded or failed.
        layout_bottomContext.setVisibility(View.VISIBLE);
        if (!saved) {
            Toast.makeText(ShareActivityRQCode.this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 发送广播，更新图库，这里的路径是图片所在的路径
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName));
        // Sent only after the file was written.
        this.sendBroadcast(intent);

    }


    // 获取当前Activity的截屏
    private Bitmap Screenshots() {
        // The decor view covers the whole window, including the status bar area. Its drawing cache
        // is rebuilt on each call, so it reflects view visibility at that moment.
        View view = this.getWindow().getDecorView();

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap b1 = view.getDrawingCache();

        // The drawing cache belongs to the view and is rebuilt by later captures, so callers get a
        // bitmap created from it rather than the cache itself.
        Bitmap b = Bitmap.createBitmap(b1);


        return b;

    }

    /**
     * 使背景和底图根据手机的分辨率来设置大小
     *
     * @param context
     * @param dstWidth
     * @param dstHeight
     * @param resId
     * @return
     */
    public static Bitmap getSuitableBg(Context context, int dstWidth, int dstHeight,
                                       int resId) {
        Bitmap scaled;
        // Scales a drawable resource to exactly dstWidth x dstHeight without keeping its aspect
        // ratio. For example, 720x1280 scaled to 1080x2340 uses factors 1.5 and 1.828. The float
        // casts keep those factors from truncating to 1 and 1.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // 设置想要的大小
        int newWidth = dstWidth;
        int newHeight = dstHeight;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // 创建新的图片
        scaled = Bitmap
                .createBitmap(bmp, 0, 0, width, height, matrix, true);
        return scaled;
    }

    /**
     * 设置变灰
     *
     * @param demo3AActivity
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity demo3AActivity, float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0.0 to 1.0, by changing its attribute
        // object and writing it back with setAttributes so the change takes effect.
        // sharePopupwindow passes 0.4 and the dismiss listener passes 1.
        WindowManager.LayoutParams lp = demo3AActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        demo3AActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        demo3AActivity.getWindow().setAttributes(lp);
    }

}
