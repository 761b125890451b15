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
import com.symetor.xuheng.logistics.activity.activity.IDent_Driver_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddCar_Activity;
import com.symetor.xuheng.logistics.activity.activity.map.MapIndexActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderInfoActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CarStateBean;
import com.symetor.xuheng.logistics.activity.bean.EditOfferListBean;
import com.symetor.xuheng.logistics.activity.bean.OfferInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of the activity's state lives in fields shared between callbacks. Values copied out of the
 * detail response, such as strHeadId, strVehNum, infoVehNum, strHidePrePayAmount and the
 * coordinates, stay null until getDataForService succeeds. Any handler that reads them therefore
 * depends on the detail having loaded first.
 */
public class OfferInfo_Activity extends BaseActivity {

    private TextView tv_statusText;
    private Button btn_selectCar;
    private OfferInfoBean_s offerInfoBean;
    private String strGoodId;
    private LinearLayout layout_notData;
    private ImageView iv_mbrPic, iv_isInvoice, iv_isBox, iv_MapLine;
    private TextView tv_info_goodsSrcType, tv_info_goodsName, tv_info_freightOfferType, tv_info_srcProvince,
            tv_info_srcAddress, tv_info_destProvince, tv_info_destAddress, tv_photoIndex,
            tv_info_loadDateStart, tv_info_vehNum, tv_info_vehSizeType, tv_info_vehBoxType, tv_checkLocation,
            tv_prePayAmount, tv_offerPrice, tv_info_mbrName, tv_info_praiseRate, tv_info_goodsId, tv_carCount;
    private EditText et_offerPrice, et_prePayAmount;
    private TextView tv_car_number, tv_car_plate, tv_hideString;
    /**
     * carrier and carrier_id hold the submitted selection as comma-joined plates and ids; for
     * example, plates "A1" and "B2" give "A1,B2". strVehNum and infoVehNum are both set from the
     * detail's vehicle count. strVehNum feeds the display and the update request, and infoVehNum
     * is the upper limit on how many cars can be checked.
     */
    private String carrier = "", carrier_id = "", strVehNum, infoVehNum;
    /**
     * cars and cars_id collect the plates and ids of the checked rows at submit time. The
     * select-car button clears both before it opens the panel, so each submit rebuilds them from
     * car_map instead of adding to an older selection.
     */
    private List<String> cars = new ArrayList<String>();
    private List<String> cars_id = new ArrayList<String>();

    private String strPdtId;
    private String strHeadId;
    private String sessionid;
    private ImageView iv_offerInfo_status, iv_goods_pic;
    private TextView tv_info_carNo, tv_offerInfo_status, tv_remainVehNum;
    private Button btn_cancel_Offer, btn_editOffer, btn_submitOffer, btn_delOffer, btn_goOrder;
    private RelativeLayout layout_offerInfo_status, layout_driverRemark, layout_infoTrue, layout_infoVehNo, layout_topSetHide;
    private LinearLayout layout_RemainVehNum, layout_shipperRemark;
    // 备注
    private TextView tv_info_shipperRemark, tv_driverRemark, tv_info_vehCarNumber;
    private TextView tv_checkAllText;

    /**
     * infoORedit is the mode taken from the launch extras. "isInfo" and "isInfo_back" give a
     * read-only view, and "isEdit" enables the price fields and car selection. The back button
     * also branches on this value, and updateOfferData reloads the detail with it.
     */
    private String infoORedit;
    private String strHidePrePayAmount;
    private String strSrcProvince, strSrcCity, strSrcCounty, strDestProvince, strDestCity, strDestCounty;
    private String strRiseLat, strRiseLng, strTargetLat, strTargetLng;
    /**
     * These three hold the status strings of whichever car row getView bound last. They are
     * overwritten on every row, so they mean something only inside a single getView call.
     */
    private String strvehAuthStatus, strvehStatus, strbisStatus;
    private String strRemainVehNum;

