/*
 * Lets the user pick a box attribute while confirming an order and then submits it together with
 * the order and vehicle data. onCreate reads the intent extras and parses the "boxKeyValue" text
 * into a local option list. A tap on the box row opens a bottom popup; that popup shows either the
 * local list or a list fetched from the server, depending on the incoming box type. Picking an
 * item writes its value and key into the page. The submit button posts the chosen key and, when
 * the server answers with the success code, opens Pay_Activity. The popup, its ListView and the
 * option list are fields shared by the click handlers and the asynchronous HTTP callbacks.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.BoxSBean;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接单撮合页内 补箱操作入口
 *
 */
public class MeetOrderNotBoxActivity extends BaseActivity {

    private Button btn_meetSubmit;


    private RelativeLayout layout_BoxPart;
    /**
     * tv_boxValue shows the text of the picked option, and tv_boxValue_id holds its key;
     * saveBoxForService reads only tv_boxValue_id and refuses to submit while it is empty.
     */
    private TextView tv_boxValue_id, tv_boxValue, tv_carNo, tv_boxVehType;
    private ListView lv_pop_box; // 弹出窗内 箱属 下拉列表展示


    //本窗口的数据逻辑变量声明

    private String sessionid; // sessionid
    /**
     * A new PopupWindow is built on every popBoxSelect call; the close icon and the item click
     * dismiss whichever instance this field holds at that moment.
     */
    private PopupWindow window; // 弹出窗

