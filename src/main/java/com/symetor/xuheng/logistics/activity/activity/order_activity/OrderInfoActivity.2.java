package com.symetor.xuheng.logistics.activity.activity.order_activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.map.MapNaviActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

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
    private ListView lv_boxInfo;
    private TextView tv_info_goodsSrcType, tv_info_srcProvince, tv_info_srcAddress;
    private TextView tv_info_destProvince, tv_info_destAddress;
    private TextView tv_info_loadDate, tv_info_vehNum, tv_info_remark;
    private TextView tv_vehicleNo, tv_transType, tv_status, tv_boxValue, tv_goodsName_w, tv_info_OfferType, tv_price,
            tv_driverName, tv_shipperPhone, tv_scenePhone, tv_createTime, tv_totalOrdId, tv_goodsId, tv_safeAmount, tv_isInvoice;
    private TextView tv_NaviLocation_s, tv_NaviLocation_e, tv_Remarks, tv_prePayPrice, tv_prePayPrice_s, tv_orderInfoTradeNo, tv_orderInfoPayTime;
    private TextView tv_checkException;
    Button btn_refuseCancel, btn_forceCancel, btn_agreeCancel, btn_SubmitOrder, btn_inputCabinet, btn_Exception, btn_BatchCancel,
            btn_Pjia, btn_QFinsh, btn_setOrder, btn_updateBox, btn_delete;
    Button btn_abnormal;
    private LinearLayout layout_orTime, layout_shipperPhone, layout_scene, layout_remarks;
    private RelativeLayout layout_orderPage, layout_prePayPrice, layout_prePayPrice_s, layout_orderInfoStatus, layout_bottomLayout;
    private ImageView iv_infoStatus_image, iv_goods_pit, iv_IsInvoice, iv_isBox, iv_mbrPhoto, iv_address_line, iv_address_line_s, iv_address_line_e;
    ImageView[] mImageViews;
    /**
     * goodsId is sent as "lineId" in Dispatch mode and as "headId" otherwise. It is also shown as
     * the order number.
     */
    private String sessionid, goodsId;
    private OrderInfoBean_s.data orderBeanData;
    private OrderInfoBean_s orderInfoBean;
    /**
     * Starts empty. It is replaced by the server's lines only for statuses other than "0" and "1",
     * so for those two it keeps whatever an earlier load left in it.
     */
    private List<OrderInfoBean_s.data.lines> mDataList = new ArrayList<>();
    /**
     * 存放限制箱的集合
     */
    private Map<String, String> limitBoxTypeMap = new HashMap<>();
    private int inCount = 0;//可取消的条目数
    /**
     * Each load that carries a goods picture appends it again. mImageViews is then sized to the
     * whole list.
     */
    private List<String> mImgs = new ArrayList<>();
    /**
     * strIsW picks the mode. "Dispatch" selects the schedule endpoint. An empty string turns on
     * limitBoxType parsing. Null does neither.
     */
    private String strScenePhone, strShipperPhone, strIsW;

    /**
     * Fetches the order detail and redraws the whole page from the response. It runs again on its
     * own from the pay-countdown timer, so every step below has to tolerate being repeated on an
     * already filled screen.
     */
    @SuppressWarnings("deprecation")
    private void getDataForService() {
        // Reset on every load, because the count is rebuilt from the lines of this response only.
        inCount = 0;
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        // The current time in milliseconds is appended as a query parameter, so two requests get
        // the same URL only if they fall in the same millisecond.
        String randomUrl = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url;
        // Dispatch mode uses a different endpoint and a different id key. The two checks here and
        // below must stay in step.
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
            requestParams.addHeader("sessionid", sessionid);
            // The body is a raw JSON string rather than form fields, so the JSON content type goes
            // with it.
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
                        JSONObject jsonObject1 = new JSONObject(responseInfo.result);
                        String json = responseInfo.result;
                        Gson gson = new Gson();
                        // The server sends code as a string, so it is parsed to an int before
                        // being compared with the constants.
                        int code = Integer.parseInt(jsonObject1.getString("code"));
                        Log.i("wei__", "---------------------------" + code);
                        // This does not return. The same code is still matched against the
                        // branches below.
                        if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(OrderInfoActivity.this, "服务器请求错误!");
                        }
                        String message = jsonObject1.getString("message");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            orderInfoBean = gson.fromJson(json, OrderInfoBean_s.class);
                            // Only runs when strIsW is exactly the empty string, not when it is
                            // null. Each array element contributes just its first key. The map is
                            // not cleared first, so keys from an earlier load stay unless the same
                            // key comes back.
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
                            // The page is made visible only on a success code. The error branch
                            // hides it again.
                            layout_orderPage.setVisibility(View.VISIBLE);
                            orderBeanData = orderInfoBean.data;
                            getShipperForService(orderBeanData.getShipperMbrId());
                            if (orderBeanData.getGoodsPic() != null && !"".equals(orderBeanData.getGoodsPic())) {
                                iv_goods_pit.setVisibility(View.VISIBLE);
                                mImgs.add(orderBeanData.getGoodsPic());
                                mImageViews = new ImageView[mImgs.size()];
                            } else {
                                iv_goods_pit.setVisibility(View.GONE);
                            }
                            if (orderBeanData.getGoodsOwnerPic() != null) {
                                EtrapalApplication.imageLoader.displayImage(orderBeanData.getGoodsOwnerPic(), iv_mbrPhoto, HttpUrls.optionY);
                            }
                            if ("1".equals(orderBeanData.getIsInvoice())) {
                                iv_IsInvoice.setVisibility(View.GONE);
                            } else {
                                iv_IsInvoice.setVisibility(View.VISIBLE);
                            }
                            if ("1".equals(orderBeanData.getHasBox())) {
                                iv_isBox.setVisibility(View.VISIBLE);
                            } else {
                                iv_isBox.setVisibility(View.GONE);
                            }
                            tv_info_goodsSrcType.setText("/回货");
                            String routeType = orderBeanData.getStatus();
                            // Statuses "0" and "1" show neither the box list nor the street
                            // addresses. Every other status shows the list with the server's
                            // lines.
                            if ("0".equals(routeType) || "1".equals(routeType)) {
                                lv_boxInfo.setVisibility(View.GONE);
                            } else {
                                lv_boxInfo.setVisibility(View.VISIBLE);
                                // From here on mDataList is the server's list. The cancellable
                                // count below depends on it.
                                mDataList = orderBeanData.lines;
                                CarInfoAdapter carInfoAdapter = new CarInfoAdapter();
                                lv_boxInfo.setAdapter(carInfoAdapter);
                                atDialog.setListViewHeightBasedOnChildren(lv_boxInfo);
                            }

                            if ("0".equals(routeType) || "1".equals(routeType)) {
                                tv_info_srcAddress.setVisibility(View.GONE);
                                tv_info_destAddress.setVisibility(View.GONE);
                            } else {
                                if (!"".equals(orderBeanData.getSrcAddress())) {
                                    tv_info_srcAddress.setVisibility(View.VISIBLE);
                                    tv_info_destAddress.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams params = iv_address_line.getLayoutParams();
                                    // The connector line grows with the address text, and the
                                    // heights are raw pixels. For example, a 25-character address
                                    // gets 192 and a 15-character one gets 142. Setting the params
                                    // again is what applies the new height.
                                    if (orderBeanData.getSrcAddress().length() > 20) {
                                        params.height = 192;
                                    } else {
                                        params.height = 142;
                                    }
                                    iv_address_line.setLayoutParams(params);
                                }
                            }
                            String rem = orderBeanData.getGoodsRemarks();
                            if ("".equals(rem) || rem == null) {
                                layout_remarks.setVisibility(View.GONE);
                            } else {
                                layout_remarks.setVisibility(View.VISIBLE);
                                tv_Remarks.setText(rem);
                            }

                            // Cancellable lines are those with status "2" or "21", and they are
                            // counted only when there are at least two lines. For example, lines
                            // with statuses 2, 21 and 3 give a count of 2.
                            if (mDataList != null && mDataList.size() > 1) {
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if ("2".equals(mDataList.get(i).getStatus()) || "21".equals(mDataList.get(i).getStatus())) {
                                        inCount = inCount + 1;
                                    }
                                }
                                Log.i("wei", "1可取消数量" + inCount);
                            }

                            // Each status gets its own independent if, and only the matching block
                            // runs. Any button a block does not mention keeps the visibility it
                            // had from the layout or from an earlier load of this screen.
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
                            // The else branch shows the scene-phone row for every status except
                            // "0". The phone checks further down still override it.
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
                            // Status "1" splits on waitPayStatus. "1" hides the bottom bar, "2"
                            // starts the pay countdown, and any other value changes only the
                            // shared buttons below.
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
                                    String nowTime = orderBeanData.getPayOverTime();
                                    try {
                                        // payOverTime must match this exact pattern. A parse
                                        // failure is only logged, and the submit buttons below are
                                        // still shown.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                                        Date myDate = format.parse(nowTime);
                                        int endTime = (int) myDate.getTime();
                                        int nowTimes = (int) System.currentTimeMillis();
                                        int stringTime = endTime - nowTimes;
                                        // A positive remainder schedules a full reload after that
                                        // many milliseconds. Otherwise the order is cancelled
                                        // through cancelOrderServer with "0", and the countdown
                                        // row is hidden.
                                        if (stringTime > 0) {
                                            layout_orTime.setVisibility(View.VISIBLE);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getDataForService();
                                                }
                                            }, stringTime);
                                        } else {
                                            layout_orTime.setVisibility(View.GONE);
                                            cancelOrderServer(orderBeanData.getHeadId(), "0");
                                        }
                                    } catch (Exception e) {
                                        Log.i("wei", "" + e);
                                    }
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
                            // Status "2" first hides everything, including the bottom bar. The
                            // cancel flags below then re-enable single buttons.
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

                                // A driver cancel request with no shipper response at all shows
                                // only the force-cancel button.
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
                                // This check is evaluated after the driver-side check and can
                                // overwrite its text and buttons. For example, a driver status of
                                // "1" and a shipper status of "1" skips both branches above,
                                // matches here, and shows "货主申请取消" with the agree and refuse
                                // buttons.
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

                            // This must stay after the status blocks. A count of two or more
                            // forces the bottom bar visible even where a status block has just
                            // hidden it.
                            Log.i("wei", "2可取消数量" + inCount);
                            if (inCount > 1) {
                                layout_bottomLayout.setVisibility(View.VISIBLE);
                                btn_BatchCancel.setVisibility(View.VISIBLE);
                            } else {
                                btn_BatchCancel.setVisibility(View.GONE);
                            }

                            // These two branches are superseded by the phone checks below, which
                            // set the scene row's final visibility. A null phone hides it in both
                            // places.
                            if (!"0".equals(routeType) && orderBeanData.getScenePhone() != null) {
                                layout_scene.setVisibility(View.VISIBLE);
                            } else if (!"0".equals(routeType) && orderBeanData.getScenePhone() == null) {
                                layout_scene.setVisibility(View.GONE);
                            }

                            strShipperPhone = orderBeanData.getShipperPhone();
                            strScenePhone = orderBeanData.getScenePhone();
                            // An empty or null shipper phone hides its row, so the row never shows
                            // a blank number.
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
                            // vehNum must be an integer string. It feeds both the label and the
                            // prepay total below.
                            int num = Integer.parseInt(orderBeanData.getVehNum());
                            tv_info_vehNum.setText(num + "辆");

                            // Only the exact text "0.00" counts as no prepayment. A value such as
                            // "0" would still show the rows.
                            if (!"".equals(orderBeanData.getPrePayPrice()) && orderBeanData.getPrePayPrice() != null
                                    && !"0.00".equals(orderBeanData.getPrePayPrice())) {
                                layout_prePayPrice.setVisibility(View.VISIBLE);
                                layout_prePayPrice_s.setVisibility(View.VISIBLE);
                                double xx = Double.parseDouble(orderBeanData.getPrePayPrice());

                                // The total is the per-vehicle prepayment times the vehicle count,
                                // joined as a plain double with no formatting. For example, 3
                                // vehicles at "150.00" shows "¥450.0", and the per-vehicle field
                                // shows "¥150.0".
                                tv_prePayPrice.setText("¥" + num * xx);//预付款
                                tv_prePayPrice_s.setText("¥" + xx);
                            } else {
                                layout_prePayPrice.setVisibility(View.GONE);
                                layout_prePayPrice_s.setVisibility(View.GONE);
                            }

                            String str = orderBeanData.getCarType();
                            // Empty, null and "0" all mean no restriction. Codes other than "1" to
                            // "3" leave the text from an earlier load unchanged.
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

                            String goodsName = orderBeanData.getGoodsName();
                            String weight = orderBeanData.getWeight();

                            if ("".equals(goodsName) || goodsName == null) {
                                goodsName = "";
                            }
                            // A weight of "0.00", null, the literal text "null" or an empty string
                            // drops the tonnage. For example, "12.5" becomes "12.5吨", and a
                            // missing name then yields "/12.5吨".
                            if ("0.00".equals(weight) || weight == null || "null".equals(weight) || "".equals(weight)) {
                                weight = "";
                            } else {
                                weight += "吨";
                            }
                            tv_goodsName_w.setText(goodsName + "/" + weight);

                            // Only "0" is treated as a fixed price. Anything else, including null,
                            // is shown as negotiable.
                            if ("0".equals(orderBeanData.getOfferType())) {
                                tv_info_OfferType.setText("一口价");
                            } else {
                                tv_info_OfferType.setText("议价");
                            }
                            tv_vehicleNo.setText(orderBeanData.getCarNo());
                            String freight = orderBeanData.getFreight();
                            tv_price.setText("¥" + freight);

                            tv_info_srcProvince.setText(orderBeanData.getSrcProvince() + " " + orderBeanData.getSrcCity() + " " + orderBeanData.getSrcCounty());
                            tv_info_srcAddress.setText(orderBeanData.getSrcAddress());
                            tv_info_destProvince.setText(orderBeanData.getDestProvince() + " " + orderBeanData.getDestCity() + " " + orderBeanData.getDestCounty());
                            tv_info_destAddress.setText(orderBeanData.getDestAddress());
                            String timestart = orderBeanData.getLoadDateStart();
                            // Only the start date is checked for null. A missing end date prints
                            // as "null" after "至".
                            if (timestart == null) {
                                tv_info_loadDate.setText("无");
                            } else {
                                tv_info_loadDate.setText(orderBeanData.getLoadDateStart() + " 至 " + orderBeanData.getLoadDateEnd());
                            }

                            // An empty or null total falls back to the fixed text "¥200.00".
                            if (!"".equals(orderBeanData.getTotalFreight()) && orderBeanData.getTotalFreight() != null) {
                                tv_safeAmount.setText("¥" + orderBeanData.getTotalFreight());
                            } else {
                                tv_safeAmount.setText("¥200.00");
                            }

                            // The invoice text keys on "2", while the invoice icon above keys on
                            // "1". A value of "0" shows "不开发票" and also shows the icon.
                            if ("2".equals(orderBeanData.getIsInvoice())) {
                                tv_isInvoice.setText("需开发票");
                            } else {
                                tv_isInvoice.setText("不开发票");
                            }

                            String name = orderBeanData.getShipperName();
                            // Only the first character of the shipper name is shown, and the rest
                            // is masked with "**". This requires a name at least one character
                            // long.
                            String name1 = name.substring(0, 1);
                            tv_driverName.setText(name1 + "**");
                            // The server may send the literal text "null", so it is treated the
                            // same as a real null.
                            if (orderBeanData.getCommentCount() == null || "null".equals(orderBeanData.getCommentCount())) {
                                tv_info_remark.setText("好评率：无");
                            } else {
                                tv_info_remark.setText("好评率：" + orderBeanData.getCommentCount());
                            }

                            tv_totalOrdId.setText(orderBeanData.getLineId());
                            tv_goodsId.setText("订单号：" + goodsId);
                            tv_createTime.setText("创建时间：" + orderBeanData.getCreateTime());

                            // This hides the row when there is no pay time. No branch here makes
                            // it visible again on a later load.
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

                            // Only the latitude is checked. A present latitude with a missing
                            // longitude still keeps the navigation entry.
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

                            // The listeners read orderBeanData at click time, so they always use
                            // the most recently loaded order.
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
                            tv_NaviLocation_e.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(OrderInfoActivity.this, MapNaviActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The destination is passed under the same "src" and "rise"
                                    // keys as the origin. This lets the map screen read one set of
                                    // keys for either end.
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
                            Toast.makeText(OrderInfoActivity.this, "" + message, Toast.LENGTH_LONG).show();
                            layout_orderPage.setVisibility(View.GONE);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//返回登录dialog界面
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

        // This is scheduled right after sending, not in the callback. The progress dialog closes
        // after two seconds whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != pd && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 2 * 1000);
    }
}
