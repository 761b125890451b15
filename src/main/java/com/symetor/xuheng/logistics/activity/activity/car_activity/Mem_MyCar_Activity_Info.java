/*
 * Shows the details of one member vehicle whose id arrives in the launching Intent, loaded from
 * the server and rendered into text views, status icons and document thumbnails. onCreate reads
 * the session id, user id and a relevance flag from shared preferences, binds the views in
 * initView, then getDataForService sends a GET request. Its callback fills the views and stores
 * the picture URLs and status strings in fields. The thumbnail click handler reads those fields to
 * open a full-screen image, and the delete and re-check buttons read them to choose a blocking
 * popup, a confirmation popup leading to deleteCarForService, or the AddCar_Activity screen. All
 * popups share one PopupWindow field and dim the activity window until they are dismissed.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CarBean;
import com.symetor.xuheng.logistics.activity.bean.MyCarInfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thumbnail clicks go to this class's own onClick, while the delete and re-check buttons get their
 * own anonymous listeners in initView.
 */
public class Mem_MyCar_Activity_Info extends BaseActivity implements OnClickListener {
    /**
     * VARIABLES
     */
    private ImageView iv_carState, iv_vehPic, iv_vehPic_list, iv_bisInsPic, iv_affiliatedAgreementPic, iv_operationCertificatePic, iv_compInsPic, iv_isOtherVeh;
    /**
     * Status badge whose drawable is picked in the detail callback from the auth status, vehicle
     * status and bis status strings.
     */
    private ImageView iv_isStatus;
    private Button btn_deleteCar;//删除
    private Button btn_againCheck;//重新认证
    private TextView tv_vehNo;//车牌号
    private TextView tv_vehBrand;//品牌型号
    private TextView tv_vehModel;//颜色
    private TextView tv_approvedLoad;//核载
    private TextView tv_compInsOvertime;//交强险
    private TextView tv_bisInsOvertime;//商业险
    private TextView tv_authFailedReason;//认证失败原因
    private TextView tv_frozenContent;//显示冻结原因
    private LinearLayout layout_frozen;//是否显示冻结信息
    /**
     * HTML fragment placed before the colour and load values, so that Html.fromHtml draws a grey
     * bar separator ahead of each value.
     */
    private String vLine = "<font color='#979797'>| </font>";
    /**
     * Picture URLs and the car id; the URLs stay null until a successful detail response fills
     * them. straffiliatedAgreementPic actually receives the driving-licence picture URL.
     */
    private String strcarId, straffiliatedAgreementPic, strvehPic, strbisInsPic, strcompInsPic, stroperationCertificatePic;
    private String strauthFailedReason, strFreezeReason;
    /**
     * Status strings compared against literals such as "0" to "3". The comparisons call equals on
     * the literal, so null before the response arrives matches no branch. A delete tap before
     * loading therefore falls through to the confirmation popup.
     */
    private String strUserId,strvehAuthStatus,strvehStatus;
    private String sessionid;
    private String strbisStatus, strbisInsOvertime, strcompInsOvertime;
    /**
     * Replaced on every detail response; the delete response goes into carBean instead.
     */
    private MyCarInfoBean myCarInfoBean;
    private CarBean carBean;
    /**
     * Read once in onCreate with a default of false; when true, both buttons show only the binding
     * popup and never reach the status checks.
     */
    private boolean bolIsRelevance;

    /**
     * Shared by all three popup builders, and each call overwrites it. The listeners inside a
     * popup read this field at click time, so they dismiss whichever window was created most
     * recently.
     */
    private PopupWindow window;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        tvCenter.setText("车辆详情");
        // The session id is sent by the detail request as both a query parameter and a header, and
        // by the delete request as a header only.
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        strUserId = SharedPreferanceUtils.getString(this, Constant.USERID);
        bolIsRelevance = SharedPreferanceUtils.getBoolean(this, Constant.ISRELEVANCE, false);
        // getExtras() must be non-null and must contain "carId"; starting this activity without
        // extras makes this line throw a NullPointerException.
        strcarId = getIntent().getExtras().getString("carId");

        // Views must be bound before the request is sent, because the response callback writes
        // straight into these fields.
        initView();

