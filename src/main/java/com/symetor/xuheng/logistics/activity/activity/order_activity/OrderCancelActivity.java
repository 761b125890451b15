/*
 * Loads one goods order's vehicle lines from the server, drops lines whose status is "-1", and
 * lists the rest with a checkbox each so the user can choose which lines to cancel. The ids of the
 * chosen lines collect in listId, which row taps and the select-all box keep in step. The adapter
 * reports back through AllCheckListener so the select-all box shows whether every line is checked,
 * and mIsFromItem stops that change from re-running the select-all handler. Apply-cancel asks for
 * confirmation and posts the ids with type "0". Force-cancel first re-fetches today's remaining
 * force-cancel count through checkCancelServer and, when that reply arrives with bolPendingClick
 * set, shows a popup that posts with type "2". Server result codes lead to toasts, login dialogs
 * or popups, and every popup dims the background until it is dismissed.
 */
package com.symetor.xuheng.logistics.activity.activity.order_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单
 *
 */
public class OrderCancelActivity extends BaseActivity {

    /*******************************网络交互所需要的属性*********************************
     *
     */
    private String sessionid;   //登录的sessionid，请求数据所用

    /**************************车辆列表适配器****************************
     *
     */
    private CarInfoAdapter carInfoAdapter;

    /**************************正式显示控件****************************
     *
     */
    private ListView lv_carInfo;
    /**
     * Its change listener, set in initView, rewrites every line's check flag and rebuilds listId,
     * except when mIsFromItem marks the change as coming from a row tap.
     */
    private CheckBox cb_selAll;//全选按钮、、、/*/
    /**
     * Reassigned on every getView call, so getView copies it into a final local before a row's
     * click listener captures it; otherwise a later row would replace the holder the listener acts
     * on.
     */
    private ViewHolder_all holder;

    /**************************服务器返回的数据bean类****************************
     *
     */
    private OrderInfoBean_s orderInfoBean;

    /**************************下级传递过来的数据****************************
     *
     */
    private int mCount; //订单总数
    /**
     * Read from the "headID" extra in onCreate, sent as "headId" in the detail query and passed on
     * as "goodId" to OrderInfoActivity after a successful cancel.
     */
    private String goodsId;
    /**
     * Replaced with the server's list in getDataForService; that same list object is handed to the
     * adapter, so count, row binding and check-flag writes all act on one list.
     */
    private List<OrderInfoBean_s.data.lines> mDataList = new ArrayList<>();
    /**
     * Order type of the first line exactly as the server returned it, taken before lines with
     * status "-1" are removed; forceCanlenPopupwindow shows the deduction line only when it is
     * "1".
     */
    private String strOrdType; //订单类型

    /****************全选中监听回调只保持了CheckBox控件的显示 但是 显示隐藏*****************************
     *
     */
    private Map<Integer, Boolean> mHas = new HashMap<Integer, Boolean>();
    public boolean mIsFromItem = false;//解决在item层触发全选监听回调的标识

    /*********************当选中的时候  将对应的Id绑定到集合中**************************
     *
     */
    private List<String> listId = new ArrayList<>();//批量操作后所执行的网络数据请求

    /*****************************记录取消次数值*****************************
     *
     */
    private int carInfoIndex = 0; //ListView遍历记录下标
    /**
     * Remaining force cancels for today, parsed from the "data" field of the count reply; it stays
     * 0 until the first successful reply, and the popup treats 0 or less as used up.
     */
    private int inCancelCount = 0; //取消订单次数
    /**
     * Set only by the force-cancel button and cleared by the count reply that then opens the
     * popup, so the startup query in onCreate stores the count without showing anything.
     */
    private boolean bolPendingClick;   //等待撤单次数的强制取消点击

    /**
     * Row taps call this with true only when every line in the adapter's list is checked, and with
     * false otherwise.
     */
    interface AllCheckListener {
        public void onCheckedChanged(boolean isChecked);
    }

    class CarInfoAdapter extends BaseAdapter {
        private List<OrderInfoBean_s.data.lines> data;
        private AllCheckListener allCheckListener;

