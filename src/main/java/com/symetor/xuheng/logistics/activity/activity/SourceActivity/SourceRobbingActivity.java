/*
 * Shows one cargo source's details and lets the driver grab it as an order. onStart sends three
 * asynchronous requests (cargo details, available vehicle count, deposit switch), and their
 * callbacks fill the views plus fields later read elsewhere, such as strSubPrice, vehNumCount, the
 * coordinates and the box-type data. Typing a vehicle count recomputes the payable amount.
 * Submitting opens a confirmation popup whose confirm button creates the order, then confirms it
 * with the returned total order id and opens the payment-success screen. The car, box-type and
 * image popups all share the single window field, and the selections are kept index-aligned in
 * cars, cars_id and postBoxKeyList.
 */
package com.symetor.xuheng.logistics.activity.activity.SourceActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.Pay_SuccessActivity;
import com.symetor.xuheng.logistics.activity.activity.map.MapIndexActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.BoxSBean;
import com.symetor.xuheng.logistics.activity.bean.CarStateBean;
import com.symetor.xuheng.logistics.activity.bean.CreadOrderBean;
import com.symetor.xuheng.logistics.activity.bean.PublishCar_Bean;
import com.symetor.xuheng.logistics.activity.bean.SourceHallInfoBean;
import com.symetor.xuheng.logistics.activity.bean.SourceOff_robbBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.TounChImageView;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：确认订单（抢单）
 */

public class SourceRobbingActivity extends BaseActivity {


    /**
     * Whole parsed detail response; its data part is also kept in shBeanData, which
     * privateCarListAdapter reads when it binds rows.
     */
    private SourceHallInfoBean shBean;
    /**
     * Vehicle rows behind CarListAdapter; each successful getVehNo response replaces this
     * reference, and positions in it are the keys used by car_map.
     */
    private List<CarStateBean.data> mData = new ArrayList<>();
    private CarStateBean csBean;
    private CarListAdapter carListAdapter; //选车
    private privateCarListAdapter pcarAdapter; //已选车辆列表
    private List<String> listBoxTypeValue; //货物所需箱型
    private StringBuilder result; //拼接货物所需箱型
    /**
     * Written by both the create-order and the confirm-order responses, so after confirmation it
     * holds the confirm response.
     */
    private CreadOrderBean creadOrderBean;
    private String strDeposit;  //押金金额

    private ListView lv_carList;
    private ListView lv_offer_car;
    private LinearLayout layout_notData;

    private TextView tv_selCarCount;
    /**
     * Adapter positions of the checked rows in the car popup. Its size drives the "已选N辆" label and
     * the limit check. The select-car button clears the lists but not this map, so when a new
     * popup's rows bind, positions found here are checked again.
     */
    private Map<Integer, Boolean> car_map = new HashMap<>();
    /**
     * Updated together with car_map on every check change.
     */
    private Map<Integer, Boolean> car_map_id = new HashMap<>();
    /**
     * Plate checkboxes of bound car rows; idsBoxList holds the id checkbox of the same row at the
     * same index. The submit handler walks both lists by checked state, so they must stay
     * parallel.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private List<CheckBox> idsBoxList = new ArrayList<>();
    /**
     * Plates chosen in the car popup, without duplicates. Index i here, in cars_id and in
     * postBoxKeyList all refer to row i of lv_offer_car.
     */
    private List<String> cars = new ArrayList<>(); //选中车辆
    private List<Integer> cars_id = new ArrayList<>();  //车辆id
    /**
     * Page the image viewer must load first. The picture click sets it to 0, and instantiateItem
     * resets it to -1 after using it once.
     */
    private int myPositon; //图片位置

    private TextView tv_carCount, tv_hideString;
    private CheckBox cb_carPlate_c;
    private EditText et_robbingCarNum;
    private Button btn_selectCar;
    private TextView tv_PayAmount;
    private Button btn_robbingSubmit; //提交
    private Button layout_carSelSubmit;
    private TextView tv_depsoitIsRn; //是否足额
    /**
     * Box-type key map from the cargo details, paired by position with listBoxTypeValue in
     * boxListAdapter_notAll.
     */
    private Map<String, String> mapboxKeyValue = new HashMap<>();
    /**
     * Chosen box-type key for each selected car, indexed like cars.
     */
    private List<Integer> postBoxKeyList = new ArrayList<>();
    /**
     * Plates of usable vehicles, appended by every successful vehicle query; nothing in this class
     * clears it.
     */
    public List<String> mPublishCarNumber = new ArrayList<>(); //可用车辆
    /**
     * Count returned by getAvailableVehicleNumber.
     */
    public int inAvailNumber; //可用库存
    private String carrier = "", carrier_id = "";
    private LinearLayout layout_carItem_c;
    /**
     * Vehicle count of the cargo order as a string. It is the upper bound for the typed count and
     * for the cars chosen. While it is "0" (before the details arrive), every positive count is
     * rejected.
     */
    private String vehNumCount = "0"; //车辆数量
    /**
     * Freight per vehicle as a string, parsed in onTextChanged. Until the details arrive it is
     * "0.0", so the amount shows 0.00.
     */
    private String strSubPrice = "0.0";
    /**
     * "1" shows the bottom deposit layout and "0" hides it; any other value leaves the layout as
     * inflated.
     */
    String depositSwitch;  //是否开启保证金
    private LinearLayout layout_robbingBottom;
    private RelativeLayout layout_info_Remark; //备注
    private TextView tv_info_GRemarks;

    private TextView tv_topSrcAddress, tv_topDesAddress,tv_Distance;
    private ImageView iv_goods_pit;  //货物图片
    private ImageView iv_mbrPic, iv_isInvoice, iv_isBox, iv_MapLine, iv_info_line;
    private TextView tv_info_NaviMap;
    private TextView tv_info_goodsSrcType; //货源类型
    private TextView tv_info_goodsName;
    private TextView tv_info_freight;
    private TextView tv_info_srcProvince; //出发地数据
    private TextView tv_info_srcAddress;
    private TextView tv_info_destProvince; //目的地数据
    private TextView tv_info_destAddress;
    private TextView tv_info_loadDateStart;
    private TextView tv_info_vehNum;
    private TextView tv_info_vehSizeType;
    private TextView tv_info_mbrName;
    private TextView tv_info_praiseRate;
    private TextView tv_info_boxValue;
    private TextView tv_info_goodsId;
    /**
     * Full box-type dictionary, used only when the cargo accepts any box type.
     */
    private List<BoxSBean.data> boxData;
    private ListView lv_pop_box;
    private BoxSBean boxSBean;
    private String strBoxValue;
    /**
     * Box value and key TextViews of the selected-car row whose selector was tapped last. The item
     * click in popBoxSelect writes the choice into them.
     */
    private TextView tv_testBoxValue, tv_testBoxKey;  //点击的Item

    private PopupWindow notDepWindow;

    private String sessionid;
    private String strGoodsId;//货源的id
    private String strVehNum;

    /**
     * Address parts and the coordinate strings below are copied from the details and handed to
     * MapIndexActivity as they are.
     */
    private String strSrcProvince, strSrcCity, strSrcCounty, strSrcAddress; //出发地址
    private String strDestProvince, strDestCity, strDestCounty, strDestAddress; //目的地址
    private String strStartAddress, strEndAddress; //开始结束地址
    private String strRiseLat;
    private String strRiseLng;
    private String strTargetLat;
    private String strTargetLng;

