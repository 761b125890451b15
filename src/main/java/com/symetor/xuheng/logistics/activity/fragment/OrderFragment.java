/*
 * Shows a paged list of orders, either the user's own orders or the dispatch center's orders,
 * filtered by a status tab, and lets each row send order actions to the server. Each request is a
 * JSON POST through xUtils HttpUtils with a sessionid header. Replies are parsed with Gson into
 * OrderBean_s, stored in mData and drawn by the inner OrderListAdapter, whose per-status branches
 * choose the visible buttons. The fields strOrderListType ("1" own orders, "2" dispatch), status,
 * pageIndex, mData, pd and window are shared by the fetch methods, the adapter and the popups.
 * Views are bound in onCreateView and onViewCreated before onStart runs the first fetch, and every
 * successful row action reloads page one.
 */
package com.symetor.xuheng.logistics.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.EvaluateOrderActivity;
import com.symetor.xuheng.logistics.activity.activity.ExceptionCarActivity;
import com.symetor.xuheng.logistics.activity.activity.Pay_Activity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.InputCabinetActivity;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.RechargeCardActivity;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderInfoActivity;
import com.symetor.xuheng.logistics.activity.base.BaseFragment;
import com.symetor.xuheng.logistics.activity.bean.OrderBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.tools.ToastDialog_Tools;
import com.symetor.xuheng.logistics.activity.utils.NetUtil;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.TimeTextView;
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
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单Fragment
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Pull container around the list; onCreateView wires its header gesture to refreshTask and its
     * footer gesture to loadMoreTask.
     */
    private AbPullToRefreshView mPulltorefresh;

    /**
     * Root of the inflated layout; every findViewById in InitView goes through it, so InitView
     * must only run after onCreateView has set it.
     */
    private View mRoot;

    /**
     * Session token sent as the "sessionid" header on every request; it is re-read from
     * SharedPreferanceUtils on view creation and at the start of each first-page fetch.
     */
    private String sessionid;

    private Integer upStatus;
    /**
     * Row id of the order the user is about to accept, written by the row's accept button and read
     * when the "success" popup's confirm button calls meetOrderServer.
     */
    private String strMeetId;
    private TextView textViewHH, textViewMM, textViewSS;
    //倒计时
    Runnable runnable = new Runnable() {
        // Each run subtracts one from time; while time stays above zero it reposts itself on
        // handler after 1000 ms, so it ticks once a second, and when time reaches zero it asks the
        // adapter to redraw its rows instead.
        @Override
        public void run() {
            time--;
            formatLongToTimeStr(time).split("：");
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                oaAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * One-based page of the last list request: a first-page fetch sets it to 1, a next-page fetch
     * adds one before sending, and a failed or empty next page takes that one back off.
     */
    private int pageIndex;
    /**
     * Rows asked for per request; with 23 matching orders, pages 1 and 2 return 10 rows each and
     * page 3 returns 3.
     */
    private int pageSize = 10;
    /**
     * Seconds counter consumed by the runnable above.
     */
    private long time;
    /**
     * window holds whichever cancel, delete, finish or accept popup was created last, and
     * cancelOrderServer closes it when the reply arrives; forceWindow is the force-cancel popup
     * opened on top of the cancel popup.
     */
    private PopupWindow window, forceWindow;
    /**
     * Filter passed by the all-orders tab; nothing in this class assigns it, so that request goes
     * out with a null status, the same as the status field after the tab sets it to null.
     */
    private Integer statusAll;
    /**
     * Current tab filter: null for all, 1 pending pay, 2 pending pickup, 201 pending load, 3 in
     * transit, 5 pending settlement, 6 finished; refresh, next-page and post-action reloads all
     * reuse it.
     */
    private Integer status = null;
    /**
     * "1" lists the user's own orders and "2" lists dispatch orders; it picks the endpoint, which
     * tabs are shown, how each row is laid out and the body shape of a delete request.
     */
    private String strOrderListType = "1";
    /**
     * Last parsed reply, overwritten both by the first-page success handler and by process.
     */
    private OrderBean_s orderBean;
    private ListView lv_seaFindResult;
    /**
     * Adapter for lv_seaFindResult; process creates a new one on each first-page load and only
     * notifies it for appended pages.
     */
    private OrderListAdapter oaAdapter;
    /**
     * Rows being shown; a first-page load replaces the whole list object and a next page appends
     * to it, and the adapter reads this field on each call, so it always sees the current list.
     */
    private List<OrderBean_s.data.list> mData = new ArrayList<>();
    /**
     * Placeholder layers shown in place of the list: layout_notData for an empty first page and
     * layout_notNetWork when NetUtil reports no network.
     */
    private LinearLayout layout_notData, layout_notNetWork;
    private LinearLayout layout_myOrder, layout_orderDispatch;
    private TextView tv_myOrder, tv_orderDispatch;
    private TextView tv_orderAll, tv_orderPay, tv_orderYun, tv_orderDOver, tv_orderFinsh, tv_orderCabinet, tv_orderLoad;
    private RelativeLayout layout_orderAll, layout_orderPay, layout_orderCabinet, layout_orderLoad, layout_orderYun, layout_orderDOver, layout_orderFinsh;
    private View v_orderAll, v_orderPay, v_orderCabinet, v_orderLoad, v_orderYun, v_orderDOver, v_orderFinsh;

    /**
     * Loading spinner; each first-page fetch creates a new one, and it is closed by an empty first
     * page, a network failure, the 5-second timer or any row being bound in getView.
     */
    private ProgressDialog pd;
    /**
     * Main-thread handler used only by the countdown runnable.
     */
    Handler handler = new Handler();

    /**
     * Copy of the more flag from the last process call; true means the reply was a later page to
     * append.
     */
    private boolean isRnMore;

    /**
     * First visible row, saved in onPause and restored in onResume and after each first-page load;
     * a pull-to-refresh sets it to 0 so the reloaded list starts at the top.
     */
    private int CURRENT_LISTVIEW_ITEM_POSITION = 0;
    /**
     * Time of the last accepted throttled tap, in milliseconds; it is static, so the pickup and
     * check-photo buttons of all rows in every instance share one 5-second window.
     */
    public static long lastClickTime;
    /**
     * HTML prefix drawn before each vehicle number: a grey separator bar.
     */
    private String vLine = "<font color='#979797'> | </font>";

    @Override
    public View onCreateView(LayoutInflater Inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root; the fragment manager attaches the returned view itself.
        mRoot = Inflater.inflate(R.layout.order_fragment_main, null);

        mPulltorefresh = (AbPullToRefreshView) mRoot.findViewById(R.id.pulltorefresh);


        lv_seaFindResult = (ListView) mRoot.findViewById(R.id.lv_seaFindResult);
        /****************************下啦刷新和加载更多***********************************************/
        mPulltorefresh.setPullRefreshEnable(true);
        // Both gestures are on; each listener below starts an AbTask that waits one second before
        // calling the matching fetch.
        mPulltorefresh.setLoadMoreEnable(true);
        //设置监听器
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Footer pull requests the next page for the current type and tab.
                loadMoreTask();
            }
        });
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Header pull reloads page one from the top.
                refreshTask();

            }
        });
        return mRoot;

    }

    @Override
    public void onStart() {
        // onStart runs every time the fragment becomes visible again, so returning from any
        // activity opened here reloads page one with the current type and tab.
        super.onStart();
        Log.i("wei","___________"+strOrderListType);
        // The views were bound in onViewCreated, which runs before onStart, so the fetch can
        // safely toggle the list and placeholder layers.
        getOrderDataFromServer(strOrderListType, status);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads the session, binds the header views, then paints the two type buttons to match
        // strOrderListType, because that field survives view recreation while the views do not.
        super.onViewCreated(view, savedInstanceState);

        // Read here as well as in each fetch, so the row actions that use the field directly have
        // a token even before the first reply arrives.
        sessionid = SharedPreferanceUtils.getString(getActivity(), Constant.SSION_ID);
        InitView();

        // Own orders: the own-orders button is highlighted in white text and the pay and
        // settlement tabs are shown; any other value than "1" or "2" leaves the layout as
        // inflated.
        if ("1".equals(strOrderListType)) {
            layout_myOrder.setBackgroundResource(R.mipmap.source_info_yes);
            tv_myOrder.setTextColor(this.getResources().getColor(R.color.white));
            layout_orderDispatch.setBackgroundResource(R.mipmap.source_good_not);
            tv_orderDispatch.setTextColor(this.getResources().getColor(R.color.col149));
            layout_orderPay.setVisibility(View.VISIBLE);
            layout_orderDOver.setVisibility(View.VISIBLE);
        } else if ("2".equals(strOrderListType)) {
            layout_myOrder.setBackgroundResource(R.mipmap.source_info_not);
            tv_myOrder.setTextColor(this.getResources().getColor(R.color.col149));
            layout_orderDispatch.setBackgroundResource(R.mipmap.source_good_yes);
            tv_orderDispatch.setTextColor(this.getResources().getColor(R.color.white));
            // Dispatch view hides the pending-pay and pending-settlement tabs; onClick keeps these
            // two tabs from staying selected in this view.
            layout_orderPay.setVisibility(View.GONE);
            layout_orderDOver.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化布局内控件
     */
    private void InitView() {
        // Binds the two type buttons and the seven tab cells and makes this fragment their click
        // listener, so onClick can tell them apart by view id.
        layout_myOrder = (LinearLayout) mRoot.findViewById(R.id.layout_myOrder);
        layout_myOrder.setOnClickListener(this);
        layout_orderDispatch = (LinearLayout) mRoot.findViewById(R.id.layout_orderDispatch);
        layout_orderDispatch.setOnClickListener(this);
        tv_myOrder = (TextView) mRoot.findViewById(R.id.tv_myOrder);
        tv_orderDispatch = (TextView) mRoot.findViewById(R.id.tv_orderDispatch);

        //获取无数据和无网图层控件
        layout_notData = (LinearLayout) mRoot.findViewById(R.id.layout_notData);
        // The two placeholder layers toggled by getOrderDataFromServer and process.
        layout_notNetWork = (LinearLayout) mRoot.findViewById(R.id.layout_notNetWork);

        // Tab cells; the label of the selected tab uses colour col149 and the others col444, and
        // only its underline view below is visible.
        layout_orderAll = (RelativeLayout) mRoot.findViewById(R.id.layout_orderAll);
        layout_orderPay = (RelativeLayout) mRoot.findViewById(R.id.layout_orderPay);
        layout_orderCabinet = (RelativeLayout) mRoot.findViewById(R.id.layout_orderCabinet);
        layout_orderLoad = (RelativeLayout) mRoot.findViewById(R.id.layout_orderLoad);
        layout_orderYun = (RelativeLayout) mRoot.findViewById(R.id.layout_orderYun);
        layout_orderDOver = (RelativeLayout) mRoot.findViewById(R.id.layout_orderDOver);
        layout_orderFinsh = (RelativeLayout) mRoot.findViewById(R.id.layout_orderFinsh);
        layout_orderAll.setOnClickListener(this);
        layout_orderPay.setOnClickListener(this);
        layout_orderCabinet.setOnClickListener(this);
        layout_orderLoad.setOnClickListener(this);
        layout_orderYun.setOnClickListener(this);
        layout_orderDOver.setOnClickListener(this);
        layout_orderFinsh.setOnClickListener(this);

        tv_orderAll = (TextView) mRoot.findViewById(R.id.tv_orderAll);
        tv_orderPay = (TextView) mRoot.findViewById(R.id.tv_orderPay);
        tv_orderCabinet = (TextView) mRoot.findViewById(R.id.tv_orderCabinet);
        tv_orderLoad = (TextView) mRoot.findViewById(R.id.tv_orderLoad);
        tv_orderYun = (TextView) mRoot.findViewById(R.id.tv_orderYun);
        tv_orderDOver = (TextView) mRoot.findViewById(R.id.tv_orderDOver);
        tv_orderFinsh = (TextView) mRoot.findViewById(R.id.tv_orderFinsh);

        // Underline views, one per tab; onClick shows the selected tab's underline and hides the
        // other six.
        v_orderAll = mRoot.findViewById(R.id.v_orderAll);
        v_orderPay = mRoot.findViewById(R.id.v_orderPay);
        v_orderCabinet = mRoot.findViewById(R.id.v_orderCabinet);
        v_orderLoad = mRoot.findViewById(R.id.v_orderLoad);
        v_orderYun = mRoot.findViewById(R.id.v_orderYun);
        v_orderDOver = mRoot.findViewById(R.id.v_orderDOver);
        v_orderFinsh = mRoot.findViewById(R.id.v_orderFinsh);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the first visible row so onResume and the next first-page load can scroll back
        // to it.
        CURRENT_LISTVIEW_ITEM_POSITION = lv_seaFindResult.getFirstVisiblePosition();
        System.out.println("onPause记住当前位置：" + CURRENT_LISTVIEW_ITEM_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scroll is restored here and again in process once the onStart reload has installed a
        // fresh adapter.
        lv_seaFindResult.setSelection(CURRENT_LISTVIEW_ITEM_POSITION);

        System.out.println("滚动到原来的位置：" + CURRENT_LISTVIEW_ITEM_POSITION);
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets status, recolours the seven labels, shows only its own underline and
        // then reloads page one. For example, tapping pending load sets status to 201 and sends
        // {"pageIndex":1,"pageSize":10,"status":201}.
        switch (v.getId()) {
            // The all tab clears status, so refresh, next page and post-action reloads afterwards
            // also send no filter.
            case R.id.layout_orderAll://全部
                status = null;
                tv_orderAll.setTextColor(this.getResources().getColor(R.color.col149));
                tv_orderPay.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderYun.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col444));
                v_orderLoad.setVisibility(View.GONE);
                v_orderCabinet.setVisibility(View.GONE);
                v_orderAll.setVisibility(View.VISIBLE);
                v_orderPay.setVisibility(View.GONE);
                v_orderYun.setVisibility(View.GONE);
                v_orderDOver.setVisibility(View.GONE);
                v_orderFinsh.setVisibility(View.GONE);
                // Sends statusAll rather than status; both are null here, so the request has no
                // status filter.
                getOrderDataFromServer(strOrderListType, statusAll);
                break;
            case R.id.layout_orderPay://待支付
                // Pending pay exists only in the own-orders view; the dispatch button resets this
                // choice.
                status = 1;
                tv_orderAll.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderPay.setTextColor(this.getResources().getColor(R.color.col149));
                tv_orderYun.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col444));
                v_orderLoad.setVisibility(View.GONE);
                v_orderCabinet.setVisibility(View.GONE);
                v_orderAll.setVisibility(View.GONE);
                v_orderPay.setVisibility(View.VISIBLE);
                v_orderYun.setVisibility(View.GONE);
                v_orderDOver.setVisibility(View.GONE);
                v_orderFinsh.setVisibility(View.GONE);
                getOrderDataFromServer(strOrderListType, status);
                break;
            case R.id.layout_orderCabinet://待提箱
                tv_orderAll.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderPay.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderYun.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col149));
                tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col444));
                v_orderLoad.setVisibility(View.GONE);
                v_orderCabinet.setVisibility(View.VISIBLE);
                v_orderAll.setVisibility(View.GONE);
                v_orderPay.setVisibility(View.GONE);
                v_orderYun.setVisibility(View.GONE);
                v_orderDOver.setVisibility(View.GONE);
                v_orderFinsh.setVisibility(View.GONE);
                // In this case status is set after the styling, unlike the pay tab; the fetch
                // still sees the new value because it comes after.
                status = 2;
                getOrderDataFromServer(strOrderListType, status);
                break;
            case R.id.layout_orderLoad://待装载
                tv_orderAll.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderPay.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderYun.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col149));
                v_orderLoad.setVisibility(View.VISIBLE);
                v_orderCabinet.setVisibility(View.GONE);
                v_orderAll.setVisibility(View.GONE);
                v_orderPay.setVisibility(View.GONE);
                v_orderYun.setVisibility(View.GONE);
                v_orderDOver.setVisibility(View.GONE);
                v_orderFinsh.setVisibility(View.GONE);
                // Pending-load code; rows with status "201" are the ones that get the check-box
                // buttons in the dispatch view.
                status = 201;
                getOrderDataFromServer(strOrderListType, status);
                break;
            case R.id.layout_orderYun://运输中
                tv_orderAll.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderPay.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderYun.setTextColor(this.getResources().getColor(R.color.col149));
                tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col444));
                v_orderLoad.setVisibility(View.GONE);
                v_orderCabinet.setVisibility(View.GONE);
                v_orderAll.setVisibility(View.GONE);
                v_orderPay.setVisibility(View.GONE);
                v_orderYun.setVisibility(View.VISIBLE);
                v_orderDOver.setVisibility(View.GONE);
                v_orderFinsh.setVisibility(View.GONE);
                // In-transit code, matching the "3" branch in getView.
                status = 3;
                getOrderDataFromServer(strOrderListType, status);
                break;
            case R.id.layout_orderDOver://待结算
                tv_orderAll.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderPay.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderYun.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col149));
                tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col444));
                v_orderLoad.setVisibility(View.GONE);
                v_orderCabinet.setVisibility(View.GONE);
                v_orderAll.setVisibility(View.GONE);
                v_orderPay.setVisibility(View.GONE);
                v_orderYun.setVisibility(View.GONE);
                v_orderDOver.setVisibility(View.VISIBLE);
                v_orderFinsh.setVisibility(View.GONE);
                // Pending-settlement code; the dispatch button resets it to all because that tab
                // is hidden there.
                status = 5;
                getOrderDataFromServer(strOrderListType, status);
                break;
            case R.id.layout_orderFinsh://已完成
                tv_orderAll.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderPay.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderYun.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col149));
                tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col444));
                tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col444));
                v_orderLoad.setVisibility(View.GONE);
                v_orderCabinet.setVisibility(View.GONE);
                v_orderAll.setVisibility(View.GONE);
                v_orderPay.setVisibility(View.GONE);
                v_orderYun.setVisibility(View.GONE);
                v_orderDOver.setVisibility(View.GONE);
                v_orderFinsh.setVisibility(View.VISIBLE);
                // Finished code; the list may also show rows with status "7" or "41", depending on
                // what the server returns for this filter.
                status = 6;
                getOrderDataFromServer(strOrderListType, status);
                break;
            // Switches to own orders, shows the pay and settlement tabs again and keeps whatever
            // tab filter is already selected.
            case R.id.layout_myOrder:
                layout_myOrder.setBackgroundResource(R.mipmap.source_info_yes);
                tv_myOrder.setTextColor(this.getResources().getColor(R.color.white));
                layout_orderDispatch.setBackgroundResource(R.mipmap.source_good_not);
                tv_orderDispatch.setTextColor(this.getResources().getColor(R.color.col149));
                layout_orderPay.setVisibility(View.VISIBLE);
                layout_orderDOver.setVisibility(View.VISIBLE);
                strOrderListType = "1";
                // Passes the literal "1", which is the value just stored in strOrderListType.
                getOrderDataFromServer("1", status);

                break;
            // Switches to the dispatch list, hiding the pay and settlement tabs before reloading.
            case R.id.layout_orderDispatch:
                layout_myOrder.setBackgroundResource(R.mipmap.source_info_not);
                tv_myOrder.setTextColor(this.getResources().getColor(R.color.col149));
                layout_orderDispatch.setBackgroundResource(R.mipmap.source_good_yes);
                tv_orderDispatch.setTextColor(this.getResources().getColor(R.color.white));
                layout_orderPay.setVisibility(View.GONE);
                layout_orderDOver.setVisibility(View.GONE);
                // Set before the reload so the endpoint, the row layout and the tab-reset check
                // below all see the dispatch view.
                strOrderListType = "2";
                //调度中心没有待支付和待结算，切回全部

                if (status != null) {
                    // Reached only when status is non-null, so unboxing cannot fail. Codes 1 and 5
                    // belong to tabs now hidden, so the selection falls back to all; for example,
                    // on the pay tab the dispatch button sends a request with no status.
                    if (status == 1 || status == 5) {
                        status = null;
                        tv_orderAll.setTextColor(this.getResources().getColor(R.color.col149));
                        tv_orderPay.setTextColor(this.getResources().getColor(R.color.col444));
                        tv_orderYun.setTextColor(this.getResources().getColor(R.color.col444));
                        tv_orderDOver.setTextColor(this.getResources().getColor(R.color.col444));
                        tv_orderFinsh.setTextColor(this.getResources().getColor(R.color.col444));
                        tv_orderCabinet.setTextColor(this.getResources().getColor(R.color.col444));
                        tv_orderLoad.setTextColor(this.getResources().getColor(R.color.col444));
                        v_orderLoad.setVisibility(View.GONE);
                        v_orderCabinet.setVisibility(View.GONE);
                        v_orderAll.setVisibility(View.VISIBLE);
                        v_orderPay.setVisibility(View.GONE);
                        v_orderYun.setVisibility(View.GONE);
                        v_orderDOver.setVisibility(View.GONE);
                        v_orderFinsh.setVisibility(View.GONE);
                    }
                }
                // Reloads with the possibly reset status; a filter such as 3 carries over
                // unchanged into the dispatch view.
                getOrderDataFromServer(strOrderListType, status);
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单列表（第一页），无网时显示无网图层
     *
     * @param StrType
     */
    public void getOrderDataFromServer(final String StrType, Integer statuss) {
        // Loads page one for a list type and filter. It shows the no-network layer when needed but
        // still sends the request, replaces the spinner, resets pageIndex, picks the endpoint and
        // posts the JSON body. The reply handler sorts the reply code into render, toast, dialog
        // or login.
        sessionid = SharedPreferanceUtils.getString(getActivity(), Constant.SSION_ID);

        // getActivity is null once the fragment is detached, and then the network check and
        // spinner are skipped. The local status declared inside shadows the field and holds the
        // network state: 0 mobile, 1 none, 2 wireless, as the log text says.
        if (this.getActivity() != null) {
            //获取网络状态
            int status = NetUtil.getNetWorkStart(getActivity());
            Log.i("wei", "0移动网络,1没网，2无线====" + status);
            //没网时显示无网图层
            if (status == 1) {
                // Hides the list and shows the no-network layer; the request still goes out, and a
                // successful non-empty reply makes process show the list again.
                lv_seaFindResult.setVisibility(View.GONE);
                layout_notData.setVisibility(View.GONE);
                layout_notNetWork.setVisibility(View.VISIBLE);
            }
        }

        if (getActivity() != null) {
            // Closes the previous spinner before a new one is created, because pd only keeps the
            // newest dialog and an older one would otherwise stay on screen with nothing to close
            // it.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // The new spinner is shown straight away and closed by whichever of the reply paths,
            // the 5-second timer or the first row bind happens first.
            initProgressDialog();
        }

        //重置页码
        pageIndex = 1;
        Log.i("wei", "订单查询statuss:" + statuss);
        String url = "";
        // Current milliseconds go into a "timstrap" query parameter, so each first-page URL is
        // different; next-page requests do not add it.
        String strRandom = String.valueOf(System.currentTimeMillis());
        final String params2 = "?timstrap=" + strRandom;
        HttpUtils http = new HttpUtils();
        // "1" posts to queryByPage.do, and any other type, including "2", posts to
        // queryScheduleOrderByPage.do.
        if ("1".equals(StrType)) {
            url = HttpUrls.ssServerIP + "mobileorder/queryByPage.do" + params2;
        } else {
            url = HttpUrls.ssServerIP + "mobileorder/queryScheduleOrderByPage.do" + params2;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // pageIndex is always 1 at this point, so the body asks for the first 10 rows.
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            // org.json's put with a null value removes the key, so the all tab sends
            // {"pageIndex":1,"pageSize":10} with no status field at all.
            jsonObject.put("status", statuss);//可为null
            RequestParams params = new RequestParams();
            // The session header is what the server uses to identify the user; the JSON content
            // type matches the UTF-8 body set below.
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.i("wei", "order params:" + jsonObject.toString());
            // send returns at once and the callbacks run later, so the 5-second spinner timer
            // below is armed before any reply is handled.
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "订单列表json数据:" + responseInfo.result);
                    String s = responseInfo.result;

                    try {
                        // Any exception in this block is caught below, logged and shown as an
                        // error toast. A malformed reply then leaves the list, the layers and the spinner as they
                        // were, and the 5-second timer below is what closes the spinner.
                        JSONObject jso = new JSONObject(responseInfo.result);
                        // getString on the "data" key turns an object into its JSON text and a
                        // JSON null into the text "null", which the empty check below relies on.
                        int code = jso.getInt("code");
                        String message = jso.getString("message");
                        // data is only used for the empty test; the rows themselves come from the
                        // Gson parse.
                        String data = jso.getString("data");
                        // On success the reply is parsed here only to decide the flag; process
                        // parses the same text again and does the rendering.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson g = new Gson();
                            orderBean = g.fromJson(s, OrderBean_s.class);
                            // Flag "1" marks an empty first page, so process shows the no-data
                            // layer. The "null" test comes first, so a reply whose data is null
                            // never reaches orderBean.data.list.
                            if ("null".equals(data) || orderBean.data.list.size() <= 0) {
                                process(s, false, "1");
                            } else {
                                process(s, false, "0");
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            // An error code shows the server's message; the list, layers and
                            // spinner are left as they were.
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//重新登录
                            // A login code opens the inherited atDialog with the server's message.
                            atDialog.myDiaLog(getActivity(), message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {//自定义异常（例如服务器访问出错或者后台逻辑出错）
                            Utils.showCenterToast(getActivity(), "服务请求错误,请稍后重试");
                        } else if (code == 809) {//被踢
                            // 跳转到登录界面
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                            // Code 809 shows the message, opens the login screen with an empty
                            // "phone" extra, then clears every stored preference, including the
                            // session id.
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", "");
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            // Cleared after startActivity, so the login screen is already queued
                            // before the stored data is removed.
                            SharedPreferanceUtils.clearData(getActivity());
                        } else if (code < 0) {//登录信息已经过期
                            // Negative codes that matched no constant above end here; a positive
                            // code that matches none of the branches changes nothing on screen.
                            atDialog.myDiaLog(getActivity(), "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        Log.i("wei", "" + e.toString());
                        if (getActivity() != null) {
                            Utils.showCenterToast(getActivity(), "服务请求错误,请稍后重试");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure only closes the spinner; the list and placeholder layers
                    // keep their previous state and pageIndex stays 1.
                    Log.i("wei", "错误信息：" + s);
                    pd.dismiss();
                }
            });
        } catch (Exception e) {
            // Reached if building the body or the UTF-8 entity throws, before any request is sent.
            e.printStackTrace();
            pd.dismiss();
        }

        // Fallback that closes the spinner 5 seconds later if it is still showing; it reads the pd
        // field when it fires, so it closes whichever dialog is current at that moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 5000); // 5秒后关闭dialog


    }

    /**
     * 下一页
     *
     * @param StrType
     */
    private void getDataFromServer_Next(final String StrType) {
        // Increments before sending, so after page one the body asks for page 2; onFailure and an
        // empty reply in process take the increment back.
        pageIndex++;

        String url = "";

        HttpUtils http = new HttpUtils();
        // Same endpoint choice as page one, without the timestamp parameter.
        if ("1".equals(StrType)) {
            url = HttpUrls.ssServerIP + "mobileorder/queryByPage.do";
        } else {
            url = HttpUrls.ssServerIP + "mobileorder/queryScheduleOrderByPage.do";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            // Uses the status field, so the next page keeps the filter of the currently selected
            // tab, and the sessionid field set by the last first-page fetch.
            jsonObject.put("status", status);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            Log.i("wei", "订单列表下一页" + jsonObject.toString());
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);

            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "back数据" + responseInfo.result);
                    String s = responseInfo.result;
                    // The reply goes straight to process with more=true and flag "0", with no code
                    // check here; process shows a toast for a non-success code, and a reply it
                    // cannot parse throws out of this callback.
                    process(s, true, "0");

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Undoes the increment, so the next footer pull asks for the same page again;
                    // the toast shows the library's failure text.
                    pageIndex--;
                    Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据处理
     */
    private void process(String s, boolean more, String flag) {
        // Parses the reply, converts the text code to int, and either renders rows, shows the
        // no-data layer or the end-of-list toast, or shows the server message. For a first-page
        // reply this runs inside the caller's try, so any parse error becomes that caller's error
        // toast.
        orderBean = new Gson().fromJson(s, OrderBean_s.class);
        String msg = orderBean.message;
        // parseInt needs a numeric code string; a non-numeric or missing code throws
        // NumberFormatException.
        int numCode = Integer.parseInt(orderBean.code);
        // Stored before branching, so the append test below reads the flag of this reply.
        isRnMore = more;
        Log.i("wei——", flag + "===" + orderBean.data);
        if (numCode == Constant.INT_SERVER_CODE_SUCCESS) {
            // A reply with rows makes the list visible and hides both placeholders, even if the
            // no-network layer was shown when the request started.
            if (orderBean.data != null && orderBean.data.list.size() >= 1) {
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                layout_notNetWork.setVisibility(View.GONE);

                // more=false means a first-page load. The whole list is replaced, pageIndex is
                // taken from the server's reply, a fresh adapter is attached, and the saved scroll
                // position is restored. more=true means a later page. The rows are appended to the
                // existing mData and the adapter is only notified, unless no adapter exists yet.
                if (!isRnMore || oaAdapter == null) {
                    pageIndex = orderBean.data.pageIndex;
                    mData = orderBean.data.list;
                    if (mData != null) {
                        oaAdapter = new OrderListAdapter();
                        lv_seaFindResult.setAdapter(oaAdapter);
                        lv_seaFindResult.setSelection(CURRENT_LISTVIEW_ITEM_POSITION);
                    }
                } else {
                    List<OrderBean_s.data.list> mData1 = orderBean.data.list;
                    // Appending relies on a first-page load having already set mData and
                    // oaAdapter; a later page that arrives first takes the branch above.
                    mData.addAll(mData1);
                    oaAdapter.notifyDataSetChanged();
                }
            } else {
                // No rows: flag "1" comes only from an empty first page and shows the no-data
                // layer; flag "0" comes from a next page, e.g. page 4 after 23 orders, and takes
                // pageIndex back to 3 with a no-more-data toast.
                if ("1".equals(flag)) {
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                    layout_notNetWork.setVisibility(View.GONE);
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } else {
                    // Keeps pageIndex on the last page that had rows, so further footer pulls ask
                    // for the same empty page again instead of skipping ahead.
                    pageIndex--;
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Any non-success code only shows the message; for a next page the increment is kept.
            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Only logs the back-stack size when the fragment is attached.
        if (getActivity() != null) {
            Log.i("Debug", getActivity().getSupportFragmentManager().getBackStackEntryCount() + ",,,,,,,,,,,,,,,,,,,,");

        }

        // Returns true in every case.
        return true;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds joined by full-width colons,
     * without zero padding. Example: 3725 gives 62 minutes and 5 seconds, then 1 hour and 2
     * minutes, so "1：2：5". A null argument throws when it is unboxed, and values beyond the int
     * range are cut by intValue.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Each step only runs when its unit reaches 60, so 59 stays "0：0：59".
        second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // The separator is the full-width colon, the same character the runnable splits on.
        return (hour + "：" + minute + "：" + second);
    }

    /**
     * 取消订单弹框
     */
    public void diaLogPopupwindow(String strGoodsId, String popStrPayStatus, String popStrCarPayStatus) {
        // Opens the cancel popup for a row. Plain mode offers cancel and confirm, where confirm
        // sends type "0". Otherwise the left button applies to cancel (type "1") and the right
        // opens the force-cancel popup on top. The status arguments are the row's hidden pay and
        // car-pay texts.
        Log.i("wei", "订单id" + strGoodsId + "==状态：" + popStrPayStatus + "==" + popStrCarPayStatus);
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        tv_textTwo.setVisibility(View.GONE);

        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) view.findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) view.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) view.findViewById(R.id.tv_textTrue);

        // && binds tighter than ||, so plain mode is status "0", or status "1" together with
        // car-pay status "2"; status "1" with car-pay "1" gets the apply/force pair.
        if ("0".equals(popStrPayStatus) || "1".equals(popStrPayStatus) && "2".equals(popStrCarPayStatus)) {
            tv_textCancel.setText("取消");
            tv_textTrue.setText("确定");
        } else {
            tv_textCancel.setText("申请取消");
            tv_textTrue.setText("强制取消");
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Only the width is used; at 1080 px wide the popup is 1080 * 65 / 100 = 702 px wide, with
        // a fixed one-line height.
        int height = display.getHeight();
        int width = display.getWidth();

        // Replaces the window field, so the close button, the force popup and cancelOrderServer's
        // reply handler all act on this popup.
        window = new PopupWindow(view, (width * 65) / 100, Constant.POP_HEIGHT_ONELINE);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        // The popup is focusable and can be dismissed by an outside touch, so an outside tap or
        // back press closes it and fires poponDismissListener, which undoes the 0.4 dimming.
        window.setClippingEnabled(true);
        // 这里window的PopupWindow的背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置可获取焦点
        window.setFocusable(true);
        // 设置外部可点击
        window.setOutsideTouchable(true);
        //设置屏幕窗口的透明度
        backgroundAlpha(getActivity(), 0.4f);
        //dismiss监听事件
        window.setOnDismissListener(new poponDismissListener());
        // This second background call replaces the ColorDrawable set above, so the popup is drawn
        // with the rounded pop_yuan_style drawable.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                window.dismiss();
            }
        });


        // Left button: closes the popup in plain mode; otherwise sends an apply-to-cancel request
        // (type "1") and leaves the popup open until the reply closes it.
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(popStrPayStatus) || "1".equals(popStrPayStatus) && "2".equals(popStrCarPayStatus)) {
                    window.dismiss();
                } else {
                    cancelOrderServer(strGoodsId, "1");
                }
            }
        });

        // Right button: plain mode sends a plain cancel (type "0"); otherwise it opens the
        // force-cancel popup over this one.
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(popStrPayStatus) || "1".equals(popStrPayStatus) && "2".equals(popStrCarPayStatus)) {
                    cancelOrderServer(strGoodsId, "0");
                } else {
                    forceCanlenPopupwindow(strGoodsId);
                }

            }
        });
        // Shows the popup centred; the popup's own content view is passed as the anchor to get a
        // window token.
        window.update();
        //设置弹出窗体显示位置
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 强制取消弹框
     */
    public void forceCanlenPopupwindow(String strGoodsId) {
        // Confirmation popup for a forced cancel, 65% of the screen wide and 20% high, e.g. 2340
        // px tall gives 468 px. Its close and left buttons close it together with any popup in
        // window; the right button sends type "2" and closes both without waiting for the reply.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);

        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        // The second text line stays visible here, unlike in the plain cancel popup.
        tv_textTwo.setVisibility(View.VISIBLE);

        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) view.findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) view.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) view.findViewById(R.id.tv_textTrue);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();

        // Height is a share of the screen, where the cancel popup uses a fixed constant.
        forceWindow = new PopupWindow(view, (width * 65) / 100, (height * 20) / 100);
        //设置动画
        forceWindow.setAnimationStyle(R.style.PopupAnimation);
        forceWindow.setClippingEnabled(true);
        // 这里window的PopupWindow的背景颜色
        forceWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置可获取焦点
        forceWindow.setFocusable(true);
        // 设置外部可点击
        forceWindow.setOutsideTouchable(true);
        //设置屏幕窗口的透明度
        backgroundAlpha(getActivity(), 0.4f);
        //dismiss监听事件
        forceWindow.setOnDismissListener(new poponForceDismissListener());
        // Replaces the ColorDrawable set above, as in the cancel popup; forceWindow has its own
        // dismiss listener class with the same effect.
        forceWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // Closing this popup also closes the cancel popup under it, so both layers disappear and
        // both dismiss listeners reset the dimming.
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                if (window != null) {
                    window.dismiss();
                }
                forceWindow.dismiss();
            }
        });


        // Left button backs out of the force cancel in the same way as the close button.
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null) {
                    window.dismiss();
                }
                forceWindow.dismiss();
            }
        });

        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the forced cancel before closing the popups; when the reply arrives,
                // cancelOrderServer calls window.dismiss again and reloads page one.
                cancelOrderServer(strGoodsId, "2");
                if (window != null) {
                    window.dismiss();
                }
                forceWindow.dismiss();

            }
        });
        forceWindow.update();
        //设置弹出窗体显示位置
        forceWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 删除订单弹框
     */
    public void delOrderPopupwindow(String strGoodsId) {
        // Delete confirmation: cancel closes it and confirm sends type "3". The popup stays open
        // until the reply closes it, and in the dispatch view the id is sent as a one-element
        // orderLineIds array.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        tv_textOne.setText("确认要删除订单");
        tv_textTwo.setVisibility(View.GONE);

        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) view.findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) view.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) view.findViewById(R.id.tv_textTrue);

        tv_textCancel.setText("取消");
        tv_textTrue.setText("确定");

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();

        // Stored in window, so the delete reply closes this popup.
        window = new PopupWindow(view, (width * 65) / 100, Constant.POP_HEIGHT_ONELINE);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        // 这里window的PopupWindow的背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置可获取焦点
        window.setFocusable(true);
        // 设置外部可点击
        window.setOutsideTouchable(true);
        //设置屏幕窗口的透明度
        backgroundAlpha(getActivity(), 0.4f);
        //dismiss监听事件
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                window.dismiss();
            }
        });


        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                window.dismiss();
            }
        });

        // The confirm button does not close the popup itself; every non-throwing reply handled in
        // cancelOrderServer except a success with another code does.
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" selects delBatchOrder.do.
                cancelOrderServer(strGoodsId, "3");
            }
        });
        window.update();
        //设置弹出窗体显示位置
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 完成订单弹框
     */
    private void finOrderPopupwindow(String strGoodsId) {
        // Finish-order confirmation: cancel closes it and confirm sends type "4" with the row id
        // as ordDetailId; the second text line tells the user the shipper will be asked to pay.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        tv_textOne.setText("确认完成订单");
        tv_textTwo.setText("并通知货主支付费用");

        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) view.findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) view.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) view.findViewById(R.id.tv_textTrue);

        tv_textCancel.setText("取消");
        tv_textTrue.setText("确定");

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();

        // 20% of screen height, like the force-cancel popup, rather than the one-line constant.
        window = new PopupWindow(view, (width * 65) / 100, (height * 20) / 100);
        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        // 这里window的PopupWindow的背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置可获取焦点
        window.setFocusable(true);
        // 设置外部可点击
        window.setOutsideTouchable(true);
        //设置屏幕窗口的透明度
        backgroundAlpha(getActivity(), 0.4f);
        //dismiss监听事件
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                window.dismiss();
            }
        });


        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                window.dismiss();
            }
        });

        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "4" selects finishTran.do, and cancelOrderServer puts the id under
                // "ordDetailId".
                cancelOrderServer(strGoodsId, "4");

            }
        });
        window.update();
        //设置弹出窗体显示位置
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 司机确认接单
     */
    private void meetOrderServer(String headId) {
        // Posts {"headId": id} to driverConfirmOrder.do. Success reloads page one; a deposit,
        // assignment-limit or cancel-limit code opens the result popup with the matching error
        // key; other codes show a toast or a login dialog.
        Log.i("wei", "司机确认接单Id:" + headId);
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/driverConfirmOrder.do";

        JSONObject jsonObject = new JSONObject();
        try {
            // The id is the row's hidden headId text, which the accept button copied into
            // strMeetId.
            jsonObject.put("headId", headId);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.d("wei数据", jsonObject.toString());

            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("url:", getRequestUrl());
                    Log.d("json数据", responseInfo.result);
                    String s = responseInfo.result;

                    try {
                        JSONObject jso = new JSONObject(responseInfo.result);
                        int code = jso.getInt("code");
                        String message = jso.getString("message");
                        // Unparseable replies are only logged in the catch below, with no message
                        // to the user.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // The reload is asynchronous, so notifyDataSetChanged redraws the
                            // current rows from the existing mData at once; the new rows arrive
                            // later through process.
                            getOrderDataFromServer(strOrderListType, status);
                            oaAdapter.notifyDataSetChanged();
                        } else if (code == Constant.INT_SERVER_CODE_DEPOSIT) {//押金不足
                            // Each limit code maps to a popup key: deposit gives "error_deposit"
                            // with a top-up button, and the two count limits give "error_assign"
                            // and "error_clean_order" with a single close button.
                            publishSuccessPopupwindow("error_deposit");
                        } else if (code == Constant.INT_SERVER_CODE_ASS_ORDER) {//超过未指派订单数量上限
                            publishSuccessPopupwindow("error_assign");
                        } else if (code == Constant.INT_SERVER_CODE_CLEAN_ORDER) {//取消订单数量达到上限
                            publishSuccessPopupwindow("error_clean_order");
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(getActivity(), "操作失败:" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//重新登录
                            atDialog.myDiaLog(getActivity(), message);
                        } else if (code < 0) {//登录信息已经过期
                            atDialog.myDiaLog(getActivity(), "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        Log.i("wei", "" + e.toString());
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure shows the library's failure text and leaves the list
                    // unchanged.
                    Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接单确认及接单失败弹框
     */
    public void publishSuccessPopupwindow(String getResult) {
        // Result popup with four modes chosen by key. "success" is the confirmation shown before
        // accepting; its confirm button calls meetOrderServer. The error keys report a failed
        // accept. An unknown key leaves the inflated texts and both button rows as they are.
        View view = getLayoutInflater().inflate(R.layout.pop_publish_result, null);

        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) view.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView) view.findViewById(R.id.tv_textThree);
        TextView tv_sureText = (TextView) view.findViewById(R.id.tv_sureText);
        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout) view.findViewById(R.id.layout_forRZ);

        // Success mode hides the second line, shows the two-button row and relabels the confirm
        // button; deposit mode keeps the two buttons, while the count-limit modes show only the
        // close row.
        if ("success".equals(getResult)) {
            tv_textOne.setText("确认接单");
            tv_textTwo.setVisibility(View.GONE);
            tv_textThree.setText("接单后,请24小时内指派司机");
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
            tv_sureText.setText("确认");
        } else if ("error_deposit".equals(getResult)) {
            tv_textOne.setText("接单失败");
            tv_textTwo.setText("您当前押金不足");
            tv_textThree.setText("请前往缴纳押金后,再行接单");
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        } else if ("error_assign".equals(getResult)) {
            tv_textOne.setText("接单失败");
            tv_textTwo.setText("超过未指派订单数量上限");
            tv_textThree.setText("暂时无法接单");
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else if ("error_clean_order".equals(getResult)) {
            tv_textOne.setText("接单失败");
            tv_textTwo.setText("取消订单数量上限");
            tv_textThree.setText("暂时无法接单");
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        }


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();

        // Success uses the two-line height constant and every other key the photo height, both 75%
        // of the screen wide.
        if ("success".equals(getResult)) {
            window = new PopupWindow(view, (width * 75) / 100, Constant.POP_HEIGHT_TWOLINE);
        } else {
            window = new PopupWindow(view, (width * 75) / 100, Constant.POP_HEIGHT_PHOTO);
        }

        //设置动画
        window.setAnimationStyle(R.style.PopupAnimation);
        // The popup is neither focusable nor closable by an outside touch, so only its buttons can
        // close it and restore the dimming.
        window.setClippingEnabled(true);
        // 这里window的PopupWindow的背景颜色
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置不可获取焦点
        window.setFocusable(false);
        // 设置外部不可点击
        window.setOutsideTouchable(false);
        //设置屏幕窗口的透明度
        backgroundAlpha(getActivity(), 0.4f);
        //dismiss监听事件
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));


        // Cancel button only closes the popup.
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                window.dismiss();
            }
        });

        // Confirm button: in success mode it closes this popup before sending, because an error
        // reply opens a new popup in the same window field; in deposit mode it opens the top-up
        // screen.
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other keys never show this button row, so the count-limit modes need no case
                // here.
                if ("success".equals(getResult)) {
                    window.dismiss();
                    meetOrderServer(strMeetId);
                } else if ("error_deposit".equals(getResult)) {
                    //跳转到充值界面
                    Intent upIntent = new Intent(getActivity(), RechargeCardActivity.class);
                    // The top-up screen gets empty card extras and jumpType "deposit".
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNoHX", "");
                    bundle.putString("cardIdHX", "");
                    bundle.putString("cardImage", "");
                    bundle.putString("cardName", "");
                    bundle.putString("jumpType", "deposit");
                    upIntent.putExtras(bundle);
                    startActivity(upIntent);
                    window.dismiss();
                }
            }
        });

        // Single close button used by the count-limit modes.
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss弹出窗口
                window.dismiss();
            }
        });
        window.update();
        //设置弹出窗体显示位置
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 订单取消、删除、完成
     */

    private void cancelOrderServer(String ordId, String Type) {
        // Sends one order action chosen by Type: "0" batchCancelOrder, "1" driverApplyCancelOrder,
        // "2" driverForceCancelOrder, "3" delBatchOrder, "4" finishTran. On success it shows a
        // toast, closes window and reloads page one; error, login and negative codes also close
        // window.
        Log.i("wei", "订单ordDetailId:" + ordId);
        HttpUtils http = new HttpUtils();
        String url = "";
        // This test stands apart from the else-if chain below, but no type matches both; a type
        // outside "0" to "4" leaves url empty.
        if ("0".equals(Type)) {
            url = HttpUrls.ssServerIP + "order/batchCancelOrder.do";
        }
        if ("1".equals(Type)) {
            url = HttpUrls.ssServerIP + "order/driverApplyCancelOrder.do";//申请取消
        } else if ("2".equals(Type)) {
            url = HttpUrls.ssServerIP + "order/driverForceCancelOrder.do";//强制取消
        } else if ("3".equals(Type)) {
            url = HttpUrls.ssServerIP + "order/delBatchOrder.do";//删除订单
        } else if ("4".equals(Type)) {
            url = HttpUrls.ssServerIP + "order/finishTran.do";//完成订单
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Body shape: a dispatch delete sends {"orderLineIds":[id]}, a finish sends
            // {"ordDetailId":id}, and every other case sends {"ordHeadId":id}.
            if ("2".equals(strOrderListType) && "3".equals(Type)) {//调度中心删除订单
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(ordId);
                jsonObject.put("orderLineIds", jsonArray);
            } else {
                if ("4".equals(Type)) {
                    jsonObject.put("ordDetailId", ordId);
                } else {
                    jsonObject.put("ordHeadId", ordId);
                }
            }
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.d("wei数据", jsonObject.toString());
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("url:", getRequestUrl());
                    Log.d("json数据", responseInfo.result);
                    String s = responseInfo.result;

                    try {
                        JSONObject jso = new JSONObject(responseInfo.result);
                        int code = jso.getInt("code");
                        String message = jso.getString("message");
                        // Success closes the last popup and reloads page one; notifyDataSetChanged
                        // redraws the old rows until the reload's reply replaces them.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                            // Closes whichever popup window holds now; after a forced cancel that
                            // popup is already closed.
                            window.dismiss();
                            getOrderDataFromServer(strOrderListType, status);
                            oaAdapter.notifyDataSetChanged();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(getActivity(), "操作失败:" + message, Toast.LENGTH_SHORT).show();
                            // Every handled non-success code closes the popup as well, so the user
                            // has to start the action again.
                            window.dismiss();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            window.dismiss();
                            atDialog.myDiaLog(getActivity(), message);
                        } else if (code < 0) {
                            Log.d("/////", "123456789");
                            window.dismiss();
                            atDialog.myDiaLog(getActivity(), "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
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
                    // A network failure shows the library text and leaves the popup open, so
                    // confirm can be tapped again.
                    Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 司机同意或不同意货主取消
     */
    private void cancelOrderStatusServer(String ordDetailId, final String Type) {
        // Posts {"ordDetailId": id} to the agree endpoint for Type "1" or the refuse endpoint for
        // "2"; Type is final because the reply handler reads it to choose the toast. Any other
        // Type leaves url empty.
        Log.i("wei", "ordDetailId:" + ordDetailId);
        HttpUtils http = new HttpUtils();
        String url = "";
        if ("1".equals(Type)) {
            url = HttpUrls.ssServerIP + "order/driverAgreeCancelOrder.do";//同意
        } else if ("2".equals(Type)) {
            url = HttpUrls.ssServerIP + "order/driverRefuseCancelOrder.do";//拒绝
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ordDetailId", ordDetailId);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.i("wei数据", jsonObject.toString());

            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*--------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", responseInfo.result);
                    String s = responseInfo.result;

                    try {
                        JSONObject jso = new JSONObject(responseInfo.result);
                        int code = jso.getInt("code");
                        String message = jso.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // Success toasts agreed or refused, then reloads page one so the row
                            // shows its new status.
                            if ("1".equals(Type)) {
                                Toast.makeText(getActivity(), "已同意", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "已拒绝", Toast.LENGTH_SHORT).show();
                            }

                            // The reload replaces pd with a new spinner, which the 200 ms timer
                            // below then closes.
                            getOrderDataFromServer(strOrderListType, status);
                            oaAdapter.notifyDataSetChanged();

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(getActivity(), "操作失败:" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(getActivity(), message);
                        } else if (code < 0) {
                            Log.d("/////", "123456789");
                            atDialog.myDiaLog(getActivity(), "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        Log.i("wei", "" + e.toString());
                    }
                    // Runs after every successful response, whatever its code, and closes the pd
                    // dialog current 200 ms later; this depends on an earlier first-page fetch
                    // having created pd.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    }, 200); // 200毫秒后关闭dialog
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提箱前验证是否可提箱
     */
    public void checkStatusServer(String ordLineId, String strVehNo, String strVehSizeType, String strBoxTypeValue, String strBoxType, String strDriverSubMbrName, String strDriverSubMbrPhone, String strStatus) {
        // Asks isCanTakeBox.do whether the row's container may be picked up. Success opens
        // InputCabinetActivity in "post" mode with the row data; an error code shows a
        // ToastDialog_Tools popup with the server message, and a reply that fails to parse is
        // ignored with no message.
        HttpUtils http = new HttpUtils();
        String url = "";

        url = HttpUrls.ssServerIP + "mobileorder/isCanTakeBox.do";

        JSONObject jsonObject = new JSONObject();
        try {
            // The server is given only the row id as "lineId"; the other arguments are just
            // forwarded to the next screen.
            jsonObject.put("lineId", ordLineId);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.i("wei数据", "post" + jsonObject.toString());

            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "__" + responseInfo.result);
                    String s = responseInfo.result;
                    try {
                        JSONObject jso = new JSONObject(responseInfo.result);
                        int code = jso.getInt("code");
                        String message = jso.getString("message");

                        // The extras copy the arguments one to one; "postORupdate" is "post" here,
                        // while the direct check and update buttons send "check".
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Intent upIntent = new Intent(getActivity(), InputCabinetActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ordLineId", ordLineId);
                            bundle.putString("strCarNo", strVehNo);
                            bundle.putString("carType", strVehSizeType);
                            bundle.putString("boxValue", strBoxTypeValue);
                            bundle.putString("boxType", strBoxType);
                            bundle.putString("dName", strDriverSubMbrName);
                            bundle.putString("callPhone", strDriverSubMbrPhone);
                            bundle.putString("postORupdate", "post");
                            bundle.putString("sStatus", strStatus);
                            upIntent.putExtras(bundle);
                            startActivity(upIntent);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            // An error code is shown as a popup with type "error" instead of a
                            // toast.
                            ToastDialog_Tools toastDialog_tools = new ToastDialog_Tools();
                            toastDialog_tools.popToastPopupwindow(getActivity(), message, "error");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(getActivity(), message);
                        } else if (code < 0) {
                            Log.d("/////", "123456789");
                            atDialog.myDiaLog(getActivity(), "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {

                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure shows the library text; the 5-second tap throttle still
                    // runs from the accepted tap.
                    Toast.makeText(getActivity(), "" + s, Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached row views stored as the row view's tag. The tv_hide fields are text views filled with
     * row values in getView, and several click listeners read those values back at click time.
     */
    class ViewHolder {
        TextView tv_shipperName;
        LinearLayout layout_orTime, layout_itemPrice, layout_ordItem, layout_disItem, layout_orderItem;
        RelativeLayout layout_bottom_item, layout_fill;
        TextView tv_item_carNo, tv_itemBoxValue;
        TimeTextView tv_payOverTime;
        TextView tv_payOverTimeMM, tv_payOverTimeSS, tv_mbrName, tv_carNo, tv_boole;
        TextView tv_goodsId, tv_status, tv_statusHide, tv_srcCity, tv_srcCounty, tv_destCounty, tv_destCity, tv_orderAddress;
        TextView tv_driverName, tv_departTime, tv_vehicleType, tv_goodsName, tv_weight;
        /**
         * tv_hidePayStatus carries the row status and tv_hideCarPayStatus the waitPayStatus;
         * together they decide the mode of the cancel popup.
         */
        TextView tv_offerType, tv_price, tv_hideGoodId, tv_hideCarType, tv_hideBoxType, tv_hideBoxValue, tv_hidePayStatus, tv_hideBoxKeyValue, tv_hideCarPayStatus, tv_hideIsBox, tv_hideOfferType;
        Button btn_setOrder, btn_QFinsh, btn_delete, btn_Pjia, btn_SubmitOrder, btn_meetOrder, btn_inputCabinet, btn_updateBox, btn_agreeCancel, btn_refuseCancel, btn_forceCancel;
        Button btn_Exception, btn_Assign, btn_checkBox, btn_checkBoxPic, btn_submitWaybill;
        private ImageView iv_goodsPic;
        ImageView iv_isInvoice, iv_isBox;
    }

    /**
     * Undoes the dimming when any popup stored in window closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(getActivity(), 1f);
        }
    }

    /**
     * Same undo for forceWindow; it fires separately, so closing both popups sets alpha to 1
     * twice.
     */
    class poponForceDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(getActivity(), 1f);
        }
    }

    /**
     * Applies the dim to the whole activity window: 0.4f while a popup is open and 1f when it
     * closes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;           // 0.0 完全透明,1.0完全不透明
        // Adds the dim-behind flag every call and never clears it; the visible dimming comes from
        // the alpha value set in lp.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    private void loadMoreTask() {
        // 上拉加载更多
        AbTask mAbTask = new AbTask();
        // The task's getList waits one second and returns nothing; update then requests the next
        // page and ends the footer animation.
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public List<?> getList() {
                try {
                    // The pause is the only work done off the UI thread; the request itself is
                    // sent from update.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> results) {
                if (getActivity() != null) {
                    // Sends the next-page request for the current type; its reply comes back later
                    // through process.
                    getDataFromServer_Next(strOrderListType);
                    // This toast shows as soon as the request is sent, before the page arrives.
                    Toast.makeText(getActivity(), "数据加载完毕", Toast.LENGTH_SHORT).show();
                }
                // Called even when detached, so the footer never stays in its loading state.
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        mAbTask.execute(item);
    }

    /****************************************************************************/

    private void refreshTask() {
        // 下拉刷新
        AbTask mAbTask = new AbTask();
        // Same one-second task as load more, but update resets the scroll position and reloads
        // page one.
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
            public void update(List<?> results) {
                // Reset before the reload so process scrolls the new adapter to the top instead of
                // the saved row.
                CURRENT_LISTVIEW_ITEM_POSITION = 0;
                if (getActivity() != null) {
                    // The first-page fetch opens its own spinner on top of the pull animation.
                    getOrderDataFromServer(strOrderListType, status);//刷新调用
                    Utils.showCenterToast(getActivity(), "数据更新完毕");
                }
                // The header finishes right after the request is sent, without waiting for the
                // reply.
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mAbTask.execute(item);
    }


    /*  数据适配器 */
    class OrderListAdapter extends BaseAdapter {

        /**
         * Reads mData each time, so process can swap in a new list before setAdapter or
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; every row reads mData by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change when the list is reloaded.
            return position;
        }

        /**
         * Binds one row. It fills the common fields and hidden copies, then a series of status
         * checks pick the label and buttons. It adds the route, vehicle, dates, goods and price,
         * sets every button listener, and closes the spinner. A recycled view keeps any visibility
         * that the matching branch does not set.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // A new row view is inflated and its holder filled only when there is nothing to
            // recycle; otherwise the holder comes back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.order_fragment_main_item, null);
                holder.tv_shipperName = (TextView) view.findViewById(R.id.tv_shipperName);
                holder.layout_fill = (RelativeLayout) view.findViewById(R.id.layout_fill);
                holder.layout_orderItem = (LinearLayout) view.findViewById(R.id.layout_orderItem);
                holder.layout_orTime = (LinearLayout) view.findViewById(R.id.layout_orTime);
                holder.layout_bottom_item = (RelativeLayout) view.findViewById(R.id.layout_bottom_item);
                //价钱
                holder.layout_itemPrice = (LinearLayout) view.findViewById(R.id.layout_itemPrice);
                holder.tv_payOverTimeMM = (TextView) view.findViewById(R.id.tv_payOverTimeMM);
                holder.tv_payOverTimeSS = (TextView) view.findViewById(R.id.tv_payOverTimeSS);
                holder.iv_goodsPic = (ImageView) view.findViewById(R.id.iv_goodsPic);
                holder.iv_isInvoice = (ImageView) view.findViewById(R.id.iv_isInvoice);
                holder.iv_isBox = (ImageView) view.findViewById(R.id.iv_isBox);
                //货车指派单号和箱号数量添加
                holder.layout_ordItem = (LinearLayout) view.findViewById(R.id.layout_ordItem);
                holder.layout_disItem = (LinearLayout) view.findViewById(R.id.layout_disItem);
                holder.tv_item_carNo = (TextView) view.findViewById(R.id.tv_item_carNo);
                holder.tv_itemBoxValue = (TextView) view.findViewById(R.id.tv_itemBoxValue);
                holder.tv_mbrName = (TextView) view.findViewById(R.id.tv_mbrName);
                //货主发单号
                holder.tv_goodsId = (TextView) view.findViewById(R.id.tv_goodsId);
                holder.tv_hideGoodId = (TextView) view.findViewById(R.id.tv_hideGoodId);
                holder.tv_hideCarType = (TextView) view.findViewById(R.id.tv_hideCarType);
                holder.tv_hideBoxType = (TextView) view.findViewById(R.id.tv_hideBoxType);
                holder.tv_hideBoxValue = (TextView) view.findViewById(R.id.tv_hideBoxValue);
                holder.tv_hidePayStatus = (TextView) view.findViewById(R.id.tv_hidePayStatus);
                holder.tv_hideBoxKeyValue = (TextView) view.findViewById(R.id.tv_hideBoxKeyValue);
                holder.tv_hideCarPayStatus = (TextView) view.findViewById(R.id.tv_hideCarPayStatus);
                holder.tv_hideIsBox = (TextView) view.findViewById(R.id.tv_hideIsBox);
                holder.tv_hideOfferType = (TextView) view.findViewById(R.id.tv_hideOfferType);
                holder.tv_boole = (TextView) view.findViewById(R.id.tv_boole);
                holder.tv_carNo = (TextView) view.findViewById(R.id.tv_carNo);
                holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
                holder.tv_statusHide = (TextView) view.findViewById(R.id.tv_statusHide);
                holder.tv_srcCity = (TextView) view.findViewById(R.id.tv_srcCity);
                holder.tv_srcCounty = (TextView) view.findViewById(R.id.tv_srcCounty);
                holder.tv_destCounty = (TextView) view.findViewById(R.id.tv_destCounty);
                holder.tv_destCity = (TextView) view.findViewById(R.id.tv_destCity);
                holder.tv_orderAddress = (TextView) view.findViewById(R.id.tv_orderAddress);
                holder.tv_driverName = (TextView) view.findViewById(R.id.tv_driverName);
                holder.tv_departTime = (TextView) view.findViewById(R.id.tv_departTime);
                holder.tv_vehicleType = (TextView) view.findViewById(R.id.tv_vehicleType);
                holder.tv_goodsName = (TextView) view.findViewById(R.id.tv_goodsName);
                holder.tv_weight = (TextView) view.findViewById(R.id.tv_weight);
                holder.tv_offerType = (TextView) view.findViewById(R.id.tv_offerType);
                holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                holder.tv_payOverTime = (TimeTextView) view.findViewById(R.id.tv_payOverTime);
                holder.btn_setOrder = (Button) view.findViewById(R.id.btn_setOrder);
                holder.btn_QFinsh = (Button) view.findViewById(R.id.btn_QFinsh);
                holder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
                holder.btn_Pjia = (Button) view.findViewById(R.id.btn_Pjia);
                holder.btn_SubmitOrder = (Button) view.findViewById(R.id.btn_SubmitOrder);
                holder.btn_meetOrder = (Button) view.findViewById(R.id.btn_meetOrder);
                holder.btn_inputCabinet = (Button) view.findViewById(R.id.btn_inputCabinet);
                holder.btn_updateBox = (Button) view.findViewById(R.id.btn_updateBox);
                holder.btn_agreeCancel = (Button) view.findViewById(R.id.btn_agreeCancel);
                holder.btn_refuseCancel = (Button) view.findViewById(R.id.btn_refuseCancel);
                holder.btn_forceCancel = (Button) view.findViewById(R.id.btn_forceCancel);
                holder.btn_Exception = (Button) view.findViewById(R.id.btn_Exception);
                holder.btn_Assign = (Button) view.findViewById(R.id.btn_Assign);
                holder.btn_checkBox = (Button) view.findViewById(R.id.btn_checkBox);
                holder.btn_checkBoxPic = (Button) view.findViewById(R.id.btn_checkBoxPic);
                holder.btn_submitWaybill = (Button) view.findViewById(R.id.btn_submitWaybill);
                // Stored as the tag so the else branch can reuse every lookup.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Masks the shipper name to its first character plus two stars, e.g. "ABC" shows as
            // "A**"; an empty or null name shows nothing.
            String strName = mData.get(position).getShipperName();
            if (!"".equals(strName) && strName != null) {
                String substring = strName.substring(0, 1);
                holder.tv_shipperName.setText(substring + "**");
            } else {
                holder.tv_shipperName.setText("");
            }
            String strGoodImage = mData.get(position).getGoodsPic();
            String isInvoice = mData.get(position).getIsInvoice();
            //显示货物图片
            EtrapalApplication.imageLoader.displayImage(strGoodImage, holder.iv_goodsPic, HttpUrls.options);

            // Invoice icon shows when isInvoice is "2"; the box icon below shows when hasBox is
            // "1".
            if ("2".equals(isInvoice)) {
                holder.iv_isInvoice.setVisibility(View.VISIBLE);
            } else {
                holder.iv_isInvoice.setVisibility(View.GONE);
            }

            String isHadBox = mData.get(position).getHasBox();
            if ("1".equals(isHadBox)) {
                holder.iv_isBox.setVisibility(View.VISIBLE);
            } else {
                holder.iv_isBox.setVisibility(View.GONE);
            }

            // Own-orders rows hide the assigning member, show the order item block and price;
            // dispatch rows show "<name>指派", the vehicle number and box type, and hide weight and
            // price.
            if ("1".equals(strOrderListType)) {
                holder.tv_mbrName.setVisibility(View.GONE);
                holder.layout_ordItem.setVisibility(View.VISIBLE);
                holder.layout_disItem.setVisibility(View.GONE);
                holder.layout_itemPrice.setVisibility(View.VISIBLE);
            } else {
                // A null driver name shows as "null指派", from string concatenation.
                holder.tv_mbrName.setVisibility(View.VISIBLE);
                String strHName = mData.get(position).getDriverMbrName();
                holder.tv_mbrName.setText(strHName + "指派");
                holder.layout_ordItem.setVisibility(View.GONE);
                holder.layout_disItem.setVisibility(View.VISIBLE);
                String getvehNo = mData.get(position).getVehNo();
                String getboxType = mData.get(position).getBoxTypeValue();

                holder.tv_item_carNo.setText(getvehNo);
                holder.tv_itemBoxValue.setText(getboxType);
                holder.tv_weight.setVisibility(View.GONE);
                holder.layout_itemPrice.setVisibility(View.GONE);
            }

            // headId goes into both the shown id and its hidden copy; most action listeners read
            // one of these back when tapped.
            holder.tv_goodsId.setText(mData.get(position).getHeadId());
            holder.tv_hideGoodId.setText(mData.get(position).getHeadId());
            holder.tv_hideIsBox.setText(mData.get(position).getHasBox());
            holder.tv_hideOfferType.setText(mData.get(position).getOfferType());
            holder.tv_hideCarType.setText(mData.get(position).getVehSizeType());
            holder.tv_hideBoxValue.setText(mData.get(position).getBoxTypeValue());
            holder.tv_hideBoxType.setText(mData.get(position).getBoxType());

            // The status text is copied into two hidden views, and tv_hidePayStatus is what the
            // cancel button passes to diaLogPopupwindow as popStrPayStatus.
            holder.tv_statusHide.setText(mData.get(position).getStatus());
            String statusText = mData.get(position).getStatus();
            holder.tv_hidePayStatus.setText(statusText);
            // These three buttons are hidden first on every bind, because only the "3" and "201"
            // branches show them.
            holder.btn_updateBox.setVisibility(View.GONE);
            holder.btn_checkBox.setVisibility(View.GONE);
            holder.btn_checkBoxPic.setVisibility(View.GONE);
            // Status checks are separate ifs; each status string matches one of them, and an
            // unlisted code leaves the label and buttons as the recycled view had them.
            if ("-2".equals(statusText)) {//已删除
                holder.tv_status.setText("已删除");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
            }

            // Status "0" waits for the shipper to pay; only the cancel button is shown.
            if ("0".equals(statusText)) {//0:待货主支付
                holder.tv_status.setText("待货主支付");
                holder.layout_orTime.setVisibility(View.GONE);

                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.VISIBLE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);

                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
            }

            // Status "1" uses waitPayStatus: "1" shows pending pickup with the pickup button, "2"
            // shows pending accept with a countdown and the accept button; any other value leaves
            // those parts as recycled.
            if ("1".equals(statusText)) {//1:按车费支付状态显示待提箱或待接单
                String waitPayStatus = mData.get(position).getWaitPayStatus();
                holder.tv_hideCarPayStatus.setText(waitPayStatus);
                // The car-pay status was written to the hidden view above, so the cancel popup
                // sees it.
                if ("1".equals(waitPayStatus)) {
                    holder.tv_status.setText("待提箱");
                    holder.btn_meetOrder.setVisibility(View.GONE);
                    holder.btn_inputCabinet.setVisibility(View.VISIBLE);
                    holder.layout_orTime.setVisibility(View.GONE);
                }

                // Pending accept: the countdown row and accept button are shown, and the pickup
                // button hidden.
                if ("2".equals(waitPayStatus)) {
                    holder.tv_status.setText("待接单");//开始计时
                    holder.layout_orTime.setVisibility(View.VISIBLE);
                    holder.btn_meetOrder.setVisibility(View.VISIBLE);
                    holder.btn_inputCabinet.setVisibility(View.GONE);

                    // Deadline text in "yyyy.MM.dd HH:mm:ss" form; a null or malformed value
                    // throws and is logged in the catch, leaving the countdown row visible.
                    String payOverTime = mData.get(position).getPayOverTime();
                    long overTime = 0;
                    try {
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                        Date d1 = dfs.parse(payOverTime);
                        long betweenlong = d1.getTime();
                        // Each time is narrowed to int before subtracting; the int result still
                        // equals the true difference whenever that difference fits in an int,
                        // about 24.8 days.
                        int between = (int) betweenlong - (int) System.currentTimeMillis();
                        // With time left, the timer view gets the deadline, and a one-shot reload
                        // is posted for when it passes; e.g. 90 s left reloads page one after
                        // 90000 ms. Each bind of such a row posts another reload.
                        if (between > 0) {
                            overTime = d1.getTime();
                            holder.tv_payOverTime.setTimes(overTime);
                            //倒计时完成后
                            new Handler().postDelayed(new Runnable() {
                                           public void run() {
                                               getOrderDataFromServer(strOrderListType, status);
                                           }
                                       },
                                    between);
                        } else {
                            // An expired deadline just hides the countdown row.
                            holder.layout_orTime.setVisibility(View.GONE);
                            String id = holder.tv_goodsId.getText().toString();
                        }
                    } catch (Exception e) {
                        // Date parse errors are only logged.
                        Log.i("wei", "" + e);
                    }
                }

                // Shared by both status "1" modes: the cancel button is shown and the other
                // actions hidden.
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.VISIBLE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);

                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            // Status "2", pending pickup; the pickup button and the bottom bar appear only in the
            // dispatch view.
            if ("2".equals(statusText)) {//2:待提箱
                holder.tv_status.setText("待提箱");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);

                // The dispatch view shows the pickup button and bottom bar; own-orders rows hide
                // both.
                if ("2".equals(strOrderListType)) {
                    holder.btn_inputCabinet.setVisibility(View.VISIBLE);
                    holder.layout_bottom_item.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_inputCabinet.setVisibility(View.GONE);
                    holder.layout_bottom_item.setVisibility(View.GONE);
                }

                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                //司机申请取消
                if ("1".equals(mData.get(position).getDriverCancelStatus()) && mData.get(position).getShipperCancelStatus() == null) {
                    // The driver cancel flag "1" with no shipper flag shows cancel pending and
                    // hides the bar; driver "1" with shipper "4" goes back to pending pickup with
                    // the pickup button. The shipper check that follows can still override either
                    // result.
                    holder.tv_status.setText("申请取消中");
                    holder.layout_bottom_item.setVisibility(View.GONE);
                    holder.btn_setOrder.setVisibility(View.GONE);
                    holder.btn_QFinsh.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.btn_Pjia.setVisibility(View.GONE);
                    holder.btn_SubmitOrder.setVisibility(View.GONE);
                    holder.btn_meetOrder.setVisibility(View.GONE);
                    holder.btn_inputCabinet.setVisibility(View.GONE);
                    holder.btn_agreeCancel.setVisibility(View.GONE);
                    holder.btn_refuseCancel.setVisibility(View.GONE);
                    holder.btn_forceCancel.setVisibility(View.GONE);
                    holder.btn_Exception.setVisibility(View.GONE);
                } else if ("1".equals(mData.get(position).getDriverCancelStatus()) && "4".equals(mData.get(position).getShipperCancelStatus())) {
                    // Driver "1" with shipper "4" restores the normal pickup state.
                    holder.tv_status.setText("待提箱");
                    holder.layout_bottom_item.setVisibility(View.VISIBLE);
                    holder.btn_setOrder.setVisibility(View.GONE);
                    holder.btn_QFinsh.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.btn_Pjia.setVisibility(View.GONE);
                    holder.btn_SubmitOrder.setVisibility(View.GONE);
                    holder.btn_meetOrder.setVisibility(View.GONE);
                    holder.btn_inputCabinet.setVisibility(View.VISIBLE);
                    holder.btn_agreeCancel.setVisibility(View.GONE);
                    holder.btn_refuseCancel.setVisibility(View.GONE);
                    holder.btn_forceCancel.setVisibility(View.GONE);
                    holder.btn_Exception.setVisibility(View.GONE);
                }
                //货主申请取消
                if ("1".equals(mData.get(position).getShipperCancelStatus()) && !"4".equals(mData.get(position).getDriverCancelStatus())) {
                    // Shipper cancel flag "1" with a driver flag other than "4" shows agree and
                    // refuse buttons. For example driver "1" and shipper "1" skips the driver
                    // checks above and ends here; driver "4" with shipper "1" gives pending
                    // pickup.
                    holder.tv_status.setText("货主申请取消");
                    holder.layout_bottom_item.setVisibility(View.VISIBLE);
                    holder.btn_setOrder.setVisibility(View.GONE);
                    holder.btn_QFinsh.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.btn_Pjia.setVisibility(View.GONE);
                    holder.btn_SubmitOrder.setVisibility(View.GONE);
                    holder.btn_meetOrder.setVisibility(View.GONE);
                    holder.btn_inputCabinet.setVisibility(View.GONE);
                    holder.btn_agreeCancel.setVisibility(View.VISIBLE);
                    holder.btn_refuseCancel.setVisibility(View.VISIBLE);
                    holder.btn_forceCancel.setVisibility(View.GONE);
                    holder.btn_Exception.setVisibility(View.GONE);
                } else if ("1".equals(mData.get(position).getShipperCancelStatus()) && "4".equals(mData.get(position).getDriverCancelStatus())) {
                    // Shipper "1" with driver "4" keeps the row as pending pickup with the pickup
                    // button.
                    holder.tv_status.setText("待提箱");
                    holder.layout_bottom_item.setVisibility(View.VISIBLE);
                    holder.btn_setOrder.setVisibility(View.GONE);
                    holder.btn_QFinsh.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.btn_Pjia.setVisibility(View.GONE);
                    holder.btn_SubmitOrder.setVisibility(View.GONE);
                    holder.btn_meetOrder.setVisibility(View.GONE);
                    holder.btn_inputCabinet.setVisibility(View.VISIBLE);
                    holder.btn_agreeCancel.setVisibility(View.GONE);
                    holder.btn_refuseCancel.setVisibility(View.GONE);
                    holder.btn_forceCancel.setVisibility(View.GONE);
                    holder.btn_Exception.setVisibility(View.GONE);
                }
            }

            // Status "3", in transit: the dispatch view shows exception report, container/photo
            // and finish buttons; own-orders rows hide the bottom bar and show layout_fill.
            if ("3".equals(statusText)) {//(3):运输中
                holder.tv_status.setText("运输中");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                // btn_updateBox is relabelled each time it is shown here, since this is the only
                // branch that shows it.
                if ("2".equals(strOrderListType)) {
                    holder.btn_Exception.setVisibility(View.VISIBLE);

                    holder.btn_updateBox.setVisibility(View.VISIBLE);
                    holder.btn_updateBox.setText("箱号/照片");
                    holder.btn_QFinsh.setVisibility(View.VISIBLE);
                    holder.layout_bottom_item.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_Exception.setVisibility(View.GONE);
                    holder.btn_updateBox.setVisibility(View.GONE);
                    holder.btn_QFinsh.setVisibility(View.GONE);
                    holder.layout_bottom_item.setVisibility(View.GONE);
                    // layout_fill is shown only in some branches and hidden only in the "5" and
                    // "201" dispatch cases, so other rows keep whatever state the recycled view
                    // had.
                    holder.layout_fill.setVisibility(View.VISIBLE);
                }
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            // Status "4", exception reported: every action hidden, fill block shown.
            if ("4".equals(statusText)) {//(4):异常申报
                holder.tv_status.setText("异常申报");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);

                holder.btn_updateBox.setVisibility(View.GONE);
                holder.layout_bottom_item.setVisibility(View.GONE);
                holder.layout_fill.setVisibility(View.VISIBLE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            // Status "5", pending settlement: the dispatch view shows a view-waybill button in the
            // bottom bar; own-orders rows show layout_fill and nothing else.
            if ("5".equals(statusText)) {//(5):待结算
                holder.tv_status.setText("待结算");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.layout_bottom_item.setVisibility(View.GONE);

                // The bar is hidden just above and shown again here for dispatch.
                if ("2".equals(strOrderListType)) {
                    holder.layout_fill.setVisibility(View.GONE);
                    holder.layout_bottom_item.setVisibility(View.VISIBLE);
                    holder.btn_submitWaybill.setVisibility(View.VISIBLE);
                    holder.btn_submitWaybill.setText("查看运单");
                } else {
                    holder.layout_fill.setVisibility(View.VISIBLE);
                    holder.btn_submitWaybill.setVisibility(View.GONE);
                }
            }
            // Status "6", finished: only the delete button remains.
            if ("6".equals(statusText)) {//(6):已完成
                holder.tv_status.setText("已完成");
                holder.layout_bottom_item.setVisibility(View.VISIBLE);
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            // Status "7" is laid out like "6", with only delete.
            if ("7".equals(statusText)) {//(7):已评价
                holder.tv_status.setText("已评价");
                holder.layout_bottom_item.setVisibility(View.VISIBLE);
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            // Status "-11": cancel requested, all actions and the bottom bar hidden.
            if ("-11".equals(statusText)) {//(-11):申请取消中
                holder.tv_status.setText("申请取消中");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.layout_bottom_item.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
            }

            // Status "-12": shipper requested cancel, all actions hidden, fill block shown.
            if ("-12".equals(statusText)) {//(-12):货主申请取消中
                holder.tv_status.setText("货主申请取消中");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.layout_bottom_item.setVisibility(View.GONE);
                holder.layout_fill.setVisibility(View.VISIBLE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            // Status "-1", cancelled: delete is the only action.
            if ("-1".equals(statusText)) {//(-1):已取消
                holder.tv_status.setText("已取消");
                holder.layout_bottom_item.setVisibility(View.VISIBLE);
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            //调度中心状态处理
            if ("21".equals(statusText)) {
                // Dispatch status "21": pending pickup with the assign button and the same
                // deadline countdown and delayed reload as status "1" rows waiting to be accepted.
                holder.tv_status.setText("待提箱");
                holder.layout_bottom_item.setVisibility(View.VISIBLE);
                holder.btn_Assign.setVisibility(View.VISIBLE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
                //计时
                holder.layout_orTime.setVisibility(View.VISIBLE);
                // Same parsing and int arithmetic as the status "1" countdown.
                String payOverTime = mData.get(position).getPayOverTime();
                long overTime = 0;
                try {
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    Date d1 = dfs.parse(payOverTime);
                    long betweenlong = d1.getTime();
                    int between = (int) betweenlong - (int) System.currentTimeMillis();
                    if (between > 0) {
                        overTime = d1.getTime();
                        holder.tv_payOverTime.setTimes(overTime);
                        //倒计时完成后
                        new Handler().postDelayed(new Runnable() {
                                       public void run() {
                                           getOrderDataFromServer(strOrderListType, status);
                                       }
                                   },
                                between);
                    } else {
                        holder.layout_orTime.setVisibility(View.GONE);
                        String id = holder.tv_goodsId.getText().toString();
                    }
                } catch (Exception e) {
                    Log.i("wei", "" + e);
                }
            }

            // Status "22": own-orders rows get a confirm-waybill button, and dispatch rows get no
            // action.
            if ("22".equals(statusText)) {
                holder.tv_status.setText("待提箱");
                holder.layout_bottom_item.setVisibility(View.VISIBLE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.layout_orTime.setVisibility(View.GONE);
                // The waybill button's label changes per status, while its listener always opens
                // the order detail screen.
                if ("1".equals(strOrderListType)) {
                    holder.btn_submitWaybill.setVisibility(View.VISIBLE);
                    holder.btn_submitWaybill.setText("确认运单");
                } else {
                    holder.btn_submitWaybill.setVisibility(View.GONE);
                }
            }

            // Statuses "23" and "231" both show the sign-waybill button in either view.
            if ("23".equals(statusText) || "231".equals(statusText)) {
                holder.tv_status.setText("待提箱");
                holder.layout_bottom_item.setVisibility(View.VISIBLE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.VISIBLE);
                holder.btn_submitWaybill.setText("签订运单");
            }

            // Status "232": no bottom bar, fill block shown.
            if ("232".equals(statusText)) {
                holder.tv_status.setText("待提箱");
                holder.layout_bottom_item.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
                holder.layout_fill.setVisibility(View.VISIBLE);
            }


            // Status "41": finished after an exception, with delete available.
            if ("41".equals(statusText)) {
                //异常完成
                holder.tv_status.setText("异常完成");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.layout_bottom_item.setVisibility(View.VISIBLE);
                holder.btn_submitWaybill.setVisibility(View.GONE);
            }

            // Status "201", pending load: own-orders rows show only the fill block, while dispatch
            // rows show the two check-box buttons in the bottom bar.
            if ("201".equals(statusText)) {
                //装载
                holder.tv_status.setText("待装载");
                holder.layout_orTime.setVisibility(View.GONE);
                holder.btn_Assign.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_setOrder.setVisibility(View.GONE);
                holder.btn_QFinsh.setVisibility(View.GONE);
                holder.btn_Pjia.setVisibility(View.GONE);
                holder.btn_SubmitOrder.setVisibility(View.GONE);
                holder.btn_meetOrder.setVisibility(View.GONE);
                holder.btn_inputCabinet.setVisibility(View.GONE);
                holder.btn_agreeCancel.setVisibility(View.GONE);
                holder.btn_refuseCancel.setVisibility(View.GONE);
                holder.btn_forceCancel.setVisibility(View.GONE);
                holder.btn_Exception.setVisibility(View.GONE);
                holder.layout_bottom_item.setVisibility(View.GONE);
                holder.layout_fill.setVisibility(View.VISIBLE);
                holder.btn_submitWaybill.setVisibility(View.GONE);

                // These are the only rows where btn_checkBox and btn_checkBoxPic become visible
                // after the reset at the top.
                if ("2".equals(strOrderListType)) {
                    holder.layout_bottom_item.setVisibility(View.VISIBLE);
                    holder.layout_fill.setVisibility(View.GONE);
                    holder.btn_checkBox.setVisibility(View.VISIBLE);
                    holder.btn_checkBoxPic.setVisibility(View.VISIBLE);
                }
            }

            // Route text is "city county" for source and destination; a null part shows as "null".
            String strStartAdd1 = mData.get(position).getSrcCity() + " " + mData.get(position).getSrcCounty();
            String strEndAdd1 = mData.get(position).getDestCity() + " " + mData.get(position).getDestCounty();
            // The image tag's src is the resource id written in decimal, so the ImageGetter below
            // can turn it back into an int.
            String img = "<img src='" + R.mipmap.source_notime + "'>";
            String orderCity = strStartAdd1 + "   " + img + "   " + strEndAdd1;
            // The getter loads the drawable at its intrinsic size, since an unbounded drawable
            // would not be drawn inline; getDrawable(int, Theme) requires API 21.
            holder.tv_orderAddress.setText(Html.fromHtml(orderCity, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    final int i = Integer.parseInt(source);//此处要注意，源文件为String类型，直接int会抛出异常
                    Drawable drawable = getResources().getDrawable(i,null);
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));

            // Vehicle count follows the grey separator, rendered as HTML.
            String strONo = mData.get(position).getVehNum();
            //分割线
            holder.tv_carNo.setText(Html.fromHtml(vLine + strONo));
            String shipper = mData.get(position).getShipperName();
            holder.tv_driverName.setText(shipper);

            // Loading window shown as start "至" end.
            String strTime = mData.get(position).getLoadDateStart() + "至" + mData.get(position).getLoadDateEnd();

            holder.tv_departTime.setText(strTime);

            String strVehType = mData.get(position).getGoodsName();
            // A null or empty goods name shows "暂无".
            if (!"".equals(strVehType) && strVehType != null) {
                holder.tv_goodsName.setText(strVehType);
            } else {
                holder.tv_goodsName.setText("暂无");
            }

            // Total freight is shown as given; own-orders rows show the price block, while
            // dispatch rows hide it.
            holder.tv_price.setText(mData.get(position).getTotalFreight());

            // Listeners are reattached on every bind and read this row's holder or position when
            // tapped, so a recycled view always acts on the row it now shows.
            holder.btn_setOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    String hidePayStatus = holder.tv_hidePayStatus.getText().toString();
                    String hideCarPayStatus = holder.tv_hideCarPayStatus.getText().toString();
                    // The two hidden statuses decide the cancel popup's mode.
                    diaLogPopupwindow(strGoodsId, hidePayStatus, hideCarPayStatus);
                }
            });

            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    delOrderPopupwindow(strGoodsId);
                }
            });

            holder.btn_SubmitOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //窗口跳转
                    String strGoodsId = holder.tv_goodsId.getText().toString();

                    // Opens the payment screen with upClass "isOrder" and the row id as
                    // totalOrderId.
                    Intent intent = new Intent(getActivity(), Pay_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("upClass", "isOrder");
                    bundle.putString("totalOrderId", strGoodsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //异常申报
            holder.btn_Exception.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the dispatch view this opens the exception report with headId and vehicle
                    // number from mData; for own orders it opens the detail screen instead.
                    if ("2".equals(strOrderListType)) {
                        String strGoodsId = holder.tv_hideGoodId.getText().toString();
                        String strCarNo = holder.tv_carNo.getText().toString();
                        Intent upIntent = new Intent(getActivity(), ExceptionCarActivity.class);
                        Bundle bundle = new Bundle();
                        // Values come from mData rather than the text views read just above.
                        bundle.putString("strGoodsId", mData.get(position).getHeadId());
                        bundle.putString("strCarNo", mData.get(position).getVehNo());
                        upIntent.putExtras(bundle);
                        startActivity(upIntent);
                    } else {
                        String strGoodsId = holder.tv_hideGoodId.getText().toString();
                        Log.i("wei", "_____" + strGoodsId);
                        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodId", strGoodsId);
                        bundle.putString("BackType", "toSour");
                        bundle.putString("isWhere", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            holder.btn_meetOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    // Saves the id for the confirm button of the popup; the accept request is only
                    // sent after the user confirms.
                    strMeetId = holder.tv_hideGoodId.getText().toString();
                    // "success" mode here means the accept confirmation, not a result.
                    publishSuccessPopupwindow("success");
                }
            });

            holder.btn_Assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strGoodsId = holder.tv_hideGoodId.getText().toString();
                    // Opens order detail with BackType "toSour" and an empty isWhere.
                    Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodId", strGoodsId);
                    bundle.putString("BackType", "toSour");
                    bundle.putString("isWhere", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            holder.btn_submitWaybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                    String strGoodsId = "";
                    Bundle bundle = new Bundle();
                    if ("2".equals(strOrderListType)) {//调度中心
                        // Dispatch rows take the id from mData and mark the detail screen with
                        // isWhere "Dispatch"; own orders use the hidden id and an empty isWhere.
                        strGoodsId = mData.get(position).getHeadId();
                        bundle.putString("isWhere", "Dispatch");
                    } else {
                        strGoodsId = holder.tv_hideGoodId.getText().toString();
                        bundle.putString("isWhere", "");
                    }
                    bundle.putString("goodId", strGoodsId);
                    bundle.putString("BackType", "toSour");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //输入箱号跳转
            holder.btn_inputCabinet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    // Every field for the pickup check is read from mData at tap time, except the
                    // id, which comes from the row's text.
                    String strCarNo = mData.get(position).getVehNo();
                    String carType = mData.get(position).getVehSizeType();
                    String boxValue = mData.get(position).getBoxTypeValue();

                    String boxType = mData.get(position).getBoxType();
                    String dName = mData.get(position).getDriverSubMbrName();
                    String strMbrPhone = mData.get(position).getDriverSubMbrPhone();
                    String strStatus = mData.get(position).getStatus();

                    long currentTime = System.currentTimeMillis();
                    // A tap counts only when more than 5000 ms have passed since the last accepted
                    // throttled tap; with the last at 0 ms, a tap at 3000 ms is ignored and one at
                    // 6000 ms goes through.
                    if (currentTime - lastClickTime > 5 * 1000) {
                        //上次点击事件已经在 5 * 1000 毫秒前了
                        lastClickTime = currentTime;
                        checkStatusServer(strGoodsId, strCarNo, carType, boxValue, boxType, dName, strMbrPhone, strStatus);
                    }
                }
            });

            holder.btn_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //窗口跳转
                    Intent upIntent = new Intent(getActivity(), InputCabinetActivity.class);
                    // Opens the pickup screen directly in "check" mode, without the server pickup
                    // check or the throttle.
                    Bundle bundle = new Bundle();
                    String strGoodsId = "";
                    strGoodsId = holder.tv_goodsId.getText().toString();
                    bundle.putString("ordLineId", strGoodsId);
                    bundle.putString("strCarNo", mData.get(position).getVehNo());
                    String carType = holder.tv_hideCarType.getText().toString();
                    String boxValue = holder.tv_hideBoxValue.getText().toString();
                    bundle.putString("carType", carType);
                    bundle.putString("boxValue", boxValue);

                    String boxType = holder.tv_hideBoxType.getText().toString();
                    String dName = mData.get(position).getDriverSubMbrName();
                    String strMbrPhone = mData.get(position).getDriverSubMbrPhone();

                    bundle.putString("boxType", boxType);
                    bundle.putString("dName", dName);
                    bundle.putString("callPhone", strMbrPhone);
                    // "check" mode, as opposed to "post" from checkStatusServer.
                    bundle.putString("postORupdate", "check");
                    String strStatus = mData.get(position).getStatus();
                    bundle.putString("sStatus", strStatus);
                    upIntent.putExtras(bundle);
                    startActivity(upIntent);
                }
            });

            holder.btn_checkBoxPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strStatus = mData.get(position).getStatus();
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    String strCarNo = mData.get(position).getVehNo();
                    String carType = holder.tv_hideCarType.getText().toString();
                    String boxValue = holder.tv_hideBoxValue.getText().toString();

                    String boxType = holder.tv_hideBoxType.getText().toString();
                    String dName = mData.get(position).getDriverSubMbrName();
                    String strMbrPhone = mData.get(position).getDriverSubMbrPhone();

                    long currentTime = System.currentTimeMillis();
                    // Shares lastClickTime with the pickup button, so a tap on either blocks both
                    // for 5 seconds; an accepted tap goes through the pickup check and then opens
                    // the screen in "post" mode.
                    if (currentTime - lastClickTime > 5 * 1000) {
                        //上次点击事件已经在 5 * 1000 毫秒前了
                        lastClickTime = currentTime;
                        checkStatusServer(strGoodsId, strCarNo, carType, boxValue, boxType, dName, strMbrPhone, strStatus);
                    }
                }
            });

            holder.btn_updateBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //窗口跳转
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    String strCarNo = mData.get(position).getVehNo();
                    String carType = holder.tv_hideCarType.getText().toString();
                    String boxType = holder.tv_hideBoxType.getText().toString();
                    String boxValue = holder.tv_hideBoxValue.getText().toString();

                    // Opens the pickup screen in "check" mode without the driver name extra that
                    // btn_checkBox sends.
                    Intent upIntent = new Intent(getActivity(), InputCabinetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ordLineId", strGoodsId);
                    bundle.putString("strCarNo", strCarNo);
                    bundle.putString("carType", carType);
                    bundle.putString("boxType", boxType);
                    bundle.putString("boxValue", boxValue);

                    bundle.putString("callPhone", mData.get(position).getDriverSubMbrPhone());
                    // Phone comes from mData while the car and box fields come from the hidden
                    // views.
                    bundle.putString("postORupdate", "check");
                    String strStatus = mData.get(position).getStatus();
                    bundle.putString("sStatus", strStatus);
                    upIntent.putExtras(bundle);
                    startActivity(upIntent);
                }
            });
            //司机同意取消
            holder.btn_agreeCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown id is sent as ordDetailId; type "1" means agree.
                    String strStatus = holder.tv_goodsId.getText().toString();
                    String strType = "1";
                    cancelOrderStatusServer(strStatus, strType);
                }
            });
            //司机不同意取消
            holder.btn_refuseCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "2" selects the refuse endpoint.
                    String strStatus = holder.tv_goodsId.getText().toString();
                    String strType = "2";
                    cancelOrderStatusServer(strStatus, strType);
                }
            });

            //强制取消
            holder.btn_forceCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the force-cancel popup directly; its close buttons also close whatever
                    // popup is still held in window.
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    forceCanlenPopupwindow(strGoodsId);
                }
            });

            holder.btn_QFinsh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches pass the row's headId, from mData in the dispatch view and
                    // from the shown id otherwise.
                    if ("2".equals(strOrderListType)) {
                        String strGoodsId = mData.get(position).getHeadId();
                        finOrderPopupwindow(strGoodsId);
                    } else {
                        String strGoodsId = holder.tv_goodsId.getText().toString();
                        finOrderPopupwindow(strGoodsId);
                    }
                }
            });

            holder.btn_Pjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strGoodsId = holder.tv_goodsId.getText().toString();
                    Intent intent = new Intent(getActivity(), EvaluateOrderActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens the rating screen with the goods member id and the order id.
                    bundle.putString("goodMbrId", mData.get(position).getGoodsMbrId());
                    bundle.putString("ordId", strGoodsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //订单详情界面
            holder.layout_orderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //窗口跳转
                    String strGoodsId = holder.tv_hideGoodId.getText().toString();
                    Log.i("wei", "_____" + strGoodsId);
                    Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodId", strGoodsId);
                    bundle.putString("BackType", "toSour");

                    // Tapping the order block opens its detail screen, marked "Dispatch" in the
                    // dispatch view.
                    if ("2".equals(strOrderListType)) {
                        bundle.putString("isWhere", "Dispatch");
                    } else {
                        bundle.putString("isWhere", "");
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // Closes the spinner when any row is bound, so a non-empty list ends loading as soon
            // as its first row is drawn.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            return view;

        }
    }


    /********************************************************************/
    private void initProgressDialog() {
        // Creates and shows a new spinner each call and stores it in pd; callers close any older
        // one first.
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);   //风格  //圆  水平
        pd.setIndeterminate(false);
        pd.setMessage("正在加载，请稍候...");
        // The dialog ignores outside taps, so only code or the back key closes it.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }


}