    /**
     * Raw text of the form "{key=value, key=value}" taken from the extras; onCreate parses it into
     * statesMap and boxData.
     */
    private String strBoxKeyValue;
    /**
     * When this is "0", null or empty, the popup loads its options from the server instead of
     * using the parsed local list.
     */
    private String strBoxType;//箱属
    private String strOrderId;//订单号
    private String strHeadId;
    private String strCarType;//车型
    private String strCarNo;//车次号
    /**
     * Keys are unique, so when the same key appears twice in boxKeyValue the last value wins, and
     * boxData gets one entry per distinct key.
     */
    private Map<String, String> statesMap = new HashMap<>(); // 字典
    private BoxSBean boxSBean;
    /**
     * Both adapters read this list on every call, and a successful server query replaces it with
     * the server's list.
     */
    private List<BoxSBean.data> boxData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetorder_botbox);
        tvCenter.setText("确认接单");
        // The session id is read once here and sent both as a query parameter and as a header on
        // every request this page makes.
        sessionid = SharedPreferanceUtils.getString(MeetOrderNotBoxActivity.this, Constant.SSION_ID);
        Bundle bundle = this.getIntent().getExtras();
        strBoxKeyValue = bundle.getString("boxKeyValue");
        strBoxType = bundle.getString("boxType");
        strOrderId = bundle.getString("orderId");
        strHeadId = bundle.getString("headId");
        strCarType = bundle.getString("carType");
        strCarNo = bundle.getString("carNo");
        // Parsing runs only when the text is longer than 4 characters; otherwise boxData stays
        // empty, and a popup that uses the local list shows no rows.
        if (strBoxKeyValue.length() > 4) {
            String str = strBoxKeyValue.replace("{", "");
            String withoutBraces = str.replace("}", "");//去{} 然后按,分隔
            // Pieces after the first keep the space that follows the comma, so each key is
            // trimmed before it is stored: "1=A, 2=B" gives the keys "1" and "2".
            String[] rs = withoutBraces.split(","); // 按,分割
            for (String s : rs) {
                System.err.println("s:" + s);
                // Every piece must contain "=", or pair[1] throws. Only the text between the
                // first two "=" signs becomes the value.
                String[] pair = s.split("=");
                statesMap.put(pair[0].trim(), pair[1]);
            }
            // HashMap iteration order decides the row order, so "{2=B, 1=A}" does not necessarily
            // keep B before A in the popup.
            for (Map.Entry<String, String> entry : statesMap.entrySet()) {
                BoxSBean outerBean = new BoxSBean();
                // data is an inner class of BoxSBean, so each row needs a throwaway outer BoxSBean
                // to be created.
                BoxSBean.data storyData = outerBean.new data();
                storyData.setKey(entry.getKey());
                storyData.setValue(entry.getValue());
                boxData.add(storyData);
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }
        }

        Log.i("wei", "statesMap__" + statesMap.toString());
        Log.i("wei", "strBoxType__" + strBoxType);
        Log.i("wei", "strOrderId__" + strOrderId);
        Log.i("wei", "strHeadId__" + strHeadId);
        Log.i("wei", "strCarType__" + strCarType);


        layout_BoxPart = (RelativeLayout) findViewById(R.id.layout_BoxPart);
        tv_boxValue_id = (TextView) findViewById(R.id.tv_boxValue_id);
        tv_boxValue = (TextView) findViewById(R.id.tv_boxValue);
        tv_carNo = (TextView) findViewById(R.id.tv_carNo);
        tv_boxVehType = (TextView) findViewById(R.id.tv_boxVehType);
        tv_carNo.setText(strCarNo);

        // "0" hides the vehicle type label. "1", "2" and "3" set fixed labels, and any other value
        // leaves the layout's own text in place.
        if ("0".equals(strCarType)) { // 车型
            tv_boxVehType.setVisibility(View.GONE);

        }else if ("1".equals(strCarType)) { // 车型 1*40尺普箱
            tv_boxVehType.setText("1*40尺普箱");

        } else if ("2".equals(strCarType)) { // 车型 2*20尺普箱
            tv_boxVehType.setText("2*20尺普箱");

        } else if ("3".equals(strCarType)) { // 车型 1*20尺普箱
            tv_boxVehType.setText("1*20尺普箱");

        }
        //弹出窗口展示箱属列表
        layout_BoxPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh popup; the option list and the current selection are
                // kept in the activity fields, not in the popup.
                popBoxSelect(); //弹出窗口展示 箱属
            }
        });
        //提交 确认撮合
        btn_meetSubmit = (Button) findViewById(R.id.btn_meetSubmit);
        btn_meetSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation happens inside saveBoxForService, so a tap with nothing picked only
                // shows a toast.
                saveBoxForService();
            }
        });
    }


    /**
     * 订单检查补箱弹出窗口 箱属 展示
     */
    private void popBoxSelect() {
        final View popView = getLayoutInflater().inflate(R.layout.pop_boxs_selected, null);
        lv_pop_box = (ListView) popView.findViewById(R.id.lv_pop_box);
        ImageView iv_pop_close = (ImageView) popView.findViewById(R.id.iv_pop_close);
        // The height multiplies before it divides, keeping integer precision: a 1920-pixel screen
        // gives 1920 * 75 / 100 = 1440 pixels.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(popView, width, height * 75 / 100); // 使弹框高度为屏幕的75%
        //设置弹框属性
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8"))); // 设置背景颜色
        // A focusable, outside-touchable window with a background drawable closes on an outside
        // tap, and the dismiss listener then restores the dim.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The activity window is dimmed to 0.4 before the popup shows; poponDismissListener sets
        // it back to 1 however the popup is closed.
        backgroundAlpha(MeetOrderNotBoxActivity.this, 0.4f); // 设置屏幕透明度
        window.setOnDismissListener(new poponDismissListener());
        String mm = "0";
        // When the box type is "0", null or empty, the list fills later from the server callback;
        // in every other case the locally parsed entries show at once.
        if (mm.equals(strBoxType) || strBoxType == null || strBoxType.isEmpty()) {
            queryBoxForService();  //箱属
        } else {
            boxPartAdapter boxPartAdapter = new boxPartAdapter();
            lv_pop_box.setAdapter(boxPartAdapter);
        }
        //监听 关闭按钮监听
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // 设置弹框属性结束
        lv_pop_box.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView boxValue = (TextView) view.findViewById(R.id.tv_boxValue);
                TextView boxKey = (TextView) view.findViewById(R.id.tv_boxKey);
                String boxValue_id = boxValue.getText().toString();
                String boxKey_id = boxKey.getText().toString();
                Log.i("test", boxValue_id + "点击了：" + boxKey_id);
                tv_boxValue.setText(boxValue_id);
                tv_boxValue_id.setText(boxKey_id);
                window.dismiss();
            }
        });

        window.update();
        // showAtLocation anchors at the bottom of the screen, and the window's width and height
        // set above keep it full width and 75% of the screen tall.
        window.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener { // 弹出窗消失底层恢复亮度设置
        @Override
        public void onDismiss() { // 在dismiss中恢复透明度
            // Undoes the 0.4 dim set in popBoxSelect.
            backgroundAlpha(MeetOrderNotBoxActivity.this, 1f);
        }

    }

    /**
     * 弹出窗内 箱属 查询
     */
    private void queryBoxForService() {
        HttpUtils httpUtils = new HttpUtils();
        // The current time in milliseconds is added so that each dictionary request URL differs.
        String str_timstrap = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.ssServerIP + "common/getDataDic.do" + str_timstrap;
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", sessionid);
            // Asks the dictionary endpoint for the "boxtype" entries.
            params.addQueryStringParameter("type", "boxtype");
            //设置请求头
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("箱属json数据", responseInfo.result);

                    String jsondata = responseInfo.result;
                    Gson mGson = new Gson();
                    boxSBean = mGson.fromJson(jsondata, BoxSBean.class);
                    String message = boxSBean.message;
                    int code = boxSBean.code;

                    if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                        // The server list replaces the local one, so later popups and the adapters
                        // work on the server's entries.
                        boxData = boxSBean.data;
                        if (boxData != null) {
                            boxListAdapter boxListAdapter = new boxListAdapter();
                            // lv_pop_box is the ListView of the most recently opened popup,
                            // because the callback runs after popBoxSelect has returned.
                            lv_pop_box.setAdapter(boxListAdapter);
                        }
                    } else if (code == Constant.INT_SERVER_CODE_LOGIN) {          //智能提示重新登录  处理
                        // The login code opens the re-login dialog with the server's message, and
                        // the list stays without an adapter.
                        atDialog.myDiaLog(MeetOrderNotBoxActivity.this, message);
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failures only show the library's message text; the popup stays open
                    // and empty.
                    Toast.makeText(MeetOrderNotBoxActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 保存补箱信息到服务器
     */
    private void saveBoxForService() {
        // This local shadows the field of the same name, so the submitted box type is the picked
        // key, not the type passed in the extras.
        String strBoxType = tv_boxValue_id.getText().toString();
        if ("".equals(strBoxType)) {
            Toast.makeText(MeetOrderNotBoxActivity.this, "请选择箱属", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/saveBoxKey.do";

        JSONObject jsonObject = new JSONObject();
        try {
            // The order id is sent under "ordLineId", and the vehicle number taken from "carNo" is
            // sent under "vehicleNo".
            jsonObject.put("ordLineId", strOrderId); // 订单id
            jsonObject.put("boxType", strBoxType); // 提箱箱属
            jsonObject.put("carType", strCarType); // 车型
            jsonObject.put("vehicleNo", strCarNo); // 车次号码

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The JSON body is sent UTF-8 encoded and matches the Content-Type header set above.
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("提交数据：", jsonObject.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("返回结果：", responseInfo.result);

                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        String jsondata = responseInfo.result;
                        Gson mGson = new Gson();
                        // If code or message is missing, getInt or getString throws. The exception
                        // is printed, and the user sees a failure message.
                        int code = json.getInt("code");
                        String message = json.getString("message");
                        // 返回报文信息
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {               //正常返回数据
                            //跳转到支付页面
                            Intent intent_Pay = new Intent(MeetOrderNotBoxActivity.this, Pay_Activity.class);
                            // Pay_Activity receives "upClass" set to "isOrder_meet" together with
                            // the order and head ids; this activity is not finished, so it stays
                            // on the back stack.
                            Bundle bundle = new Bundle();
                            bundle.putString("upClass", "isOrder_meet");
                            bundle.putString("orderId", strOrderId);
                            bundle.putString("headId", strHeadId);
                            intent_Pay.putExtras(bundle);
                            startActivity(intent_Pay);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            // The error code and any other unknown code both show the server
                            // message as a centered toast; only success navigates on.
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {          //智能提示重新登录  处理
                            // The login code shows the re-login dialog instead of a toast.
                            atDialog.myDiaLog(MeetOrderNotBoxActivity.this, message);
                        } else {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(MeetOrderNotBoxActivity.this, "失败", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.d("错误信息：", s);
                    Toast.makeText(MeetOrderNotBoxActivity.this, "失败" + s, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 设置屏幕透明度
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changing alpha on the activity's own window attributes fades the whole page behind the
        // popup; 1f restores it fully.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added on every call, including the 1f restore, and it is never
        // cleared.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * listView适配器-仅展现
     */
    class boxPartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // boxData is read on every call, so whichever list the field holds at draw time
            // decides the row count.
            return boxData.size();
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
            boxViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new boxViewHolder();
                view = View.inflate(MeetOrderNotBoxActivity.this, R.layout.pop_boxs_item, null);
                holder.tv_boxValue = (TextView) view.findViewById(R.id.tv_boxValue);
                holder.tv_boxId = (TextView) view.findViewById(R.id.tv_boxId);
                holder.tv_boxKey = (TextView) view.findViewById(R.id.tv_boxKey);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (boxViewHolder) view.getTag(); // 获取缓存
            }
            // Recycled rows get both texts set again, so a reused view never keeps another row's
            // value or key.
            holder.tv_boxValue.setText(boxData.get(position).getValue());
            holder.tv_boxKey.setText(boxData.get(position).getKey());
            return view;
        }
    }

    /**
     * listView适配器 从服务器查询的数据
     */
    class boxListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return boxData.size();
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
            boxViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new boxViewHolder();
                view = View.inflate(MeetOrderNotBoxActivity.this, R.layout.pop_boxs_item, null);
                holder.tv_boxValue = (TextView) view.findViewById(R.id.tv_boxValue);
                holder.tv_boxId = (TextView) view.findViewById(R.id.tv_boxId);
                holder.tv_boxKey = (TextView) view.findViewById(R.id.tv_boxKey);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (boxViewHolder) view.getTag(); // 获取缓存
            }
            // The id, value and key are all rewritten on each bind, because the row view may come
            // from the recycler.
            holder.tv_boxId.setText(boxData.get(position).getId());
            holder.tv_boxValue.setText(boxData.get(position).getValue());
            holder.tv_boxKey.setText(boxData.get(position).getKey());
            return view;
        }
    }

    /**
     * 列表项视图缓存
     */
    class boxViewHolder {
        TextView tv_boxId;
        TextView tv_boxValue;
        TextView tv_boxKey;
    }

}
