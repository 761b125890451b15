/*
 * Lets the user file an exception report for one order and its current vehicle: pick one of five
 * exception types, describe the problem, optionally give a replacement plate (offered only for
 * type 1), and attach up to 8 photos from the camera or an album picker. Submitting with photos
 * first uploads every local image in one multipart request, joins the returned URLs into abPicURL,
 * and only then posts the JSON report; with no photos the report is posted at once. imagePaths is
 * the shared photo list that onActivityResult fills, ImageAdapter shows and the upload reads. The
 * plate is typed with a custom KeyboardUtil into et_Car_Plate, and TextChange mirrors its
 * characters into seven display boxes.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.KeyboardUtil;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.publicUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.MyGridView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * 异常申报
 */
public class ExceptionCarActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_carTopException, btn_trailerException, btn_otherException, btn_boxException, btn_goodException;
    /**
     * strOrdLineId comes from the "strGoodsId" extra and is sent as ordId. strCarNo is the current
     * plate, shown in tv_carNo and sent as vehicleNo. strNewCarNo is non-empty only while the
     * replace box is checked. abPicURL holds the semicolon-joined uploaded photo URLs, or null or
     * empty when no photo URL is set.
     */
    private String strOrdLineId, strExceptionDesc, strNewCarNo, strCarNo, strPath, abPicURL;
    private RelativeLayout layout_inputCarNo, layout_photo, layout_photoImage;
    /**
     * mSelectPath holds the latest batch from the album picker or the single camera path. It is
     * cleared before each popup, while imagePaths keeps the running total of chosen photos.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private LinearLayout layout_hideTop, layout_changeCar, layout_forHideView, layout_carPlate;
    private CheckBox cb_replace;
    private MyGridView gridView1;
    private ImageAdapter imageAdapter;
    /**
     * mCurrentPhotoFile is where the camera is told to write the image. onSaveInstanceState keeps
     * its path so onActivityResult can still find the file if the activity is recreated while the
     * camera app is in front.
     */
    public File mCurrentPhotoFile;
    private String mFileName, ssionID;
    private ImageView iv_photoImage, iv_delPhoto;
    /**
     * imagePaths is read by the grid adapter, the result handler and the batch upload; the result
     * handlers refuse additions that would take it past 8 entries.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private File PHOTO_DIR = null;
    private static final int CAMERA_OK = 5;//照相权限请求
    private static final int REQUEST_STORAGE_PERMISSION = 7;//储存卡写读权限
    /**
     * intExceptionType stays 0 until a type button is tapped and then holds 1 to 5, one value per
     * button. isChangeVehicle is 1 only while cb_replace is checked. Both are sent unchanged in
     * the report.
     */
    private Integer intExceptionType = 0, isChangeVehicle = 0;
    private TextView tv_carNo;
    private EditText et_evaluateText, et_newCarNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending camera output path is restored before anything else, so a camera result
        // delivered after recreation still has a file to read.
        if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
        }
        // ADJUST_PAN keeps the layout size fixed and pans the window so the focused field stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.exception_car_activity);
        tvCenter.setText("异常申报");
        // This session id is sent as the "sessionid" header on both the photo upload and the
        // report request.
        ssionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        // The starting intent must carry extras. getExtras() returns null otherwise, and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        strOrdLineId = bundle.getString("strGoodsId");
        strCarNo = bundle.getString("strCarNo");
        Log.i("wei", "异常申报：" + strOrdLineId + "___" + strCarNo);
        // The title bar's right text acts as the submit button; its clicks are handled by the
        // tv_rightText case of onClick.
        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setText("提交");
        tv_rightText.setOnClickListener(this);
        initView();
        // The adapter can only be set after initView, because initView is what looks up gridView1.
        imageAdapter = new ImageAdapter();
        gridView1.setAdapter(imageAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera path is kept. Photos already in imagePaths are not written to the
        // bundle here.
        if (mCurrentPhotoFile != null) {
            outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
        }
    }

    /**
     * Looks up the views and wires the listeners. Every type button and tappable layout routes to
     * onClick, while the plate field gets its own touch handler and text watchers.
     */
    private void initView() {
        et_evaluateText = findViewById(R.id.et_evaluateText);
        et_newCarNo = findViewById(R.id.et_newCarNo);
        tv_carNo = findViewById(R.id.tv_carNo);
        tv_carNo.setText(strCarNo);

        gridView1 = findViewById(R.id.gridView1);
        btn_carTopException = findViewById(R.id.btn_carTopException);
        btn_carTopException.setOnClickListener(this);
        btn_trailerException = findViewById(R.id.btn_trailerException);
        btn_trailerException.setOnClickListener(this);
        btn_otherException = findViewById(R.id.btn_otherException);
        btn_otherException.setOnClickListener(this);
        btn_boxException = findViewById(R.id.btn_boxException);
        btn_boxException.setOnClickListener(this);
        btn_goodException = findViewById(R.id.btn_goodException);
        btn_goodException.setOnClickListener(this);
        findViewById(R.id.btn_ExceptionPost).setOnClickListener(this);

        layout_inputCarNo = findViewById(R.id.layout_inputCarNo);
        layout_photoImage = findViewById(R.id.layout_photoImage);
        layout_hideTop = findViewById(R.id.layout_hideTop);
        layout_changeCar = findViewById(R.id.layout_changeCar);
        layout_forHideView = findViewById(R.id.layout_forHideView);
        layout_forHideView.setOnClickListener(this);
        findViewById(R.id.layout_MainExce).setOnClickListener(this);

        iv_photoImage = findViewById(R.id.iv_photoImage);

        iv_delPhoto = findViewById(R.id.iv_delPhoto);
        iv_delPhoto.setOnClickListener(this);

        layout_photo = findViewById(R.id.layout_photo);
        layout_photo.setOnClickListener(this);
        //更换车辆选择
        cb_replace = findViewById(R.id.cb_replace);
        // Unchecking the box resets strNewCarNo and isChangeVehicle so a plate typed earlier is
        // not sent. Submit relies on this listener when it unchecks the box for types other than
        // 1.
        cb_replace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isChangeVehicle = 1;
                    layout_inputCarNo.setVisibility(View.VISIBLE);
                } else {
                    strNewCarNo = "";
                    isChangeVehicle = 0;
                    layout_inputCarNo.setVisibility(View.GONE);
                }
            }
        });
        //动态改变车牌号的EidtText
        et_carNo1 = findViewById(R.id.et_carNo1);
        et_carNo2 = findViewById(R.id.et_carNo2);
        et_carNo3 = findViewById(R.id.et_carNo3);
        et_carNo4 = findViewById(R.id.et_carNo4);
        et_carNo5 = findViewById(R.id.et_carNo5);
        et_carNo6 = findViewById(R.id.et_carNo6);
        et_carNo7 = findViewById(R.id.et_carNo7);

        layout_carPlate = findViewById(R.id.layout_carPlate);
        et_Car_Plate = findViewById(R.id.et_CarNo_Plate);
        // TextChange copies the plate field into the seven et_carNo boxes as the user types.
        TextChange textChange = new TextChange();
        et_Car_Plate.addTextChangedListener(textChange);
        et_Car_Plate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The custom keyboard is created on the first touch only. hideSoftInputMethod is
                // called at that point so the system keyboard does not open over it.
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(ExceptionCarActivity.this, et_Car_Plate);
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                // layout_hideTop is hidden while the custom keyboard is up. Every path that hides
                // the keyboard shows it again.
                if (keyboardUtil.isShow()) {
                    layout_hideTop.setVisibility(View.GONE);
                } else {
                    layout_hideTop.setVisibility(View.VISIBLE);
                }
                // Returning false lets the EditText handle the touch as well, so it still gains
                // focus and places the cursor.
                return false;
            }
        });

        et_Car_Plate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("字符变换前", s + "-" + start + "-" + count + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("字符变换中", s + "--" + start + "-" + before + "-" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("字符变换后", "afterTextChanged");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles type selection, submit, photo deletion, opening the photo popup, and closing the
        // custom keyboard when the background is tapped.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_carTopException:
                // Each type case sets intExceptionType to its own value. It paints its own button
                // with btn_lankong and col149 and the other four with getcode_yes and col333, so
                // exactly one button looks selected.
                intExceptionType = 1;
                btn_carTopException.setBackgroundResource(R.mipmap.btn_lankong);
                btn_carTopException.setTextColor(getResources().getColor(R.color.col149));
                btn_trailerException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_trailerException.setTextColor(getResources().getColor(R.color.col333));
                btn_otherException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_otherException.setTextColor(getResources().getColor(R.color.col333));
                btn_boxException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_boxException.setTextColor(getResources().getColor(R.color.col333));
                btn_goodException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_goodException.setTextColor(getResources().getColor(R.color.col333));
                // Only type 1 shows the vehicle-change row. If the replace box was still checked,
                // it is unchecked and the plate is cleared, so the user starts over.
                layout_changeCar.setVisibility(View.VISIBLE);
                if (cb_replace.isChecked()) {
                    cb_replace.setChecked(false);
                    et_Car_Plate.setText("");
                }
                break;
            case R.id.btn_trailerException:
                intExceptionType = 2;
                btn_carTopException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_carTopException.setTextColor(getResources().getColor(R.color.col333));
                btn_trailerException.setBackgroundResource(R.mipmap.btn_lankong);
                btn_trailerException.setTextColor(getResources().getColor(R.color.col149));
                btn_otherException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_otherException.setTextColor(getResources().getColor(R.color.col333));
                btn_boxException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_boxException.setTextColor(getResources().getColor(R.color.col333));
                btn_goodException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_goodException.setTextColor(getResources().getColor(R.color.col333));
                // Types 2 to 5 hide both the change row and the plate input. cb_replace stays
                // checked here and is unchecked only at submit.
                layout_changeCar.setVisibility(View.GONE);
                layout_inputCarNo.setVisibility(View.GONE);
                break;
            case R.id.btn_otherException:
                intExceptionType = 3;
                btn_carTopException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_carTopException.setTextColor(getResources().getColor(R.color.col333));
                btn_trailerException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_trailerException.setTextColor(getResources().getColor(R.color.col333));
                btn_otherException.setBackgroundResource(R.mipmap.btn_lankong);
                btn_otherException.setTextColor(getResources().getColor(R.color.col149));
                btn_boxException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_boxException.setTextColor(getResources().getColor(R.color.col333));
                btn_goodException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_goodException.setTextColor(getResources().getColor(R.color.col333));
                layout_changeCar.setVisibility(View.GONE);
                layout_inputCarNo.setVisibility(View.GONE);
                break;
            case R.id.btn_boxException:
                intExceptionType = 4;
                btn_carTopException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_carTopException.setTextColor(getResources().getColor(R.color.col333));
                btn_trailerException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_trailerException.setTextColor(getResources().getColor(R.color.col333));
                btn_otherException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_otherException.setTextColor(getResources().getColor(R.color.col333));
                btn_boxException.setBackgroundResource(R.mipmap.btn_lankong);
                btn_boxException.setTextColor(getResources().getColor(R.color.col149));
                btn_goodException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_goodException.setTextColor(getResources().getColor(R.color.col333));
                layout_changeCar.setVisibility(View.GONE);
                layout_inputCarNo.setVisibility(View.GONE);
                break;
            case R.id.btn_goodException:
                intExceptionType = 5;
                btn_carTopException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_carTopException.setTextColor(getResources().getColor(R.color.col333));
                btn_trailerException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_trailerException.setTextColor(getResources().getColor(R.color.col333));
                btn_otherException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_otherException.setTextColor(getResources().getColor(R.color.col333));
                btn_boxException.setBackgroundResource(R.mipmap.getcode_yes);
                btn_boxException.setTextColor(getResources().getColor(R.color.col333));
                btn_goodException.setBackgroundResource(R.mipmap.btn_lankong);
                btn_goodException.setTextColor(getResources().getColor(R.color.col149));
                layout_changeCar.setVisibility(View.GONE);
                layout_inputCarNo.setVisibility(View.GONE);
                break;
            case R.id.tv_rightText:
                strExceptionDesc = et_evaluateText.getText().toString().trim();
                // Type 0 means no type button has been tapped yet, so nothing is sent.
                if (intExceptionType == 0) {
                    Toast.makeText(ExceptionCarActivity.this, "请选择故障类型", Toast.LENGTH_LONG).show();
                    return;
                }
                // Unchecking here fires the cb_replace listener synchronously, which sets
                // isChangeVehicle to 0 before strNewCarNo is computed on the next line. Placing
                // this after that line would let a leftover plate be sent with types 2 to 5.
                if (intExceptionType != 1) {
                    cb_replace.setChecked(false);
                }
                strNewCarNo = isChangeVehicle == 1 ? et_Car_Plate.getText().toString().trim() : "";
                if (isChangeVehicle == 1 && "".equals(strNewCarNo)) {
                    Toast.makeText(ExceptionCarActivity.this, "请输入更换车辆车牌号", Toast.LENGTH_LONG).show();
                    return;
                }
                // A replacement plate must be exactly 7 characters after trimming. For example, a
                // 6-character entry shows the "enter a correct plate" toast and stops the submit.
                if (isChangeVehicle == 1 && strNewCarNo.length() != 7) {
                    Toast.makeText(ExceptionCarActivity.this, "请输入正确车辆车牌号", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.i("wei", "类型：" + intExceptionType + "车牌号：" + strNewCarNo);
                long mTime = System.currentTimeMillis();
                // lastClickTime limits submits to one per 10 seconds. With a tap accepted at 0 ms,
                // a tap at 9000 ms fails 9000 > 10000 and is ignored without a message. Parse
                // failures in the callbacks reset lastClickTime to 0 so a retry passes at once.
                if ((mTime - lastClickTime) > 10 * 1000) {
                    lastClickTime = mTime;
                    // With photos present, the report is sent only from the upload callback after
                    // every image has a server URL. Without photos abPicURL is reset to null, so
                    // abPic is left out of the body.
                    if (imagePaths != null && imagePaths.size() > 0) {
                        BitchUpLoadImage();
                    } else {
                        abPicURL = null;
                        postExceptionForService();
                    }
                }
                break;
            case R.id.iv_delPhoto:
                // The delete icon clears abPicURL only when it holds a URL, and then hides the
                // single-photo preview.
                if (!"".equals(abPicURL) && abPicURL != null) {
                    abPicURL = "";
                    layout_photoImage.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_photo:
                boolean b = quXian();
                if (b)
                    showPhotoPop();
                break;
            // A tap on either background layout closes the custom keyboard if it is showing and
            // brings layout_hideTop back.
            case R.id.layout_forHideView:
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                        layout_hideTop.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.layout_MainExce:
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                        layout_hideTop.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * On each ACTION_DOWN, hides the system soft keyboard when the focused view is an EditText and
     * the touch falls outside it, then dispatches normally. Other actions go to the window first
     * and fall back to the activity's default dispatch only when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                // v is non-null here, because isShouldHideInput returns true only for a non-null
                // EditText.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the event point lies strictly outside its window
     * rectangle; a null or non-EditText view returns false. Example: a field at left 100, top 400,
     * 300 wide and 80 high spans x 100..400 and y 400..480. A touch at (50, 420) returns true,
     * (200, 440) returns false, and a point exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is up. Only a back press with no custom
        // keyboard showing finishes the activity. The method returns false for every key, back
        // included.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//返回键
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
                layout_hideTop.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 提交数据
     */
    private void postExceptionForService() {

        // Posts the report as a UTF-8 JSON body with the session header. The dialog opened here is
        // dismissed 200 ms after the request is queued, whatever the response.
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        // Called either straight from submit, or from the upload callback once abPicURL holds the
        // joined photo URLs.
        String url = HttpUrls.ssServerIP + "ordexcption/commit.do";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ordId", strOrdLineId);
            jsonObject.put("vehicleNo", strCarNo);
            jsonObject.put("abPic", abPicURL);
            jsonObject.put("exceptionDesc", strExceptionDesc);
            jsonObject.put("exceptionType", intExceptionType);
            jsonObject.put("isChangeVehicle", isChangeVehicle);
            // changeVehicleNo is the empty string when no replacement vehicle is chosen, so this
            // key is always present in the body.
            jsonObject.put("changeVehicleNo", strNewCarNo);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", ssionID);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), HTTP.UTF_8));
            Log.i("提交数据：", jsonObject.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", getRequestUrl() + "");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("返回结果：", responseInfo.result);
                    try {
                        JSONObject json_data = new JSONObject(responseInfo.result);
                        String json = responseInfo.result;
                        Gson gson = new Gson();
                        // The reply must contain an integer "code" and a string "message". If
                        // either is missing, a JSONException is thrown; the catch below resets
                        // lastClickTime and shows a retry toast.
                        int code = json_data.getInt("code");
                        String message = json_data.getString("message");
                        // Only the success code closes the screen. The login code opens atDialog,
                        // and every other code, the error code included, shows the server message
                        // centred.
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Toast.makeText(ExceptionCarActivity.this, "申报成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(ExceptionCarActivity.this.getApplicationContext(), "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(ExceptionCarActivity.this, message);
                        } else {
                            Utils.showCenterToast(ExceptionCarActivity.this.getApplicationContext(), "" + message);
                        }
                        // This 1500 ms dismissal runs for every reply that parses, in addition to
                        // the 200 ms one queued right after sending.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        }, 1500);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        lastClickTime = 0;
                        Toast.makeText(ExceptionCarActivity.this, "提交失败,请重试", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A transport failure shows the library message and closes the dialog.
                    // lastClickTime is not reset here, so a new submit is accepted only after the
                    // 10-second window.
                    Log.d("错误信息：", msg);
                    Toast.makeText(ExceptionCarActivity.this, "失败" + msg, Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    pd.dismiss();
                }
            }, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores full window opacity when the photo popup closes, undoing the 0.4 dimming applied in
     * showPhotoPop.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(ExceptionCarActivity.this, 1f);
        }
    }

    /**
     * Shows a bottom popup with take-photo, album and cancel actions and dims the activity behind
     * it. Each action dismisses the popup, which triggers the opacity reset.
     */
    private void showPhotoPop() {
        Log.i("wei==", "__" + mSelectPath.toString());
        if (mSelectPath != null && mSelectPath.size() > 0) {
            mSelectPath.clear();
        }

        View view = getLayoutInflater().inflate(R.layout.pop_photo_select, null);
        LinearLayout layout_demoPic = view.findViewById(R.id.layout_demoPic);
        // The sample-picture block is hidden, so the sample icon and caption set below are not
        // visible.
        layout_demoPic.setVisibility(View.GONE);
        LinearLayout layout_photo_cancel = (LinearLayout) view.findViewById(R.id.layout_photo_cancel);
        LinearLayout layout_photo = (LinearLayout) view.findViewById(R.id.layout_photo);
        LinearLayout layout_photo_xc = (LinearLayout) view.findViewById(R.id.layout_photo_xc);
        ImageView iv_shilit = view.findViewById(R.id.iv_shilit);
        TextView tv_shiliw = view.findViewById(R.id.tv_shiliw);
        iv_shilit.setBackgroundResource(R.mipmap.cl45d_ico);
        tv_shiliw.setText("示例图：车辆故障照片");
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The popup spans the full screen width and 28% of the height, using integer math. On a
        // display 1920 pixels tall, 1920 * 28 / 100 gives 537 pixels.
        final PopupWindow window = new PopupWindow(view, width, height * 28 / 100);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Focusable plus outside-touchable lets an outside tap or the back key dismiss the popup,
        // and that also runs poponDismissListener.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(ExceptionCarActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        layout_photo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
         /*拍照*/
        layout_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPickPhotoAction();
                window.dismiss();
            }
        });

       /*相册选择*/
        layout_photo_xc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectPhotoFromAlbum();
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Starts the camera only when external storage is mounted, since the photo is written under
     * its DCIM/Camera folder. Otherwise it shows a no-storage toast.
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            AbToastUtil.showToast(getBaseContext(), "没有可用的存储卡");
        }
    }

    protected void doTakePhoto() {
        try {
            // The file name is the current time in milliseconds plus .jpg, so each capture gets a
            // new file. The directory is created on first use.
            mFileName = System.currentTimeMillis() + ".jpg";
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera");
            File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile instead of
            // returning data in the intent. onActivityResult reads that path back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, HttpUrls.CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(getBaseContext(), "未找到系统相机程序");
        }
    }

    /**
     * Opens the multi-select picker with four columns, a camera tile, GIFs hidden and a 2 * 1024
     * minimum-size filter. The preselection list is empty at this point because showPhotoPop
     * clears mSelectPath first. The picker allows 8 no matter how many photos are already held;
     * the total is checked when the result arrives.
     */
    private void selectPhotoFromAlbum() {
        //最多可选8张
        int size = 8;
        PhotoPicker.load()
                .filter(PhotoFilter.build().showGif(false).minSize(2 * 1024))//过滤掉过小的照片
                .gridColumns(4)//设置Grid列数
                .showCamera(true)//显示拍照选项
                .multi()//sigle()单选,multi()多选
                .maxPickSize(size)//多选最大数,单选此属性无效，自动设置为1
                .selectedPaths(mSelectPath)//添加已选择的照片，再次进入时可带入之前选择的照片
                .start(ExceptionCarActivity.this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result (request code 201 with RESULT_OK) replaces mSelectPath with the
        // "select_result" list. data must be non-null and carry that extra, or the size check
        // below throws.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            //从相册返回值
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The batch is all-or-nothing. With 5 photos held, picking 4 gives 9 > 8, so a toast
            // shows and none of the 4 are added. Picking 3 gives 8, and all 3 are added.
            if (imagePaths.size() + mSelectPath.size() > 8) {
                Toast.makeText(this, "照片数量不能超过8张", Toast.LENGTH_SHORT).show();
                return;
            }
            imagePaths.addAll(mSelectPath);
            gridView1.setVisibility(View.VISIBLE);
            InputCabinetActivity.setGridViewHeightByChildren(gridView1);
            imageAdapter.notifyDataSetChanged();
        }
        // Camera results use request code CAMERA_WITH_DATA, the same code passed to startActivityForResult in
        // doTakePhoto. The photo path comes from mCurrentPhotoFile, which doTakePhoto set before
        // launching the camera.
        if (requestCode == HttpUrls.CAMERA_WITH_DATA) {
            //拍照返回值
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // A capture is refused once 8 photos are held. The file the camera wrote stays on
            // disk.
            if (imagePaths.size() >= 8) {
                Toast.makeText(this, "照片数量不能超过8张", Toast.LENGTH_SHORT).show();
                return;
            }
            String mFileCamera = mCurrentPhotoFile.getPath();
            mSelectPath = new ArrayList<String>();
            mSelectPath.add(mFileCamera);
            imagePaths.addAll(mSelectPath);
            // strPath keeps the latest camera path for the log line below.
            strPath = mSelectPath.get(0);

            gridView1.setVisibility(View.VISIBLE);
            InputCabinetActivity.setGridViewHeightByChildren(gridView1);
            imageAdapter.notifyDataSetChanged();


        }
        Log.i("wei", mSelectPath.toString() + "接收图片地址：" + strPath);
    }

    /**
     * Uploads all local photos in one multipart POST to images/upfile.do. On a success code it
     * joins the returned URLs into abPicURL and posts the report. No progress dialog is shown
     * during the upload; one opens only in postExceptionForService.
     */
    private void BitchUpLoadImage() {
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "images/upfile.do";
        JSONObject jsonObject = new JSONObject();
        try {
            org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
            List<KeyValue> list = new ArrayList<KeyValue>();
            File imageDir = null;
            Log.i("wei", "合并提交：" + imagePaths.toString());
            for (int i = 0; i < imagePaths.size(); i++) {
                // Paths containing "http" are skipped, so only local files are uploaded. Each one
                // is sent as the file returned by ImageTools.saveImgForUpload, and all share the
                // "uploadFiles" field.
                if (!imagePaths.get(i).contains("http")) {
                    imageDir = ImageTools.saveImgForUpload(imagePaths.get(i));
                    list.add(new KeyValue("uploadFiles", imageDir));
                }
            }
            requestParams.setRequestBody(new MultipartBody(list, "UTF-8"));
            requestParams.setMultipart(true);
            requestParams.addHeader("sessionid", ssionID);
            x.http().post(requestParams, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("wei", "测试成功" + result);
                    Gson gson = new Gson();
                    try {

                        // The reply is parsed twice: as a JSONObject for the url check, and by
                        // Gson into publicUserBean for code and url. A non-numeric code makes
                        // parseInt throw, and the catch treats that as a failed upload.
                        JSONObject json_data = new JSONObject(result);
                        userBean = gson.fromJson(result, publicUserBean.class);
                        int status = Integer.parseInt(userBean.code);
                        if (status == Constant.INT_SERVER_CODE_SUCCESS) {
                            // If "url" is missing this throws a JSONException. The catch below
                            // handles it, so no report is posted and a failure message is shown.
                            json_data.getString("url");
                            StringBuffer buffer = new StringBuffer();
                            String[] urlStr = userBean.url;
                            // The loop indexes the URL array by position in imagePaths, so it
                            // expects at least one returned URL per path, in the same order. A
                            // shorter array throws and lands in the catch. Example: URLs a and b
                            // build the buffer "a;b;".
                            for (int i = 0; i < imagePaths.size(); i++) {
                                // testArray1 accumulates each URL wrapped in double quotes; it is
                                // only logged.
                                testArray1.add("\"" + urlStr[i] + "\"");
                                buffer.append(urlStr[i] + ";");
                            }
                            Log.i("wei", "图片地址1______________" + testArray1);
                            // Dropping the last character removes the trailing separator, so
                            // "a;b;" becomes "a;b". The buffer is never empty here, because this
                            // method runs only when imagePaths has entries.
                            abPicURL = buffer.substring(0, buffer.length() - 1);
                            postExceptionForService();
                        } else {
                            Toast.makeText(ExceptionCarActivity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception after the reply arrives resets lastClickTime so the user
                        // can resubmit at once.
                        lastClickTime = 0;
                        Toast.makeText(ExceptionCarActivity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A transport error shows the exception message; lastClickTime is left as it
                    // is.
                    ex.printStackTrace();
                    Toast.makeText(ExceptionCarActivity.this, "错误:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("wei****", "" + ex.getLocalizedMessage());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userBean holds the last upload reply as parsed by Gson.
     */
    private publicUserBean userBean;
    ArrayList<String> testArray1 = new ArrayList<>();

    //上传图片
    private void upLoadImage() {
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "common/uploadPic.do";
        JSONObject jsonObject = new JSONObject();
        File imageDir = ImageTools.saveImgForUpload(imagePaths.get(0));
        try {
            initProgressDialog();
            Log.i("wei--", "=====" + new File(String.valueOf(imagePaths.get(0))));

            org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(url);
            List<KeyValue> list = new ArrayList<KeyValue>();
            list.add(new KeyValue("file", imageDir));
            list.add(new KeyValue("sessionid", ssionID));
            requestParams.setRequestBody(new MultipartBody(list, "UTF-8"));
            requestParams.addHeader("sessionid", ssionID);
            requestParams.addBodyParameter(imagePaths.get(0), imageDir);
            x.http().post(requestParams, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("wei", "测试成功" + result);
                    Gson gson = new Gson();
                    userBean = gson.fromJson(result, publicUserBean.class);
                    int status = Integer.parseInt(userBean.code);
                    String message = userBean.message;
                    if (status == Constant.INT_SERVER_CODE_LOGIN) {
                        atDialog.myDiaLog(ExceptionCarActivity.this, message);
                    } else if (status == Constant.INT_SERVER_CODE_SUCCESS) {
                        abPicURL = userBean.data;
                        layout_photoImage.setVisibility(View.VISIBLE);
                        EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_photoImage, HttpUrls.options);
                        Toast.makeText(ExceptionCarActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        if (imagePaths != null) {
                            imagePaths.clear();
                        }
                    } else {
                        Toast.makeText(ExceptionCarActivity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    Toast.makeText(ExceptionCarActivity.this, "错误:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("wei**//**", "" + ex.getLocalizedMessage());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    pd.dismiss();
                }
            }, 1500);

        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pd.dismiss();
            }
        }, 1500);
    }

    //适配器
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the add button is shown while fewer than 8 photos are held. 3
            // photos give 4 cells, 0 photos give 1, and 8 photos give 8 with no add cell.
            return imagePaths.size() < 8 ? imagePaths.size() + 1 : imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null. The cells read imagePaths directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is ignored, so no listener
            // or visibility state carries over from a previous cell.
            ViewHolder holder = new ViewHolder();

            View view = View.inflate(ExceptionCarActivity.this, R.layout.imageview_item, null);
            holder.item_imageView1 = (ImageView) view.findViewById(R.id.item_imageView1);
            holder.iv_itemDelete = (ImageView) view.findViewById(R.id.iv_itemDelete);

            view.setTag(holder);
            Log.i("wei", "++++++++++++++++++++++++++++++++++++++" + imagePaths.toString());
            // dataCount treats an empty list as 1. With no photos, the size check skips the first
            // branch and position 0 becomes the add cell.
            int dataCount = imagePaths.size() < 1 ? 1 : imagePaths.size();

            if (position < dataCount && imagePaths.size() > 0) {
                if (imagePaths.get(position).contains("http:")) {
                    EtrapalApplication.imageLoader.displayImage(imagePaths.get(position), holder.item_imageView1, HttpUrls.options);
                } else {
                    EtrapalApplication.imageLoader.displayImage("file://" + imagePaths.get(position), holder.item_imageView1, HttpUrls.options);
                }

                holder.iv_itemDelete.setVisibility(View.VISIBLE);
                holder.iv_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal uses the position captured when this cell was built.
                        // notifyDataSetChanged then rebuilds every cell, so later photos shift
                        // down one place.
                        imagePaths.remove(position);
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            } else if (dataCount < 8) {
                // This branch is reached for the single cell past the last photo, since getCount
                // adds just one. Tapping it hides the soft keyboard and opens the photo popup, the
                // same as layout_photo.
                holder.item_imageView1.setBackgroundResource(R.mipmap.photo_p_ico_s);
                holder.item_imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(ExceptionCarActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                        }
                        boolean b = quXian();
                        if (b)
                            showPhotoPop();
                    }
                });
            }
            //可选择的图片大于8张时最后一张不显示
            if (position == 8) {
                holder.item_imageView1.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Holds the thumbnail and delete icon of one grid cell; getView sets it as the view's tag.
     */
    class ViewHolder {
        ImageView item_imageView1;
        ImageView iv_itemDelete;
    }

    /*手机拍照动态权限*/
    private boolean quXian() {
        // Asks for storage write permission first, and asks for the camera only when storage is
        // already granted. At most one request is made per call, using REQUEST_STORAGE_PERMISSION
        // or CAMERA_OK as the request code.
        if (ContextCompat.checkSelfPermission(ExceptionCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
        }
        // Clearing mSelectPath here means a picker opened next starts with no preselection.
        if (mSelectPath != null) {
            mSelectPath.clear();
        }
        // Returns true on every path, so callers open the popup whether or not a permission
        // request is still on screen.
        return true;
    }

    /*改变popwindow的背景*/
    @Override
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.4 while the popup is open and 1 after it
        // closes. FLAG_DIM_BEHIND is added on each call and is not cleared here.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
    //键盘
    public KeyboardUtil keyboardUtil = null;
    //车牌号展示
    private EditText et_carNo1, et_carNo2, et_carNo3,
            et_carNo4, et_carNo5, et_carNo6,
            et_carNo7;
    /**
     * et_Car_Plate is the field the custom keyboard types into. Its text is what is sent as
     * changeVehicleNo; the seven et_carNo boxes only display its characters.
     */
    private EditText et_Car_Plate;

    //显示车牌号
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());

            // The watcher reads the field's trimmed text rather than s. For each length k from 1
            // to 7, it writes character k-1 into box k and blanks every later box, so deleting
            // also clears boxes. Example: typing "AB" and then deleting back to "A" runs the
            // length-1 branch, which clears box 2.
            String str = et_Car_Plate.getText().toString().trim();
            boolean isLen1 = str.length() == 1;
            boolean isLen2 = str.length() == 2;
            boolean isLen3 = str.length() == 3;
            boolean isLen4 = str.length() == 4;
            boolean isLen5 = str.length() == 5;
            boolean isLen6 = str.length() == 6;
            boolean isLen7 = str.length() == 7;


            // Empty text hides the box row. Text longer than 7 characters matches no branch below,
            // so the boxes keep showing the first seven characters.
            if (str.length() <= 0) {
                layout_carPlate.setVisibility(View.GONE);
                et_Car_Plate.setVisibility(View.VISIBLE);
            } else if (str.length() > 0) {
                // Color.alpha(255) extracts the alpha byte of the int 255, which is 0. The text
                // colour therefore becomes 0, fully transparent, and the raw field text is hidden
                // while the boxes show it.
                et_Car_Plate.setTextColor(Color.alpha(255));
            }

            if (isLen1) {

                et_carNo1.setText("" + str.charAt(0));
                // The box row first becomes visible at length 1 and stays visible until the text
                // is emptied.
                layout_carPlate.setVisibility(View.VISIBLE);
                et_Car_Plate.setVisibility(View.VISIBLE);
                et_carNo2.setText("");
                et_carNo3.setText("");
                et_carNo4.setText("");
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (isLen2) {
                et_carNo2.setText("" + str.charAt(1));
                et_carNo3.setText("");
                et_carNo4.setText("");
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }


            if (isLen3) {
                et_carNo3.setText("" + str.charAt(2));

                et_carNo4.setText("");
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (isLen4) {
                et_carNo4.setText("" + str.charAt(3));
                et_carNo5.setText("");
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (isLen5) {
                et_carNo5.setText("" + str.charAt(4));
                et_carNo6.setText("");
                et_carNo7.setText("");
            }
            if (isLen6) {
                et_carNo6.setText("" + str.charAt(5));
                et_carNo7.setText("");
            }
            if (isLen7) {
                et_carNo7.setText("" + str.charAt(6));
                // Reaching 7 characters closes the custom keyboard and shows layout_hideTop again.
                // Seven characters is also the exact length that submit accepts.
                if (null != keyboardUtil && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                    layout_hideTop.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged****", s.toString());
        }
    }
}