        /**
         * The lines list is kept as data; row taps set check flags in it and scan it to decide
         * whether all lines are checked.
         */
        public CarInfoAdapter(List<OrderInfoBean_s.data.lines> lines, AllCheckListener allCheckListener) {
            this.data = lines;
            this.allCheckListener = allCheckListener;
        }
        @Override
        public int getCount() {
            // Count and items come from the activity's mDataList field, which is the same list
            // passed to the constructor once the detail query has built the adapter.
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder is either newly filled from an inflated row or taken from the tag of a
            // recycled view, so the field lookups in the first branch run once per created row.
            holder = null;
            if (convertView == null) {
                holder = new ViewHolder_all();
                convertView = View.inflate(OrderCancelActivity.this, R.layout.ordercancel_bacth_item, null);

                holder.cb_itemCarInfo = (CheckBox) convertView.findViewById(R.id.cb_itemCarInfo);
                holder.tv_item_carPosition = (TextView) convertView.findViewById(R.id.tv_item_carPosition);
                holder.tv_item_hideLineId = (TextView) convertView.findViewById(R.id.tv_item_hideLineId);
                holder.tv_item_carStatus = (TextView) convertView.findViewById(R.id.tv_item_carStatus);
                holder.tv_item_carVehNo = (TextView) convertView.findViewById(R.id.tv_item_carVehNo);
                holder.tv_item_boxValue = (TextView) convertView.findViewById(R.id.tv_item_boxValue);
                holder.tv_item_boxType = (TextView) convertView.findViewById(R.id.tv_item_boxType);
                holder.tv_item_carName = (TextView) convertView.findViewById(R.id.tv_item_carName);
                holder.layout_carInfo = (RelativeLayout)convertView.findViewById(R.id.layout_carInfo);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder_all) convertView.getTag();
            }

            carInfoIndex = position;
            holder.tv_item_carPosition.setText("车辆信息");
            // The line id is bound into a hidden text view for each row; selection itself reads
            // the id from the bean, not from this view.
            holder.tv_item_hideLineId.setText(mDataList.get(position).getLineId());
            holder.tv_item_carVehNo.setText(mDataList.get(position).getVehNo());
            holder.tv_item_boxValue.setText(mDataList.get(position).getBoxTypeValue());

            // Maps the size code to a box description: "1" gives one 40-foot box, "2" two 20-foot
            // boxes, "3" one 20-foot box; any other code, or null, sets no text here.
            String vehType = mDataList.get(position).getVehSizeType();
            if("1".equals(vehType)){
                holder.tv_item_boxType.setText("1*40尺普箱");
            }else if("2".equals(vehType)){
                holder.tv_item_boxType.setText("2*20尺普箱");
            }else if("3".equals(vehType)){
                holder.tv_item_boxType.setText("1*20尺普箱");
            }

            // The vehicle detail block is hidden when the line has no plate number, whether null
            // or empty, and shown otherwise.
            if(mDataList.get(position).getVehNo()==null||"".equals(mDataList.get(position).getVehNo())){

                holder.layout_carInfo.setVisibility(View.GONE);
            }else{
                holder.layout_carInfo.setVisibility(View.VISIBLE);

            }


            holder.tv_item_carName.setText(mDataList.get(position).getDriverSubMbrName());

            final ViewHolder_all hdFinal = holder;
            // Recycled views keep their old checkbox state, so the state is always restored from
            // the bean's flag.
            hdFinal.cb_itemCarInfo.setChecked(mDataList.get(position).ischeck());

            // The whole row takes the tap. It flips the checkbox, the bean flag and listId
            // together, so all three stay in step for this line.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb_item = hdFinal.cb_itemCarInfo;

                    if (cb_item.isChecked()) {
                        cb_item.setChecked(false);
                        data.get(position).setIscheck(false);

                        // 移除该车辆对应的lineId
                        listId.remove(mDataList.get(position).getLineId());

                    } else {
                        cb_item.setChecked(true);
                        data.get(position).setIscheck(true);
                        listId.add(mDataList.get(position).getLineId());
                    }