    /**
     * Total order id from the create-order response. It is sent as headId to the confirm call and
     * as ordId to the payment-success screen.
     */
    private String ordTotalId;  //总单号
    private String strvehAuthStatus, strvehStatus, strbisStatus; //车辆状态
    private TextView tv_car_plate, tv_car_number;
    private TextView tv_photoIndex;
    private SourceHallInfoBean.data shBeanData;
    private SourceOff_robbBean srBean;
    /**
     * Goods picture URLs. The details callback clears it and adds a single URL, so it holds at
     * most one entry.
     */
    private List<String> mImgs = new ArrayList<>(); //放置货物图片地址
    ViewPager viewPager;
    /**
     * Pages built by MyPageAdapter, stored by position. It is sized to mImgs only when a picture
     * exists, and the viewer is reachable only in that case.
     */
    ImageView[] mImageViews;
    private MyPageAdapter myPageAdapter = new MyPageAdapter();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity must be started with an extras bundle carrying goodId, because getExtras
        // returns null when the intent has no extras.
        super.onCreate(savedInstanceState);
        // 软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_robbing_formy);
        tvCenter.setText("确认订单");

        Bundle bundle = getIntent().getExtras();
        strGoodsId = bundle.getString("goodId");
        // The session id is sent on every request, as a header and on some requests also as a
        // query parameter.
        sessionid = SharedPreferanceUtils.getString(SourceRobbingActivity.this, Constant.SSION_ID);
        // Read once when the activity is created, so a deposit paid on another screen is not
        // reflected until the activity is recreated. onTextChanged parses it as a double; it is
        // stored only once the "my" tab has loaded the balance, so until then it counts as 0.
        strDeposit = SharedPreferanceUtils.getString(SourceRobbingActivity.this, Constant.DEPOSIT);
        // SharedPreferences string lookups can yield null, and parseDouble later needs a number,
        // so a missing value becomes "0".
        if (strDeposit == null) {
            strDeposit = "0";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initView runs on every onStart, not once, so each return to the screen re-finds the
        // views, adds another TextWatcher to the same EditText and sends all three requests again.
        initView();
        getDataForService(); //货源
        getAvailNumberForServer(); //可用车辆
        getConfigForServer(); //是否开启保证金
    }

