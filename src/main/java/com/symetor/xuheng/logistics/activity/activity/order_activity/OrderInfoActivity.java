package com.symetor.xuheng.logistics.activity.activity.order_activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.EvaluateOrderActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarInfoActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyShaipperEvalList;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order detail screen. It reads the order id and navigation flags from the launching intent and
 * takes one location fix. It routes button taps to the order actions; the order itself is loaded
 * from onStart.
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code matched when the call-permission result comes back, so it has to differ from
     * any other request code this activity uses.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;///<调用号码权限的返回码
    ////////////data
    private List<OrderInfoBean_s.data.lines> mDataList = new ArrayList<>();///<车辆列表
    private List<OrderInfoBean_s.data.lines.exceptions> mExceptionList = new ArrayList<>();///<车辆异常列表
    private Map<String, String> limitBoxTypeMap = new HashMap<>();///<箱型限制条件
    //////////////藏箱相关
    private int inCount = 0;///<藏箱图片数量（起始，开箱，封箱）
    private MyPageAdapter myPageAdapter = new MyPageAdapter();

    //////////////////
    private LinearLayout layout_scene;///<现场联系人
    private LinearLayout layout_shipperPhone;///<发货人联系人
    private LinearLayout layout_remarks;///<备注
    private LinearLayout layout_orTime;///<倒计时父布局
    //////////////////////
    private ImageView iv_infoStatus_image,iv_mbrPhoto,iv_IsInvoice,iv_isBox;
    private ImageView iv_goods_pit;///<货位图
    private RelativeLayout layout_prePayPrice;
    private RelativeLayout layout_prePayPrice_s;
    private RelativeLayout layout_bottomLayout;
    private RelativeLayout layout_orderInfoStatus;///<状态
    private RelativeLayout layout_shipperEvalInfo;///<查看评价详情
    private RelativeLayout layout_orderPage;///<需要隐藏的父布局
    private LinearLayout layout_orderInfo_bottom;///<底部按钮布局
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
    Button btn_agreeCancel,btn_refuseCancel,btn_forceCancel;///<同意

    ////////////
    private OrderInfoBean_s orderInfoBean;
    private OrderInfoBean_s.data orderBeanData;
    /////////////////
    private int myPositon;///< imageView 在集合中的位置，用于替换
    /**
     * Strings filled from the intent, preferences, the location callback and the loaded order;
     * each stays null until its source assigns it.
     */
    private String goodsId,backType,strIsW,strLongitude,strLatitude,myPhone,sessionid,strShipperPhone,strScenePhone;
    private PopupWindow forceWindow,window;
    ImageView[] mImageViews;
    ViewPager viewPager;
    private List<String> mImgs = new ArrayList<>();
    private TextView tv_photoIndex;//图片滑动指示器

    ////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.col149));
        iv_baseLine.setVisibility(View.GONE);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content run under the status bar, which is painted col149 to
            // match the title bar colour set above.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.col149));
        }
        // initView depends on this layout being set first; calling it earlier would leave every
        // view field null.
        setContentView(R.layout.order_list_info_s);

        // The application context keeps the location client from holding this activity. The
        // listener is attached before getPosition starts the request, so the result has somewhere
        // to go.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode gives a single result per getPosition call. strLongitude and strLatitude
        // are set at most once per call and stay null if that fix fails.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        getPosition();

        tvCenter.setText("订单详情");
        tvCenter.setTextColor(getResources().getColor(R.color.white));
        imBtn_back.setBackgroundResource(R.mipmap.back_white_ico);
        //获取数据
        Bundle bundle = getIntent().getExtras();
        goodsId = bundle.getString("goodId");
        backType = bundle.getString("BackType");
        strIsW = bundle.getString("isWhere");
        Log.i("wei", "详情页面：" + goodsId);
        sessionid = SharedPreferanceUtils.getString(this,Constant.SSION_ID);
        Log.i("wei","sessionid:"+sessionid);
        myPhone = SharedPreferanceUtils.getString(this,Constant.PHONE);
        initView();
        // "Dispatch" hides the bottom actions and price info; any other value, including null,
        // shows them. layout_bottomLayout is only ever hidden here, so outside Dispatch it keeps
        // its layout default. This needs initView to have run.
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
                // Only "toSour" returns by finish alone. "isBack", null and any other value reopen
                // MainFragment at pageIndex 2 before finishing.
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
    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Applies the options built in onCreate, so mLocationOption must be fully set before this
     * runs.
     */
    public void getPosition(){
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    //位置监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                Log.i("wei","amapLocation is null!");
                return;
            }
            // Error code 0 is success. On any other code the coordinate fields keep their previous
            // values, which are null on a first attempt.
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
     * Remaining countdown in seconds; the runnable subtracts one per 1000 ms tick.
     */
    private long time;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            String str = formatLongToTimeStr(time);
            // The formatted value is split on the full-width colon "：", so formatLongToTimeStr
            // must use that separator.
            String[] timeS = str.split("：");
            // Reposts only while time stays positive. Starting at 3, the ticks see 2, 1, 0 and the
            // third tick stops the loop.
            if(time > 0){
                handler.postDelayed(this, 1000);
            }
        }
    };
    ////////////////////////////////
    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible again, so coming back from the cancel,
        // evaluate, cabinet or exception screens reloads the order.
        super.onStart();
        getDataForService();
    }

    /**
     * Handles every key code, not only back. Each press starts MainFragment at pageIndex 2, then
     * the default handling runs, which for back also finishes this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent(this, MainFragment.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 2);
        intent.putExtras(bundle);
        startActivity(intent);
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Only binds views and attaches click listeners; no order data is shown here. Must run after
     * setContentView.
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


    /**
     * Most cases read orderBeanData directly and so rely on the order having loaded first; only
     * the evaluation-list case checks for null. Batch cancel uses goodsId from the intent instead,
     * so it works before the load.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_BatchCancel://批量撤单
                //跳转到需要处理撤单的页面
                Intent intent_case = new Intent(this, OrderCancelActivity.class);
                Bundle bundle_case = new Bundle();
                bundle_case.putString("headID", goodsId);
                intent_case.putExtras(bundle_case);
                startActivity(intent_case);
                break;
            case R.id.btn_QFinsh:
                finOrderPopupwindow(orderBeanData.getLineId());
                break;
            case R.id.btn_setOrder:
                //撤单
                delOrderPopupwindow(orderBeanData.getHeadId(), "0");
                break;
            case R.id.btn_delete:
                //删除
                delOrderPopupwindow(orderBeanData.getHeadId(), "1");
                break;
            case R.id.btn_SubmitOrder:
                //订舱提交
                publishSuccessPopupwindow("success");
                break;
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
                    // This flag is the only extra that differs from the update-box case below;
                    // InputCabinetActivity reads it to decide whether to prefill.
                    bundle_canCabinetx.putString("postORupdate","post");//post or update 用来区分自动回显
                    intent_canCabinet.putExtras(bundle_canCabinetx);
                    startActivity(intent_canCabinet);
                }else {
                    Utils.showCenterToast(this, "操作过于频繁，请稍候重试");
                }
                break;
            case R.id.btn_agreeCancel:
                //同意撤单
                cancelOrderStatusServer(orderBeanData.getLineId(), "1");
                break;
            case R.id.btn_refuseCancel:
                //拒绝撤单
                cancelOrderStatusServer(orderBeanData.getLineId(), "2");
                break;
            case R.id.tv_checkException:
                //异常信息
                Intent exception_info = new Intent(this,ExceptionCarInfoActivity.class);
                Bundle bd = new Bundle();
                bd.putString("strGoodsId",orderBeanData.getLineId());
                exception_info.putExtras(bd);
                startActivity(exception_info);
                break;
            case R.id.btn_Exception://异常
                Intent toException = new Intent(this,ExceptionCarActivity.class);
                Bundle except_bundle = new Bundle();
                //行id
                except_bundle.putString("strGoodsId",orderBeanData.getLineId());
                except_bundle.putString("strCarNo",orderBeanData.getCarNo());
                toException.putExtras(except_bundle);
                startActivity(toException);
                break;
            case R.id.btn_updateBox://更新藏箱信息
                // Same extras as the cabinet case but with "update", and without the 3-second
                // guard.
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

            case R.id.layout_scene:
                // Passes the phone field as currently set, which is null until assigned.
                callPhonePopupwindow(strScenePhone);
                break;
            case R.id.layout_shipperPhone:
                callPhonePopupwindow(strShipperPhone);
                break;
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
                // Reset so the image viewer opens on the first image.
                myPositon = 0;
                popCheckImage();
                break;
            default:
                break;
        }
    }
}
