package com.symetor.xuheng.logistics.activity.activity.order_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.tools.ToastDialog_Tools;
import com.symetor.xuheng.logistics.activity.utils.SerializableMap;
import com.symetor.xuheng.logistics.activity.utils.TounChImageView;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.TimeTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    private List<OrderInfoBean_s.data.lines> mDataList = new ArrayList<>();

    /**
     * Image URLs shown in the full-screen pager, indexed the same way as mImageViews.
     */
    private List<String> mImgs = new ArrayList<>();
    private TextView tv_photoIndex;
    ImageView[] mImageViews;
    /**
     * Index of the tapped image, or -1 when no override is pending.
     */
    private int myPositon;
    private PopupWindow window;

    private String sessionid;

    /**
     * 装车进仓服务器获取
     */
    public void checkStatusServer(final String ordLineId, final String strVehNo, final String strVehSizeType, final String strBoxTypeValue,
                                  final String strBoxType, final String strDriverSubMbrName, final String strDriverSubMbrPhone,
                                  final  String strStatus) {


        // Asks the server whether the line may take a box, using only lineId. Only the success
        // code opens the cabinet entry screen with all the passed vehicle and driver values.
        final HttpUtils checkUtils = new HttpUtils();
        String checkUrl = HttpUrls.ssServerIP + "mobileorder/isCanTakeBox.do";
        JSONObject checkObject = new JSONObject();
        try {
            checkObject.put("lineId", ordLineId);
            RequestParams checkParams = new RequestParams();
            // The session id goes in a header, not in the JSON body.
            checkParams.addHeader("sessionid", sessionid);
            checkParams.addHeader("Content-Type", "application/json");

            // Encoded as UTF-8 so non-ASCII values reach the server intact.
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
                                    // "post" tells the next screen this is a new entry, not an
                                    // update.
                                    inputBundle.putString("postORupdate", "post");
                                    inputBundle.putString("sStatus", strStatus);
                                    inputIntent.putExtras(inputBundle);
                                    startActivity(inputIntent);


                                }  else if (iCode == Constant.INT_SERVER_CODE_ERROR) {
                                    ToastDialog_Tools atDialog = new ToastDialog_Tools();
                                    atDialog.popToastPopupwindow(OrderInfoActivity.this, msg, "error");
                                    // On a server-side refusal the list is reloaded, so the row's
                                    // buttons reflect the current state.
                                    getDataForService();
                                } else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(OrderInfoActivity.this, msg);
                                } else if (iCode < 0) {

                                    Log.d("/////", "123456789");
                                    // A negative code is treated as an expired login, with a fixed
                                    // prompt instead of the server message.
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


        // Calls the same endpoint as checkStatusServer but routes success to the assign screen.
        // Which extras are sent depends on strUpType.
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
                                    // "IsAss" passes the allowed box types as a map, while "IsGss"
                                    // passes the concrete vehicle, box and driver. Any other value
                                    // opens the screen with an empty bundle.
                                    if ("IsAss".equals(strUpType)) {
                                        // The key here is "lineID", unlike "ordLineId" used for
                                        // the cabinet screen. The receiving screen must read this
                                        // spelling.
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
                                    // Code 102 is handled only in this method and shows the server
                                    // message in its own popup.
                                    myPriverPopupwindow(msg);
                                } else if (iCode == Constant.INT_SERVER_CODE_ERROR) {
                                    ToastDialog_Tools atDialog = new ToastDialog_Tools();
                                    atDialog.popToastPopupwindow(OrderInfoActivity.this, msg, "error");
                                    getDataForService();
                                } else if (iCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(OrderInfoActivity.this, msg);
                                } else if (iCode < 0) {

                                    // Unlike checkStatusServer, a negative code here is reported
                                    // as a request error, not an expired login.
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
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // Dimming is switched on with every call. Passing 1f makes the window fully opaque again,
        // which the dismiss listeners rely on.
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
            // The page count follows mImgs, so the list must be filled before the adapter is
            // attached.
            return mImgs.size();
        }

        //判断View和Object的关联关系
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        //当Item销毁的时候会调用该方法
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViews[position]);
        }

        /**
         * 要显示的条目
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TounChImageView view = new TounChImageView(OrderInfoActivity.this);
            try {
                Log.i("wei", myPositon + "切换" + position);
                // A non-negative myPositon forces the first page built to show the image that was
                // tapped, whatever slot the pager asked for. It is reset to -1 straight after, so
                // every later page loads its own position.
                if (myPositon != -1) {
                    position = myPositon;
                }
                // position is zero-based here, so the first of three images reads 0/3.
                tv_photoIndex.setText(position + "/" + mImgs.size());
                Picasso.with(OrderInfoActivity.this).load(mImgs.get(position)).
                        placeholder(R.mipmap.id_demo).error(R.mipmap.ic_launcher).
                        into(view);
                // If loading throws before this line, myPositon stays set and the next page built
                // is overridden as well.
                myPositon = -1;
            } catch (Exception e) {

            }
            // Tapping any page closes the popup that hosts the pager, which also fires its dismiss
            // listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();

                }
            });
            container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view is stored under the possibly overridden position, so destroyItem removes by
            // that same index. mImageViews must hold at least mImgs.size() entries.
            mImageViews[position] = view;
            return view;
        }
    }

    /**
     * 弹窗关闭时恢复背景
     */
    class poponForceDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity so the screen does not stay dimmed after the popup closes.
            backgroundAlpha(OrderInfoActivity.this, 1f);
        }
    }

    /**
     * 弹窗关闭时恢复背景
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Same restore as the other listener, for the second popup that uses it.
            backgroundAlpha(OrderInfoActivity.this, 1f);
        }
    }

    /**
     * The row count follows mDataList, which is the same list the server reload refreshes.
     */
    class CarInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

    }

    /**
     * Holds one row's views so each row needs only a single lookup of its children.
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


}