    private void initView() {
        tv_Distance = (TextView) findViewById(R.id.tv_Distance);
        tv_topSrcAddress = (TextView) findViewById(R.id.tv_topSrcAddress);
        tv_topDesAddress = (TextView) findViewById(R.id.tv_topDesAddress);
        layout_info_Remark = (RelativeLayout) findViewById(R.id.layout_info_Remark);
        layout_robbingBottom = (LinearLayout) findViewById(R.id.layout_robbingBottom);
        tv_info_GRemarks = (TextView) findViewById(R.id.tv_info_GRemarks);
        iv_goods_pit = (ImageView) findViewById(R.id.iv_goods_pit);
        iv_mbrPic = (ImageView) findViewById(R.id.iv_mbrPic);
        iv_isInvoice = (ImageView) findViewById(R.id.iv_isInvoice);
        iv_isBox = (ImageView) findViewById(R.id.iv_isBox);
        iv_MapLine = (ImageView) findViewById(R.id.iv_MapLine);
        iv_info_line = (ImageView) findViewById(R.id.iv_info_line);
        tv_info_NaviMap = (TextView) findViewById(R.id.tv_info_NaviMap);
        tv_info_goodsSrcType = (TextView) findViewById(R.id.tv_info_goodsSrcType);
        tv_info_goodsName = (TextView) findViewById(R.id.tv_info_goodsName);
        tv_info_freight = (TextView) findViewById(R.id.tv_info_freight);
        tv_info_srcProvince = (TextView) findViewById(R.id.tv_info_srcProvince);
        tv_info_srcAddress = (TextView) findViewById(R.id.tv_info_srcAddress);
        tv_info_destProvince = (TextView) findViewById(R.id.tv_info_destProvince);
        tv_info_destAddress = (TextView) findViewById(R.id.tv_info_destAddress);
        tv_info_loadDateStart = (TextView) findViewById(R.id.tv_info_loadDateStart);
        tv_info_vehNum = (TextView) findViewById(R.id.tv_info_vehNum);
        tv_info_vehSizeType = (TextView) findViewById(R.id.tv_info_vehSizeType);
        tv_info_mbrName = (TextView) findViewById(R.id.tv_info_mbrName);
        tv_info_praiseRate = (TextView) findViewById(R.id.tv_info_praiseRate);
        tv_info_goodsId = (TextView) findViewById(R.id.tv_info_goodsId);
        tv_carCount = (TextView) findViewById(R.id.tv_carCount);
        tv_PayAmount = (TextView) findViewById(R.id.tv_PayAmount);
        tv_depsoitIsRn = (TextView) findViewById(R.id.tv_depsoitIsRn);
        tv_info_boxValue = (TextView) findViewById(R.id.tv_info_boxValue);

        lv_offer_car = (ListView) findViewById(R.id.lv_offer_car); //已选车辆
        et_robbingCarNum = (EditText) findViewById(R.id.et_robbingCarNum);
        et_robbingCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Amount = freight / 10 × typed count, formatted to two decimals and capped at
                // 200. Example: freight "500" and count 2 give 50 × 2 = "100.00"; freight "1000"
                // and count 3 give 300, so "200.00" is shown.
                String strCount = s.toString();
                Double a1 = Double.parseDouble(strSubPrice);
                Double a2 = 10.00;
                Double fPublishPrice = a1 / a2;
                if (!"".equals(strCount)) {
                    tv_depsoitIsRn.setVisibility(View.GONE);
                    Double UinCount = fPublishPrice * Integer.parseInt(strCount);  //输入计算数量按钮价格
                    Log.i("wei", fPublishPrice + "计算后：" + UinCount);

                    // Rounds before the cap check, so the comparison and the deposit test both use
                    // the two-decimal value.
                    String format = String.format("%.2f", UinCount);
                    if (Double.parseDouble(format) > 200) {
                        format = "200.00";
                        tv_PayAmount.setText("200.00");
                    } else {
                        tv_PayAmount.setText(format + "");
                    }
                    // Compares the cached deposit with the capped amount. Example: deposit "150"
                    // against "100.00" gives "(足额)", and against "200.00" gives "(不足额)".
                    Double deposit = Double.parseDouble(strDeposit);
                    Double price = Double.parseDouble(format);
                    if (deposit >= price) {
                        tv_depsoitIsRn.setText("(足额)");
                    } else {
                        tv_depsoitIsRn.setText("(不足额)");
                    }
                } else {
                    tv_depsoitIsRn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_selectCar = (Button) findViewById(R.id.btn_selectCar);   //选车
        btn_selectCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新选车置空
                carrier = "";
                cars.clear();
                cars_id.clear();
                checkBoxList.clear();
                idsBoxList.clear();
                postBoxKeyList.clear();
                popCarSelect(); //选车 弹窗
            }
        });

        btn_robbingSubmit = (Button) findViewById(R.id.btn_robbingSubmit);
        btn_robbingSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed count must be at least 1 and no more than vehNumCount. Example: with
                // an order of "5" vehicles, typing "6" only shows the toast.
                strVehNum = et_robbingCarNum.getText().toString().trim();
                if (strVehNum == null || "".equals(strVehNum) || Integer.parseInt(strVehNum) < 1) {
                    Utils.showCenterToast(SourceRobbingActivity.this, "请输入车辆数量");
                    return;
                }
                if (Integer.parseInt(strVehNum) > Integer.parseInt(vehNumCount)) {
                    Utils.showCenterToast(SourceRobbingActivity.this, "输入车辆数量不能大于订单车辆数");
                    return;
                }
                // Clicks within 5000 ms of the last accepted one are ignored. An accepted click
                // opens only the confirmation popup; the order request is sent from that popup's
                // confirm button.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime > 5000) {
                    lastClickTime = currentTimeMillis;
                    //确认抢单弹窗
                    publishSuccessPopupwindow("success", "");
                }

            }
        });

        //导航地图
        tv_info_NaviMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw address parts and coordinate strings to the map screen; the
                // button is hidden when either latitude is missing.
                Intent intent = new Intent(SourceRobbingActivity.this, MapIndexActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("srcProvince", strSrcProvince);//出发地
                bundle.putString("srcCity", strSrcCity);
                bundle.putString("srcCounty", strSrcCounty);
                bundle.putString("srcAddress", strSrcAddress);
                bundle.putString("destProvince", strDestProvince); //目的地
                bundle.putString("destCity", strDestCity);
                bundle.putString("destCounty", strDestCounty);
                bundle.putString("destAddress", strDestAddress);
                //坐标
                bundle.putString("riseLat", strRiseLat);
                bundle.putString("riseLng", strRiseLng);
                bundle.putString("targetLat", strTargetLat);
                bundle.putString("targetLng", strTargetLng);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //货物图片弹窗
        iv_goods_pit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer on the first image; instantiateItem reads this position once.
                myPositon = 0;
                popCheckImage();
            }
        });

    }

    //从服务器获取数据
    private void getDataForService() {
        // Sends a GET with goodsId and sessionid as query parameters, the session as a header, and
        // an empty JSON object as body.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "product/mobileGoodsDetailsApi.do";
        JSONObject jsonObject = new JSONObject();

        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", sessionid);
            params.addQueryStringParameter("goodsId", strGoodsId);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(se);
            Log.i("wei数据", jsonObject.toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("详情返回json:", responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String strInfo = responseInfo.result;
                        Gson gson = new Gson();
                        shBean = gson.fromJson(strInfo, SourceHallInfoBean.class);
                        // The code arrives as a string in the bean and is parsed before branching
                        // on the Constant codes.
                        int code = Integer.parseInt(shBean.code);
                        String message = shBean.message;
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            shBeanData = shBean.data;

                            // Source types "1" and "2" keep the label visible; any other value
                            // hides it.
                            if ("1".equals(shBeanData.getGoodsSrcType())) {
                                tv_info_goodsSrcType.setText("回货");
                            } else if ("2".equals(shBeanData.getGoodsSrcType())) {
                                tv_info_goodsSrcType.setText("回货");
                            } else {
                                tv_info_goodsSrcType.setVisibility(View.GONE);
                            }

                            //出发目的地
                            String srcCity = shBeanData.getSrcCity();
                            // City names longer than 15 characters are cut to their first 5
                            // characters plus "..". Example: a 16-character name shows 5
                            // characters and "..", while a 12-character name shows in full.
                            if (srcCity.length() > 15) {  //超长截断
                                String strHS = srcCity.substring(0, 5);
                                tv_topSrcAddress.setText(strHS + "..");
                            } else {
                                tv_topSrcAddress.setText(srcCity);
                            }

                            String destCity = shBeanData.getDestCity();
                            if (destCity.length() > 15) {  //超长截断
                                String strHS = destCity.substring(0, 5);
                                tv_topDesAddress.setText(strHS + "..");
                            } else {
                                tv_topDesAddress.setText(destCity);
                            }
                            //距离 除千 保留一位小数
                            String distance = shBeanData.getDistance();
                            // The distance is in meters; dividing by 1000 and formatting to one
                            // decimal gives km. Example: "12345" becomes "12.3".
                            String s = String.format("%.1f", Double.parseDouble(distance) / 1000);
                            tv_Distance.setText("最短里程约 " + s + "km");

                            //货物名称
                            tv_info_goodsName.setText(shBeanData.getGoodsName() + "/" + shBeanData.getGoodsWeight() + "吨/");
                            // This per-vehicle freight feeds the amount computed in onTextChanged.
                            strSubPrice = shBeanData.getFreight(); //单价
                            tv_info_freight.setText("¥ " + shBeanData.getFreight() + "/辆");
                            //出发地
                            tv_info_srcProvince.setText(shBeanData.getSrcProvince() + " "
                                    + shBeanData.getSrcCity() + " " + shBeanData.getSrcCounty());
                            if (shBeanData.getSrcAddress() != null && !"".equals(shBeanData.getSrcAddress())) {
                                tv_info_srcAddress.setText(shBeanData.getSrcAddress());
                                //设置虚线高度
                                ViewGroup.LayoutParams layoutParams = iv_info_line.getLayoutParams();
                                // Pickup addresses longer than 19 characters get a 180 px dashed
                                // line and shorter ones 130 px. This runs only when an address is
                                // present.
                                if (shBeanData.getSrcAddress().length() > 19) {  //提货地址
                                    layoutParams.height = 180;
                                } else {
                                    layoutParams.height = 130;
                                }
                                iv_info_line.setLayoutParams(layoutParams);
                            }
                            //目的地
                            tv_info_destProvince.setText(shBeanData.getDestProvince() + " "
                                    + shBeanData.getDestCity() + " " + shBeanData.getDestCounty());
                            if (shBeanData.getDestAddress() != null && !"".equals(shBeanData.getDestAddress())) {
                                tv_info_destAddress.setText(shBeanData.getDestAddress());
                            }
                            //出发地目的地 字符串
                            strSrcProvince = shBeanData.getSrcProvince();  //出发地
                            strSrcCity = shBeanData.getSrcCity();
                            strSrcCounty = shBeanData.getSrcCounty();
                            strSrcAddress = shBeanData.getSrcAddress();

                            strDestProvince = shBeanData.getDestProvince();  //目的地
                            strDestCity = shBeanData.getDestCity();
                            strDestCounty = shBeanData.getDestCounty();
                            strDestAddress = shBeanData.getDestAddress();

                            // The parts are joined without separators, and Java string
                            // concatenation renders a null part as "null".
                            strStartAddress = shBeanData.getSrcProvince()
                                    + shBeanData.getSrcCity()
                                    + shBeanData.getSrcCounty()
                                    + shBeanData.getSrcAddress();
                            strEndAddress = shBeanData.getDestProvince()
                                    + shBeanData.getDestCity()
                                    + shBeanData.getDestCounty()
                                    + shBeanData.getDestAddress();

                            tv_info_loadDateStart.setText(shBeanData.getLoadDateStart() + " 至 " + shBeanData.getLoadDateEnd());

                            // Later bounds both the typed count and the number of selected cars.
                            vehNumCount = shBeanData.getVehNum(); //车辆数量
                            String strVehNum = "/" + vehNumCount + "辆";
                            String strVehSizeType;
                            // Size codes map to labels: "1", "2" and "3" to fixed container sizes,
                            // anything else to "不限".
                            if ("1".equals(shBeanData.getVehSizeType())) {
                                strVehSizeType = "1*40尺";
                            } else if ("2".equals(shBeanData.getVehSizeType())) {
                                strVehSizeType = "2*20尺";
                            } else if ("3".equals(shBeanData.getVehSizeType())) {
                                strVehSizeType = "1*20尺";
                            } else {
                                strVehSizeType = "不限";
                            }

                            listBoxTypeValue = shBeanData.getBoxTypeValue(); //箱型
                            // isFirst becomes true once the first value is appended, so " · " goes
                            // only between values. Example: ["A","B"] gives "A · B". popBoxSelect
                            // compares this exact text with "不限".
                            result = new StringBuilder();
                            boolean isFirst = false;
                            for (String value : listBoxTypeValue) {
                                if (isFirst) {
                                    result.append(" · ");
                                } else {
                                    isFirst = true;
                                }
                                result.append(value);
                            }
                            // Shown as box types, size label and "/N辆".
                            tv_info_boxValue.setText(result + "/" + strVehSizeType + strVehNum); //货源需求箱型

                            //备注信息
                            String strRemark = shBeanData.getRemark();
                            // Hides the remark row for null, empty, or the literal string "null".
                            // The null check comes before isEmpty, so a null remark never reaches
                            // it.
                            if ("".equals(strRemark) || strRemark == null || "null".equals(strRemark) || strRemark.isEmpty()) {
                                layout_info_Remark.setVisibility(View.GONE);//缩短
                            } else {
                                tv_info_GRemarks.setText(strRemark);
                                layout_info_Remark.setVisibility(View.VISIBLE);
                            }

                            // Replaces the map with the server's, so boxListAdapter_notAll pairs
                            // keys from this response.
                            mapboxKeyValue = shBeanData.getBoxKeyValue();  //选车

                            // Invoice "2" shows the icon and "1" hides it. For the box flag, "1"
                            // shows and "2" hides. Other values leave the views unchanged.
                            if ("1".equals(shBeanData.getIsInvoice())) {
                                iv_isInvoice.setVisibility(View.GONE);
                            } else if ("2".equals(shBeanData.getIsInvoice())) {
                                iv_isInvoice.setVisibility(View.VISIBLE);
                            }
                            if ("1".equals(shBeanData.getIsBox())) {
                                iv_isBox.setVisibility(View.VISIBLE);
                            } else if ("2".equals(shBeanData.getIsBox())) {
                                iv_isBox.setVisibility(View.GONE);
                            }
                            //mbrName
                            tv_info_mbrName.setText(shBeanData.getMbrName());
                            tv_info_praiseRate.setText("好评率：" + shBeanData.getPraiseRate());
                            tv_info_goodsId.setText(shBeanData.getGoodsId());

                            //货物图片放置在数组
                            if (!"".equals(shBeanData.getGoodsPic()) && shBeanData.getGoodsPic() != null) {
                                mImgs.clear();
                                mImgs.add(shBeanData.getGoodsPic());
                                mImageViews = new ImageView[mImgs.size()];
                            } else {
                                iv_goods_pit.setVisibility(View.GONE);
                            }
                            //头像
                            EtrapalApplication.imageLoader.displayImage(shBeanData.getMbrPic(), iv_mbrPic, HttpUrls.options);

                            strRiseLat = shBeanData.getRiseLat();
                            strRiseLng = shBeanData.getRiseLng();
                            strTargetLat = shBeanData.getTargetLat();
                            strTargetLng = shBeanData.getTargetLng();
                            //地图
                            if ("null".equals(strRiseLat) || strRiseLat == null
                                    || "null".equals(strTargetLat) || strTargetLat == null) {
                                tv_info_NaviMap.setVisibility(View.GONE);
                                iv_MapLine.setVisibility(View.GONE);
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(SourceRobbingActivity.this, "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(SourceRobbingActivity.this, message);
                        } else {
                            Utils.showCenterToast(SourceRobbingActivity.this, "" + message);
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 200);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // The HTTP failure toast is fixed text, so the details views keep their layout
                    // defaults.
                    Toast.makeText(SourceRobbingActivity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取可用车辆库
    public void getAvailNumberForServer() {
        // Sends a POST with only the session header and an empty JSON body.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "member/getAvailableVehicleNumber.do";
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(se);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "可用库存" + responseInfo.result);
                    String strInfo = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        Gson gson = new Gson();
                        //提取code和message
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            PublishCar_Bean puBean = gson.fromJson(strInfo, PublishCar_Bean.class);
                            //可用车辆数
                            inAvailNumber = puBean.data.getAvailableNumber();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(SourceRobbingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(SourceRobbingActivity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Toast.makeText(SourceRobbingActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(SourceRobbingActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SourceRobbingActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取系统参数 (是否开启保证金)
    public void getConfigForServer() {
        // Same request shape as the vehicle-count call, against the system config endpoint.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "sysConfig/getSysConfig.do";
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(se);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "是否开启押金" + responseInfo.result);
                    String strInfo = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        Gson gson = new Gson();
                        //提取code和message
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            PublishCar_Bean psBean = gson.fromJson(strInfo, PublishCar_Bean.class);
                            //保证金开关
                            depositSwitch = psBean.data.getDepositSwitch();
                            // The switch only toggles the bottom layout's visibility; the amount
                            // logic in onTextChanged runs either way.
                            if ("1".equals(depositSwitch)) {
                                layout_robbingBottom.setVisibility(View.VISIBLE);
                            } else if ("0".equals(depositSwitch)) {
                                layout_robbingBottom.setVisibility(View.GONE);
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(SourceRobbingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(SourceRobbingActivity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Toast.makeText(SourceRobbingActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SourceRobbingActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //抢单（先创建订单，成功后再调用driverConfirmOrder二次确认）
    private void postRobbingDataFromServer() {

        // The only caller is the confirmation popup's confirm button. The body carries the cargo
        // id, offerType "0" and the validated count string typed by the driver.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "trade/createGoodsSrcOrder.do";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsSrcInfoId", strGoodsId);
            jsonObject.put("offerType", "0");
            jsonObject.put("vehNum", strVehNum); //车辆数量

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(se);

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("url:", getRequestUrl());
                    Log.i("json数据", responseInfo.result);
                    String strInfo = responseInfo.result;
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        //提取code和message
                        int code = jsonObject.getInt("code");
                        Log.i("wei", "______________________" + code);
                        if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(SourceRobbingActivity.this, "服务器请求错误");
                        } else {
                            creadOrderBean = gson.fromJson(strInfo, CreadOrderBean.class);
                            String message = creadOrderBean.message;
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                // ordTotalId must be set before confirmDataFromServer runs,
                                // because that call reads the field, not a parameter.
                                ordTotalId = creadOrderBean.data.getOrdTotalId(); //总单号
                                //二次确认订单
                                confirmDataFromServer();
                            } else if (code == Constant.INT_SERVER_CODE_DEPOSIT) {
                                //保证金不足
                                publishSuccessPopupwindow("depositN", "押金不足，请前往缴纳");

                            } else if (code == Constant.INT_SERVER_CODE_ASS_ORDER) {
                                //超过未指派订单数量上限(弹窗)
                                publishSuccessPopupwindow("error_assign", message);

                            } else if (code == Constant.INT_SERVER_CODE_CLEAN_ORDER) {
                                //取消订单数量上限(弹窗)
                                publishSuccessPopupwindow("error_clean_order", message);
                            } else {
                                // Unknown codes toast the message and stop here, with no popup and
                                // no second call.
                                Toast.makeText(SourceRobbingActivity.this, "" + message, Toast.LENGTH_LONG).show();
                                return;
                            }

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or mapping, including a body that does not fit
                        // CreadOrderBean, ends in this generic toast.
                        Utils.showCenterToast(SourceRobbingActivity.this, "服务器请求错误");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SourceRobbingActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //抢单结果弹窗
    private PopupWindow window;

    /**
     * strRn picks the variant: "success" asks for confirmation, "depositN" reports a deposit
     * shortfall, and "error_assign" and "error_clean_order" report order limits. Any other value
     * keeps the inflated layout as is. strMsg is read only for "depositN".
     */
    public void publishSuccessPopupwindow(String strRn, String strMsg) {
        View view = getLayoutInflater().inflate(R.layout.pop_publish_result, null);

        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne); //提示一
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView) view.findViewById(R.id.tv_textThree);
        TextView tv_sureText = (TextView) view.findViewById(R.id.tv_sureText); //跳转按钮文字
        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout) view.findViewById(R.id.layout_forRZ);

        //修改弹窗提示文字
        if ("success".equals(strRn)) {
            tv_textOne.setText("确认抢单");
            tv_textTwo.setVisibility(View.GONE);
            tv_textThree.setText("请于订单中执行运输任务");
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
            tv_sureText.setText("确认抢单");
            tv_sureText.setTextColor(getResources().getColor(R.color.col149));
        } else if ("depositN".equals(strRn)) {
            // Keeps the text before the first full-width comma. Example: "押金不足，请前往缴纳" gives
            // "押金不足". Without such a comma, indexOf returns -1 and substring throws.
            String strResult = strMsg.substring(0, strMsg.indexOf("，"));
            tv_textOne.setText("抢单失败");
            tv_textTwo.setText("" + strResult);
            tv_textThree.setText("请前往缴纳押金后,再行抢单");
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        } else if ("error_assign".equals(strRn)) {
            tv_textOne.setText("抢单失败");
            tv_textTwo.setText("超过未指派订单数量上限");
            tv_textThree.setText("暂时无法抢单");
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else if ("error_clean_order".equals(strRn)) {
            tv_textOne.setText("抢单失败");
            tv_textTwo.setText("取消订单数量上限");
            tv_textThree.setText("暂时无法抢单");
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        }


        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();// 设置弹出窗体的宽
        // The width is 75% of the screen (1080 px gives 810 px). The height constant depends on
        // the variant.
        if ("success".equals(strRn)) {
            window = new PopupWindow(view, w * 75 / 100, Constant.POP_HEIGHT_TWOLINE);
        } else {
            window = new PopupWindow(view, w * 75 / 100, Constant.POP_HEIGHT_PHOTO);
        }

        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);

        //背景变暗
        backgroundAlpha(this, 0.4f);

        window.setOnDismissListener(new poponDismissListener());
        // Replaces the plain color background set a few lines above; a non-null background is also
        // what lets a focusable popup close on outside touch.
        window.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_yuan_style));


        // Cancel only closes the popup, so the driver can change the count and submit again after
        // the 5 s window.
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                window.dismiss(); //关闭
            }
        });

        // In the success variant this sends the create-order request. In the deposit variant it
        // opens the recharge screen with blank card fields and jumpType "deposit". For the two
        // limit variants it does nothing.
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("success".equals(strRn)) {
                    postRobbingDataFromServer(); //提交抢单
                    window.dismiss(); //关闭
                } else if ("depositN".equals(strRn)) {
                    Intent intent = new Intent(SourceRobbingActivity.this, RechargeCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNoHX", "");
                    bundle.putString("cardIdHX", "");
                    bundle.putString("cardImage", "");
                    bundle.putString("cardName", "");
                    bundle.putString("jumpType", "deposit");  //界面跳转
                    intent.putExtras(bundle);
                    startActivity(intent);
                    window.dismiss(); //关闭
                }
            }
        });

        // In the limit variants this button closes the popup and finishes the activity, returning
        // to the previous screen.
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss(); //关闭
                finish();
            }
        });
        // update applies the settings made after construction before the popup is shown centered.
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //二次确认订单
    private void confirmDataFromServer() {
        // Posts headId = ordTotalId, so it must run only after a successful create response.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/driverConfirmOrder.do";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("headId", ordTotalId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity se = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(se);
            Log.i("wei", "=======" + jsonObject.toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("二次确认json数据", responseInfo.result);
                    String strInfo = responseInfo.result;
                    Gson gson = new Gson();
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        //提取code和message
                        int code = jsonObject.getInt("code");
                        if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(SourceRobbingActivity.this, "服务器请求错误");
                        } else {
                            creadOrderBean = gson.fromJson(strInfo, CreadOrderBean.class);
                            String message = creadOrderBean.message;
                            Log.i("wei", code + "=============" + message);
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                //跳转界面
                                try {
                                    // On success this opens the payment-success screen with the
                                    // order id, whatSuccess "payA" and an empty payAmount; this
                                    // activity stays on the back stack.
                                    Intent intent = new Intent(SourceRobbingActivity.this, Pay_SuccessActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ordId", ordTotalId);
                                    bundle.putString("whatSuccess", "payA");  //界面跳转
                                    bundle.putString("payAmount", "");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.i("wei", "______________________" + e.toString());
                                }

                            } else {
                                // A non-success confirm toasts the server message and returns.
                                Toast.makeText(SourceRobbingActivity.this, "" + message, Toast.LENGTH_LONG).show();
                                return;
                            }
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                        Utils.showCenterToast(SourceRobbingActivity.this, "服务器请求错误");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SourceRobbingActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选车 PopCarSelect 弹窗
    private void popCarSelect() {

        // The popup is 80% of the screen width by 60% of its height. The vehicle list is filled
        // later by queryCarForService's callback, so it is empty at first.
        View contentView = getLayoutInflater().inflate(R.layout.pop_car_selected_ss, null);

        lv_carList = (ListView) contentView.findViewById(R.id.lv_carList);
        tv_hideString = (TextView) contentView.findViewById(R.id.tv_hideString);
        layout_notData = (LinearLayout) contentView.findViewById(R.id.layout_notData);
        tv_selCarCount = (TextView) contentView.findViewById(R.id.tv_selCarCount);
        layout_carSelSubmit = (Button) contentView.findViewById(R.id.layout_carSelSubmit); //选车 提交
        Button layout_reset = (Button) contentView.findViewById(R.id.layout_reset);

        //设置Pop窗体的宽度和高度
        int popupWindowHeight = getWindowManager().getDefaultDisplay().getHeight();
        int popupWindowWidth = getWindowManager().getDefaultDisplay().getWidth();// 设置弹出窗体的宽
        window = new PopupWindow(contentView, popupWindowWidth * 8 / 10, popupWindowHeight * 6 / 10);//根据手机尺寸
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_yuan_style));

        // Sets lv_carList's adapter asynchronously; the submit handler reads only checkboxes that
        // were already bound.
        queryCarForService(); //车辆列表查询

        layout_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without reading checkboxes, so cars stays as emptied by the select-car
                // button.
                window.dismiss(); //关闭
            }
        });

        layout_carSelSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plates come from checkBoxList and ids from idsBoxList; since both lists are
                // parallel, the nth checked plate and the nth checked id belong to the same row.
                List<String> strPlates = new ArrayList<>();
                List<Integer> strIds = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                StringBuffer sb_b = new StringBuffer();
                for (CheckBox checkBox : checkBoxList) {
                    if (checkBox.isChecked()) {
                        strPlates.add(checkBox.getText().toString());
                        sb.append(checkBox.getText().toString() + ",");
                    }
                }
                for (CheckBox checkBox : idsBoxList) {
                    if (checkBox.isChecked()) {
                        // The id checkbox text is the vehicle id from getVehNo and must be numeric
                        // for parseInt.
                        strIds.add(Integer.parseInt(checkBox.getText().toString()));
                        sb_b.append(checkBox.getText().toString() + ",");
                    }
                }

                //选车
                for (String string : strPlates) {
                    // Entries are appended only when not already present. Example: cars ["A"] with
                    // A and B checked gives ["A","B"].
                    if (!cars.contains(string)) {
                        cars.add(string);
                    }
                }
                //车辆id
                for (int carId : strIds) {
                    if (!cars_id.contains(carId)) {
                        cars_id.add(carId);
                    }
                }
                // Checked against the order's vehicle count. Example: an order of "2" with three
                // ids selected shows the toast and keeps the popup open; the ids already added
                // stay in cars_id.
                if (cars_id.size() > Integer.parseInt(vehNumCount)) {
                    Toast.makeText(SourceRobbingActivity.this, "选择车辆数不能大于订单车辆数", Toast.LENGTH_SHORT).show();
                    return;
                }

                // With nothing checked, the selection is cleared and the chosen-car list is
                // hidden.
                if ("".equals(sb.toString())) {
                    window.dismiss(); //关闭
                    carrier = "";
                    carrier_id = "";
                    cars.clear();
                    cars_id.clear();
                    lv_offer_car.setVisibility(View.GONE);
                } else {//有数据
                    window.dismiss(); //关闭
                    //已选车辆
                    pcarAdapter = new privateCarListAdapter();
                    lv_offer_car.setVisibility(View.VISIBLE);
                    lv_offer_car.setAdapter(pcarAdapter);
                    // Sizes the list to the full height of its rows, since its parent lays it out
                    // at a fixed height.
                    setListViewHeightBasedOnChildren(lv_offer_car);
                }
                //车辆数+运价
                int carCount = cars.size();
                // Here the amount is 200 per selected car. Example: 3 cars show "600.00".
                tv_PayAmount.setText(carCount * 200 + ".00");
                tv_carCount.setText(carCount + "辆");

                Log.i("wei", cars_id.toString() + "~~~" + cars.toString());
                // Cleared after reading, so rows bound by the next popup start from empty lists.
                checkBoxList.clear();
                idsBoxList.clear();
                window.dismiss(); //关闭
            }
        });
        window.update();//刷新状态
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    //重新计算ListView的高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    //查车辆状态
    private void queryCarForService() {
        Log.i("wei", "获取货源数据sessionid:" + sessionid);
        // The current-time parameter makes each request URL differ from the previous one.
        String strTimsTrap = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "member/getVehNo.do" + strTimsTrap;
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", sessionid);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("车辆json数据", responseInfo.result);
                    String strInfo = responseInfo.result;
                    Gson gson = new Gson();
                    // Gson maps the whole body at once; the string code is then parsed for
                    // branching.
                    csBean = gson.fromJson(strInfo, CarStateBean.class);
                    String strMessage = csBean.message;
                    int code = Integer.parseInt(csBean.code);
                    if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                        mData = csBean.data;
                        // A new adapter over the fresh data replaces the popup's list contents.
                        carListAdapter = new CarListAdapter();
                        lv_carList.setAdapter(carListAdapter);
                        if (mData != null && mData.size() > 0) {
                            for (int i = 0; mData.size() > i; i++) {
                                String strvehAuthStatus = mData.get(i).getVehAuthStatus();
                                String strvehStatus = mData.get(i).getVehStatus();
                                String strbisStatus = mData.get(i).getBisStatus();
                                //筛选可用车辆
                                if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus)) {
                                    if ("0".equals(strbisStatus) || "2".equals(strbisStatus)) {
                                        mPublishCarNumber.add(mData.get(i).getVehNo());
                                    }
                                }
                            }
                        }

                    } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                        atDialog.myDiaLog(SourceRobbingActivity.this, strMessage);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SourceRobbingActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择箱型 popBoxSelect 弹窗
    private void popBoxSelect(final int intPosition) {

        // Opens a full-width popup at the bottom, 75% of the screen high. intPosition is the row
        // of lv_offer_car (the index into cars) whose box type is being chosen.
        View contentView = getLayoutInflater().inflate(R.layout.pop_boxs_selected, null);

        lv_pop_box = (ListView) contentView.findViewById(R.id.lv_pop_box);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_pop_close);

        //设置Pop窗体的宽度和高度
        int popupWindowHeight = getWindowManager().getDefaultDisplay().getHeight();
        int popupWindowWidth = getWindowManager().getDefaultDisplay().getWidth();// 设置弹出窗体的宽
        window = new PopupWindow(contentView, popupWindowWidth, popupWindowHeight * 75 / 100);
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());

        Log.i("wei", "" + result.toString());
        // Only when the joined box-type text is exactly "不限" is the full dictionary fetched;
        // otherwise the list offers the cargo's own box types.
        if ("不限".equals(result.toString())) {
            queryBoxForService(); //箱型查询
        } else {
            boxListAdapter_notAll listAdapter_notAll = new boxListAdapter_notAll();
            lv_pop_box.setAdapter(listAdapter_notAll);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        lv_pop_box.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                TextView tv_boxValue = (TextView) view.findViewById(R.id.tv_boxValue);
                TextView tv_boxKey = (TextView) view.findViewById(R.id.tv_boxKey);

                strBoxValue = tv_boxValue.getText().toString();
                String strBoxKey = tv_boxKey.getText().toString();
                Log.i("test", strBoxValue + "key：" + strBoxKey + "position：" + position);

                // If postBoxKeyList already has an entry at this row, a different key replaces it;
                // otherwise the key is appended. Example: [3] with row 0 choosing 5 gives [5];
                // then row 1 choosing 4 gives [5,4].
                if (postBoxKeyList.size() > 0 && postBoxKeyList.size() > intPosition) {
                    Log.i("wei___", postBoxKeyList.size() + "position：" + position);
                    Integer aInteger = postBoxKeyList.get(intPosition);
                    // Keys come from the row's hidden key TextView and must parse as integers.
                    if (Integer.parseInt(strBoxKey) != aInteger) {
                        postBoxKeyList.set(intPosition, Integer.parseInt(strBoxKey));  //替换
                    }
                } else {
                    postBoxKeyList.add(Integer.parseInt(strBoxKey));
                }
                Log.i("wei", "key集合" + postBoxKeyList.toString());

                // Writes the choice into the row TextViews captured when its selector was tapped,
                // then closes this popup.
                tv_testBoxValue.setText(strBoxValue);
                tv_testBoxKey.setText(strBoxKey);
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //查箱型
    private void queryBoxForService() {
        Log.i("wei", "sessionid:" + sessionid);
        HttpUtils httpUtils = new HttpUtils();
        // Same cache-busting timestamp as the vehicle query; type "boxtype" selects the dictionary
        // to load.
        String strTimsTrap = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.ssServerIP + "common/getDataDic.do" + strTimsTrap;
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", sessionid);
            params.addQueryStringParameter("type", "boxtype");
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("箱属json数据", responseInfo.result);
                    String strInfo = responseInfo.result;
                    Gson gson = new Gson();
                    boxSBean = gson.fromJson(strInfo, BoxSBean.class);
                    String strMessage = boxSBean.message;
                    int code = boxSBean.code;
                    // Here code is already an int in BoxSBean, unlike the string code of the other
                    // beans.
                    if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                        boxData = boxSBean.data;
                        if (boxData != null) {
                            boxListAdapter adapter = new boxListAdapter();
                            // Fills the list of the box popup currently open; a null data list
                            // leaves it empty.
                            lv_pop_box.setAdapter(adapter);

                        }
                    } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                        //需要关闭登录窗体
                        atDialog.myDiaLog(SourceRobbingActivity.this, strMessage);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SourceRobbingActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //货物大图弹窗
    private void popCheckImage() {
        // Opens a full-screen popup whose ViewPager pages over mImgs through the shared adapter,
        // with a "n/total" label.
        View contentView = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);

        //设置Pop窗体的宽度和高度
        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex = (TextView) contentView.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) contentView.findViewById(R.id.img_viewpager);
        viewPager.setAdapter(myPageAdapter); //adapter
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is one-based. Example: page index 0 of 1 shows "1/1".
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });

        window = new PopupWindow(contentView, w, h);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    //ViewPager的Adapter
    class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per stored URL, so the pager has a single page at most.
            return mImgs.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored for this position by instantiateItem.
            container.removeView(mImageViews[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new zoomable image view is built for each page.
            TounChImageView imageView = new TounChImageView(SourceRobbingActivity.this);

            try {
                Log.i("wei", myPositon + "切换" + position);
                // The first page built after opening loads the image at myPositon; after that
                // myPositon is -1 and the pager's own position is used.
                if (myPositon != -1) {
                    position = myPositon;
                }
                // The index shown is one-based and is set only for the current page. Example: one
                // image shows "1/1".
                if (position == viewPager.getCurrentItem()) {
                    tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
                }
                //加载图片
                Picasso.with(SourceRobbingActivity.this).load(mImgs.get(position))
                        .placeholder(R.mipmap.id_demo)//占位图片
                        .error(R.mipmap.ic_launcher)
                        .into(imageView);
                myPositon = -1;
            } catch (Exception e) {

            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an image closes the viewer.
                    window.dismiss();
                }
            });

            container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Stored by position so destroyItem can remove the same view.
            mImageViews[position] = imageView;
            return imageView;
        }

    }


    /**
     * Lists the full box dictionary from queryBoxForService. The row's hidden id and key TextViews
     * carry the data that popBoxSelect's item click reads.
     */
    class boxListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return boxData.size();
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; the click handler reads the row's TextViews instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            boxViewHolder viewHolder = null;
            // Rows are inflated once and reused through convertView, with views cached in the tag
            // holder.
            if (convertView == null) {
                viewHolder = new boxViewHolder();
                view = View.inflate(SourceRobbingActivity.this, R.layout.pop_boxs_item, null);
                viewHolder.tv_boxValue = (TextView) view.findViewById(R.id.tv_boxValue);
                viewHolder.tv_boxId = (TextView) view.findViewById(R.id.tv_boxId);
                viewHolder.tv_boxKey = (TextView) view.findViewById(R.id.tv_boxKey);

                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (boxViewHolder) view.getTag();
            }
            viewHolder.tv_boxId.setText(boxData.get(position).getId());
            viewHolder.tv_boxValue.setText(boxData.get(position).getValue());
            viewHolder.tv_boxKey.setText(boxData.get(position).getKey());

            return view;
        }
    }

    //货源指定箱型列表
    class boxListAdapter_notAll extends BaseAdapter {

        @Override
        public int getCount() {
            // Lists only the cargo's required box types, with the count taken from
            // listBoxTypeValue.
            return listBoxTypeValue.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            SourceRobbingActivity.boxViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new SourceRobbingActivity.boxViewHolder();
                view = View.inflate(SourceRobbingActivity.this, R.layout.pop_boxs_item, null);
                viewHolder.tv_boxValue = (TextView) view.findViewById(R.id.tv_boxValue);
                viewHolder.tv_boxId = (TextView) view.findViewById(R.id.tv_boxId);
                viewHolder.tv_boxKey = (TextView) view.findViewById(R.id.tv_boxKey);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (SourceRobbingActivity.boxViewHolder) view.getTag();
            }

            // The key at position i is the i-th entry in the map's iteration order. Correct
            // pairing depends on that order matching listBoxTypeValue, and the map needs at least
            // as many entries as the list.
            if (mapboxKeyValue != null && mapboxKeyValue.size() > 0) {
                List<String> boxKeys = new ArrayList<>();
                for (Map.Entry<String, String> entry : mapboxKeyValue.entrySet()) {
                    boxKeys.add(entry.getKey());
                }
                viewHolder.tv_boxKey.setText(boxKeys.get(position));
            }
            viewHolder.tv_boxValue.setText(listBoxTypeValue.get(position));

            return view;
        }
    }

    //选择车辆
    class CarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per vehicle from the last successful vehicle query.
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row instead of reusing convertView, and adds its
            // checkboxes to the shared lists in place of any earlier copies for the same row.
            ViewHolder holder = new ViewHolder();
            View view = null;
            view = View.inflate(SourceRobbingActivity.this, R.layout.pop_car_selitem_offer_s, null);
            holder.layout_carItem = (LinearLayout) view.findViewById(R.id.layout_carItem);
            holder.tv_carPop_carPlate = (TextView) view.findViewById(R.id.tv_carPop_carPlate);  //车牌号
            holder.cb_carPlate = (CheckBox) view.findViewById(R.id.cb_carPlate);
            holder.cb_vehicleIds = (CheckBox) view.findViewById(R.id.cb_vehicleIds);
            holder.tv_carState = (TextView) view.findViewById(R.id.tv_carState);
            holder.tv_stateHide = (TextView) view.findViewById(R.id.tv_stateHide);

            // Walks backwards so removals don't shift unvisited indices, and removes from both
            // lists at the same index to keep them parallel. Only the plate checkbox carries the
            // position tag.
            for (int i = checkBoxList.size() - 1; i >= 0; i--) {
                if (Integer.valueOf(position).equals(checkBoxList.get(i).getTag())) {
                    checkBoxList.remove(i);
                    idsBoxList.remove(i);
                }
            }
            holder.cb_carPlate.setTag(position);
            checkBoxList.add(holder.cb_carPlate);
            idsBoxList.add(holder.cb_vehicleIds);
            cb_carPlate_c = holder.cb_carPlate;
            layout_carItem_c = holder.layout_carItem;

            view.setTag(holder);
            holder.tv_carPop_carPlate.setText(mData.get(position).getVehNo());
            holder.cb_carPlate.setText(mData.get(position).getVehNo());
            holder.cb_vehicleIds.setText(mData.get(position).getId());

            // These activity fields are overwritten by every row bound, so they hold the last
            // row's status.
            strvehAuthStatus = mData.get(position).getVehAuthStatus();
            strvehStatus = mData.get(position).getVehStatus();
            strbisStatus = mData.get(position).getBisStatus();
            // Hidden concatenation of the three codes. Example: auth "2", vehicle "1", business
            // "0" give "210".
            holder.tv_stateHide.setText(strvehAuthStatus + strvehStatus + strbisStatus);
            /**车辆状态判断
             * 1 认证失败 vehAuthStatus = 3  显示认证失败  复选框false
             * 2 冻结 vehStatus = 0  车牌号灰色  复选框false
             * 3 已预订 bisStatus = 1  车牌号灰色  复选框false
             * 4 运输中 bisStatus = 2  车牌号灰色  复选框false
             */
            if ("3".equals(strvehAuthStatus)) {
                holder.cb_carPlate.setEnabled(false);
                holder.tv_carState.setVisibility(View.VISIBLE);
                holder.tv_carState.setText("认证失败");
            }

            //使点击生效
            if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "0".equals(strbisStatus)) {
                holder.layout_carItem.setEnabled(true);
                holder.tv_carState.setVisibility(View.GONE);
            } else if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "3".equals(strbisStatus)) {
                holder.layout_carItem.setEnabled(true);
                holder.tv_carState.setVisibility(View.GONE);
            } else {
                holder.cb_carPlate.setEnabled(false);
                holder.tv_carState.setVisibility(View.VISIBLE);
                holder.tv_carPop_carPlate.setTextColor(getResources().getColor(R.color.colccc));
                if ("1".equals(strvehAuthStatus)) {
                    holder.tv_carState.setText("审核中...");
                }
                if ("0".equals(strvehStatus)) {
                    holder.tv_carState.setText("冻结");
                } else if ("1".equals(strbisStatus)) {
                    holder.tv_carState.setText("已预订");
                } else if ("2".equals(strbisStatus)) {
                    holder.tv_carState.setText("运输中");
                }
            }

            // The listener is attached before the checked state is restored below, so restoring a
            // row from car_map fires it, puts the same key again and refreshes the count.
            holder.cb_carPlate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (isChecked) {
                        holder.cb_vehicleIds.setChecked(true);
                        car_map.put(position, true);
                        car_map_id.put(position, true);
                    } else {
                        holder.cb_vehicleIds.setChecked(false);
                        car_map.remove(position);
                        car_map_id.remove(position);
                    }
                    tv_selCarCount.setText("已选" + car_map.size() + "辆");  //顶部数量

                    // Going past the order count disables and greys the submit button and unchecks
                    // this row's id box, while the plate box stays checked. Example: with
                    // vehNumCount "2", a third check gives a size of 3 and disables submit.
                    if (car_map.size() > Integer.parseInt(vehNumCount)) {
                        Toast.makeText(SourceRobbingActivity.this, "选择车辆数不能大于订单车辆数", Toast.LENGTH_SHORT).show();
                        layout_carSelSubmit.setBackgroundResource(R.drawable.pop_yuan_button_style_not);
                        layout_carSelSubmit.setEnabled(false);

                        holder.cb_vehicleIds.setChecked(false);
                    } else {
                        //正常操作
                        layout_carSelSubmit.setBackgroundResource(R.drawable.pop_yuan_button_style);
                        layout_carSelSubmit.setEnabled(true);
                    }
                }
            });

            // Restores the check state of this freshly inflated row from car_map.
            if (car_map != null && car_map.containsKey(position)) {
                holder.cb_carPlate.setChecked(true);
                holder.cb_vehicleIds.setChecked(true);
            } else {
                holder.cb_carPlate.setChecked(false);
                holder.cb_vehicleIds.setChecked(false);
            }
            return view;
        }
    }

    class ViewHolder {
        ImageView iv_carSelected;
        LinearLayout layout_carItem;
        TextView tv_carPop_carPlate;
        CheckBox cb_carPlate;
        CheckBox cb_vehicleIds;
        TextView tv_carState;
        TextView tv_stateHide;
    }

    class boxViewHolder {
        ImageView iv_carSelected;
        LinearLayout layout_carItem;
        TextView tv_stateHide;
        TextView tv_boxId;
        TextView tv_boxValue;
        TextView tv_boxKey;
    }

    /**
     * Views of one row in the chosen-car list, cached in the row tag.
     */
    class ViewHolders {
        TextView tv_carNo;
        TextView tv_delete;
        TextView tv_itemBoxValue;
        TextView tv_itemBoxKey;
        RelativeLayout layout_selBox; //选择箱型
        ImageView iv_hhhx;
    }

    //已选车辆适配器
    class privateCarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per chosen plate; rows follow the order of cars.
            return cars.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolders viewHolder = null;

            // Reuses convertView, but listeners are set again on each bind so they capture the
            // current position.
            if (convertView == null) {
                viewHolder = new ViewHolders();
                view = View.inflate(SourceRobbingActivity.this, R.layout.source_offer_carlist_item_box, null);
                viewHolder.tv_carNo = (TextView) view.findViewById(R.id.tv_carNo);
                viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
                viewHolder.tv_itemBoxValue = (TextView) view.findViewById(R.id.tv_itemBoxValue);
                viewHolder.tv_itemBoxKey = (TextView) view.findViewById(R.id.tv_itemBoxKey);
                viewHolder.layout_selBox = (RelativeLayout) view.findViewById(R.id.layout_selBox);
                viewHolder.iv_hhhx = (ImageView) view.findViewById(R.id.iv_hhhx);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolders) view.getTag();
            }

            viewHolder.tv_carNo.setText(cars.get(position));
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("wei", cars_id.toString() + ">>>" + cars.toString() + ">>>" + position);
                    // Each list drops the first element equal to the value at this position. For
                    // unique plates and ids that is the row itself; for box keys it can be an
                    // earlier row holding the same key.
                    cars.remove(cars.get(position));
                    if (cars_id.size() > 0) {
                        cars_id.remove(cars_id.get(position));
                    }
                    if (postBoxKeyList.size() > position) {
                        postBoxKeyList.remove(postBoxKeyList.get(position));
                    }
                    // Rebinds the rows with their shifted positions, then resizes the list and
                    // recomputes the count and the 200-per-car amount.
                    pcarAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(lv_offer_car);

                    int carCount = cars.size();
                    tv_carCount.setText(carCount + "辆");
                    tv_PayAmount.setText(carCount * 200 + ".00");
                    Log.i("wei", cars_id.toString() + "--" + cars.toString());
                }
            });

            // Needs shBeanData, which the details callback sets. A box flag of "1" hides the box
            // selector and icon; any other value shows them.
            if ("1".equals(shBeanData.getIsBox())) {
                viewHolder.layout_selBox.setVisibility(View.GONE);
                viewHolder.iv_hhhx.setVisibility(View.GONE);
            } else {
                viewHolder.layout_selBox.setVisibility(View.VISIBLE);
                viewHolder.iv_hhhx.setVisibility(View.VISIBLE);
            }

            viewHolder.layout_selBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the layout_selBox view itself, so the box value and key TextViews must
                    // be its children for this lookup to work.
                    tv_testBoxValue = (TextView) v.findViewById(R.id.tv_itemBoxValue);
                    tv_testBoxKey = (TextView) v.findViewById(R.id.tv_itemBoxKey);
                    popBoxSelect(position); //选择箱型弹窗
                }
            });
            return view;
        }
    }

    //弹出框背景变暗
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.4 while a popup is open and 1 after it
        // closes. FLAG_DIM_BEHIND is added on every call.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs on every dismissal of a popup that uses this listener, whichever button or
            // touch closed it.
            backgroundAlpha(SourceRobbingActivity.this, 1f);
        }
    }

}
