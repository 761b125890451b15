package com.symetor.xuheng.logistics.activity.activity.order_activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.tools.ToastDialog_Tools;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * window holds whichever confirm or notice popup was opened last, and each opener overwrites
     * it. forceWindow holds the force-cancel popup, which can sit on top of it.
     */
    private PopupWindow window;
    private PopupWindow forceWindow;

    // 订单详情数据
    private List<OrderInfoBean_s.data.lines> mDataList = new ArrayList<OrderInfoBean_s.data.lines>();

    /**
     * sessionid goes out as a header on every request below. The coordinates go into the body as
     * lng and lat.
     */
    private String strLongitude, strLatitude, sessionid;


    // 弹窗关闭时恢复背景透明度
    class poponForceDismissListener implements PopupWindow.OnDismissListener { // poponDismiss监听器=弹出关闭监听器
        /**
         * Pairs with the 0.4 dim applied before a popup is shown. Every popup here that dims the
         * screen sets one of these listeners.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(OrderInfoActivity.this, 1f); // 弹窗关闭时恢复背景透明度

        }
    }

    // 弹窗关闭时恢复背景透明度
    class poponDismissListener implements PopupWindow.OnDismissListener { // poponDismiss监听器=弹出关闭监听器
        @Override
        public void onDismiss() {
            backgroundAlpha(OrderInfoActivity.this, 1f); // 弹窗关闭时恢复背景透明度

        }
    }

    /* 强制取消 dialog的弹出 */
    public void forceCanlenPopupwindow(final String strGoodsId, final String strOrderType, int remainingCount) {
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

        // With no chances left, the right (confirm) button is hidden. The only way out is then the
        // left button, relabelled "我知道了", which just closes the popup.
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

        // Only order type "1" with chances left shows the deposit-deduction line, so it needs the
        // two-line height. With no chances left, type "1" drops that line and uses the one-line
        // height.
        if ("1".equals(strOrderType)) {

            if (remainingCount > 0) {
                mTextTwo.setVisibility(View.VISIBLE);
                mTextTwo.setText("扣除当前保障金");
                // The width is 80% of the screen, for example 1080 px → 864 px. The height comes
                // from the fixed Constant values.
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

        // Dimming the background to 0.4 relies on the dismiss listener set next to bring it back
        // to 1. Every way of closing goes through dismiss(), so the screen does not stay dim.
        backgroundAlpha(this, 0.4f);
        // 设置监听popw关闭时触发            
        forceWindow.setOnDismissListener(new poponForceDismissListener());

        // This replaces the plain color background set above, and only the last background set is
        // kept.
        forceWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 关闭
        mTextClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // window may still hold an earlier popup opened beneath this one, so both are
                // closed together.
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
        // The millisecond timestamp in the query makes each request URL distinct.
        String strTime = "?timstrap=" + String.valueOf(System.currentTimeMillis());

        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/getMySelfOrderCancelCount.do" + strTime;

        // The body is always the empty object "{}", so the count is looked up through the
        // sessionid header alone.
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
                        // data is read as a string and parsed at the call below. A non-numeric
                        // value throws NumberFormatException into the catch, and no popup is
                        // shown.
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
                // The reload starts before the popup closes. Its result comes back through the
                // request callback, after dismiss() has run.
                getDataForService();

                window.dismiss();
            }


        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 删除或取消订单的弹窗
    public void delOrderPopupwindow(final String strGoodsId, final String strIsR) {

        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView mTextClose = null, mTextOne = null, mTextTwo = null;
        mTextClose = view.findViewById(R.id.tv_pop_close);

        mTextOne = view.findViewById(R.id.tv_textOne);
        mTextTwo = view.findViewById(R.id.tv_textTwo);

        // "2" and every other value not handled here fall through to the delete text, so they
        // share that wording.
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
                // strIsR maps to the request as follows. "0" cancels the batch, "2" deletes by
                // line id ("3"), and "88" goes to cancelOrderStatusServer with "2". Any other
                // value deletes the whole batch by head id ("5").
                if ("0".equals(strIsR)) { // 取消订单
                    cancelOrderServer(strGoodsId, "0");
                } else if ("2".equals(strIsR)) { // 删除  子订单
                    cancelOrderServer(strGoodsId, "3");
                } else if ("88".equals(strIsR)) { // 拒绝货主取消订单
                    cancelOrderStatusServer(strGoodsId, "2");
                } else { // 批次单业务 取消


                    cancelOrderServer(strGoodsId, "5");
                }


                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    // 完成订单的弹窗
    private void finOrderPopupwindow(final String strGoodsId) {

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
        // isRn selects both the endpoint and the id field. "3" and "5" both use delBatchOrder, but
        // "3" posts line ids while "5" posts the batch head id.
        HttpUtils http = new HttpUtils();
        Log.i("wei", isRn + "ordDetailId:" + strGoodsId);
        String url = "";
        if ("0".equals(isRn))
            url = HttpUrls.ssServerIP + "order/batchCancelOrder.do";
        // "0" is tested by its own if, so the else-if chain that follows finds no match for it and
        // keeps the batchCancelOrder URL. Only "0" to "5" get a URL; any other value leaves url
        // empty.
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
            // The body shape depends on isRn. "1", "2" and "3" send a one-element orderLineIds
            // array, "0" and "5" send ordHeadId, and "4" sends ordDetailId. For example, isRn "2"
            // with id "123" gives {"orderLineIds":["123"],"lng":…,"lat":…,"timestamp":…}.
            if ("1".equals(isRn) || "2".equals(isRn) || "3".equals(isRn)) { // 按订单行id的集合提交
                lineIds.put(strGoodsId);
                jsonObject.put("orderLineIds", lineIds);
            } else if ("0".equals(isRn) || "5".equals(isRn)) { // 取消批次单  剔除批次单
                jsonObject.put("ordHeadId", strGoodsId);
            } else {
                jsonObject.put("ordDetailId", strGoodsId);
            }
            // In org.json, put() with a null value removes the key, so a missing coordinate leaves
            // lng or lat out of the body.
            jsonObject.put("lng", strLongitude);
            jsonObject.put("lat", strLatitude);
            // Milliseconds since the epoch, sent in the body instead of in the URL.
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
                    // A body that is not JSON or lacks code or message throws here. Handling then
                    // ends silently, with no toast and no refresh.
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) { // 后台请求成功
                            // window may still be null here when the request was started without
                            // one of this class's popups. It is closed before any navigation or
                            // reload.
                            if (window != null) {
                                window.dismiss();
                            }
                            // 剔除页面和  取消批次单业务 的 处理
                            if ("3".equals(isRn)) {
                                // If the deleted line was the only one shown, the detail page
                                // would be left empty, so the app goes to the main screen with
                                // pageIndex 2. With two or more lines it reloads this page
                                // instead.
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
                                // Removing the batch (isRn "5") always leaves this page, whatever
                                // mDataList holds.
                                Intent intent = new Intent(OrderInfoActivity.this, MainFragment.class);
                                Bundle b = new Bundle();
                                b.putInt("pageIndex", 2);
                                intent.putExtras(b);
                                startActivity(intent);

                            } else {
                                getDataForService();
                            }


                        } else if (code == Constant.INT_SERVER_CODE_DEPOSIT) {// 保证金
                            // A deposit code opens the deposit notice, and the order data is not
                            // reloaded.
                            publishSuccessPopupwindow("clean_deposit");
                        } else if (code == 102) {
                            myPriverPopupwindow("" + message);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) { // 错误
                            Toast.makeText(OrderInfoActivity.this, "操作失败:" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == 501) {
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


}
