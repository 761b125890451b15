/*
 * Lets a carrier view one goods listing and submit a price offer for it, optionally naming the
 * vehicles to send. onCreate takes the goods id and session id. Each onStart binds the widgets and
 * fires four independent requests: the member's vehicle list, the goods details, the available
 * vehicle count, and (on submit) the offer itself. The details response fills the page and sets
 * vehNumCount, and the count response sets inAvailNumber; the submit checks read both. Vehicles
 * picked in a checkbox popup are merged into the parallel lists cars and cars_id and shown in an
 * inline list whose rows can be deleted.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CarStateBean;
import com.symetor.xuheng.logistics.activity.bean.PublishCar_Bean;
import com.symetor.xuheng.logistics.activity.bean.SourceHallInfoBean;
import com.symetor.xuheng.logistics.activity.bean.SourceOff_robbBean;
import com.symetor.xuheng.logistics.activity.bean.publicBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.MoneyTextWatcher;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity fields are shared by the request callbacks, the two popups and the three adapters,
 * so most methods communicate by writing a field that another one reads later.
 */
public class SourceOfferActivity extends BaseActivity{
    ViewPager viewPager;
    private TextView tv_photoIndex;
    private TextView tv_Distance,tv_topSrcAddress,tv_topDesAddress;
    private ImageView iv_info_line,iv_mbrPic,iv_goods_pit,iv_info_isInvoice,iv_info_isBox;
    private ImageView iv_MapLine;
    /**
     * Filled only by the success branch of getDataForService; until that response arrives they
     * keep whatever the layout defines.
     */
    private TextView tv_info_boxValue,tv_info_goodsSrcType,tv_info_goodsName,
            tv_info_srcProvince,tv_info_srcAddress,tv_info_destProvince,tv_info_destAddress,
            tv_info_checkLocation,tv_info_loadDateStart,tv_info_vehNum,tv_info_vehSizeType,
            tv_info_mbrName,tv_info_praiseRate,tv_info_goodsId,tv_info_GRemarks,tv_info_freight;
    private RelativeLayout layout_info_Remark;//不满载，过磅等提示
    private Button btn_selectCar,btn_submitOffer,layout_carSelSubmit;
    private EditText et_offerPrice,et_prePayAmount,et_offerCarNumber,et_inputRemark;
    private TextView tv_carCount,tv_selCarCount;//选择车辆弹窗车辆数
    private ListView lv_carList,lv_offer_car;//车辆列表，待选车
    ImageView[] mImageViews;
    /**
     * Holds the whole parsed details response; shBeanData below is its data part and is set only
     * when the response code means success.
     */
    private SourceHallInfoBean shBean;//货源大厅实体类
    private publicBean pbean;
    private SourceOff_robbBean srBean;
    private SourceHallInfoBean.data shBeanData;
    private CarStateBean csBean;
    private CarListAdapter carListAdapter;
    private PopupWindow window;
    private TextView tv_hideString,tv_car_number, tv_car_plate;//隐藏提示
    private LinearLayout layout_notData;
    /**
     * Set to 0 just before the image popup opens; MyPageAdapter uses it once to force the first
     * page it builds, then sets it to -1.
     */
    private int myPositon;//显示图片位置
    /**
     * Replaced, not appended to, by each successful queryCarForService; CarListAdapter reads its
     * rows by index, so a row position here is also a key in car_map.
     */
    private List<CarStateBean.data> mData = new ArrayList<>();
    /**
     * Keyed by row position in mData, not by vehicle id. The plate checkbox listener adds and
     * removes entries, and its size is the count shown as already selected in the popup.
     */
    private Map<Integer, Boolean> car_map = new HashMap<Integer, Boolean>(); //选择的集合
    /**
     * Updated in step with car_map, with the same keys and values.
     */
    private Map<Integer, Boolean> car_map_id = new HashMap<Integer, Boolean>(); //选择的id的集合

