/*
 * Shows the accounts linked to the signed-in member as a list and lets a row be unbound. onCreate
 * reads the session id and wires the pull view, then getCarAccountServer posts page 1 to
 * subMember/getHigherUp.do. A success code hands the raw body to process, which fills mData and
 * sets the adapter. A row with status "2" shows a button that opens diaLogPopupwindow, and
 * confirming calls removeDriverServer, whose success reloads the list. Both popups share the
 * window field and backgroundAlpha: showing one dims the activity, and its dismiss listener
 * restores full opacity.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.DriverBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 *   我的账户列表
 */
public class Mem_MyAccountList_Activity extends BaseActivity {

    private AbPullToRefreshView mPulltorefresh;
    private LinearLayout layout_notData;
    /**
     * Holds whichever popup was created last; every close handler dismisses the window stored here
     * at the moment of the click, not the one it was created with.
     */
    private PopupWindow window;
    /**
     * Read once in onCreate and sent as the sessionid header on both requests, so it must be
     * stored before getCarAccountServer runs.
     */
    private String sessionid;
    private DriverBean driverBean;
    /**
     * Set to 1 before each request and overwritten by process with the page number the server
     * returns.
     */
    private int pageIndex;
    private int pageSize=10;
    /**
     * The adapter reads this field on every call, so process can swap in a new list object and the
     * adapter sees it.
     */
    private List<DriverBean.data.list> mData = new ArrayList<DriverBean.data.list>();
    private myAccountListAdapter myAccountAdapter;
    private ListView lv_seaFindResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_pull_list);
        tvCenter.setText("关联账户");
        tv_rightText.setVisibility(View.VISIBLE);
        // Read before the first request because getCarAccountServer puts this value in its header.
        sessionid = SharedPreferanceUtils.getString(Mem_MyAccountList_Activity.this, Constant.SSION_ID);
        initView();
        getCarAccountServer();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts MainFragment with 4 stored under the extra key "pageIndex"; nothing
                // here calls finish.
                Intent intent = new Intent(Mem_MyAccountList_Activity.this,MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex",4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);
        // initView runs after onCreate made tv_rightText visible, so the right-hand text ends up
        // hidden.
        tv_rightText.setVisibility(View.GONE);

        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Only active while the pull view allows load-more; process turns it off after a
                // non-empty first page.
                loadMoreTask();
            }
        });
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });
    }

    private void getCarAccountServer() {
        // Always asks for page 1, so each call rebuilds the list from the start instead of
        // appending.
        pageIndex=1;
        HttpUtils utils = new HttpUtils();
        String driverUrl = HttpUrls.ssServerIP + "subMember/getHigherUp.do";
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"pageIndex":1,"pageSize":10}.
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            RequestParams customEntity = new RequestParams();
            customEntity.addHeader("sessionid", sessionid);
            customEntity.addHeader("Content-Type", "application/json");
            // The JSON is sent as a UTF-8 body with an explicit Content-Type header rather than as
            // form parameters.
            customEntity.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.d("wei数据",jsonObject.toString());
            // send returns at once, and the result arrives later in onSuccess or onFailure.
            utils.send(HttpRequest.HttpMethod.POST, driverUrl, customEntity, new RequestCallBack<String>() {
                @Override
                public void onStart(){
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + this.getRequestUrl());
                }
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    Log.i("json数据", stringResponseInfo.result);
                    String inResult = stringResponseInfo.result;
                    JSONObject jsonobj = null;
                    try {
                        jsonobj = new JSONObject(stringResponseInfo.result);
                        // getInt throws if "code" is missing or not numeric, and the catch below
                        // turns that into the load-failed toast.
                        int inCode = jsonobj.getInt("code");
                        String inMessage = jsonobj.getString("message");
                        if (inCode == Constant.INT_SERVER_CODE_SUCCESS) {
                            Log.i("wei---", ""+inCode);
                            // Passes the raw text, not the parsed object; process parses it again
                            // with Gson into DriverBean.
                            process(inResult,false,"1");
                        } else if (inCode == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Mem_MyAccountList_Activity.this,inMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Mem_MyAccountList_Activity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    // s is the error text supplied by the HTTP library, shown as is.
                    Toast.makeText(Mem_MyAccountList_Activity.this, ""+s,Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isPullDown false replaces the list and rebuilds the adapter, and true appends to the current
     * list. flag "1" makes an empty result show the no-data layout, while any other flag shows a
     * "no more data" toast instead. The only caller here passes false and "1".
     */
    private void process(String result, boolean isPullDown,String flag) {
        Gson gson = new Gson();
        driverBean = gson.fromJson(result, DriverBean.class);
        String message = driverBean.message;
        // DriverBean holds code as a String, so it is parsed here. A non-numeric code throws
        // NumberFormatException, which the catch in the calling onSuccess reports with a
        // "数据加载失败" toast.
        if(Integer.parseInt(driverBean.code)== Constant.INT_SERVER_CODE_SUCCESS){
            // A null data object goes to the empty branch. Otherwise list must be non-null,
            // because size() is called on it.
            if (null!=driverBean.data&&driverBean.data.list.size()>=1) {
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                if(!isPullDown){
                    // Keeps the page number the server reports, e.g. 1 for this first request.
                    pageIndex = driverBean.data.pageIndex;
                    // mData now refers to the response's own list, and later appends go into that
                    // same list.
                    mData = driverBean.data.list;
                    int totalRow = driverBean.data.totalRow;
                    // Disables both pull gestures once a non-empty first page is shown, so the
                    // footer and header handlers stop firing.
                    mPulltorefresh.setLoadMoreEnable(false);
                    mPulltorefresh.setPullRefreshEnable(false);
                    Log.i("wei===",mData.toString());
                    if(mData!=null){
                        layout_notData.setVisibility(View.GONE);
                        mPulltorefresh.setVisibility(View.VISIBLE);
                        lv_seaFindResult.setVisibility(View.VISIBLE);
                        // A fresh adapter is set each time so the list view rebinds to the
                        // replaced mData.
                        myAccountAdapter = new myAccountListAdapter();
                        lv_seaFindResult.setAdapter(myAccountAdapter);
                    }
                }else{
                    List<DriverBean.data.list> moreData = driverBean.data.list;
                    // Needs myAccountAdapter from an earlier first-page call, because
                    // notifyDataSetChanged is called on it.
                    mData.addAll(moreData);
                    myAccountAdapter.notifyDataSetChanged();
                }
            } else {
                // For the first page ("1"), an empty result hides the pull view and the list and
                // shows the no-data layout.
                if("1".equals(flag)){
                    mPulltorefresh.setVisibility(View.GONE);
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);

                }else{
                    Toast.makeText(Mem_MyAccountList_Activity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            // A non-success code from the Gson parse shows the server's message.
            Toast.makeText(Mem_MyAccountList_Activity.this, ""+message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds one row per entry in mData; getItemId is the row position.
     */
    class myAccountListAdapter extends BaseAdapter{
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
            ViewHolder viewHolder;
            // A view is inflated and its children looked up only when there is no recycled view;
            // otherwise the ViewHolder stored in the tag is reused.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(Mem_MyAccountList_Activity.this, R.layout.mem_my_driver_item, null);
                viewHolder.tv_item_driverName = (TextView)convertView.findViewById(R.id.tv_item_driverName);
                viewHolder.tv_item_driverPhone=(TextView)convertView.findViewById(R.id.tv_item_driverPhone);
                viewHolder.tv_bindingStatus=(TextView)convertView.findViewById(R.id.tv_bindingStatus);
                viewHolder.iv_callDriverPhone=(ImageView)convertView.findViewById(R.id.iv_callDriverPhone);
                viewHolder.btn_itemBinding=(Button)convertView.findViewById(R.id.btn_itemBinding);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_item_driverName.setText(mData.get(position).getMbrName());
            viewHolder.tv_item_driverPhone.setText(mData.get(position).getUserName());
            // Status "0" and "1" show a status text and hide the unbind button, while "2" shows
            // only the button. Any other status changes neither view, so the row keeps the
            // visibility of the row this recycled view last showed.
            if("0".equals(mData.get(position).getStatus())){
                viewHolder.tv_bindingStatus.setText("绑定中");
                viewHolder.tv_bindingStatus.setVisibility(View.VISIBLE);
                viewHolder.btn_itemBinding.setVisibility(View.GONE);
            }else if("1".equals(mData.get(position).getStatus())){
                viewHolder.tv_bindingStatus.setText("未绑定");
                viewHolder.tv_bindingStatus.setVisibility(View.VISIBLE);
                viewHolder.btn_itemBinding.setVisibility(View.GONE);
            }else if("2".equals(mData.get(position).getStatus())){
                viewHolder.tv_bindingStatus.setVisibility(View.GONE);
                viewHolder.btn_itemBinding.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind, so a recycled view's click always uses the
            // position it is now showing.
            viewHolder.tv_item_driverPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The phone number text (userName), not iv_callDriverPhone, opens the call
                    // popup for that number.
                    callPhonePopupwindow(mData.get(position).getUserName());
                }
            });
            viewHolder.btn_itemBinding.setOnClickListener(new View.OnClickListener() {//与主账号解绑
                @Override
                public void onClick(View view) {
                    // Passes the row's id, which removeDriverServer sends as the "id" field.
                    diaLogPopupwindow(mData.get(position).getId(),"确认与主账号解除绑定关系？");
                }
            });
            return convertView;
        }
    }
    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        Button btn_itemBinding;
        TextView tv_item_driverName;
        TextView tv_item_driverPhone;
        TextView tv_bindingStatus;
        ImageView iv_callDriverPhone;
    }

    //弹出窗口体----ItemDialog
    public void diaLogPopupwindow(final String id ,String message){
        View pupView = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        TextView tv_pop_context = (TextView) pupView.findViewById(R.id.tv_pop_context);
        TextView tv_sureText =(TextView)pupView.findViewById(R.id.tv_sureText);
        LinearLayout layout_forQX =(LinearLayout)pupView.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ =(LinearLayout)pupView.findViewById(R.id.layout_forRZ);
        LinearLayout checkLayout=(LinearLayout)pupView.findViewById(R.id.layout_checkIng);
        tv_pop_context.setText(message);
        tv_sureText.setText("确定");
        int winHeight=getWindowManager().getDefaultDisplay().getHeight();
        int winWidth=getWindowManager().getDefaultDisplay().getWidth();
        window =new PopupWindow(pupView, winWidth*3/4,winHeight*2/10);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        // This background is replaced by the pop_yuan_style drawable set a few lines below, so the
        // drawable is what shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        // With focus on and outside touches off, the popup keeps input until one of its own
        // layouts is tapped.
        window.setOutsideTouchable(false);
        // Dims the activity before showing; poponDismissListener sets the alpha back to 1 on any
        // dismiss.
        backgroundAlpha(Mem_MyAccountList_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forRZ.setOnClickListener(new View.OnClickListener() {//取消绑定
            @Override
            public void onClick(View view) {
                // The request is asynchronous, so the dismiss on the next line closes this confirm
                // popup before any response can replace the window field.
                removeDriverServer(id);
                window.dismiss();
            }
        });
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(pupView, Gravity.CENTER, 0, 0);
    }
    /**
     * Success reloads page 1 through getCarAccountServer, which replaces mData and rebuilds the
     * adapter. INT_ORDER_ONTFINISH shows the unfinished-order notice instead of a toast.
     */
    private void removeDriverServer(String id) {
        // Reset here as well, although the reload on success sets it to 1 again itself.
        pageIndex=1;
        HttpUtils utils = new HttpUtils();
        String driverUrl = HttpUrls.ssServerIP + "subMember/remove.do";
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is just {"id": id}, sent with the same session and JSON headers as the list
            // request.
            jsonObject.put("id",id);
            RequestParams customEntity = new RequestParams();
            customEntity.addHeader("sessionid", sessionid);
            customEntity.addHeader("Content-Type", "application/json");
            customEntity.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.d("wei数据",jsonObject.toString());
            utils.send(HttpRequest.HttpMethod.POST, driverUrl, customEntity, new RequestCallBack<String>() {
                @Override
                public void onStart(){
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + this.getRequestUrl());
                }
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    Log.i("json数据", stringResponseInfo.result);
                    String inResult = stringResponseInfo.result;
                    JSONObject jsonobj = null;
                    try {
                        jsonobj = new JSONObject(stringResponseInfo.result);
                        int inCode = jsonobj.getInt("code");
                        String inMessage = jsonobj.getString("message");
                        if (inCode == Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(Mem_MyAccountList_Activity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                            // A second request is chained here; the list shows the old rows until
                            // that response arrives.
                            getCarAccountServer();
                        } else if (inCode == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Mem_MyAccountList_Activity.this,inMessage);
                        }else if (inCode ==Constant.INT_ORDER_ONTFINISH) {
                            popResultPopupwindow("车辆或司机有未完成订单");
                        }else{
                            Toast.makeText(Mem_MyAccountList_Activity.this, ""+inMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Mem_MyAccountList_Activity.this, "解绑结果未知，请刷新后查看", Toast.LENGTH_SHORT).show();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(Mem_MyAccountList_Activity.this, ""+s,Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //窗口posLayout
    public void popResultPopupwindow(String information){
        View posView = getLayoutInflater().inflate(R.layout.pop_dialog_2_blue, null);
        TextView tv_textOne = (TextView) posView.findViewById(R.id.tv_textOne);
        TextView tv_twoText = (TextView) posView.findViewById(R.id.tv_twoText);
        TextView tv_blue = (TextView) posView.findViewById(R.id.tv_blueText);
        tv_blue.setVisibility(View.GONE);
        tv_textOne.setText("无法操作");
        tv_twoText.setText(information);
        LinearLayout layout = (LinearLayout)posView.findViewById(R.id.layout_forLeft);
        int winHeight=getWindowManager().getDefaultDisplay().getHeight();
        int winWidth=getWindowManager().getDefaultDisplay().getWidth();
        // Overwrites the shared window field, so later close handlers act on this popup.
        window = new PopupWindow(posView, winWidth*65/100,winHeight*2/10);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(Mem_MyAccountList_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(posView, Gravity.CENTER, 0, 0);
    }
    @Override
    public void backgroundAlpha(Activity con, float bgAlpha) {//添加弹窗后背景变暗
        WindowManager.LayoutParams lp = con.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        con.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        con.getWindow().setAttributes(lp);
    }
    /**
     * Attached to both popups, so any way of dismissing them undoes the dimming.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(Mem_MyAccountList_Activity.this,1f);
        }
    }
    /**
     * The listener's getList sleeps one second and returns null, and update then shows "数据加载完毕"
     * and ends the footer animation. No request is sent and mData is unchanged.
     */
    private void loadMoreTask() {//上拉
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            public void update(List<?> arg0) {
                Toast.makeText(Mem_MyAccountList_Activity.this,"数据加载完毕",Toast.LENGTH_SHORT).show();
                // Must be called, or the pull view keeps its footer in the loading state.
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        mAbTask.execute(item);
    }
    /**
     * The same one-second wait as loadMoreTask, except update shows "数据更新完毕" and ends the header
     * refresh. The list is not reloaded.
     */
    private void refreshTask() {//下拉
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            public void update(List<?> arg0) {
                Toast.makeText(Mem_MyAccountList_Activity.this,"数据更新完毕",Toast.LENGTH_SHORT).show();
                // Ends the header refresh state, the counterpart of onFooterLoadFinish in
                // loadMoreTask.
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mAbTask.execute(item);
    }
}
