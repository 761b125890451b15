/*
 * Shows one transport order in detail and lets the user act on it. getDataForService posts the id
 * from the launching intent to one of two detail endpoints: as lineId when isWhere is "Dispatch",
 * as headId otherwise. It parses the reply with Gson into orderBeanData and runs the status string
 * through a long series of checks that set the label, the badge and which buttons show, while the
 * per-vehicle lines go to CarInfoAdapter. Order actions post JSON with the sessionid header, often
 * after a confirmation popup, and most successful replies call getDataForService again so the
 * screen follows the server. onStart also reloads, and a one-shot location fix taken in onCreate
 * is added to cancel and finish requests.
 */
package com.symetor.xuheng.logistics.activity.activity.order_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.EvaluateOrderActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionListActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyShaipperEvalList;
import com.symetor.xuheng.logistics.activity.activity.map.MapNaviActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.waybill.WaybillInfoActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.MbrUserInfoBean;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.tools.ToastDialog_Tools;
import com.symetor.xuheng.logistics.activity.utils.SerializableMap;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.TounChImageView;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.TimeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CALL_PERMISSION = 10111;///<调用号码权限的返回码
    ////////////data
    /**
     * Starts empty. It is replaced by the server's lines only for statuses other than "0" and "1",
     * so for those two it keeps whatever an earlier load left in it.
     */
    // 订单详情数据
    private List<OrderInfoBean_s.data.lines> mDataList = new ArrayList<>();///<车辆列表
    private List<OrderInfoBean_s.data.lines.exceptions> mExceptionList = new ArrayList<>();///<车辆异常列表
    /**
     * 存放限制箱的集合
     */
    private Map<String, String> limitBoxTypeMap = new HashMap<>();///<箱型限制条件
    //////////////藏箱相关
    private int inCount = 0;///<藏箱图片数量（起始，开箱，封箱）
    /**
     * A single adapter instance is reused every time popCheckImage opens the image viewer. It
     * reads mImgs for the page count and stores the pages it creates in mImageViews, so a load
     * that carried a goods picture must have filled both before the viewer opens.
     */
    private MyPageAdapter myPageAdapter = new MyPageAdapter();

    //////////////////
    private LinearLayout layout_scene;///<现场联系人
    private LinearLayout layout_shipperPhone;///<发货人联系人
    private LinearLayout layout_remarks;///<备注
    /**
     * Countdown container. It is shown while an order waiting for driver payment still has time
     * before its payment deadline, and hidden once that deadline has passed and by most later
     * statuses.
     */
    private LinearLayout layout_orTime;///<倒计时父布局
    //////////////////////
    private ImageView iv_infoStatus_image,iv_mbrPhoto,iv_IsInvoice,iv_isBox;
    /**
     * A load makes it visible only when the order has a non-empty goods picture. Tapping it resets
     * myPositon to 0 and opens popCheckImage on that picture.
     */
    private ImageView iv_goods_pit;///<货位图
    private RelativeLayout layout_prePayPrice;
    private RelativeLayout layout_prePayPrice_s;
    /**
     * Most status branches in getDataForService hide this bar. It is switched back on after them
     * whenever more than one vehicle line can still be cancelled, so the batch-cancel button stays
     * reachable.
     */
    private RelativeLayout layout_bottomLayout;
    private RelativeLayout layout_orderInfoStatus;///<状态
    private RelativeLayout layout_shipperEvalInfo;///<查看评价详情
    /**
     * Made visible on every successful load and hidden when the server answers with its error
     * code, so a failed lookup shows no page body.
     */
    private RelativeLayout layout_orderPage;///<需要隐藏的父布局
    private LinearLayout layout_orderInfo_bottom;///<底部按钮布局
    /**
     * Only ever switched to visible, from onCreate, when the screen was not opened in Dispatch
     * mode.
     */
    private LinearLayout layout_isMinOrder;///<非零担
    private LinearLayout layout_carPriceInfo_;///<包车信息
    private ListView lv_boxInfo;

    ///////////////////////////
    private TextView tv_info_vehNum;///<车辆数量
    private TextView tv_info_OfferType;///<运解标识
    private TextView tv_info_goodsSrcType;///<货源类型
    private TextView tv_goodsName_w;///<货名
    private TextView tv_shipperPhone;///<发货人电话
    private TextView tv_scenePhone;///<现场联系人电话
    private TextView tv_price;///<价格
    private TextView tv_prePayPrice;///<顺货订金
    private TextView tv_prePayPrice_s;///<整车预付金额
    private TextView tv_status;///<状态
    private TextView tv_tiemHH;///<时间的时
    private TextView tv_tiemMM;///<时间的分
    private TextView tv_tiemSS;///<时间的秒
    private TextView tv_NaviLocation_s;///<开始定位
    private TextView tv_NaviLocation_e;///<结束定位
    /////
    private ImageView iv_address_line,iv_address_line_s,iv_address_line_e;
    private TextView tv_info_srcProvince,tv_info_srcAddress;///<开始地址
    private TextView tv_info_destProvince,tv_info_destAddress;///<结束地址
    private TextView tv_info_loadDate;///<装货时间
    private TextView tv_vehicleType;///<车型
    private TextView tv_vehicleNo;///<车牌号
    private TextView tv_driverName;///<司机名字
    private TextView tv_info_remark;///<备注
    private TextView tv_totalOrdId;///<货单行号
    private TextView tv_goodsId;///<货单号
    private TextView tv_totalScore;///<综合评分
    private TextView tv_createTime;///<下单时间
    private TextView tv_orderInfoTradeNo;///<流水号
    private TextView tv_orderInfoPayTime;///<支付时间
    private TextView tv_safeAmount;///<保险金额
    private TextView tv_isInvoice;///<是否开票
    private TextView tv_boxValue;///<藏箱信息
    private TextView tv_transType;///<运输状态
    private TextView tv_Remarks;///<备注
    /////////按钮操作
    private TextView tv_checkException;///<异常
    Button btn_abnormal;///<异常
    Button btn_setOrder;///<撤单
    Button btn_QFinsh;///<已签收完成
    Button btn_delete;///<删除
    Button btn_Pjia;///<评价
    Button btn_BatchCancel;///<批量撤单
    Button btn_SubmitOrder;///<订舱上传
    Button btn_inputCabinet;///<藏箱
    Button btn_updateBox;///<更新藏箱
    Button btn_Exception;///<异常
    /**
     * The cancel-dispute buttons. Agree and refuse post the order's line id to
     * cancelOrderStatusServer with "1" or "2". btn_forceCancel is shown by the status "2" branches
     * when a cancel request is pending.
     */
    Button btn_agreeCancel,btn_refuseCancel,btn_forceCancel;///<同意

    ////////////
    private OrderInfoBean_s orderInfoBean;
    /**
     * The data part of the last successful detail reply. It is null until the first reply arrives.
     * onClick cases and adapter listeners read ids from it at click time, so they rely on a load
     * having finished; only the shipper-evaluation case checks for null first.
     */
    private OrderInfoBean_s.data orderBeanData;
    /////////////////
    private int myPositon;///< imageView 在集合中的位置，用于替换
    /**
     * goodsId holds whatever came in the "goodId" extra: a line id in Dispatch mode and a head id
     * otherwise, matching the key getDataForService posts. strLongitude and strLatitude stay null
     * until the location listener gets a fix. strShipperPhone and strScenePhone are copied from
     * each load for the call popups.
     */
    private String goodsId,backType,strIsW,strLongitude,strLatitude,myPhone,sessionid,strShipperPhone,strScenePhone;
    /**
     * window holds whichever popup was opened last, because each popup method assigns a new
     * PopupWindow to it. forceWindow is kept apart so the force-cancel dialog can close both
     * itself and the cancel dialog beneath it.
     */
    private PopupWindow forceWindow,window;
    /**
     * Pages created by MyPageAdapter, indexed by position, so destroyItem can remove the same view
     * it added.
     */
    ImageView[] mImageViews;
    ViewPager viewPager;
    /**
     * Each load that carries a goods picture replaces the list with it. mImageViews is then sized
     * to the whole list.
     */
    private List<String> mImgs = new ArrayList<>();
    /**
     * Shows the one-based page index out of mImgs.size(). It is bound when the viewer opens and
     * rewritten on every page change.
     */
    private TextView tv_photoIndex;//图片滑动指示器

    ////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar gets colour col149 and its base line is hidden. On API 19 and up the
        // status bar gets the same colour below.
        rlTitle.setBackgroundColor(getResources().getColor(R.color.col149));
        iv_baseLine.setVisibility(View.GONE);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 19) {
            // Clears the translucent-status flag, lets the layout extend under the status bar, and
            // asks the window to draw the bar background itself in col149.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.col149));
        }
        setContentView(R.layout.order_list_info_s);

        // The client is built on the application context rather than the activity. The option asks
        // for a single high-accuracy fix that prefers the latest result. getPosition starts it,
        // and the coordinates land in strLongitude and strLatitude for cancelOrderServer.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        getPosition();

        tvCenter.setText("订单详情");
        tvCenter.setTextColor(getResources().getColor(R.color.white));
        imBtn_back.setBackgroundResource(R.mipmap.back_white_ico);
        //获取数据
        Bundle bundle = getIntent().getExtras();
        // Three extras steer the screen. "goodId" is the id to load. "BackType" decides where the
        // title back arrow leads. "isWhere" set to "Dispatch" switches to the schedule endpoint
        // and hides the price and bottom areas. getExtras() must return a bundle here.
        goodsId = bundle.getString("goodId");
        backType = bundle.getString("BackType");
        strIsW = bundle.getString("isWhere");
        Log.i("wei", "详情页面：" + goodsId);
        // The session id saved at login is sent as the sessionid header on every request this
        // activity makes.
        sessionid = SharedPreferanceUtils.getString(this,Constant.SSION_ID);
        Log.i("wei","sessionid:"+sessionid);
        myPhone = SharedPreferanceUtils.getString(this,Constant.PHONE);
        // Must run before the Dispatch check below, because that check toggles views it binds.
        initView();
        // Dispatch mode hides both bottom action areas and the charter price block. Any other mode
        // shows them together with layout_isMinOrder.
        if("Dispatch".equals(strIsW)){
            layout_bottomLayout.setVisibility(View.GONE);
            layout_orderInfo_bottom.setVisibility(View.GONE);
            layout_carPriceInfo_.setVisibility(View.GONE);
        }else{
            layout_isMinOrder.setVisibility(View.VISIBLE);
            layout_orderInfo_bottom.setVisibility(View.VISIBLE);
            layout_carPriceInfo_.setVisibility(View.VISIBLE);
        }
        //退出当前界面
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "isBack" and any other or missing BackType both open MainFragment on page index
                // 2 and finish. Only "toSour" just finishes, returning to whatever is underneath.
                if ("isBack".equals(backType)) {
                    Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if ("toSour".equals(backType)) {
                    finish();
                } else {
                        Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("pageIndex",2);
                        intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    /**
     * Created in onCreate, started through getPosition, and stopped and destroyed in onDestroy.
     */
    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Applies the option before starting, so the one-shot, high-accuracy settings take effect.
     * Each call yields a single callback to mLocationListener.
     */
    public void getPosition(){
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    //位置监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Only an error code of 0 updates the coordinates. A failed fix keeps the previous values,
        // null if there were none, and cancelOrderServer then sends its body without them. The
        // formatted fix time is only logged.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                Log.i("wei","amapLocation is null!");
                return;
            }
            if (amapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                Double strLon = amapLocation.getLongitude();//经度
                Double strLat = amapLocation.getLatitude();//纬度
                strLongitude = String.valueOf(strLon);
                strLatitude = String.valueOf(strLat);
                //获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                String time = df.format(date);
                Log.i("wei","longitude,latitude:"+strLon+","+strLat);
                Log.i("wei","time:"+time);
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因
                Log.i("wei","amapLocation has exception errorCode:"+amapLocation.getErrorCode());
            }
        }
    };
    //////////////////////
    Handler handler = new Handler();
    /**
     * Reload scheduled for the moment the driver-payment deadline is reached, so the screen
     * fetches the order again then. It is removed before each re-post and in onDestroy.
     */
    private Runnable payOverReload = new Runnable() {
        @Override
        public void run() {
            getDataForService();
        }
    };
    private long time;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if(time > 0){
                handler.postDelayed(this, 1000);
            }
        }
    };
    ////////////////////////////////
    @Override
    protected void onStart() {
        // Reloading here rather than in onCreate means every return to this screen fetches the
        // order again, for example after InputCabinetActivity, EvaluateOrderActivity or
        // WaybillInfoActivity closes.
        super.onStart();
        getDataForService();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending deadline reload keeps getDataForService from running after the
        // activity is gone. The location client is stopped and released after that.
        handler.removeCallbacks(payOverReload);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Only the back key starts MainFragment at pageIndex 2. Then the default handling runs, which
     * for back also finishes this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainFragment.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pageIndex", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Binds every view used later and registers this activity as the click listener for the
     * buttons and layouts that onClick dispatches by id. It must run after setContentView and
     * before any load result arrives, because getDataForService writes to these fields.
     */
    private void initView() {
        layout_orderPage = (RelativeLayout) findViewById(R.id.layout_orderPage);
        layout_orderInfoStatus = (RelativeLayout) findViewById(R.id.layout_orderInfoStatus);
        layout_prePayPrice = (RelativeLayout) findViewById(R.id.layout_prePayPrice);
        layout_prePayPrice_s = (RelativeLayout) findViewById(R.id.layout_prePayPrice_s);
        layout_isMinOrder = (LinearLayout) findViewById(R.id.layout_isMinOrder);
        layout_orderInfo_bottom = (LinearLayout) findViewById(R.id.layout_orderInfo_bottom);
        layout_carPriceInfo_ = (LinearLayout) findViewById(R.id.layout_carPriceInfo_);
        layout_bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottomLayout);
        layout_scene = (LinearLayout) findViewById(R.id.layout_scene);
        layout_scene.setOnClickListener(this);
        layout_shipperPhone = (LinearLayout) findViewById(R.id.layout_shipperPhone);
        layout_shipperPhone.setOnClickListener(this);
        findViewById(R.id.layout_shipperEvalInfo).setOnClickListener(this);
        ////////////////
        iv_address_line = (ImageView) findViewById(R.id.iv_address_line);
        iv_infoStatus_image = (ImageView) findViewById(R.id.iv_infoStatus_image);
        iv_goods_pit = (ImageView) findViewById(R.id.iv_goods_pit);
        iv_goods_pit.setOnClickListener(this);
        iv_mbrPhoto = (ImageView) findViewById(R.id.iv_mbrPhoto);
        iv_IsInvoice = (ImageView) findViewById(R.id.iv_IsInvoice);
        iv_isBox = (ImageView) findViewById(R.id.iv_isBox);
        /////////
        tv_NaviLocation_s = (TextView) findViewById(R.id.tv_NaviLocation_s);
        tv_NaviLocation_e = (TextView) findViewById(R.id.tv_NaviLocation_e);
        tv_tiemHH = (TextView) findViewById(R.id.tv_tiemHH);
        tv_tiemMM = (TextView) findViewById(R.id.tv_tiemMM);
        tv_tiemSS = (TextView) findViewById(R.id.tv_tiemSS);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_shipperPhone = (TextView) findViewById(R.id.tv_shipperPhone);
        tv_scenePhone = (TextView) findViewById(R.id.tv_scenePhone);
        tv_prePayPrice = (TextView) findViewById(R.id.tv_prePayPrice);
        tv_prePayPrice_s = (TextView) findViewById(R.id.tv_prePayPrice_s);
        tv_info_goodsSrcType = (TextView) findViewById(R.id.tv_info_goodsSrcType);
        tv_goodsName_w = (TextView) findViewById(R.id.tv_goodsName_w);
        tv_info_vehNum = (TextView) findViewById(R.id.tv_info_vehNum);
        tv_info_OfferType = (TextView) findViewById(R.id.tv_info_OfferType);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_checkException = (TextView) findViewById(R.id.tv_checkException);
        tv_checkException.setOnClickListener(this);
        /////////
        tv_info_srcProvince = (TextView) findViewById(R.id.tv_info_srcProvince);
        tv_info_srcAddress = (TextView) findViewById(R.id.tv_info_srcAddress);
        tv_info_destProvince = (TextView) findViewById(R.id.tv_info_destProvince);
        tv_info_destAddress = (TextView) findViewById(R.id.tv_info_destAddress);
        iv_address_line_e = (ImageView) findViewById(R.id.iv_address_line_e);
        iv_address_line_s = (ImageView) findViewById(R.id.iv_address_line_s);
        tv_info_loadDate = (TextView) findViewById(R.id.tv_info_loadDate);
        ////////////////////
        tv_vehicleType = (TextView) findViewById(R.id.tv_vehicleType);
        tv_Remarks = (TextView) findViewById(R.id.tv_Remarks);
        tv_vehicleNo = (TextView) findViewById(R.id.tv_vehicleNo);
        tv_driverName = (TextView) findViewById(R.id.tv_driverName);
        tv_info_remark = (TextView) findViewById(R.id.tv_info_remark);
        tv_totalOrdId = (TextView) findViewById(R.id.tv_totalOrdId);
        tv_goodsId = (TextView) findViewById(R.id.tv_goodsId);
        tv_totalScore = (TextView) findViewById(R.id.tv_totalScore);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        tv_orderInfoPayTime = (TextView) findViewById(R.id.tv_orderInfoPayTime);
        tv_orderInfoTradeNo = (TextView) findViewById(R.id.tv_orderInfoTradeNo);
        tv_safeAmount = (TextView) findViewById(R.id.tv_safeAmount);
        tv_isInvoice = (TextView) findViewById(R.id.tv_isInvoice);
        tv_boxValue = (TextView) findViewById(R.id.tv_boxValue);
        tv_transType = (TextView) findViewById(R.id.tv_transType);
        //////////
        btn_abnormal = (Button) findViewById(R.id.btn_abnormal);
        btn_abnormal.setOnClickListener(this);
        btn_setOrder = (Button) findViewById(R.id.btn_setOrder);
        btn_setOrder.setOnClickListener(this);
        btn_QFinsh = (Button) findViewById(R.id.btn_QFinsh);
        btn_QFinsh.setOnClickListener(this);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        btn_Pjia = (Button) findViewById(R.id.btn_Pjia);
        btn_Pjia.setOnClickListener(this);
        btn_BatchCancel = (Button) findViewById(R.id.btn_BatchCancel);
        btn_BatchCancel.setOnClickListener(this);
        btn_SubmitOrder = (Button) findViewById(R.id.btn_SubmitOrder);
        btn_SubmitOrder.setOnClickListener(this);
        btn_inputCabinet = (Button) findViewById(R.id.btn_inputCabinet);
        btn_inputCabinet.setOnClickListener(this);
        btn_agreeCancel = (Button) findViewById(R.id.btn_agreeCancel);
        btn_agreeCancel.setOnClickListener(this);
        btn_refuseCancel = (Button) findViewById(R.id.btn_refuseCancel);
        btn_refuseCancel.setOnClickListener(this);
        btn_forceCancel = (Button) findViewById(R.id.btn_forceCancel);
        btn_forceCancel.setOnClickListener(this);
        btn_Exception = (Button) findViewById(R.id.btn_Exception);
        btn_Exception.setOnClickListener(this);
        btn_updateBox = (Button) findViewById(R.id.btn_updateBox);
        btn_updateBox.setOnClickListener(this);

        /////////////////
        layout_remarks = (LinearLayout) findViewById(R.id.layout_remarks);
        layout_orTime = (LinearLayout) findViewById(R.id.layout_orTime);
        lv_boxInfo = (ListView) findViewById(R.id.lv_boxInfo);

    }


    @Override
    public void onClick(View v) {
        // BaseActivity's handler gets the click first, then the switch acts by view id. Most cases
        // read ids from orderBeanData, so they need a load to have finished.
        super.onClick(v);
        switch (v.getId()) {
            // Batch cancel hands the current goodsId to OrderCancelActivity as "headID". The
            // cancelling itself happens in that screen.
            case R.id.btn_BatchCancel://批量撤单
                //跳转到需要处理撤单的页面
                Intent intent_case = new Intent(this, OrderCancelActivity.class);
                Bundle bundle_case = new Bundle();
                bundle_case.putString("headID", goodsId);
                intent_case.putExtras(bundle_case);
                startActivity(intent_case);
                break;
            // Asks for confirmation first. Confirming calls cancelOrderServer with "4", which
            // posts the order's line id as ordDetailId to finishTran.do.
            case R.id.btn_QFinsh:
                finOrderPopupwindow(orderBeanData.getLineId());
                break;
            // Mode "0" titles the dialog as a cancel. Confirming sends the head id as ordHeadId to
            // batchCancelOrder.do, and success reloads this page.
            case R.id.btn_setOrder:
                //撤单
                delOrderPopupwindow(orderBeanData.getHeadId(), "0");
                break;
            // Mode "1" matches none of the special modes in delOrderPopupwindow, so the dialog
            // reads as a delete. Confirming calls cancelOrderServer with "5", which posts
            // ordHeadId to delBatchOrder.do and then opens MainFragment.
            case R.id.btn_delete:
                //删除
                delOrderPopupwindow(orderBeanData.getHeadId(), "1");
                break;
            // Opens the accept popup. Its confirm button calls meetOrderServer with the head id,
            // and the server reply may reopen this same popup in one of its error modes.
            case R.id.btn_SubmitOrder:
                //订舱提交
                publishSuccessPopupwindow("success");
                break;
            // Opens the evaluation screen with the order's goods member id and line id. Coming
            // back triggers onStart and a reload.
            case R.id.btn_Pjia:
                //评价
                Intent intent_apply = new Intent(this, EvaluateOrderActivity.class);
                Bundle bundle_apply = new Bundle();
                bundle_apply.putString("goodMbrId", orderBeanData.getGoodsMbrId());
                bundle_apply.putString("ordId", orderBeanData.getLineId());//货单行号
                intent_apply.putExtras(bundle_apply);
                startActivity(intent_apply);
                break;
            case R.id.btn_inputCabinet:
                //藏箱，3秒内不重复打开
                long currentTime = System.currentTimeMillis();
                // lastClickTime is shared with the row buttons in CarInfoAdapter. With a last
                // click at 8000 ms and this one at 10000 ms the gap is 2000, not above 3000, so
                // the toast shows and nothing opens. At 11001 ms the gap is 3001 and the screen
                // opens.
                if(currentTime - lastClickTime > 3000){
                    lastClickTime = currentTime;
                    Intent intent_canCabinet = new Intent(this, InputCabinetActivity.class);
                    Bundle bundle_canCabinetx = new Bundle();
                    bundle_canCabinetx.putString("ordLineId", orderBeanData.getLineId());
                    bundle_canCabinetx.putString("strCarNo", orderBeanData.getCarNo());
                    //车型
                    bundle_canCabinetx.putString("carType", orderBeanData.getCarType());
                    bundle_canCabinetx.putString("boxValue", orderBeanData.getBoxValue());
                    bundle_canCabinetx.putString("boxType", orderBeanData.getBoxType());
                    bundle_canCabinetx.putString("callPhone",orderBeanData.getDriverPhone());
                    bundle_canCabinetx.putString("postORupdate","post");//post or update 用来区分自动回显
                    intent_canCabinet.putExtras(bundle_canCabinetx);
                    startActivity(intent_canCabinet);
                }else {
                    Utils.showCenterToast(this, "操作过于频繁，请稍候重试");
                }
                break;
            // Agree and refuse post the same line id to two different endpoints. On success each
            // shows its own toast and reloads.
            case R.id.btn_agreeCancel:
                //同意撤单
                cancelOrderStatusServer(orderBeanData.getLineId(), "1");
                break;
            case R.id.btn_refuseCancel:
                //拒绝撤单
                cancelOrderStatusServer(orderBeanData.getLineId(), "2");
                break;
            // Opens the recorded exception details for the order's line id. tv_checkException is
            // made visible by the status "4" branch.
            case R.id.tv_checkException:
                //异常信息
                Intent exception_info = new Intent(this,ExceptionCarInfoActivity.class);
                Bundle bd = new Bundle();
                bd.putString("strGoodsId",orderBeanData.getLineId());
                exception_info.putExtras(bd);
                startActivity(exception_info);
                break;
            // Starts a new exception report with the order's line id and car number.
            case R.id.btn_Exception://异常
                Intent toException = new Intent(this,ExceptionCarActivity.class);
                Bundle except_bundle = new Bundle();
                //行id
                except_bundle.putString("strGoodsId",orderBeanData.getLineId());
                except_bundle.putString("strCarNo",orderBeanData.getCarNo());
                toException.putExtras(except_bundle);
                startActivity(toException);
                break;
            // Same extras as the stowing case above, but in "update" mode and without the
            // three-second click guard.
            case R.id.btn_updateBox://更新藏箱信息
                Intent intent_cc = new Intent(this, InputCabinetActivity.class);
                Bundle bundle_cc = new Bundle();
                bundle_cc.putString("ordLineId", orderBeanData.getLineId());
                bundle_cc.putString("strCarNo", orderBeanData.getCarNo());
                //车型
                bundle_cc.putString("carType", orderBeanData.getCarType());
                bundle_cc.putString("boxValue", orderBeanData.getBoxValue());
                bundle_cc.putString("boxType", orderBeanData.getBoxType());
                bundle_cc.putString("callPhone",orderBeanData.getDriverPhone());
                bundle_cc.putString("postORupdate","update");//post or update 用来区分自动回显
                intent_cc.putExtras(bundle_cc);
                startActivity(intent_cc);
                break;

            // Uses the phone numbers stored by the last load. That load hides each of these
            // layouts when its number is null or empty.
            case R.id.layout_scene:
                callPhonePopupwindow(strScenePhone);
                break;
            case R.id.layout_shipperPhone:
                callPhonePopupwindow(strShipperPhone);
                break;
            // The only case here that checks orderBeanData, returning quietly before any load. It
            // lists the evaluations the shipper has received.
            case R.id.layout_shipperEvalInfo:
                //查看
                if(orderBeanData == null){
                    return;
                }
                Intent intent_ = new Intent(this, Mem_MyShaipperEvalList.class);
                Bundle bundle_ = new Bundle();
                bundle_.putString("shipperId",orderBeanData.getShipperMbrId());//发货人id
                intent_.putExtras(bundle_);
                startActivity(intent_);
                break;
            //货位图
            case R.id.iv_goods_pit:
                myPositon = 0;
                popCheckImage();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the order and redraws the whole screen from the reply. The request is asynchronous:
     * everything that depends on the data runs inside onSuccess, while the tail of this method
     * only schedules a delayed check on pd. Views not touched by the branch for the new status
     * keep what the previous load set.
     */
    @SuppressWarnings("deprecation")
    private void getDataForService() {
        // inCount is recounted from the new lines on every load, so it starts again at zero.
        inCount = 0;
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        // The current time in milliseconds, added as a query parameter, makes every request URL
        // different.
        String randomUrl = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url;
        // Dispatch mode looks the id up as a schedule line and any other mode looks it up as an
        // order head. The body key switches the same way just below.
        if ("Dispatch".equals(strIsW)) {
            url = HttpUrls.ssServerIP + "mobileorder/queryScheduleOrderDetail.do" + randomUrl;
        } else {
            url = HttpUrls.ssServerIP + "mobileorder/queryDetail.do" + randomUrl;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if ("Dispatch".equals(strIsW)) {
                jsonObject.put("lineId", goodsId);
            } else {
                jsonObject.put("headId", goodsId);
            }
            RequestParams requestParams = new RequestParams();
            // The session id travels as a header and the body is raw UTF-8 JSON, the same pattern
            // every request in this class uses.
            requestParams.addHeader("sessionid", sessionid);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

            Log.i("wei数据", "xiangq:" + jsonObject.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("订单详情json数据", responseInfo.result);

                    try {
                        // The reply is read twice: once as a JSONObject for code, message and
                        // limitBoxType, and once by Gson into OrderInfoBean_s for everything else.
                        JSONObject jsonObject1 = new JSONObject(responseInfo.result);
                        String json = responseInfo.result;
                        Gson gson = new Gson();
                        int code = Integer.parseInt(jsonObject1.getString("code"));
                        Log.i("wei__", "---------------------------" + code);
                        // The exception code only adds a toast. Execution carries on to read the
                        // message and reach the code checks below.
                        if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(OrderInfoActivity.this, "服务器请求错误!");
                        }
                        String message = jsonObject1.getString("message");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            orderInfoBean = gson.fromJson(json, OrderInfoBean_s.class);
                            // limitBoxType is read only when isWhere was exactly the empty string;
                            // a null or "Dispatch" extra skips it. Each array element contributes
                            // only its first key, so [{"a":"1"},{"b":"2"}] yields a=1 and b=2.
                            // Nothing here clears the map between loads, so a key seen before
                            // keeps its latest value. The assign button later hands this map to
                            // OrderAssignActivity.
                            if ("".equals(strIsW)) {
                                JSONArray array = jsonObject1.getJSONObject("data").getJSONArray("limitBoxType");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject2 = array.getJSONObject(i);
                                    Iterator iterator = jsonObject2.keys();
                                    if (iterator.hasNext()) {
                                        String key = (String) iterator.next();
                                        limitBoxTypeMap.put(key, jsonObject2.getString(key));
                                    }
                                }
                                for (Map.Entry<String, String> entry : limitBoxTypeMap.entrySet()) {
                                    Log.i("wei:", "key:" + entry.getKey() + ", value" + entry.getValue());
                                }
                            }
                            // From here on the reply is a success: the page is shown and
                            // orderBeanData is replaced before any branch reads it.
                            layout_orderPage.setVisibility(View.VISIBLE);
                            orderBeanData = orderInfoBean.data;
                            // The shipper's score comes from a second request. Its reply fills
                            // tv_totalScore later and independently of this one.
                            getShipperForService(orderBeanData.getShipperMbrId());
                            // Without a goods picture the thumbnail is hidden. The old mImgs then
                            // stays untouched, but the viewer cannot be reached because the
                            // thumbnail is the only thing that opens it.
                            if (orderBeanData.getGoodsPic() != null && !"".equals(orderBeanData.getGoodsPic())) {
                                iv_goods_pit.setVisibility(View.VISIBLE);
                                mImgs.clear();
                                mImgs.add(orderBeanData.getGoodsPic());
                                mImageViews = new ImageView[mImgs.size()];
                            } else {
                                iv_goods_pit.setVisibility(View.GONE);
                            }
                            // The owner photo loads through the application's shared image loader
                            // with the HttpUrls.optionY options. A null URL leaves the previous
                            // photo in place.
                            if (orderBeanData.getGoodsOwnerPic() != null) {
                                EtrapalApplication.imageLoader.displayImage(orderBeanData.getGoodsOwnerPic(), iv_mbrPhoto, HttpUrls.optionY);
                            }
                            // isInvoice "1" hides the invoice badge and any other value shows it.
                            // The text further down uses "2" to mean an invoice is needed.
                            if ("1".equals(orderBeanData.getIsInvoice())) {
                                iv_IsInvoice.setVisibility(View.GONE);
                            } else {
                                iv_IsInvoice.setVisibility(View.VISIBLE);
                            }
                            // The box badge shows only when hasBox is "1".
                            if ("1".equals(orderBeanData.getHasBox())) {
                                iv_isBox.setVisibility(View.VISIBLE);
                            } else {
                                iv_isBox.setVisibility(View.GONE);
                            }
                            tv_info_goodsSrcType.setText("/回货");
                            String routeType = orderBeanData.getStatus();
                            // For statuses past "1", a new CarInfoAdapter is built over the lines,
                            // and atDialog resizes the list to fit its rows.
                            if ("0".equals(routeType) || "1".equals(routeType)) {
                                lv_boxInfo.setVisibility(View.GONE);
                            } else {
                                lv_boxInfo.setVisibility(View.VISIBLE);
                                mDataList = orderBeanData.lines;
                                CarInfoAdapter carInfoAdapter = new CarInfoAdapter();
                                lv_boxInfo.setAdapter(carInfoAdapter);
                                atDialog.setListViewHeightBasedOnChildren(lv_boxInfo);
                            }

                            // For statuses past "1" with a non-empty source address, both address
                            // lines show and the connector image grows with the address. A length
                            // over 20 gives 192 pixels, so a 25-character address gets 192 and a
                            // 12-character one gets 142.
                            if ("0".equals(routeType) || "1".equals(routeType)) {
                                tv_info_srcAddress.setVisibility(View.GONE);
                                tv_info_destAddress.setVisibility(View.GONE);
                            } else {
                                if (!"".equals(orderBeanData.getSrcAddress())) {
                                    tv_info_srcAddress.setVisibility(View.VISIBLE);
                                    tv_info_destAddress.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams params = iv_address_line.getLayoutParams();
                                    if (orderBeanData.getSrcAddress().length() > 20) {
                                        params.height = 192;
                                    } else {
                                        params.height = 142;
                                    }
                                    iv_address_line.setLayoutParams(params);
                                }
                            }
                            // An empty or missing goods remark hides the remark row instead of
                            // showing a blank one.
                            String rem = orderBeanData.getGoodsRemarks();
                            if ("".equals(rem) || rem == null) {
                                layout_remarks.setVisibility(View.GONE);
                            } else {
                                layout_remarks.setVisibility(View.VISIBLE);
                                tv_Remarks.setText(rem);
                            }

                            // Counts lines still in status "2" or "21", but only when there are at
                            // least two lines. Lines with statuses 2, 21 and 3 give a count of 2,
                            // which later shows batch cancel; a single line leaves the count at 0.
                            if (mDataList != null && mDataList.size() > 1) {
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if ("2".equals(mDataList.get(i).getStatus()) || "21".equals(mDataList.get(i).getStatus())) {
                                        inCount = inCount + 1;
                                    }
                                }
                                Log.i("wei", "1可取消数量" + inCount);
                            }

                            // The status checks are separate ifs, not an else chain, but they all
                            // compare the same string, so at most one of them runs. Each sets its
                            // own label, badge and button set, and any button it leaves alone
                            // keeps whatever the previous load gave it.
                            if ("-2".equals(routeType)) {
                                tv_status.setText("已删除");
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                            }
                            // Status "0" hides the scene contact and offers cancel and accept.
                            // Every other status shows the scene contact here, though the phone
                            // checks further down decide its final state.
                            if ("0".equals(routeType)) {
                                tv_status.setText("待支付");
                                layout_scene.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.VISIBLE);
                                btn_SubmitOrder.setVisibility(View.VISIBLE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                iv_infoStatus_image.setBackgroundResource(R.mipmap.orderinfo_weipay);
                            } else {
                                layout_scene.setVisibility(View.VISIBLE);
                            }
                            // Status "1" splits on waitPayStatus. "1" shows a waiting-for-pickup
                            // label with nothing actionable; "2" shows that driver payment is
                            // pending and handles the deadline below. In both cases the finish,
                            // delete, evaluate and cancel-dispute buttons are hidden afterwards.
                            if ("1".equals(routeType)) {
                                String waitPayStatus = orderBeanData.getWaitPayStatus();
                                layout_orderInfoStatus.setVisibility(View.GONE);
                                if ("1".equals(waitPayStatus)) {
                                    tv_status.setText("待提箱");
                                    btn_SubmitOrder.setVisibility(View.GONE);
                                    btn_inputCabinet.setVisibility(View.GONE);
                                    layout_bottomLayout.setVisibility(View.GONE);
                                    btn_setOrder.setVisibility(View.GONE);
                                }

                                if ("2".equals(waitPayStatus)) {
                                    tv_status.setText("待司机支付");
                                    iv_infoStatus_image.setBackgroundResource(R.mipmap.orderinfo_weipay);
                                    tv_status.setVisibility(View.VISIBLE);
                                    btn_inputCabinet.setVisibility(View.GONE);
                                    // payOverTime is parsed with the pattern yyyy.MM.dd HH:mm:ss.
                                    // A string in any other shape throws; the exception is only
                                    // logged, and the countdown and reload are left as they were.
                                    String nowTime = orderBeanData.getPayOverTime();
                                    try {
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                                        Date myDate = format.parse(nowTime);
                                        int endTime = (int) myDate.getTime();
                                        int nowTimes = (int) System.currentTimeMillis();
                                        int stringTime = endTime - nowTimes;
                                        // If the deadline is still ahead, the countdown shows and
                                        // payOverReload is re-armed for that many milliseconds,
                                        // replacing any earlier post. If it has passed, the
                                        // countdown is hidden and a batch cancel for the head id
                                        // is sent at once.
                                        if (stringTime > 0) {
                                            layout_orTime.setVisibility(View.VISIBLE);
                                            handler.removeCallbacks(payOverReload);
                                            handler.postDelayed(payOverReload, stringTime);
                                        } else {
                                            layout_orTime.setVisibility(View.GONE);
                                            cancelOrderServer(orderBeanData.getHeadId(), "0");
                                        }
                                    } catch (Exception e) {
                                        Log.i("wei", "" + e);
                                    }
                                    // Whatever the deadline outcome, an order waiting for driver
                                    // payment keeps its cancel and accept buttons visible.
                                    btn_setOrder.setVisibility(View.VISIBLE);
                                    btn_SubmitOrder.setVisibility(View.VISIBLE);
                                }
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                            }
                            // Status "2" first hides everything, then the two cancel flags may
                            // bring buttons back. Driver flag "1" with no shipper flag offers
                            // force cancel only. Driver flag "1" with shipper flag "4" offers
                            // stowing and force cancel.
                            if ("2".equals(routeType)) {
                                tv_status.setText("待提箱");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);

                                if ("1".equals(orderBeanData.getDriverCancelStatus()) && orderBeanData.getShipperCancelStatus() == null) {
                                    tv_status.setText("已申请取消");
                                    iv_infoStatus_image.setBackgroundResource(R.mipmap.orderinfo_canceling);

                                    btn_Pjia.setVisibility(View.GONE);
                                    btn_delete.setVisibility(View.GONE);
                                    btn_setOrder.setVisibility(View.GONE);
                                    btn_QFinsh.setVisibility(View.GONE);
                                    btn_abnormal.setVisibility(View.GONE);
                                    btn_SubmitOrder.setVisibility(View.GONE);
                                    btn_inputCabinet.setVisibility(View.GONE);
                                    btn_agreeCancel.setVisibility(View.GONE);
                                    btn_refuseCancel.setVisibility(View.GONE);
                                    btn_forceCancel.setVisibility(View.VISIBLE);
                                } else if ("1".equals(orderBeanData.getDriverCancelStatus()) && "4".equals(orderBeanData.getShipperCancelStatus())) {
                                    tv_status.setText("待提箱");

                                    btn_Pjia.setVisibility(View.GONE);
                                    btn_delete.setVisibility(View.GONE);
                                    btn_setOrder.setVisibility(View.GONE);
                                    btn_QFinsh.setVisibility(View.GONE);
                                    btn_abnormal.setVisibility(View.GONE);
                                    btn_SubmitOrder.setVisibility(View.GONE);
                                    btn_inputCabinet.setVisibility(View.VISIBLE);
                                    btn_agreeCancel.setVisibility(View.GONE);
                                    btn_refuseCancel.setVisibility(View.GONE);
                                    btn_forceCancel.setVisibility(View.VISIBLE);
                                }
                                // The shipper checks run after the driver checks and can override
                                // their result. With driver "1" and shipper "1" neither driver
                                // case matches, and this one shows agree and refuse. With shipper
                                // "1" and driver "4", stowing and force cancel show instead.
                                if ("1".equals(orderBeanData.getShipperCancelStatus()) && !"4".equals(orderBeanData.getDriverCancelStatus())) {
                                    tv_status.setText("货主申请取消");
                                    iv_infoStatus_image.setBackgroundResource(R.mipmap.orderinfo_canceling);

                                    btn_setOrder.setVisibility(View.GONE);
                                    btn_QFinsh.setVisibility(View.GONE);
                                    btn_delete.setVisibility(View.GONE);
                                    btn_Pjia.setVisibility(View.GONE);
                                    btn_SubmitOrder.setVisibility(View.GONE);
                                    btn_inputCabinet.setVisibility(View.GONE);

                                    btn_agreeCancel.setVisibility(View.VISIBLE);
                                    btn_refuseCancel.setVisibility(View.VISIBLE);
                                    btn_forceCancel.setVisibility(View.GONE);
                                } else if ("1".equals(orderBeanData.getShipperCancelStatus()) && "4".equals(orderBeanData.getDriverCancelStatus())) {
                                    tv_status.setText("待提箱");

                                    btn_setOrder.setVisibility(View.GONE);
                                    btn_QFinsh.setVisibility(View.GONE);
                                    btn_delete.setVisibility(View.GONE);
                                    btn_Pjia.setVisibility(View.GONE);
                                    btn_SubmitOrder.setVisibility(View.GONE);
                                    btn_inputCabinet.setVisibility(View.VISIBLE);

                                    btn_agreeCancel.setVisibility(View.GONE);
                                    btn_refuseCancel.setVisibility(View.GONE);
                                    btn_forceCancel.setVisibility(View.VISIBLE);
                                }
                            }
                            // In transit: every order-level button is hidden, including exception
                            // and box update, so only the vehicle rows still offer actions.
                            if ("3".equals(routeType)) {
                                tv_status.setText("运输中");
                                layout_orderInfoStatus.setVisibility(View.GONE);
                                iv_infoStatus_image.setBackgroundResource(R.mipmap.orderinfo_yuning);

                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);

                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                btn_Exception.setVisibility(View.GONE);
                                btn_updateBox.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            // Order exception: all action buttons are hidden and the link to the
                            // recorded exception details takes their place.
                            if ("4".equals(routeType)) {
                                tv_status.setText("订单异常");
                                layout_orderInfoStatus.setVisibility(View.GONE);
                                tv_checkException.setVisibility(View.VISIBLE);

                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                btn_Exception.setVisibility(View.GONE);
                                btn_updateBox.setVisibility(View.GONE);
                            }
                            // Awaiting settlement: nothing can be done at order level, and the
                            // badge switches to the settlement image.
                            if ("5".equals(routeType)) {
                                tv_status.setText("待结算");
                                layout_orderInfoStatus.setVisibility(View.GONE);
                                iv_infoStatus_image.setBackgroundResource(R.mipmap.order_daipay);

                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            // Completed: delete is the one order-level action left.
                            if ("6".equals(routeType)) {
                                tv_status.setText("已完成");
                                layout_orderInfoStatus.setVisibility(View.GONE);
                                iv_infoStatus_image.setBackgroundResource(R.mipmap.orderinfo_finsh);

                                btn_Pjia.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.VISIBLE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                            }
                            // Evaluated: as for completed, delete is the only action, and
                            // btn_abnormal is hidden as well.
                            if ("7".equals(routeType)) {
                                tv_status.setText("已评价");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                btn_Pjia.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.VISIBLE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_abnormal.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                            }
                            // Cancelled: delete stays available, and the countdown is hidden in
                            // case an earlier load showed it.
                            if ("-1".equals(routeType)) {
                                tv_status.setText("已取消");
                                layout_orderInfoStatus.setVisibility(View.GONE);
                                iv_infoStatus_image.setBackgroundResource(R.mipmap.orderinfo_caneclfinsh);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.VISIBLE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                            }
                            // The two cancelling statuses "-11" and "-12" look the same at order
                            // level. The difference shows only in the vehicle rows, where "-12"
                            // offers agree and refuse and "-11" offers force cancel.
                            if ("-11".equals(routeType)) {
                                tv_status.setText("取消中");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            if ("-12".equals(routeType)) {
                                tv_status.setText("取消中");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            // The assignment, confirmation and signing statuses ("21", "22", "23",
                            // "231", "232") clear every order-level button, btn_Exception
                            // included. Assigning, confirming and signing are done from the rows.
                            if ("21".equals(routeType)) {
                                tv_status.setText("待指派");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                btn_Exception.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            if ("22".equals(routeType)) {
                                tv_status.setText("待确认");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                btn_Exception.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            if ("23".equals(routeType) || "231".equals(routeType)) {
                                tv_status.setText("待签订");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                btn_Exception.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            if ("232".equals(routeType)) {
                                tv_status.setText("待签订");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                btn_Exception.setVisibility(View.GONE);

                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            // "41" and "201" clear the same buttons as the statuses above but
                            // leave btn_Exception as the previous load set it.
                            if ("41".equals(routeType)) {
                                tv_status.setText("异常完成");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }
                            if ("201".equals(routeType)) {
                                tv_status.setText("待装载");
                                layout_orderInfoStatus.setVisibility(View.GONE);

                                layout_orTime.setVisibility(View.GONE);
                                btn_delete.setVisibility(View.GONE);
                                btn_setOrder.setVisibility(View.GONE);
                                btn_QFinsh.setVisibility(View.GONE);
                                btn_Pjia.setVisibility(View.GONE);
                                btn_SubmitOrder.setVisibility(View.GONE);
                                btn_inputCabinet.setVisibility(View.GONE);
                                btn_agreeCancel.setVisibility(View.GONE);
                                btn_refuseCancel.setVisibility(View.GONE);
                                btn_forceCancel.setVisibility(View.GONE);
                                layout_bottomLayout.setVisibility(View.GONE);
                            }

                            Log.i("wei", "2可取消数量" + inCount);
                            // This runs after every status branch. With two or more cancellable
                            // lines it turns the bottom bar back on, even for statuses that hid
                            // it, and shows batch cancel; otherwise batch cancel is hidden.
                            if (inCount > 1) {
                                layout_bottomLayout.setVisibility(View.VISIBLE);
                                btn_BatchCancel.setVisibility(View.VISIBLE);
                            } else {
                                btn_BatchCancel.setVisibility(View.GONE);
                            }

                            // For statuses other than "0", layout_scene follows whether the scene
                            // phone is null. The phone check just below runs next and sets
                            // layout_scene again from the number itself, so its result is the one
                            // that stays.
                            if (!"0".equals(routeType) && orderBeanData.getScenePhone() != null) {
                                layout_scene.setVisibility(View.VISIBLE);
                            } else if (!"0".equals(routeType) && orderBeanData.getScenePhone() == null) {
                                layout_scene.setVisibility(View.GONE);
                            }

                            strShipperPhone = orderBeanData.getShipperPhone();
                            strScenePhone = orderBeanData.getScenePhone();
                            // A null or empty number hides its row. A present number is shown and
                            // kept for the call popup.
                            if (!"".equals(strShipperPhone) && strShipperPhone != null) {
                                layout_shipperPhone.setVisibility(View.VISIBLE);
                                tv_shipperPhone.setText(strShipperPhone);
                            } else {
                                layout_shipperPhone.setVisibility(View.GONE);
                            }
                            if (!"".equals(strScenePhone) && strScenePhone != null) {
                                layout_scene.setVisibility(View.VISIBLE);
                                tv_scenePhone.setText(strScenePhone);
                            } else {
                                layout_scene.setVisibility(View.GONE);
                            }

                            tv_boxValue.setText(orderBeanData.getBoxValue());
                            // vehNum is parsed as an integer and reused below as the vehicle count
                            // for the prepay total; "3" shows as "3辆".
                            int num = Integer.parseInt(orderBeanData.getVehNum());
                            tv_info_vehNum.setText(num + "辆");

                            // A prepay price that is non-empty and not "0.00" shows both the total
                            // and the per-vehicle amount. With vehNum "3" and price "150.00" the
                            // total reads "¥450.0" and the single amount "¥150.0", since both are
                            // printed through Double.toString.
                            if (!"".equals(orderBeanData.getPrePayPrice()) && orderBeanData.getPrePayPrice() != null
                                    && !"0.00".equals(orderBeanData.getPrePayPrice())) {
                                layout_prePayPrice.setVisibility(View.VISIBLE);
                                layout_prePayPrice_s.setVisibility(View.VISIBLE);
                                double xx = Double.parseDouble(orderBeanData.getPrePayPrice());

                                tv_prePayPrice.setText("¥" + num * xx);//预付款
                                tv_prePayPrice_s.setText("¥" + xx);
                            } else {
                                layout_prePayPrice.setVisibility(View.GONE);
                                layout_prePayPrice_s.setVisibility(View.GONE);
                            }

                            // carType maps to a fixed box description: empty, null or "0" means
                            // unrestricted, "1" one 40-foot, "2" two 20-foot, and "3" one 20-foot.
                            // Any other value leaves the text from the previous load.
                            String str = orderBeanData.getCarType();
                            if ("".equals(str) || str == null || "0".equals(str)) {
                                tv_transType.setText("不限");
                            } else {
                                if ("1".equals(str)) {
                                    tv_transType.setText("1*40尺普箱");
                                } else if ("2".equals(str)) {
                                    tv_transType.setText("2*20尺普箱");
                                } else if ("3".equals(str)) {
                                    tv_transType.setText("1*20尺普箱");
                                }
                            }

                            // Goods name and weight are joined with a slash, and a missing part
                            // becomes empty. "Steel" with weight "12.5" shows "Steel/12.5吨"; with
                            // a weight of "0.00", the text "null", an empty string or null it
                            // shows "Steel/".
                            String goodsName = orderBeanData.getGoodsName();
                            String weight = orderBeanData.getWeight();

                            if ("".equals(goodsName) || goodsName == null) {
                                goodsName = "";
                            }
                            if ("0.00".equals(weight) || weight == null || "null".equals(weight) || "".equals(weight)) {
                                weight = "";
                            } else {
                                weight += "吨";
                            }
                            tv_goodsName_w.setText(goodsName + "/" + weight);

                            // offerType "0" is shown as a fixed price. Any other value, including
                            // null, is shown as negotiable.
                            if ("0".equals(orderBeanData.getOfferType())) {
                                tv_info_OfferType.setText("一口价");
                            } else {
                                tv_info_OfferType.setText("议价");
                            }
                            tv_vehicleNo.setText(orderBeanData.getCarNo());
                            String freight = orderBeanData.getFreight();
                            tv_price.setText("¥" + freight);

                            // Province, city and county are joined with spaces. By Java string
                            // concatenation, a null part prints as the word null.
                            tv_info_srcProvince.setText(orderBeanData.getSrcProvince() + " " + orderBeanData.getSrcCity() + " " + orderBeanData.getSrcCounty());
                            tv_info_srcAddress.setText(orderBeanData.getSrcAddress());
                            tv_info_destProvince.setText(orderBeanData.getDestProvince() + " " + orderBeanData.getDestCity() + " " + orderBeanData.getDestCounty());
                            tv_info_destAddress.setText(orderBeanData.getDestAddress());
                            // Only the start date is checked. A null start shows a placeholder;
                            // otherwise the text is the start, the separator and the end.
                            String timestart = orderBeanData.getLoadDateStart();
                            if (timestart == null) {
                                tv_info_loadDate.setText("无");
                            } else {
                                tv_info_loadDate.setText(orderBeanData.getLoadDateStart() + " 至 " + orderBeanData.getLoadDateEnd());
                            }

                            // totalFreight goes into the insured-amount field. When it is null or
                            // empty, a fixed "¥200.00" appears instead.
                            if (!"".equals(orderBeanData.getTotalFreight()) && orderBeanData.getTotalFreight() != null) {
                                tv_safeAmount.setText("¥" + orderBeanData.getTotalFreight());
                            } else {
                                tv_safeAmount.setText("¥200.00");
                            }

                            // Only isInvoice "2" reads as needing an invoice. Every other value,
                            // "1" included, reads as no invoice.
                            if ("2".equals(orderBeanData.getIsInvoice())) {
                                tv_isInvoice.setText("需开发票");
                            } else {
                                tv_isInvoice.setText("不开发票");
                            }

                            String name = orderBeanData.getShipperName();
                            // Only the first character of the shipper name is shown, and the rest
                            // is masked with "**". An empty or missing name shows only the
                            // mask.
                            String name1 = (name == null || name.isEmpty()) ? "" : name.substring(0, 1);
                            tv_driverName.setText(name1 + "**");
                            // The server may send the text "null" as well as a real null, and both
                            // show no rating.
                            if (orderBeanData.getCommentCount() == null || "null".equals(orderBeanData.getCommentCount())) {
                                tv_info_remark.setText("好评率：无");
                            } else {
                                tv_info_remark.setText("好评率：" + orderBeanData.getCommentCount());
                            }

                            // tv_goodsId shows goodsId, the id this screen was opened with, which
                            // is a line id in Dispatch mode.
                            tv_totalOrdId.setText(orderBeanData.getLineId());
                            tv_goodsId.setText("订单号：" + goodsId);
                            tv_createTime.setText("创建时间：" + orderBeanData.getCreateTime());

                            // Pay time and trade number each hide their line when missing. When
                            // present, each is shown after its label.
                            if ("".equals(orderBeanData.getPayTime()) || orderBeanData.getPayTime() == null) {
                                tv_orderInfoPayTime.setVisibility(View.GONE);
                            } else {
                                tv_orderInfoPayTime.setText("支付时间：" + orderBeanData.getPayTime());
                            }
                            if ("".equals(orderBeanData.getTradeNo()) || orderBeanData.getTradeNo() == null) {
                                tv_orderInfoTradeNo.setVisibility(View.GONE);
                            } else {
                                tv_orderInfoTradeNo.setText("支付流水号：" + orderBeanData.getTradeNo());
                            }

                            // A missing target or rise latitude, including the literal text
                            // "null", hides the navigation button and connector image for that
                            // end.
                            if ("".equals(orderBeanData.getTargetLat()) || orderBeanData.getTargetLat() == null
                                    || "null".equals(orderBeanData.getTargetLat())) {
                                tv_NaviLocation_e.setVisibility(View.GONE);
                                iv_address_line_e.setVisibility(View.GONE);
                            }
                            if ("".equals(orderBeanData.getRiseLat()) || orderBeanData.getRiseLat() == null
                                    || "null".equals(orderBeanData.getRiseLat())) {
                                tv_NaviLocation_s.setVisibility(View.GONE);
                                iv_address_line_s.setVisibility(View.GONE);
                            }

                            // These listeners read orderBeanData when tapped, so they use the
                            // latest load. The source end passes its province, city, county,
                            // address and rise coordinates to MapNaviActivity.
                            tv_NaviLocation_s.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(OrderInfoActivity.this, MapNaviActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("srcProvince", orderBeanData.getSrcProvince());
                                    bundle.putString("srcCity", orderBeanData.getSrcCity());
                                    bundle.putString("srcCounty", orderBeanData.getSrcCounty());
                                    bundle.putString("srcAddress", orderBeanData.getSrcAddress());
                                    bundle.putString("riseLat", orderBeanData.getRiseLat());
                                    bundle.putString("riseLng", orderBeanData.getRiseLng());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                            // The destination end reuses the same src and rise keys with
                            // destination values, so MapNaviActivity reads one set of keys
                            // whichever end was tapped.
                            tv_NaviLocation_e.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(OrderInfoActivity.this, MapNaviActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("srcProvince", orderBeanData.getDestProvince());
                                    bundle.putString("srcCity", orderBeanData.getDestCity());
                                    bundle.putString("srcCounty", orderBeanData.getDestCounty());
                                    bundle.putString("srcAddress", orderBeanData.getDestAddress());
                                    bundle.putString("riseLat", orderBeanData.getTargetLat());
                                    bundle.putString("riseLng", orderBeanData.getTargetLng());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            // On the error code, the server message is toasted and the page body
                            // is hidden.
                            Toast.makeText(OrderInfoActivity.this, "" + message, Toast.LENGTH_LONG).show();
                            layout_orderPage.setVisibility(View.GONE);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//返回登录dialog界面
                            // The login code passes the message to atDialog.myDiaLog. Any other
                            // unhandled code only shows the message.
                            atDialog.myDiaLog(OrderInfoActivity.this, message);
                        } else {
                            Utils.showCenterToast(OrderInfoActivity.this, "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The check on pd is scheduled two seconds after the request is queued, whether or not the
        // reply has arrived by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 2 * 1000);
    }

    /**
     * Looks up the evaluations a shipper has received, by member id, and shows the total score.
     * The score string is parsed as a double, so "4.5" shows "评分：4.5分" and "5" shows "评分：5.0分".
     * Only a success code updates the view, and a network failure toasts the library's message.
     */
    private void getShipperForService(String mbrId) {
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = HttpUrls.ssServerIP + "evaluation/getBeEvaluaTedByMrbId.do" + "?timstrap=" + System.currentTimeMillis();
        //封装post请求参数
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("mbrId", mbrId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(postJson.toString(), "UTF-8"));
            Log.i("wei", "post数据：" + postJson.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> jsonResult) {
                    Log.i("wei", "货主json数据" + jsonResult.result);
                    String result = jsonResult.result;
                    Gson gson = new Gson();
                    MbrUserInfoBean MbrUserInfoBean = gson.fromJson(result, MbrUserInfoBean.class);
                    int intCode = Integer.parseInt(MbrUserInfoBean.code);
                    if (intCode == Constant.INT_SERVER_CODE_SUCCESS) {
                        double dTotalScore = Double.parseDouble(MbrUserInfoBean.data.getTotalScore());
                        tv_totalScore.setText("评分：" + dTotalScore + "分");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OrderInfoActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //接单请求
    private void meetOrderServer(String strHeadId) {
        // Tells the server the driver accepts the order head. Success reloads the page. The
        // deposit, assignment-limit and cancel-limit codes reopen publishSuccessPopupwindow in the
        // matching error mode; the deposit mode also leads to a top-up. The error code toasts, and
        // the login code or any negative code opens the login dialog.
        Log.i("wei", "司机确认接单Id:" + strHeadId);
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = HttpUrls.ssServerIP + "order/driverConfirmOrder.do";
        //封装post请求参数
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("headId", strHeadId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(postJson.toString(), "UTF-8"));
            Log.d("wei数据", postJson.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> jsonResult) {
                    Log.i("json数据", "司机确认接单" + jsonResult.result);
                    String result = jsonResult.result;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResult.result);
                        int intCode = jsonObject.getInt("code");
                        String strMessage = jsonObject.getString("message");

                        if (intCode == Constant.INT_SERVER_CODE_SUCCESS) {
                            getDataForService();
                        } else if (intCode == Constant.INT_SERVER_CODE_DEPOSIT) {//押金不足
                            publishSuccessPopupwindow("error_deposit");
                        } else if (intCode == Constant.INT_SERVER_CODE_ASS_ORDER) {//未指派订单数量超限
                            publishSuccessPopupwindow("error_assign");
                        } else if (intCode == Constant.INT_SERVER_CODE_CLEAN_ORDER) {//取消次数上限
                            publishSuccessPopupwindow("error_clean_order");
                        } else if (intCode == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(OrderInfoActivity.this, "操作失败:" + strMessage, Toast.LENGTH_SHORT).show();
                        } else if (intCode == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(OrderInfoActivity.this, strMessage);
                        } else if (intCode < 0) {//token失效
                            atDialog.myDiaLog(OrderInfoActivity.this, "登录信息已过期，请重新登录");
                        }

                    } catch (Exception e) {
                        Log.i("wei", "" + e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OrderInfoActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One result popup for several outcomes, chosen by status. "success" asks for confirmation and
     * "error_deposit" offers a top-up. "error_assign", "error_clean_order" and "clean_deposit"
     * only explain and offer a close, and an unknown status keeps the layout's own texts. The
     * popup replaces window, takes neither focus nor outside taps, and dims the activity until its
     * dismiss listener restores full opacity.
     */
    public void publishSuccessPopupwindow(String status) {
        View popupView = null;
        popupView = getLayoutInflater().inflate(R.layout.pop_publish_result, null);
        TextView tv_textOne = (TextView) popupView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) popupView.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView) popupView.findViewById(R.id.tv_textThree);
        TextView tv_sureText = (TextView) popupView.findViewById(R.id.tv_sureText);
        LinearLayout layout_toCheck = (LinearLayout) popupView.findViewById(R.id.layout_toCheck);
        LinearLayout layout_checkIng = (LinearLayout) popupView.findViewById(R.id.layout_checkIng);
        LinearLayout layout_forQX = (LinearLayout) popupView.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout) popupView.findViewById(R.id.layout_forRZ);

        if ("success".equals(status)) {
            tv_textOne.setText("确认接单");
            tv_textTwo.setVisibility(View.GONE);
            tv_textThree.setText("接单后,请24小时内指派司机");
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
            tv_sureText.setText("确认");
        } else if ("error_deposit".equals(status)) {
            tv_textOne.setText("接单失败");
            tv_textTwo.setText("您当前押金不足");
            tv_textThree.setText("请前往缴纳押金后,再行接单");
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        } else if ("error_assign".equals(status)) {
            tv_textOne.setText("接单失败");
            tv_textTwo.setText("超过未指派订单数量上限");
            tv_textThree.setText("暂时无法接单");
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else if ("error_clean_order".equals(status)) {
            tv_textOne.setText("接单失败");
            tv_textTwo.setText("取消订单数量上限");
            tv_textThree.setText("暂时无法接单");
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else if ("clean_deposit".equals(status)) {
            tv_textOne.setText("取消失败");
            tv_textTwo.setText("当前押金余额不足支付此次强制取消");
            tv_textThree.setText("订单产生的违约金");
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        }

        //获取window的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The confirmation variant uses the two-line height and every other variant the photo
        // height. The width is 75% of the display, 810 pixels on a 1080-pixel-wide screen.
        if ("success".equals(status)) {
            window = new PopupWindow(popupView, width * 75 / 100, Constant.POP_HEIGHT_TWOLINE);
        } else {
            window = new PopupWindow(popupView, width * 75 / 100, Constant.POP_HEIGHT_PHOTO);
        }
        //设置整个popupwindow的样式
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#F8F8F8"))));
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());

        // This second background drawable replaces the flat colour set above, so the rounded style
        // is the one that shows.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forQX.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // The right button acts only in two modes. "success" closes the popup and posts the
        // acceptance; "error_deposit" opens RechargeCardActivity in deposit mode with empty card
        // fields. In the other modes layout_checkIng or layout_forQX closes the popup.
        layout_forRZ.setOnClickListener(new View.OnClickListener() {//确认 或者充值
            @Override
            public void onClick(View v) {
                if ("success".equals(status)) {
                    //告知后台同意接单
                    window.dismiss();
                    meetOrderServer(orderBeanData.getHeadId());
                } else if ("error_deposit".equals(status)) {
                    //押金不足跳转充值
                    Intent intent = new Intent(OrderInfoActivity.this, RechargeCardActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("cardNoHX", "");
                    bundle.putString("cardIdHX", "");
                    bundle.putString("cardImage", "");
                    bundle.putString("cardName", "");
                    bundle.putString("jumpType", "deposit");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    window.dismiss();
                }

            }
        });

        // Closes the popup in the explain-only modes, where this layout replaces the button pair.
        layout_checkIng.setOnClickListener(new View.OnClickListener() {//关闭 审核中
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });


        //更新popupWindow的状态
        window.update();
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    //订单取消
    public void diaLogPopupwindow(String strGoodsId, String strOrderType) {
        // Cancel choice for one vehicle line. The left button applies for cancellation at once
        // through cancelOrderServer "1" and closes the popup. The right button first asks
        // checkCancelServer how many force cancels remain, and this popup stays open until the
        // force dialog closes it. strOrderType is passed on to pick the force dialog's wording.
        Log.i("wei", "id:" + strGoodsId);
        View popupView = null;
        popupView = getLayoutInflater().inflate(R.layout.pop_dialog, null);

        TextView tv_close = (TextView) popupView.findViewById(R.id.tv_pop_close);//关闭
        TextView tv_textTwo = (TextView) popupView.findViewById(R.id.tv_textTwo);
        tv_textTwo.setVisibility(View.GONE);
        tv_textTwo.setText("强制取消将扣除保障金¥200.00");
        LinearLayout layout_forLeft = (LinearLayout) popupView.findViewById(R.id.layout_forLeft);//申请取消
        LinearLayout layout_forRight = (LinearLayout) popupView.findViewById(R.id.layout_forRight);//强制取消
        TextView tv_textCancel = (TextView) popupView.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) popupView.findViewById(R.id.tv_textTrue);
        tv_textCancel.setText("申请取消");
        tv_textCancel.setTextColor(getResources().getColor(R.color.black));
        tv_textTrue.setText("强制取消");

        //获取window的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 80% of the width, 864 pixels on a 1080-pixel screen, at the one-line height. Unlike the
        // result popup, this one closes on an outside tap.
        window = new PopupWindow(popupView, width * 80 / 100, Constant.POP_HEIGHT_ONELINE);
        //设置整个popupwindow的样式
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#F8F8F8"))));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());

        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_close.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        layout_forLeft.setOnClickListener(new View.OnClickListener() {//申请取消
            @Override
            public void onClick(View v) {
                cancelOrderServer(strGoodsId, "1");
                window.dismiss();
            }
        });

        layout_forRight.setOnClickListener(new View.OnClickListener() {//强制取消
            @Override
            public void onClick(View v) {
                checkCancelServer(strGoodsId, strOrderType);
            }
        });


        //更新popupWindow的状态
        window.update();
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    //取消订单审核
    private void cancelOrderStatusServer(String strGoodsId, String strOrderType) {
        // Answers a shipper's cancel request for a line: "1" agrees and "2" refuses, while any
        // other value leaves the URL empty. The body carries the id as ordDetailId. Success toasts
        // the outcome and reloads; the error code toasts the message; the login code or any
        // negative code opens the login dialog.
        Log.i("wei", "ordDetailId:" + strGoodsId);
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = "";
        if("1".equals(strOrderType)){//同意取消
            strUrl = HttpUrls.ssServerIP + "order/driverAgreeCancelOrder.do";
        }else if("2".equals(strOrderType)){//拒绝取消
            strUrl = HttpUrls.ssServerIP + "order/driverRefuseCancelOrder.do";
        }
        //封装post请求参数
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("ordDetailId", strGoodsId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(postJson.toString(), "UTF-8"));
            Log.d("wei数据", postJson.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> jsonResult) {
                    Log.d("url:", getRequestUrl());
                    Log.d("json数据", jsonResult.result);
                    String result = jsonResult.result;
                        try {
                            JSONObject jsonObject = new JSONObject(jsonResult.result);
                            int intCode = jsonObject.getInt("code");
                            String strMessage = jsonObject.getString("message");

                            if (intCode == Constant.INT_SERVER_CODE_SUCCESS) {
                                if("1".equals(strOrderType)){//同意取消
                                    Toast.makeText(OrderInfoActivity.this, "已同意", Toast.LENGTH_SHORT).show();
                                }else {//拒绝
                                    Toast.makeText(OrderInfoActivity.this, "已拒绝", Toast.LENGTH_SHORT).show();
                                }
                                getDataForService();
                            } else if (intCode == Constant.INT_SERVER_CODE_ERROR) {
                                Toast.makeText(OrderInfoActivity.this, "操作失败:" + strMessage, Toast.LENGTH_SHORT).show();
                            } else if (intCode == Constant.INT_SERVER_CODE_LOGIN) {
                                atDialog.myDiaLog(OrderInfoActivity.this, strMessage);
                            } else if (intCode < 0) {//token失效
                                Log.d("/////", "123456789");
                                atDialog.myDiaLog(OrderInfoActivity.this, "登录信息已过期，请重新登录");
                            }

                        } catch (Exception e) {
                            Log.i("wei", "" + e.toString());
                        }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OrderInfoActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 200);
    }

    /**
     * Splits a second count into hours, minutes and seconds, with full-width colons and no zero
     * padding. 3725 first becomes 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the
     * result is "1：2：5". 59 stays "0：0：59".
     */
    public String formatLongToTimeStr(Long secondL) {
        int hour = 0;
        int minute = 0;
        int second = secondL.intValue();//秒

        if(second >= 60) {
            minute = second / 60;        //转换分钟
            second = second % 60;        //剩余秒数
        }
        if(minute >= 60) {
            hour = minute / 60;          //转换小时
            minute = minute % 60;        //剩余分钟
        }
        return hour + "：" + minute + "：" + second;
    }

    /**
     * Opens a full-screen popup with a ViewPager over mImgs, reusing myPageAdapter. A load must
     * already have put a URL in mImgs and sized mImageViews, because the adapter indexes both.
     * Tapping a page dismisses window, which is this popup while it is open.
     */
    private void popCheckImage() {

        View popupView = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        //获取window的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        tv_photoIndex = (TextView) popupView.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) popupView.findViewById(R.id.img_viewpager);
        viewPager.setAdapter(myPageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });

        window = new PopupWindow(popupView, width, height);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#F8F8F8"))));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new BaseActivity.poponDismissListener());

        //更新popupWindow的状态
        window.update();
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    // 弹窗关闭时恢复背景透明度
    class poponForceDismissListener implements PopupWindow.OnDismissListener { // poponDismiss监听器=弹出关闭监听器
        /**
         * Restores full opacity when the force-cancel popup closes. It does the same as
         * poponDismissListener and is the listener set on forceWindow.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(OrderInfoActivity.this, 1f); // 弹窗关闭时恢复背景透明度

        }
    }

    /* 强制取消 dialog的弹出 */
    public void forceCanlenPopupwindow(final String strGoodsId, final String strOrderType, int remainingCount) {
        // Force-cancel confirmation that depends on how many force cancels are left today. With 2
        // left the title reads "强制取消(今日剩余2次机会)" and both buttons show. With 0 or fewer the right
        // button is hidden, the left button becomes an acknowledgement, and the limit notice
        // replaces the third line.
        Log.i(remainingCount + "wei_____", "id:" + strGoodsId);
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        // 关闭
        TextView mTextClose = view.findViewById(R.id.tv_pop_close);
        TextView mTextOne = view.findViewById(R.id.tv_textOne);
        TextView mTextTwo = view.findViewById(R.id.tv_textTwo);
        TextView mTextThree = view.findViewById(R.id.tv_textThree);
        TextView mTextFour = view.findViewById(R.id.tv_textFour);
        LinearLayout mLayoutLeft = view.findViewById(R.id.layout_forLeft);
        LinearLayout mLayoutRight = view.findViewById(R.id.layout_forRight);
        TextView mTextCancel = view.findViewById(R.id.tv_textCancel);  // 左边按钮
        TextView mTextTrue = view.findViewById(R.id.tv_textTrue);   // 右边边按钮

        if (remainingCount > 0) {
            mTextOne.setText("强制取消(今日剩余" + remainingCount + "次机会)");
            mTextThree.setVisibility(View.VISIBLE);
            mTextFour.setVisibility(View.VISIBLE);
        } else {
            mTextOne.setText("无法强制取消(今日剩余" + remainingCount + "次机会)");
            mTextThree.setVisibility(View.VISIBLE);
            mTextFour.setVisibility(View.GONE);
            mTextThree.setText("当日强制取消订单超过三次");
            mTextCancel.setText("我知道了");
            mTextCancel.setTextColor(getResources().getColor(R.color.col509));
            mLayoutRight.setVisibility(View.GONE);

        }


        // 获取screen的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // ordType "1" with chances left shows the deposit deduction line at the two-line height,
        // and ordType "1" with none left drops that line and uses one line. Any other ordType
        // hides the deduction line but keeps the two-line height.
        if ("1".equals(strOrderType)) {

            if (remainingCount > 0) {
                mTextTwo.setVisibility(View.VISIBLE);
                mTextTwo.setText("扣除当前保障金");
                forceWindow = new PopupWindow(view, width * 80 / 100, Constant.POP_HEIGHT_TWOLINE);
            } else {
                mTextTwo.setVisibility(View.GONE);
                forceWindow = new PopupWindow(view, width * 80 / 100, Constant.POP_HEIGHT_ONELINE);
            }

        } else {
            mTextTwo.setVisibility(View.GONE);
            forceWindow = new PopupWindow(view, width * 80 / 100, Constant.POP_HEIGHT_TWOLINE);

        }

        // 设置PopupWindow的动画
        forceWindow.setAnimationStyle(R.style.PopupAnimation);
        // 允许裁剪
        forceWindow.setClippingEnabled(true);
        // 设置背景颜色
        forceWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置焦点和外部点击
        forceWindow.setFocusable(true);
        forceWindow.setOutsideTouchable(true);

        backgroundAlpha(this, 0.4f);
        // 设置监听popw关闭时触发            
        forceWindow.setOnDismissListener(new poponForceDismissListener());

        forceWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 关闭
        mTextClose.setOnClickListener(new OnClickListener() {
            // Close and cancel both dismiss the cancel dialog in window, when there is one, and
            // this popup, so the user lands back on the order.
            @Override
            public void onClick(View v) {
                if (window != null) {
                    window.dismiss();
                }
                forceWindow.dismiss();

            }
        });

        // 取消
        mLayoutLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (window != null) {
                    window.dismiss();
                }
                forceWindow.dismiss();

            }
        });

        // 确定
        mLayoutRight.setOnClickListener(new OnClickListener() {
            // Confirming sends the line id to the force-cancel endpoint as a one-element
            // orderLineIds array through cancelOrderServer "2". It then closes both popups without
            // waiting for the reply.
            @Override
            public void onClick(View arg0) {
                /* 强制取消操作 */
                cancelOrderServer(strGoodsId, "2");
                if (window != null) {
                    window.dismiss();
                }
                forceWindow.dismiss();

            }
        });

        forceWindow.update();
        forceWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /* 查询网络请求点击时的 判断保证金剩余的次数 */
    public void checkCancelServer(final String strGoodsId, final String strOrderType) {
        // Asks the server how many force cancels the user has left, sending an empty JSON body,
        // and on success opens forceCanlenPopupwindow with that number. The count arrives in
        // "data" as a string and is parsed as an integer. Any parse or JSON failure is swallowed,
        // and then nothing opens. Error, login and negative codes are handled as in the other
        // requests.
        String strTime = "?timstrap=" + String.valueOf(System.currentTimeMillis());

        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/getMySelfOrderCancelCount.do" + strTime;

        JSONObject jsonObject = new JSONObject();

        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

            Log.i("wei数据", "post" + jsonObject.toString());
            // 调接口, 设置json参数
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                // 开始访问网络
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());

                }

                // 访问成功
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Log.i("json数据", "__" + arg0.result);

                    String result = arg0.result;
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        String remainingCount = jsonObject.getString("data");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS) { // 后台请求成功

                            forceCanlenPopupwindow(strGoodsId, strOrderType, Integer.parseInt(remainingCount));

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) { // 错误
                            Toast.makeText(OrderInfoActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) { // 错误
                            atDialog.myDiaLog(OrderInfoActivity.this, message);
                        } else if (code < 0) {
                            atDialog.myDiaLog(OrderInfoActivity.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                    }

                }

                // 访问失败
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(OrderInfoActivity.this, "" + arg1, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 提示信息弹窗, 点击后刷新订单数据
    public void myPriverPopupwindow(String strText) {

        // Shows a server message with one acknowledge button, which reloads the order and closes
        // the popup. The close icon is hidden and the window takes neither focus nor outside taps,
        // so that button is the only way out. Size is 65% by 20% of the display, 702 by 384 pixels
        // on a 1080 by 1920 screen.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog_yi, null);
        TextView mTextContext = null, mTextSure = null;
        mTextContext = view.findViewById(R.id.tv_pop_context);
        mTextSure = view.findViewById(R.id.tv_sureText);

        ImageView mImageClose = view.findViewById(R.id.iv_pop_close);
        LinearLayout mLayoutChecking = view.findViewById(R.id.layout_checkIng);

        mImageClose.setVisibility(View.GONE);
        mTextContext.setText(strText);
        mTextSure.setText("我知道了");

        // 获取screen的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        window = new PopupWindow(view, width * 65 / 100, height * 20 / 100);

        // 设置PopupWindow的动画
        window.setAnimationStyle(R.style.PopupAnimation);
        // 允许裁剪
        window.setClippingEnabled(true);
        // 设置背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置焦点和外部点击
        window.setFocusable(false);
        window.setOutsideTouchable(false);

        backgroundAlpha(this, 0.4f);
        // 设置监听popw关闭时触发       
        window.setOnDismissListener(new poponDismissListener());
        // 设置背景图片
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));


        mLayoutChecking.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                getDataForService();

                window.dismiss();
            }


        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 删除或取消订单的弹窗
    public void delOrderPopupwindow(final String strGoodsId, final String strIsR) {

        // Confirmation shared by cancel, delete and refuse, selected by strIsR. On confirm, "0"
        // cancels the head, "2" deletes one line, "88" refuses the shipper's cancel through
        // cancelOrderStatusServer, and any other value, such as the "1" from btn_delete, deletes
        // the head. The title has three variants: cancel for "0", refuse for "88", and delete for
        // everything else, "2" included.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView mTextClose = null, mTextOne = null, mTextTwo = null;
        mTextClose = view.findViewById(R.id.tv_pop_close);

        mTextOne = view.findViewById(R.id.tv_textOne);
        mTextTwo = view.findViewById(R.id.tv_textTwo);

        if ("0".equals(strIsR)) {
            mTextOne.setText("确定取消订单");
        } else if ("88".equals(strIsR))
            mTextOne.setText("拒绝货主取消订单?");
        else
            mTextOne.setText("确认要删除订单");
        mTextTwo.setVisibility(View.GONE);

        LinearLayout mLayoutLeft = view.findViewById(R.id.layout_forLeft);
        LinearLayout mLayoutRight = view.findViewById(R.id.layout_forRight);
        TextView mTextCancel = view.findViewById(R.id.tv_textCancel);  // 左边按钮
        TextView mTextTrue = view.findViewById(R.id.tv_textTrue);   // 右边边按钮

        // Only the refuse mode renames the buttons to close and refuse; all other modes read
        // cancel and confirm.
        if ("88".equals(strIsR)) {
            mTextCancel.setText("关闭");
            mTextTrue.setText("拒绝");
        } else {
            mTextCancel.setText("取消");
            mTextTrue.setText("确定");
        }

        // 获取screen的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        window = new PopupWindow(view, width * 65 / 100, Constant.POP_HEIGHT_ONELINE);

        // 设置PopupWindow的动画
        window.setAnimationStyle(R.style.PopupAnimation);
        // 允许裁剪
        window.setClippingEnabled(true);
        // 设置背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置焦点和外部点击
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        backgroundAlpha(this, 0.4f);
        // 设置监听popw关闭时触发       
        window.setOnDismissListener(new poponDismissListener());
        // 设置背景图片
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 关闭
        mTextClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // 取消
        mLayoutLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });

        // 确定
        mLayoutRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("0".equals(strIsR)) { // 取消订单
                    cancelOrderServer(strGoodsId, "0");
                } else if ("2".equals(strIsR)) { // 删除  子订单
                    cancelOrderServer(strGoodsId, "3");
                } else if ("88".equals(strIsR)) { // 拒绝货主取消订单
                    cancelOrderStatusServer(strGoodsId, "2");
                } else { // 批次单业务 取消


                    cancelOrderServer(strGoodsId, "5");
                }


                // Closes right after queuing the request. Only cancelOrderServer or
                // cancelOrderStatusServer handles the reply.
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    // 完成订单的弹窗
    private void finOrderPopupwindow(final String strGoodsId) {

        // Asks the user to confirm finishing a line and telling the shipper to pay. Confirm calls
        // cancelOrderServer "4", which posts the id as ordDetailId to finishTran.do. Both the
        // order-level finish button and the row finish button use it. Size is 65% by 20% of the
        // display.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView mTextClose = null, mTextOne = null, mTextTwo = null;
        mTextClose = view.findViewById(R.id.tv_pop_close);

        mTextOne = view.findViewById(R.id.tv_textOne);
        mTextTwo = view.findViewById(R.id.tv_textTwo);

        mTextOne.setText("确认完成订单");
        mTextTwo.setText("并通知货主支付费用");
        LinearLayout mLayoutLeft = view.findViewById(R.id.layout_forLeft);
        LinearLayout mLayoutRight = view.findViewById(R.id.layout_forRight);
        TextView mTextCancel = view.findViewById(R.id.tv_textCancel);  // 左边按钮
        TextView mTextTrue = view.findViewById(R.id.tv_textTrue);   // 右边边按钮
        mTextCancel.setText("取消");
        mTextTrue.setText("确定");


        // 获取screen的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        window = new PopupWindow(view, width * 65 / 100, height * 20 / 100);

        // 设置PopupWindow的动画
        window.setAnimationStyle(R.style.PopupAnimation);
        // 允许裁剪
        window.setClippingEnabled(true);
        // 设置背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置焦点和外部点击
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        backgroundAlpha(this, 0.4f);
        // 设置监听popw关闭时触发       
        window.setOnDismissListener(new poponDismissListener());
        // 设置背景图片
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 关闭
        mTextClose.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // 取消
        mLayoutLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });

        // 确定
        mLayoutRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                /* 直接完成操作 */
                cancelOrderServer(strGoodsId, "4");
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 订单的取消、删除、完成等操作, isRn 决定调用的接口和提交的参数
    private void cancelOrderServer(String strGoodsId, final String isRn) {
        // Single sender for cancel, apply-cancel, force-cancel, delete and finish, keyed by isRn.
        // The endpoint follows isRn: "0" batchCancelOrder, "1" apply cancel, "2" force cancel, "3"
        // and "5" delBatchOrder, "4" finishTran. Any other value leaves the URL empty.
        HttpUtils http = new HttpUtils();
        Log.i("wei", isRn + "ordDetailId:" + strGoodsId);
        String url = "";
        if ("0".equals(isRn))
            url = HttpUrls.ssServerIP + "order/batchCancelOrder.do";
        // The first check stands alone and the rest form one else-if chain. Because the compared
        // values all differ, at most one assignment happens.
        if ("1".equals(isRn))
            url = HttpUrls.ssServerIP + "order/driverBatchApplyCancelOrder.do";
        else if ("2".equals(isRn))
            url = HttpUrls.ssServerIP + "order/driverBatchForceCancelOrder.do";
        else if ("3".equals(isRn))
            url = HttpUrls.ssServerIP + "order/delBatchOrder.do";
        else if ("4".equals(isRn))
            url = HttpUrls.ssServerIP + "order/finishTran.do";  // 完成 操作
        else if ("5".equals(isRn))
            url = HttpUrls.ssServerIP + "order/delBatchOrder.do";

        JSONObject jsonObject = new JSONObject();
        JSONArray lineIds = new JSONArray();
        try {
            // The id is sent in one of three shapes. "1", "2" and "3" send a one-element
            // orderLineIds array; "0" and "5" send a plain ordHeadId; any other value, which is
            // "4" among the callers here, sends ordDetailId. So "3" and "5" reach the same
            // endpoint with different body keys.
            if ("1".equals(isRn) || "2".equals(isRn) || "3".equals(isRn)) { // 按订单行id的集合提交
                lineIds.put(strGoodsId);
                jsonObject.put("orderLineIds", lineIds);
            } else if ("0".equals(isRn) || "5".equals(isRn)) { // 取消批次单  剔除批次单
                jsonObject.put("ordHeadId", strGoodsId);
            } else {
                jsonObject.put("ordDetailId", strGoodsId);
            }
            // Android's JSONObject.put removes the key when the value is null, so before a
            // location fix arrives the body simply has no lng or lat. The timestamp is the send
            // time in milliseconds.
            jsonObject.put("lng", strLongitude);
            jsonObject.put("lat", strLatitude);
            jsonObject.put("timestamp", System.currentTimeMillis());
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));

            Log.i("wei数据", "post" + jsonObject.toString());
            // 调接口, 设置json参数
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                // 开始访问网络
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "---" + getRequestUrl());

                }

                // 访问成功
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Log.i("json数据", "" + arg0.result);
                    String result = arg0.result;
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // Success first closes whichever popup window holds. Deleting a line ("3")
                        // returns to MainFragment page 2 when the last load had fewer than two
                        // lines and reloads otherwise. Deleting the head ("5") always goes to
                        // MainFragment, and every other mode reloads this page. MainFragment is
                        // started without finishing this activity.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) { // 后台请求成功
                            if (window != null) {
                                window.dismiss();
                            }
                            // 剔除页面和  取消批次单业务 的 处理
                            if ("3".equals(isRn)) {
                                if (mDataList.size() < 2) {   // 若只有当前一条订单数据
                                    Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
                                    Bundle b = new Bundle();
                                    b.putInt("pageIndex", 2);
                                    intent.putExtras(b);
                                    startActivity(intent);

                                } else {
                                    getDataForService();
                                }
                            } else if ("5".equals(isRn)) {
                                Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
                                Bundle b = new Bundle();
                                b.putInt("pageIndex", 2);
                                intent.putExtras(b);
                                startActivity(intent);

                            } else {
                                getDataForService();
                            }


                        } else if (code == Constant.INT_SERVER_CODE_DEPOSIT) {// 保证金
                            // Other codes: the deposit code reopens the result popup in
                            // "clean_deposit" mode, and code 102 shows the server message in
                            // myPriverPopupwindow. The cancel-limit code uses a ToastDialog_Tools
                            // popup, and the rest toast or open the login dialog. JSON problems
                            // are swallowed.
                            publishSuccessPopupwindow("clean_deposit");
                        } else if (code == 102) {
                            myPriverPopupwindow("" + message);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) { // 错误
                            Toast.makeText(OrderInfoActivity.this, "操作失败:" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_CLEAN_ORDER) {
                            new ToastDialog_Tools().popToastPopupwindow(OrderInfoActivity.this, message, "error");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) { // 错误
                            atDialog.myDiaLog(OrderInfoActivity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(OrderInfoActivity.this, "服务器请求错误");
                        }
                    } catch (Exception e) {
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);

                }

                // 访问失败
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.makeText(OrderInfoActivity.this, "" + arg1, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 装车进仓服务器获取
     */
    public void checkStatusServer(final String ordLineId, final String strVehNo, final String strVehSizeType, final String strBoxTypeValue,
                                  final String strBoxType, final String strDriverSubMbrName, final String strDriverSubMbrPhone,
                                  final  String strStatus) {


        // Before stowing photos are uploaded for a vehicle row, asks isCanTakeBox whether the line
        // may proceed. Success opens InputCabinetActivity in "post" mode with the row's vehicle,
        // box, driver and status. The error code shows the message in a popup and reloads the
        // order. The login code or any negative code opens the login dialog.
        final HttpUtils checkUtils = new HttpUtils();
        String checkUrl = HttpUrls.ssServerIP + "mobileorder/isCanTakeBox.do";
        JSONObject checkObject = new JSONObject();
        try {
            checkObject.put("lineId", ordLineId);
            RequestParams checkParams = new RequestParams();
            checkParams.addHeader("sessionid", sessionid);
            checkParams.addHeader("Content-Type", "application/json");

            checkParams.setBodyEntity(new StringEntity(checkObject.toString(), "UTF-8"));
            Log.i("wei数据", "post" + checkObject.toString());
            checkUtils.send(HttpRequest.HttpMethod.POST, checkUrl, checkParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("json数据", "__" + responseInfo.result);
                            String checkRet = responseInfo.result;
                            try {
                                JSONObject mJSONObject = new JSONObject(checkRet);
                                int iCode = mJSONObject.getInt("code");
                                String msg = mJSONObject.getString("message");
                                if (iCode == Constant.INT_SERVER_CODE_SUCCESS) {

                                    Intent inputIntent = new Intent(OrderInfoActivity.this, InputCabinetActivity.class);
                                    Bundle inputBundle = new Bundle();
                                    inputBundle.putString("ordLineId", ordLineId);
                                    inputBundle.putString("strCarNo", strVehNo);
                                    inputBundle.putString("carType", strVehSizeType);
                                    inputBundle.putString("boxValue", strBoxTypeValue);
                                    inputBundle.putString("boxType", strBoxType);
                                    inputBundle.putString("dName", strDriverSubMbrName);
                                    inputBundle.putString("callPhone", strDriverSubMbrPhone);
                                    inputBundle.putString("postORupdate", "post");
                                    inputBundle.putString("sStatus", strStatus);
                                    inputIntent.putExtras(inputBundle);
                                    startActivity(inputIntent);


                                }  else if (iCode == Constant.INT_SERVER_CODE_ERROR) {
                                    ToastDialog_Tools atDialog = new ToastDialog_Tools();
                                    atDialog.popToastPopupwindow(OrderInfoActivity.this, msg, "error");
                                    getDataForService();
                                } else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(OrderInfoActivity.this, msg);
                                } else if (iCode < 0) {

                                    Log.d("/////", "123456789");
                                    atDialog.myDiaLog(OrderInfoActivity.this, "登录信息已过期，请重新登录");
                                }
                            } catch (Exception e) {

                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                }
                            }, 200);

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(OrderInfoActivity.this, "" + s, Toast.LENGTH_LONG).show();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 进仓 和干线 全部校验
     */
    public void checkAssignServer(final String ordLineId, final String strGoodsId, final String strVehSizeType, final String strUpType,
                                  final SerializableMap tempMap, final String strVehNo, final String strVehicleId, final String strBoxType,
                                  final String strBoxTypeValue, final String strDriverSubMbrName, final String strDriverSubMbrId) {


        // Runs the same isCanTakeBox check before assigning ("IsAss") or changing ("IsGss") a
        // vehicle, then opens OrderAssignActivity. IsAss passes the line, goods id, size type and
        // limitBoxType map. IsGss passes the current vehicle, box and driver with the size type.
        // Any other strUpType opens the screen with an empty bundle.
        final HttpUtils checkUtils = new HttpUtils();
        String checkUrl = HttpUrls.ssServerIP + "mobileorder/isCanTakeBox.do";
        JSONObject checkObject = new JSONObject();
        try {
            checkObject.put("lineId", ordLineId);
            RequestParams checkParams = new RequestParams();
            checkParams.addHeader("sessionid", sessionid);
            checkParams.addHeader("Content-Type", "application/json");

            checkParams.setBodyEntity(new StringEntity(checkObject.toString(), "UTF-8"));
            Log.i("wei数据", "post" + checkObject.toString());
            checkUtils.send(HttpRequest.HttpMethod.POST, checkUrl, checkParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("json数据", "__" + responseInfo.result);
                            String checkRet = responseInfo.result;
                            try {
                                JSONObject mJSONObject = new JSONObject(checkRet);
                                int iCode = mJSONObject.getInt("code");
                                String msg = mJSONObject.getString("message");
                                if (iCode == Constant.INT_SERVER_CODE_SUCCESS) {

                                    Intent inputIntent = new Intent(OrderInfoActivity.this, OrderAssignActivity.class);
                                    Bundle inputBundle = new Bundle();
                                    if ("IsAss".equals(strUpType)) {
                                        inputBundle.putString("lineID", ordLineId);
                                        inputBundle.putString("goodsId", strGoodsId);
                                        inputBundle.putString("vehSizeType", strVehSizeType);
                                        inputBundle.putString("upType", strUpType);
                                        inputBundle.putSerializable("limitBoxType", tempMap);
                                    } else if ("IsGss".equals(strUpType)) {
                                        inputBundle.putString("lineID", ordLineId);
                                        inputBundle.putString("goodsId", strGoodsId);
                                        inputBundle.putString("upType", strUpType);
                                        inputBundle.putString("vehNo", strVehNo);
                                        inputBundle.putString("vehicleId", strVehicleId);
                                        inputBundle.putString("boxType", strBoxType);
                                        inputBundle.putString("boxTypeValue", strBoxTypeValue);
                                        inputBundle.putString("dName", strDriverSubMbrName);
                                        inputBundle.putString("driverId", strDriverSubMbrId);
                                        inputBundle.putString("vehSizeType", strVehSizeType);
                                    }


                                    inputIntent.putExtras(inputBundle);
                                    startActivity(inputIntent);


                                } else if (iCode == 102) {
                                    // Code 102 shows the message with myPriverPopupwindow, whose
                                    // button reloads this order. A negative code here only toasts,
                                    // unlike in checkStatusServer.
                                    myPriverPopupwindow(msg);
                                } else if (iCode == Constant.INT_SERVER_CODE_ERROR) {
                                    ToastDialog_Tools atDialog = new ToastDialog_Tools();
                                    atDialog.popToastPopupwindow(OrderInfoActivity.this, msg, "error");
                                    getDataForService();
                                } else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(OrderInfoActivity.this, msg);
                                } else if (iCode < 0) {

                                    Utils.showCenterToast(OrderInfoActivity.this, "服务器请求错误");
                                }
                            } catch (Exception e) {

                            }

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                }
                            }, 200);

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(OrderInfoActivity.this, "" + s, Toast.LENGTH_LONG).show();

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加或修改背景
     */
    @Override
    public void backgroundAlpha(Activity context, float alpha) {
        // Dims or restores the whole activity window by setting its alpha. Popups call it with 0.4
        // when they open and their dismiss listeners call it with 1. FLAG_DIM_BEHIND is added on
        // every call, and nothing in this class clears it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * viewpager的适配器
     */
    class MyPageAdapter extends PagerAdapter {

        //返回多少个条目
        @Override
        public int getCount() {
            // One page per URL in mImgs. instantiateItem creates each page fresh and keeps it in
            // mImageViews by position, and destroyItem removes it by that same index.
            // isViewFromObject works because the page view itself is returned as the key.
            return mImgs.size();
        }

        //判断View和Object的关联关系
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //当Item销毁的时候会调用该方法
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored for this position rather than the passed object. The two
            // match because instantiateItem stores and returns the same view.
            container.removeView(mImageViews[position]);
        }

        /**
         * 要显示的条目
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a TounChImageView page and loads its URL with Picasso, showing a placeholder
            // while loading and the launcher icon on error. A pending myPositon replaces the
            // requested position for this one call. Any exception inside the try is swallowed, so
            // the page is still added, just empty.
            TounChImageView view = new TounChImageView(OrderInfoActivity.this);
            try {
                Log.i("wei", myPositon + "切换" + position);
                if (myPositon != -1) {
                    position = myPositon;
                }
                // The label is one-based and is set only for the current page, so the first of
                // three images reads 1/3.
                if (position == viewPager.getCurrentItem()) {
                    tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
                }
                Picasso.with(OrderInfoActivity.this).load(mImgs.get(position)).
                        placeholder(R.mipmap.id_demo).error(R.mipmap.ic_launcher).
                        into(view);
                myPositon = -1;
            } catch (Exception e) {

            }
            // Tapping a page closes window, which is the viewer popup while its pages are showing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();

                }
            });
            container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Stored under the possibly substituted position so destroyItem can find it. With a
            // single picture that index is always 0.
            mImageViews[position] = view;
            return view;
        }
    }

    /**
     * 弹窗关闭时恢复背景
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Restores full opacity when a popup that dimmed the activity closes.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(OrderInfoActivity.this, 1f);
        }
    }

    /**
     * Per-row view cache, stored as the row's tag so recycled rows skip the lookups. Because rows
     * are recycled, getView's status branches set only the views they name, and every other view
     * keeps the state it had for the line the row showed before.
     */
    class ViewHolder_all {
        TextView
                tv_item_carOrder,//订单号
                tv_item_carName,//车辆名称
                tv_item_boxValue,//箱量类型
                tv_item_carVehNo,//车牌号
                tv_item_carStatus,//车辆状态
                tv_item_boxType,//箱量信息
                tv_item_carPosition,//车辆位置

        //司机信息
        tv_surplus,//待接单剩余时间
        tv_notAssInfo,//未分配/已分配
        tv_chageH,//订单改变字段
        tv_notAssDriver;//未分配司机
        Button btn_carItem_agree,//同意
                btn_carItem_refuse,//拒绝
                btn_carItem_delete,//删除
                btn_carItem_cancelOrder,//撤销
                btn_carItem_Assign,//分配信息
                btn_carItem_finish,//完结
                btn_carItem_change,//变更
                btn_carItem_checkWaybill,//查看运单
                btn_carItem_subWaybill,//提交运单
                btn_carItem_evaluate,//评价
                btn_carItem_checkEval,//查看评价
                btn_carItem_inputBox,//进仓
                btn_carItem_ExcelUp,//上传excel
                btn_carItem_checkExcel,//查看excel
                btn_carItem_checkBox,//查看箱号
                btn_carItem_ForceCancel;//强制撤销

        ImageView iv_callCarPhone;

        TimeTextView tv_payOverTime;
        LinearLayout layout_carInfo, layout_orTime, layout_driverInfo;

    }

    //车辆展示用的Adapter
    class CarInfoAdapter extends BaseAdapter {

        /**
         * One row per entry in mDataList. getItem returns null and getItemId returns the position,
         * so code that needs the line reads mDataList by position directly. Listeners are
         * reattached on every getView, so a recycled row's buttons act on the line it now shows.
         */
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Fills a row from mDataList at position: the label and button set from the line's status
         * first, then exceptions, vehicle, box and driver name, then the click handlers. Branches
         * "0" and "1" only set the label, and "7" also hides view-evaluation, so their other
         * buttons keep whatever the recycled row had.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder_all viewHolder_all;
            if (view == null){
                viewHolder_all = new ViewHolder_all();
                view = View.inflate(OrderInfoActivity.this,R.layout.orderinfo_cars_item,null);
                viewHolder_all.tv_item_carPosition = (TextView) view.findViewById(R.id.tv_item_carPosition);
                viewHolder_all.tv_item_carStatus = (TextView) view.findViewById(R.id.tv_item_carStatus);
                viewHolder_all.tv_item_carVehNo = (TextView) view.findViewById(R.id.tv_item_carVehNo);
                viewHolder_all.tv_item_boxValue = (TextView) view.findViewById(R.id.tv_item_boxValue);
                viewHolder_all.tv_item_boxType = (TextView) view.findViewById(R.id.tv_item_boxType);
                viewHolder_all.tv_item_carName = (TextView) view.findViewById(R.id.tv_item_carName);
                viewHolder_all.tv_chageH = (TextView) view.findViewById(R.id.tv_chageH);
                viewHolder_all.tv_item_carOrder = (TextView) view.findViewById(R.id.tv_item_carOrder);
                viewHolder_all.tv_notAssDriver = (TextView) view.findViewById(R.id.tv_notAssDriver);
                viewHolder_all.tv_notAssInfo = (TextView) view.findViewById(R.id.tv_notAssInfo);
                viewHolder_all.tv_payOverTime = (TimeTextView) view.findViewById(R.id.tv_payOverTime);
                viewHolder_all.layout_orTime = (LinearLayout) view.findViewById(R.id.layout_orTime);
                viewHolder_all.iv_callCarPhone = (ImageView) view.findViewById(R.id.iv_callCarPhone);
                viewHolder_all.layout_carInfo = (LinearLayout) view.findViewById(R.id.layout_carInfo);
                viewHolder_all.layout_driverInfo = (LinearLayout) view.findViewById(R.id.layout_driverInfo);


                viewHolder_all.btn_carItem_checkExcel = (Button) view.findViewById(R.id.btn_carItem_checkExcel);
                viewHolder_all.btn_carItem_ExcelUp = (Button) view.findViewById(R.id.btn_carItem_ExcelUp);
                viewHolder_all.btn_carItem_checkBox = (Button) view.findViewById(R.id.btn_carItem_checkBox);
                viewHolder_all.btn_carItem_delete = (Button) view.findViewById(R.id.btn_carItem_delete);
                viewHolder_all.btn_carItem_cancelOrder = (Button) view.findViewById(R.id.btn_carItem_cancelOrder);
                viewHolder_all.btn_carItem_ForceCancel = (Button) view.findViewById(R.id.btn_carItem_ForceCancel);
                viewHolder_all.btn_carItem_finish = (Button) view.findViewById(R.id.btn_carItem_finish);
                viewHolder_all.btn_carItem_change = (Button) view.findViewById(R.id.btn_carItem_change);
                viewHolder_all.btn_carItem_inputBox = (Button) view.findViewById(R.id.btn_carItem_inputBox);
                viewHolder_all.btn_carItem_checkEval = (Button) view.findViewById(R.id.btn_carItem_checkEval);
                viewHolder_all.btn_carItem_Assign = (Button) view.findViewById(R.id.btn_carItem_Assign);
                viewHolder_all.btn_carItem_refuse = (Button) view.findViewById(R.id.btn_carItem_refuse);
                viewHolder_all.btn_carItem_agree = (Button) view.findViewById(R.id.btn_carItem_agree);
                viewHolder_all.btn_carItem_evaluate = (Button) view.findViewById(R.id.btn_carItem_evaluate);
                viewHolder_all.btn_carItem_subWaybill = (Button) view.findViewById(R.id.btn_carItem_subWaybill);
                viewHolder_all.btn_carItem_checkWaybill = (Button) view.findViewById(R.id.btn_carItem_checkWaybill);
                view.setTag(viewHolder_all);
            }else {
                viewHolder_all = (ViewHolder_all) view.getTag();
            }

            // The row chain is a real else-if chain on the line's own status, separate from the
            // order status handled in getDataForService.
            String status = mDataList.get(position).getStatus();
            //已取消
            if ("-1".equals(status)){
                // Cancelled lines offer delete and nothing else.
                viewHolder_all.tv_item_carStatus.setText("已取消");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }else if ("0".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("未支付");
            }else if ("1".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("待支付");
            }else if ("2".equals(status)){
                // Waiting for pickup offers the stowing upload and view waybill.
                viewHolder_all.tv_item_carStatus.setText("待提箱");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
            }else if ("3".equals(status)){
                // In transit offers box/photo view, finish and view waybill. Whether the exception
                // upload shows depends on the exception list checked below.
                viewHolder_all.tv_item_carStatus.setText("运输中");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_checkBox.setText("箱号/照片");
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                // The exception upload button follows the first recorded exception. Type "1" with
                // isChangeVehicle "1" hides it and shows the vehicle-change note; no exceptions at
                // all shows it; any other exception leaves it as the recycled row had it.
                if (mDataList.get(position).exceptions != null && mDataList.get(position).exceptions.size() > 0 && "1".equals(mDataList.get(position).exceptions.get(0).getExceptionType()) && "1".equals(mDataList.get(position).exceptions.get(0).getIsChangeVehicle())){
                    //隐藏异常申报，由于换车导致的异常结束
                    viewHolder_all.tv_chageH.setVisibility(View.VISIBLE);
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                }else if (mDataList.get(position).exceptions == null || mDataList.get(position).exceptions.size()<1){
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.VISIBLE);
                }
            }else if ("4".equals(status)){
                // Exception reported: only viewing exceptions and box/photos remain.
                viewHolder_all.tv_item_carStatus.setText("异常申报");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_checkBox.setText("箱号/照片");
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }else if ("5".equals(status)){
                // Awaiting settlement: box view and view waybill.
                viewHolder_all.tv_item_carStatus.setText("待结算");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
            }else if ("6".equals(status)){
                // Completed lines add delete and an evaluation button chosen by driverEvaluation:
                // "0" offers writing an evaluation, "1" offers viewing it, anything else neither.
                viewHolder_all.tv_item_carStatus.setText("已完成");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_checkBox.setText("箱号/照片");
                if ("0".equals(mDataList.get(position).getDriverEvaluation())){
                    //评论司机
                    viewHolder_all.btn_carItem_evaluate.setVisibility(View.VISIBLE);
                }else if ("1".equals(mDataList.get(position).getDriverEvaluation())){
                    //查看评论内容
                    viewHolder_all.btn_carItem_evaluate.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_checkEval.setVisibility(View.VISIBLE);
                }else {
                    viewHolder_all.btn_carItem_evaluate.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_checkEval.setVisibility(View.GONE);
                }

            }else if ("7".equals(status)){
                viewHolder_all.tv_item_carStatus.setText("已评价");
                viewHolder_all.btn_carItem_checkEval.setVisibility(View.GONE);
            }
            else if ("21".equals(status)){
                //待指派
                viewHolder_all.tv_item_carStatus.setText("待指派");
                // Waiting for assignment offers assign, plus cancel or force cancel. A "4" on
                // either the shipper or the driver cancel flag swaps normal cancel for force
                // cancel, the same rule used for "22" and "23".
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                if ("4".equals(mDataList.get(position).getShipperCancelStatus()) || "4".equals(mDataList.get(position).getDriverCancelStatus())){
                    viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                }else {
                    viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.VISIBLE);
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                }
                viewHolder_all.layout_orTime.setVisibility(View.VISIBLE);
                // The row countdown uses the order-level payOverTime, so every waiting row shows
                // the same deadline. A future deadline passes its milliseconds to tv_payOverTime,
                // a past one hides the row countdown, and a parse failure is only logged.
                String payOverTime = orderBeanData.getPayOverTime();
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    long l = simpleDateFormat.parse(payOverTime).getTime();
                    int remaining = ((int)l - (int) System.currentTimeMillis());
                    if (remaining > 0){
                        viewHolder_all.tv_payOverTime.setTimes(l);
                    }else {
                        viewHolder_all.layout_orTime.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    Log.i("wei",""+e);
                }
            }else if ("22".equals(status)){
                //待确认
                viewHolder_all.tv_item_carStatus.setText("待确认");
                // Waiting for confirmation: Dispatch mode offers no action here. Other modes offer
                // confirm waybill, change vehicle, and cancel or force cancel.
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                //需要区分物流公司指派还是自己接单，isWhere = Dispatch代表指派单
                if ("Dispatch".equals(strIsW)){
                    viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                }else {
                    //确认运单
                    viewHolder_all.btn_carItem_subWaybill.setVisibility(View.VISIBLE);
                    viewHolder_all.btn_carItem_subWaybill.setText("确认运单");
                    //更换车辆
                    viewHolder_all.btn_carItem_change.setVisibility(View.VISIBLE);
                    if ("4".equals(mDataList.get(position).getShipperCancelStatus()) || "4".equals(mDataList.get(position).getDriverCancelStatus())){
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.VISIBLE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                    }
                }
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                viewHolder_all.layout_orTime.setVisibility(View.GONE);
            }else if ("201".equals(status)){
                //待装载
                viewHolder_all.tv_item_carStatus.setText("待装载");
                // Waiting for loading: view box numbers, upload loading photos through the stowing
                // button, and view the waybill. The exception upload follows the same rule as in
                // transit, without the vehicle-change note.
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                //查看箱号
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_checkBox.setText("查看箱号");
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                //装箱照片
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_inputBox.setText("装箱照片");
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                if (mDataList.get(position).exceptions != null && mDataList.get(position).exceptions.size() > 0 && "1".equals(mDataList.get(position).exceptions.get(0).getExceptionType()) && "1".equals(mDataList.get(position).exceptions.get(0).getIsChangeVehicle())){
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                }else if (mDataList.get(position).exceptions == null || mDataList.get(position).exceptions.size()<1){
                    viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.VISIBLE);
                }

            }else if (("23").equals(status) || "231".equals(status)){
                //待签订
                viewHolder_all.tv_item_carStatus.setText("待签订");
                // Signing: in Dispatch mode every row can sign and none can cancel. Otherwise only
                // the row whose driver name equals the order's driverMbrName can sign, other rows
                // can only view the waybill, and cancel or force cancel follows the cancel flags.
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                //物流公司指派
                if ("Dispatch".equals(strIsW)){
                    viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                    //签订运单
                    viewHolder_all.btn_carItem_subWaybill.setVisibility(View.VISIBLE);
                    viewHolder_all.btn_carItem_subWaybill.setText("签订运单");
                    viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                }else {
                    //运输公司接单
                    if (orderBeanData.getDriverMbrName().equals(mDataList.get(position).getDriverSubMbrName())){
                        //签订运单
                        viewHolder_all.btn_carItem_subWaybill.setVisibility(View.VISIBLE);
                        viewHolder_all.btn_carItem_subWaybill.setText("签订运单");
                        viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                    }else {
                        viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                        //查看运单
                        viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                    }
                    if ("4".equals(mDataList.get(position).getShipperCancelStatus()) || "4".equals(mDataList.get(position).getDriverCancelStatus())){
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.VISIBLE);
                        viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                    }

                }
                viewHolder_all.layout_orTime.setVisibility(View.GONE);
            }else if ("-12".equals(status)){
                // "-12" offers only agree and refuse. Refuse asks for confirmation first; agree
                // posts straight away.
                viewHolder_all.tv_item_carStatus.setText("取消中");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                //拒绝取消
                viewHolder_all.btn_carItem_refuse.setVisibility(View.VISIBLE);
                //同意取消
                viewHolder_all.btn_carItem_agree.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }else if ("-11".equals(status)){
                // "-11" offers force cancel, except in Dispatch mode, where it offers nothing.
                viewHolder_all.tv_item_carStatus.setText("取消中");
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
                //物流公司指派
                if ("Dispatch".equals(strIsW)){
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                }else {
                    //强制取消单
                    viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.VISIBLE);
                }
                //更换车辆
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                //拒绝取消
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                //同意取消
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
            }else if ("232".equals(status)){
                //待签订
                viewHolder_all.tv_item_carStatus.setText("待签订");
                // "232" offers only view waybill and hides the countdown.
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                //查看运单
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.layout_orTime.setVisibility(View.GONE);
            }else if ("41".equals(status)){
                //异常完成
                viewHolder_all.tv_item_carStatus.setText("异常完成");
                // Exception-finished lines can view exceptions and box photos, and can be deleted.
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_ExcelUp.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkBox.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_delete.setVisibility(View.VISIBLE);
                viewHolder_all.btn_carItem_cancelOrder.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_ForceCancel.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_change.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_inputBox.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_finish.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_Assign.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_refuse.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_agree.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_subWaybill.setVisibility(View.GONE);
                viewHolder_all.btn_carItem_checkWaybill.setVisibility(View.GONE);
            }

            //如果有异常申报信息，显示查看按钮
            if (mDataList.get(position).exceptions != null && mDataList.get(position).exceptions.size() > 0){
                // Runs after the status chain, so any line with recorded exceptions gets the
                // view-exceptions button whatever its status.
                viewHolder_all.btn_carItem_checkExcel.setVisibility(View.VISIBLE);
            }
            viewHolder_all.tv_item_carOrder.setText(mDataList.get(position).getLineId());
            String strVehNO = mDataList.get(position).getVehNo();
            viewHolder_all.tv_item_carVehNo.setText(strVehNO);
            // A line with no vehicle number hides the vehicle and driver blocks and shows the
            // not-yet-assigned texts instead.
            if ("".equals(strVehNO) || strVehNO == null){
                viewHolder_all.layout_carInfo.setVisibility(View.GONE);
                viewHolder_all.layout_driverInfo.setVisibility(View.GONE);
                viewHolder_all.tv_notAssDriver.setVisibility(View.VISIBLE);
                viewHolder_all.tv_notAssInfo.setVisibility(View.VISIBLE);
            }else {
                viewHolder_all.layout_carInfo.setVisibility(View.VISIBLE);
                viewHolder_all.layout_driverInfo.setVisibility(View.VISIBLE);
                viewHolder_all.tv_notAssDriver.setVisibility(View.GONE);
                viewHolder_all.tv_notAssInfo.setVisibility(View.GONE);
            }
            viewHolder_all.tv_item_boxValue.setText(mDataList.get(position).getBoxTypeValue());
            String vehSizeType = mDataList.get(position).getVehSizeType();
            // vehSizeType uses the same codes as the order's carType: "1" one 40-foot, "2" two
            // 20-foot, "3" one 20-foot. Other values keep the recycled row's text.
            if ("1".equals(vehSizeType)){
                viewHolder_all.tv_item_boxType.setText("1*40尺");
            }else if ("2".equals(vehSizeType)){
                viewHolder_all.tv_item_boxType.setText("2*20尺");
            }else if ("3".equals(vehSizeType)){
                viewHolder_all.tv_item_boxType.setText("1*20尺");
            }

            //司机名超过三个字时只显示前三个字
            String driverSubMbrName = mDataList.get(position).getDriverSubMbrName();
            // A driver name longer than three characters is cut to three plus an asterisk, so
            // "abcd" shows "abc*". Names of three characters or fewer, or null, are shown as they
            // are.
            if (!"".equals(driverSubMbrName) && driverSubMbrName!= null && driverSubMbrName.length() > 3){
                String namePrefix = driverSubMbrName.substring(0,3);
                viewHolder_all.tv_item_carName.setText(namePrefix + '*');
            }else {
                viewHolder_all.tv_item_carName.setText(driverSubMbrName);
            }


            //取消订单详情按钮事件
            viewHolder_all.btn_carItem_cancelOrder.setOnClickListener(new View.OnClickListener() {
                // Opens the apply-or-force cancel choice for this line, passing its ordType on to
                // set the force-cancel wording.
                @Override
                public void onClick(View view) {
                    diaLogPopupwindow(mDataList.get(position).getLineId(),mDataList.get(position).getOrdType());
                }
            });

            //指派按钮事件
            viewHolder_all.btn_carItem_Assign.setOnClickListener(new View.OnClickListener() {
                // Assign and change vehicle share lastClickTime with the stowing buttons, with a
                // five-second window and no message. An assign at 0 ms blocks a change tapped at
                // 3000 ms, which is silently ignored. Assign sends limitBoxTypeMap wrapped in a
                // SerializableMap.
                @Override
                public void onClick(View view) {
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(limitBoxTypeMap);
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 5000){
                        lastClickTime = currentTime;
                        checkAssignServer(mDataList.get(position).getLineId(),goodsId,mDataList.get(position).getVehSizeType(),"IsAss",serializableMap,"","","","","","");
                    }
                }
            });

            //更换车辆事件
            viewHolder_all.btn_carItem_change.setOnClickListener(new View.OnClickListener() {
                // Change vehicle sends the row's current vehicle, box and driver ids with "IsGss"
                // and no box-limit map.
                @Override
                public void onClick(View view) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 5000){
                        lastClickTime = currentTime;
                        checkAssignServer(mDataList.get(position).getLineId(),goodsId,mDataList.get(position).getVehSizeType(),"IsGss",null,
                                mDataList.get(position).getVehNo(), mDataList.get(position).getVehicleId(), mDataList.get(position).getBoxType(),mDataList.get(position).getBoxTypeValue(), mDataList.get(position).getDriverSubMbrName(),mDataList.get(position).getDriverSubMbrId());
                    }
                }
            });

            //签订/确认运单事件(待签订和待确认状态下)
            viewHolder_all.btn_carItem_subWaybill.setOnClickListener(new View.OnClickListener() {
                // Opens WaybillInfoActivity in "submit" mode with the line's vehicle and driver
                // and the order's shipper, goods and freight. The srcProvince and destProvince
                // keys carry the full source and destination addresses, and loadDateStart carries
                // start and end joined with "至".
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this, WaybillInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId",mDataList.get(position).getLineId());
                    bundle.putString("status",mDataList.get(position).getStatus());
                    bundle.putString("shipperName",orderBeanData.getShipperName());
                    bundle.putString("shipperPhone",orderBeanData.getShipperPhone());
                    bundle.putString("driverSubMbrName",mDataList.get(position).getDriverSubMbrName());
                    bundle.putString("driverSubMbrPhone",mDataList.get(position).getDriverSubMbrPhone());
                    bundle.putString("srcProvince",orderBeanData.getSrcAddress());
                    bundle.putString("destProvince",orderBeanData.getDestAddress());
                    bundle.putString("loadDateStart",orderBeanData.getLoadDateStart() + "至" + orderBeanData.getLoadDateEnd());
                    bundle.putString("goodsName",orderBeanData.getGoodsName());
                    bundle.putString("weight",orderBeanData.getWeight());
                    bundle.putString("vehNo",mDataList.get(position).getVehNo());
                    bundle.putString("boxTypeValue",mDataList.get(position).getBoxTypeValue());
                    bundle.putString("vehSizeType",mDataList.get(position).getVehSizeType());
                    bundle.putString("freight",orderBeanData.getFreight());
                    bundle.putString("isWhere",strIsW);
                    //点击签订运单
                    bundle.putString("forWhat","submit");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //查看运单按钮
            viewHolder_all.btn_carItem_checkWaybill.setOnClickListener(new View.OnClickListener() {
                // Same extras as signing, but with forWhat "check".
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this, WaybillInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId",mDataList.get(position).getLineId());
                    bundle.putString("status",mDataList.get(position).getStatus());
                    bundle.putString("shipperName",orderBeanData.getShipperName());
                    bundle.putString("shipperPhone",orderBeanData.getShipperPhone());
                    bundle.putString("driverSubMbrName",mDataList.get(position).getDriverSubMbrName());
                    bundle.putString("driverSubMbrPhone",mDataList.get(position).getDriverSubMbrPhone());
                    bundle.putString("srcProvince",orderBeanData.getSrcAddress());
                    bundle.putString("destProvince",orderBeanData.getDestAddress());
                    bundle.putString("loadDateStart",orderBeanData.getLoadDateStart() + "至" + orderBeanData.getLoadDateEnd());
                    bundle.putString("goodsName",orderBeanData.getGoodsName());
                    bundle.putString("weight",orderBeanData.getWeight());
                    bundle.putString("vehNo",mDataList.get(position).getVehNo());
                    bundle.putString("boxTypeValue",mDataList.get(position).getBoxTypeValue());
                    bundle.putString("vehSizeType",mDataList.get(position).getVehSizeType());
                    bundle.putString("freight",orderBeanData.getFreight());
                    //点击查看运单
                    bundle.putString("forWhat","check");
                    //用来显示隐藏的信息
                    bundle.putString("isWhere",strIsW);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //装箱照片上传事件
            viewHolder_all.btn_carItem_inputBox.setOnClickListener(new View.OnClickListener() {
                // Collects the row's line, vehicle, box and driver data and runs
                // checkStatusServer, which opens the upload screen only if the server allows it.
                // The shared five-second click window applies.
                @Override
                public void onClick(View view) {
                    String sStatus = mDataList.get(position).getStatus();
                    String lineId = mDataList.get(position).getLineId();
                    String vehNo = mDataList.get(position).getVehNo();
                    String vehSizeType = mDataList.get(position).getVehSizeType();
                    String boxValue = mDataList.get(position).getBoxTypeValue();
                    String boxType = mDataList.get(position).getBoxType();
                    String dName = mDataList.get(position).getDriverSubMbrName();
                    String callPhone = mDataList.get(position).getDriverSubMbrPhone();
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 5000){
                        lastClickTime = currentTime;
                        checkStatusServer(lineId,vehNo,vehSizeType,boxValue,boxType,dName,callPhone,sStatus);
                    }
                }
            });
            //查看箱号/照片按钮
            viewHolder_all.btn_carItem_checkBox.setOnClickListener(new View.OnClickListener() {
                // Viewing box numbers opens InputCabinetActivity in "check" mode at once, without
                // the server check used for uploads.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,InputCabinetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ordLineId",mDataList.get(position).getLineId());
                    bundle.putString("strCarNo",mDataList.get(position).getVehNo());
                    bundle.putString("carType",mDataList.get(position).getVehSizeType());
                    bundle.putString("boxValue",mDataList.get(position).getBoxTypeValue());
                    bundle.putString("boxType",mDataList.get(position).getBoxType());
                    bundle.putString("dName",mDataList.get(position).getDriverSubMbrName());
                    bundle.putString("callPhone",mDataList.get(position).getDriverSubMbrPhone());
                    bundle.putString("postORupdate", "check");
                    bundle.putString("sStatus",mDataList.get(position).getStatus());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            //查看评论内容 - 两个代码相同，只是按钮不同
            viewHolder_all.btn_carItem_checkEval.setOnClickListener(new View.OnClickListener() {
                // Viewing and writing an evaluation open the same screen with the shipper as the
                // evaluated member; isRn "check" views, "post" writes.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,EvaluateOrderActivity.class);
                    Bundle bundle = new Bundle();
                    //被评价用户Id
                    bundle.putString("goodMbrId",orderBeanData.getShipperMbrId());
                    //订单LineId
                    bundle.putString("ordId",mDataList.get(position).getLineId());
                    //有评论内容，查看评论
                    bundle.putString("isRn","check");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            viewHolder_all.btn_carItem_finish.setOnClickListener(new View.OnClickListener() {
                // Finishing a single line uses the same confirmation and finishTran request as the
                // order-level finish button.
                @Override
                public void onClick(View view) {
                    finOrderPopupwindow(mDataList.get(position).getLineId());
                }
            });
            //强制取消按钮
            viewHolder_all.btn_carItem_ForceCancel.setOnClickListener(new View.OnClickListener() {
                // Row force cancel skips the cancel-choice popup and goes straight to the
                // remaining-count check.
                @Override
                public void onClick(View view) {
                    checkCancelServer(mDataList.get(position).getLineId(),mDataList.get(position).getOrdType());
                }
            });
            //删除按钮事件 - 需要弹出确认框
            viewHolder_all.btn_carItem_delete.setOnClickListener(new View.OnClickListener() {
                // Row delete uses mode "2". Once confirmed it posts the line in orderLineIds to
                // delBatchOrder, and on success returns to MainFragment if the last load had fewer
                // than two lines.
                @Override
                public void onClick(View view) {
                    delOrderPopupwindow(mDataList.get(position).getLineId(),"2");
                }
            });
            //异常申报（不是“更改车辆”结束时）
            viewHolder_all.btn_carItem_ExcelUp.setOnClickListener(new View.OnClickListener() {
                // Starts an exception report for this line and vehicle.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,ExceptionCarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("strGoodsId",mDataList.get(position).getLineId());
                    bundle.putString("strCarNo",mDataList.get(position).getVehNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            //查看异常申报信息按钮事件
            viewHolder_all.btn_carItem_checkExcel.setOnClickListener(new View.OnClickListener() {
                // Lists the recorded exceptions for this line, passing its status along.
                @Override
                public void onClick(View view) {
                    Intent intent  = new Intent(OrderInfoActivity.this,ExceptionListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("strGoodsId",mDataList.get(position).getLineId());
                    bundle.putString("strStatus",mDataList.get(position).getStatus());
                    bundle.putString("strCarNo",mDataList.get(position).getVehNo());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


            //同意取消
            viewHolder_all.btn_carItem_agree.setOnClickListener(new View.OnClickListener() {
                // Agreeing to a shipper's cancel posts immediately, without a confirmation dialog,
                // and reloads on success.
                @Override
                public void onClick(View view) {
                    cancelOrderStatusServer(mDataList.get(position).getLineId(),"1");
                }
            });
            //拒绝取消
            viewHolder_all.btn_carItem_refuse.setOnClickListener(new View.OnClickListener() {
                // Refusing goes through delOrderPopupwindow with "88", so it asks first and then
                // posts to the refuse endpoint.
                @Override
                public void onClick(View view) {
                    //用2、88区分删除和拒绝，88表示拒绝
                    delOrderPopupwindow(mDataList.get(position).getLineId(),"88");
                }
            });

            //评论内容
            viewHolder_all.btn_carItem_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderInfoActivity.this,EvaluateOrderActivity.class);
                    Bundle bundle = new Bundle();
                    //被评价用户Id
                    bundle.putString("goodMbrId",orderBeanData.getShipperMbrId());
                    //订单LineId
                    bundle.putString("ordId",mDataList.get(position).getLineId());
                    //无评论内容，新增评论
                    bundle.putString("isRn","post");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //拨打电话
            viewHolder_all.iv_callCarPhone.setOnClickListener(new View.OnClickListener() {
                // Calls the line's sub-driver through callPhonePopupwindow.
                @Override
                public void onClick(View view) {
                    callPhonePopupwindow(mDataList.get(position).getDriverSubMbrPhone());
                }
            });
            return view;
        }

    }
}