    /**
     * Parallel lists: CarListAdapter adds and removes at the same index in both, so index i in
     * each belongs to the same popup row. The popup submit reads them and then empties them.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private List<CheckBox> idsBoxList = new ArrayList<>();
    /**
     * The address and coordinate strings come from the details response and are handed to the map
     * screen; the offer values are read from the inputs when submit is tapped; the goods and group
     * ids come from the launching intent.
     */
    private String strSrcProvince,strSrcCity,strSrcCounty,strSrcAddress,strDestProvince,strDestCity,
                   strDestCounty,strDestAddress,strRiseLat,strRiseLng,strTargetLat,strTargetLng,
                   strGoodsName,strOfferPrice,strOfferRemark,strGoodsId,strgroupId,strPrePayAmount,
                   strOfferCarNumber,sessionid;//报价参数
    /**
     * Plates and ids confirmed in the car popup, kept without duplicates; privateCarListAdapter
     * shows cars, and its delete button removes the matching entries from both lists.
     */
    private List<String> cars = new ArrayList<>();
    private List<Integer> cars_id = new ArrayList<>();
    private String carrier = "";
    private String carrier_id = "";
    /**
     * Stays "0" until the details load, so before then any car count of 1 or more fails the "not
     * more than the order's vehicles" checks at submit and in the popup.
     */
    private String vehNumCount = "0";
    private privateCarListAdapter pcarAdapter ;//私人车辆适配器
    /**
     * Plates of vehicles whose statuses pass the filter in queryCarForService; that method appends
     * here and does not clear the list first.
     */
    public List<String> mPublishCarNumber = new ArrayList<>();//可报价车辆
    /**
     * Zero until getAvailNumberForServer succeeds, so until then any submit with one or more
     * vehicles stops at the "not enough available vehicles" toast.
     */
    private int inAvailNumber;//可用车辆数
    /**
     * Scratch values written by CarListAdapter.getView for the row being built and overwritten by
     * the next row.
     */
    private String strvehAuthStatus,strvehStatus,strbisStatus;//车辆状态用
    /**
     * One adapter instance is reused by every image popup, so its page views live in mImageViews
     * rather than in the adapter.
     */
    private MyPageAdapter myPageAdapter=new MyPageAdapter();
    /**
     * Cleared and refilled with at most one URL, the goods picture, by getDataForService.
     */
    private List<String> mImgs=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_formy);

        tvCenter.setText("报价单");
        // The launching intent must carry extras; getString on a missing bundle would throw a
        // NullPointerException here.
        Bundle bundle = this.getIntent().getExtras();
        strGoodsId=bundle.getString("goodId");
        strgroupId=bundle.getString("groupId");

        // Read once; every request below sends this value as a header and some also as a query
        // parameter.
        sessionid= SharedPreferanceUtils.getString(SourceOfferActivity.this, Constant.SSION_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These run again on every return to the activity, for example back from the map or
        // success screen. The request methods return before their responses are handled, so
        // initView has already looked up the widgets by the time the callbacks write to them.
        queryCarForService();
        initView();
        getDataForService();
        getAvailNumberForServer();

    }

    /**
     * 控件初始
     */
    private void initView(){
        tv_Distance=(TextView)findViewById(R.id.tv_Distance);//距离
        tv_topSrcAddress=(TextView)findViewById(R.id.tv_topSrcAddress);//始发地
        tv_topDesAddress=(TextView)findViewById(R.id.tv_topDesAddress);//目的地

        layout_info_Remark = (RelativeLayout) findViewById(R.id.layout_info_Remark);//备注RelativeLayout
        iv_goods_pit=(ImageView)findViewById(R.id.iv_goods_pit);//货物照片
        iv_MapLine=(ImageView)findViewById(R.id.iv_MapLine);//分割线
        iv_info_line=(ImageView)findViewById(R.id.iv_info_line);//收货地址分割线
        iv_mbrPic=(ImageView)findViewById(R.id.iv_mbrPic);//货主照片
        iv_info_isInvoice=(ImageView)findViewById(R.id.iv_info_isInvoice);//是否开票
        iv_info_isBox=(ImageView)findViewById(R.id.iv_info_isBox);//是否过磅

        tv_info_boxValue=(TextView)findViewById(R.id.tv_info_boxValue);//车辆类型
        tv_info_goodsSrcType=(TextView)findViewById(R.id.tv_info_goodsSrcType);//回头车
        tv_info_goodsName=(TextView)findViewById(R.id.tv_info_goodsName);//货物名称
        tv_info_freight=(TextView)findViewById(R.id.tv_info_freight);//运费输入框
        tv_info_srcProvince=(TextView)findViewById(R.id.tv_info_srcProvince);//省---发货详细地址
        tv_info_srcAddress=(TextView)findViewById(R.id.tv_info_srcAddress);//始发详细地址
        tv_info_destProvince=(TextView)findViewById(R.id.tv_info_destProvince);//省--收货人详细地址
        tv_info_destAddress=(TextView)findViewById(R.id.tv_info_destAddress);//详细地址
        tv_info_checkLocation = (TextView)findViewById(R.id.tv_info_checkLocation);//查看位置
        tv_info_loadDateStart=(TextView)findViewById(R.id.tv_info_loadDateStart);//装车时间
        tv_info_vehNum=(TextView)findViewById(R.id.tv_info_vehNum);//车辆数
        tv_info_vehSizeType=(TextView)findViewById(R.id.tv_info_vehSizeType);//车辆类型
        tv_info_mbrName=(TextView)findViewById(R.id.tv_info_mbrName);//货主名称
        tv_info_praiseRate=(TextView)findViewById(R.id.tv_info_praiseRate);//货主好评率
        tv_info_goodsId=(TextView)findViewById(R.id.tv_info_goodsId);//货源ID
        tv_carCount = (TextView) findViewById(R.id.tv_carCount);//选择车辆数
        tv_info_GRemarks=(TextView)findViewById(R.id.tv_info_GRemarks);//备注
        lv_offer_car = (ListView) findViewById(R.id.lv_offer_car);

        et_offerPrice = (EditText) findViewById(R.id.et_offerPrice);//报价单价
        // Both money fields get their own watcher instance bound to that field.
        et_offerPrice.addTextChangedListener(new MoneyTextWatcher(et_offerPrice));
        et_prePayAmount = (EditText) findViewById(R.id.et_prePayAmount);//预付款
        et_prePayAmount.addTextChangedListener(new MoneyTextWatcher(et_prePayAmount));
        et_offerCarNumber = (EditText) findViewById(R.id.et_offerCarNumber);//报价车辆数
        et_inputRemark = (EditText) findViewById(R.id.et_inputRemark);//备注

        // Passes the captured address and coordinate strings; if the details have not loaded yet
        // they are all null.
        tv_info_checkLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SourceOfferActivity.this, MapIndexActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("srcProvince",strSrcProvince);
                bundle.putString("srcCity",strSrcCity);
                bundle.putString("srcCounty",strSrcCounty);
                bundle.putString("srcAddress",strSrcAddress);
                bundle.putString("destProvince",strDestProvince);
                bundle.putString("destCity",strDestCity);
                bundle.putString("destCounty",strDestCounty);
                bundle.putString("destAddress",strDestAddress);
                bundle.putString("riseLat",strRiseLat);
                bundle.putString("riseLng",strRiseLng);
                bundle.putString("targetLat",strTargetLat);
                bundle.putString("targetLng",strTargetLng);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        //选择车辆
        btn_selectCar = (Button) findViewById(R.id.btn_selectCar);
        // Clears any earlier choice before opening the popup, so each opening starts from an empty
        // selection; cars is empty here, so the inline list is reset with no rows.
        btn_selectCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carrier="";
                cars.clear();
                cars_id.clear();

                tv_carCount.setText("0"+"辆");

                pcarAdapter = new privateCarListAdapter();
                lv_offer_car.setVisibility(View.VISIBLE);
                lv_offer_car.setAdapter(pcarAdapter);
                setListViewHeightBasedOnChildren(lv_offer_car);

                popCarSelect();
            }
        });
        //提交报价单
        btn_submitOffer = (Button) findViewById(R.id.btn_submitOffer);
        btn_submitOffer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The price is not trimmed while the other three inputs are.
                strOfferPrice = et_offerPrice.getText().toString();
                strPrePayAmount=et_prePayAmount.getText().toString();
                strOfferCarNumber=et_offerCarNumber.getText().toString().trim();
                strOfferRemark= et_inputRemark.getText().toString().trim();


                // Checks run in this order and the first failure shows its toast: count at least
                // 1, price present, prepayment empty or at least 200, prepayment empty or not
                // above price, count not above the order's vehicles, count not above available
                // vehicles. For example count "2", price "500", prepayment "150" stops at the 200
                // rule; prepayment "600" stops at the price rule; prepayment "" passes both.
                if(!"".equals(strOfferCarNumber) && Integer.parseInt(strOfferCarNumber)>=1){//是否为空
                    if(!"".equals(strOfferPrice) && !strOfferPrice.isEmpty()){
                        if(("".equals(strPrePayAmount)||strPrePayAmount.isEmpty())||("".equals(strPrePayAmount)) || (Double.parseDouble(strPrePayAmount)>=200)) {
                        if(("".equals(strPrePayAmount)) || (Double.parseDouble(strPrePayAmount)<=Double.parseDouble(strOfferPrice))){
                            if(Integer.parseInt(strOfferCarNumber) <=  Integer.parseInt(vehNumCount)){
                                if (Integer.parseInt(strOfferCarNumber)<=inAvailNumber){
                                    // 防止重复提交
                                    long now = System.currentTimeMillis();
                                    // A tap within 18 000 ms of the last accepted submit does
                                    // nothing and shows no message; the timestamp moves only when
                                    // a request is actually sent.
                                    if (now - lastClickTime > 18000L) {
                                        lastClickTime = now;
                                        postOfferDataFromServer();
                                    }
                                }else {
                                    Toast.makeText(SourceOfferActivity.this,"可用车辆数不足"+strOfferCarNumber+"辆",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(SourceOfferActivity.this,"车辆数量不能大于订单车辆数",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(SourceOfferActivity.this,"预付款不能大于单价",Toast.LENGTH_SHORT).show();
                        }
                        }else {
                            Toast.makeText(SourceOfferActivity.this,"预付款不能低于200",Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(SourceOfferActivity.this,"请输入报价单价",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(SourceOfferActivity.this,"车辆数量不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_goods_pit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Makes the first page the popup builds show image 0, the only image mImgs can
                // hold.
                myPositon = 0;
                popCheckImage();
            }
        });
    }
    /**
     * Opens a full-screen popup paging through mImgs with myPageAdapter and stores it in window,
     * the same field the car popup uses, so a tap on an image dismisses whichever popup was opened
     * last.
     */
    private void popCheckImage(){
        View contentView = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth =getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex=(TextView)contentView.findViewById(R.id.tv_photoIndex);
        viewPager=(ViewPager)contentView.findViewById(R.id.img_viewpager);
        viewPager.setAdapter(myPageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is one-based, so the first of two images reads "1/2".
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });
        window = new PopupWindow(contentView,
                screenWidth, screenHeight);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Dims the activity window to 0.4 alpha while the popup is open; the listener set on the
        // next line handles the dismiss.
        backgroundAlpha(SourceOfferActivity.this, 0.4f);
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 查询可用车辆数
     */
    public void getAvailNumberForServer(){
        HttpUtils httpUtils = new HttpUtils();
        // Posts an empty JSON object as the body; only the session header identifies the member.
        String url = HttpUrls.ssServerIP + "member/getAvailableVehicleNumber.do";
        JSONObject jsonObject = new JSONObject();
        try{
            RequestParams entity = new RequestParams();
            entity.addHeader("sessionid",sessionid);
            entity.addHeader("Content-Type","application/json");
            entity.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, url, entity, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "可用库存"+responseInfo.result);
                    String jsonData = responseInfo.result;
                    try{
                        JSONObject jsonobject = new JSONObject(responseInfo.result);
                        Gson gson = new Gson();
                        int code = jsonobject.getInt("code");
                        String message = jsonobject.getString("message");
                        String data = jsonobject.getString("data");

                        // The data field must parse as a JSON object; if it does not, the
                        // exception is swallowed before any code branch runs and inAvailNumber
                        // keeps its old value.
                        JSONObject subJsonData = new JSONObject(data);
                        if(code==Constant.INT_SERVER_CODE_SUCCESS){
                            // The whole response is parsed a second time with Gson to read the
                            // available number from the typed bean.
                            PublishCar_Bean publishCar_Bean = gson.fromJson(jsonData,PublishCar_Bean.class);
                            inAvailNumber = publishCar_Bean.data.getAvailableNumber();

                        }else if(code==Constant.INT_SERVER_CODE_ERROR){
                            Toast.makeText(SourceOfferActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                        }else if(code==Constant.INT_SERVER_CODE_LOGIN){
                            atDialog.myDiaLog(SourceOfferActivity.this, message);
                        }else if(code<0){
                            atDialog.myDiaLog(SourceOfferActivity.this, "登录信息已过期，请重新登录");
                        }

                    }catch (Exception e){

                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Shows the library's failure text as is; inAvailNumber is left unchanged.
                    Toast.makeText(SourceOfferActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 提交报价单
     */
    private void postOfferDataFromServer() {
        // The progress dialog is dismissed by the delayed posts further down, not by the response
        // itself.
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/commitOffer.do";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId",strGoodsId);
            // A price text that is not a valid number makes BigDecimal throw; the outer catch then
            // skips sending, while the delayed dismiss below still runs.
            jsonObject.put("offerPrice",new BigDecimal(strOfferPrice));
            jsonObject.put("remark",strOfferRemark);
            // An empty prepayment is sent as 0, which is how the submit checks let an empty field
            // through.
            if (!"".equals(strPrePayAmount)){
                jsonObject.put("prePayAmount",new BigDecimal(strPrePayAmount));
            }else {
                jsonObject.put("prePayAmount",0);
            }
            // The vehicle count is sent as the string typed by the user.
            jsonObject.put("vehNum",strOfferCarNumber);

            RequestParams entity = new RequestParams();
            entity.addHeader("sessionid", sessionid);
            entity.addHeader("Content-Type", "application/json");
            entity.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.i("wei","提交数据"+jsonObject.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, entity, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("url:", getRequestUrl());
                    Log.i("返回json数据", responseInfo.result);

                    String jsonData = responseInfo.result;
                    try {
                        JSONObject jsonobject = new JSONObject(responseInfo.result);
                        int code = jsonobject.getInt("code");
                        String message = jsonobject.getString("message");
                        String data = jsonobject.getString("data");
                        Log.i("wei",message+"===="+code);

                        if(code ==  Constant.INT_SERVER_CODE_SUCCESS){
                            Log.i("wei","成功");
                            Intent intent = new Intent(SourceOfferActivity.this,Pay_SuccessActivity.class);
                            Bundle bundle=new Bundle();
                            // On success the response's data field is taken as the order id and
                            // handed to the success screen with the marker "offer"; this activity
                            // stays on the back stack.
                            bundle.putString("ordId",data);
                            bundle.putString("whatSuccess","offer");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if(code == Constant.INT_SERVER_CODE_ERROR){
                            Toast.makeText(SourceOfferActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                            // Returning here skips the 2-second dismiss inside this callback; the
                            // one posted after sending still closes the dialog.
                            return;
                        }else if(code == Constant.INT_SERVER_CODE_DEPOSIT){
                            // Other codes than these three show no message.
                            Utils.showCenterToast(SourceOfferActivity.this, message);
                        }


                    } catch (Exception e) {
                            System.out.print("异常"+e.toString());
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    }, 2000);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(SourceOfferActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted right after the request is queued, so the dialog closes 2 seconds after sending
        // whether or not a response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
            }
        }, 2000);
    }
    /**
     * 获取货源通过大厅数据
     */
    private void getDataForService() {
        HttpUtils httpUtils = new HttpUtils();
        Long ms = System.currentTimeMillis();
        // The current time in milliseconds makes every request URL different.
        String timstrap="?timstrap="+String.valueOf(ms);
        String url = HttpUrls.ssServerIP + "product/mobileGoodsDetailsApi.do"+timstrap;
        JSONObject jsonObject = new JSONObject();
        try {
                RequestParams entity = new RequestParams();
                entity.addQueryStringParameter("sessionid",sessionid);
                entity.addQueryStringParameter("goodsId", strGoodsId);
                entity.addHeader("sessionid",sessionid);
                entity.addHeader("Content-Type", "application/json");
                entity.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
                Log.i("提交数据",jsonObject.toString());
                httpUtils.send(HttpRequest.HttpMethod.GET, url, entity, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.i("wei", "*-------------------**-" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("url:", getRequestUrl());
                        Log.i("返回数据：", responseInfo.result);
                        try {
                            JSONObject jsonobject = new JSONObject(responseInfo.result);
                            String jsonData = responseInfo.result;
                            Gson gson = new Gson();

                            shBean = gson.fromJson(jsonData, SourceHallInfoBean.class);
                            // The response code arrives as a string and is parsed to an int before
                            // the branches compare it with the constants.
                            int code = Integer.parseInt(shBean.code);
                            String message = shBean.message;
                            if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                shBeanData = shBean.data;

                                //货物来源类型
                                if("1".equals(shBeanData.getGoodsSrcType())){
                                    // Source type codes 1 and 2 both show the same label; any
                                    // other value hides it.
                                    tv_info_goodsSrcType.setText("/回货");
                                } else if("2".equals(shBeanData.getGoodsSrcType())){
                                    tv_info_goodsSrcType.setText("/回货");
                                }else {
                                    tv_info_goodsSrcType.setVisibility(View.GONE);
                                }
                                String srcCity = shBeanData.getSrcCity();
                                // Names over 15 characters are cut to their first 5 plus "..", so
                                // a 16-character city shows 5 characters and two dots; 15 or fewer
                                // are shown whole.
                                if(srcCity.length()>15){
                                    String addressSrc = srcCity.substring(0, 5);
                                    tv_topSrcAddress.setText(addressSrc+"..");
                                }else {
                                    tv_topSrcAddress.setText(srcCity);
                                }
                                String destCity = shBeanData.getDestCity();
                                if(destCity.length()>15){
                                    String addressSrc = destCity.substring(0, 5);
                                    tv_topDesAddress.setText(addressSrc+"..");
                                }else {
                                    tv_topDesAddress.setText(destCity);
                                }
                                //距离
                                String strDistance = String.format("%.1f",Double.parseDouble(shBeanData.getDistance())/1000);
                                // The distance arrives in metres as a string and is shown in
                                // kilometres with one decimal, so "12345" becomes "12.3".
                                tv_Distance.setText("最短里程约 " + strDistance + "km");

                                strGoodsName = shBeanData.getGoodsName();
                                tv_info_goodsName.setText(strGoodsName+" /"+shBeanData.getGoodsWeight()+"吨");//货物名称吨数
                                //运输信息
                                tv_info_srcProvince.setText(shBeanData.getSrcProvince()+shBeanData.getSrcCity()+shBeanData.getSrcCounty());
                                // An empty or missing pickup address leaves the text view and the
                                // divider height as they are.
                                if(shBeanData.getSrcAddress()!=null && !"".equals(shBeanData.getSrcAddress())){
                                    tv_info_srcAddress.setText(shBeanData.getSrcAddress());
                                    // The divider beside the pickup address is made 180 pixels
                                    // tall for addresses over 19 characters and 130 otherwise.
                                    ViewGroup.LayoutParams params = iv_info_line.getLayoutParams();
                                    if (shBeanData.getSrcAddress().length() > 19) {
                                        params.height = 180;
                                    } else {
                                        params.height = 130;
                                    }
                                    iv_info_line.setLayoutParams(params);
                                }
                                tv_info_destProvince.setText(shBeanData.getDestProvince()+shBeanData.getDestCity()+shBeanData.getDestCounty());
                                if(shBeanData.getDestAddress()!=null && !"".equals(shBeanData.getDestAddress())){
                                    tv_info_destAddress.setText(shBeanData.getDestAddress());
                                }

                                tv_info_loadDateStart.setText(shBeanData.getLoadDateStart()+" 至 "+shBeanData.getLoadDateEnd());
                                // This is the order's vehicle total that caps both the popup
                                // selection and the submitted count.
                                vehNumCount = shBeanData.getVehNum();
                                String stringVehNum = "/" + vehNumCount + "辆";
                                //车辆类型
                                String vehSizeType ="";
                                // Codes 3, 1 and 2 map to the three size labels; any other value,
                                // null included, shows the unrestricted label.
                                if("3".equals(shBeanData.getVehSizeType())){
                                    vehSizeType ="1*20尺";
                                }else if("1".equals(shBeanData.getVehSizeType())){
                                    vehSizeType ="1*40尺";
                                }else if("2".equals(shBeanData.getVehSizeType())){
                                    vehSizeType ="2*20尺";
                                }else {
                                    vehSizeType ="不限";
                                }
                                StringBuilder stringValue = new StringBuilder();
                                // Skips the separator before the first item only, so ["A","B"]
                                // joins to "A · B".
                                boolean first=false;
                                for (String str : shBeanData.getBoxTypeValue()) {
                                    if(first){
                                        stringValue.append(" · ");
                                    }else{
                                        first=true;
                                    }
                                    stringValue.append(str);
                                }

                                // For example box types A and B, size code 1 and 3 vehicles give
                                // "A · B/1*40尺/3辆".
                                tv_info_boxValue.setText(stringValue + "/"+vehSizeType+stringVehNum);

                                String strGRemarks = shBeanData.getRemark();
                                // A remark counts as absent when empty, null, or the literal text
                                // "null"; the null test comes before isEmpty, so isEmpty never
                                // sees null.
                                if("".equals(strGRemarks) || strGRemarks == null || "null".equals(strGRemarks)||strGRemarks.isEmpty()){//是否有备注
                                    layout_info_Remark.setVisibility(View.GONE);
                                }else {
                                    tv_info_GRemarks.setText(strGRemarks);
                                    layout_info_Remark.setVisibility(View.VISIBLE);
                                }
                                //是否开票
                                if("1".equals(shBeanData.getIsInvoice())){
                                    // Code 1 hides the invoice icon and 2 shows it; any other
                                    // value leaves its visibility unchanged.
                                    iv_info_isInvoice.setVisibility(View.GONE);
                                }else if ("2".equals(shBeanData.getIsInvoice())){
                                    iv_info_isInvoice.setVisibility(View.VISIBLE);
                                }
                                //是否过磅
                                if("1".equals(shBeanData.getIsBox())){
                                    // Here code 1 shows the icon and 2 hides it, the reverse of
                                    // the invoice icon.
                                    iv_info_isBox.setVisibility(View.VISIBLE);
                                }else if ("2".equals(shBeanData.getIsBox())){
                                    iv_info_isBox.setVisibility(View.GONE);
                                }

                                //货主展示
                                tv_info_mbrName.setText(shBeanData.getMbrName());
                                tv_info_praiseRate.setText("好评率："+shBeanData.getPraiseRate());
                                tv_info_goodsId.setText(shBeanData.getGoodsId());

                                // Cleared first so repeated loads on each onStart do not add the
                                // picture twice.
                                mImgs.clear();
                                if(shBeanData.getGoodsPic()!=null && !"".equals(shBeanData.getGoodsPic())){
                                    mImgs.add(shBeanData.getGoodsPic());
                                    // Sized to match mImgs so MyPageAdapter can store and later
                                    // remove a view for each page.
                                    mImageViews = new ImageView[mImgs.size()];
                                }else {
                                    // Without a picture the thumbnail is hidden, so the image
                                    // popup can no longer be opened from it.
                                    iv_goods_pit.setVisibility(View.GONE);
                                }

                                EtrapalApplication.imageLoader.displayImage(shBeanData.getMbrPic(), iv_mbrPic,HttpUrls.options);

                                strSrcProvince=shBeanData.getSrcProvince();
                                strSrcCity=shBeanData.getSrcCity();
                                strSrcCounty=shBeanData.getSrcCounty();
                                strSrcAddress=shBeanData.getSrcAddress();
                                strDestProvince=shBeanData.getDestProvince();
                                strDestCity=shBeanData.getDestCity();
                                strDestCounty=shBeanData.getDestCounty();
                                strDestAddress=shBeanData.getDestAddress();

                                strRiseLat=shBeanData.getRiseLat();
                                strRiseLng=shBeanData.getRiseLng();
                                strTargetLat=shBeanData.getTargetLat();
                                strTargetLng=shBeanData.getTargetLng();

                                // Only the two latitudes are checked, each for null or the literal
                                // "null"; if either is missing the map link and its divider are
                                // hidden.
                                if(("null").equals(strRiseLat)|| strRiseLat==null||
                                        ("null").equals(strTargetLat)||strTargetLat==null
                                        ){
                                    tv_info_checkLocation.setVisibility(View.GONE);
                                    iv_MapLine.setVisibility(View.GONE);
                                }


                            } else if (code==Constant.INT_SERVER_CODE_ERROR){
                                // The error code and any unlisted code both show the message as a
                                // centred toast; only the login code opens the dialog.
                                Utils.showCenterToast(SourceOfferActivity.this, ""+message);
                            }else if(code==Constant.INT_SERVER_CODE_LOGIN){
                                atDialog.myDiaLog(SourceOfferActivity.this, message);
                            }else {
                                Utils.showCenterToast(SourceOfferActivity.this, ""+message);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 200);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(SourceOfferActivity.this, "" + s, Toast.LENGTH_LONG).show();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择车辆
     **/
    private void popCarSelect() {
        // Each opening inflates fresh content and a new CarListAdapter, so rows and their
        // checkboxes are rebuilt every time.
        View contentView = getLayoutInflater().inflate(R.layout.pop_car_selected_ss, null);
        lv_carList = (ListView) contentView.findViewById(R.id.lv_carList);
        tv_hideString = (TextView) contentView.findViewById((R.id.tv_hideString));
        tv_selCarCount = (TextView) contentView.findViewById(R.id.tv_selCarCount);

        layout_notData = (LinearLayout) contentView.findViewById((R.id.layout_notData));
        layout_carSelSubmit = (Button) contentView.findViewById(R.id.layout_carSelSubmit);
        Button layout_reset = (Button) contentView.findViewById(R.id.layout_reset);
        carListAdapter = new CarListAdapter();
        lv_carList.setAdapter(carListAdapter);


        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth =getWindowManager().getDefaultDisplay().getWidth();
        // Sized to 80% of the screen width and 60% of its height, so a 1080 x 1920 display gives
        // an 864 x 1152 popup.
        window = new PopupWindow(contentView, screenWidth*8/10, screenHeight*6/10);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));

        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(SourceOfferActivity.this, 0.4f);
        // This is the inner listener of this class, which restores full window alpha when the
        // popup closes.
        window.setOnDismissListener(new poponDismissListener());
        // Replaces the plain colour background set a few lines above.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // Reloads the vehicle list on each opening; the callback replaces mData and, now that
        // carListAdapter exists, refreshes the rows.
        queryCarForService();
        layout_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching cars or the checkbox lists.
                window.dismiss();
            }
        });

        layout_carSelSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plates and ids come from the text of the checked boxes in the two parallel
                // lists; each id text must be a whole number or parseInt throws.
                List<String> cbPlates=new ArrayList<String>();
                List<Integer> cbIds=new ArrayList<Integer>();//勾选ids
                StringBuffer cbPlatesStr = new StringBuffer();
                StringBuffer cbIdsStr = new StringBuffer();
                for(CheckBox checkBox:checkBoxList){
                    if(checkBox.isChecked()){
                        cbPlates.add(checkBox.getText().toString());
                        cbPlatesStr.append(checkBox.getText().toString()+",");
                    }
                }
                for (CheckBox checkBox:idsBoxList){
                    if (checkBox.isChecked()){
                        cbIds.add(Integer.parseInt(checkBox.getText().toString()));
                        cbIdsStr.append(checkBox.getText().toString()+",");
                    }

                }
                // Merges into the existing selection while skipping duplicates, so picking the
                // same vehicle twice keeps one entry.
                for (String str:cbPlates){
                    if(!cars.contains(str)) {
                        cars.add(str);
                    }
                }
                for (int id:cbIds){
                    if (!cars_id.contains(id)){
                        cars_id.add(id);
                    }
                }

                // With vehNumCount "2" and three ids picked, this shows the toast and returns with
                // the popup still open; the merged entries stay in cars and cars_id, and the
                // checkbox lists are not cleared.
                if(cars_id.size()>Integer.parseInt(vehNumCount) ){
                    Toast.makeText(SourceOfferActivity.this,"选择车辆数不能大于订单车辆数",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The plate string is empty exactly when no plate box was checked, and then the
                // whole selection is dropped and the inline list hidden.
                if("".equals(cbPlatesStr.toString())){
                    window.dismiss();

                    carrier ="";
                    carrier_id = "";

                    cars.clear();
                    cars_id.clear();

                    lv_offer_car.setVisibility(View.GONE);
                }else{
                    window.dismiss();

                    // A new adapter over cars, followed by a height recalculation so every
                    // selected plate is visible.
                    pcarAdapter = new privateCarListAdapter();
                    lv_offer_car.setVisibility(View.VISIBLE);
                    lv_offer_car.setAdapter(pcarAdapter);

                    setListViewHeightBasedOnChildren(lv_offer_car);
                }
                int carCount = cars.size();
                tv_carCount.setText(carCount+"辆");
                // Emptied so the next opening starts with only the rows that opening builds.
                checkBoxList.clear();
                idsBoxList.clear();

                // The popup was already dismissed in both branches above, so this call has nothing
                // left to close.
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Measures every row with an unspecified size and sets the list height to the sum plus one
     * divider between each pair of rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Rows are built without a recycled view, so each one is measured fresh.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For 3 rows of 100 px and a 2 px divider this gives 300 + 2 * 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 查询车辆列表
     */
    private void queryCarForService() {
        Log.i("wei","获取货源数据");
        HttpUtils httpUtils = new HttpUtils();
        Long ms = System.currentTimeMillis();
        String timstrap="?timstrap="+String.valueOf(ms);
        // The timestamp makes each URL different, as in getDataForService.
        String url = HttpUrls.ssServerIP + "member/getVehNo.do"+timstrap;

        try{
            RequestParams entity = new RequestParams();
            entity.addQueryStringParameter("sessionid", sessionid);
            entity.addHeader("sessionid",sessionid);
            entity.addHeader("Content-Type","application/json");
            httpUtils.send(HttpRequest.HttpMethod.GET, url, entity, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "--------------" + getRequestUrl());
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", responseInfo.result);
                    String jsonData = responseInfo.result;
                    Gson gson = new Gson();
                    // Parsed straight into the typed bean; the response code is a string parsed to
                    // an int below.
                    csBean = gson.fromJson(jsonData,CarStateBean.class);
                    String message = csBean.message;
                    int code = Integer.parseInt(csBean.code);

                    if(code==Constant.INT_SERVER_CODE_SUCCESS){
                        // A missing data list becomes an empty one, so getCount on the car adapter
                        // returns 0 instead of throwing.
                        mData = csBean.data != null ? csBean.data : new ArrayList<CarStateBean.data>();
                        if(mData.size() >0){
                            for(int i = 0; mData.size() > i; i++){
                                String vehAuthStatus = mData.get(i).getVehAuthStatus();
                                String vehStatus = mData.get(i).getVehStatus();
                                String bisStatus = mData.get(i).getBisStatus();
                                // A vehicle counts as available for an offer only with auth status
                                // 2, vehicle status 1 and business status 0 or 2.
                                if("2".equals(vehAuthStatus) && "1".equals(vehStatus) && ("0".equals(bisStatus) || "2".equals(bisStatus))){
                                    mPublishCarNumber.add(mData.get(i).getVehNo());
                                }
                            }
                        }
                        // Null until the car popup has been opened once, since only popCarSelect
                        // creates the adapter.
                        if (carListAdapter != null) {
                            carListAdapter.notifyDataSetChanged();
                        }
                    }else if (code==Constant.INT_SERVER_CODE_LOGIN){
                        // Codes other than success and login are ignored here with no message.
                        atDialog.myDiaLog(SourceOfferActivity.this, message);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure mData and the popup rows keep their previous contents.
                    Toast.makeText(SourceOfferActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs on dismiss of the car popup and returns the window to full opacity after the
            // 0.4 dimming.
            backgroundAlpha(SourceOfferActivity.this, 1.0f);
        }
    }


    /**
     * 设置背景半透明
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.4 while a popup is open and 1.0 once
        // it closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The dim-behind flag is added on every call and never cleared here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With the shown data this is 0 or 1, since mImgs holds at most the goods picture.
            return mImgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored for this position; mImageViews is only sized when a picture
            // exists.
            container.removeView(mImageViews[position]);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TounChImageView imageView=new TounChImageView(SourceOfferActivity.this);
            try {
                Log.i("wei", myPositon + "切换" + position);
                // Only the first page built after the popup opens uses myPositon; once it is reset
                // to -1 later pages keep their own position.
                if(myPositon != -1){
                    position = myPositon;
                }
                // The index shown is one-based and is set only for the current page, so a single
                // image reads "1/1".
                if(position == viewPager.getCurrentItem()){
                    tv_photoIndex.setText((position+1)+"/"+mImgs.size());
                }
                // The placeholder shows while the picture loads and the error image if loading
                // fails.
                Picasso.with(SourceOfferActivity.this)
                        .load(mImgs.get(position))
                        .placeholder(R.mipmap.id_demo)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView);
                // Reached only if the load call does not throw, since the catch below swallows any
                // exception.
                myPositon = -1;
            }catch (Exception e){
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the popup currently held in window, which is the image popup while
                    // it is the most recent one opened.
                    window.dismiss();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Stored under the possibly overridden position so destroyItem can remove it later.
            mImageViews[position] = imageView;
            return imageView;
        }
    }

    /**
     * Row view holder for CarListAdapter; a new one is made for every row.
     */
    class ViewHolder {
        CheckBox cb_carPlate, cb_vehicleIds;
        TextView tv_carPlate, tv_carState, tv_carPop_carPlate, tv_stateHide;
        ImageView iv_carSelected;
        LinearLayout layout_carItem;
    }

    /**
     * Every call inflates a new row with no recycling. It also adds that row's two boxes to
     * checkBoxList and idsBoxList in place of any earlier copies for the same row. The popup
     * submit reads those lists and then clears them.
     */
    class CarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows follow mData, which the vehicle query replaces on each successful response.
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder = new ViewHolder();
            // Inflates a new row every time and ignores the recycled view passed in.
            view = View.inflate(SourceOfferActivity.this, R.layout.pop_car_selitem_offer_s, null);
            holder.layout_carItem = (LinearLayout) view.findViewById(R.id.layout_carItem);
            holder.tv_carPop_carPlate = (TextView) view.findViewById(R.id.tv_carPop_carPlate);
            holder.cb_carPlate = (CheckBox) view.findViewById(R.id.cb_carPlate);
            holder.cb_vehicleIds = (CheckBox)view.findViewById(R.id.cb_vehicleIds);
            holder.tv_carState = (TextView) view.findViewById(R.id.tv_carState);
            holder.tv_stateHide = (TextView) view.findViewById(R.id.tv_stateHide);

            // Walks backwards so removals do not shift indexes still to be checked; removing the
            // same index from both lists keeps them aligned. Only the plate box carries the
            // position tag, so it alone identifies the row.
            for (int i = checkBoxList.size() - 1; i >= 0; i--) {
                if (Integer.valueOf(position).equals(checkBoxList.get(i).getTag())) {
                    checkBoxList.remove(i);
                    idsBoxList.remove(i);
                }
            }
            holder.cb_carPlate.setTag(position);
            checkBoxList.add(holder.cb_carPlate);
            idsBoxList.add(holder.cb_vehicleIds);

            view.setTag(holder);
            holder.tv_carPop_carPlate.setText(mData.get(position).getVehNo());
            holder.cb_carPlate.setText(mData.get(position).getVehNo());
            // The id checkbox carries the vehicle id as its text, which the popup submit parses
            // back to an integer.
            holder.cb_vehicleIds.setText(mData.get(position).getId());

            strvehAuthStatus = mData.get(position).getVehAuthStatus();
            strvehStatus = mData.get(position).getVehStatus();
            strbisStatus = mData.get(position).getBisStatus();

            // Holds the three status codes run together, for example "210" for auth 2, vehicle 1,
            // business 0.
            holder.tv_stateHide.setText(strvehAuthStatus+strvehStatus+strbisStatus);
            if("3".equals(strvehAuthStatus)){
                //车辆状态
                holder.cb_carPlate.setEnabled(false);
                // Auth status 3 disables the plate box and labels the row; the else branch below
                // also runs for it, since 3 is not 2. With vehicle 1 and business 0 that branch
                // changes no label, so the auth-failure text stays.
                holder.tv_carState.setVisibility(View.VISIBLE);
                holder.tv_carState.setText("认证失败");
            }
            // Rows stay selectable only for auth 2 with vehicle 1 and business 0 or 3; each row is
            // new, so its plate box starts enabled unless a branch disables it.
            if("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "0".equals(strbisStatus)){
                holder.layout_carItem.setEnabled(true);
                holder.tv_carState.setVisibility(View.GONE);
            }else if("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "3".equals(strbisStatus)){
                holder.layout_carItem.setEnabled(true);
                holder.tv_carState.setVisibility(View.GONE);
            }else {
                // The unavailable rows get the plate box disabled, the plate greyed and a status
                // label.
                holder.cb_carPlate.setEnabled(false);
                holder.tv_carState.setVisibility(View.VISIBLE);
                holder.tv_carPop_carPlate.setTextColor(getResources().getColor(R.color.colccc));
                if("1".equals(strvehAuthStatus)){
                    holder.tv_carState.setText("审核中...");
                }
                // A frozen vehicle status overrides the business labels, and either overrides the
                // reviewing label set just above.
                if("0".equals(strvehStatus)){
                    holder.tv_carState.setText("冻结");
                }else if("1".equals(strbisStatus)){
                    holder.tv_carState.setText("已预订");
                }else if("2".equals(strbisStatus)){
                    holder.tv_carState.setText("运输中");
                }
            }

            // Set before the restore below, so restoring a checked state fires this listener
            // again: the map entry is put once more and the count and submit button are refreshed.
            holder.cb_carPlate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        holder.cb_vehicleIds.setChecked(true);

                        // Keyed by row position, so the choice survives rebuilding this row while
                        // mData keeps the same order.
                        car_map.put(position, true);
                        car_map_id.put(position,true);
                    } else {
                        holder.cb_vehicleIds.setChecked(false);

                        car_map.remove(position);
                        car_map_id.remove(position);
                    }
                    // Counts car_map entries, not checked id boxes, so the total includes boxes
                    // accepted above the cap.
                    tv_selCarCount.setText("已选" + car_map.size() + "辆");
                    // With vehNumCount "2", checking a third plate makes the map size 3: the toast
                    // shows, submit is greyed and disabled, and that row's id box is unchecked
                    // while its plate box stays checked. Unchecking any plate brings the size back
                    // to 2 and enables submit again.
                    if (car_map.size() > Integer.parseInt(vehNumCount)) {
                        Toast.makeText(SourceOfferActivity.this, "选择车辆数不能大于订单车辆数", Toast.LENGTH_SHORT).show();
                        layout_carSelSubmit.setBackgroundResource(R.drawable.pop_yuan_button_style_not);
                        layout_carSelSubmit.setEnabled(false);

                        holder.cb_vehicleIds.setChecked(false);
                    } else {
                        layout_carSelSubmit.setBackgroundResource(R.drawable.pop_yuan_button_style);
                        layout_carSelSubmit.setEnabled(true);
                    }
                }
            });
            // Restores both boxes from car_map so rebuilt rows show earlier choices.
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

    /**
     * Lists the confirmed plates under the offer form, each with a delete control, and recycles
     * row views through ViewHolders.
     */
    class privateCarListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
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
            ViewHolders holders = null;
            if(convertView == null){
                holders = new ViewHolders();
                convertView = View.inflate(SourceOfferActivity.this, R.layout.source_offer_carlist_item, null);
                holders.tv_carNo = (TextView) convertView.findViewById(R.id.tv_carNo);
                holders.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holders);
            }else{
                holders = (ViewHolders) convertView.getTag();
            }
            holders.tv_carNo.setText(cars.get(position));
            // A new listener is set on every bind so it captures the position this recycled row
            // now shows.
            holders.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the plate at this row by value.
                    cars.remove(cars.get(position));
                    if(cars_id.size()>0){
                        // cars_id holds Integer objects, so this calls remove(Object) and deletes
                        // the first equal id by value, not the entry at index position.
                        cars_id.remove(cars_id.get(position));
                    }
                    pcarAdapter.notifyDataSetChanged();
                    // The inline list height must be recomputed after a removal because it was
                    // fixed to the old row count.
                    setListViewHeightBasedOnChildren(lv_offer_car);
                    int carCount = cars.size();
                    tv_carCount.setText(carCount+"辆");
                    Log.i("wei", cars_id.toString()+"--"+cars.toString());
                }
            });
            return convertView;
        }
    }

    /**
     * Row views cached in each recycled row's tag by privateCarListAdapter.
     */
    class ViewHolders{
        TextView tv_carNo,tv_delete;
    }
}
