/*
 * Drives the identity-verification screen for a driver or a fleet account, from filling the form
 * to submitting it. onCreate reads the "isClass" extra, switches the layout between driver ("1")
 * and fleet ("2") mode, and may call getDataForService to fill the form from the member record.
 * Each photo slot is tapped with a number stored in isNumber; the camera or album result reaches
 * onActivityResult, then upLoadImage, whose reply writes the server URL into that slot's
 * *_imageURL field. ID number and credit-code fields are checked against the server when they lose
 * focus, and submitCheckID validates everything before posting. The city popup walks province,
 * city and county lists using addressCode as its level state; an OCR scan can fill name and ID
 * number.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.ab.util.AbToastUtil;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.ImageTools;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyAccountList_Activity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.AddressBean;
import com.symetor.xuheng.logistics.activity.bean.ExistenceBean;
import com.symetor.xuheng.logistics.activity.bean.MemUserBean;
import com.symetor.xuheng.logistics.activity.bean.publicUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.IDCard;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ywp.addresspickerlib.AddressPickerView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * 认证
 */

public class IDent_Driver_Activity extends BaseActivity implements View.OnClickListener{
    /**
     * Image views for the six photo slots; iv_line1 to iv_line3 are rebound in showAddressPop to
     * the tab underlines of the current address popup, and iv_delID clears the ID number field.
     */
    private ImageView iv_ID_zheng, iv_ID_fan, iv_ID_hand, iv_ID_jiashiz, iv_license,iv_dlys,iv_line1,iv_line2,iv_line3,iv_delID;//身份证图片
    /**
     * Server URLs for the six photo slots. An empty string means nothing has been uploaded for
     * that slot; upLoadImage fills them from the upload reply, getDataForService fills them from
     * the stored member record, and submitCheckID refuses to submit while a required one is still
     * empty.
     */
    private String zheng_imageURL = "", fan_imageURL = "", hand_imageURL = "", jiashiz_imageURL = "", license_imageURL="",dlys_imageURL="";//上传照片地址
    private Button btn_Type_siJi, btn_Type_cheDui, btn_checkID,btn_scan;//类型单选
    /**
     * DriverOrCar holds the mode chosen on screen, "1" for driver and "2" for fleet; it decides
     * which layouts are visible and is copied into mbrType before requests. isClass is the launch
     * mode from the intent. strsrcProvince, strsrcCity and strsrcCounty are set only when a county
     * is picked, and strId is the id of the last tapped address row.
     */
    private String DriverOrCar="1",isClass,strsrcProvince,strsrcCity,strsrcCounty, strId,strCity;
    private RelativeLayout layout_ID_zheng, layout_ID_hand,
            layout_ID_jiashiz,layout_lcense,layout_dlys,layout_TopDlys,layout_city;//身份证拍摄
    /**
     * Request code passed to requestPermissions when quXian asks for the camera permission.
     */
    private static final int CAMERA_OK = 5;
    private LinearLayout layout_USCC_Code,layout_companyInfo,layout_bac;
    /**
     * Timestamped file name of the photo the system camera is asked to write, set in doTakePhoto.
     */
    private String mFileName;
    /**
     * Target file handed to the camera as EXTRA_OUTPUT; onActivityResult reads its path back when
     * the camera request returns, so it must be set before that request starts.
     */
    public File mCurrentPhotoFile;
    /**
     * strPath is the local path of the picked image, used to show it once the upload succeeds.
     * ssionID goes out as the sessionid header on every server call. mbrType is the member type
     * sent to the server. strSaveSheng_s and strSaveCityId_s keep the chosen province and city ids
     * so the city and county tabs can reload their lists.
     */
    private String strPath,ssionID,mbrType="1",strSaveSheng_s,strSaveCityId_s;//上传图片上传服务器地址
    /**
     * addressCode is the level the address list is showing: "1" provinces, "2" cities of
     * strSaveSheng_s, "3" counties of strSaveCityId_s. Item clicks and province replies both read
     * it.
     */
    private String strName,strIDNumber,addressCode;
    /**
     * Read from SharedPreferences at the end of onCreate. When it is true, choosing fleet mode or
     * submitting in fleet mode opens the unbind dialog instead.
     */
    private boolean bolIsRelevance; //判断是否关联 ,false 未关联  true 已关联
    private File file;
    private AddressBean addressBean;
    public static final String KEY_NICK_NAME = "key_nick_name";
    /**
     * onActivityResult handles three request codes: 102 for the OCR scan, CAMERA_WITH_DATA for the system
     * camera and 201 for the album picker result.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Paths returned by the picker, also passed back to it as the preselection; quXian clears it
     * before each photo popup.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Upload queue; upLoadImage takes only element 0, and a successful reply clears it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private int request_code_nick = 1000;
    private List<File> files =new ArrayList<>();
    /**
     * Camera directory, assigned in doTakePhoto.
     */
    private File PHOTO_DIR= null;
    /**
     * Rows of the address list currently shown. Each successful address reply replaces it, and a
     * new adapter is then built over it.
     */
    private List<AddressBean.data> mdata = new ArrayList<AddressBean.data>();
    private addressListAdapter myAdapter;
    private String strSharPhone;// 从SharedPreferences查询保存的手机号码
    /**
     * tv_sheng, tv_shiqu, tv_xian and the two hidden id views belong to the address popup and are
     * rebound each time showAddressPop inflates a new one; the adapter reads the three labels to
     * highlight the picked rows.
     */
    private TextView tv_city,tv_identName,tv_identIDCode,tv_userPhone,tv_sheng,tv_shiqu,tv_xian,tv_hidecity_ID,tv_hidesheng_ID,tv_authFailedReason;
    private ListView lv_address;
    private publicUserBean userBean;
    private MemUserBean muBean;
    private EditText edit_Name, edit_IDNumber,et_userPhone,et_USCC_Code,et_businessName,et_companyAddress,et_ContactPhone,et_email;//姓名，身份证号码
    /**
     * Result of the last IDCard.IDCardValidate call. A ParseException counts as false.
     */
    private boolean isIDCard;
    /**
     * Photo slot selector, "1" to "6", set by onClick before showPhotoPop. showPhotoPop reads it
     * to pick the sample image, and upLoadImage's reply reads it again to decide which URL field
     * and image view receive the result.
     */
    private String isNumber;
    /**
     * Used in onClick to hide the soft keyboard before each click is handled.
     */
    private InputMethodManager imm=null;