                    // Stops at the first unchecked line and reports false; true is sent only after
                    // all lines pass. For example, with 3 lines of which 2 are checked, the third
                    // fails the test and false goes out.
                    for (OrderInfoBean_s.data.lines lines : data) {
                        if (!lines.ischeck()) {
                            allCheckListener.onCheckedChanged(false);
                            return;
                        }
                    }
                    allCheckListener.onCheckedChanged(true);
                }
            });

            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.orderbatchorder_activity);

        tvCenter.setText("选择车辆信息");

        //获取请求数据所用的sessionid
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        // The starting Intent must carry extras with "headID"; without extras getExtras() returns
        // null and this line throws.
        goodsId = this.getIntent().getExtras().getString("headID"); //货物头Id

        // Views are bound before the data request so that cb_selAll exists when the adapter
        // callback touches it.
        initView();
        getDataForService();
        // Queried at startup. Each force-cancel tap asks again and opens its popup once the fresh
        // count has arrived.
        checkCancelServer();

    }
    private void  initView() {

        // 申请取消和强制取消按钮、、、、、、/*/
        findViewById(R.id.layout_applyCancel).setOnClickListener(this);
        findViewById(R.id.layout_forceCancel).setOnClickListener(this);

        lv_carInfo = (ListView) findViewById(R.id.lv_carInfo);

        cb_selAll = (CheckBox) findViewById(R.id.cb_selAll);//全选中按钮、、、/*/

        cb_selAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 重点：：防止来回执行选项和中断循环
                if (mIsFromItem) {

                    mIsFromItem = false;

                    Log.i("mainCheckBox", "此时我不可以触发");

                    return;
                }

                // listId is emptied first so the loop below can rebuild it without duplicates.
                if(listId.size()>0){
                    listId.clear();
                }

                // 改变了全选，这时listView的items在此也就相应改变
                for (OrderInfoBean_s.data.lines linesBean : mDataList) {
                    linesBean.setIscheck(isChecked);

                    if (isChecked) {

                        listId.add(linesBean.getLineId());
                    }else{

                        if(listId.size()>0){
                            listId.clear();
                        }
                    }

                }
                Log.i("mainCheckBox", "刷新————————");

                // The rows are redrawn so the checkboxes show the new flags, because getView reads
                // each bean's flag.
                carInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own shared views before the buttons below are checked.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_applyCancel:

                if (listId.size() < 1) {
                    Utils.showCenterToast(this, "请选择要取消的订单");
                    return;
                }
                //申请取消
                cancelOrderApplePopupwindow(); //* 请求服务器操作*/

                break;
            case R.id.layout_forceCancel:

                if (listId.size()< 1) {
                    Utils.showToast(this,"请选择要取消的订单");
                    return;
                }
                //强制取消
                bolPendingClick = true;
                checkCancelServer();

                break;
        }
    }

    /**
     * Posts {"headId": goodsId} with the sessionid header and fills the list from the reply;
     * everything after the send runs later on the callback.
     */
    private void getDataForService(){

        HttpUtils httpUtils = new HttpUtils();

        // The current time in milliseconds is added as a query value, so each request URL is
        // different.
        String url = "?timstrap=" + String.valueOf(System.currentTimeMillis());

        String getAllUrl = HttpUrls.ssServerIP+"mobileorder/queryDetail.do" + url;

        JSONObject Jsonparam = new JSONObject();

        try {
            // json构造
            Jsonparam.put("headId", goodsId);

            final RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid); //登录的sessionid
            params.addHeader("Content-Type", "application/json"); //请求所以用的格式，为json格式
            StringEntity se = null;

            se = new StringEntity(Jsonparam.toString(), "UTF-8");

            params.setBodyEntity(se);//json 上传数据
            Log.i("wei数据", "xiangq:"+Jsonparam.toString() );
            httpUtils.send(HttpRequest.HttpMethod.POST, getAllUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-"+getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.i("json数据", responseInfo.result);
                    try {
                        // Parsing with JSONObject first makes malformed text throw a
                        // JSONException, caught below, before Gson runs; the object itself is not
                        // used further.
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String resultString = responseInfo.result;

                        Gson gson = new Gson();

                        orderInfoBean = gson.fromJson(resultString, OrderInfoBean_s.class);

                        // The code is sent as a string and parsed here before it is compared with
                        // the Constant codes.
                        int code = Integer.parseInt(orderInfoBean.code);
                        String message = orderInfoBean.message;

                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {

                            mDataList = orderInfoBean.data.lines;

                            if (mDataList != null && mDataList.size() > 0) {
                                // Read before the removal loop, so it can come from a line that is
                                // removed below.
                                strOrdType = mDataList.get(0).getOrdType();
                            }

                            // Clears every check flag and removes cancelled lines; i-- makes the
                            // loop test again the element that moved into slot i. Example:
                            // statuses [0,-1,-1,1] leave [0,1], with both removals made at index
                            // 1.
                            for (int i = 0; i < mDataList.size(); i++) {
                                mDataList.get(i).setIscheck(false);

                                String status = mDataList.get(i).getStatus();
                                //如果订单被取消，则不显示
                                if("-1".equals(status)){
                                    mDataList.remove(i);
                                    i--;
                                }

                            }

                            // The adapter is built and attached only when at least one line is
                            // left; with none, the list has no adapter.
                            if (mDataList != null && mDataList.size() > 0) {

                                carInfoAdapter = new CarInfoAdapter(mDataList, new AllCheckListener() {
                                    @Override
                                    public void onCheckedChanged(boolean isChecked) {
                                        // An item reporting "not all checked" while select-all is
                                        // already off needs no change. Otherwise mIsFromItem is
                                        // set just before setChecked so the select-all listener
                                        // returns early instead of rewriting every row.
                                        if (!isChecked && !cb_selAll.isChecked()) {
                                            return;
                                        }

                                        if (!isChecked && cb_selAll.isChecked()) {
                                            mIsFromItem = true;
                                            cb_selAll.setChecked(false);
                                        } else if (isChecked) {
                                            mIsFromItem = true;
                                            cb_selAll.setChecked(true);
                                        }
                                    }
                                });
                                lv_carInfo.setAdapter(carInfoAdapter);
                            }

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(OrderCancelActivity.this, message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            // This login code opens the base class's dialog with the server
                            // message.
                            atDialog.myDiaLog(OrderCancelActivity.this,message);
                        } else {
                            Utils.showCenterToast(OrderCancelActivity.this, message + "");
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
                    Toast.makeText(OrderCancelActivity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrderServer(String ordType) {

        final HttpUtils httpUtils = new HttpUtils();
        String cancelUrl = "";

        //0—申请取消 2—强制取消
        if ("0".equals(ordType)) {

            cancelUrl = HttpUrls.ssServerIP + "order/driverBatchApplyCancelOrder.do";

        } else if ("2".equals(ordType)) {

            cancelUrl = HttpUrls.ssServerIP + "order/driverBatchForceCancelOrder.do";

        }

        JSONObject Jsonparam = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // json构造
            for (int i = 0; i < listId.size(); i++) {//循环将获取到的车辆lineID存入数组
                jsonArray.put(listId.get(i));
            }

            Jsonparam.put("orderLineIds", jsonArray);

            final RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid); //登录的sessionid
            params.addHeader("Content-Type", "application/json"); //请求所以用的格式，为json格式
            StringEntity se = null;

            se = new StringEntity(Jsonparam.toString(), "UTF-8");
            params.setBodyEntity(se);//json 上传数据

            Log.i("wei数据", "post" + Jsonparam.toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, cancelUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", responseInfo.result + "");

                    String resultString = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);

                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        // On success the activity opens OrderInfoActivity for the same goods with
                        // BackType "toSour" and finishes, so Back does not return to this list.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {//成功

                            Toast.makeText(OrderCancelActivity.this, "操作成功", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(OrderCancelActivity.this, OrderInfoActivity.class);
                            Bundle e = new Bundle();
                            e.putString("goodId", goodsId);
                            e.putString("BackType", "toSour");
                            e.putString("isWhere", "");
                            intent.putExtras(e);
                            startActivity(intent);
                            finish();

                        } else if (code == 102){
                            myPriverPopupwindow(message);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {       // 失败
                            Toast.makeText(OrderCancelActivity.this, "操作失败:" + message, Toast.LENGTH_SHORT).show();

                        } else if (code == Constant.INT_SERVER_CODE_DEPOSIT) { //押金不足，前往缴纳

                            // The message is passed on for the deposit popup, which shows only the
                            // part before the first full-width comma.
                            publishSuccessPopupwindow("error_deposit", message);

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {

                            atDialog.myDiaLog(OrderCancelActivity.this,message);
                        } else if (code < 0) {
                            atDialog.myDiaLog(OrderCancelActivity.this,"登录信息已过期，请重新登录");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(OrderCancelActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OrderCancelActivity.this, s + "", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /***
     * 操作结果提示弹窗
     * **/
    public void publishSuccessPopupwindow(final String s,String str){
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.pop_publish_result, null);

        TextView tv_textOne = (TextView)contentView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView)contentView.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView)contentView.findViewById(R.id.tv_textThree);
        TextView tv_sureText = (TextView)contentView.findViewById(R.id.tv_sureText);

        LinearLayout layout_toCheck = (LinearLayout)contentView.findViewById(R.id.layout_toCheck);
        LinearLayout layout_checkIng = (LinearLayout)contentView.findViewById(R.id.layout_checkIng);

        LinearLayout layout_forQX = (LinearLayout)contentView.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout)contentView.findViewById(R.id.layout_forRZ);

        // Each variant sets the three text lines and shows either layout_toCheck or
        // layout_checkIng; an s that matches no branch keeps the layout's default texts.
        if("success".equals(s)){//抢单成功

            tv_textOne.setText("确认抢单");
            tv_textTwo.setVisibility(View.GONE);
            tv_textThree.setText("抢单成功后，请于订单中执行运输任务");

            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
            tv_sureText.setText("确认");

        }else if("error_deposit".equals(s)){//押金不足
            // Keeps the text before the first full-width comma; for "X，Y" only "X" is shown.
            String strCarIds = str.substring(0, str.indexOf("，"));

            tv_textOne.setText("取消失败");
            tv_textTwo.setText(""+strCarIds);
            tv_textThree.setText("请前往缴纳押金后,再行取消");

            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        }else if("error_assign".equals(s)){ //未指派订单数超限

            tv_textOne.setText("抢单失败");
            tv_textTwo.setText("超过未指派订单数量上限");
            tv_textThree.setText("暂时无法抢单");

            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        }else if("error_clean_order".equals(s)){ //取消订单数上限

            tv_textOne.setText("抢单失败");
            tv_textTwo.setText("取消订单数量上限");
            tv_textThree.setText("暂时无法抢单");

            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        }else if("clean_deposit".equals(s)){ //押金不足

            tv_textOne.setText("取消失败");
            tv_textTwo.setText("当前押金余额不足支付此次强制取消");
            tv_textThree.setText("订单产生的违约金");

            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        }

        //设置窗口的大小
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // "success" uses the shorter fixed height and every other variant the taller one, both at
        // 75% of the screen width.
        if("success".equals(s)){
            window = new PopupWindow(contentView, width * 75 / 100, Constant.POP_HEIGHT_TWOLINE);
        }else{
            window = new PopupWindow(contentView, width * 75 / 100, Constant.POP_HEIGHT_PHOTO);
        }

        window.setAnimationStyle(R.style.PopupAnimation); // 动画
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 要为popupWindow设置一个背景才有效
        // Not focusable and not closed by outside taps, so only its own buttons dismiss it.
        window.setFocusable(false);
        window.setOutsideTouchable(false);

        // The screen is dimmed to 0.4 alpha; poponDismissListener puts it back to 1 on dismissal.
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); // 设置pop关闭监听，用于改变背景透明度

        // This drawable replaces the plain color background set above.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
        // For "success" it only closes; for "error_deposit" it opens RechargeCardActivity in
        // deposit mode with empty card fields; other variants do nothing here.
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if("success".equals(s)){
                    window.dismiss();

                }else if("error_deposit".equals(s)){
                    Intent intent = new Intent(OrderCancelActivity.this, RechargeCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNoHX", "");
                    bundle.putString("cardIdHX", "");
                    bundle.putString("cardImage", "");
                    bundle.putString("cardName", "");

                    bundle.putString("jumpType", "deposit"); //跳转类型  --  缴纳押金界面

                    intent.putExtras(bundle);
                    startActivity(intent); //跳到充值充值界面，进行缴纳押金操作

                    window.dismiss();
                }

            }
        });
        // This button both closes the popup and finishes the activity.
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
                finish();

            }
        });

        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }

    /**
     * 申请取消pop
     */
    public void cancelOrderApplePopupwindow(){
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.pop_dialog, null);

        TextView tv_pop_close = (TextView)contentView.findViewById(R.id.tv_pop_close);
        TextView tv_textTwo = (TextView)contentView.findViewById(R.id.tv_textTwo);

        LinearLayout layout_forLeft = (LinearLayout)contentView.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout)contentView.findViewById(R.id.layout_forRight);

        TextView tv_textCancel = (TextView)contentView.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView)contentView.findViewById(R.id.tv_textTrue);

        tv_textTwo.setVisibility(View.GONE);
        tv_textCancel.setText("取消");
        tv_textCancel.setTextColor(getResources().getColor(R.color.black));
        tv_textTrue.setText("确定");

        //设置窗口的大小
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(contentView, width * 80 / 100, height * 20 / 100);
        window.setAnimationStyle(R.style.PopupAnimation); // 动画
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 要为popupWindow设置一个背景才有效
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); // 设置pop关闭监听，用于改变背景透明度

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
                window.dismiss();

            }
        });
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The request is asynchronous, so the popup closes at once and the reply is handled
               // later in cancelOrderServer's callback.
               cancelOrderServer("0");

                window.dismiss();

            }
        });

        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }
    /**
     * 强制取消pop
     */
    public void forceCanlenPopupwindow(String str){
        Log.i("wei","============"+str);
        // 一个自定义的布局，作为显示的内容
        int total = inCancelCount;

        View contentView = getLayoutInflater().inflate(R.layout.pop_dialog, null);

        //关闭按钮
        TextView tv_pop_close = (TextView)contentView.findViewById(R.id.tv_pop_close);
        //四行提示语
        TextView tv_textOne = (TextView)contentView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView)contentView.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView)contentView.findViewById(R.id.tv_textThree);
        TextView tv_textFour = (TextView)contentView.findViewById(R.id.tv_textFour);
        //左右控件显示和隐藏
        LinearLayout layout_forLeft = (LinearLayout)contentView.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout)contentView.findViewById(R.id.layout_forRight);

        TextView tv_textCancel = (TextView)contentView.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView)contentView.findViewById(R.id.tv_textTrue);

        // With chances left, the count is shown with the confirm button. With 0 or less, the right
        // button is hidden so only the acknowledgement remains; for example total 0 shows a
        // "cannot force cancel, 0 left today" title.
        if(total>0){
            tv_textOne.setText("强制取消(今日剩余"+total+"次机会)");
            tv_textThree.setVisibility(View.VISIBLE);
            tv_textFour.setVisibility(View.VISIBLE);
        }else if(total<=0){

            tv_textOne.setText("无法强制取消(今日剩余"+total+"次机会)");
            tv_textThree.setVisibility(View.VISIBLE);
            tv_textFour.setVisibility(View.GONE);

            tv_textThree.setText("当日强制取消订单超过三次");
            tv_textCancel.setText("我知道了");
            tv_textCancel.setTextColor(getResources().getColor(R.color.col509));

            layout_forRight.setVisibility(View.GONE);
        }

        //设置窗口的大小
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // Only type "1" with chances left shows the deduction line, using the taller fixed height;
        // every other case uses the two-line height.
        if("1".equals(str)){

            if(total>0){
                tv_textTwo.setVisibility(View.VISIBLE);
                tv_textTwo.setText("扣除当前保障金");
                window = new PopupWindow(contentView, width * 80 / 100, Constant.POP_HEIGHT_PHONE_EXP);
            }else{
                tv_textTwo.setVisibility(View.GONE);
                window = new PopupWindow(contentView, width * 80 / 100, Constant.POP_HEIGHT_TWOLINE);
            }
        }else{
            tv_textTwo.setVisibility(View.GONE);
            window = new PopupWindow(contentView, width * 80 / 100, Constant.POP_HEIGHT_TWOLINE);
        }

        window.setAnimationStyle(R.style.PopupAnimation); // 动画
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 要为popupWindow设置一个背景才有效
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); // 设置pop关闭监听，用于改变背景透明度

        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts the selected ids to the force-cancel endpoint; the reply is handled in
                // cancelOrderServer.
                cancelOrderServer("2");

                window.dismiss();

            }
        });

        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }


    /***
     * 提示信息弹窗
     * **/
    public void myPriverPopupwindow(String strMessage){
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.pop_dialog_yi, null);
        TextView tv_pop_context = (TextView)contentView.findViewById(R.id.tv_pop_context);
        TextView tv_sureText = (TextView)contentView.findViewById(R.id.tv_sureText);

        ImageView iv_pop_close = (ImageView)contentView.findViewById(R.id.iv_pop_close);

        LinearLayout layout_checkIng = (LinearLayout)contentView.findViewById(R.id.layout_checkIng);
        iv_pop_close.setVisibility(View.GONE);

        tv_pop_context.setText(strMessage);
        tv_sureText.setText("我知道了");
        //设置窗口的大小
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(contentView, width * 65 / 100, height * 20 / 100);
            window.setAnimationStyle(R.style.PopupAnimation); // 动画
            window.setClippingEnabled(true);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 要为popupWindow设置一个背景才有效
            window.setFocusable(false);
            window.setOutsideTouchable(false);

            backgroundAlpha(this, 0.4f);
            window.setOnDismissListener(new poponDismissListener()); // 设置pop关闭监听，用于改变背景透明度

            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

                window.dismiss();

            }
        });

        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }



    /**
     * 获取当日取消次数
     */
    public int checkCancelServer() {

        final HttpUtils httpUtils = new HttpUtils();
        String cancelUrl = "";

            cancelUrl = HttpUrls.ssServerIP + "order/getMySelfOrderCancelCount.do";

        JSONObject Jsonparam = new JSONObject();

        try {

            final RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid); //登录的sessionid
            params.addHeader("Content-Type", "application/json"); //请求所以用的格式，为json格式
            StringEntity se = null;

            se = new StringEntity(Jsonparam.toString(), "UTF-8");
            params.setBodyEntity(se);//json 上传数据

            Log.i("wei数据", "post" + Jsonparam.toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, cancelUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "__" + responseInfo.result + "");

                    String resultString = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);

                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // "data" is read as a string and parsed as an int; a value that is not a
                        // number goes to the empty catch and leaves the count and bolPendingClick
                        // as they were.
                        String data = jsonObject.getString("data");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {//成功

                            inCancelCount = Integer.parseInt(data);
                            // The flag is cleared before the popup opens, so a later count refresh
                            // does not open the popup again.
                            if (bolPendingClick) {
                                bolPendingClick = false;
                                forceCanlenPopupwindow(strOrdType);
                            }

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {       // 失败

                            Toast.makeText(OrderCancelActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {

                            atDialog.myDiaLog(OrderCancelActivity.this,message);
                        } else if (code < 0) {
                            Log.d("/////","123456789");
                            atDialog.myDiaLog(OrderCancelActivity.this,"登录信息已过期，请重新登录");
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
                    Toast.makeText(OrderCancelActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Returns at once, before this request's reply has arrived.
        return inCancelCount;
    }

    /**
     * 添加popwindow关闭事件
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            backgroundAlpha(OrderCancelActivity.this, 1f);
        }

    }
    /**
     * Holds one row's looked-up views; it is stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder_all {
        //item_carPosition  车辆位置
        //item_carStatus  轨迹状态、装车信息

        RelativeLayout layout_carInfo;//车辆信息
        TextView tv_item_hideLineId; //隐藏车辆line
        CheckBox cb_itemCarInfo;
        TextView tv_item_carPosition;
        TextView tv_item_carStatus;
        TextView tv_item_carVehNo;
        TextView tv_item_boxValue;
        TextView tv_item_boxType;
        TextView tv_item_carName;
    }
}
