/*
 * Shows the signed-in member's profile from values kept in shared preferences, routes a tap on the
 * member-type row to a verification screen, and lets the member replace their avatar. A tap on the
 * photo row runs quXian and then showPhotoPop. From there, either the camera path (doTakePhoto) or
 * the album path (selectPhotoFromAlbum) returns through onActivityResult, which fills imagePaths
 * and calls upLoadImage. upLoadImage posts the file as multipart; on a success code it stores the
 * returned address in dataUserPic and calls getDataForService. getDataForService registers that
 * address as the member picture, then shows it and saves it back to preferences. Both popups dim
 * the window through backgroundAlpha, and the shared poponDismissListener undims it.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.ab.util.AbToastUtil;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.ImageTools;
import com.symetor.xuheng.logistics.activity.activity.success_activity.CheckFleet_ErrorActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.MemSuccessIDent;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.publicUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class MemberInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Evaluates to 7, which keeps it apart from CAMERA_OK (5), the other request code that quXian
     * passes to requestPermissions.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 5+2;
    private TextView tv_userType,tv_mbrName,tv_userIdNo,tv_MyAddress;
    private RelativeLayout layout_myPhoto,layout_idPhoto;
    /**
     * Filled from shared preferences in initView. authStatus, mbrType and strisUpgrade pick the
     * screen opened in onClick, and ssionID goes with both upload requests as a header and a
     * parameter.
     */
    private String strUserPhone,ssionID,authStatus,mbrType,strUserType,strMbrName,strMbrBisName;
    private String strUserPic,strisUpgrade,strUserIdNo,strauthFailedReason;
    private PopupWindow noCheckWindow;
    /**
     * Passed to the album picker as its preselected paths, then replaced by the chosen or captured
     * path; quXian empties it before each photo popup.
     */
    private ArrayList<String> mSelectPath;
    private ImageView iv_myPhoto;
    private File PHOTO_DIR = null;
    /**
     * The file the camera app is told to write into; the camera branch of onActivityResult reads
     * its path, so doTakePhoto must set it before that result arrives.
     */
    public File mCurrentPhotoFile;
    private static final int CAMERA_OK = 5 ;
    /**
     * Source list for the upload: upLoadImage reads only index 0, and the list is cleared after
     * the server reports success.
     */
    private ArrayList<String> imagePaths;
    private String strPath , mFileName;
    private publicUserBean userBean;
    /**
     * Picture address returned by the upload response (userBean.data); getDataForService sends it
     * to the member update and, on success, shows it and stores it under MBRPIC.
     */
    private String dataUserPic;
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private String strCity;

    /**
     * One set of display options serves both the stored avatar in initView and the new one after
     * an update. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and
     * RoundedBitmapDisplayer(90) rounds corners with a 90-pixel radius.
     */
    public MemberInfoActivity() {
        mSelectPath = new ArrayList<>();
        imagePaths = new ArrayList<>();
        PHOTO_DIR = null;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.default_photo)        //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.default_photo) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.default_photo)        //设置图片加载/解码过程中错误时候显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mem_info_activity);
        tvCenter.setText("个人信息");
        // The back icon starts MainFragment with pageIndex 4 instead of calling finish(), so this
        // activity stays on the back stack.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberInfoActivity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // initView only reads preferences and views, so it can run before the intent extras are
        // read.
        initView();
        Bundle bundle = this.getIntent().getExtras();
        // The reason is kept for the status "3" paths, which forward it to IDent_Error_Activity
        // or, from the popup, to IDent_Driver_Activity.
        strauthFailedReason = bundle.getString("authFailedReason");
    }

    private void initView() {
        findViewById(R.id.layout_myPhoto).setOnClickListener(this);
        findViewById(R.id.layout_userType).setOnClickListener(this);
        layout_idPhoto = (RelativeLayout) findViewById(R.id.layout_idPhoto);
        layout_idPhoto.setOnClickListener(this);
        tv_userType = (TextView) findViewById(R.id.tv_userType);
        tv_mbrName = (TextView) findViewById(R.id.tv_mbrName);
        tv_userIdNo = (TextView) findViewById(R.id.tv_userIdNo);
        iv_myPhoto = (ImageView) findViewById(R.id.iv_myPhoto);
        tv_MyAddress = (TextView) findViewById(R.id.tv_MyAddress);
        // Each value is read once here, so changes made by other screens show only when the
        // activity is created again; mbrType and strUserType come from the same MBRTYPE key.
        ssionID = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.SSION_ID);
        authStatus = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.AUTHSTATUS);
        mbrType = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.MBRTYPE);
        strCity = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.CITY);
        strUserPic = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.MBRPIC);
        strUserType = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.MBRTYPE);
        strMbrName = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.MBRNAME);
        strMbrBisName = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.BISINESSNAME);
        strUserIdNo = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.IDNO);
        strisUpgrade = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.ISUPGRADE);
        strUserPhone = SharedPreferanceUtils.getString(MemberInfoActivity.this, Constant.PHONE);
        // This text view holds the stored phone number.
        tv_MyAddress.setText(strUserPhone);
        EtrapalApplication.imageLoader.displayImage(strUserPic, iv_myPhoto, options);
        // Only "1" shows the driver label with the member name; any other value, null included,
        // shows the fleet label with the business name.
        if ("1".equals(mbrType)) {
            tv_userType.setText("司机");
            tv_mbrName.setText(strMbrName);
        } else {
            tv_userType.setText("车队");
            tv_mbrName.setText(strMbrBisName);
        }
        // The stored value "idno" is handled like a missing ID number.
        if ("idno".equals(strUserIdNo) || strUserIdNo == null) {
            // When no ID number is stored, status "0" marks the row unverified and disables the ID
            // photo row; any other status enables it and leaves the ID text as the layout set it.
            if ("0".equals(authStatus)) {
                tv_userIdNo.setText("未认证");
                layout_idPhoto.setEnabled(false);
            } else {
                layout_idPhoto.setEnabled(true);
            }
        } else {
            Log.i("wei","" + strUserIdNo);
            // Keeps the first 6 and last 4 characters of an 18-character match and puts five
            // asterisks in place of the middle 8. For example, "12345678901234567X" becomes
            // "123456*****567X"; input that doesn't match the pattern is shown unchanged.
            String userIdNo = strUserIdNo.replaceAll("(\\d{6})\\d{8}(\\w{4})", "$1" + "*****" + "$2");
            tv_userIdNo.setText(userIdNo);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_myPhoto:
                // quXian returns true on every path, so the popup opens right after any permission
                // request is sent, without waiting for the user's answer.
                boolean b = quXian();
                if (b)
                    showPhotoPop();
                break;
            case R.id.layout_userType:
                Log.i("wei", mbrType + "__" + authStatus + "__" + strisUpgrade);
                // Status "0" opens driver verification with isClass "check". The "3" test and the
                // upgrade chain below continue the same else-if chain, so one tap starts at most
                // one screen.
                if ("0".equals(authStatus)) {
                    Intent intent = new Intent(MemberInfoActivity.this, IDent_Driver_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isClass", "check");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("1".equals(authStatus)) {
                } else if ("3".equals(authStatus)) {
                    Intent intent = new Intent(MemberInfoActivity.this, IDent_Error_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("authFailedReason", strauthFailedReason);
                    intent.putExtras(bundle);
                    startActivity(intent);
				} else if ("1".equals(strisUpgrade) && "2".equals(authStatus) && "1".equals(mbrType)) {
                    Intent intent = new Intent(MemberInfoActivity.this, MemSuccessIDent.class);
                    startActivity(intent);
                } else if ("2".equals(authStatus) && "2".equals(mbrType) && ("1".equals(strisUpgrade) || "3".equals(strisUpgrade))) {
                    Intent intent = new Intent(MemberInfoActivity.this, MemSuccessIDent.class);
                    startActivity(intent);
                } else if ("-1".equals(strisUpgrade)) {
                    Intent intent = new Intent(MemberInfoActivity.this, CheckFleet_ErrorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("checkState", "FleetError");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("2".equals(strisUpgrade)) {
                    Intent intent = new Intent(MemberInfoActivity.this, MemSuccessIDent.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_idPhoto:
                // Clicks arrive only while the row is enabled, and initView disables it when no ID
                // number is stored and authStatus is "0".
                Intent intent = new Intent(MemberInfoActivity.this, MyIDPhoto_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a centered verification prompt. The exact text "认证中" shows the in-progress layout;
     * any other text shows the layout with verify and cancel buttons. The text itself fills
     * tv_pop_context either way.
     */
    public void diaLogPopupwindow(String CheckState) {
        View contentView = this.getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        ImageView iv_pop_close = (ImageView) contentView.findViewById(R.id.iv_pop_close);
        TextView tv_pop_context = (TextView) contentView.findViewById(R.id.tv_pop_context);
        LinearLayout layout_forRZ = (LinearLayout) contentView.findViewById(R.id.layout_forRZ);
        LinearLayout layout_forQX = (LinearLayout) contentView.findViewById(R.id.layout_forQX);

        LinearLayout layout_checkIng = (LinearLayout) contentView.findViewById(R.id.layout_checkIng);
        LinearLayout layout_toCheck = (LinearLayout) contentView.findViewById(R.id.layout_toCheck);

        if ("认证中".equals(CheckState)) {
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else {
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        }

        tv_pop_context.setText(CheckState);

        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();

        // Width is 65% of the screen width in integer arithmetic; for example, 1080 px gives 1080
        // * 65 / 100 = 702 px. Height comes from Constant.POP_HEIGHT_ONELINE.
        noCheckWindow = new PopupWindow(contentView,
                width * 65 / 100, Constant.POP_HEIGHT_ONELINE);
        noCheckWindow.setAnimationStyle(R.style.PopupAnimation);
        noCheckWindow.setClippingEnabled(true);
        noCheckWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        noCheckWindow.setFocusable(true);
        noCheckWindow.setOutsideTouchable(false);
        // The window is dimmed to 0.4 before the popup shows. Each close path calls dismiss(),
        // which fires poponDismissListener and restores full opacity.
        this.backgroundAlpha(this, 0.4f);
        noCheckWindow.setOnDismissListener(new poponDismissListener());
        // This later call replaces the #F8F8F8 color background set above, since a PopupWindow
        // keeps only the last drawable given.
        noCheckWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCheckWindow.dismiss();
            }
        });
        //取消
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCheckWindow.dismiss();
            }
        });
        //认证
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle = new Bundle();
                // Status "3" reopens driver verification in "checkerror" mode with the stored
                // failure reason; any other status uses "check", as onClick does for status "0".
                if ("3".equals(authStatus)) {
                    intent = new Intent(MemberInfoActivity.this, IDent_Driver_Activity.class);
                    bundle.putString("isClass", "checkerror");
                    bundle.putString("authFailedReason", strauthFailedReason);
                } else {
                    intent = new Intent(MemberInfoActivity.this, IDent_Driver_Activity.class);
                    bundle.putString("isClass", "check");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                noCheckWindow.dismiss();
            }
        });

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCheckWindow.dismiss();
            }
        });
        noCheckWindow.update();
        noCheckWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    // 弹出个人拍照pop
    private void showPhotoPop() {
        // A full-width sheet anchored at the bottom, with the demo-picture block hidden. Because
        // it is outside-touchable, a tap outside also dismisses it through the dimming listener.
        View contentView = this.getLayoutInflater().inflate(R.layout.pop_photo_select, null);
        LinearLayout layout_demoPic = (LinearLayout) contentView.findViewById(R.id.layout_demoPic);
        LinearLayout layout_photo_cancel = (LinearLayout) contentView.findViewById(R.id.layout_photo_cancel);
        LinearLayout layout_photo = (LinearLayout) contentView.findViewById(R.id.layout_photo);
        LinearLayout layout_photo_xc = (LinearLayout) contentView.findViewById(R.id.layout_photo_xc);

        layout_demoPic.setVisibility(View.GONE);

        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();

        final PopupWindow window = new PopupWindow(contentView, width, Constant.POP_HEIGHT_PHOTO);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        this.backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        layout_photo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        layout_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPickPhotoAction();
                window.dismiss();
            }
        });

        layout_photo_xc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoFromAlbum();
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    // 拍照部分调用
    private void doPickPhotoAction() {

        // The capture is written under external storage, so the camera path runs only when that
        // storage reports MEDIA_MOUNTED.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            AbToastUtil.showToast(getBaseContext(), "没有可用的存储卡");
        }
    }

    protected void doTakePhoto() {
        // 用户点击了从照相机获取
        try {
            // The millisecond timestamp gives each capture its own file name inside DCIM/Camera.
            mFileName = System.currentTimeMillis() + ".jpg";

            PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera");
            File e = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            if (!e.exists()) {
                // mkdirs also creates any missing parent directories, so the camera app has a
                // target folder to write into.
                e.mkdirs();
            }
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            // With EXTRA_OUTPUT set, the camera writes the full image to this file, which is why
            // onActivityResult reads mCurrentPhotoFile rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, HttpUrls.CAMERA_WITH_DATA);
        } catch (Exception e) {
            // Any exception while preparing or launching the capture, including no app handling
            // IMAGE_CAPTURE, ends here with the no-camera toast.
            AbToastUtil.showToast(getBaseContext(), "未找到系统相机程序");
        }

    }

    /**
     * 从相册选取
     */
    private void selectPhotoFromAlbum() {
        // Opens the album picker with GIFs hidden, a minimum size of 1024 * 2 = 2048, four grid
        // columns and a camera tile. It runs in multi mode capped at one pick, and
        // onActivityResult handles request code 201 as its result.
        PhotoPicker.load()
                .filter(PhotoFilter
                        .build()
                        .showGif(false)
                        .minSize(1024 * 2))
                .gridColumns(4)
                .showCamera(true)
                .multi()
                .maxPickSize(1)
                .selectedPaths(mSelectPath)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Expects the "select_result" list to hold at least one path, because index 0 is read
        // right after.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            //返回已经选中的图片列表
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            mSelectPath = pathList;
            // upLoadImage always sends imagePaths.get(0), so the list is cleared before each new
            // selection is added.
            imagePaths.clear();
            imagePaths.addAll(pathList);
            strPath = mSelectPath.get(0);
            upLoadImage();
        }

        if (requestCode == HttpUrls.CAMERA_WITH_DATA) {
            if (resultCode == RESULT_OK) {
                // The captured image sits at the path chosen in doTakePhoto, so that path becomes
                // the one-item selection sent to upLoadImage.
                String host = mCurrentPhotoFile.getPath();
                mSelectPath = new ArrayList<String>();
                mSelectPath.add(host);
                imagePaths.clear();
                imagePaths.addAll(mSelectPath);
                strPath = mSelectPath.get(0);
                upLoadImage();
            }
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {

        // The file from ImageTools.saveImgForUpload is sent as the "file" multipart part together
        // with a sessionid part and header. Only a success code moves on to getDataForService.
        String url = HttpUrls.ssServerIP + "common/uploadPic.do";

        //如果照片过大，发送给服务之前先压缩
        File upfile = ImageTools.saveImgForUpload(imagePaths.get(0));

        // This catch covers only building and sending the request; exceptions thrown later inside
        // the callbacks aren't caught here.
        try {
            // pd is dismissed 1500 ms after onSuccess handles the response, or at once on error.
            initProgressDialog();
            Log.i("wei--", "=====" + new File(imagePaths.get(0)));
            RequestParams params = new RequestParams(url);
            List<org.xutils.common.util.KeyValue> listKeyValue = new ArrayList<org.xutils.common.util.KeyValue>();
            listKeyValue.add(new org.xutils.common.util.KeyValue("file", upfile));
            listKeyValue.add(new org.xutils.common.util.KeyValue("sessionid", ssionID));
            MultipartBody multipartBody = new MultipartBody(listKeyValue, "UTF-8");
            params.setRequestBody(multipartBody);
            params.addHeader("sessionid", ssionID);
            params.addBodyParameter(imagePaths.get(0), upfile);

            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("wei", "测试成功" + result);
                    Gson gson = new Gson();
                    userBean = gson.fromJson(result, publicUserBean.class);
                    // The response code arrives as a string, so Integer.parseInt must run before
                    // it can be compared with Constant.INT_SERVER_CODE_SUCCESS.
                    int code = Integer.parseInt(userBean.code);
                    if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                        // dataUserPic must be set before getDataForService runs, because that
                        // method reads the field rather than taking a parameter.
                        dataUserPic = userBean.data;
                        Log.i("wei_upimage", "上传成功");
                        if (imagePaths != null) {
                            imagePaths.clear();
                        }
                        getDataForService();
                    } else {
                        Toast.makeText(MemberInfoActivity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    }, 1500);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    pd.dismiss();
                    Toast.makeText(MemberInfoActivity.this, "错误:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("wei**//**", "" + ex.getLocalizedMessage());
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新图片地址到服务器上
     */
    private void getDataForService() {
        // Second step of the avatar change: a GET with sessionid and mbrPic as query parameters
        // and an empty JSON object "{}" as the body. On success the new picture is shown and saved
        // under MBRPIC, so initView loads it next time.
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "member/updateMbrPic.do";

        JSONObject jsonObject = new JSONObject();
        try {
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            params.addQueryStringParameter("sessionid", ssionID);
            params.addQueryStringParameter("mbrPic", dataUserPic);
            params.addHeader("sessionid", ssionID);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.d("wei数据", jsonObject.toString());
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("url:", getRequestUrl());
                    Log.d("", responseInfo.result);

                    try {
                        // Building this JSONObject is the step that can throw the JSONException
                        // caught below; the object itself is never read, since Gson does the
                        // mapping.
                        JSONObject result = new JSONObject(responseInfo.result);
                        String Response = responseInfo.result;
                        Gson gson = new Gson();
                        userBean = gson.fromJson(Response, publicUserBean.class);
                        int code = Integer.parseInt(userBean.code);
                        String message = userBean.message;
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            EtrapalApplication.imageLoader.displayImage(dataUserPic, iv_myPhoto, options);
                            Toast.makeText(MemberInfoActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                            SharedPreferanceUtils.put(MemberInfoActivity.this, Constant.MBRPIC, dataUserPic);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(MemberInfoActivity.this, "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(MemberInfoActivity.this, message);
                        } else {
                            Utils.showCenterToast(MemberInfoActivity.this, "" + message);
                        }

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                            }
                        }, 200);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(MemberInfoActivity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Requests storage permission first and checks the camera only once storage is granted, so
     * each call asks for at most one permission. It also empties mSelectPath so the picker starts
     * with nothing preselected.
     */
    private boolean quXian() {
        /*读写手机权限和相机权限*/
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MemberInfoActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MemberInfoActivity.this,
                    new String[]{Manifest.permission.CAMERA}, CAMERA_OK);

        }
        if(mSelectPath != null)
            mSelectPath.clear();
        return true;
    }


    /**
     * Shared by both popups, so every dismissal, from a button or an outside tap, returns the
     * window to full opacity.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(MemberInfoActivity.this, 1f);
        }
    }

}
