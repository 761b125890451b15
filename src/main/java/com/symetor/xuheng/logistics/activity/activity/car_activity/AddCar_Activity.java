/*
 * Collects a vehicle's plate, brand, plate colour, dimensions, insurance expiry dates and up to
 * five document photos, then posts them as JSON to a save endpoint. When the intent's addType is
 * "checkAgain", it first loads the existing record by carId and posts to an update endpoint
 * instead. Each photo follows one path: a tap in onClick records the slot in isNumber,
 * showPhotoPop offers camera or album, onActivityResult collects the chosen path, and upLoadImage
 * sends it as multipart and stores the returned URL in that slot's field. submitAddCar reads those
 * URL fields rather than any image, so a photo counts only once its upload has succeeded. The
 * plate is typed through KeyboardUtil into et_Car_Plate, and TextChange copies its characters into
 * seven single-character boxes.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.ab.util.AbToastUtil;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.ImageTools;
import com.symetor.xuheng.logistics.activity.activity.IDent_Success_Activity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CarAddBean;
import com.symetor.xuheng.logistics.activity.bean.MyCarInfoBean;
import com.symetor.xuheng.logistics.activity.bean.publicUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.CustomDatePicker;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * The activity is its own click listener: initView registers this for the photo slots, date rows,
 * colour field and submit button, and onClick routes each tap by view id.
 */
public class AddCar_Activity extends BaseActivity implements OnClickListener {
    private ImageView iv_CarBrand;
    private ImageView iv_CarModel;
    private ImageView iv_Car_Xing;
    private ImageView iv_Car_Yun;
    private ImageView iv_Car_Four;
    private ImageView iv_Car_Shang;
    private ImageView iv_Car_Jiao;
    private ImageView iv_Car_Ying;
    private Button btn_popYellow;
    private Button btn_popGreen;
    private Button btn_popBlue;
    private Button btn_popYellowGreen;
    private EditText et_CarBrand;
    private EditText et_CarModel;
    private RelativeLayout layout_Jiao_Time;
    private RelativeLayout layout_Shang_Time;
    private LinearLayout layout_carPlate;
    private TextView tv_Jiao_Time;
    private TextView tv_Shang_Time;
    private Button btn_addCar_Submit;
    /**
     * Shared by popDelPopupwindow and selCarColorPopupwindow; each call overwrites it, so the
     * dismiss handlers in those popups act on whichever popup was created last. showPhotoPop keeps
     * its own local window instead.
     */
    private PopupWindow window;
    /**
     * Current time as "yyyy-MM-dd HH:mm", taken once in onCreate. It is the lower bound of both
     * date pickers and the date they open at when a label is empty, so it must be set before
     * initView runs initDatePicker.
     */
    private String now;
    // 用户的sessionID
    private String ssionID;
    /**
     * Photo slot for the pending pick: "1" driving licence, "2" transport certificate, "3" vehicle
     * photo, "4" compulsory insurance, "5" commercial insurance. onClick sets it before
     * showPhotoPop, and both the popup and the upload success callback read it, so it must stay
     * unchanged until the upload answers. It is null until the first photo tap.
     */
    private String isNumber;
    public Uri mDesFile;
    /**
     * Created on the first touch of the plate field. In "checkAgain" mode it is dropped and
     * rebuilt on every touch. onKeyDown and TextChange both check it for null before use.
     */
    public KeyboardUtil keyboardUtil;
    private publicUserBean userBean;
    /**
     * Request code for the camera permission; the storage permission uses
     * REQUEST_STORAGE_PERMISSION below.
     */
    private static final int CAMERA_OK = 5;
    /**
     * Paths from the last pick. The album picker receives it as its preselection, quXian and
     * showPhotoPop clear it so each pick starts empty, and onActivityResult replaces it with a new
     * list.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();
    private String strPath;
    /**
     * 存放图片路径
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Both are set by doTakePhoto: the camera folder under external storage, and a name made of
     * the current milliseconds plus ".jpg".
     */
    private File PHOTO_DIR = null;
    private String mFileName;
    /**
     * Picker 1 writes the compulsory-insurance label tv_Jiao_Time; picker 2 writes the
     * commercial-insurance label tv_Shang_Time.
     */
    private CustomDatePicker customDatePicker1, customDatePicker2;
    // 服务器返回的URL
    private String affiliatedAgreementPicURL = "";
    /**
     * An empty string means no picture has been uploaded for that slot yet; submitAddCar sends it
     * unchanged as "".
     */
    private String operationCertificatePicURL = "";
    private String vehPicURL = "";
    private String compInsPicURL = "";
    private String bisInsPicURL = "";
    // 车辆的详情
    private String strcarId;
    /**
     * Read from the intent extras. "checkAgain" loads the record, posts to the update endpoint
     * with the id, wipes the plate on touch and skips saving to preferences. "addCars" makes a
     * successful submit close this screen. Any other value posts to the save endpoint.
     */
    private String addType;
    private MyCarInfoBean myCarInfoBean;
    /**
     * The seven et_carNo boxes each show one plate character, while et_Car_Plate holds the whole
     * plate text that is submitted.
     */
    private EditText et_carNo1, et_carNo2, et_carNo3, et_carNo4, et_carNo5, et_carNo6, et_carNo7, et_Car_Plate,
            et_carLong, et_carWidth, et_carHeight, et_carWeight;
    private static final int REQUEST_STORAGE_PERMISSION = 7; // 运行时权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcar);
        tvCenter.setText("添加车辆");
        // Sent later as the sessionid header and query parameter on every request this screen
        // makes.
        ssionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = formatterDate.format(new Date());
        initView();
        // The launching intent must carry an extras bundle, because addType and carId are read
        // from it without a check.
        Bundle bundle = getIntent().getExtras();
        addType = bundle.getString("addType");
        if ("checkAgain".equals(addType)) {
            strcarId = bundle.getString("carId");
            // With an empty or null id only a toast appears and no details load, so the form stays
            // blank.
            if ("".equals(strcarId) || strcarId == null) {
                Toast.makeText(this, "id:" + strcarId, Toast.LENGTH_SHORT).show();
            } else {
                getDataForService();
            }
        }