    /**
     * Request code for the storage permission asked for in quXian.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 7;

    /**
     * setContentView must come before initView, because initView looks up views by id in that
     * layout. The branches below that change layout run after initView has bound every view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked_id);
        tvCenter.setText("认证");
        files=new ArrayList<File>();
        initView();
        // 根据跳转方式决定是否从服务器拉取个人信息并回显
        ssionID= SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        // The launching intent must carry extras with an "isClass" string; getExtras returns null
        // without them, and getString on null throws. A value that matches no branch below leaves
        // the default driver layout with no server fetch.
        Intent iDent_Intent=this.getIntent();
        Bundle iDent_bundle=iDent_Intent.getExtras();
        isClass= iDent_bundle.getString("isClass");
        Log.i("wei____","isClass" + isClass);
        // "checking" only fetches the record; the read-only rules for this case live in
        // getDataForService's final else branch.
        if("checking".equals(isClass)){
            getDataForService();
        }else if("upFleet".equals(isClass) ){
            mbrType="2";
            DriverOrCar="2";
            tv_identName.setText("法人姓名");
            tv_identIDCode.setText("法人身份证号");
            edit_Name.setHint("请输入法人真实姓名");
            edit_IDNumber.setHint("请输入法人真实身份证号");
            btn_Type_siJi.setVisibility(View.GONE);
            btn_Type_cheDui.setBackgroundResource(R.mipmap.button_ixo_hui);
            btn_Type_cheDui.setTextColor(getResources().getColor(R.color.col149));
            layout_ID_jiashiz.setVisibility(View.GONE);
            layout_ID_hand.setVisibility(View.GONE);
            layout_lcense.setVisibility(View.VISIBLE);
            layout_ID_zheng.setVisibility(View.VISIBLE);
            layout_companyInfo.setVisibility(View.VISIBLE);
            layout_TopDlys.setVisibility(View.VISIBLE);
            tv_userPhone.setText("法人手机号");
            et_userPhone.setHint("请输入公司法人手机号码");
            getDataForService();
        }else if("upFleeting".equals(isClass)){
            getDataForService();
            mbrType="2";
            DriverOrCar="2";
            btn_Type_siJi.setVisibility(View.GONE);
            btn_Type_cheDui.setBackgroundResource(R.mipmap.button_ixo_hui);
            btn_Type_cheDui.setTextColor(getResources().getColor(R.color.col149));
            layout_ID_jiashiz.setVisibility(View.GONE);
            layout_ID_hand.setVisibility(View.GONE);
            layout_lcense.setVisibility(View.VISIBLE);
            layout_ID_zheng.setVisibility(View.VISIBLE);
            layout_companyInfo.setVisibility(View.VISIBLE);
            tv_userPhone.setText("法人手机号");
            et_userPhone.setHint("请输入公司法人手机号码");
        }else if("checkerror".equals(isClass)){//认证失败，重新获取信息进行编辑
            getDataForService();
            btn_Type_cheDui.setVisibility(View.VISIBLE);
            String authFailedReason= iDent_bundle.getString("authFailedReason");
            tv_authFailedReason.setText("理由：" + authFailedReason);
        }else if("check".equals(isClass)){
            strSharPhone = SharedPreferanceUtils.getString(this, Constant.PHONE);
            et_userPhone.setText(strSharPhone);
        }
        // Starts OCR authentication. Its success callback calls initLicense, which the scan button
        // relies on because the scan intent asks for manual native initialisation.
        initAccessTokenWithAkSk();
        // Read after the branches; only onClick and its dialogs use it, so the order does not
        // matter for the setup above.
        bolIsRelevance = SharedPreferanceUtils.getBoolean(this, Constant.ISRELEVANCE, false);
    }

    /**
     * Binds every form view, registers this activity as click listener, and attaches the
     * focus-loss checks. Must run before anything in onCreate touches a view.
     */
    private void initView() {
        //隐藏输入法
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        layout_bac=(LinearLayout) findViewById(R.id.layout_bac);
        edit_Name = (EditText) findViewById(R.id.edit_Name);
        iv_delID=(ImageView)findViewById(R.id.iv_delID);
        iv_delID.setOnClickListener(this);
        edit_IDNumber = (EditText) findViewById(R.id.edit_IDNumber);
        // Shows iv_delID only while the ID field has text; see TextChange.
        TextChange textChange=new TextChange();
        edit_IDNumber.addTextChangedListener(textChange);
        // Checks registration only when the field loses focus and is not empty. onClick clears
        // focus from this field on every click, so tapping any button while the field is focused
        // also starts this check.
        edit_IDNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String strIDCard = edit_IDNumber.getText().toString();
                if (!"".equals(strIDCard)) {
                    if (!hasFocus) {
                        checkRegisterMemberID(strIDCard);//判读是否注册过
                    }
                }
            }
        });
        // The focus listener below calls checkRegisterMemberCode even for an empty field; that
        // method returns early only in fleet mode.
        et_USCC_Code=(EditText)findViewById(R.id.et_USCC_Code);
        //判读是否注册过
        et_USCC_Code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    String strCode = et_USCC_Code.getText().toString();
                    checkRegisterMemberCode(strCode);//判读是否注册过
                }
            }
        });
        et_businessName=(EditText)findViewById(R.id.et_businessName);
        et_companyAddress=(EditText)findViewById(R.id.et_companyAddress);
        et_ContactPhone=(EditText)findViewById(R.id.et_ContactPhone);
        et_email=(EditText)findViewById(R.id.et_email);
        btn_Type_siJi = (Button) findViewById(R.id.btn_Type_siJi);
        btn_Type_siJi.setOnClickListener(this);
        btn_Type_cheDui = (Button) findViewById(R.id.btn_Type_cheDui);
        btn_Type_cheDui.setOnClickListener(this);

        layout_ID_zheng = (RelativeLayout) findViewById(R.id.layout_ID_zheng);//法人身份证正面
        layout_ID_hand = (RelativeLayout) findViewById(R.id.layout_ID_hand);
        layout_lcense =  (RelativeLayout) findViewById(R.id.layout_lcense);
        layout_ID_jiashiz = (RelativeLayout) findViewById(R.id.layout_ID_jiashiz);
        layout_city =  (RelativeLayout) findViewById(R.id.layout_city);
        layout_city.setOnClickListener(this);
        layout_USCC_Code= (LinearLayout) findViewById(R.id.layout_USCC_Code);
        layout_companyInfo=(LinearLayout) findViewById(R.id.layout_companyInfo);

        tv_userPhone= (TextView) findViewById(R.id.tv_userPhone);
        et_userPhone=(EditText)findViewById(R.id.et_userPhone);
        tv_city=(TextView)findViewById(R.id.tv_city);
        tv_identName=(TextView)findViewById(R.id.tv_identName);
        tv_identIDCode=(TextView)findViewById(R.id.tv_identIDCode);
        //照片
        iv_ID_zheng = (ImageView) findViewById(R.id.iv_ID_zheng);
        iv_ID_zheng.setOnClickListener(this);
        iv_ID_fan=(ImageView) findViewById(R.id.iv_ID_fan);
        iv_ID_fan.setOnClickListener(this);
        iv_ID_hand=(ImageView) findViewById(R.id.iv_ID_hand);
        iv_ID_hand.setOnClickListener(this);
        iv_ID_jiashiz=(ImageView)findViewById(R.id.iv_ID_jiashiz);
        iv_ID_jiashiz.setOnClickListener(this);
        iv_license=(ImageView)findViewById(R.id.iv_lcense);
        iv_license.setOnClickListener(this);
        iv_dlys=(ImageView)findViewById(R.id.iv_dlys);
        iv_dlys.setOnClickListener(this);
        layout_TopDlys=(RelativeLayout)findViewById(R.id.layout_TopDlys);
        layout_dlys=(RelativeLayout)findViewById(R.id.layout_dlys);
        // Submit button; both registration checks switch its enabled state and background, and the
        // reply that arrives last decides whether it can be pressed.
        btn_checkID =(Button)findViewById(R.id.btn_checkID);
        btn_checkID.setOnClickListener(this);

        tv_authFailedReason=(TextView)findViewById(R.id.tv_authFailedReason);

        btn_scan = (Button)findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(this);

    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clearing focus here fires the ID field's focus listener, so a pending ID check starts
        // before the click is handled. The keyboard is then hidden if the input service was found.
        edit_Name.clearFocus();
        edit_IDNumber.clearFocus();
        if(null!=imm){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {
            // Driver mode: the hand-held photo and driving-licence slots are shown, and the
            // fleet-only slots, company block and road-permit header are hidden. The labels revert
            // to personal wording.
            case R.id.btn_Type_siJi://选择司机按钮
                DriverOrCar = "1";
                btn_Type_siJi.setBackgroundResource(R.mipmap.button_ixo_hui);
                btn_Type_siJi.setTextColor(getResources().getColor(R.color.col149));
                btn_Type_cheDui.setBackgroundResource(R.mipmap.check_button_hei);
                btn_Type_cheDui.setTextColor(getResources().getColor(R.color.col444));
                layout_ID_zheng.setVisibility(View.GONE);
                layout_lcense.setVisibility(View.GONE);
                layout_ID_hand.setVisibility(View.VISIBLE);
                layout_ID_jiashiz.setVisibility(View.VISIBLE);
                layout_companyInfo.setVisibility(View.GONE);
                layout_TopDlys.setVisibility(View.GONE);

                tv_userPhone.setText("手机号");
                et_userPhone.setHint("请输入手机号码");
                tv_identName.setText("真实姓名");
                tv_identIDCode.setText("身份证号");
                edit_Name.setHint("请输入本人真实姓名");
                edit_IDNumber.setHint("请输入本人真实身份证号");
                break;
            // Fleet mode is refused while the account is bound: the "upFleet" dialog opens and
            // DriverOrCar keeps its old value. Otherwise the layout becomes the mirror image of
            // the driver case.
            case R.id.btn_Type_cheDui://选择车队
                if(bolIsRelevance==true){
                    diaLogBindingStatusPopupwindow("upFleet");
                } else {
                    DriverOrCar = "2";
                    btn_Type_siJi.setBackgroundResource(R.mipmap.check_button_hei);
                    btn_Type_siJi.setTextColor(getResources().getColor(R.color.col444));
                    btn_Type_cheDui.setBackgroundResource(R.mipmap.button_ixo_hui);
                    btn_Type_cheDui.setTextColor(getResources().getColor(R.color.col149));
                    layout_ID_jiashiz.setVisibility(View.GONE);
                    layout_ID_hand.setVisibility(View.GONE);
                    layout_lcense.setVisibility(View.VISIBLE);
                    layout_ID_zheng.setVisibility(View.VISIBLE);
                    layout_companyInfo.setVisibility(View.VISIBLE);
                    layout_TopDlys.setVisibility(View.VISIBLE);

                    tv_userPhone.setText("法人手机号");
                    et_userPhone.setHint("请输入公司法人手机号码");
                    tv_identName.setText("法人姓名");
                    tv_identIDCode.setText("法人身份证号");
                    edit_Name.setHint("请输入法人真实姓名");
                    edit_IDNumber.setHint("请输入法人真实身份证号");
                }
                break;
            case R.id.layout_city://城市
                showAddressPop();
                break;
            // Each photo tap stores its slot in isNumber (1 legal-person ID front, 2 ID back, 3
            // own front photo, 4 driving licence, 5 business licence, 6 road transport permit)
            // before the photo popup opens. quXian returns true on every path, so the popup opens
            // even while a permission request is still pending.
            case R.id.iv_ID_zheng://法人身份证正面
                if(quXian()){
                    isNumber="1";
                    showPhotoPop();
                }
                break;
            case R.id.iv_ID_fan://身份证反面
                if(quXian()){
                    isNumber="2";
                    showPhotoPop();
                }
                break;
            case R.id.iv_ID_hand://本人正面照
                if(quXian()){
                    isNumber="3";
                    showPhotoPop();
                }
                break;
            case R.id.iv_ID_jiashiz://驾驶证
                if(quXian()){
                    isNumber="4";
                    showPhotoPop();
                }
                break;
            case R.id.iv_lcense://营业执照
                if(quXian()){
                    isNumber="5";
                    showPhotoPop();
                }
                break;
            case R.id.iv_dlys://道路运输许可证
                if(quXian()){
                    isNumber="6";
                    showPhotoPop();
                }
                break;
            // A bound account in fleet mode gets the "submit" dialog; a bound account in driver
            // mode, or any unbound account, goes straight to submitCheckID.
            case R.id.btn_checkID:
                if(bolIsRelevance==true && "2".equals(DriverOrCar)){//2 车队
                    diaLogBindingStatusPopupwindow("submit");
                }else{
                    submitCheckID();
                }
                break;
            case R.id.iv_delID:
                edit_IDNumber.setText("");
                break;
            // Launches the OCR camera on the front of an ID card. The output path comes from
            // Utils.getSaveFile, and onActivityResult calls the same method again to find the
            // file, so both calls must resolve to the same location.
            case R.id.btn_scan:
                Intent intent = new Intent(this, CameraActivity.class);

                intent.putExtra("outputFilePath",
                        Utils.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType",
                        "IDCardFront");
                intent.putExtra("nativeEnable",
                        true);
                // 设置后CameraActivity中不再自动初始化和释放模型，
                // 需手动使用CameraNativeHelper初始化和释放模型
                intent.putExtra("nativeEnableManual",
                            true);
                // The result comes back under REQUEST_CODE_CAMERA (102) and is handled in the
                // third block of onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
        }
    }

    /**
     * 校验身份证号码是否被注册过
     * */
    private void checkRegisterMemberID(String idNo) {
        // Checks the number locally first and stops there if it fails; only a valid number reaches
        // the server's isRepeatMemberInfo call. The reply then enables or disables the submit
        // button.
        try {
            isIDCard  = IDCard.IDCardValidate(idNo);
        } catch (ParseException e) {
            isIDCard = false;
            Log.i("wei", "" + e.toString());
        }
        // An invalid number disables the submit button at once and sends no request.
        if (!isIDCard) {
            Utils.showCenterToast(IDent_Driver_Activity.this, "请输入合法的身份证号");
            btn_checkID.setBackgroundResource(R.mipmap.button_not);
            btn_checkID.setEnabled(false);
        }else{
            // A 17-character value is rejected here even when the validator accepted it, so only
            // other lengths reach the server.
            if (idNo.length()==17) {
                Utils.showCenterToast(IDent_Driver_Activity.this, "请输入合法的身份证号");
                btn_checkID.setBackgroundResource(R.mipmap.button_not);
                btn_checkID.setEnabled(false);
                return;
            }
            // The member type sent with the check follows the current on-screen mode; any other
            // DriverOrCar value leaves mbrType unchanged.
            if("1".equals(DriverOrCar)){
                mbrType="1";
            }else if("2".equals(DriverOrCar)){
                mbrType="2";
            }
            HttpUtils httpUtils = new HttpUtils();
            String url = HttpUrls.ssServerIP + "member/isRepeatMemberInfo.do";
            // The body carries mbrType, the ID number, and an empty bisLicenseNo, so the server
            // checks only the ID.
            JSONObject sendArgs = new JSONObject();
            try {
                sendArgs.put("mbrType",mbrType);
                sendArgs.put("idNo",idNo);
                sendArgs.put("bisLicenseNo","");
                RequestParams params = new RequestParams();
                params.addHeader("sessionid",ssionID);
                params.addHeader("Content-Type", "application/json");
                StringEntity entity;

                entity = new StringEntity(sendArgs.toString(), "UTF-8");
                params.setBodyEntity(entity);
                Log.i("wei", "--" + "提交数据" + "--" + sendArgs.toString());
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                Log.i("wei", "*-------------------**-"
                                        + getRequestUrl());

                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                Log.i("wei", "是否被认证" + responseInfo.result);
                                try {
                                    // A body that is not JSON, or lacks "code" or "message",
                                    // throws JSONException; that is only printed, and the button
                                    // state stays unchanged.
                                    JSONObject tokenResult = new JSONObject(responseInfo.result.toString());

                                    int code =tokenResult.getInt("code");
                                    String message = tokenResult.getString("message");

                                    // A success code means the lookup worked; the answer itself is
                                    // data.existence from ExistenceBean. Example: existence true
                                    // disables submit and puts focus back on the ID field, so the
                                    // next focus loss runs this check again.
                                    if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                        Gson gson = new Gson();
                                        ExistenceBean existenceBean = gson.fromJson(responseInfo.result, ExistenceBean.class);
                                        boolean isExistence = existenceBean.data.isExistence();
                                        if (isExistence==true){
                                            Utils.showCenterToast(IDent_Driver_Activity.this, "该身份证号已被注册");
                                            btn_checkID.setBackgroundResource(R.mipmap.button_not);
                                            btn_checkID.setEnabled(false);
                                            edit_IDNumber.requestFocus();
                                        } else {
                                            btn_checkID.setBackgroundResource(R.mipmap.button_yes);
                                            btn_checkID.setEnabled(true);
                                        }
                                    } else if(code == Constant.INT_SERVER_CODE_ERROR){
                                        Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                    }else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                        atDialog.myDiaLog(IDent_Driver_Activity.this, message);
                                    }else if (code == 1002) {
                                        diaLogBindingStatusPopupwindow("submit");
                                    }else{
                                        Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A transport failure logs errorInfo and shows a toast; the submit
                            // button keeps its previous state.
                            @Override
                            public void onFailure(HttpException e,
                                                  String errorInfo) {
                                Log.d("错误信息：", errorInfo);
                                Toast.makeText(IDent_Driver_Activity.this, "失败xxxxx", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 校验车队信用代码是否被注册过
     * */
    private void checkRegisterMemberCode(String bisLicenseNo) {
        // In fleet mode an empty code is skipped. In driver mode neither guard applies, so the
        // request is sent with whatever text the field holds, empty included.
        if("2".equals(DriverOrCar) && ("".equals(bisLicenseNo)|| bisLicenseNo.isEmpty())){
            return;
        }
        // The format test uses the inherited regularExpression_SUUCode pattern; a mismatch
        // disables submit without contacting the server.
        if("2".equals(DriverOrCar) && !bisLicenseNo.matches(regularExpression_SUUCode)){
            Utils.showCenterToast(IDent_Driver_Activity.this, "信用代码号不正确");
            btn_checkID.setBackgroundResource(R.mipmap.button_not);
            btn_checkID.setEnabled(false);
        }else{
            HttpUtils httpUtils = new HttpUtils();
            String url = HttpUrls.ssServerIP + "member/isRepeatMemberInfo.do";
            JSONObject sendArgs = new JSONObject();
            try {
                // Mirror of the ID check, but the body holds only the credit code, with an empty
                // idNo and no mbrType.
                sendArgs.put("idNo","");
                sendArgs.put("bisLicenseNo",bisLicenseNo);
                RequestParams params = new RequestParams();
                params.addHeader("sessionid",ssionID);
                params.addHeader("Content-Type", "application/json");
                StringEntity entity;

                entity = new StringEntity(sendArgs.toString(), "UTF-8");
                params.setBodyEntity(entity);
                Log.i("wei", "--" + "提交数据" + "--" + sendArgs.toString());
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                Log.i("wei", "*-------------------**-"
                                        + getRequestUrl());

                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                Log.i("wei", "是否被认证" + responseInfo.result);
                                try {
                                    JSONObject tokenResult = new JSONObject(responseInfo.result.toString());

                                    int code =tokenResult.getInt("code");
                                    String message = tokenResult.getString("message");

                                    // Same reply handling as the ID check, except that a
                                    // registered code puts focus back on et_USCC_Code. Both checks
                                    // write the same button, so a later "not registered" reply
                                    // from either one enables it again.
                                    if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                        Gson gson = new Gson();
                                        ExistenceBean existenceBean = gson.fromJson(responseInfo.result, ExistenceBean.class);
                                        boolean isExistence = existenceBean.data.isExistence();
                                        if (isExistence==true){
                                            Utils.showCenterToast(IDent_Driver_Activity.this, "该统一社会信用代码已被注册");
                                            btn_checkID.setBackgroundResource(R.mipmap.button_not);
                                            btn_checkID.setEnabled(false);
                                            et_USCC_Code.requestFocus();
                                        } else {
                                            btn_checkID.setBackgroundResource(R.mipmap.button_yes);
                                            btn_checkID.setEnabled(true);
                                        }
                                    } else if(code == Constant.INT_SERVER_CODE_ERROR){
                                        Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                    }else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                        atDialog.myDiaLog(IDent_Driver_Activity.this, message);
                                    }else if (code == 1002) {
                                        diaLogBindingStatusPopupwindow("submit");
                                    }else{
                                        Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e,
                                                  String errorInfo) {
                                Log.d("错误信息：", errorInfo);
                                Toast.makeText(IDent_Driver_Activity.this, "失败xxxxx", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 司机或者车队提交数据进行认证
     */
    private void submitCheckID() {

        // Reads every field fresh from the views; the strName and strIDNumber fields of the
        // activity are shadowed by these locals and are not touched here.
        String strName = edit_Name.getText().toString();
        String strIDNumber = edit_IDNumber.getText().toString();
        //车队
        String bisLicenseNo = et_USCC_Code.getText().toString();
        String businessName = et_businessName.getText().toString();
        String contactAddr = et_companyAddress.getText().toString();
        String contactPhone = et_ContactPhone.getText().toString();
        //****************
        String strUserPhone = et_userPhone.getText().toString();
        String email=et_email.getText().toString();
        // Validation runs in a fixed order and stops at the first failure with a toast: name, ID
        // validity, 17-character rule, phone presence, phone pattern, optional email, required
        // photos, then the fleet company fields. An empty name skips straight to the toast in the
        // final else branch.
        if (!"".equals(strName) && !strName.isEmpty()) {
            try {
                // Repeats the focus-loss validation, because submit can be pressed without the ID
                // field ever losing focus.
                isIDCard  = IDCard.IDCardValidate(strIDNumber);
            } catch (ParseException e) {
                isIDCard = false;
                Log.i("wei", "" + e.toString());
            }
            if (!isIDCard) {
                Toast.makeText(IDent_Driver_Activity.this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strIDNumber.length()==17){
                Toast.makeText(IDent_Driver_Activity.this, "请输入合法的身份证号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Phone is required and must match the inherited regularExpression_phoneNum; the toast
            // asks for an 11-digit number.
            if(TextUtils.isEmpty(strUserPhone)){
                Toast.makeText(IDent_Driver_Activity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!strUserPhone.matches(regularExpression_phoneNum)) {
                Toast.makeText(IDent_Driver_Activity.this, "请输入11位有效的电话号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Email is optional: it is tested against regularExpression_email only when the field
            // is not empty.
            if(!"".equals(email)){
                if (!email.matches(regularExpression_email)) {
                    Toast.makeText(IDent_Driver_Activity.this, "输入的邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //****************
            if ("1".equals(DriverOrCar)) {//司机
                // The "".equals(x) || x == null test covers both an unset and a null URL. Example:
                // a driver whose hand photo upload never succeeded still has "", so the toast
                // appears and nothing is sent.
                if ("".equals(hand_imageURL) || hand_imageURL == null) {
                    Toast.makeText(IDent_Driver_Activity.this, "请上传本人正面照片", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {//车队
                if ("".equals(zheng_imageURL) || zheng_imageURL == null) {
                    Toast.makeText(IDent_Driver_Activity.this, "请上传法人身份证正面照片", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // mbrType is fixed here from the mode. A driver also needs the driving-licence URL; a
            // fleet needs the credit code, company name, address and phone, then the
            // business-licence and road-permit URLs.
            if ("1".equals(DriverOrCar)) {//司机
                mbrType="1";
                if ("".equals(jiashiz_imageURL) || jiashiz_imageURL == null) {
                    Toast.makeText(IDent_Driver_Activity.this, "请上传驾驶证照片", Toast.LENGTH_LONG).show();
                    return;
                }
            }else if("2".equals(DriverOrCar)) {//车队
                mbrType="2";
                if ("".equals(bisLicenseNo)||bisLicenseNo.isEmpty()) {
                    Toast.makeText(IDent_Driver_Activity.this, "请输入信用代码号", Toast.LENGTH_SHORT).show();
                    return;
                }else if(!bisLicenseNo.matches(regularExpression_SUUCode)){
                    Toast.makeText(IDent_Driver_Activity.this, "信用代码号不正确", Toast.LENGTH_SHORT).show();
                    return;
                }else if("".equals(businessName)||businessName.isEmpty()) {
                    Toast.makeText(IDent_Driver_Activity.this, "请输入公司名称", Toast.LENGTH_SHORT).show();
                    return;
                }else if("".equals(contactAddr)||contactAddr.isEmpty()) {
                    Toast.makeText(IDent_Driver_Activity.this, "请输入公司地址", Toast.LENGTH_SHORT).show();
                    return;
                }else if("".equals(contactPhone)||contactPhone.isEmpty()) {
                    Toast.makeText(IDent_Driver_Activity.this, "请输入公司联系方式", Toast.LENGTH_SHORT).show();
                    return;
                }else if("".equals(license_imageURL) || license_imageURL == null) {
                    Toast.makeText(IDent_Driver_Activity.this, "请上传营业执照照片", Toast.LENGTH_LONG).show();
                    return;
                }else if("".equals(dlys_imageURL) || dlys_imageURL == null) {
                    Toast.makeText(IDent_Driver_Activity.this, "请上传道路运输许可证照片", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            HttpUtils httpUtils = new HttpUtils();
            // Reached only after every required check has passed. The ID-back URL fan_imageURL is
            // sent but no check requires it.
            String url = HttpUrls.ssServerIP + "member/attestation.do";
            JSONObject sendArgs = new JSONObject();

            try {
                // The JSON body is the request payload. JSONObject.put replaces earlier keys, so
                // the driver branch below overwrites contactAddr with "".
                sendArgs.put("mbrType",mbrType);//1司机;2车队
                sendArgs.put("mbrName", strName);
                sendArgs.put("idNo", strIDNumber);
                sendArgs.put("contactAddr", contactAddr);
                // areaCode is sent as an empty string whatever city was picked.
                sendArgs.put("areaCode", "");
                sendArgs.put("idCardBack", fan_imageURL);
                sendArgs.put("mbrPhone", strUserPhone);
                sendArgs.put("mbrEmail", email);
                RequestParams params = new RequestParams();
                params.addHeader("sessionid",ssionID);
                //身份证反面图片
                params.addBodyParameter("idCardBack",fan_imageURL);

                // Driver payload: the driving-licence and hand-held URLs, with every company field
                // blanked.
                if("1".equals(mbrType)){//1司机;2车队
                    sendArgs.put("driverLicense", jiashiz_imageURL);
                    sendArgs.put("idCardHolding", hand_imageURL);
                    //上传驾驶证，手持身份证照
                    params.addBodyParameter("driverLicense",jiashiz_imageURL);
                    params.addBodyParameter("idCardHolding",hand_imageURL);

                    sendArgs.put("bisLicenseNo","");
                    sendArgs.put("businessName", "");
                    sendArgs.put("contactAddr", "");
                    sendArgs.put("contactPhone", "");
                }
                // Fleet payload: the legal-person ID front goes under idCardHolding, together with
                // the licence, road permit and company fields.
                if("2".equals(mbrType)){
                    //上传营业执照图片，道路运输图片，法人身份证正面照片
                    params.addBodyParameter("bisLicensePic",license_imageURL);
                    params.addBodyParameter("idCardHolding",zheng_imageURL);
                    params.addBodyParameter("road_transport_permit",dlys_imageURL);

                    sendArgs.put("bisLicensePic",license_imageURL);
                    sendArgs.put("idCardHolding",zheng_imageURL);
                    sendArgs.put("roadTransportPermit",dlys_imageURL);
                    sendArgs.put("bisLicenseNo",bisLicenseNo);
                    sendArgs.put("businessName", businessName);

                    sendArgs.put("contactAddr", contactAddr);
                    sendArgs.put("contactPhone", contactPhone);
                    // isUpgrade "2" is added only when the screen was opened as an upgrade,
                    // "upFleet" or "upFleeting".
                    if("upFleet".equals(isClass) || "upFleeting".equals(isClass)){//升级为车队
                        sendArgs.put("isUpgrade", "2");
                    }
                }
                // The JSON entity is set after the form parameters and is sent with a JSON content
                // type and the sessionid header.
                params.addHeader("Content-Type", "application/json");
                StringEntity entity;
                entity = new StringEntity(sendArgs.toString(), "UTF-8");
                params.setBodyEntity(entity);
                //*************** 网络请求 *****************
                Log.i("wei", "--" + "提交数据" + "--" + sendArgs.toString());
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                Log.i("wei", "*-------------------**-"
                                        + getRequestUrl());

                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                Log.i("wei", "认证" + responseInfo.result);
                                try {
                                    JSONObject tokenResult = new JSONObject(responseInfo.result.toString());

                                    int code =tokenResult.getInt("code");
                                    String message = tokenResult.getString("message");

                                    // On success the result screen opens with isRn "upFleet" only
                                    // for the "upFleet" launch; "upFleeting" and every other mode
                                    // send "Idents". This activity then finishes, so Back does not
                                    // return to the form.
                                    if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                        Intent intent = new Intent(IDent_Driver_Activity.this, IDent_Success_Activity.class);
                                        Bundle bundle = new Bundle();
                                        if("upFleet".equals(isClass)){//升级车队传upFleet,成功页面用于判断文字显示
                                            bundle.putString("isRn","upFleet");
                                        }else{
                                            bundle.putString("isRn","Idents");
                                        }

                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        IDent_Driver_Activity.this.finish();

                                    } else if(code == Constant.INT_SERVER_CODE_ERROR){
                                        Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                    }else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                        atDialog.myDiaLog(IDent_Driver_Activity.this, message);
                                    }else if (code == 1002) {
                                        diaLogBindingStatusPopupwindow("submit");
                                    }else {
                                        Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e,
                                                  String errorInfo) {
                                Log.d("错误信息：", errorInfo);
                                Toast.makeText(IDent_Driver_Activity.this, "失败xxxxx", Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached only when the name field is empty; no other check runs.
            Toast.makeText(IDent_Driver_Activity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 绑定状态提示框
     */
    public void diaLogBindingStatusPopupwindow(String mString) {
        // Builds the unbind prompt. mString "upFleet" selects the company-verification wording,
        // and any other value selects the submit wording; "submit" is the only other value passed
        // in this class.
        LayoutInflater popuplayoutInflater = getLayoutInflater();
        final View popup_layout_share = popuplayoutInflater.inflate(R.layout.pop_dialog_3, null);
        TextView tv_pop_close = (TextView) popup_layout_share.findViewById(R.id.tv_pop_close);
        TextView tv_textOne=(TextView) popup_layout_share.findViewById(R.id.tv_textOne);// 第一行
        TextView tv_textTwo=(TextView) popup_layout_share.findViewById(R.id.tv_textTwo);// 第二行
        TextView tv_textThree=(TextView) popup_layout_share.findViewById(R.id.tv_textThree);// 第三行
        if("upFleet".equals(mString)){
            tv_textOne.setText("无法申请公司认证");
            tv_textThree.setText("需要解绑才能继续认证");
        }else{
            tv_textOne.setText("无法认证");
            tv_textThree.setText("需要解绑才能继续认证公司");
        }
        LinearLayout layout_forLeft=(LinearLayout)  popup_layout_share.findViewById(R.id.layout_forLeft);//左边去关联
        LinearLayout layout_forRight=(LinearLayout)  popup_layout_share.findViewById(R.id.layout_forRight);//右边我知道了

        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        int w = this.getWindowManager().getDefaultDisplay().getWidth();

        // Assigns the inherited window field. The width is 80% of the screen, for example 1080 px
        // gives 1080 * 80 / 100 = 864 px, and the height is the fixed Constant.POP_HEIGHT_TWOLINE.
        window = new PopupWindow(popup_layout_share,w * 80 / 100, Constant.POP_HEIGHT_TWOLINE);
        window.setAnimationStyle(R.style.PopupAnimation); // 设置动画
        window.setClippingEnabled(true);
        // setBackgroundDrawable is called again below with a resource drawable, and the later call
        // replaces this colour.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);// 设置window可获取焦点
        window.setOutsideTouchable(true);// 设置window可以被触摸
        // Dims the activity to 0.4 alpha; poponDismissListener sets it back to 1 whichever way the
        // popup closes.
        backgroundAlpha(IDent_Driver_Activity.this, 0.4f);// 设置背景透明度
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_pop_close.setOnClickListener(new View.OnClickListener() {// 点击关闭按钮弹出框消失
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        //去关联
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button opens the account list where the binding can be removed, then
                // closes the dialog. This screen stays open underneath.
                Intent mAll = new Intent(IDent_Driver_Activity.this,Mem_MyAccountList_Activity.class);//跳转账户列表
                startActivity(mAll);
                window.dismiss();
            }
        });
        //我知道了
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Shown centred over the decor window; the outside-touchable setting lets a tap outside
        // close it.
        window.update();
        window.showAtLocation(popup_layout_share,Gravity.CENTER, 0, 0);
    }

    /**
     * 点击弹出图库或照相机提示框按钮时判断权限:
     */
    private boolean quXian() {
        // Storage permission is asked for first; the camera permission is checked only when
        // storage is already granted. requestPermissions returns at once, and no result handler is
        // shown here, so the outcome is not awaited.
        if (ContextCompat.checkSelfPermission(IDent_Driver_Activity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有存储权限，申请存储权限
            ActivityCompat.requestPermissions(IDent_Driver_Activity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        } else {
            //有了SD卡权限，再查询下相机是否可用
            if (ContextCompat.checkSelfPermission(IDent_Driver_Activity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //没有相机权限，申请相机权限
                ActivityCompat.requestPermissions(IDent_Driver_Activity.this, new String[]{android.Manifest.permission.CAMERA},
                        CAMERA_OK);
            }
        }
        // Clears the previous picks so the album picker opens without a preselection.
        if (mSelectPath != null)
            mSelectPath.clear();
        // Returns true on every path; the callers in onClick therefore always open the photo
        // popup.
        return true;
    }

    /**
     * 选择城市
     */
    private void showAddressPop() {
        // Inflates a fresh address popup and rebinds the label and underline fields to its views,
        // so the adapter and click handlers always work on the popup now showing.
        LayoutInflater popuplayoutInflater = getLayoutInflater();
        final View popup_layout_share = popuplayoutInflater.inflate(R.layout.pop_address_my_s, null);
        ImageButton ib_close=(ImageButton)popup_layout_share.findViewById(R.id.ib_close);
        ImageView iv_address_line=(ImageView)popup_layout_share.findViewById(R.id.iv_address_line);
        tv_sheng=(TextView)popup_layout_share.findViewById(R.id.tv_sheng);
        tv_shiqu=(TextView)popup_layout_share.findViewById(R.id.tv_shiqu);
        tv_xian=(TextView)popup_layout_share.findViewById(R.id.tv_xian);
        iv_line1=(ImageView)popup_layout_share.findViewById(R.id.iv_line1);
        iv_line2=(ImageView)popup_layout_share.findViewById(R.id.iv_line2);
        iv_line3=(ImageView)popup_layout_share.findViewById(R.id.iv_line3);
        tv_hidecity_ID=(TextView)popup_layout_share.findViewById(R.id.tv_hidecity_ID);
        tv_hidesheng_ID=(TextView)popup_layout_share.findViewById(R.id.tv_hidesheng_ID);
        lv_address=(ListView)popup_layout_share.findViewById(R.id.lv_address);
        /**有城市则显示省市区，没有则只显示省*/
        getAddressS();
        // getAddressS above has already set addressCode to "1" and started a province request. If
        // a city is already chosen, addressCode becomes "3" and the county list of strSaveCityId_s
        // is requested; the province reply, arriving later, is then dropped by its addressCode
        // check, so the county list stays.
        if(!"".equals(tv_city.getText().toString().trim())){
            // Restores the three labels to the chosen names, with the county tab underlined and
            // coloured as current.
            addressCode = "3";
            iv_line1.setVisibility(ImageView.GONE);
            iv_line2.setVisibility(ImageView.GONE);
            iv_line3.setVisibility(ImageView.VISIBLE);
            //把已选的省市县显示处理
            tv_sheng.setTextColor(getResources().getColor(R.color.col1b1));
            tv_shiqu.setVisibility(TextView.VISIBLE);
            tv_shiqu.setTextColor(getResources().getColor(R.color.col1b1));
            tv_xian.setVisibility(TextView.VISIBLE);
            tv_xian.setTextColor(getResources().getColor(R.color.loginTextl));//选中变色

            tv_shiqu.setText(strsrcCity);
            tv_sheng.setText(strsrcProvince);
            tv_xian.setText(strsrcCounty);
            getAddress_city(strSaveCityId_s);
        }else{
            // No city chosen yet: a second province request is sent, and addressCode stays "1".
            getAddressS();
        }
        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        int w = this.getWindowManager().getDefaultDisplay().getWidth();
        // Full width and 80% of the screen height, for example a 1920 px screen gives 1920 * 8 /
        // 10 = 1536 px.
        final PopupWindow window = new PopupWindow(popup_layout_share, w, h*8/10);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setAnimationStyle(R.style.PopupAnimation); // 设置动画
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);// 设置window可获取焦点
        window.setOutsideTouchable(true);// 设置window可以被触摸
        backgroundAlpha(IDent_Driver_Activity.this, 0.4f);// 设置背景透明度
        window.setOnDismissListener(new IDent_Driver_Activity.poponDismissListener());
        // A tap reads the row's id from its hidden tv_address_Id view and acts according to the
        // current level. Example: at level "1", a tap on a province with id P sets tv_sheng,
        // stores P in strSaveSheng_s, moves to level "2" and loads P's cities. A tap on city C
        // then stores C in strSaveCityId_s, moves to "3" and loads C's counties.
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_address_item=(TextView)view.findViewById(R.id.tv_address_item);
                TextView tv_address_Id=(TextView)view.findViewById(R.id.tv_address_Id);
                ImageView iv_address_g=(ImageView)view.findViewById(R.id.iv_address_g);
                strId = tv_address_Id.getText().toString();
                if("1".equals(addressCode))
                {
                    // Choosing a different province clears the city and county labels and hides
                    // the county tab, because the old choices belong to another province.
                    if(!tv_sheng.getText().equals(tv_address_item.getText().toString())){
                        tv_shiqu.setText("请选择市");
                        tv_xian.setText("请选择县");
                        tv_xian.setVisibility(TextView.GONE);
                    }
                    iv_address_g.setVisibility(ImageView.VISIBLE);
                    tv_address_item.setTextColor(getResources().getColor(R.color.loginTextl));
                    tv_sheng.setText(tv_address_item.getText().toString());
                    tv_hidesheng_ID.setText(strId);
                    // Kept so the city tab can reload this province's cities later.
                    strSaveSheng_s = strId;
                    iv_line1.setVisibility(ImageView.GONE);
                    iv_line2.setVisibility(ImageView.VISIBLE);
                    iv_line3.setVisibility(ImageView.GONE);

                    tv_sheng.setTextColor(getResources().getColor(R.color.col1b1));
                    tv_shiqu.setVisibility(TextView.VISIBLE);
                    tv_shiqu.setTextColor(getResources().getColor(R.color.loginTextl));//选中变色
                    tv_xian.setTextColor(getResources().getColor(R.color.col1b1));

                }
                else if("2".equals(addressCode))
                {
                    // Choosing a different city resets only the county label.
                    if(!tv_shiqu.getText().equals(tv_address_item.getText().toString())){
                        tv_xian.setText("请选择");
                    }
                    iv_address_g.setVisibility(ImageView.VISIBLE);
                    tv_address_item.setTextColor(getResources().getColor(R.color.loginTextl));
                    tv_shiqu.setText(tv_address_item.getText().toString());
                    tv_hidecity_ID.setText(strId);
                    // Kept so the county tab can reload this city's counties later.
                    strSaveCityId_s = strId;
                    iv_line1.setVisibility(ImageView.GONE);
                    iv_line2.setVisibility(ImageView.GONE);
                    iv_line3.setVisibility(ImageView.VISIBLE);

                    tv_sheng.setTextColor(getResources().getColor(R.color.col1b1));
                    tv_shiqu.setVisibility(TextView.VISIBLE);
                    tv_shiqu.setTextColor(getResources().getColor(R.color.col1b1));
                    tv_xian.setVisibility(TextView.VISIBLE);
                    tv_xian.setTextColor(getResources().getColor(R.color.loginTextl));//选中变色

                }
                else if("3".equals(addressCode)){
                    // A county pick completes the address: the three labels are copied to the
                    // strsrc* fields, joined with spaces into tv_city, and the popup is closed.
                    tv_xian.setText(tv_address_item.getText().toString());
                    strsrcProvince = tv_sheng.getText().toString();
                    strsrcCity = tv_shiqu.getText().toString();
                    strsrcCounty = tv_xian.getText().toString();
                    tv_city.setText(strsrcProvince+" "+strsrcCity+" "+strsrcCounty);
                    window.dismiss();
                }
                // The level just picked decides the next one. A province pick makes addressCode
                // "2"; anything else gives "3". In both cases the tapped id is sent as the parent.
                if("1".equals(addressCode)){
                    addressCode="2";
                    getAddress_city(strId);
                }else{
                    addressCode="3";
                    getAddress_city(strId);
                }
            }
        });
        // The province tab goes back to the province list; getAddressS resets addressCode to "1".
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sheng.setTextColor(getResources().getColor(R.color.loginTextl));
                tv_shiqu.setTextColor(getResources().getColor(R.color.col1b1));
                tv_xian.setTextColor(getResources().getColor(R.color.col1b1));
                iv_line1.setVisibility(ImageView.VISIBLE);
                iv_line2.setVisibility(ImageView.GONE);
                iv_line3.setVisibility(ImageView.GONE);
                getAddressS();
            }
        });
        // The city tab lists the cities of the stored province id; it uses strSaveSheng_s, not the
        // label text.
        tv_shiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sheng.setTextColor(getResources().getColor(R.color.col1b1));
                tv_shiqu.setTextColor(getResources().getColor(R.color.loginTextl));
                tv_xian.setTextColor(getResources().getColor(R.color.col1b1));
                iv_line1.setVisibility(ImageView.GONE);
                iv_line2.setVisibility(ImageView.VISIBLE);
                iv_line3.setVisibility(ImageView.GONE);
                addressCode="2";
                getAddress_city(strSaveSheng_s);
            }
        });
        tv_xian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sheng.setTextColor(getResources().getColor(R.color.col1b1));
                tv_shiqu.setTextColor(getResources().getColor(R.color.col1b1));
                tv_xian.setTextColor(getResources().getColor(R.color.col509));
                iv_line1.setVisibility(ImageView.GONE);
                iv_line2.setVisibility(ImageView.GONE);
                iv_line3.setVisibility(ImageView.VISIBLE);
                // The county tab lists the counties of the stored city id and marks level "3" as
                // current.
                addressCode="3";
                getAddress_city(strSaveCityId_s);
            }
        });
        window.update();
        window.showAtLocation(popup_layout_share, Gravity.BOTTOM, 0, 0);

    }

    //点击弹出省份
    private void getAddressS(){
        // Set before the request starts, so the reply applies only if no other level has been
        // chosen in between.
        addressCode = "1";
        HttpUtils httpUtils = new HttpUtils();
        String url=HttpUrls.ssServerIP+"common/getProvinces.do";
        JSONObject sendArgs = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            // Plain GET with no session header. The reply goes through Gson into the shared
            // addressBean field, and on success fills mdata and a new adapter.
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-"
                                    + getRequestUrl());

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("url:", getRequestUrl());
                            Log.d("", responseInfo.result);
                            try {
                                // 得到信息
                                JSONObject json = new JSONObject(responseInfo.result);

                                // The JSONObject built just above throws JSONException for a body
                                // that is not JSON, so Gson never sees such a body and the list is
                                // left alone.
                                String jsonString = responseInfo.result;
                                Gson gson = new Gson();
                                addressBean=gson.fromJson(jsonString, AddressBean.class);

                                int code = addressBean.code;
                                String message = addressBean.message;
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {

                                    // A province reply is applied only while the province level
                                    // is still current.
                                    if(!"1".equals(addressCode)) {
                                        return;
                                    }
                                    // A null data list keeps the adapter that is already showing;
                                    // otherwise mdata is replaced and a new adapter is attached.
                                    mdata = addressBean.data;
                                    if(mdata!=null) {
                                        myAdapter = new addressListAdapter();
                                        lv_address.setAdapter(myAdapter);
                                    }
                                } else if(code == Constant.INT_SERVER_CODE_ERROR){
                                    Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                }
                                else{
                                    Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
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
                        public void onFailure(HttpException e, String errorInfo) {
                            Toast.makeText(IDent_Driver_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                        }

                    });



        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //点击弹出城市区县
    private void getAddress_city(String AddressCity)
    {
        // Fetches the children of the given id, whether those are the cities of a province or the
        // counties of a city. The id is appended to the URL as cityId.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP+"common/getCitiesByPid.do?cityId="+AddressCity;
        JSONObject sendArgs = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-"
                                    + getRequestUrl());

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("url:", getRequestUrl());
                            Log.d("", responseInfo.result);
                            try {
                                // 得到信息
                                JSONObject json = new JSONObject(responseInfo.result);

                                String jsonString = responseInfo.result;
                                Gson gson = new Gson();
                                addressBean=gson.fromJson(jsonString, AddressBean.class);

                                int code = addressBean.code;
                                String message = addressBean.message;
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    Log.d("信息:", "成功");

                                    // Unlike getAddressS, this reply is applied without checking
                                    // addressCode, so the last reply to arrive fills the list.
                                    mdata = addressBean.data;
                                    if(mdata!=null) {
                                        myAdapter = new addressListAdapter();
                                        lv_address.setAdapter(myAdapter);
                                    }
                                } else if(code == Constant.INT_SERVER_CODE_ERROR){
                                    Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
                                }
                                else{
                                    Utils.showCenterToast(IDent_Driver_Activity.this.getApplicationContext() , "" + message);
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
                        public void onFailure(HttpException e, String errorInfo) {
                            Toast.makeText(IDent_Driver_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                        }

                    });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 选择城市（地址选择控件）
     */
    private void showAddressPickerPop() {

        // Popup with a ready-made address picker view, 70% of the screen height. Only tv_city is
        // updated here; the strsrc* fields and the saved province and city ids are left unchanged.
        LayoutInflater popuplayoutInflater = getLayoutInflater();
        final View popup_layout_share = popuplayoutInflater.inflate(R.layout.pop_address_picker, null);

        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        int w = this.getWindowManager().getDefaultDisplay().getWidth();
        final PopupWindow window = new PopupWindow(popup_layout_share, w, h*7/10);
        window.setAnimationStyle(R.style.PopupAnimation); // 设置动画
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);// 设置window可获取焦点
        window.setOutsideTouchable(true);// 设置window可以被触摸
        backgroundAlpha(IDent_Driver_Activity.this, 0.4f);// 设置背景透明度
        window.setOnDismissListener(new IDent_Driver_Activity.poponDismissListener());

        AddressPickerView apvAddress= (AddressPickerView)popup_layout_share.findViewById(R.id.apvAddress);

        apvAddress.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String areaCode) {
                // The popup is dismissed and the background is restored here; the dismiss listener
                // sets the same alpha again.
                tv_city.setText(address);
                window.dismiss();
                backgroundAlpha(IDent_Driver_Activity.this, 1f);// 设置背景透明度

            }
        });

        window.update();
        window.showAtLocation(popup_layout_share, Gravity.BOTTOM, 0, 0);
    }
    /**
     * 弹出系统相机和相册
     */

    private void showPhotoPop() {
        // Bottom popup offering camera or album, with a sample image chosen from isNumber.
        // isNumber must be set first, because isNumber.equals is called on it.
        LayoutInflater popuplayoutInflater = getLayoutInflater();
        final View popup_layout_share = popuplayoutInflater.inflate(
                R.layout.pop_photo_select, null);

        LinearLayout layout_photo_cancel = (LinearLayout) popup_layout_share
                .findViewById(R.id.layout_photo_cancel); // 取消按钮
        LinearLayout layout_photo = (LinearLayout) popup_layout_share
                .findViewById(R.id.layout_photo); // 相机按钮
        LinearLayout layout_photo_xc = (LinearLayout) popup_layout_share
                .findViewById(R.id.layout_photo_xc); // 相册按钮
        ImageView iv_shilit=(ImageView)popup_layout_share
                .findViewById(R.id.iv_shilit); // 示例图
        TextView tv_shiliw=(TextView)popup_layout_share
                .findViewById(R.id.tv_shiliw); // 示例说明

        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        int w = this.getWindowManager().getDefaultDisplay().getWidth();

        // Slots 1 to 5 each get a sample image and caption; slot 6 matches no branch and keeps the
        // layout's default.
        if(isNumber.equals("1")){
            iv_shilit.setBackgroundResource(R.mipmap.id_demo);
            tv_shiliw.setText("示例图：法人身份证照片");
        }else if("2".equals(isNumber)){
            iv_shilit.setBackgroundResource(R.mipmap.sfzf_ico);
            tv_shiliw.setText("示例图：身份证反面照片");
        }else if("3".equals(isNumber)){
            // Slot 3 shows the own-photo sample in driver mode and the legal-person ID sample
            // otherwise.
            if("1".equals(DriverOrCar)){
                iv_shilit.setBackgroundResource(R.mipmap.front_photodemo_ico);
                tv_shiliw.setText("示例图：本人正面照照片");
            }else{
                iv_shilit.setBackgroundResource(R.mipmap.id_demo);
                tv_shiliw.setText("示例图：法人身份证照片");
            }
        }else if("4".equals(isNumber)){
            iv_shilit.setBackgroundResource(R.mipmap.jsz_ico);
            tv_shiliw.setText("示例图：驾驶证照片");
        }else if("5".equals(isNumber)){
            iv_shilit.setBackgroundResource(R.mipmap.yyzz_ico);
            tv_shiliw.setText("示例图：营业执照片");
        }

        // Full width with the fixed Constant.POP_HEIGHT_PHOTO height; unlike the other popups it
        // sets no background drawable.
        final PopupWindow window = new PopupWindow(popup_layout_share, w,
                Constant.POP_HEIGHT_PHOTO);
        // 设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new IDent_Driver_Activity.poponDismissListener());
        // 点击取消按钮时弹出框消失
        layout_photo_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // 点击相机按钮时
        layout_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the camera first and then dismisses the popup; the photo comes back
                // through onActivityResult under CAMERA_WITH_DATA.
                doPickPhotoAction();
                window.dismiss();

            }

        });

        // 点击从图库选择按钮时
        layout_photo_xc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album picker returns under request code 201 with a "select_result" path
                // list, which onActivityResult reads.
                selectPhotoFromAlbum();
                window.dismiss();

            }

        });

        window.update();
        window.showAtLocation(popup_layout_share, Gravity.BOTTOM, 0, 0);
    }



    /**
     * Dims by setting the alpha of the whole activity window and enabling FLAG_DIM_BEHIND. Every
     * popup calls it with 0.4 when it opens, and poponDismissListener calls it with 1 when it
     * closes.
     */
    @Override
    public void backgroundAlpha(Activity context, float alpha){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void doPickPhotoAction() {
        // The camera is started only while external storage is mounted; otherwise a toast is shown
        // and nothing is launched.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // 拍摄照片
            doTakePhoto();
        } else {
            AbToastUtil.showToast(getBaseContext(), "没有可用的存储卡");
        }
    }
    /**
     * Creates DCIM/Camera under external storage if needed and names the file "<current
     * millis>.jpg". That file is handed to the camera app as the output location and is started
     * under CAMERA_WITH_DATA.
     */
    protected void doTakePhoto()
    {
        try
        {
            //用于保存调用相机拍照后所生成的文件
            mFileName = System.currentTimeMillis() + ".jpg";
            // PHOTO_DIR and tempFile name the same directory; tempFile is used only to create it
            // when it is missing.
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory(),"/DCIM/Camera");
            File tempFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            if (!tempFile.exists()){
                tempFile.mkdirs();
            }

            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            // On API 24 and above, read permission on the URI is granted along with the intent.
            if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, HttpUrls.CAMERA_WITH_DATA);
        }
        catch (Exception e)
        {
            // Any exception while preparing or launching, not only a missing camera app, ends in
            // this toast.
            AbToastUtil.showToast(getBaseContext(), "未找到系统相机程序");
        }
    }
    /**
     * 从相册中选择图片
     */
    private void selectPhotoFromAlbum() {
        // Single pick: multi mode capped at one, GIFs hidden, a 2048 minimum size filter, four
        // grid columns and a camera tile. The previous paths are passed as the preselection, which
        // quXian has just cleared.
        PhotoPicker.load()
                .filter(PhotoFilter.build()
                        .showGif(false)
                        .minSize(2048))
                .gridColumns(4)
                .showCamera(true)
                .multi()
                .maxPickSize(1)
                .selectedPaths(mSelectPath)
                .start(this);
    }
    /**
     * Three independent result paths end in upload or OCR; each sets mSelectPath, imagePaths and
     * strPath before upLoadImage, which uploads imagePaths.get(0).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the first returned path becomes both the upload source and strPath for
        // display. data is read without a null check, so a RESULT_OK under 201 must carry the
        // "select_result" extra.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            imagePaths.clear();
            mSelectPath = data.getStringArrayListExtra("select_result");
            imagePaths.addAll(mSelectPath);
            strPath = mSelectPath.get(0);
            upLoadImage();

        }
        // Camera result: the file named in doTakePhoto is wrapped in a one-element list and
        // uploaded the same way as an album pick.
        if (requestCode == HttpUrls.CAMERA_WITH_DATA) {
            if (resultCode == Activity.RESULT_OK) {
                String Img_path = mCurrentPhotoFile.getPath();
                mSelectPath = new ArrayList<String>();
                mSelectPath.add(Img_path);
                imagePaths.clear();
                imagePaths.addAll(mSelectPath);
                strPath = mSelectPath.get(0);
                upLoadImage();
            }
        }
        // OCR scan result: the returned contentType picks the card side, and the image is read
        // from the Utils.getSaveFile path passed when the scan started. "IDCardFront" maps to
        // "front" and "IDCardBack" to "back"; "bankCard" does nothing.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    String contentType = data.getStringExtra("contentType");
                    String filePath = Utils.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);

                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        } else if ("bankCard".equals(contentType)) {
                        }
                    }
                }
            }
        }

    }


    /**
     * 上传图片到服务器
     */
    private void upLoadImage() {
        // Uploads imagePaths.get(0) as a multipart request to uploadPic.do; on success the
        // returned URL goes to the field chosen by isNumber. The list must hold at least one path,
        // or get(0) throws before the request is built.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "common/uploadPic.do";
        JSONObject sendArgs = new JSONObject();
        // ImageTools.saveImgForUpload turns the local path into the File that is sent.
        File file = ImageTools.saveImgForUpload(imagePaths.get(0));
        try {
            // The progress dialog opened here is closed 1500 ms after onSuccess has handled a
            // reply, or at once by onError.
            initProgressDialog();
            Log.i("wei", "" + url);
            // Multipart body with the file under "file" and the session id as a part, plus the
            // sessionid header.
            org.xutils.http.RequestParams rp = new org.xutils.http.RequestParams(url);
            List<KeyValue> list = new ArrayList<KeyValue>();
            list.add(new KeyValue("file", file));
            list.add(new KeyValue("sessionid", ssionID));
            rp.setRequestBody( new MultipartBody(list, "UTF-8"));
            rp.addHeader("sessionid", ssionID);
            // The file is also added as a body parameter keyed by its local path.
            rp.addBodyParameter(imagePaths.get(0), file);

            // rp is posted with a CacheCallback; onSuccess, onError and onCache below handle the
            // reply.
            x.http().post(rp, new org.xutils.common.Callback.CacheCallback<String>() {

                /**
                 * 成功的时候回调
                 * @param result
                 */
                @Override
                public void onSuccess(String result) {
                    Log.d("wei", "测试成功" + result);
                    Gson gson = new Gson();
                    // Parses the reply into publicUserBean, whose code is a string converted with
                    // Integer.parseInt and whose data is the uploaded file's URL.
                    userBean = gson.fromJson(result, publicUserBean.class);
                    int code = Integer.parseInt(userBean.code);

                    String message = userBean.message;
                    if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                        // isNumber is read when the reply arrives, not when the upload started, so
                        // it must still name the slot the photo was taken for. Example: isNumber
                        // "4" stores the URL in jiashiz_imageURL and shows the local file in
                        // iv_ID_jiashiz.
                        if(isNumber.equals("1")){//法人身份证正面
                            zheng_imageURL = userBean.data;
                            EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_ID_zheng, HttpUrls.options);
                        }else if("2".equals(isNumber)){//身份证反面
                            fan_imageURL=userBean.data;
                            EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_ID_fan, HttpUrls.options);
                        }else if("3".equals(isNumber)){//本人正面照
                            hand_imageURL=userBean.data;
                            EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_ID_hand, HttpUrls.options);
                        }else if("4".equals(isNumber)){//驾驶证
                            jiashiz_imageURL=userBean.data;
                            EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_ID_jiashiz, HttpUrls.options);
                        }else if("5".equals(isNumber)){//营业执照
                            license_imageURL=userBean.data;
                            EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_license, HttpUrls.options);
                        }else if("6".equals(isNumber)){//道路运输
                            dlys_imageURL=userBean.data;
                            EtrapalApplication.imageLoader.displayImage("file://" + strPath, iv_dlys, HttpUrls.options);
                        }

                        // Clearing the queue only on success leaves a failed path in place until
                        // the next pick clears and refills the list.
                        if (imagePaths != null) {
                            imagePaths.clear();
                        }
                        Toast.makeText(IDent_Driver_Activity.this, "上传成功", Toast.LENGTH_SHORT).show();

                    } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                        atDialog.myDiaLog(IDent_Driver_Activity.this, message);
                    }
                    else{
                        Toast.makeText(IDent_Driver_Activity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }
                    // 关闭进度框
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            pd.dismiss();
                        }
                    }, 1500);
                }

                /**
                 * 失败的时候回调
                 * @param throwable
                 * @param b
                 */
                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Transport errors show the throwable's message and call pd.dismiss() at once,
                    // without the 1500 ms delay of the success path.
                    throwable.printStackTrace();
                    Toast.makeText(IDent_Driver_Activity.this,"错误:" + throwable.getMessage(),Toast.LENGTH_SHORT).show();
                    Log.i("wei", "" + throwable.getLocalizedMessage());
                    pd.dismiss();
                }

                /**
                 * 当取消的时候回调
                 * @param cex
                 */
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                /**
                 * 请求结束后的回调
                 */
                @Override
                public void onFinished() {

                }

                // Returning false declines any cached reply.
                @Override
                public boolean onCache(String s) {
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //***********************************OCR图片识别 拍摄身份证*****************************************
    /**
     * 识别身份证
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Sends the captured card image to the OCR SDK with side detection enabled and quality 40.
        // Only name and ID number are written into the form.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100
        param.setImageQuality(40);
        // recognizeIDCard reports through onResult or onError; a null result changes nothing.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    String strNameO="";
                    String strGenderO="";
                    String strEthnicO="";
                    String strNumberO="";
                    String strAddressO="";
                    if(result.getName()!=null) {
                        strNameO = result.getName().toString();
                    }
                    if(result.getGender()!=null) {
                        strGenderO = result.getGender().toString();
                    }
                    if(result.getEthnic()!=null) {
                        strEthnicO = result.getEthnic().toString();
                    }
                    if(result.getIdNumber()!=null) {
                        strNumberO = result.getIdNumber().toString();
                    }
                    if(result.getAddress()!=null) {
                        strAddressO = result.getAddress().toString();
                    }
                    // Missing values fall back to "", so an unread field clears the form field.
                    // Setting the ID text fires TextChange but not the focus listener, so the
                    // registration check waits until the field loses focus.
                    edit_Name.setText(strNameO);
                    edit_IDNumber.setText(strNumberO);
                }
            }

            @Override
            public void onError(OCRError error) {
                Toast.makeText(IDent_Driver_Activity.this, "识别出错,请查看log错误代码", Toast.LENGTH_SHORT).show();
                Log.d("MainActivity", "onError: "+error.getMessage());
            }
        });
    }
    /**
     * Authenticates the OCR SDK with the key pair passed last. On success it goes on to
     * initLicense; on failure it posts a toast through runOnUiThread.
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                initLicense();
                Log.d("MainActivity", "onResult");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("wei","初始化认证成功");
                    }
                });
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.e("MainActivity", "onError: "+error.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IDent_Driver_Activity.this, "初始化认证失败,请检查 key", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Needed because the scan intent sets nativeEnableManual, which leaves initialising the native
     * model to CameraNativeHelper.init here, using the license obtained after authentication.
     */
    private void initLicense() {
        CameraNativeHelper.init(this, OCR.getInstance().getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10, 11 and 12 get readable messages for so-loading failure,
                        // quality-control token failure and local quality control; any other code
                        // is logged as its number.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("wei","本地质量控制初始化错误，错误原因： " + msg);
                            }
                        });
                    }
                });
    }

    /**
     * 个人信息：从服务器获取，显示数据
     */
    private void getDataForService() {
        // Loads the stored member record, fills the form and image slots from it, then decides per
        // launch mode which parts may be edited. It only starts the request; everything below runs
        // in the reply.
        HttpUtils httpUtils = new HttpUtils();
        // The current time in milliseconds is added as a query parameter, so each request URL is
        // unique.
        String stamp = "?timstrap="+String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.ssServerIP + "member/getMemberInfo.do"+stamp;
        JSONObject sendArgs = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            // The session id goes both as a query parameter and as a header; an empty JSON entity
            // is also attached to the GET.
            params.addQueryStringParameter("sessionid", ssionID);
            params.addHeader("sessionid", ssionID);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity;
            entity = new StringEntity(sendArgs.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.d("wei数据", sendArgs.toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-"
                                    + getRequestUrl());

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("____个人信息", responseInfo.result);
                            try {
                                // 得到信息
                                JSONObject json = new JSONObject(responseInfo.result);

                                String jsonString = responseInfo.result;
                                Gson gson = new Gson();
                                // Gson fills MemUserBean; code is a string converted with
                                // Integer.parseInt. The JSONObject parsed just above makes a
                                // non-JSON body end in the JSONException handler.
                                muBean=gson.fromJson(jsonString, MemUserBean.class);

                                int code = Integer.parseInt(muBean.code);
                                String message = muBean.message;
                                // On success, the text fields and the ID-back, hand-held and
                                // driving-licence images are filled from mbrUser, and their URLs
                                // are stored so submitCheckID can send them without a new upload.
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    Log.i("weissss", "成功");
                                    tv_city.setText(muBean.data.mbrUser.getCity());
                                    edit_Name.setText(muBean.data.mbrUser.getMbrName());
                                    edit_IDNumber.setText(muBean.data.mbrUser.getIdNo());
                                    et_userPhone.setText(muBean.data.mbrUser.getMbrPhone());
                                    et_email.setText(muBean.data.mbrUser.getMbrEmail());
                                    EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardBack(), iv_ID_fan, HttpUrls.options);
                                    fan_imageURL=muBean.data.mbrUser.getIdCardBack();

                                    EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardHolding(), iv_ID_hand, HttpUrls.options);
                                    hand_imageURL=muBean.data.mbrUser.getIdCardHolding();

                                    EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getDriverLicense(), iv_ID_jiashiz, HttpUrls.options);
                                    jiashiz_imageURL=muBean.data.mbrUser.getDriverLicense();

                                    // The legal-person front URL is taken from getIdCardHolding,
                                    // the same value just stored in hand_imageURL; licence and
                                    // road-permit URLs come from their own getters.
                                    zheng_imageURL = muBean.data.mbrUser.getIdCardHolding();
                                    license_imageURL=muBean.data.mbrUser.getBisLicensePic();
                                    dlys_imageURL=muBean.data.mbrUser.getRoadTransportPermit();

                                    // For "upFleet" and "checkerror" the licence and legal-person
                                    // front images are not shown here; "checkerror" shows them
                                    // again further down for a fleet member.
                                    if(!"upFleet".equals(isClass) && !"checkerror".equals(isClass)) {
                                        EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getBisLicensePic(), iv_license, HttpUrls.options);
                                        EtrapalApplication.imageLoader.displayImage(zheng_imageURL, iv_ID_zheng, HttpUrls.options);
                                    }

                                    //升级车队时回显上传的营业执照和法人身份证正面
                                    if("-1".equals(muBean.data.mbrUser.getIsUpgrade())){//是否升级车队
                                        // When getIsUpgrade is "-1", the company slots are shown
                                        // and their images and URLs are replaced by the
                                        // legalPersonCardFront and bisLicensePic values inside the
                                        // upgradeInfo JSON string. A missing key throws
                                        // JSONException, which skips every step after it,
                                        // including the edit rules below.
                                        layout_lcense.setVisibility(View.VISIBLE);
                                        layout_ID_zheng.setVisibility(View.VISIBLE);
                                        layout_companyInfo.setVisibility(View.VISIBLE);
                                        tv_userPhone.setText("法人手机号");
                                        et_userPhone.setHint("请输入公司法人手机号码");
                                        String stringObj = muBean.data.mbrUser.getUpgradeInfo();
                                        JSONObject jsonObj = new JSONObject(stringObj);//参数是字符串类型的JSON对象
                                        String text = jsonObj.getString("legalPersonCardFront");//根据key获取字符串类型的值
                                        String text1 = jsonObj.getString("bisLicensePic");//根据key获取字符串类型的值
                                            EtrapalApplication.imageLoader.displayImage(text1, iv_license, HttpUrls.options);
                                            EtrapalApplication.imageLoader.displayImage(text, iv_ID_zheng, HttpUrls.options);
                                            license_imageURL = text1;
                                            zheng_imageURL = text;
                                        tv_authFailedReason.setText("失败原因："+muBean.data.mbrUser.getAuthFailedReason());
                                    }

                                    // After a failed check: authStatus "1" or "2" locks every
                                    // input and hides submit; any other status unlocks them. A
                                    // fleet member (mbrType "2") is then switched to the fleet
                                    // layout, with company fields and images restored.
                                    if("checkerror".equals(isClass)){
                                        if("2".equals(muBean.data.mbrUser.getAuthStatus()) || "1".equals(muBean.data.mbrUser.getAuthStatus())){//不可编辑
                                            btn_checkID.setVisibility(View.GONE);
                                            btn_Type_cheDui.setEnabled(false);
                                            btn_Type_siJi.setEnabled(false);
                                            layout_city.setEnabled(false);

                                            edit_Name.setEnabled(false);
                                            edit_IDNumber.setEnabled(false);
                                            iv_ID_zheng.setEnabled(false);
                                            iv_ID_fan.setEnabled(false);
                                            iv_ID_hand.setEnabled(false);
                                            iv_ID_jiashiz.setEnabled(false);
                                            iv_license.setEnabled(false);
                                            iv_dlys.setEnabled(false);
                                        }else{//则显示再次提交bar
                                            btn_checkID.setVisibility(View.VISIBLE);
                                            btn_Type_cheDui.setEnabled(true);
                                            btn_Type_siJi.setEnabled(true);
                                            layout_city.setEnabled(true);

                                            edit_Name.setEnabled(true);
                                            edit_IDNumber.setEnabled(true);
                                            iv_ID_zheng.setEnabled(true);
                                            iv_ID_fan.setEnabled(true);
                                            iv_ID_hand.setEnabled(true);
                                            iv_ID_jiashiz.setEnabled(true);
                                            iv_license.setEnabled(true);
                                            iv_dlys.setEnabled(true);
                                            //根据mbrType判断是车队还是司机
                                            if("2".equals(muBean.data.mbrUser.getMbrType())){
                                                // Both DriverOrCar and mbrType are set, so the focus
                                                // checks and submit treat the form as a fleet from
                                                // here on.
                                                DriverOrCar="2";
                                                mbrType="2";
                                                btn_Type_siJi.setBackgroundResource(R.mipmap.check_button_hei);
                                                btn_Type_siJi.setTextColor(getResources().getColor(R.color.col444));
                                                btn_Type_cheDui.setBackgroundResource(R.mipmap.button_ixo_hui);
                                                btn_Type_cheDui.setTextColor(getResources().getColor(R.color.col149));
                                                layout_ID_jiashiz.setVisibility(View.GONE);
                                                layout_ID_hand.setVisibility(View.GONE);
                                                layout_lcense.setVisibility(View.VISIBLE);
                                                layout_ID_zheng.setVisibility(View.VISIBLE);
                                                layout_companyInfo.setVisibility(View.VISIBLE);
                                                layout_TopDlys.setVisibility(View.VISIBLE);
                                                tv_userPhone.setText("法人手机号");
                                                tv_identName.setText("法人姓名");
                                                tv_identIDCode.setText("法人身份证号");
                                                et_USCC_Code.setText(muBean.data.mbrUser.getBisLicenseNo());
                                                et_businessName.setText(muBean.data.mbrUser.getBusinessName());
                                                et_companyAddress.setText(muBean.data.mbrUser.getContactAddr());
                                                et_ContactPhone.setText(muBean.data.mbrUser.getContactPhone());

                                                EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getBisLicensePic(), iv_license, HttpUrls.options);
                                                EtrapalApplication.imageLoader.displayImage(zheng_imageURL, iv_ID_zheng, HttpUrls.options);
                                                EtrapalApplication.imageLoader.displayImage(dlys_imageURL, iv_dlys, HttpUrls.options);
                                            }
                                        }
                                    }else if("upFleeting".equals(isClass)){//认证成功的司机重新提交车队
                                        // Upgrade in progress: getIsUpgrade "2" or "3" locks the
                                        // inputs and hides submit; any other value lets the
                                        // upgrade be sent again.
                                        if("2".equals(muBean.data.mbrUser.getIsUpgrade()) || "3".equals(muBean.data.mbrUser.getIsUpgrade())){//升级审核中，不可编辑
                                            btn_checkID.setVisibility(View.GONE);
                                            layout_city.setEnabled(false);

                                            edit_Name.setEnabled(false);
                                            edit_IDNumber.setEnabled(false);
                                            iv_ID_zheng.setEnabled(false);
                                            iv_ID_fan.setEnabled(false);
                                            iv_ID_hand.setEnabled(false);
                                            iv_ID_jiashiz.setEnabled(false);
                                            iv_license.setEnabled(false);
                                        }else{//可再次提交升级公司
                                            btn_checkID.setVisibility(View.VISIBLE);
                                            btn_Type_cheDui.setEnabled(true);
                                            btn_Type_siJi.setEnabled(true);
                                            layout_city.setEnabled(true);

                                            edit_Name.setEnabled(true);
                                            edit_IDNumber.setEnabled(true);
                                            iv_ID_zheng.setEnabled(true);
                                            iv_ID_fan.setEnabled(true);
                                            iv_ID_hand.setEnabled(true);
                                            iv_ID_jiashiz.setEnabled(true);
                                            iv_license.setEnabled(true);
                                        }
                                    }else if("upFleet".equals(isClass) ){//升级公司
                                        // "upFleet" always unlocks every input and shows submit.
                                        btn_checkID.setVisibility(View.VISIBLE);
                                        btn_Type_cheDui.setEnabled(true);
                                        btn_Type_siJi.setEnabled(true);
                                        layout_city.setEnabled(true);

                                        edit_Name.setEnabled(true);
                                        edit_IDNumber.setEnabled(true);
                                        iv_ID_zheng.setEnabled(true);
                                        iv_ID_fan.setEnabled(true);
                                        iv_ID_hand.setEnabled(true);
                                        iv_ID_jiashiz.setEnabled(true);
                                        iv_license.setEnabled(true);
                                        iv_dlys.setEnabled(true);
                                    }else{//其他情况只显示，不可编辑
                                        // Every other mode, including "checking", is read-only,
                                        // and the visible slots follow the stored member type: "1"
                                        // shows the driver slots, anything else the fleet slots.
                                        btn_checkID.setVisibility(View.GONE);
                                        layout_city.setEnabled(false);

                                        edit_Name.setEnabled(false);
                                        edit_IDNumber.setEnabled(false);
                                        iv_ID_zheng.setEnabled(false);
                                        iv_ID_fan.setEnabled(false);
                                        iv_ID_hand.setEnabled(false);
                                        iv_ID_jiashiz.setEnabled(false);
                                        iv_license.setEnabled(false);
                                        iv_dlys.setEnabled(false);
                                        if("1".equals(muBean.data.mbrUser.getMbrType())){
                                            layout_ID_jiashiz.setVisibility(View.VISIBLE);
                                            layout_ID_hand.setVisibility(View.VISIBLE);
                                            layout_lcense.setVisibility(View.GONE);
                                            layout_ID_zheng.setVisibility(View.GONE);
                                            layout_companyInfo.setVisibility(View.GONE);
                                            layout_TopDlys.setVisibility(View.GONE);
                                        }else{
                                            layout_ID_jiashiz.setVisibility(View.GONE);
                                            layout_ID_hand.setVisibility(View.GONE);
                                            layout_lcense.setVisibility(View.VISIBLE);
                                            layout_ID_zheng.setVisibility(View.VISIBLE);
                                            layout_companyInfo.setVisibility(View.VISIBLE);
                                            layout_TopDlys.setVisibility(View.VISIBLE);
                                            tv_userPhone.setText("法人手机号");
                                            et_userPhone.setHint("请输入公司法人手机号码");
                                        }
                                    }
                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    Utils.showCenterToast(IDent_Driver_Activity.this, "" + message);
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(IDent_Driver_Activity.this, message);
                                } else {
                                    Utils.showCenterToast(IDent_Driver_Activity.this, "" + message);
                                }
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                    }
                                }, 200);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // A transport failure only shows a toast; the form keeps whatever values
                        // onCreate set.
                        @Override
                        public void onFailure(HttpException e, String errorInfo) {
                            Toast.makeText(IDent_Driver_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 地址列表
     *
     */
    class addressListAdapter extends BaseAdapter {

        /**
         * Backed by the shared mdata list, so a new adapter is attached each time a reply replaces
         * it.
         */
        @Override
        public int getCount() {
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //填充
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled through ViewHolder tags; a new row is inflated only when no
            // convertView is supplied.
            ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = View.inflate(IDent_Driver_Activity.this,R.layout.address_item, null);
                holder.tv_address_py=(TextView) convertView.findViewById(R.id.tv_address_py);
                holder.tv_address_item=(TextView) convertView.findViewById(R.id.tv_address_item);
                holder.tv_address_Id=(TextView) convertView.findViewById(R.id.tv_address_Id);
                holder.iv_address_g=(ImageView) convertView.findViewById(R.id.iv_address_g);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //填充
            holder.tv_address_py.setText(mdata.get(position).getPinyin());
            // The id goes into the hidden tv_address_Id view, and the item click handler reads it
            // back as strId.
            holder.tv_address_item.setText(mdata.get(position).getName());
            holder.tv_address_Id.setText(mdata.get(position).getId());

            //已选中的省市县变色
            String strSheng = tv_sheng.getText().toString();
            // A row is highlighted when its name equals any of the three labels, whatever the
            // level being shown.
            String strShiqu = tv_shiqu.getText().toString();
            String strXian = tv_xian.getText().toString();
            if(strSheng.equals((mdata.get(position)).getName())){
                holder.iv_address_g.setVisibility(ImageView.VISIBLE);
                holder.tv_address_item.setTextColor(getResources().getColor(R.color.loginTextl));
                //区分市级
            }else if(strShiqu.equals((mdata.get(position)).getName())){
                holder.iv_address_g.setVisibility(ImageView.VISIBLE);
                holder.tv_address_item.setTextColor(getResources().getColor(R.color.loginTextl));
            }
            else if(strXian.equals((mdata.get(position)).getName())){
                holder.iv_address_g.setVisibility(ImageView.VISIBLE);
                holder.tv_address_item.setTextColor(getResources().getColor(R.color.loginTextl));
            }
            else{
                // The reset branch is needed because recycled rows keep the tick and colour of the
                // row they showed before.
                holder.iv_address_g.setVisibility(ImageView.GONE);
                holder.tv_address_item.setTextColor(getResources().getColor(R.color.col333));
            }
            return convertView;
        }

    }
    /**
     * Caches the four row views found in getView so recycled rows skip findViewById.
     */
    class ViewHolder {
        //城市列表项
        TextView tv_address_py;
        TextView tv_address_item;
        TextView tv_address_Id;
        ImageView iv_address_g;
    }
    /*
   * 监听popwindow消失
   */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Shared by every popup in this class, so each close restores full window alpha after
         * backgroundAlpha dimmed it to 0.4.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(IDent_Driver_Activity.this, 1f);// 设置背景透明度
        }
    }
    /**
     * Watches the ID number field only to toggle the clear icon; the registration check runs from
     * the focus listener, not from here.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged",s.toString());
            // The three tests reduce to "text is not empty": non-empty shows iv_delID and empty
            // hides it.
            if(null!=s.toString()  && !"".equals(s.toString()) && s.toString().length()>0){
                iv_delID.setVisibility(View.VISIBLE);
            }else{
                iv_delID.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged",s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged",s.toString());
        }
    }
}
