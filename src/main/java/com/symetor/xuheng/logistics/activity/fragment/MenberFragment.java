/*
 * Builds the member ("我的") screen and keeps it in step with the server. onCreateView inflates the
 * layout, binds the views and listeners, and requests the activity list once. Each onStart with a
 * stored session id fires three requests, for the bank card list, the balance and the member info.
 * Their callbacks fill shared fields (authStatus, userStatus, mbrType, getBankCode, memCardSize,
 * douSubMoney and the card strings), which the click handlers later read to decide whether to open
 * a screen or show a prompt. A successful member-info response also requests the rating data, and
 * the two switches post their new values back through setMemInfoForService.
 */
package com.symetor.xuheng.logistics.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.EvaluateList_Activity;
import com.symetor.xuheng.logistics.activity.activity.FrozenUserActivity;
import com.symetor.xuheng.logistics.activity.activity.IDent_Driver_Activity;
import com.symetor.xuheng.logistics.activity.activity.IDent_Error_Activity;
import com.symetor.xuheng.logistics.activity.activity.IDent_Success_Activity;
import com.symetor.xuheng.logistics.activity.activity.MemberInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.Member_SettingActivity;
import com.symetor.xuheng.logistics.activity.activity.ShareActivityRQCode;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.OfferListActivity;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyAccountList_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyCar_ListActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyDrivierList_Activity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.CashCardActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.HelpServiceActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.MyCardList_Vault_Activity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.MemSuccessIDent;
import com.symetor.xuheng.logistics.activity.activity.webview.WebView_Activity1;
import com.symetor.xuheng.logistics.activity.base.BaseFragment;
import com.symetor.xuheng.logistics.activity.bean.ActivityBean;
import com.symetor.xuheng.logistics.activity.bean.BankBean;
import com.symetor.xuheng.logistics.activity.bean.CardBankBean;
import com.symetor.xuheng.logistics.activity.bean.MbrUserInfoBean;
import com.symetor.xuheng.logistics.activity.bean.MemUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.interfaces.ActionBarClickListener;
import com.symetor.xuheng.logistics.activity.utils.NetUtil;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.widget.TranslucentActionBar;
import com.symetor.xuheng.logistics.activity.widget.TranslucentScrollView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MenberFragment extends BaseFragment implements View.OnClickListener, ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {
    /**
     * Root view inflated in onCreateView. init() and every findViewById call read from it, so it
     * must be assigned before anything else in onCreateView runs.
     */
    private View mRoot;
    private MemUserBean muBean;
    /**
     * These are filled from the member-info response and stay null until that response first
     * succeeds. The click handlers compare them as "x".equals(field), which gives false on null,
     * so before loading a null status just matches none of the branches.
     */
    private String memName, ssionID, authStatus, userStatus, mbrType, userPic, memBusinessName, strauthFailedReason;
    private TextView tv_memName;
    private TextView tv_totalOrderCount, tv_fiOrderCount, tv_totalScore, tv_subAccountMoney, tv_memDeposit;
    private TextView tv_servicePhone;
    private MbrUserInfoBean mbrUserInfoBean;
    private ImageView iv_userPhoto, iv_myCheckID;
    private ActivityBean activityBean;
    private RelativeLayout layout_mem_activity, layout_mem_vault, layout_mem_myHelp;
    private List<ActivityBean.data> aData = new ArrayList<ActivityBean.data>();
    /**
     * douSubMoney starts as "" and is replaced only by getBalanceForServer with a two-decimal
     * string such as "50.00". The card and freight taps treat "" as "balance not loaded yet".
     * strOtherDriver and strActivited hold the last server values and are used to restore the
     * switches when the server refuses a change.
     */
    private String strDriverPhone, strHXCardNo, strHXCardId, strBankUrl, strBankName, strCardImage, strSetOtherDriver, strOtherDriver, strisUpgrade, douSubMoney = "", strActivited, strSetaActivited;
    private String strUserId;
    /**
     * getBankCode keeps the code of the last card-list response and memCardSize the number of
     * cards it returned. The cash and deposit gates read both: a non-success code means the list
     * is not ready, and a success code with size 0 means the user has no card.
     */
    private int getBankCode = 0, memCardSize;
    private BankBean bankBean;
    private CardBankBean cardBankBean;
    private LinearLayout layout_toggleButton;
    private ToggleButton tBtn_carUse, tBtn_Assign;
    private ProgressDialog pd;
    /**
     * This request code is shared by call(), when it asks for CALL_PHONE, and by
     * onRequestPermissionsResult, which uses it to recognise the answer and dial again.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * All three popups share this field, and each new popup overwrites it. A dismiss inside a
     * popup's button listener reads the field when clicked, so it closes whichever popup was
     * created last.
     */
    private PopupWindow window;
    /**
     * 防止多次点击
     **/
    public static long lastClickTime = 0;
    /**
     * Separate timestamp for the auto-accept switch, so the two switches throttle independently.
     * Both timestamps are static and so are shared by every instance of this fragment.
     */
    public static long lastClickTime_s;
    // 透明的actionBar
    private TranslucentActionBar actionBar;
    // scrollview
    private TranslucentScrollView translucentScrollView;
    // 做放大处理的view
    private View zoomView;
    // 头像显示参数
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.default_photo)
            .showImageForEmptyUri(R.mipmap.default_photo)
            .showImageOnFail(R.mipmap.default_photo)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(70))
            .build();

    /**
     * Wires the whole screen, then calls getActivityType as its last step. The balance, card and
     * member requests are left to onStart, so they run again each time the fragment starts, while
     * the activity list is loaded only when the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The parent is passed as null, so the view is not attached here; the fragment framework
        // attaches the returned view itself.
        mRoot = inflater.inflate(R.layout.menber_fragment_main, null);
        init();
        iv_userPhoto = (ImageView) mRoot.findViewById(R.id.iv_userPhoto);
        iv_userPhoto.setOnClickListener(this);
        // The session id is read once per view creation. onStart uses it to decide whether to load
        // anything, and each request sends it in the "sessionid" header.
        ssionID = SharedPreferanceUtils.getString(getActivity(), Constant.SSION_ID);
        mRoot.findViewById(R.id.btn_setting).setOnClickListener(this);
        iv_myCheckID = (ImageView) mRoot.findViewById(R.id.iv_myCheckID);
        iv_myCheckID.setOnClickListener(this);
        //活动
        layout_mem_activity = (RelativeLayout) mRoot.findViewById(R.id.layout_mem_activity);
        layout_mem_vault = (RelativeLayout) mRoot.findViewById(R.id.layout_mem_vault);
        tv_totalOrderCount = (TextView) mRoot.findViewById(R.id.tv_totalOrderCount);
        tv_fiOrderCount = (TextView) mRoot.findViewById(R.id.tv_fiOrderCount);
        tv_totalScore = (TextView) mRoot.findViewById(R.id.tv_totalScore);
        tv_subAccountMoney = (TextView) mRoot.findViewById(R.id.tv_subAccountMoney);
        tv_memDeposit = (TextView) mRoot.findViewById(R.id.tv_memDeposit);

        //本车可供他人使用
        tBtn_carUse = (ToggleButton) mRoot.findViewById(R.id.tBtn_carUse);
        // The isPressed() check passes only for a real touch. getMemberDataForService and the
        // refusal branches of setMemInfoForService call setChecked themselves, and this guard
        // keeps those programmatic changes from posting back to the server in a loop.
        tBtn_carUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    long curClickTime = System.currentTimeMillis();//是否重复点击间隔判断
                    // Taps less than 2000 ms apart are dropped. For example, a tap at t and
                    // another at t+1500 ms sends only the first. lastClickTime starts at 0, so the
                    // first tap after launch always passes, because the current time in
                    // milliseconds is far larger than 2000.
                    if ((curClickTime - lastClickTime) > 2000) {
                        lastClickTime = curClickTime;
                        if (isChecked) {
                            // "1" turns the setting on and "0" turns it off. The value goes
                            // straight into the "otherDriver" key of the request body.
                            strSetOtherDriver = "1";
                            setMemInfoForService("isO", strSetOtherDriver);
                        } else {
                            strSetOtherDriver = "0";
                            setMemInfoForService("isO", strSetOtherDriver);
                        }
                    }
                }
            }
        });

        tBtn_Assign = (ToggleButton) mRoot.findViewById(R.id.tBtn_Assign);
        // Same touch check and 2000 ms throttle as the car-use switch, but keyed on
        // lastClickTime_s. The value is sent through the "isA" path as the "activited" key.
        tBtn_Assign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    long curClickTime = System.currentTimeMillis();//是否重复点击间隔判断
                    if ((curClickTime - lastClickTime_s) > 2000) {
                        lastClickTime_s = curClickTime;
                        if (isChecked) {
                            strSetaActivited = "1";
                            setMemInfoForService("isA", strSetaActivited);
                        } else {
                            strSetaActivited = "0";
                            setMemInfoForService("isA", strSetaActivited);
                        }
                    }
                }
            }
        });
        // The container of both switches. Whether it is visible is decided only in
        // getMemberDataForService, from the frozen flag, the member type and the vehicle fields.
        layout_toggleButton = (LinearLayout) mRoot.findViewById(R.id.layout_toggleButton);

        mRoot.findViewById(R.id.layout_mem_myHelp).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_mem_myCard).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_Recharge_Info).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_mem_myCar).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_mem_myEvaluate).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_call_service).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_mem_myDriver).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_mem_myAccount).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_mem_myOfferList).setOnClickListener(this);
        mRoot.findViewById(R.id.btn_inJointActivity).setOnClickListener(this);
        mRoot.findViewById(R.id.tv_wxTest).setOnClickListener(this);
        mRoot.findViewById(R.id.btn_mem_Cash).setOnClickListener(this);
        mRoot.findViewById(R.id.btn_mem_Recharge).setOnClickListener(this);
        mRoot.findViewById(R.id.layout_memFreight).setOnClickListener(this);

        layout_mem_vault.setOnClickListener(this);
        layout_mem_activity.setOnClickListener(this);
        tv_memName = (TextView) mRoot.findViewById(R.id.tv_memName);
        tv_memName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_servicePhone = (TextView) mRoot.findViewById(R.id.tv_servicePhone);
        // authStatus is still null at this point, because member info is requested only from
        // onStart, after this method returns.
        Log.i("wei", "认证状态：0 未提交认证信息，1 审核中，2 审核通过，3 审核拒绝===" + authStatus);

        // Runs without a session id. Its result only shows or hides layout_mem_activity and
        // records the choice in preferences.
        getActivityType();
        return mRoot;
    }

    /**
     * Runs on every start, including a return from the screens opened here, so balance, cards and
     * member state are fetched again after the user changes them. The three requests run at the
     * same time and can finish in any order, so each click gate checks its own field. An empty or
     * null session id skips all three.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The null check comes second, but "".equals(null) is false, so a null id still fails the
        // test without throwing.
        if (!"".equals(ssionID) && ssionID != null) {
            getCardListServer();
            getBalanceForServer();
            getMemberDataForService();
        }
    }

    /**
     * Makes the action bar translucent above the scroll view. The scroll view drives the bar's
     * transparency through setTransView, and stretches the header view lay_header when pulled.
     */
    private void init() {
        actionBar = (TranslucentActionBar) mRoot.findViewById(R.id.actionbar);
        // The title is set to "我的" with no left or right icon or text, so the empty onLeftClick
        // and onRightClick callbacks have nothing to respond to.
        actionBar.setData("我的", 0, null, 0, null, null);
        actionBar.setNeedTranslucent();
        // 这个状态栏高度可以自动获取
        actionBar.setStatusBarHeight(getStatusBarHeight());
        translucentScrollView = (TranslucentScrollView) mRoot.findViewById(R.id.pullzoom_scrollview);
        translucentScrollView.setTranslucentChangedListener(this);
        // 设置presentView，让actionBar的状态跟随presentView的状态改变
        translucentScrollView.setTransView(actionBar);
        zoomView = mRoot.findViewById(R.id.lay_header);
        translucentScrollView.setPullZoomView(zoomView);
    }

    // 获取状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * One handler for every clickable row and button, dispatched on view id. The money-related
     * cases are gated on authStatus and on the loaded card or balance fields. The others open
     * their screens directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_inJointActivity://二维码
                startActivity(new Intent(getActivity(), ShareActivityRQCode.class));
                break;
            case R.id.iv_userPhoto:
                Intent intent_userPhoto = new Intent(getActivity(), MemberInfoActivity.class);
                Bundle bundle = new Bundle();
                // The rejection reason comes from the last member-info load and is null until that
                // load succeeds.
                bundle.putString("authFailedReason", strauthFailedReason);
                intent_userPhoto.putExtras(bundle);
                startActivity(intent_userPhoto);
                break;
            //交押金
            case R.id.layout_Recharge_Info:

                // Checks run in this order: authentication state ("0" not submitted, "1" pending,
                // "3" rejected), then whether the card list loaded, then whether any card exists.
                // For example, status "2" with a successful card list of size 2 falls through to
                // the else branch and opens the deposit screen with the default card chosen in
                // getCardListServer.
                if ("0".equals(authStatus)) {
                    diaLogPopupwindow("实名认证后，才可交押金");
                } else if ("1".equals(authStatus)) {
                    diaLogPopupwindow("无法交押金，账户在认证中");
                } else if ("3".equals(authStatus)) {
                    diaLogPopupwindow("认证失败，请重新认证");
                } else if ("2".equals(authStatus) && getBankCode != Constant.INT_SERVER_CODE_SUCCESS) {
                    Utils.showCenterToast(getActivity(), "网络延迟,请稍后重试");
                } else if ("2".equals(authStatus) && getBankCode == Constant.INT_SERVER_CODE_SUCCESS && memCardSize == 0) {
                    Utils.showCenterToast(getActivity(), "请添加银行卡");
                } else {
                    //确认交押金--接银行卡
                    Intent intent_rechargeCard = new Intent(getActivity(), RechargeCardActivity.class);
                    Bundle bundle_chrCard = new Bundle();
                    bundle_chrCard.putString("cardNoHX", strHXCardNo);
                    bundle_chrCard.putString("cardIdHX", strHXCardId);
                    bundle_chrCard.putString("cardImage", strBankUrl);
                    bundle_chrCard.putString("cardName", strBankName);
                    bundle_chrCard.putString("jumpType", "deposit");
                    intent_rechargeCard.putExtras(bundle_chrCard);
                    startActivity(intent_rechargeCard);
                }

                break;

            //客服电话
            case R.id.layout_call_service:
                // The number is whatever the service-phone TextView shows. It is stored in
                // strDriverPhone so onRequestPermissionsResult can dial it after the user grants
                // permission.
                strDriverPhone = tv_servicePhone.getText().toString();
                callPhonePopupwindow(strDriverPhone);
                break;

            //我的账户
            case R.id.layout_mem_myAccount:
                Intent intent_mem_myAccount = new Intent(getActivity(), Mem_MyAccountList_Activity.class);
                startActivity(intent_mem_myAccount);
                break;

            //我的车辆
            case R.id.layout_mem_myCar:
                Intent intent_mem_myCar = new Intent(getActivity(), Mem_MyCar_ListActivity.class);
                startActivity(intent_mem_myCar);
                break;

            // Opens the card/vault list only for an approved account whose balance has loaded. The
            // balance is passed as the already-formatted string; statuses other than "0" to "3",
            // including null, do nothing.
            case R.id.layout_mem_myCard:
                if ("0".equals(authStatus)) {
                    diaLogPopupwindow("未认证,请实名认证");
                } else if ("1".equals(authStatus)) {
                    diaLogPopupwindow("信息认证中");
                } else if ("3".equals(authStatus)) {
                    diaLogPopupwindow("认证失败，请重新认证");
                } else if ("2".equals(authStatus)) {
                    // douSubMoney is "" until getBalanceForServer succeeds. A failed or unparsable
                    // balance response never changes it, so this toast keeps appearing until a
                    // balance request succeeds.
                    if ("".equals(douSubMoney) || douSubMoney == null) {
                        Utils.showCenterToast(getActivity(), "网络延迟,请稍后重试");
                        return;
                    }
                    Intent intentCard = new Intent(getActivity(), MyCardList_Vault_Activity.class);
                    Bundle bundleCard = new Bundle();
                    bundleCard.putString("accMoney", douSubMoney + "");
                    bundleCard.putString("bankName", strBankName);
                    intentCard.putExtras(bundleCard);
                    startActivity(intentCard);
                }
                break;

            //设置
            case R.id.btn_setting:
                Intent intent_Set = new Intent(getActivity(), Member_SettingActivity.class);
                startActivity(intent_Set);
                break;

            //我的司机
            case R.id.layout_mem_myDriver:
                Intent intent_Driver = new Intent(getActivity(), Mem_MyDrivierList_Activity.class);
                startActivity(intent_Driver);
                break;
            //认证
            case R.id.iv_myCheckID:
                //0 未提交审核，1 审核中，2 审核通过，3 审核拒绝
                if ("0".equals(userStatus)) {
                    Intent intent_Forzen = new Intent(getActivity(), FrozenUserActivity.class);
                    intent_Forzen.putExtra("authFailedReason", strauthFailedReason);
                    startActivity(intent_Forzen);
                } else {
                    if ("0".equals(authStatus)) {
                        Intent intent_iDent_driver = new Intent(getActivity(), IDent_Driver_Activity.class);
                        Bundle bundleChk = new Bundle();
                        bundleChk.putString("isClass", "check");
                        intent_iDent_driver.putExtras(bundleChk);
                        startActivity(intent_iDent_driver);
                    } else if ("1".equals(authStatus)) {
                        Intent intent_Success_check = new Intent(getActivity(), IDent_Success_Activity.class);
                        Bundle bundle_check = new Bundle();
                        bundle_check.putString("isRn", "Ident");
                        intent_Success_check.putExtras(bundle_check);
                        startActivity(intent_Success_check);
                    } else if ("2".equals(authStatus)) {
                        // Driver ("1") and merchant ("2") currently open the same success screen.
                        // Any other member type does nothing.
                        if ("1".equals(mbrType)) {
                            //司机认证
                            Intent intent_SuccessIDent = new Intent(getActivity(), MemSuccessIDent.class);
                            startActivity(intent_SuccessIDent);
                        } else if ("2".equals(mbrType)) {
                            //商家认证
                            Intent intent_SuccessIDent = new Intent(getActivity(), MemSuccessIDent.class);
                            startActivity(intent_SuccessIDent);
                        }

                    } else if ("3".equals(authStatus)) {
                        Intent intent_check_error = new Intent(getActivity(), IDent_Error_Activity.class);
                        Bundle bundle_check_error = new Bundle();
                        bundle_check_error.putString("authFailedReason", strauthFailedReason);
                        intent_check_error.putExtras(bundle_check_error);
                        startActivity(intent_check_error);
                    }
                }
                break;
            case R.id.layout_mem_activity:
                // The user id is read from preferences, where getMemberDataForService stores it
                // after a successful load, so it is only present after at least one member-info
                // load.
                startActivity(new Intent(getActivity(), WebView_Activity1.class).putExtra("userID", SharedPreferanceUtils.getString(getActivity(), Constant.USERID)));
                break;
            //求助服务
            case R.id.layout_mem_myHelp:
                startActivity(new Intent(getActivity(), HelpServiceActivity.class));
                break;

            //我提交的订单
            case R.id.layout_mem_myOfferList:
                startActivity(new Intent(getActivity(), OfferListActivity.class));
                break;
            //我的评价
            case R.id.layout_mem_myEvaluate:

                Intent intent = new Intent(getActivity(),EvaluateList_Activity.class);
                startActivity(intent);
                break;

            // Uses the same gate as the deposit buttons, but on success opens the cash-out screen
            // with the available balance and the chosen card's logo. douSubMoney may still be ""
            // here, because this gate does not check the balance.
            case R.id.btn_mem_Cash://提现
                if ("0".equals(authStatus)) {
                    diaLogPopupwindow("实名认证后，才可提现");
                } else if ("1".equals(authStatus)) {
                    diaLogPopupwindow("无法提现,账户在认证中");
                } else if ("3".equals(authStatus)) {
                    diaLogPopupwindow("认证失败，请重新认证");
                } else if ("2".equals(authStatus) && getBankCode != Constant.INT_SERVER_CODE_SUCCESS) {
                    Utils.showCenterToast(getActivity(), "网络延迟,请稍后重试");
                } else if ("2".equals(authStatus) && getBankCode == Constant.INT_SERVER_CODE_SUCCESS && memCardSize == 0) {
                    Utils.showCenterToast(getActivity(), "请添加银行卡");
                } else {
                    //提现
                    Intent intent_forMeCash = new Intent(getActivity(), CashCardActivity.class);
                    Bundle bundleCash = new Bundle();
                    bundleCash.putString("cardNoHX", strHXCardNo);
                    bundleCash.putString("cardIdHX", strHXCardId);
                    bundleCash.putString("balance", douSubMoney + "");
                    bundleCash.putString("bankName", strBankName);
                    bundleCash.putString("bankLogo", strCardImage);
                    intent_forMeCash.putExtras(bundleCash);
                    startActivity(intent_forMeCash);
                }
                break;

            //交押金
            case R.id.btn_mem_Recharge:
                if ("0".equals(authStatus)) {
                    diaLogPopupwindow("实名认证后，才可交押金");
                } else if ("1".equals(authStatus)) {
                    diaLogPopupwindow("无法交押金，账户在认证中");
                } else if ("3".equals(authStatus)) {
                    diaLogPopupwindow("认证失败，请重新认证");
                } else if ("2".equals(authStatus) && getBankCode != Constant.INT_SERVER_CODE_SUCCESS) {
                    Utils.showCenterToast(getActivity(), "网络延迟,请稍后重试");
                } else if ("2".equals(authStatus) && getBankCode == Constant.INT_SERVER_CODE_SUCCESS && memCardSize == 0) {
                    Utils.showCenterToast(getActivity(), "请添加银行卡");
                } else {
                    //确认交押金--接银行卡
                    Intent intent_ForMeRecharge = new Intent(getActivity(), RechargeCardActivity.class);
                    Bundle bundle_ForMeRecharge = new Bundle();
                    bundle_ForMeRecharge.putString("cardNoHX", strHXCardNo);
                    bundle_ForMeRecharge.putString("cardIdHX", strHXCardId);
                    bundle_ForMeRecharge.putString("cardImage", strBankUrl);
                    bundle_ForMeRecharge.putString("cardName", strBankName);
                    bundle_ForMeRecharge.putString("jumpType", "deposit");
                    intent_ForMeRecharge.putExtras(bundle_ForMeRecharge);
                    startActivity(intent_ForMeRecharge);
                }
                break;

            // Same flow as layout_mem_myCard: approved status and a loaded balance are required
            // before the card/vault list opens.
            case R.id.layout_memFreight:
                if ("0".equals(authStatus)) {
                    diaLogPopupwindow("未认证,请实名认证");
                } else if ("1".equals(authStatus)) {
                    diaLogPopupwindow("信息认证中");
                } else if ("3".equals(authStatus)) {
                    diaLogPopupwindow("认证失败，请重新认证");
                } else if ("2".equals(authStatus)) {
                    if ("".equals(douSubMoney) || douSubMoney == null) {
                        Utils.showCenterToast(getActivity(), "网络延迟,请稍后重试");
                        return;
                    }
                    Intent intentFreight = new Intent(getActivity(), MyCardList_Vault_Activity.class);
                    Bundle bundleFreight = new Bundle();
                    bundleFreight.putString("accMoney", douSubMoney + "");//格式：50.00
                    bundleFreight.putString("bankName", strBankName);
                    intentFreight.putExtras(bundleFreight);
                    startActivity(intentFreight);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    /**
     * 滚动到一定位置 改变透明度
     */
    @Override
    public void onTranslucentChanged(int scroolY) {
        actionBar.tvTitle.setVisibility(scroolY > 48 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取我的评分数据
     **/
    private void getShipperForService(String mbrIdStr) {
        HttpUtils httpUtils = new HttpUtils();
        String r = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String urlMember = HttpUrls.ssServerIP + "evaluation/getBeEvaluaTedByMrbId.do" + r;
        JSONObject params = new JSONObject();
        try {
            params.put("mbrId", mbrIdStr);
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("sessionid", ssionID);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.i("wei", "post数据：" + params.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, urlMember, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "个人评分url" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "个人评分json" + responseInfo.result);
                    String strBackMember = responseInfo.result;
                    try {
                        Gson gson = new Gson();
                        mbrUserInfoBean = gson.fromJson(strBackMember, MbrUserInfoBean.class);
                        String msg = mbrUserInfoBean.message;
                        // code is a string field and is parsed with Integer.parseInt. A null or
                        // non-numeric code, a null data object or an unparsable score throws into
                        // the catch below, leaving the header views showing their previous values.
                        if (Integer.parseInt(mbrUserInfoBean.code) == Constant.INT_SERVER_CODE_SUCCESS) {
                            tv_totalOrderCount.setText(mbrUserInfoBean.data.getOrdNumber());
                            tv_fiOrderCount.setText(mbrUserInfoBean.data.getCancelNumber());
                            // Parsing to double changes how the score looks: "5" is shown as
                            // "5.0分" and "4.5" as "4.5分".
                            double dtotalScore = Double.parseDouble(mbrUserInfoBean.data.getTotalScore());
                            tv_totalScore.setText(dtotalScore + "分");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // The callback can arrive after the fragment has detached, when getActivity()
                    // returns null and a Toast would have no context.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置车辆可供他人使用、自主接单开关
     * 参数1：isO 车辆是否可供他人使用，isA 自主接单
     * 参数2：开关值，1开启，0关闭
     **/
    private void setMemInfoForService(String strTag, String strflag) {
        Log.i("wei", strTag + "-------------------" + strflag);
        HttpUtils httpUtils = new HttpUtils();
        String r = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String urlMember = null;
        if ("isO".equals(strTag)) {
            urlMember = HttpUrls.ssServerIP + "member/otherDriver.do" + r;//是否可供他人使用
        } else if ("isA".equals(strTag)) {
            urlMember = HttpUrls.ssServerIP + "member/activited.do" + r;
        }
        JSONObject params = new JSONObject();
        try {
            if ("isO".equals(strTag)) {
                params.put("otherDriver", strflag);//是否可供他人使用
            } else if ("isA".equals(strTag)) {
                params.put("activited", strflag);
            }
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("sessionid", ssionID);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.i("wei", "post数据：" + params.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, urlMember, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "车辆可供他人使用URL：" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "车辆可供他人使用json" + responseInfo.result);
                    String strBackMember = responseInfo.result;
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int ikey = jsonObject.getInt("code");
                        String msg = jsonObject.getString("message");
                        // The success branch does not change the switches itself. They keep the
                        // user's position until getMemberDataForService reloads strOtherDriver and
                        // strActivited and sets them again.
                        if (ikey == Constant.INT_SERVER_CODE_SUCCESS) {
                            //请求成功
                            Log.i("wei", "设置成功");
                            getMemberDataForService();
                        } else if (ikey == Constant.INT_CAR_NOTFINISH) {
                            // "1001" and "2001" are not shown as text; notOtherDriverPopupwindow
                            // maps them to fixed messages. The INT_USER_STOCK branch passes the
                            // server's own message instead.
                            notOtherDriverPopupwindow("1001");
                            if ("0".equals(strActivited)) {
                                tBtn_Assign.setChecked(false);
                            } else {
                                tBtn_Assign.setChecked(true);
                            }
                            if ("0".equals(strOtherDriver)) {
                                tBtn_carUse.setChecked(false);
                            } else {
                                tBtn_carUse.setChecked(true);
                            }
                        } else if (ikey == Constant.INT_ORDER_ONTFINISH) {
                            notOtherDriverPopupwindow("2001");

                            if ("0".equals(strActivited)) {
                                tBtn_Assign.setChecked(false);
                            } else {
                                tBtn_Assign.setChecked(true);
                            }
                            if ("0".equals(strOtherDriver)) {
                                tBtn_carUse.setChecked(false);
                            } else {
                                tBtn_carUse.setChecked(true);
                            }
                        } else if (ikey == Constant.INT_USER_STOCK) {
                            notOtherDriverPopupwindow(msg);

                            if ("0".equals(strActivited)) {
                                tBtn_Assign.setChecked(false);
                            } else {
                                tBtn_Assign.setChecked(true);
                            }
                            if ("0".equals(strOtherDriver)) {
                                tBtn_carUse.setChecked(false);
                            } else {
                                tBtn_carUse.setChecked(true);
                            }
                        } else {
                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e2) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("wei", "fu");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取活动图标的类型
    public void getActivityType() {
        HttpUtils httpUtils = new HttpUtils();
        String urlMember = HttpUrls.ssServerIP + "activity/getMobileActivity.do";
        JSONObject params = new JSONObject();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.GET, urlMember, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "活动列表" + responseInfo.result);
                    String strBackMember = null;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        strBackMember = responseInfo.result;
                        Gson gson = new Gson();
                        boolean showActivity = false;
                        activityBean = gson.fromJson(strBackMember, ActivityBean.class);
                        int ikey = activityBean.code;
                        String msg = activityBean.message;
                        if (Constant.INT_SERVER_CODE_SUCCESS == ikey) {
                            aData = activityBean.data;
                            // The loop does not stop at the first match; it only needs one type
                            // "1" or "2" entry to set showActivity, and later entries cannot clear
                            // it.
                            if (aData.size() > 0) {//活动集合
                                for (int i = 0; i < aData.size(); i++) {
                                    if ("1".equals(aData.get(i).getActivityType()) || "2".equals(aData.get(i).getActivityType())) {
                                        showActivity = true;
                                    }
                                }
                                if (showActivity) {
                                    layout_mem_activity.setVisibility(View.VISIBLE);
                                    SharedPreferanceUtils.put(getActivity(), Constant.FORACTIVITY, "true");
                                } else {
                                    layout_mem_activity.setVisibility(View.GONE);
                                    SharedPreferanceUtils.put(getActivity(), Constant.FORACTIVITY, "false");
                                }
                            } else {
                                layout_mem_activity.setVisibility(View.GONE);
                            }

                        } else if (ikey == Constant.INT_SERVER_CODE_ERROR) {
                            //请求失败
                            Log.i("wei", "活动接口错误" + msg);
                        } else {
                            Log.i("wei", "活动接口错误" + msg);
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("wei", "活动接口错误" + s);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 客服电话弹窗
    public void callPhonePopupwindow(String TextData) {
        View wiews = getLayoutInflater().inflate(R.layout.pop_callservice, null);
        LinearLayout layout_calPhone = (LinearLayout) wiews.findViewById(R.id.layout_calPhone);
        int wNum = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(wiews, wNum * 65 / 100, Constant.POP_HEIGHT_NOTLINE);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        //点击窗口外边窗口不消失
        window.setOutsideTouchable(false);
        backgroundAlpha(getActivity(), 0.4f);
        //关闭后恢复透明度
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        //点击拨号，隐藏弹窗
        layout_calPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a "tel:" URI from the displayed number. call() may only request the
                // permission, in which case dialing continues in onRequestPermissionsResult.
                call("tel:" + TextData);
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(wiews, Gravity.CENTER, 0, 0);
    }

    // 弹窗背景透明度的设置
    public void backgroundAlpha(Activity activity, float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    // 弹窗关闭后设置透明度
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(getActivity(), 1.0f);
        }

    }

    // 验证是否有权限，没有则申请
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            flag = false;

        } else {
            flag = true;
        }

        return flag;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the call permission's code is handled. A grant dials strDriverPhone again through
        // call(). An empty result array skips the denial toast and also reaches call(), which
        // checks the permission again and asks again if it is still missing.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                call("tel:" + strDriverPhone);
            }
        }
    }

    /**
     * 拨号
     *
     * @param numers
     */
    public void call(String numers) {
        if (checkReadPermission(Manifest.permission.CALL_PHONE,
                REQUEST_CALL_PERMISSION)) {
            startActivity(new Intent("android.intent.action.CALL",
                    Uri.parse(numers)));
        }
    }

    /**
     * 获取账户用户信息
     **/
    private void getMemberDataForService() {
        if (getActivity() != null) {
            Log.i("wei", "0移动网络,1没网，2无线====" + NetUtil.getNetWorkStart(getActivity()));
            // Any dialog still showing from an earlier call is closed before initProgressDialog
            // replaces pd, so each call leaves at most one spinner open.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            initProgressDialog();
        }
        HttpUtils httpUtils = new HttpUtils();
        String r = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String urlMember = HttpUrls.ssServerIP + "member/getMemberInfo.do" + r;
        JSONObject params = new JSONObject();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addQueryStringParameter("sessionid", ssionID);
            requestParams.addHeader("sessionid", ssionID);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.i("wei数据", params.toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, urlMember, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "个人信息URL：" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("个人信息backJson", responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int ikey = jsonObject.getInt("code");
                        String msgStr = jsonObject.getString("message");
                        String jsonBack = responseInfo.result;
                        Gson gson = new Gson();
                        if (Constant.INT_SERVER_CODE_SUCCESS == ikey) {
                            // A failed Gson mapping or a null data or mbrUser here throws an
                            // unchecked exception, which the JSONException catch below does not
                            // handle.
                            muBean = gson.fromJson(jsonBack, MemUserBean.class);
                            Log.i("weissss", "成功");
                            authStatus = muBean.data.mbrUser.getAuthStatus();//认证状态  0 未提交认证信息，1 审核中，2 审核通过，3 审核拒绝
                            userStatus = muBean.data.mbrUser.getStatus();//用户是否被冻结 0 冻结 其他正常
                            memName = muBean.data.mbrUser.getMbrName();
                            memBusinessName = muBean.data.mbrUser.getBusinessName();
                            mbrType = muBean.data.mbrUser.getMbrType();//会员类型（1 司机，2 商户）
                            userPic = muBean.data.mbrUser.getMbrPic();
                            strisUpgrade = muBean.data.mbrUser.getIsUpgrade();
                            strOtherDriver = muBean.data.mbrUser.getOtherDriver();//是否可供他人使用，1是，0不是
                            strActivited = muBean.data.mbrUser.getActivited();
                            EtrapalApplication.imageLoader.displayImage(userPic, iv_userPhoto, options);
                            // Drivers ("1") show their personal name. Every other type shows the
                            // business name, cut to 7 characters plus "..". For example, a
                            // 10-character name keeps its first 7 characters, and a 7-character
                            // name is shown whole.
                            if ("1".equals(mbrType)) {
                                tv_memName.setText(memName);
                            } else {
                                if (memBusinessName != null && memBusinessName.length() > 7) {
                                    String strmemName_7 = memBusinessName.substring(0, 7);
                                    tv_memName.setText(strmemName_7 + "..");
                                }else {
                                    tv_memName.setText(memBusinessName);
                                }
                            }

                            // The badge is re-enabled first, because the pending and upgrading
                            // states disable it below. Without this step a badge disabled on an
                            // earlier load would stay disabled after approval.
                            iv_myCheckID.setEnabled(true);
                            // A frozen user gets the frozen icon and hidden switches, and the
                            // whole else block, including the switch state updates, is skipped.
                            if ("0".equals(userStatus)) {//用户冻结
                                iv_myCheckID.setBackgroundResource(R.mipmap.mem_frozen_ico);
                                layout_toggleButton.setVisibility(View.GONE);
                            } else {
                                if ("0".equals(authStatus)) {
                                    iv_myCheckID.setBackgroundResource(R.mipmap.mem_checknot_ico);
                                } else if ("1".equals(authStatus)) {
                                    iv_myCheckID.setBackgroundResource(R.mipmap.mem_checking_ico);
                                    iv_myCheckID.setEnabled(false);
                                } else if ("2".equals(authStatus)) {
                                    // Approved drivers show either the upgrading icon, which
                                    // disables the badge, or the approved-driver icon. Approved
                                    // merchants ("2") show the merchant icon and have the switches
                                    // hidden here.
                                    if (Constant.STR_MEMBERTYPE_DRIVER.equals(mbrType)) {
                                        //升级中
                                        if (Constant.STR_MEMBER_UPGRADEING.equals(strisUpgrade)) {
                                            iv_myCheckID.setBackgroundResource(R.mipmap.mem_upgrade_ing);
                                            iv_myCheckID.setEnabled(false);
                                        } else {
                                            iv_myCheckID.setBackgroundResource(R.mipmap.mem_checkgyes_ico_s);
                                        }
                                    } else if ("2".equals(mbrType)) {
                                        iv_myCheckID.setBackgroundResource(R.mipmap.mem_checkqyes_ico_s);
                                        layout_toggleButton.setVisibility(View.GONE);

                                    }
                                } else if ("3".equals(authStatus)) {
                                    iv_myCheckID.setBackgroundResource(R.mipmap.mem_checkerror_ico);
                                }

                                //本车可供他人使用
                                if (muBean.data.mbrUser.isRelevance()) {//true有车，否则没有车辆
                                    if ("1".equals(muBean.data.mbrUser.getIsOtherVeh())) {
                                        layout_toggleButton.setVisibility(View.VISIBLE);
                                    } else {
                                        layout_toggleButton.setVisibility(View.GONE);
                                    }
                                } else {//没有车辆
                                    layout_toggleButton.setVisibility(View.GONE);
                                }
                                // Any value other than "0", including null, counts as on. These
                                // programmatic setChecked calls do not pass the listeners'
                                // isPressed check, so they send no request.
                                if ("0".equals(strOtherDriver)) {//是否可供他人使用，1是，0不是
                                    tBtn_carUse.setChecked(false);
                                } else {
                                    tBtn_carUse.setChecked(true);
                                }
                                if ("0".equals(strActivited)) {
                                    tBtn_Assign.setChecked(false);
                                } else {
                                    tBtn_Assign.setChecked(true);
                                }
                            }

                            strauthFailedReason = muBean.data.mbrUser.getAuthFailedReason();

                            // Writes the loaded fields to preferences for other screens. The block
                            // is skipped when the fragment has detached, since getActivity() would
                            // be null.
                            if (getActivity() != null) {
                                SharedPreferanceUtils.put(getActivity(), Constant.IDNO, muBean.data.mbrUser.getIdNo());
                                SharedPreferanceUtils.put(getActivity(), Constant.ISOTHERVEH, muBean.data.mbrUser.getIsOtherVeh());
                                SharedPreferanceUtils.put(getActivity(), Constant.AUTHFAILEDREASON, strauthFailedReason);
                                SharedPreferanceUtils.put(getActivity(), Constant.CITY, muBean.data.mbrUser.getCity());
                                SharedPreferanceUtils.put(getActivity(), Constant.ISUPGRADE, strisUpgrade);
                                SharedPreferanceUtils.put(getActivity(), Constant.MBRNAME, memName);
                                SharedPreferanceUtils.put(getActivity(), Constant.BISINESSNAME, memBusinessName);
                                SharedPreferanceUtils.put(getActivity(), Constant.AUTHSTATUS, muBean.data.mbrUser.getAuthStatus());
                                SharedPreferanceUtils.put(getActivity(), Constant.USERID, muBean.data.mbrUser.getId());
                                SharedPreferanceUtils.put(getActivity(), Constant.INVITECODE, muBean.data.mbrUser.getInviteCode());
                                SharedPreferanceUtils.put(getActivity(), Constant.ISRELEVANCE, muBean.data.mbrUser.isRelevance());
                                SharedPreferanceUtils.put(getActivity(), Constant.VEHNUMBER, muBean.data.mbrUser.getVehNumber());
                                SharedPreferanceUtils.put(getActivity(), Constant.ACTIVITED, strActivited);
                                SharedPreferanceUtils.put(getActivity(), Constant.MBRTYPE, muBean.data.mbrUser.getMbrType());
                            }
                            //获取我的评分数据
                            getShipperForService(muBean.data.mbrUser.getId());
                        } else if (ikey == Constant.INT_SERVER_CODE_ERROR) {
                            //请求失败
                            Utils.showCenterToast(getActivity(), "" + msgStr);
                        } else if (ikey == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(getActivity(), msgStr);
                        } else if (ikey == 809) {//请重新登录
                            Toast.makeText(getActivity(), "" + msgStr, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", "");
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            SharedPreferanceUtils.clearData(getActivity());//清空用户信息
                        } else {
                            Utils.showCenterToast(getActivity(), "" + msgStr);
                        }
                        // Closes the spinner one second after any response that parsed as JSON,
                        // whatever the code was.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        }, 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("wei数据", "错误信息：" + s);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This second delayed dismiss is scheduled right after the request is sent, so the spinner
        // closes about one second after loading starts even if no response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
            }
        }, 1000);


    }

    /********************
     * 获取银行卡列表
     *******************/
    private void getCardListServer() {
        String r = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String urlCard = HttpUrls.payServerIP + "account/getBank" + r;
        JSONObject params = new JSONObject();
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("sessionid", ssionID);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.GET, urlCard, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "银行卡URL：" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String jsonBack = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getBankCode is kept in a field because the cash and deposit taps read it
                        // to tell whether the card list has loaded. Any exception here is caught
                        // below; the card fields keep their previous values and the list counts as not loaded.
                        getBankCode = jsonObject.getInt("code");
                        String msg = jsonObject.getString("message");
                        if (getBankCode == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            cardBankBean = gson.fromJson(jsonBack, CardBankBean.class);
                            memCardSize = cardBankBean.data.size();
                            // Card selection: index 0 fills the fields first, and any card whose
                            // defaultCard is "0" overwrites them. For example, with [A "1", B
                            // "0"], A is stored at i=0 and B replaces it at i=1. If several cards
                            // have "0", the last one wins; if none does, the first card is used.
                            if (memCardSize > 0) {
                                for (int i = 0; i < memCardSize; i++) {
                                    if ("0".equals(cardBankBean.data.get(i).getDefaultCard())) {
                                        strHXCardNo = cardBankBean.data.get(i).getCardNo();
                                        strHXCardId = cardBankBean.data.get(i).getId();
                                        strBankUrl = cardBankBean.data.get(i).getCardImages();//银行logo
                                        strBankName = cardBankBean.data.get(i).getBankName();//银行名称
                                        strCardImage = cardBankBean.data.get(i).getCardImages();//银行logo
                                    } else if (i == 0) {
                                        strHXCardNo = cardBankBean.data.get(0).getCardNo();
                                        strHXCardId = cardBankBean.data.get(0).getId();
                                        strBankUrl = cardBankBean.data.get(0).getCardImages();//银行logo
                                        strBankName = cardBankBean.data.get(0).getBankName();//银行名称
                                        strCardImage = cardBankBean.data.get(0).getCardImages();//银行logo
                                    }
                                }
                            }

                        } else if (getBankCode == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(getActivity(), msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getBankCode = Constant.INT_SERVER_CODE_ERROR;
                        if (getActivity() != null) {
                            Utils.showCenterToast(getActivity(), "查询银行卡失败");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (getActivity() != null) {

                        Utils.showCenterToast(getActivity(), "查询银行卡失败");
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the account balance and shows the available amount, which is sub-account money minus
     * frozen money, rounded to two decimals. For example, 120.5 - 20.0 = 100.5, which is shown as
     * "¥ 100.50". The deposit amount is shown as the server sends it, and several of these values
     * are cached in preferences.
     */
    private void getBalanceForServer() {
        String r = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.payServerIP + "account/queryBalance.do" + r;
        JSONObject params = new JSONObject();

        try {
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("sessionid", ssionID);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "余额url:" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("余额json", responseInfo.result);
                    String jsonBack = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int iCode = jsonObject.getInt("code");
                        String msg = jsonObject.getString("message");
                        if (iCode == Constant.INT_SERVER_CODE_SUCCESS) {

                            Gson gson = new Gson();
                            bankBean = gson.fromJson(jsonBack, BankBean.class);
                            // Both amounts are parsed with Double.parseDouble. A null or
                            // non-numeric value throws into the empty catch below, and douSubMoney
                            // keeps its previous value.
                            Double subAccM = Double.parseDouble(bankBean.data.getSubAccountMoney());//子账户资金
                            Double dfreezeMoney = Double.parseDouble(bankBean.data.getFreezeMoney());//冻结资金
                            Double douSubAccM = subAccM - dfreezeMoney;
                            // String.format without a Locale uses the device's default locale,
                            // which controls the decimal separator in the result.
                            douSubMoney = String.format("%.2f", douSubAccM);//保留小数点后两位

                            tv_subAccountMoney.setText("¥ " + douSubMoney);
                            tv_memDeposit.setText("¥ " + bankBean.data.getDeposit());

                            SharedPreferanceUtils.put(getActivity(), Constant.ACCOUNTMONEY, douSubMoney + "");
                            SharedPreferanceUtils.put(getActivity(), Constant.DEPOSIT, bankBean.data.getDeposit());
                            SharedPreferanceUtils.put(getActivity(), Constant.DEPOSITSTATUS, bankBean.data.getDepositStatus());
                            SharedPreferanceUtils.put(getActivity(), Constant.ISFDDREAL, bankBean.data.getIsFddRealNameAuto());
                        } else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(getActivity(), msg);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                    if (getActivity() != null) {
                        Utils.showCenterToast(getActivity(), "服务器请求错误");
                    }

                    Log.i("wei", "" + s);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 无法操作提示框
    public void notOtherDriverPopupwindow(String textMessage) {
        View viewForWL = getLayoutInflater().inflate(R.layout.pop_dialog_2_blue, null);
        LinearLayout layout_whiteF = (LinearLayout) viewForWL.findViewById(R.id.layout_notOtherDriver);//确认键
        LinearLayout layout_forLeft = (LinearLayout) viewForWL.findViewById(R.id.layout_forLeft);//关闭键
        TextView tv_textOne = (TextView) viewForWL.findViewById(R.id.tv_textOne);//标题
        TextView tv_twoText = (TextView) viewForWL.findViewById(R.id.tv_twoText);//内容
        TextView tv_blueText = (TextView) viewForWL.findViewById(R.id.tv_blueText);//确认键
        if ("2001".equals(textMessage)) {
            tv_textOne.setText("无法操作");
            tv_twoText.setText("车辆或司机有未完成订单");
            tv_blueText.setVisibility(View.GONE);//确认键不需要
            layout_whiteF.setEnabled(false);
        } else if ("1001".equals(textMessage)) {
            tv_textOne.setText("无法操作");
            tv_twoText.setText("[我的]-[自主接单]已开启");
            tv_blueText.setVisibility(View.GONE);//确认键不需要
            layout_whiteF.setEnabled(false);
        } else {
            tv_textOne.setText("无法操作");
            tv_twoText.setText("" + textMessage);
            tv_blueText.setVisibility(View.GONE);//确认键不需要
            layout_whiteF.setEnabled(false);
        }

        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(viewForWL, screenWidth * 75 / 100, screenHeight * 20 / 100);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        //设置点击窗口外边窗口消失(poup.dismiss())
        window.setOutsideTouchable(true);
        backgroundAlpha(getActivity(), 0.4f);
        //关闭后恢复透明度
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        //取消点击，隐藏弹窗
        layout_forLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(viewForWL, Gravity.CENTER, 0, 0);
    }

    // 认证提示弹窗，根据文字内容切换按钮
    public void diaLogPopupwindow(String textMessage) {
        View viewForRZ = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        ImageView iv_pop_close = (ImageView) viewForRZ.findViewById(R.id.iv_pop_close);//x
        TextView tv_pop_context = (TextView) viewForRZ.findViewById(R.id.tv_pop_context);//弹窗内容
        LinearLayout layout_forQX = (LinearLayout) viewForRZ.findViewById(R.id.layout_forQX);//取消
        LinearLayout layout_forRZ = (LinearLayout) viewForRZ.findViewById(R.id.layout_forRZ);//去认证
        LinearLayout layout_checkIng = (LinearLayout) viewForRZ.findViewById(R.id.layout_checkIng);//认证中
        LinearLayout layout_toCheck = (LinearLayout) viewForRZ.findViewById(R.id.layout_toCheck);//去认证

        if (textMessage.contains("认证中")) {
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else {
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        }

        tv_pop_context.setText(textMessage);//弹窗内容
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(viewForRZ, screenWidth * 65 / 100, Constant.POP_HEIGHT_ONELINE);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        //点击窗口外边窗口不消失
        window.setOutsideTouchable(false);
        backgroundAlpha(getActivity(), 0.4f);
        //关闭后恢复透明度
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        iv_pop_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();// 隐藏弹窗
            }
        });

        //取消点击，隐藏弹窗
        layout_forQX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        //去认证，跳转到认证界面
        layout_forRZ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentRz = new Intent(getActivity(), IDent_Driver_Activity.class);
                Bundle bundleRz = new Bundle();
                //authStatus 0 未提交认证信息，1 审核中，2 审核通过，3 审核拒绝
                if ("3".equals(authStatus)) {
                    bundleRz.putString("isClass", "checkerror");
                    bundleRz.putString("authFailedReason", strauthFailedReason);//认证失败理由
                } else {
                    bundleRz.putString("isClass", "check");
                }
                intentRz.putExtras(bundleRz);
                startActivity(intentRz);
                window.dismiss();
            }
        });

        layout_checkIng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(viewForRZ, Gravity.CENTER, 0, 0);
    }

    //加载进度条
    private void initProgressDialog() {
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setMessage("正在加载，请稍候...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Logs the activity's back stack count and always returns true.
     */
    @Override
    public boolean onBackPressed() {
        Log.i("Debug", getActivity().getSupportFragmentManager().getBackStackEntryCount() + ",,,,,,,,,,,,,,,,,,,,");
        return true;
    }

}