        // The title-bar back icon asks for confirmation first; only the popup's confirm button
        // finishes the screen.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popDelPopupwindow("车辆信息未提交,确认放弃?");
            }
        });
    }

    // 获取点击事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press-down: if focus is in an EditText and the press lands outside it, hide the
        // soft keyboard and drop focus from the brand and colour fields. The event is still
        // dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    et_CarBrand.clearFocus();
                    et_CarModel.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its bounds in
     * the window. Example: a field at left 40, top 300, width 600, height 80 spans to right 640
     * and bottom 380. A touch at (100, 400) returns true and one at (100, 350) returns false. A
     * touch exactly on an edge such as x 40 counts as outside, and a null or non-EditText view
     * gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出提示
     */
    public void popDelPopupwindow(String msg) {
        // Confirmation popup: cancel only closes it, while confirm closes it and finishes the
        // activity without submitting anything.
        View popDelView = getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);
        TextView tv_pop_tips = (TextView) popDelView.findViewById(R.id.tv_pop_context);
        tv_pop_tips.setText(msg);// 弹窗
        LinearLayout layout_forQX = (LinearLayout) popDelView.findViewById(R.id.layout_forQX);
        LinearLayout layout_forQD = (LinearLayout) popDelView.findViewById(R.id.layout_forQD);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 75% of the screen width in integer math, for example 1080 * 75 / 100 = 810
        // px; the height is a fixed constant.
        window = new PopupWindow(popDelView, (width * 75 / 100), Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        // 设置允许在外点击消失
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 设置背景透明度
        backgroundAlpha(AddCar_Activity.this, (float) 0.4);
        // 关闭时恢复背景
        window.setOnDismissListener(new poponDismissListener());
        // This drawable replaces the plain colour set earlier, so the rounded style is the
        // background that shows.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forQX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        layout_forQD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                finish();
            }
        });
        window.update();
        // 设置popupWindow显示的位置，参数为：parent, gravity, x, y
        window.showAtLocation(popDelView, Gravity.CENTER, 0, 0);
    }

    // 选择车牌颜色
    public void selCarColorPopupwindow(String cardType) {
        // Bottom colour sheet at full screen width. cardType is the colour field's current text,
        // and it decides which button starts highlighted.
        View popupView = getLayoutInflater().inflate(R.layout.pop_carcolor, null);
        TextView tv_clean = (TextView) popupView.findViewById(R.id.tv_popClean); // 清除
        TextView tv_submit = (TextView) popupView.findViewById(R.id.tv_popSubmit); // 确定
        btn_popYellow = (Button) popupView.findViewById(R.id.btn_popYellow);
        btn_popGreen = (Button) popupView.findViewById(R.id.btn_popGreen);
        btn_popBlue = (Button) popupView.findViewById(R.id.btn_popBlue);
        btn_popYellowGreen = (Button) popupView.findViewById(R.id.btn_popYellowGreen);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(popupView, width, Constant.POP_HEIGHT_SEL_CARD_M);
        window.setAnimationStyle(R.style.PopupAnimation_down);
        // 设置允许在外点击消失
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 设置背景透明度
        backgroundAlpha(AddCar_Activity.this, (float) 0.4);
        // 关闭时恢复背景
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        // The four labels here must match the texts the buttons write into et_CarModel, or
        // reopening the sheet will not highlight the saved choice. Empty or other text leaves
        // every button in its default style.
        if ("黄牌".equals(cardType)) {
            btn_popYellow.setBackgroundResource(R.mipmap.button_bule_min);
            btn_popYellow.setTextColor(getResources().getColor(R.color.white));
        } else if ("绿牌".equals(cardType)) {
            btn_popGreen.setBackgroundResource(R.mipmap.button_bule_min);
            btn_popGreen.setTextColor(getResources().getColor(R.color.white));
        } else if ("蓝牌".equals(cardType)) {
            btn_popBlue.setBackgroundResource(R.mipmap.button_bule_min);
            btn_popBlue.setTextColor(getResources().getColor(R.color.white));
        } else if ("黄绿拼色".equals(cardType)) {
            btn_popYellowGreen.setBackgroundResource(R.mipmap.button_bule_min);
            btn_popYellowGreen.setTextColor(getResources().getColor(R.color.white));
        }

        // 清除
        tv_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // 确定
        tv_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // 黄牌
        btn_popYellow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_popYellow.setBackgroundResource(R.mipmap.button_bule_min);
                btn_popYellow.setTextColor(getResources().getColor(R.color.white));

                btn_popGreen.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popGreen.setTextColor(getResources().getColor(R.color.col149));
                btn_popBlue.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popBlue.setTextColor(getResources().getColor(R.color.col149));
                btn_popYellowGreen.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popYellowGreen.setTextColor(getResources().getColor(R.color.col149));
                et_CarModel.setText("黄牌");
            }
        });
        // 绿牌
        btn_popGreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_popYellow.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popYellow.setTextColor(getResources().getColor(R.color.col149));
                btn_popGreen.setBackgroundResource(R.mipmap.button_bule_min);
                btn_popGreen.setTextColor(getResources().getColor(R.color.white));

                btn_popBlue.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popBlue.setTextColor(getResources().getColor(R.color.col149));
                btn_popYellowGreen.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popYellowGreen.setTextColor(getResources().getColor(R.color.col149));
                et_CarModel.setText("绿牌");
            }
        });
        // 蓝牌
        btn_popBlue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_popYellow.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popYellow.setTextColor(getResources().getColor(R.color.col149));
                btn_popGreen.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popGreen.setTextColor(getResources().getColor(R.color.col149));

                btn_popBlue.setBackgroundResource(R.mipmap.button_bule_min);
                btn_popBlue.setTextColor(getResources().getColor(R.color.white));
                btn_popYellowGreen.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popYellowGreen.setTextColor(getResources().getColor(R.color.col149));
                et_CarModel.setText("蓝牌");
            }
        });
        // 黄绿拼色
        btn_popYellowGreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_popYellow.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popYellow.setTextColor(getResources().getColor(R.color.col149));
                btn_popGreen.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popGreen.setTextColor(getResources().getColor(R.color.col149));
                btn_popBlue.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_popBlue.setTextColor(getResources().getColor(R.color.col149));

                btn_popYellowGreen.setBackgroundResource(R.mipmap.button_bule_min);
                btn_popYellowGreen.setTextColor(getResources().getColor(R.color.white));
                et_CarModel.setText("黄绿拼色");
            }
        });

        window.update();
        // 设置popupWindow显示的位置，参数为：parent, gravity, x, y
        window.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

    }

    private void initView() {
        et_carNo1 = (EditText) findViewById(R.id.et_carNo1);
        et_carNo2 = (EditText) findViewById(R.id.et_carNo2);
        et_carNo3 = (EditText) findViewById(R.id.et_carNo3);
        et_carNo4 = (EditText) findViewById(R.id.et_carNo4);
        et_carNo5 = (EditText) findViewById(R.id.et_carNo5);
        et_carNo6 = (EditText) findViewById(R.id.et_carNo6);
        et_carNo7 = (EditText) findViewById(R.id.et_carNo7);

        layout_carPlate = (LinearLayout) findViewById(R.id.layout_carPlate);
        et_Car_Plate = (EditText) findViewById(R.id.et_Car_Plate);
        // The plate field gets two watchers: TextChange fills the seven boxes, and the anonymous
        // one below only logs.
        TextChange textChange = new TextChange();
        et_Car_Plate.addTextChangedListener(textChange);
        // In "checkAgain" mode every touch empties the plate and rebuilds the keyboard, so a
        // loaded plate has to be retyped in full. Returning false lets the EditText still run its
        // own touch handling.
        et_Car_Plate.setOnTouchListener(new OnTouchListener() { // 显示自定义键盘,并去掉系统默认键盘
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ("checkAgain".equals(addType)) {
                    et_Car_Plate.setText("");
                    keyboardUtil = null;
                }
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(AddCar_Activity.this, et_Car_Plate);
                    keyboardUtil.hideSoftInputMethod();// 隐藏系统键盘
                    // 点击的时候，提示显示键盘
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                return false;
            }
        });
        et_Car_Plate.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.i("字符变换后", "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("字符变换前", s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("字符变换中", s + "--" + start + "-" + before + "-" + count);
            }
        });

        // Only et_CarModel gets a click handler, which opens the colour sheet; the brand field is
        // plain text input.
        et_CarBrand = (EditText) findViewById(R.id.et_CarBrand);
        et_CarModel = (EditText) findViewById(R.id.et_CarModel);
        et_CarModel.setOnClickListener(AddCar_Activity.this);
        iv_CarBrand = (ImageView) findViewById(R.id.iv_CarBrand);
        iv_CarBrand.setOnClickListener(AddCar_Activity.this);
        iv_CarModel = (ImageView) findViewById(R.id.iv_CarModel);
        iv_CarModel.setOnClickListener(AddCar_Activity.this);

        iv_Car_Xing = (ImageView) findViewById(R.id.iv_Car_Xing);
        iv_Car_Xing.setOnClickListener(AddCar_Activity.this);
        iv_Car_Yun = (ImageView) findViewById(R.id.iv_Car_Yun);
        iv_Car_Yun.setOnClickListener(AddCar_Activity.this);
        iv_Car_Four = (ImageView) findViewById(R.id.iv_Car_Four);
        iv_Car_Four.setOnClickListener(AddCar_Activity.this);
        iv_Car_Jiao = (ImageView) findViewById(R.id.iv_Car_Jiao);
        iv_Car_Jiao.setOnClickListener(AddCar_Activity.this);
        iv_Car_Shang = (ImageView) findViewById(R.id.iv_Car_Shang);
        iv_Car_Shang.setOnClickListener(AddCar_Activity.this);
        iv_Car_Ying = (ImageView) findViewById(R.id.iv_Car_Ying);
        iv_Car_Ying.setOnClickListener(AddCar_Activity.this);

        layout_Jiao_Time = (RelativeLayout) findViewById(R.id.layout_Jiao_Time);
        layout_Jiao_Time.setOnClickListener(AddCar_Activity.this);
        layout_Shang_Time = (RelativeLayout) findViewById(R.id.layout_Shang_Time);
        layout_Shang_Time.setOnClickListener(AddCar_Activity.this);
        tv_Jiao_Time = (TextView) findViewById(R.id.tv_Jiao_Time);
        tv_Shang_Time = (TextView) findViewById(R.id.tv_Shang_Time);
        btn_addCar_Submit = (Button) findViewById(R.id.btn_addCar_Submit);
        btn_addCar_Submit.setOnClickListener(AddCar_Activity.this);
        et_carLong = (EditText) findViewById(R.id.et_carLong);
        et_carWidth = (EditText) findViewById(R.id.et_carWidth);
        et_carHeight = (EditText) findViewById(R.id.et_carHeight);
        et_carWeight = (EditText) findViewById(R.id.et_carWeight);
        // Runs after the time labels are found, and uses now, which onCreate sets before calling
        // initView.
        initDatePicker();
    }

    /**
     * Loads an existing vehicle by strcarId and fills every field with it; onCreate calls it only
     * in "checkAgain" mode with a non-empty id.
     */
    private void getDataForService() {
        Log.d("车辆详情查询id:", strcarId);
        HttpUtils httpUtils = new HttpUtils();
        // The current milliseconds, added as a timstrap query parameter, make each request URL
        // different.
        String TIMSTRAP = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.ssServerIP + "vehicle/getMbrVehicleDetails.do" + TIMSTRAP;
        // The body is an empty JSON object; the session id and vehicle id travel as query
        // parameters.
        JSONObject json = new JSONObject();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("sessionid", ssionID);
            requestParams.addQueryStringParameter("id", strcarId);
            requestParams.addHeader("sessionid", ssionID);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
            Log.d("wei数据", json.toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> rs) {
                            Log.i("wei___________-", rs.result);
                            try {
                                // Parsing into obj first means a body that is not a JSON object
                                // throws JSONException here, and all the processing below is
                                // skipped.
                                JSONObject obj = new JSONObject(rs.result);
                                String backString = rs.result;
                                Gson gson = new Gson();
                                myCarInfoBean = gson.fromJson(backString, MyCarInfoBean.class);
                                int code = Integer.parseInt(myCarInfoBean.code);
                                String message = myCarInfoBean.message;
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) { // 成功！
                                    // The returned plate must have at least seven characters,
                                    // since all seven are read by index; characters past the
                                    // seventh appear only in et_Car_Plate.
                                    String carPlates = myCarInfoBean.data.getVehNo();
                                    char codeA = carPlates.charAt(0);
                                    char codeB = carPlates.charAt(1);
                                    char codeC = carPlates.charAt(2);
                                    char codeD = carPlates.charAt(3);
                                    char codeE = carPlates.charAt(4);
                                    char codeF = carPlates.charAt(5);
                                    char codeG = carPlates.charAt(6);
                                    layout_carPlate.setVisibility(View.VISIBLE);
                                    // Color.alpha(255) returns the top byte of 0x000000FF, which
                                    // is 0, so the text colour is 0, fully transparent: the
                                    // whole-plate text is hidden and the boxes show it. The
                                    // setText that follows fires TextChange with all seven
                                    // characters at once, which fills only the seventh box, so the
                                    // explicit sets below fill the rest.
                                    et_Car_Plate.setTextColor(Color.alpha(255));
                                    et_Car_Plate.setText(carPlates);
                                    et_carNo1.setText("" + codeA);
                                    et_carNo2.setText("" + codeB);
                                    et_carNo3.setText("" + codeC);
                                    et_carNo4.setText("" + codeD);
                                    et_carNo5.setText("" + codeE);
                                    et_carNo6.setText("" + codeF);
                                    et_carNo7.setText("" + codeG);
                                    et_CarBrand.setText(myCarInfoBean.data.getVehBrand());
                                    et_CarModel.setText(myCarInfoBean.data.getLicensePlateColer());

                                    // Each server picture is shown in its slot, and its URL is
                                    // kept in the matching field, so submitting resends it
                                    // unchanged unless a new upload replaces it.
                                    EtrapalApplication.imageLoader.displayImage(myCarInfoBean.data.getDrivingLicensePic(), iv_Car_Xing, HttpUrls.options);
                                    affiliatedAgreementPicURL = myCarInfoBean.data.getDrivingLicensePic();

                                    EtrapalApplication.imageLoader.displayImage(myCarInfoBean.data.getOperationCertificatePic(), iv_Car_Yun, HttpUrls.options);
                                    operationCertificatePicURL = myCarInfoBean.data.getOperationCertificatePic();

                                    EtrapalApplication.imageLoader.displayImage(myCarInfoBean.data.getVehPic(), iv_Car_Four, HttpUrls.options);
                                    vehPicURL = myCarInfoBean.data.getVehPic();

                                    EtrapalApplication.imageLoader.displayImage(myCarInfoBean.data.getBisInsPic(), iv_Car_Shang, HttpUrls.options);
                                    bisInsPicURL = myCarInfoBean.data.getBisInsPic();

                                    EtrapalApplication.imageLoader.displayImage(myCarInfoBean.data.getCompInsPic(), iv_Car_Jiao, HttpUrls.options);
                                    compInsPicURL = myCarInfoBean.data.getCompInsPic();

                                    tv_Jiao_Time.setText(myCarInfoBean.data.getCompInsOvertime());
                                    tv_Shang_Time.setText(myCarInfoBean.data.getBisInsOvertime());
                                    // Any other status, including null, leaves every field
                                    // editable and the submit button visible.
                                    String backVehAuthStatus = myCarInfoBean.data.getVehAuthStatus();
                                    if ("2".equals(backVehAuthStatus) || "1".equals(backVehAuthStatus)) {
                                        // 认证状态为1或2时禁止修改
                                        et_Car_Plate.setEnabled(false);
                                        et_CarBrand.setEnabled(false);
                                        et_CarModel.setEnabled(false);
                                        iv_Car_Xing.setEnabled(false);
                                        iv_Car_Yun.setEnabled(false);
                                        iv_Car_Four.setEnabled(false);
                                        iv_Car_Shang.setEnabled(false);
                                        iv_Car_Jiao.setEnabled(false);

                                        layout_Jiao_Time.setEnabled(false);
                                        layout_Shang_Time.setEnabled(false);
                                        btn_addCar_Submit.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (Constant.INT_SERVER_CODE_ERROR == code) {
                                        Utils.showCenterToast(AddCar_Activity.this, "" + message);
                                    } else if (Constant.INT_SERVER_CODE_LOGIN == code) {
                                        atDialog.myDiaLog(AddCar_Activity.this, message);
                                    } else {
                                        Utils.showCenterToast(AddCar_Activity.this, "" + message);
                                    }
                                }
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 200);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            Toast.makeText(AddCar_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key first closes the custom keyboard if it is showing; otherwise it
        // finishes at once, without the confirmation the back icon asks for. The method returns
        // false for every key and never calls super.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
            break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch below only matches ids from this
        // layout.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_addCar_Submit: // 确定提交
            // 防止重复点击
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastClickTime) > 5 * 1000) {
                lastClickTime = currentTime;
                submitAddCar();
            } else {
                Utils.showCenterToast(AddCar_Activity.this, "操作过于频繁，请稍候重试");
            }
            break;
        case R.id.iv_Car_Four: // 拍照
            // quXian returns true in every case, so the slot is recorded and the popup opens on
            // the same tap while any permission request is still pending.
            if (quXian()) {
                isNumber = "3";
                showPhotoPop();
            }
            break;
        case R.id.iv_Car_Jiao:// 车交强险
            if (quXian()) {
                isNumber = "4";
                showPhotoPop();
            }
            break;
        case R.id.iv_Car_Shang: // 车商业险
            if (quXian()) {
                isNumber = "5";
                showPhotoPop();
            }
            break;
        case R.id.iv_Car_Xing:// 拍行驶证
            if (quXian()) {
                isNumber = "1";
                showPhotoPop();
            }
            break;
        case R.id.iv_Car_Yun: // 道路运输
            if (quXian()) {
                isNumber = "2";
                showPhotoPop();
            }
            break;
        case R.id.layout_Jiao_Time: // 交强险
            // An empty label opens the picker at now; otherwise it opens at the label's current
            // text, which after a pick holds only the date part.
            String Jiao_timeStr = tv_Jiao_Time.getText().toString();
            if ("".equals(Jiao_timeStr) || Jiao_timeStr == null) {
                customDatePicker1.show(now);
            } else {
                customDatePicker1.show(Jiao_timeStr);
            }
            break;
        case R.id.layout_Shang_Time: // 商业险
            String Shang_timeStr = tv_Shang_Time.getText().toString();
            if ("".equals(Shang_timeStr) || Shang_timeStr == null) {
                customDatePicker2.show(now);
            } else {
                customDatePicker2.show(Shang_timeStr);
            }
            break;
        case R.id.et_CarModel: // 选择车牌颜色
            // The colour field's current text is passed along so the sheet can highlight the
            // stored colour.
            String cardTypes = et_CarModel.getText().toString();
            selCarColorPopupwindow(cardTypes);
            break;
        default:
            break;
        }
    }

    /**
     * 拍照弹窗
     */
    private void showPhotoPop() {
        // Clearing the previous pick here means the album picker starts with nothing preselected.
        Log.i("wei==", "__" + mSelectPath.toString());
        if (mSelectPath != null) {
            mSelectPath.clear();
        }
        View popupView = getLayoutInflater().inflate(R.layout.pop_photo_select, null);
        LinearLayout layoutPhoto = (LinearLayout) popupView.findViewById(R.id.layout_photo);
        LinearLayout layout_photo_xc = (LinearLayout) popupView.findViewById(R.id.layout_photo_xc);
        LinearLayout layout_photo_cancel = (LinearLayout) popupView.findViewById(R.id.layout_photo_cancel);
        ImageView iv_shilit = (ImageView) popupView.findViewById(R.id.iv_shilit);
        TextView tv_shiliw = (TextView) popupView.findViewById(R.id.tv_shiliw);

        // Slot "3", the vehicle photo, has no branch, so its popup keeps the sample image and text
        // from the layout.
        if (isNumber.equals("1")) {
            iv_shilit.setBackgroundResource(R.mipmap.xszzp_ico);
            tv_shiliw.setText("示例图：行驶证照片");
        } else if ("2".equals(isNumber)) {
            iv_shilit.setBackgroundResource(R.mipmap.yyzzp_ico);
            tv_shiliw.setText("示例图：运输证照片");
        } else if ("4".equals(isNumber)) {
            iv_shilit.setBackgroundResource(R.mipmap.ctjqx_ico);
            tv_shiliw.setText("示例图：车头交强险照片");
        } else if ("5".equals(isNumber)) {
            iv_shilit.setBackgroundResource(R.mipmap.ctsyx_ico);
            tv_shiliw.setText("示例图：车头商业险照片");
        }
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The popup height is 28% of the screen height in integer math, for example 2000 * 28 /
        // 100 = 560 px.
        int heightH = (height * 28) / 100;
        // A local final window lets the listeners dismiss this popup without touching the shared
        // window field. This popup does not dim the screen, but its dismiss listener still resets
        // the alpha to 1.
        final PopupWindow window = new PopupWindow(popupView, width, heightH);
        // 设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        // 设置允许在外点击消失
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // 关闭时恢复背景
        window.setOnDismissListener(new poponDismissListener());
        // 取消
        layout_photo_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // 拍摄
        layoutPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera or picker is launched before the popup is dismissed; either result
                // returns through onActivityResult.
                doPickPhotoAction();
                window.dismiss();
            }
        });
        // 相册
        layout_photo_xc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoFromAlbum();
                window.dismiss();
            }
        });

        window.update();
        // 设置popupWindow显示的位置，参数为：parent, gravity, x, y
        window.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Writes the alpha into the window attributes and adds FLAG_DIM_BEHIND, which this class never
     * clears. The popups call it with 0.4 to dim and with 1 to restore.
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Attached to every popup so that any way of closing it returns the screen to full opacity.
     */
    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(AddCar_Activity.this, (float) 1);
        }

    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        // 交强险
        customDatePicker1 = new CustomDatePicker(AddCar_Activity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_Jiao_Time.setText(time.split(" ")[0]);
            }
        }, now, "2050-12-31 23:59"); // 精确到天
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
        // 商业险
        customDatePicker2 = new CustomDatePicker(AddCar_Activity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_Shang_Time.setText(time.split(" ")[0]);
            }
        }, now, "2050-12-31 23:59"); // 精确到天
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
    }

    // 检查存储和相机权限
    private boolean quXian() {
        // Storage is checked first, and the camera is checked only when storage is already
        // granted, so a single tap asks for at most one permission. The answer arrives later
        // through the system callback; this method does not wait for it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    REQUEST_STORAGE_PERMISSION); // 无权限則進入if
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, CAMERA_OK);
        }
        if (mSelectPath != null) {
            mSelectPath.clear();
        }
        // Returns true whether or not either permission is granted.
        return true;
    }

    /**
     * 拍照获取图片
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();// 判断sdcard卡是否存在
        // The camera is launched only when external storage is mounted, because the photo is
        // written there.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取
        } else {
            AbToastUtil.showToast(getBaseContext(), "没有可用的存储卡");
        }
    }

    /**
     * The file the camera writes to. onActivityResult reads the photo path from this field rather
     * than from the result intent.
     */
    public File mCurrentPhotoFile;

    /**
     * 拍照获取图片
     */
    protected void doTakePhoto() {
        try {
            // Launch camera to take photo
            mFileName = System.currentTimeMillis() + ".jpg";
            // The target folder is created if it is missing, and each photo gets a unique name
            // from the current milliseconds, so earlier photos are never overwritten.
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera");
            File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, HttpUrls.CAMERA_WITH_DATA);
        } catch (Exception e) {
            // Any exception while building or launching the camera intent, such as no activity to
            // handle it, ends here with a toast and no upload.
            AbToastUtil.showToast(getBaseContext(), "未找到系统相机程序");
            Log.i("wei", "___" + e.toString());
        }
    }

    /**
     * 从相册获取
     */
    private void selectPhotoFromAlbum() {
        // Opens the album picker in a four-column grid with a camera tile. It hides GIFs and files
        // under 2048 bytes and allows at most one pick; onActivityResult handles the result as
        // request code 201.
        PhotoPicker.load().filter(PhotoFilter.build().showGif(false).minSize(2048)) // 过滤掉大小小于2048B的图片、是否显示GIF图片
                .gridColumns(4) // 4列模式
                .showCamera(true) // 显示拍照
                .multi() // 多选模式
                .maxPickSize(1) // 最多只能选1张
                .selectedPaths(mSelectPath).start(this);

    }

    /**
     * 获取图片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches replace the contents of imagePaths with the new pick, and upLoadImage
        // always sends imagePaths.get(0). imagePaths is also emptied after a successful upload.
        if (requestCode == 201) { // 相册多选
            // A cancelled pick returns early, so the slot keeps its previous URL and preview.
            if (resultCode != RESULT_OK) {
                return;
            } else {
                // The picker's "select_result" list replaces mSelectPath, and its first entry
                // becomes the path to upload and preview.
                mSelectPath = data.getStringArrayListExtra("select_result");
                imagePaths.clear();
                imagePaths.addAll(mSelectPath);
                Log.i("wei", mSelectPath + "相册多选：" + imagePaths);
                strPath = mSelectPath.get(0);
                upLoadImage(); // 选择完后上传图片
            }
        }
        if (requestCode == HttpUrls.CAMERA_WITH_DATA) { // 拍照
            if (resultCode != RESULT_OK) {
                return;
            } else {
                // The camera result is read from mCurrentPhotoFile, which doTakePhoto set just
                // before launching the camera.
                String mCurrentPhotoStr = mCurrentPhotoFile.getPath();
                mSelectPath = new ArrayList<String>();
                mSelectPath.add(mCurrentPhotoStr);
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
        // Uploads imagePaths.get(0) and, on success, stores the returned URL in the slot chosen by
        // isNumber. imagePaths must therefore be filled before this call.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "common/uploadPic.do";
        JSONObject json = new JSONObject();
        // The file actually sent is the one returned by ImageTools.saveImgForUpload for the picked
        // path, not the original picture.
        File mFilePath = ImageTools.saveImgForUpload(imagePaths.get(0));
        try {
            /**
             * 加载进度条
             */
            initProgressDialog();
            Log.i("wei--", "=====" + new File(imagePaths.get(0)));
            org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
            List<org.xutils.common.util.KeyValue> list = new ArrayList<org.xutils.common.util.KeyValue>();
            // The multipart body carries the image under "file" and the session id as a text part;
            // the session id is also sent as a header.
            list.add(new org.xutils.common.util.KeyValue("file", mFilePath));
            list.add(new org.xutils.common.util.KeyValue("sessionid", ssionID));
            MultipartBody body = new MultipartBody(list, "UTF-8");
            params.setRequestBody(body);
            params.addHeader("sessionid", ssionID);
            params.addBodyParameter(imagePaths.get(0), mFilePath);
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String backString) {
                    Log.d("wei", "测试成功" + backString);
                    Gson gson = new Gson();
                    userBean = gson.fromJson(backString, publicUserBean.class);
                    // The login-expired code closes the progress dialog at once and shows the
                    // login dialog. Every other code shows a toast and closes the progress dialog
                    // after 1500 ms.
                    int code = Integer.parseInt(userBean.code);
                    final String message = userBean.message;
                    if (code == Constant.INT_SERVER_CODE_LOGIN) {
                        pd.dismiss();
                        atDialog.myDiaLog(AddCar_Activity.this, message);
                    } else {
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // 图片上传成功
                            if (isNumber.equals("1")) { // 行驶证
                                affiliatedAgreementPicURL = userBean.data;
                                EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_Car_Xing,
                                        HttpUrls.options);
                            } else if ("2".equals(isNumber)) { // 运输证
                                operationCertificatePicURL = userBean.data;
                                EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_Car_Yun, HttpUrls.options);
                            } else if ("3".equals(isNumber)) { // 车身照
                                vehPicURL = userBean.data;
                                EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_Car_Four, HttpUrls.options);
                            } else if ("4".equals(isNumber)) { // 车交强险
                                compInsPicURL = userBean.data;
                                EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_Car_Jiao, HttpUrls.options);
                            } else if ("5".equals(isNumber)) { // 车商业险
                                bisInsPicURL = userBean.data;
                                EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_Car_Shang, HttpUrls.options);
                            }
                            Toast.makeText(AddCar_Activity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            // 清空
                            if (imagePaths != null)
                                imagePaths.clear();
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Toast.makeText(AddCar_Activity.this, "服务器请求错误,请稍后重试!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddCar_Activity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();

                        }
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        }, 1500);
                    }
                }

                @Override
                public void onError(Throwable rs, boolean arg1) {
                    rs.printStackTrace();
                    Toast.makeText(AddCar_Activity.this, "错误:" + rs.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("wei**//**", "" + rs.getLocalizedMessage());
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    }, 1500);
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException rs) {

                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 确定提交
    private void submitAddCar() {

        // Only the plate is trimmed; the other inputs are sent exactly as typed or picked.
        String carPlate = et_Car_Plate.getText().toString().trim();
        String brand = et_CarBrand.getText().toString();
        String model = et_CarModel.getText().toString();
        String compInsOvertime = tv_Jiao_Time.getText().toString(); // 交强险
        String bisInsOvertime = tv_Shang_Time.getText().toString(); // 商业险
        compInsOvertime.replace("-", ".");
        bisInsOvertime.replace("-", ".");
        String carLong = et_carLong.getText().toString();
        String carWidth = et_carWidth.getText().toString();
        String carHeight = et_carHeight.getText().toString();
        String carWeight = et_carWeight.getText().toString();
        // Validation runs in a fixed order: plate, then brand, then the driving licence URL, and
        // each failure stops at a toast. The other pictures, the dates and the dimensions may be
        // empty and are sent as "".
        if ("".equals(carPlate) || carPlate.isEmpty()) {
            Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
        } else if ("".equals(brand) || brand.isEmpty()) {
            Toast.makeText(this, "请输入品牌型号", Toast.LENGTH_SHORT).show();
        } else {
            if ("".equals(affiliatedAgreementPicURL) || affiliatedAgreementPicURL == null) {
                Toast.makeText(this, "请上传行驶证照片", Toast.LENGTH_LONG).show();
            } else {
                Log.i("wei", "ssionID=====" + (ssionID == null ? "null" : "***"));
                HttpUtils httpUtils = new HttpUtils();
                String TIMSTRAP = "?timstrap=" + String.valueOf(System.currentTimeMillis());
                String url = null;
                // "checkAgain" posts to the update endpoint and adds the record id to the body;
                // every other addType posts to the save endpoint without an id.
                if ("checkAgain".equals(addType)) {
                    url = HttpUrls.ssServerIP + "vehicle/updateVehicle.do" + TIMSTRAP;
                } else {
                    url = HttpUrls.ssServerIP + "vehicle/saveVehicle.do" + TIMSTRAP;
                }
                JSONObject json = new JSONObject();
                try {
                    if ("checkAgain".equals(addType)) {
                        json.put("id", strcarId);
                    }
                    json.put("vehNo", carPlate);
                    json.put("vehBrand", brand);
                    json.put("licensePlateColer", model);
                    json.put("drivingLicensePic", affiliatedAgreementPicURL);
                    json.put("operationCertificatePic", operationCertificatePicURL);
                    json.put("vehPic", vehPicURL);
                    json.put("compInsPic", compInsPicURL);
                    json.put("bisInsPic", bisInsPicURL);
                    json.put("carLength", carLong);
                    json.put("carWidth", carWidth);
                    json.put("carHeight", carHeight);
                    json.put("approvedLoad", carWeight);
                    json.put("compInsOvertime", compInsOvertime);
                    json.put("bisInsOvertime", bisInsOvertime);
                    // The JSON object is the request body entity, and the session id travels as a
                    // header.
                    RequestParams requestParams = new RequestParams();
                    requestParams.addHeader("Content-Type", "application/json");
                    requestParams.addHeader("sessionid", ssionID);
                    requestParams.addBodyParameter("drivingLicensePic", affiliatedAgreementPicURL);
                    requestParams.addBodyParameter("operationCertificatePic", operationCertificatePicURL);
                    requestParams.addBodyParameter("vehPic", vehPicURL);
                    requestParams.addBodyParameter("compInsPic", compInsPicURL);
                    requestParams.addBodyParameter("bisInsPic", bisInsPicURL);
                    requestParams.addHeader("Content-Type", "application/json");
                    Log.i("wei", json.toString());
                    requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
                    httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
                            new RequestCallBack<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> rs) {
                                    Log.i("wei", "添加车辆backJSON：" + rs.result);
                                    try {
                                        String backString = rs.result;
                                        JSONObject obj = new JSONObject(rs.result);
                                        // The code is read before the message, so a body holding
                                        // the exception code shows its toast even with no
                                        // "message" key. For other codes a missing "message"
                                        // throws JSONException and nothing is shown.
                                        int code = obj.getInt("code");
                                        if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                                            Utils.showCenterToast(AddCar_Activity.this, "服务器请求错误");
                                            return;
                                        }
                                        String message = obj.getString("message");
                                        if (Constant.INT_SERVER_CODE_SUCCESS == code) { // 提交成功！
                                            CarAddBean carAddbean = gson.fromJson(backString, CarAddBean.class);
                                            // Only new vehicles have their plate and id stored in
                                            // preferences under CAR_NOS and CAR_IDS; an update
                                            // leaves those keys alone.
                                            if (!"checkAgain".equals(addType)) {
                                                // 存入到SP中
                                                SharedPreferanceUtils.put(AddCar_Activity.this, Constant.CAR_NOS,
                                                        carAddbean.data.getVehNo());
                                                SharedPreferanceUtils.put(AddCar_Activity.this, Constant.CAR_IDS,
                                                        carAddbean.data.getId());
                                            }

                                            Intent intent = new Intent(AddCar_Activity.this,
                                                    IDent_Success_Activity.class);
                                            Bundle bundle = new Bundle();
                                            // The success screen receives isRn "addCars" only for
                                            // that add type and "addCar" otherwise. Only "addCars"
                                            // finishes this screen, so in other modes it stays
                                            // beneath the success screen.
                                            if ("addCars".equals(addType)) {
                                                bundle.putString("isRn", "addCars");
                                            } else {
                                                bundle.putString("isRn", "addCar");
                                            }
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            if ("addCars".equals(addType)) {
                                                finish();
                                            }
                                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {// 错误
                                            Utils.showCenterToast(AddCar_Activity.this.getApplicationContext(), ""
                                                    + message);
                                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {// 登录失效
                                            atDialog.myDiaLog(AddCar_Activity.this, message);
                                        } else {
                                            Utils.showCenterToast(AddCar_Activity.this.getApplicationContext(), ""
                                                    + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    // Transport failures show one generic toast; the form keeps
                                    // its input so the user can submit again once 5 s have passed.
                                    Utils.showCenterToast(AddCar_Activity.this, "接口请求异常");
                                }
                            });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Keeps the seven plate boxes in step with et_Car_Plate, and closes the custom keyboard once
     * the seventh character is entered.
     */
    class TextChange implements TextWatcher { // 键盘输入的事件监听

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());

            // The trimmed field text is used rather than s, so surrounding spaces do not count
            // toward the length.
            String cacheStr = et_Car_Plate.getText().toString().trim();
            boolean Str1 = cacheStr.length() == 1;
            boolean Str2 = cacheStr.length() == 2;
            boolean Str3 = cacheStr.length() == 3;
            boolean Str4 = cacheStr.length() == 4;
            boolean Str5 = cacheStr.length() == 5;
            boolean Str6 = cacheStr.length() == 6;
            boolean Str7 = cacheStr.length() == 7;

            // Empty text hides the box row. Any other text is set to colour 0, fully transparent,
            // so only the boxes show the plate.
            if (cacheStr.length() <= 0) { // 全部不显示
                layout_carPlate.setVisibility(View.GONE);
                et_Car_Plate.setVisibility(View.VISIBLE);
            } else if (cacheStr.length() > 0) {
                et_Car_Plate.setTextColor(Color.alpha(255));
            }
            // At most one of the seven flags can be true. A length of n writes box n and clears
            // the boxes after it, while boxes before n keep what earlier events wrote. Example:
            // typing a third character writes box 3 and clears boxes 4 to 7; deleting from four
            // characters to three rewrites box 3 and clears box 4. Text longer than seven changes
            // no box.
            if (Str1) {
                et_carNo1.setText("" + cacheStr.charAt(0));
                // The box row becomes visible only when the length is exactly one, so it appears
                // with the first typed character.
                layout_carPlate.setVisibility(View.VISIBLE);
                et_Car_Plate.setVisibility(View.VISIBLE);
                et_carNo2.setText("");
                et_carNo3.setText("");
                et_carNo4.setText("");
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (Str2) { // 第二位
                et_carNo2.setText("" + cacheStr.charAt(1));
                et_carNo3.setText("");
                et_carNo4.setText("");
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (Str3) { // 第三位
                et_carNo3.setText("" + cacheStr.charAt(2));
                et_carNo4.setText("");
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (Str4) { // 第四位
                et_carNo4.setText("" + cacheStr.charAt(3));
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (Str5) { // 第五位
                et_carNo5.setText("" + cacheStr.charAt(4));
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (Str6) { // 第六位
                et_carNo6.setText("" + cacheStr.charAt(5));
                et_carNo7.setText("");
            }
            // Filling the seventh box ends entry, so the custom keyboard is hidden if it exists
            // and is showing.
            if (Str7) { // 第七位
                et_carNo7.setText("" + cacheStr.charAt(6));
                // 输入结束 重置键盘
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) { // 弹出键盘中，以前编辑了
                        keyboardUtil.hideKeyboard();
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged****", s.toString());
        }

    }
}