    /**
     * viewPager is replaced each time the picture viewer opens. window is reassigned by every
     * popup method, so the listeners inside each popup close whichever popup is current when they
     * run.
     */
    ViewPager viewPager;
    private PopupWindow window;
    /**
     * mImageViews is sized to match mImgs when the detail loads, and it is indexed by page
     * position in instantiateItem and destroyItem.
     */
    ImageView[] mImageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_info_activity_s);
        tvCenter.setText("报价单");
        // The activity reads the launch extras without a null check, so it must be started with
        // extras. "pdtId" is sent as headId to the detail service, and "infoORedit" selects the
        // mode.
        Bundle bundle = getIntent().getExtras();
        strPdtId = bundle.getString("pdtId");
        Log.i("wei", "报价详情页ordId:" + strPdtId);
        infoORedit = bundle.getString("infoORedit");
        // The session id is read once here and sent as a header on every request this class makes.
        sessionid = SharedPreferanceUtils.getString(OfferInfo_Activity.this, Constant.SSION_ID);

        // initView must run before getDataForService, because the mode switch and the response
        // handler write straight into the views that initView binds.
        initView();
        getDataForService(infoORedit);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, leaving asks for confirmation through popToastPopupwindow, whose
                // confirm button finishes the activity. "isInfo_back" first starts MainFragment
                // with pageIndex 0 and then finishes. Any other mode just finishes.
                if ("isEdit".equals(infoORedit)) {
                    popToastPopupwindow("放弃修改报价?");
                } else if ("isInfo_back".equals(infoORedit)) {
                    Intent intent2 = new Intent(OfferInfo_Activity.this, MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 0);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                    finish();
                } else {
                    finish();
                }
            }
        });
        // Starts the cancel-count request whose result gates the edit button. It runs alongside
        // the detail request, so either response can arrive first.
        checkCancelServer();
    }

    /**
     * mData is the driver's car list from queryCarForService. car_map and car_map_id key checked
     * rows by their position in mData. The plate check box listener fills and empties the two maps
     * together, so the two submit loops pick the same rows.
     */
    private List<CarStateBean.data> mData = new ArrayList<>();
    private Map<Integer, Boolean> car_map = new HashMap<>();
    private Map<Integer, Boolean> car_map_id = new HashMap<>();
    private Map<Integer, Boolean> car_map_item = new HashMap<>();

    /**
     * Binds the views and attaches listeners only. No handler runs until it is tapped, so the
     * values the handlers read (strGoodId, strHeadId, the coordinates) come from responses that
     * arrive later.
     */
    private void initView() {

        iv_offerInfo_status = (ImageView) findViewById(R.id.iv_offerInfo_status);
        tv_offerInfo_status = (TextView) findViewById(R.id.tv_offerInfo_status);
        layout_offerInfo_status = (RelativeLayout) findViewById(R.id.layout_offerInfo_status);
        iv_MapLine = (ImageView) findViewById(R.id.iv_MapLine);
        iv_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);


        iv_mbrPic = (ImageView) findViewById(R.id.iv_mbrPic);
        iv_isInvoice = (ImageView) findViewById(R.id.iv_isInvoice);
        iv_isBox = (ImageView) findViewById(R.id.iv_isBox);
        tv_statusText = (TextView) findViewById(R.id.tv_statusText);
        tv_checkAllText = (TextView) findViewById(R.id.tv_checkAllText);

        // 货源信息
        tv_info_goodsSrcType = (TextView) findViewById(R.id.tv_info_goodsSrcType);
        tv_info_goodsName = (TextView) findViewById(R.id.tv_info_goodsName);
        tv_info_freightOfferType = (TextView) findViewById(R.id.tv_info_freightOfferType);
        tv_info_srcProvince = (TextView) findViewById(R.id.tv_info_srcProvince); // 装货地址
        tv_info_srcAddress = (TextView) findViewById(R.id.tv_info_srcAddress);
        tv_info_destProvince = (TextView) findViewById(R.id.tv_info_destProvince); // 卸货地址
        tv_info_destAddress = (TextView) findViewById(R.id.tv_info_destAddress);
        tv_info_loadDateStart = (TextView) findViewById(R.id.tv_info_loadDateStart);
        tv_info_vehNum = (TextView) findViewById(R.id.tv_info_vehNum);
        tv_info_vehSizeType = (TextView) findViewById(R.id.tv_info_vehSizeType);

        tv_carCount = (TextView) findViewById(R.id.tv_carCount);
        tv_prePayAmount = (TextView) findViewById(R.id.tv_prePayAmount); // 预付款
        tv_offerPrice = (TextView) findViewById(R.id.tv_offerPrice);

        tv_info_vehBoxType = (TextView) findViewById(R.id.tv_info_vehBoxType);
        tv_remainVehNum = (TextView) findViewById(R.id.tv_remainVehNum);
        tv_checkLocation = (TextView) findViewById(R.id.tv_checkLocation);
        lv_offer_car = (ListView) findViewById(R.id.lv_offer_car);

        layout_infoVehNo = (RelativeLayout) findViewById(R.id.layout_infoVehNo);
        tv_info_carNo = (TextView) findViewById(R.id.tv_info_carNo);

        tv_driverRemark = (TextView) findViewById(R.id.tv_driverRemark);
        tv_info_shipperRemark = (TextView) findViewById(R.id.tv_info_shipperRemark);
        tv_info_vehCarNumber = (TextView) findViewById(R.id.tv_info_vehCarNumber);
        layout_driverRemark = (RelativeLayout) findViewById(R.id.layout_driverRemark);
        layout_shipperRemark = (LinearLayout) findViewById(R.id.layout_shipperRemark);

        et_offerPrice = (EditText) findViewById(R.id.et_offerPrice);
        et_prePayAmount = (EditText) findViewById(R.id.et_prePayAmount);
        tv_info_mbrName = (TextView) findViewById(R.id.tv_info_mbrName); // 货主名称
        tv_info_praiseRate = (TextView) findViewById(R.id.tv_info_praiseRate); // 货主好评率
        tv_info_goodsId = (TextView) findViewById(R.id.tv_info_goodsId); // 货源编号

        // 操作按钮
        btn_selectCar = (Button) findViewById(R.id.btn_selectCar);
        btn_cancel_Offer = (Button) findViewById(R.id.btn_cancel_Offer);
        btn_editOffer = (Button) findViewById(R.id.btn_editOffer);
        btn_submitOffer = (Button) findViewById(R.id.btn_submitOffer);
        btn_delOffer = (Button) findViewById(R.id.btn_delOffer);
        btn_goOrder = (Button) findViewById(R.id.btn_goOrder);
        layout_infoTrue = (RelativeLayout) findViewById(R.id.layout_infoTrue);
        layout_RemainVehNum = (LinearLayout) findViewById(R.id.layout_RemainVehNum);
        layout_topSetHide = (RelativeLayout) findViewById(R.id.layout_topSetHide);
        cb_selectedAllCar = (CheckBox) findViewById(R.id.cb_selectedAllCar);
        cb_selectedAllCar_hide = (CheckBox) findViewById(R.id.cb_selectedAllCar_hide);

        btn_editOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inCancelCount comes from the asynchronous checkCancelServer call started in
                // onCreate. A tap before that response has arrived waits for it and is replayed
                // once the count is stored.
                if (!bolCountLoaded) {
                    bolPendingClick = true;
                    checkCancelServer();
                    return;
                }
                // With the count loaded, a positive cancel count opens the price editor. Zero or
                // less shows the dialog built by cancelOrderPopupwindow instead. For example, a
                // count of 2 opens the editor and a count of 0 does not.
                if (inCancelCount > 0) {
                    popEditOfferPopupwindow();
                } else {
                    cancelOrderPopupwindow();
                }
            }
        });
        btn_selectCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two lists are cleared here; car_map and car_map_id are kept. A reopened
                // panel therefore shows the previous checks again, and submit rebuilds the lists
                // from those maps.
                cars.clear();
                cars_id.clear();
                popCarSelect();
            }
        });
        btn_goOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // strGoodId is the orderId from the detail response. It reaches the order screen
                // under the key goodId, together with BackType "toSour" and an empty isWhere.
                Intent intent = new Intent(OfferInfo_Activity.this, OrderInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("goodId", strGoodId);
                bundle.putString("BackType", "toSour");
                bundle.putString("isWhere", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btn_delOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strHeadId comes from the detail response and is passed in as the popup's
                // argument. The delete request therefore uses the id as it stood when the dialog
                // opened.
                delOfferPopupwindow(strHeadId);
            }
        });
        cb_selectedAllCar.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Checking the select-all box checks every box in the five CheckBox list fields,
                // and unchecking it clears them all. The isChecked tests mean only boxes in the
                // other state are changed.
                if (arg1) {
                    for (CheckBox chk : carNoList) {
                        if (!chk.isChecked()) {
                            chk.setChecked(true);
                        }
                    }
                    for (CheckBox chk : lineIdList) {
                        if (!chk.isChecked()) {
                            chk.setChecked(true);
                        }
                    }
                    for (CheckBox chk : headIdList) {
                        if (!chk.isChecked()) {
                            chk.setChecked(true);
                        }
                    }
                    for (CheckBox chk : carIdList) {
                        if (!chk.isChecked()) {
                            chk.setChecked(true);
                        }
                    }
                    for (CheckBox chk : offerPriceList) {
                        if (!chk.isChecked()) {
                            chk.setChecked(true);
                        }
                    }
                } else {
                    for (CheckBox chk : carNoList) {
                        if (chk.isChecked()) {
                            chk.setChecked(false);
                        }
                    }
                    for (CheckBox chk : lineIdList) {
                        if (chk.isChecked()) {
                            chk.setChecked(false);
                        }
                    }
                    for (CheckBox chk : headIdList) {
                        if (chk.isChecked()) {
                            chk.setChecked(false);
                        }
                    }
                    for (CheckBox chk : carIdList) {
                        if (chk.isChecked()) {
                            chk.setChecked(false);
                        }
                    }
                    for (CheckBox chk : offerPriceList) {
                        if (chk.isChecked()) {
                            chk.setChecked(false);
                        }
                    }
                }
            }
        });


        // 查看地址
        tv_checkLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives province, city and county for both ends, empty street
                // addresses and both coordinate pairs. The detail handler hides this link when any
                // coordinate is null or empty, so a tap can only come with all four values
                // present.
                Intent intent = new Intent(OfferInfo_Activity.this, MapIndexActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("srcProvince", strSrcProvince);
                bundle.putString("srcCity", strSrcCity);
                bundle.putString("srcCounty", strSrcCounty);
                bundle.putString("srcAddress", "");

                bundle.putString("destProvince", strDestProvince);
                bundle.putString("destCity", strDestCity);
                bundle.putString("destCounty", strDestCounty);
                bundle.putString("destAddress", "");

                bundle.putString("riseLat", strRiseLat);
                bundle.putString("riseLng", strRiseLng);
                bundle.putString("targetLat", strTargetLat);
                bundle.putString("targetLng", strTargetLng);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        iv_goods_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myPositon is set to 0 so the first page the pager builds shows the first
                // picture. instantiateItem then sets it back to -1.
                myPositon = 0;
                popCheckImage();
            }
        });
    }

    private void popCheckImage() {
        View view = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        // The viewer fills the screen: the popup takes the full width and height of the default
        // display.
        int heigh = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex = (TextView) view.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) view.findViewById(R.id.img_viewpager);
        viewPager.setAdapter(myPageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping updates the same counter that instantiateItem sets for the current page.
                // For example, the second of three pictures shows "2/3".
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });
        window = new PopupWindow(view, width, heigh);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The window is dimmed to 0.4 while the viewer is open. Its dismiss listener is
        // BaseActivity's poponDismissListener rather than the inner class of the same name.
        backgroundAlpha(OfferInfo_Activity.this, 0.4f);
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void delOfferPopupwindow(final String sHeadId) {
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        // 取消弹框
        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        // The delete question is the only text line; the second line of the shared dialog layout
        // is hidden.
        tv_textOne.setText("确认删除报价单?");
        tv_textTwo.setVisibility(View.GONE);

        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) view.findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) view.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) view.findViewById(R.id.tv_textTrue);
        tv_textCancel.setText("取消");
        tv_textTrue.setText("确定");
        int heigh = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The dialog is sized from the display at 65% of the width and 20% of the height, using
        // integer division. On a 1080 × 1920 display that is 702 × 384 pixels.
        window = new PopupWindow(view, width * 65 / 100, heigh * 20 / 100);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        //设置可以获得焦点
        window.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(OfferInfo_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        // This second setBackgroundDrawable replaces the colour set above, so the popup draws with
        // pop_yuan_style.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                window.dismiss();
            }
        });
        // Confirm does not close the dialog itself. delOfferServer closes it from the response
        // handler for the success, error, login and negative codes. A network failure only shows a
        // toast and leaves the dialog open.
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 确认删除
                delOfferServer(sHeadId);
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private List<String> delLinesIDList = new ArrayList<>();

    private void delOfferServer(String headId) {
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/delOffer.do";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonLineIds = new JSONArray();
        // delLinesIDList is a field, so it is cleared before each confirm adds headId, e.g.
        // ["h1"].
        delLinesIDList.clear();
        delLinesIDList.add(headId);
        try {
            for (int i = 0; i < delLinesIDList.size(); i++) {
                jsonLineIds.put(delLinesIDList.get(i));
            }
            // The body is a JSON object holding an offerIds array, for example
            // {"offerIds":["h1"]}. It is sent as UTF-8 with the session id header.
            jsonObject.put("offerIds", jsonLineIds);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.i("删除报价提交数据：", jsonObject.toString());
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                    Log.i("json数据", objectResponseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(objectResponseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // On success the dialog closes and the offer list screen is started. This
                        // activity is not finished, so it stays on the back stack beneath that
                        // screen.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(OfferInfo_Activity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            window.dismiss();
                            Intent intent = new Intent(OfferInfo_Activity.this, OfferListActivity.class);
                            startActivity(intent);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(OfferInfo_Activity.this, "操作失败:" + message, Toast.LENGTH_SHORT).show();
                            window.dismiss();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            // A code equal to INT_SERVER_CODE_LOGIN shows the server's message in
                            // atDialog before the general negative check is reached. Any other
                            // negative code shows a fixed expired-login message. A code that
                            // matches no branch leaves the dialog open.
                            window.dismiss();
                            atDialog.myDiaLog(OfferInfo_Activity.this, message);
                        } else if (code < 0) {
                            window.dismiss();
                            atDialog.myDiaLog(OfferInfo_Activity.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        // A response that is not JSON, or that lacks code or message, is logged
                        // and dropped here, and the dialog stays open.
                        Log.i("wei", "" + e.toString());
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OfferInfo_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ListView lv_offer_car;

    /**
     * 修改报价 -- 弹框
     */
    public void popEditOfferPopupwindow()
    {
        View view = getLayoutInflater().inflate(R.layout.pop_offer_edit_s, null);
        // The field is final so the confirm listener can read the price the driver typed.
        final EditText et_pop_updateOfferPrice = (EditText) view.findViewById(R.id.et_pop_updateOfferPrice);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);

        int heightPix = getWindowManager().getDefaultDisplay().getHeight();
        int widthPix = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 80% of the display, and the height is the fixed
        // Constant.POP_HEIGHT_BINGUSER_TWO.
        window = new PopupWindow(view,
                widthPix * 8 / 10, Constant.POP_HEIGHT_BINGUSER_TWO);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        //设置可以获得焦点
        window.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(OfferInfo_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String updateHeadPrice = et_pop_updateOfferPrice.getText().toString().trim();
                Log.i("wei", updateHeadPrice + "===" + strHidePrePayAmount);
                // The typed price must be non-empty and not below the prepayment from the detail.
                // For example, with strHidePrePayAmount "1000", entering "800" shows the warning
                // and keeps the popup open, while "1200" sends the update and closes it.
                if (!"".equals(updateHeadPrice) && updateHeadPrice != null) {
                    if (Double.parseDouble(updateHeadPrice) < Double.parseDouble(strHidePrePayAmount)){
                        Toast.makeText(OfferInfo_Activity.this, "拖车费金额不能小于预付款", Toast.LENGTH_SHORT).show();
                    }else{
                         updateOfferData(updateHeadPrice);
                        window.dismiss();
                    }
                } else {
                    Toast.makeText(OfferInfo_Activity.this, "请输入拖车费", Toast.LENGTH_SHORT).show();
                }
            }
        });
        window.update();
        // The popup is centred and then shifted 150 pixels up.
        window.showAtLocation(view, Gravity.CENTER, 0, -150);
    }

    private CheckBox cb_selectedAllCar,cb_selectedAllCar_hide;

    private void getDataForService(String infoType) {

        // The mode controls only what can be edited. The info modes hide the select-car button,
        // show layout_infoTrue and lock both price fields; edit mode does the reverse. Any other
        // mode leaves the layout as inflated.
        if ("isInfo".equals(infoType) || "isInfo_back".equals(infoType)) {
            btn_selectCar.setVisibility(View.GONE);
            layout_infoTrue.setVisibility(View.VISIBLE);
            et_offerPrice.setEnabled(false);
            et_prePayAmount.setEnabled(false);
        } else if ("isEdit".equals(infoType)) {
            btn_selectCar.setVisibility(View.VISIBLE);
            layout_infoTrue.setVisibility(View.GONE);
            et_offerPrice.setEnabled(true);
            et_offerPrice.setSelected(false);
            et_prePayAmount.setEnabled(true);
            et_prePayAmount.setSelected(false);
        }
        // The current time in milliseconds is appended as the timstrap query parameter, so each
        // detail request uses a different URL.
        String timstrapjson = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/getMobileDriversOfferDetail.do" + timstrapjson;
        JSONObject jsonobject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            // The body carries the launch pdtId as headId. The headId in the response is stored
            // separately in strHeadId and used by the edit and delete requests.
            jsonobject.put("headId", strPdtId);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonobject.toString(), "UTF-8"));
            Log.i("提交数据:", jsonobject.toString());
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "-------------------" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> objectResponseInfo) {

                            Log.i("wei", "详情" + objectResponseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(objectResponseInfo.result);
                                String result = objectResponseInfo.result;
                                Gson gson = new Gson();
                                // Gson maps the whole response into OfferInfoBean_s. Its code is
                                // held as a string and parsed to an int before it is compared with
                                // the server constants.
                                offerInfoBean = gson.fromJson(result, OfferInfoBean_s.class);
                                int code = Integer.parseInt(offerInfoBean.code);
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {

                                    // The icons follow the flags: isInvoice "1" hides the invoice
                                    // icon, and isBox "2" hides the box icon. Any other value,
                                    // including null, shows them.
                                    if ("1".equals(offerInfoBean.data.getIsInvoice())) {
                                        iv_isInvoice.setVisibility(View.GONE);
                                    } else {
                                        iv_isInvoice.setVisibility(View.VISIBLE);
                                    }
                                    if ("2".equals(offerInfoBean.data.getIsBox())) {
                                        iv_isBox.setVisibility(View.GONE);
                                    } else {
                                        iv_isBox.setVisibility(View.VISIBLE);
                                    }
                                    strVehNum = offerInfoBean.data.getVehNum(); // 货源车辆数
                                    strRemainVehNum = offerInfoBean.data.getRemainVehNum();
                                    // The status picks the banner and the buttons. "-1" shows the
                                    // failed state with delete; "1" shows the pending state with
                                    // the edit button; "2" and "3" show the success state with
                                    // delete and go-to-order. "3" also shows the vehicle-count
                                    // row. Any other status changes none of these views.
                                    String strosType = offerInfoBean.data.getStatus();
                                    if ("-1".equals(strosType)) {
                                        iv_offerInfo_status.setBackgroundResource(R.mipmap.offer_cancel_ico);
                                        tv_offerInfo_status.setText("报价失败");
                                        layout_offerInfo_status.setBackgroundColor(getResources().getColor(R.color.colbcb));
                                        btn_delOffer.setVisibility(View.VISIBLE);
                                        tv_statusText.setText("报价已失败；货源状态已发生变化");

                                    } else if ("2".equals(strosType)) {
                                        iv_offerInfo_status.setBackgroundResource(R.mipmap.offer_suess_ico);
                                        tv_offerInfo_status.setText("报价成功");
                                        btn_delOffer.setVisibility(View.VISIBLE);
                                        btn_goOrder.setVisibility(View.VISIBLE);
                                        tv_statusText.setText("报价成功，有待支付订单需要处理，请前往确认接单");
                                    } else if ("1".equals(strosType)) {
                                        iv_offerInfo_status.setBackgroundResource(R.mipmap.offer_qrz_ico);
                                        tv_offerInfo_status.setText("待确认");
                                        btn_editOffer.setVisibility(View.VISIBLE);
                                        tv_statusText.setText("报价确认中，请耐心等候，也可关注平台其他货源！");
                                    } else if ("3".equals(strosType)) {
                                        iv_offerInfo_status.setBackgroundResource(R.mipmap.offer_suess_ico);
                                        tv_offerInfo_status.setText("报价成功");
                                        btn_delOffer.setVisibility(View.VISIBLE);
                                        btn_goOrder.setVisibility(View.VISIBLE);
                                        layout_RemainVehNum.setVisibility(View.VISIBLE);
                                        // In status "3" the top area is given a fixed height of
                                        // 690 pixels.
                                        ViewGroup.LayoutParams lp = layout_topSetHide.getLayoutParams();
                                        lp.height = 690;
                                        layout_topSetHide.setLayoutParams(lp);
                                        String strRemainVehNum = offerInfoBean.data.getRemainVehNum();
                                        int strVehNumAI = Integer.parseInt(strVehNum);
                                        int strRemainVehNumAI = Integer.parseInt(strRemainVehNum);
                                        // The row shows vehNum minus remainVehNum. For example, 5
                                        // vehicles with 2 remaining gives "3辆".
                                        int remainVehNum = strVehNumAI - strRemainVehNumAI;
                                        tv_remainVehNum.setText(remainVehNum + "辆");
                                        tv_statusText.setText("报价成功，有待支付订单需要处理，请前往确认接单");
                                    }
                                    // These ids feed later actions: orderId goes to the order
                                    // screen, and headId goes to the edit and delete requests.
                                    strGoodId = offerInfoBean.data.getOrderId();
                                    tv_info_vehNum.setText(strVehNum + "辆");
                                    EtrapalApplication.imageLoader.displayImage(offerInfoBean.data.getShipperPic(), iv_mbrPic, options);
                                    strHeadId = offerInfoBean.data.getHeadId();

                                    String strPic = offerInfoBean.data.getGoodsPic();
                                    // A null or empty goods picture hides the thumbnail, and mImgs
                                    // keeps whatever it held before.
                                    if (!"".equals(strPic)&&strPic!=null) {
                                        iv_goods_pic.setVisibility(View.VISIBLE);
                                        // Each successful detail load replaces the picture list
                                        // with this URL, so a reload after updateOfferData keeps
                                        // one page. mImageViews is
                                        // re-sized to match, so instantiateItem can index it by
                                        // position.
                                        mImgs.clear();
                                        mImgs.add(strPic);
                                        mImageViews = new ImageView[mImgs.size()];
                                    } else {
                                        iv_goods_pic.setVisibility(View.GONE);
                                    }
                                    // Each place line joins province, city and county with spaces.
                                    // A null street address is shown as empty text instead of
                                    // being concatenated.
                                    tv_info_goodsName.setText(offerInfoBean.data.getGoodsName() + "/" + offerInfoBean.data.getGoodsWeight() + "吨");
                                    tv_info_srcProvince.setText(offerInfoBean.data.getSrcProvince() + " " + offerInfoBean.data.getSrcCity() + " " + offerInfoBean.data.getSrcCounty());
                                    if (offerInfoBean.data.getSrcAddress() == null) {
                                        tv_info_srcAddress.setText("");
                                    } else {
                                        tv_info_srcAddress.setText(offerInfoBean.data.getSrcAddress());
                                    }
                                    tv_info_destProvince.setText(offerInfoBean.data.getDestProvince() + " " + offerInfoBean.data.getDestCity() + " " + offerInfoBean.data.getDestCounty());
                                    if (offerInfoBean.data.getDestAddress() == null) {
                                        tv_info_destAddress.setText("");
                                    } else {
                                        tv_info_destAddress.setText(offerInfoBean.data.getDestAddress());
                                    }
                                    tv_info_loadDateStart.setText(offerInfoBean.data.getLoadDateStart() + " 至 " + offerInfoBean.data.getLoadDateEnd());
                                    infoVehNum = offerInfoBean.data.getVehNum();
                                    String strVehSizeType = "";
                                    // The vehSizeType codes map to fixed labels: "1" gives 1*40尺,
                                    // "2" gives 2*20尺, "3" gives 1*20尺. Anything else, including
                                    // null, shows 不限.
                                    if ("1".equals(offerInfoBean.data.getVehSizeType())) {
                                        strVehSizeType = "1*40尺";
                                    } else if ("2".equals(offerInfoBean.data.getVehSizeType())) {
                                        strVehSizeType = "2*20尺";
                                    } else if ("3".equals(offerInfoBean.data.getVehSizeType())) {
                                        strVehSizeType = "1*20尺";
                                    } else {
                                        strVehSizeType = "不限";
                                    }
                                    // The box types are joined with commas and followed by size
                                    // and count. For example, ["a","b"] with size code "1" and
                                    // vehNum "2" gives "a,b/1*40尺/2辆"; an empty list gives
                                    // "/1*40尺/2辆".
                                    StringBuilder sb = new StringBuilder();
                                    boolean isFirst = true;
                                    for (String loadingReq : offerInfoBean.data.getBoxTypeValue()) {
                                        if (!isFirst) {
                                            sb.append(",");
                                        } else {
                                            isFirst = false;
                                        }
                                        sb.append(loadingReq);
                                    }
                                    tv_info_vehBoxType.setText(sb + "/" + strVehSizeType + "/" + strVehNum + "辆");

                                    // The prepayment is kept as text in strHidePrePayAmount so
                                    // popEditOfferPopupwindow can compare the new price against
                                    // it.
                                    strHidePrePayAmount = offerInfoBean.data.getPrePayAmount();
                                    tv_prePayAmount.setText("¥ " + strHidePrePayAmount + "/辆"); // 预付款
                                    tv_offerPrice.setText("¥ " + offerInfoBean.data.getOfferPrice() + "/辆");
                                    String strMbrName = offerInfoBean.data.getShipperName();
                                    // A non-empty shipper name is masked to its first character
                                    // followed by "**", so "ABC" becomes "A**". A null or empty
                                    // name is passed through as it is.
                                    if (strMbrName != null && !"".equals(strMbrName)) {
                                        String strMbrNameAfter = strMbrName.substring(0, 1) + "**";
                                        tv_info_mbrName.setText(strMbrNameAfter);
                                    } else {
                                        tv_info_mbrName.setText(strMbrName);
                                    }
                                    tv_info_praiseRate.setText("好评率：" + offerInfoBean.data.getPraiseRate());
                                    lv_offer_car.setVisibility(View.VISIBLE);
                                    String shipperRemark = offerInfoBean.data.getShipperRemark();
                                    String driverRemark = offerInfoBean.data.getDriverRemark();
                                    // An empty or missing remark hides its whole section instead
                                    // of showing blank text.
                                    if ("".equals(shipperRemark) || shipperRemark == null) {
                                        layout_shipperRemark.setVisibility(View.GONE);
                                    } else {
                                        tv_info_shipperRemark.setText(shipperRemark);
                                    }
                                    if ("".equals(driverRemark) || driverRemark == null) {
                                        layout_driverRemark.setVisibility(View.GONE);
                                    } else {
                                        tv_driverRemark.setText(driverRemark);
                                    }

                                    //地址
                                    strSrcProvince = offerInfoBean.data.getSrcProvince();
                                    strSrcCity = offerInfoBean.data.getSrcCity();
                                    strSrcCounty = offerInfoBean.data.getSrcCounty();
                                    strDestProvince = offerInfoBean.data.getDestProvince();
                                    strDestCity = offerInfoBean.data.getDestCity();
                                    strDestCounty = offerInfoBean.data.getDestCounty();
                                    strRiseLat = offerInfoBean.data.getRiseLat();
                                    strRiseLng = offerInfoBean.data.getRiseLng();
                                    strTargetLat = offerInfoBean.data.getTargetLat();
                                    strTargetLng = offerInfoBean.data.getTargetLng();
                                    // The map link and route line are hidden if either coordinate
                                    // of either end is null or empty. Each pair is tested on its
                                    // own, so a missing start latitude and a missing end longitude
                                    // lead to the same hidden state.
                                    if ("".equals(strRiseLat) || strRiseLat == null) {
                                        tv_checkLocation.setVisibility(View.GONE);
                                        iv_MapLine.setVisibility(View.GONE);
                                    }else if ("".equals(strRiseLng) || strRiseLng == null) {
                                        tv_checkLocation.setVisibility(View.GONE);
                                        iv_MapLine.setVisibility(View.GONE);
                                    }
                                    if ("".equals(strTargetLat) || strTargetLat == null) {
                                        tv_checkLocation.setVisibility(View.GONE);
                                        iv_MapLine.setVisibility(View.GONE);
                                    }else if ("".equals(strTargetLng) || strTargetLng == null) {
                                        tv_checkLocation.setVisibility(View.GONE);
                                        iv_MapLine.setVisibility(View.GONE);
                                    }

                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    // The error code shows a centred toast, and the login code
                                    // opens the login dialog. Any other code that is not success
                                    // changes nothing on screen.
                                    Utils.showCenterToast(OfferInfo_Activity.this, "失败500");
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(OfferInfo_Activity.this, "登录过期");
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
                            Toast.makeText(OfferInfo_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is created once with the activity. It reads mImgs and mImageViews each time the
     * pager asks, so each viewer shows the pictures from the latest detail load.
     */
    private MyPageAdapter myPageAdapter = new MyPageAdapter();
    private List<String> mImgs = new ArrayList<String>(); // 图像URL
    /**
     * myPositon is the page to show first. popCheckImage sets it to 0, and instantiateItem uses it
     * once before setting it to -1.
     */
    private int myPositon;

    /**
     * 实现pageadpter
     */
    class MyPageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TounChImageView pageView = new TounChImageView(OfferInfo_Activity.this);
            try {
                Log.i("wei", myPositon + "切换" + position);
                // While myPositon is not -1 it replaces the requested position, so the first page
                // built shows that picture. For example, a thumbnail tap sets 0, and page 0 loads
                // mImgs.get(0).
                if (myPositon != -1) {
                    position = myPositon;
                }
                // The label is one-based and is set here only for the current page, e.g. "1/1".
                if (position == viewPager.getCurrentItem()) {
                    tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
                }
                // Picasso loads the URL into the page, showing id_demo while loading and
                // ic_launcher on error. Exceptions from this block are caught, so the page is
                // still added and stored.
                Picasso.with(OfferInfo_Activity.this)
                        .load(mImgs.get(position))
                        .placeholder(R.mipmap.id_demo).error(R.mipmap.ic_launcher).into(pageView);
                myPositon = -1;
            } catch (Exception e) {
            }
            // Tapping a page closes the viewer through window, which popCheckImage pointed at this
            // viewer.
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            container.addView(pageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view is stored by position so destroyItem can remove the same view later.
            // mImageViews must therefore be at least as long as mImgs.
            mImageViews[position] = pageView;
            return pageView;
        }

        @Override
        public int getCount() {
            return mImgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up in mImageViews rather than taken from the object argument.
            // Both refer to the view that instantiateItem returned for this position.
            container.removeView(mImageViews[position]);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity, because instantiateItem returns the view itself as
            // the page key.
            return arg0 == arg1;
        }
    }

    private CarListAdapter carListAdapter;
    private selCarListAdapter selCarAdapter;
    /**
     * Submit clears checkBoxList and idsBoxList because the panel's views are discarded when it
     * closes; a reopened panel registers new boxes.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private List<CheckBox> idsBoxList = new ArrayList<>();
    /**
     * csBean keeps the last car-list response; only its data list is carried into mData.
     */
    private CarStateBean csBean;

    private void popCarSelect() {
        View view = getLayoutInflater().inflate(R.layout.pop_car_selected, null);
        lv_carList = (ListView) view.findViewById(R.id.lv_carList);
        tv_hideString = (TextView) view.findViewById(R.id.tv_hideString);
        layout_notData = (LinearLayout) view.findViewById(R.id.layout_notData);
        layout_carSelSubmit = (LinearLayout) view.findViewById(R.id.layout_carSelSubmit);
        LinearLayout layout_reset = (LinearLayout) view.findViewById(R.id.layout_reset);
        TextView tv_pop_AddCar = (TextView) view.findViewById(R.id.tv_pop_AddCar);

        int heightPix = getWindowManager().getDefaultDisplay().getHeight();
        int widthPix = getWindowManager().getDefaultDisplay().getWidth();
        // The car list opens as a side panel at the right edge, 60% of the display wide and 95%
        // high, using the right-side animation.
        window = new PopupWindow(view,
                widthPix * 6 / 10, heightPix * 95 / 100);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation_reght);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // With focus and outside touches turned off, taps outside do not close the panel; the
        // shown handlers close it from submit.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        // 设置背景颜色变暗
        backgroundAlpha(OfferInfo_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        // The car list is fetched each time the panel opens. mData is replaced with the latest
        // cars, while car_map still holds row positions from before.
        queryCarForService();
        tv_pop_AddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String driverType = SharedPreferanceUtils.getString(OfferInfo_Activity.this, Constant.MBRTYPE);
                // A driver whose MBRTYPE is "1" and who already has 3 or more cars gets a toast
                // instead of the add-car screen. No other type is limited here.
                if ("1".equals(driverType) && mData.size() >= 3) {
                    Toast.makeText(OfferInfo_Activity.this, "司机最多能添加3辆车", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(OfferInfo_Activity.this, AddCar_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("addType", "addCar");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        layout_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking the plate boxes also unchecks each id box through its listener. The
                // second loop covers any id box still checked, and the maps are then cleared for
                // rows that are not on screen.
                for (CheckBox chkc : checkBoxList) {
                    if (chkc.isChecked()) {
                        chkc.setChecked(false);
                    }
                }
                for (CheckBox chkc : idsBoxList) {
                    if (chkc.isChecked()) {
                        chkc.setChecked(false);
                    }
                }
                car_map.clear();
                car_map_id.clear();
            }
        });
        layout_carSelSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuffer sb = new StringBuffer();
                StringBuffer sb_ids = new StringBuffer();
                for (int i = 0; i < mData.size(); i++) {
                    // Rows are collected in mData order, not in the order they were checked. For
                    // example, checking rows 2 and then 0 gives the plate of row 0 first.
                    if (car_map.containsKey(i)) {
                        cars.add(mData.get(i).getVehNo());
                        sb.append(mData.get(i).getVehNo() + ",");
                    }
                }
                for (int i = 0; i < mData.size(); i++) {
                    if (car_map_id.containsKey(i)) {
                        cars_id.add(mData.get(i).getId());
                        sb_ids.append(mData.get(i).getId() + ",");
                    }
                }
                // An empty plate string means nothing is checked. Both carrier strings and both
                // lists are emptied, and the selected list is hidden.
                if ("".equals(sb.toString())) {
                    window.dismiss();
                    carrier = "";
                    carrier_id = "";
                    cars.clear();
                    cars_id.clear();
                    lv_offer_car.setVisibility(View.GONE);
                } else {
                    window.dismiss();
                    // The trailing comma is dropped, so "A1,B2," becomes "A1,B2". The id string is
                    // trimmed the same way, which relies on car_map_id holding the same rows as
                    // car_map.
                    carrier = sb.substring(0, sb.length() - 1);

                    carrier_id = sb_ids.substring(0, sb_ids.length() - 1);
                    selCarAdapter = new selCarListAdapter();
                    lv_offer_car.setVisibility(View.VISIBLE);
                    lv_offer_car.setAdapter(selCarAdapter);
                    // The selected list sits inside the page, so its height is set from the height
                    // of its rows to show all of them.
                    setListViewHeightBasedOnChildren(lv_offer_car);
                }
                // tv_carCount shows the number of checked cars, for example "2辆" for two plates,
                // or "0辆" after an empty submit.
                int carCount = cars.size();
                tv_carCount.setText(carCount + "辆");
                checkBoxList.clear();
                idsBoxList.clear();
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    private ListView lv_carList;

    private void queryCarForService() {
        Log.i("wei", "获取货源数据");
        HttpUtils http = new HttpUtils();
        String timstrapjson = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        // The car list is fetched with GET, sending the session id both as a query parameter and
        // as a header.
        String url = HttpUrls.ssServerIP + "member/getVehNo.do" + timstrapjson;
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", sessionid);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            http.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                            Log.d("url:", getRequestUrl());
                            Log.d("json数据", objectResponseInfo.result);
                            String result = objectResponseInfo.result;
                            Gson gson = new Gson();
                            csBean = gson.fromJson(result, CarStateBean.class);
                            String strmessage = csBean.message;
                            int code = Integer.parseInt(csBean.code);
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                // A null data list becomes an empty list, so getCount and the
                                // submit loops work with zero cars. An empty list hides the list
                                // view and shows the no-data layout.
                                mData = csBean.data != null ? csBean.data : new ArrayList<CarStateBean.data>();
                                if (mData.size() > 0) {
                                    carListAdapter = new CarListAdapter();
                                    lv_carList.setAdapter(carListAdapter);
                                } else {
                                    lv_carList.setVisibility(View.GONE);
                                    layout_notData.setVisibility(View.VISIBLE);
                                }
                            } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                atDialog.myDiaLog(OfferInfo_Activity.this, strmessage);
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(OfferInfo_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout layout_carSelSubmit;

    /**
     * ViewHolder_ caches one car row's views. The plate box shows the plate and the id box carries
     * the car id as its text.
     */
    class ViewHolder_ {

        LinearLayout layout_carItem;
        CheckBox cb_carPlate;
        CheckBox cb_vehicleIds;
        TextView tv_carState;
        TextView tv_carPlate, tv_stateHide;
        ImageView iv_carSelected;

    }

    class CarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder_ holder_;
            if (convertView == null) {
                holder_ = new ViewHolder_();
                convertView = View.inflate(OfferInfo_Activity.this, R.layout.pop_car_selitem_offer, null);
                holder_.layout_carItem = (LinearLayout) convertView.findViewById(R.id.layout_carItem);
                holder_.cb_carPlate = (CheckBox) convertView.findViewById(R.id.cb_carPlate);
                holder_.cb_vehicleIds = (CheckBox) convertView.findViewById(R.id.cb_vehicleIds);
                holder_.tv_carState = (TextView) convertView.findViewById(R.id.tv_carState);
                holder_.tv_stateHide = (TextView) convertView.findViewById(R.id.tv_stateHide);
                // Boxes are registered only when a row view is first inflated. A recycled
                // convertView keeps its existing boxes, so these lists hold one entry per created
                // row view, not one per car. Reset works over whatever rows have been created;
                // submit reads car_map.
                checkBoxList.add(holder_.cb_carPlate);
                idsBoxList.add(holder_.cb_vehicleIds);
                convertView.setTag(holder_);
            } else {
                holder_ = (ViewHolder_) convertView.getTag();
            }
            holder_.cb_carPlate.setText(mData.get(position).getVehNo());
            holder_.cb_vehicleIds.setText(mData.get(position).getId());
            // The row's three statuses decide whether it can be picked. Only auth "2", vehicle "1"
            // and business "0" together enable the plate box; otherwise the box is disabled and a
            // state label is shown.
            strvehAuthStatus = mData.get(position).getVehAuthStatus();
            strvehStatus = mData.get(position).getVehStatus();
            strbisStatus = mData.get(position).getBisStatus();
            holder_.tv_stateHide.setText(strvehAuthStatus + strvehStatus + strbisStatus);

            if ("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "0".equals(strbisStatus)) {
                holder_.layout_carItem.setEnabled(true);
                holder_.cb_carPlate.setEnabled(true);
                holder_.tv_carState.setVisibility(View.GONE);
            } else {
                holder_.cb_carPlate.setEnabled(false);
                holder_.tv_carState.setVisibility(View.VISIBLE);
                // The label is overwritten in order, so the later match wins. Vehicle status "0"
                // shows 冻结 over 审核中; otherwise business "1" or "2" shows 已预订 or 运输中. A row that
                // matches none of these keeps the label text the view already had.
                if ("1".equals(strvehAuthStatus)) {
                    holder_.tv_carState.setText("审核中...");
                }
                if ("0".equals(strvehStatus)) {
                    holder_.tv_carState.setText("冻结");
                } else {
                    if ("1".equals(strbisStatus)) {
                        holder_.tv_carState.setText("已预订");
                    } else if ("2".equals(strbisStatus)) {
                        holder_.tv_carState.setText("运输中");
                    }
                }
            }

            // The listener is attached before the check state is restored below, so the restore
            // fires this row's listener with this position. If the previous listener were still
            // attached, a recycled view would update the maps for the row it showed before.
            holder_.cb_carPlate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttnView, boolean isChecked) {

                    // Checking a plate also checks the id box, records the position in both maps
                    // and highlights the row. Unchecking undoes all three.
                    if (isChecked) {
                        holder_.cb_vehicleIds.setChecked(true);
                        car_map.put(position, true);
                        car_map_id.put(position, true);
                        holder_.layout_carItem.setBackgroundResource(R.mipmap.btn_selered);
                        holder_.cb_carPlate.setTextColor(getResources().getColor(R.color.col509));
                    } else {
                        holder_.cb_vehicleIds.setChecked(false);
                        car_map.remove(position);
                        car_map_id.remove(position);
                        holder_.layout_carItem.setBackgroundResource(R.color.colf6f6);
                        holder_.cb_carPlate.setTextColor(getResources().getColor(R.color.col1b1));
                    }
                    // The count is checked after every change. For example, with infoVehNum "2", a
                    // third check shows a toast and disables submit, and unchecking one of them
                    // enables it again.
                    if (car_map.size() > Integer.parseInt(infoVehNum)) {
                        Toast.makeText(OfferInfo_Activity.this, "选择车辆数不能大于订单车辆数", Toast.LENGTH_SHORT).show();
                        layout_carSelSubmit.setEnabled(false);
                    } else {
                        layout_carSelSubmit.setEnabled(true);
                    }
                }
            });
            // The check state comes from car_map rather than from the recycled view, so a row
            // scrolled back into view shows its saved choice.
            if (car_map != null && car_map.containsKey(position)) {
                holder_.cb_carPlate.setChecked(true);
                holder_.cb_vehicleIds.setChecked(true);
            } else {
                holder_.cb_carPlate.setChecked(false);
                holder_.cb_vehicleIds.setChecked(false);
            }
            return convertView;
        }
    }

    /**
     * selCarListAdapter lists the submitted plates from cars, one row per plate. It is rebuilt on
     * each non-empty submit.
     */
    class selCarListAdapter extends BaseAdapter {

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
            final CarViewHolders carViewHolders;
            if (convertView == null) {
                carViewHolders = new CarViewHolders();
                convertView = View.inflate(OfferInfo_Activity.this, R.layout.source_offer_carlist_item_s, null);
                carViewHolders.tv_carNo = (TextView) convertView.findViewById(R.id.tv_carNo);
                carViewHolders.tv_item_offerPrice = (TextView) convertView.findViewById(R.id.tv_item_offerPrice);
                carViewHolders.tv_item_lineId = (TextView) convertView.findViewById(R.id.tv_item_lineId);
                carViewHolders.iv_offerStatus = (ImageView) convertView.findViewById(R.id.iv_offerStatus);
                convertView.setTag(carViewHolders);

            } else {
                carViewHolders = (CarViewHolders) convertView.getTag();

            }
            // Only the plate is bound; the other views in the row keep their layout defaults.
            carViewHolders.tv_carNo.setText(cars.get(position));

            return convertView;
        }
    }

    class CarViewHolders {
        CheckBox cb_checkHeadId, cb_checkSelected, cb_checkOfferPrice, cb_checkLineId, cb_checkCarId;
        TextView tv_vehicleId, tv_carNo, tv_item_offerPrice, tv_item_lineId;
        ImageView iv_offerStatus;
    }


    public void diaLogPopupwindow(String strtext) {
        View view = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        // 取消弹框
        ImageView iv_pop_close = (ImageView) view.findViewById(R.id.iv_pop_close);
        TextView tv_context = (TextView) view.findViewById(R.id.tv_pop_context);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout) view.findViewById(R.id.layout_forRZ);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        // The dialog shows the in-review block, which closes it, and hides the go-verify block.
        // Its verify button opens driver identification with isClass "check" and does not close
        // the dialog.
        layout_checkIng.setVisibility(View.VISIBLE);
        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);

        layout_toCheck.setVisibility(View.GONE);
        tv_context.setText(strtext);

        int heigh = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, width * 65 / 100, heigh * 20 / 100);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        //设置可以获得焦点
        window.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(OfferInfo_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OfferInfo_Activity.this, IDent_Driver_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isClass", "check");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * inCancelCount is the number returned by the cancel-count service. bolCountLoaded marks it as
     * valid, and bolPendingClick records an edit tap made before then.
     */
    private int inCancelCount;
    private boolean bolCountLoaded, bolPendingClick;   //撤单次数是否已取到 / 等待撤单次数的点击

    public void checkCancelServer() {
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/getMySelfOrderCancelCount.do";
        JSONObject jsonobject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The body is an empty JSON object "{}"; only the session header goes with it.
            params.setBodyEntity(new StringEntity(jsonobject.toString(), "UTF-8"));
            Log.i("wei数据", "post" + jsonobject.toString());
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "-------------------" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                            Log.i("json数据", "__" + objectResponseInfo.result);
                            String result = objectResponseInfo.result;
                            try {
                                // A body that is not JSON, lacks code, message or data, or has
                                // data that is not a number is dropped silently by the empty
                                // catch, and both flags keep their values.
                                JSONObject jsonObject = new JSONObject(objectResponseInfo.result);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                String data = jsonObject.getString("data");
                                if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                    // data is read as a string and parsed to an int. Once it is
                                    // stored, performClick re-enters the edit listener, which now
                                    // takes the loaded branch.
                                    inCancelCount = Integer.parseInt(data);
                                    bolCountLoaded = true;
                                    if (bolPendingClick) {
                                        bolPendingClick = false;
                                        btn_editOffer.performClick();
                                    }
                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    // For the error, login and negative codes the count stays
                                    // unloaded, so the next edit tap sends this request again.
                                    Toast.makeText(OfferInfo_Activity.this, ""+message, Toast.LENGTH_SHORT).show();
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(OfferInfo_Activity.this, message);
                                } else if (code < 0) {
                                    atDialog.myDiaLog(OfferInfo_Activity.this, message);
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
                            Toast.makeText(OfferInfo_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelOrderPopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        // 取消弹框
        ImageView iv_pop_close = (ImageView) view.findViewById(R.id.iv_pop_close);
        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        // The dialog shows 下单失败 with its extra info line, and the in-review block serves as its
        // close button.
        tv_pop_context.setText("下单失败");
        TextView tv_pop_contextInfo = (TextView) view.findViewById(R.id.tv_pop_contextInfo);
        tv_pop_contextInfo.setVisibility(View.VISIBLE);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);
        layout_checkIng.setVisibility(View.VISIBLE);
        layout_toCheck.setVisibility(View.GONE);

        int heigh = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 65% of the display, and the height is the fixed
        // Constant.POP_HEIGHT_TWOLINE.
        window = new PopupWindow(view, width * 65 / 100, Constant.POP_HEIGHT_TWOLINE);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        //设置可以获得焦点
        window.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(OfferInfo_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 修改报价
     */
    private void updateOfferData(String updateHeadPrice) {
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/updateOffer.do";
        final JSONObject jsonObject = new JSONObject();
        try {
            // The update sends the detail's headId, the new price and the detail's vehicle count,
            // all as strings.
            jsonObject.put("headId", strHeadId);
            jsonObject.put("offerPrice", updateHeadPrice);
            jsonObject.put("vehNum", strVehNum);

            RequestParams params = new RequestParams();

            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.i("wei", "修改报价提交数据："+jsonObject.toString());
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                            super.onStart();
                            Log.i("wei", "------------------" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                            Log.i("json数据", objectResponseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(objectResponseInfo.result);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                // On success the detail is reloaded after 1000 ms in the same
                                // mode. This refreshes the shown price and resets the picture list
                                // from the new response.
                                if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                    Toast.makeText(OfferInfo_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 修改后重新加载报价详情
                                            getDataForService(infoORedit);
                                        }
                                    }, 1000);
                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    // On the error code the server's message is shown. Other codes
                                    // that are not success show nothing.
                                    Toast.makeText(OfferInfo_Activity.this, "" + message, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 200);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(OfferInfo_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder_item_pop {
        TextView tv_pop_item_carNo, tv_pop_item_Price;
    }

    /**
     * Binds each row of pOfferListData to its price and car number, reusing the row view through
     * ViewHolder_item_pop.
     */
    class OfferListAdapter_item_pop extends BaseAdapter {
        @Override
        public int getCount() {
            return pOfferListData.size();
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
            ViewHolder_item_pop holder_;
            if (convertView == null) {
                holder_ = new ViewHolder_item_pop();
                convertView = View.inflate(OfferInfo_Activity.this, R.layout.pop_offer_edit_item, null);
                holder_.tv_pop_item_carNo = (TextView) convertView.findViewById(R.id.tv_pop_item_carNo);
                holder_.tv_pop_item_Price = (TextView) convertView.findViewById(R.id.tv_pop_item_Price);
                convertView.setTag(holder_);

            } else {
                holder_ = (ViewHolder_item_pop) convertView.getTag();
            }
            holder_.tv_pop_item_Price.setText(pOfferListData.get(position).getOfferPrice());
            holder_.tv_pop_item_carNo.setText(pOfferListData.get(position).getCarNo());
            return convertView;
        }
    }

    /**
     * pOfferListData feeds OfferListAdapter_item_pop. The five CheckBox lists are the ones the
     * select-all box checks and unchecks. The pop string lists are not read anywhere in this
     * class.
     */
    private List<EditOfferListBean.lines> pOfferListData = new ArrayList<>();
    private List<CheckBox> carNoList = new ArrayList<>();
    private List<CheckBox> lineIdList = new ArrayList<>();
    private List<CheckBox> headIdList = new ArrayList<>();
    private List<CheckBox> carIdList = new ArrayList<>();
    private List<CheckBox> offerPriceList = new ArrayList<>();
    private List<String> popCarNoList = new ArrayList<>();
    private List<String> popLineIdList = new ArrayList<>();
    private List<String> popHeadIdList = new ArrayList<>();
    private List<String> popCarIDList = new ArrayList<>();
    private List<String> popOfferPriceList = new ArrayList<>();


    public void popToastPopupwindow(String slTitle) {
        View view = getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);
        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        tv_pop_context.setText(slTitle);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);
        int heightPix = getWindowManager().getDefaultDisplay().getHeight();
        int widthPix = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view,
                widthPix * 75 / 100, heightPix * 2 / 10);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        //设置可以获得焦点
        window.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(OfferInfo_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog and then finishes the activity, which discards the
                // edit without sending anything.
                window.dismiss();
                finish();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * The inner listener restores full window alpha when a popup closes, undoing the 0.4 set when
     * the popup opened.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 在dismiss中恢复透明度
            backgroundAlpha(OfferInfo_Activity.this, 1f);
        }
    }

    @Override
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // The alpha applies to the whole activity window: 0.4 dims it behind a popup and 1
        // restores it. FLAG_DIM_BEHIND is added on every call, including the restore.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 根据ListView的条目来重新设置ListVie的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the list keeps its current height.
        if (listAdapter == null) {
            return;
        }

        // Each row is built by the adapter with no recycled view and measured with an unspecified
        // size, since a spec of 0 means UNSPECIFIED. The row heights are summed, and one divider
        // is added between each pair of rows. For example, 3 rows of 120 px with a 2 px divider
        // give 360 + 2 × 2 = 364.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