        getDataForService();
    }

    /**
     * Finds every view used by the callback and the popups, and wires the thumbnail and button
     * listeners. iv_vehPic and iv_isOtherVeh get no click listener.
     */
    private void initView() {
        layout_frozen = (LinearLayout) findViewById(R.id.layout_frozen);
        tv_frozenContent = (TextView) findViewById(R.id.tv_frozenContent);
        btn_againCheck = (Button) findViewById(R.id.btn_againCheck);
        iv_carState = (ImageView) findViewById(R.id.iv_carState);
        tv_vehNo = (TextView) findViewById(R.id.tv_vehNo);
        tv_vehBrand = (TextView) findViewById(R.id.tv_vehBrand);
        tv_vehModel = (TextView) findViewById(R.id.tv_vehModel);
        tv_approvedLoad = (TextView) findViewById(R.id.tv_approvedLoad);
        tv_compInsOvertime = (TextView) findViewById(R.id.tv_compInsOvertime);
        tv_bisInsOvertime = (TextView) findViewById(R.id.tv_bisInsOvertime);
        tv_authFailedReason = (TextView) findViewById(R.id.tv_authFailedReason);
        iv_isOtherVeh = (ImageView) findViewById(R.id.iv_isOtherVeh);
        iv_vehPic = (ImageView) findViewById(R.id.iv_vehPic);
        iv_isStatus = (ImageView) findViewById(R.id.iv_isStatus);
        iv_affiliatedAgreementPic = (ImageView) findViewById(R.id.iv_affiliatedAgreementPic);
        iv_affiliatedAgreementPic.setOnClickListener(this);
        iv_operationCertificatePic = (ImageView) findViewById(R.id.iv_operationCertificatePic);
        iv_operationCertificatePic.setOnClickListener(this);
        iv_vehPic_list = (ImageView) findViewById(R.id.iv_vehPic_list);
        iv_vehPic_list.setOnClickListener(this);
        iv_bisInsPic = (ImageView) findViewById(R.id.iv_bisInsPic);
        iv_bisInsPic.setOnClickListener(this);
        iv_compInsPic = (ImageView) findViewById(R.id.iv_compInsPic);
        iv_compInsPic.setOnClickListener(this);
        btn_deleteCar = (Button) findViewById(R.id.btn_deleteCar);
        btn_deleteCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: binding flag, then frozen status, then auth status. For
                // example, with strvehStatus "0" and strvehAuthStatus "1", the frozen message wins
                // because it is tested first. Only when neither matches does the confirmation
                // popup open.
                if (bolIsRelevance) {
                    diaLogBindingStatusPopupwindow("del");
                }else {
                    if ("0".equals(strvehStatus)){
                        popResultPopupwindow("车辆冻结中，不能删除");
                    }else if ("1".equals(strvehAuthStatus)){
                        popResultPopupwindow("车辆审核中，不能删除");
                    }else {
                        delOrderPopupwindow();
                    }
                }
            }
        });
        btn_againCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not bound, passes "checkAgain" under the key addType together with the
                // current car id to AddCar_Activity. This activity stays open underneath it.
                if (bolIsRelevance) {
                    diaLogBindingStatusPopupwindow("postAgain");
                }else {
                    Intent intent = new Intent(Mem_MyCar_Activity_Info.this, AddCar_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("addType", "checkAgain");
                    bundle.putString("carId", strcarId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    //点击放大图片
    public static void fullScreen(Context context, Object s) {

        // Builds a full-screen dialog holding one ImageView, and tapping the image dismisses it.
        // The source is typed Object so that any model Glide accepts can be passed, here URL
        // strings from the detail response.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Glide loads asynchronously into the view, so the dialog can appear before the image has
        // arrived.
        Glide.with(context).load(s).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click, then the ids below are matched; ids
        // not listed do nothing here.
        super.onClick(v);
        switch (v.getId()) {

            // Each thumbnail opens the URL stored for it by the detail callback. This thumbnail
            // shows the value taken from getDrivingLicensePic.
            case R.id.iv_affiliatedAgreementPic:
                fullScreen(this, straffiliatedAgreementPic);
                break;
            case R.id.iv_vehPic_list:
                fullScreen(this, strvehPic);
                break;
            case R.id.iv_bisInsPic:
                fullScreen(this, strbisInsPic);
                break;
            case R.id.iv_compInsPic:
                fullScreen(this, strcompInsPic);
                break;
            case R.id.iv_operationCertificatePic:
                fullScreen(this, stroperationCertificatePic);
                break;

        }
    }



    /**
     * 根据车辆id获取车辆详情
     */
    private void getDataForService() {
        // Fetches the vehicle details by car id and, on a success code, fills every text view,
        // badge, thumbnail and button visibility on the screen.
        HttpUtils httpUtils = new HttpUtils();
        // Appends the current time in milliseconds as a query parameter, so that each request URL
        // differs from the last.
        String strs = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        final String serviceName = HttpUrls.ssServerIP + "vehicle/getMbrVehicleDetails.do" + strs;
        // An empty JSON object is sent as the body, while the real parameters travel in the query
        // string.
        JSONObject jsonObjectStr = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", sessionid);
            params.addQueryStringParameter("id", strcarId);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(jsonObjectStr.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("wei数据", jsonObjectStr.toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, serviceName, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // the full request url carries the session id, so only the base url is logged
                            Log.i("wei", "*--------------------" + serviceName);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("wei", "back:" + responseInfo.result);
                            try {
                                String jsonStr = null;
                                // Parsing into a JSONObject first means malformed JSON throws a
                                // JSONException before Gson runs. The catch below then only prints
                                // it, so the views keep their layout defaults.
                                JSONObject jsonAll = new JSONObject(responseInfo.result);
                                jsonStr = responseInfo.result;
                                Gson gson = new Gson();
                                myCarInfoBean = gson.fromJson(jsonStr, MyCarInfoBean.class);
                                int code = Integer.parseInt(myCarInfoBean.code);
                                String message = myCarInfoBean.message;

                                // Only the success code updates the screen. The error code and any
                                // unknown code show the server message as a toast, and the login
                                // code opens the base class's login dialog.
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    //审核中,审核通过,审核失败
                                     strvehAuthStatus = myCarInfoBean.data.getVehAuthStatus();
                                    //冻结
                                     strvehStatus = myCarInfoBean.data.getVehStatus();
                                    //绑定审核状态
                                    strbisStatus = myCarInfoBean.data.getBisStatus();

                                    strauthFailedReason = myCarInfoBean.data.getAuthFailedReason();
                                    strFreezeReason = myCarInfoBean.data.getFreezeReason();
                                    // These read the same getters as the fields above; the local
                                    // copies are used only for choosing the reason text.
                                    String vehAuthStatus = myCarInfoBean.data.getVehAuthStatus();
                                    String vFreeze = myCarInfoBean.data.getVehStatus();

                                    Log.d("_____",vehAuthStatus +"==="+vFreeze);

                                    // Chooses the reason text. Status "3" with a non-frozen
                                    // vehicle shows the auth failure reason, and a frozen vehicle
                                    // ("0") shows the freeze reason whatever its auth status. For
                                    // example, "3" with "0" shows the freeze reason. Any other
                                    // case hides the text.
                                    if ("3".equals(vehAuthStatus) && !"0".equals(vFreeze) ){
                                        tv_authFailedReason.setVisibility(View.VISIBLE);
                                        tv_authFailedReason.setText("" + strauthFailedReason);
                                    }else if("0".equals(vFreeze)) {
                                        tv_authFailedReason.setVisibility(View.VISIBLE);
                                        layout_frozen.setVisibility(View.GONE);
                                        tv_frozenContent.setText(strFreezeReason);
                                        tv_authFailedReason.setText("" + strFreezeReason);
                                    }else {
                                        tv_authFailedReason.setVisibility(View.GONE);
                                    }

                                    tv_vehNo.setText(myCarInfoBean.data.getVehNo());

                                    String strVehBrand = myCarInfoBean.data.getVehBrand();
                                    String strVeColor = myCarInfoBean.data.getLicensePlateColer();
                                    String strApprovedLoad = myCarInfoBean.data.getApprovedLoad();

                                    // An empty or null brand shows a dash placeholder. Testing
                                    // "".equals first keeps the check null-safe.
                                    if ("".equals(strVehBrand) || strVehBrand == null) {
                                        tv_vehBrand.setText(" ——");
                                    }else {
                                        tv_vehBrand.setText(strVehBrand);
                                    }

                                    // An empty or null colour clears the text; otherwise the grey
                                    // bar and the colour are rendered through Html.fromHtml.
                                    if ("".equals(strVeColor) || strVeColor == null) {
                                        tv_vehModel.setText("");
                                    }else {
                                        tv_vehModel.setText(Html.fromHtml(vLine + strVeColor));
                                    }

                                    // Load is set only when present; for example "10" renders as
                                    // the grey bar followed by "10吨". When it is missing, the view
                                    // keeps its layout text.
                                    if (!"".equals(strApprovedLoad) && strApprovedLoad != null) {
                                        tv_approvedLoad.setText(Html.fromHtml(vLine + strApprovedLoad + "吨"));
                                    }
                                    // 判断车辆是否为其他人所绑定
                                    if ("1".equals(myCarInfoBean.data.getIsOtherVeh())) {
                                        // A value of "1" shows the marker for a vehicle bound by
                                        // someone else; any other value hides it.
                                        iv_isOtherVeh.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_isOtherVeh.setVisibility(View.GONE);
                                    }

                                    // The first matching branch wins. Frozen is tested before
                                    // failed, so a frozen car whose auth status is "3" gets the
                                    // frozen badge. Auth "2" shares one icon for bis status "1"
                                    // and "2". Any other combination leaves the badge background
                                    // unchanged.
                                    if ("1".equals(strvehAuthStatus) && "1".equals(strvehStatus)) {
                                        iv_isStatus.setBackgroundResource(R.mipmap.car_status_sh_ico);
                                    } else if ("0".equals(strvehStatus)){
                                        iv_isStatus.setBackgroundResource(R.mipmap.car_status_frozen);
                                    } else if ("3".equals(strvehAuthStatus)){ //认证失败
                                        iv_isStatus.setBackgroundResource(R.mipmap.car_status_errer);
                                    } else if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "1".equals(strbisStatus)) {
                                        iv_isStatus.setBackgroundResource(R.mipmap.car_status_ys_ico);
                                    } else if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "2".equals(strbisStatus)) {
                                        iv_isStatus.setBackgroundResource(R.mipmap.car_status_ys_ico);
                                    }

                                    // Insurance expiry strings are shown exactly as the server
                                    // sends them.
                                    tv_compInsOvertime.setText(myCarInfoBean.data.getCompInsOvertime());
                                    tv_bisInsOvertime.setText(myCarInfoBean.data.getBisInsOvertime());

                                    // Stores the URLs for the full-screen viewer, then loads each
                                    // thumbnail through the application-wide image loader with the
                                    // shared display options.
                                    straffiliatedAgreementPic = myCarInfoBean.data.getDrivingLicensePic();
                                    strbisInsPic = myCarInfoBean.data.getBisInsPic();
                                    strcompInsPic = myCarInfoBean.data.getCompInsPic();
                                    stroperationCertificatePic = myCarInfoBean.data.getOperationCertificatePic();
                                    strvehPic = myCarInfoBean.data.getVehPic();
                                    EtrapalApplication.imageLoader.displayImage(
                                            myCarInfoBean.data.getDrivingLicensePic(), iv_affiliatedAgreementPic, HttpUrls.options);
                                    EtrapalApplication.imageLoader.displayImage(
                                            myCarInfoBean.data.getOperationCertificatePic(), iv_operationCertificatePic, HttpUrls.options);
                                    EtrapalApplication.imageLoader.displayImage(
                                            myCarInfoBean.data.getVehPic(), iv_vehPic_list, HttpUrls.options);
                                    EtrapalApplication.imageLoader.displayImage(
                                            myCarInfoBean.data.getBisInsPic(), iv_bisInsPic, HttpUrls.options);
                                    EtrapalApplication.imageLoader.displayImage(
                                            myCarInfoBean.data.getCompInsPic(), iv_compInsPic, HttpUrls.options);


                                    // Mirrors the badge chain, but only the failed branch changes
                                    // buttons: it shows re-check and hides delete. Unlike the
                                    // badge, an unmatched combination hides the state image
                                    // entirely.
                                    if ("1".equals(strvehAuthStatus) && "1".equals(strvehStatus)) {
                                        iv_carState.setBackgroundResource(R.mipmap.car_state_ing);//审核中
                                    } else if ("0".equals(strvehStatus)){
                                        iv_carState.setBackgroundResource(R.mipmap.car_state_frozen);
                                    } else if ("3".equals(strvehAuthStatus)){ //认证失败
                                        iv_carState.setBackgroundResource(R.mipmap.car_state_lose);
                                        btn_againCheck.setVisibility(View.VISIBLE);
                                        btn_deleteCar.setVisibility(View.GONE);
                                    } else if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "1".equals(strbisStatus)) {
                                        iv_carState.setBackgroundResource(R.mipmap.car_start_sying);
                                    } else if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "2".equals(strbisStatus)) {
                                        iv_carState.setBackgroundResource(R.mipmap.car_start_sying);
                                    } else {
                                        iv_carState.setVisibility(View.GONE);
                                    }

                                    // 如果不是本人绑定的车辆则不能删除车辆
                                    if ("1".equals(myCarInfoBean.data.getIsOtherVeh()) && !strUserId.equals(myCarInfoBean.data.getMbrId())) {
                                        // Delete is hidden when the car is marked as another's and
                                        // its member id differs from the stored user id. This runs
                                        // after the state chain, so it can also hide delete on a
                                        // failed car.
                                        btn_deleteCar.setVisibility(View.GONE);
                                    }

                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    // The server message is shown as given; concatenating it with
                                    // "" turns a null message into the text "null" rather than
                                    // throwing.
                                    Utils.showCenterToast(Mem_MyCar_Activity_Info.this, message + "");
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    // atDialog comes from BaseActivity and receives the server
                                    // message for the login-code case.
                                    atDialog.myDiaLog(Mem_MyCar_Activity_Info.this, message);
                                } else {
                                    Utils.showCenterToast(Mem_MyCar_Activity_Info.this, message + "");
                                }

                                Handler _handler = new Handler();
                                _handler.postDelayed(new Runnable() {
                                    public void run() {
                                    }

                                }, 200);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Network or HTTP failures show a fixed long toast and leave the
                            // screen as laid out.
                            Toast.makeText(Mem_MyCar_Activity_Info.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 删除车辆
     */
    public void delOrderPopupwindow() {

        // Builds the two-button delete confirmation popup. Confirming calls deleteCarForService
        // with the current car id, and cancel or close only dismisses.
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.pop_dialog, null);

        TextView tv_pop_close = (TextView) popupView.findViewById(R.id.tv_pop_close);

        TextView tv_textOne = (TextView)  popupView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView)  popupView.findViewById(R.id.tv_textTwo);
        tv_textOne.setText("确认要删除车辆");
        tv_textTwo.setVisibility(View.GONE);


        LinearLayout layout_forLeft = (LinearLayout) popupView.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) popupView.findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) popupView.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) popupView.findViewById(R.id.tv_textTrue);
        tv_textCancel.setText("取消");
        tv_textTrue.setText("确定");

        // Only the width is used: the popup is 65% of the display width, e.g. 1080 px gives 702
        // px. Its height comes from Constant.POP_HEIGHT_ONELINE.
        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();

        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        window = new PopupWindow(popupView,w * 65 / 100, Constant.POP_HEIGHT_ONELINE);

        window.setAnimationStyle(R.style.PopupAnimation);//设置窗口显示的动画效果
        window.setClippingEnabled(true);
        // 重置背景，
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Being focusable and outside-touchable lets a tap outside dismiss the popup, which also
        // fires the dismiss listener that undims the window.
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);
        // Dims the activity window before showing; poponDismissListener restores full opacity
        // however the popup is closed.
        backgroundAlpha(Mem_MyCar_Activity_Info.this, 0.4f);

        //设置pop关闭监听，用于改变背景透明度
        window.setOnDismissListener(new poponDismissListener());
        // This call replaces the ColorDrawable set above, so the popup ends up with the
        // pop_yuan_style background.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        tv_pop_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Left area acts as cancel and only dismisses.
        layout_forLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Right area confirms. The request is asynchronous, so the popup closes right away and the
        // result arrives later as a toast, a popup or finish().
        layout_forRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除车辆
                deleteCarForService(strcarId);
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    /**
     * 删除车辆
     */
    private void deleteCarForService(String strcarId) {
        // Sends a POST whose JSON body is {"id": carId} with the session id header. The parameter
        // shadows the field of the same name, so the value passed in is the one sent.
        HttpUtils httpUtils = new HttpUtils();
        final String serviceName = HttpUrls.ssServerIP + "member/deleteMbrVeh.do";
        JSONObject jsonObjectStr = new JSONObject();
        Log.i("wei_____d___", strcarId);
        try {
            RequestParams params = new RequestParams();

            // put can throw a JSONException; the outer catch only prints it, and then no request
            // is sent.
            jsonObjectStr.put("id", strcarId);

            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(jsonObjectStr.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.d("wei数据", jsonObjectStr.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, serviceName, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Logs the full request URL; unlike the detail request, this one
                            // carries no session id in the query string.
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("删除车辆json:", responseInfo.result);
                            try {
                                String jsonStr = null;
                                JSONObject jsonAll = new JSONObject(responseInfo.result);
                                jsonStr = responseInfo.result;
                                Gson gson = new Gson();
                                carBean = gson.fromJson(jsonStr, CarBean.class);
                                int code = Integer.parseInt(carBean.code);
                                String message = carBean.message;

                                // On success shows a toast and finishes, returning to the previous
                                // screen.
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    Utils.showCenterToast(Mem_MyCar_Activity_Info.this, "操作成功");
                                    finish();
                                } else if (code == Constant.INT_ORDER_ONTFINISH) {
                                    popResultPopupwindow(message);
                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    Utils.showCenterToast(Mem_MyCar_Activity_Info.this, message + "");
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(Mem_MyCar_Activity_Info.this, message);
                                } else {
                                    Utils.showCenterToast(Mem_MyCar_Activity_Info.this, message + "");
                                }

                                Handler _handler = new Handler();
                                _handler.postDelayed(new Runnable() {
                                    public void run() {
                                    }

                                }, 200);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(Mem_MyCar_Activity_Info.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 弹出提示:对话框
     */
    public void popResultPopupwindow(String message) {

        // Builds a one-button information popup that shows the given message. It is used when
        // deletion is blocked by status and for the delete-refused response code.
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.pop_dialog_easy, null);

        TextView tv_textOne = (TextView)  popupView.findViewById(R.id.tv_textOne);
        tv_textOne.setText(message);

        LinearLayout layout_forLeft = (LinearLayout) popupView.findViewById(R.id.layout_forLeft);
        TextView tv_textCancel = (TextView) popupView.findViewById(R.id.tv_Ido);

        // Same sizing as the confirmation popup: 65% of the display width with the one-line height
        // constant.
        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();

        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        window = new PopupWindow(popupView, w * 65 / 100, Constant.POP_HEIGHT_ONELINE);

        window.setAnimationStyle(R.style.PopupAnimation);//设置窗口显示的动画效果
        window.setClippingEnabled(true);
        // 重置背景，
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);
        backgroundAlpha(Mem_MyCar_Activity_Info.this, 0.4f);

        //设置pop关闭监听，用于改变背景透明度
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        // The single button only dismisses, which lets the shared listener restore the background.
        layout_forLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * 车辆已绑定时，添加车辆，再次提交审核，删除车辆时弹出提示
     */
    public void diaLogBindingStatusPopupwindow(String fromType) {

        // Builds the popup shown when the vehicle is bound. fromType picks the title and the hint
        // line; this activity passes only "del" and "postAgain", and any unknown value keeps the
        // layout's default texts.
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.pop_dialog_3, null);

        TextView tv_pop_close = (TextView) popupView.findViewById(R.id.tv_pop_close);

        TextView tv_textOne = (TextView)  popupView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView)  popupView.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView)  popupView.findViewById(R.id.tv_textThree);

        if ("add".equals(fromType)) {
            tv_textOne.setText("无法添加车辆");
            tv_textThree.setText("需要解绑才可继续添加车辆");
        } else if ("del".equals(fromType)) {
            tv_textOne.setText("无法删除车辆");
            tv_textThree.setText("需要解绑才可删除车辆");
        } else if ("postAgain".equals(fromType)) {
            tv_textOne.setText("无法添加车辆");
            tv_textThree.setText("需要解绑才可重新添加车辆");
        }

        LinearLayout layout_forLeft = (LinearLayout) popupView.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) popupView.findViewById(R.id.layout_forRight);

        // A wider popup: 80% of the display width, e.g. 1080 px gives 864 px, with the two-line
        // height constant for the extra text.
        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();

        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        window = new PopupWindow(popupView, w * 80 / 100, Constant.POP_HEIGHT_TWOLINE);

        window.setAnimationStyle(R.style.PopupAnimation);//设置窗口显示的动画效果
        window.setClippingEnabled(true);
        // 重置背景，
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);
        backgroundAlpha(Mem_MyCar_Activity_Info.this, 0.4f);

        //设置pop关闭监听，用于改变背景透明度
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        tv_pop_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Left area opens Mem_MyAccountList_Activity and then dismisses; the right area and the
        // close text only dismiss.
        layout_forLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mem_MyCar_Activity_Info.this, Mem_MyAccountList_Activity.class);
                startActivity(intent);
                window.dismiss();
            }
        });

        layout_forRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window (0.0 to 1.0) and adds FLAG_DIM_BEHIND. The popup
     * builders call it with 0.4 before showing, and the dismiss listener calls it with 1
     * afterwards.
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Attached to every popup built here, so the window returns to alpha 1 whether the popup
     * closes by a button, the close text or an outside tap.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(Mem_MyCar_Activity_Info.this, 1f);
        }
    }

}
