package com.symetor.xuheng.logistics.activity.activity.order_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.MbrUserInfoBean;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    private OrderInfoBean_s.data orderBeanData;
    private String sessionid;
    private TextView tv_totalScore;
    private TextView tv_photoIndex;
    ViewPager viewPager;
    /**
     * Every popup here is stored in this one field, and the click handlers read it when clicked,
     * so each handler closes whichever popup the field holds at that moment.
     */
    private PopupWindow window;
    private MyPageAdapter myPageAdapter = new MyPageAdapter();

    private void getShipperForService(String mbrId) {
        HttpUtils httpUtils = new HttpUtils();
        // The current time in milliseconds makes every request URL distinct, so a response cached
        // for an earlier URL is not reused.
        String strUrl = HttpUrls.ssServerIP + "evaluation/getBeEvaluaTedByMrbId.do" + "?timstrap=" + System.currentTimeMillis();
        //封装post请求参数
        JSONObject postJson = new JSONObject();
        try {
            postJson.put("mbrId", mbrId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The body is JSON encoded as UTF-8, matching the explicit Content-Type header above.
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
                    String strMsg = MbrUserInfoBean.message;
                    // The code field arrives as a string and must parse as an integer. Only the
                    // success code updates the score; other codes are ignored.
                    int intCode = Integer.parseInt(MbrUserInfoBean.code);
                    if (intCode == Constant.INT_SERVER_CODE_SUCCESS) {
                        // The score string is shown as a double, so "5" displays as 评分：5.0分 and
                        // "4.5" as 评分：4.5分.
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
                    // A body without a numeric "code" or without "message" throws inside this try;
                    // it is only logged and the user sees nothing.
                    try {
                        JSONObject jso = new JSONObject(jsonResult.result);
                        int intCode = jso.getInt("code");
                        String strMessage = jso.getString("message");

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
        if ("success".equals(status)) {
            // Multiplying before dividing keeps precision: a 1079 px wide display gives 1079 * 75
            // / 100 = 809, while 1079 / 100 * 75 would give 750.
            window = new PopupWindow(popupView, width * 75 / 100, Constant.POP_HEIGHT_TWOLINE);
        } else {
            window = new PopupWindow(popupView, width * 75 / 100, Constant.POP_HEIGHT_PHOTO);
        }
        //设置整个popupwindow的样式
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#F8F8F8"))));
        // Not focusable and not outside-touchable, so Back or a tap outside won't close this
        // popup. Only its own buttons close it, and only then is the dimming undone.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        // Dims the activity behind the popup; the dismiss listener set next resets it to 1.
        backgroundAlpha(this, 0.4f);
        // This resolves to the poponDismissListener declared in this class, which hides the
        // inherited one of the same name.
        window.setOnDismissListener(new poponDismissListener());

        // This replaces the ColorDrawable set a few lines above; the later call is the one that
        // takes effect.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forQX.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        layout_forRZ.setOnClickListener(new View.OnClickListener() {//确认 或者充值
            @Override
            public void onClick(View v) {
                // The status is captured from the method argument. Only "success" and
                // "error_deposit" act on this button; for any other status a click here does
                // nothing.
                if ("success".equals(status)) {
                    //告知后台同意接单
                    window.dismiss();
                    // orderBeanData must already be loaded when the confirm button is tapped.
                    meetOrderServer(orderBeanData.getHeadId());
                } else if ("error_deposit".equals(status)) {
                    //押金不足跳转充值
                    Intent intent = new Intent(OrderInfoActivity.this, RechargeCardActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("cardNoHX", "");
                    bundle.putString("cardIdHX", "");
                    bundle.putString("cardImage", "");
                    bundle.putString("cardName", "");
                    // Only jumpType tells RechargeCardActivity that this is a deposit top-up; the
                    // card extras are still sent as keys.
                    bundle.putString("jumpType", "deposit");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    window.dismiss();
                }

            }
        });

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
        Log.i("wei", "id:" + strGoodsId);
        View popupView = null;
        popupView = getLayoutInflater().inflate(R.layout.pop_dialog, null);

        TextView tv_close = (TextView) popupView.findViewById(R.id.tv_pop_close);//关闭
        TextView tv_textTwo = (TextView) popupView.findViewById(R.id.tv_textTwo);
        // The text is set while the view is hidden, so it shows only if something makes the view
        // visible.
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
        // Same integer scaling at 80%: a 1080 px display gives 864 px.
        window = new PopupWindow(popupView, width * 80 / 100, Constant.POP_HEIGHT_ONELINE);
        //设置整个popupwindow的样式
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#F8F8F8"))));
        // Focusable and outside-touchable, so Back or a tap outside closes it. The dismiss
        // listener still runs and restores the background.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());

        // Overrides the plain ColorDrawable set above, as in the result popup.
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
                // "1" is the apply-for-cancellation type passed to cancelOrderServer.
                cancelOrderServer(strGoodsId, "1");
                window.dismiss();
            }
        });

        // Unlike the other buttons, this one leaves the popup open; it only starts the cancel
        // check.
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
        Log.i("wei", "ordDetailId:" + strGoodsId);
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = "";
        // Only "1" (agree) and "2" (refuse) pick a server endpoint for the URL.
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
                            JSONObject jso = new JSONObject(jsonResult.result);
                            int intCode = jso.getInt("code");
                            String strMessage = jso.getString("message");

                            if (intCode == Constant.INT_SERVER_CODE_SUCCESS) {
                                // Any type other than "1" reports a refusal here, because the else
                                // branch has no check of its own.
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
     * A null argument throws when unboxed. intValue keeps only the low 32 bits of the long.
     * Example: 3725 gives "1：2：5", with no zero padding and full-width colons. Hours are not
     * wrapped at 24, so 90000 gives "25：0：0".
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

    private void popCheckImage() {

        View popupView = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        //获取window的宽度和高度
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        tv_photoIndex = (TextView) popupView.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) popupView.findViewById(R.id.img_viewpager);
        // The same adapter instance is reused each time the image popup opens.
        viewPager.setAdapter(myPageAdapter);

        // Full-screen popup sized to the display's width and height.
        window = new PopupWindow(popupView, width, height);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable((Color.parseColor("#F8F8F8"))));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        // The qualified name picks BaseActivity's listener on purpose; the unqualified name used
        // by the other popups resolves to this class's own listener.
        window.setOnDismissListener(new BaseActivity.poponDismissListener());

        //更新popupWindow的状态
        window.update();
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

        /**
         * Undoes the 0.4 dimming applied before each popup is shown, putting the activity back at
         * full opacity when the popup closes.
         */
        class poponDismissListener implements PopupWindow.OnDismissListener {
            @Override
            public void onDismiss() {
                backgroundAlpha(OrderInfoActivity.this, 1f);
            }
        }
}
