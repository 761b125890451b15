/*
 * Shows a message centre screen with three tabs (1 system, 2 user, 3 order) and fills a swipeable
 * list with that tab's messages, fetched page by page from the message server. onCreate reads the
 * session id and binds views. Each onStart highlights the tab held in strMsgType, requests page 1
 * of it and requests the unread counts that drive the three badges. Pull-down and pull-up go
 * through AbTask, then reuse the same request methods. Both feed process, which owns mData,
 * pageIndex and the adapter. Tapping a row marks it read and opens an activity named in the
 * message's extendInfo. The row's delete button removes the message and reloads page 1.
 */
package com.symetor.xuheng.logistics.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.UserLoginActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.MessageInfoBean;
import com.symetor.xuheng.logistics.activity.bean.MessgeBean;
import com.symetor.xuheng.logistics.activity.bean.MessgeSumBean;
import com.symetor.xuheng.logistics.activity.bean.publicBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.NetUtil;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.SwipeListLayout;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessgeFragment extends BaseActivity implements View.OnClickListener {
    /**
     * List for the selected tab's messages. It is hidden whenever the empty-data or no-network
     * panel is shown, so only one of the three is visible at a time.
     */
    private ListView lv_seaFindResult;
    /**
     * Tab rows. Their clicks all go to onClick, which maps the view id to message type 1, 3 or 2.
     */
    private RelativeLayout layout_systemMesg, layout_orderMesg, layout_userMesg;
    /**
     * Tab labels. The selected tab's label gets col149 and the others get col5f6, both in onClick
     * and in onStart.
     */
    private TextView tv_systemMesg, tv_orderMesg, tv_userMesg;
    /**
     * Underline indicators. The selected tab's indicator is VISIBLE and the other two are GONE.
     */
    private ImageView iv_systemMesg, iv_orderMesg, iv_userMesg;
    /**
     * Empty-data and no-network panels. getMesgFromServer shows the no-network panel; process
     * shows the empty panel for an empty first page and hides both once data arrives.
     */
    private LinearLayout layout_notData, layout_notNetWork;
    /**
     * Last parsed list response. Every call to process replaces it.
     */
    private MessgeBean messgeBean;
    /**
     * Red-dot badges on the three tabs. getMesgFromServer_WD shows or hides each one from its own
     * unread count.
     */
    private ImageView iv_systemMsg_wd,//系统消息未读标识
            iv_orderMsg_wd,//订单消息未读标识
            iv_accountMsg_wd;
    /**
     * Last unread-count response, parsed by getMesgFromServer_WD.
     */
    private MessgeSumBean messgeSumBean;

    /*刷新部分*/
    private AbPullToRefreshView mPulltorefresh;
    /**
     * Rows the adapter reads by position. process replaces it with a first page and appends each
     * later page. It must not be null while the adapter is attached, because getCount calls size()
     * on it.
     */
    private List<MessgeBean.data.list> mData;
    private MessgeListAdapter messgeListAdapter;
    /**
     * Time units used by getView to turn a send time into a relative label such as "5分钟前".
     */
    private long minute = 60 * 1000;// 1分钟的毫秒数
    private long hour = 60 * minute;// 1小时的毫秒数
    private long day = 24 * hour;// 1天的毫秒数
    /**
     * A month is counted as 31 days, so the year below is 12 × 31 = 372 days, not 365.
     */
    private long month = 31 * day;// 月的毫秒数
    private long year = 12 * month;// 年的毫秒数
    /**
     * Session id from shared preferences. It is sent both as a "sessionid" header and, for list
     * requests, inside the JSON body.
     */
    private String sessionid = "";
    /**
     * Page number of the last list request. It is set to 1 for a first page, raised by one before
     * a load-more request, then overwritten by the server's pageIndex or lowered again by process.
     */
    private int pageIndex; // 当前页
    private int pageSize = 10; // 一页10个
    /**
     * Selected tab's message type. Starting at 3 means the order tab is highlighted and loaded on
     * the first onStart. Refresh, load more and delete all reuse it.
     */
    private int strMsgType = 3;//消息类型id
    /**
     * Swipe rows currently open. MyOnSlipStatusListener keeps at most one entry here, and a row
     * tap closes every entry instead of opening the message.
     */
    private Set<SwipeListLayout> sets = new HashSet();
    private String auth_status;//认证状态
    /**
     * Activity class resolved with Class.forName from the className in a message's extendInfo. It
     * is the target of the intent started on a row tap.
     */
    private Class classJumpName = null;//消息跳转的类名
    private MessageInfoBean messageInfoBean = new MessageInfoBean();
    /**
     * Values copied from the tapped message in the row click handler, then put into the bundle for
     * the target activity.
     */
    String strTitleType, strId, strExtendInfo,
            strMsgTitle, strMsgContent;
    /**
     * Fully qualified name of the activity to open, read from extendInfo and possibly rewritten
     * for OrderInfoActivity.
     */
    private String className;//类名
    /**
     * Written by getView on every bind. Since all rows share these fields, they hold the values of
     * whichever row was bound last.
     */
    String strSendTime, strSendTime_s, strMsgIcon;
    private String strIsAssign;//是否有派单
    private String strAuthFailedReason;//失败原因
    /**
     * Id taken from the "an" object of extendInfo. It is passed under several bundle keys (goodId,
     * carId, carID, pdtId, bindingId).
     */
    private String sId;//消息关联的id
    private String strNameStr;//姓名
    private String strPhoneStr;//手机号
    private String strVehId;//货运车辆id
    private String strVehNo;//车牌号

    /**
     * Builds the screen and wires both refresh gestures before any request is made. Loading itself
     * happens in onStart, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messge_fragment_main);
        tvCenter.setText("消息中心");
        iv_baseLine.setVisibility(View.GONE);

        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);

        // Pull-up at the list end loads the next page of the current tab through loadMoreTask.
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });
        // Pull-down reloads page 1 of the current tab through refreshTask.
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });
        // Session id and auth status are read here, before onStart sends the first requests that
        // use sessionid.
        sessionid = SharedPreferanceUtils.getString(MessgeFragment.this, Constant.SSION_ID);
        auth_status = SharedPreferanceUtils.getString(MessgeFragment.this, Constant.AUTHSTATUS);//认证状态

        // Tab views must be bound before onStart, which calls setTextColor on them.
        initView();
    }

    /**
     * Runs on first show and on every return from another activity, so the list and badges are
     * refetched each time. The highlight is rebuilt from strMsgType, so the chosen tab survives
     * navigation. Type 2 is tested last, but all three values are distinct, so the order does not
     * matter.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (strMsgType == 1) {//系统消息
            tv_systemMesg.setTextColor(getResources().getColor(R.color.col149));
            iv_systemMesg.setVisibility(View.VISIBLE);
            tv_orderMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_orderMesg.setVisibility(View.GONE);
            tv_userMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_userMesg.setVisibility(View.GONE);
        } else if (strMsgType == 3) {//订单消息
            tv_systemMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_systemMesg.setVisibility(View.GONE);
            tv_orderMesg.setTextColor(getResources().getColor(R.color.col149));
            iv_orderMesg.setVisibility(View.VISIBLE);
            tv_userMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_userMesg.setVisibility(View.GONE);
        } else if (strMsgType == 2) {//用户消息
            tv_systemMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_systemMesg.setVisibility(View.GONE);
            tv_orderMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_orderMesg.setVisibility(View.GONE);
            tv_userMesg.setTextColor(getResources().getColor(R.color.col149));
            iv_userMesg.setVisibility(View.VISIBLE);
        }
        // Both requests are asynchronous and independent. The list fills through process, and the
        // badges fill in the unread callback.
        getMesgFromServer(strMsgType);
        getMesgFromServer_WD();
    }

    //记住当前的位置
    private int CURRENT_LISTVIEW_ITEM_POSITION = 0;

    @Override
    public void onPause() {
        super.onPause();
        // Index of the first row visible when the screen is left.
        CURRENT_LISTVIEW_ITEM_POSITION = lv_seaFindResult.getFirstVisiblePosition();
        System.out.println("onPause记住当前位置：" + CURRENT_LISTVIEW_ITEM_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs before the onStart request returns. process applies the same position
        // again after it replaces the adapter.
        lv_seaFindResult.setSelection(CURRENT_LISTVIEW_ITEM_POSITION);
        System.out.println("滚动到原来的位置：" + CURRENT_LISTVIEW_ITEM_POSITION);
    }

    /**
     * Binds the tab, badge and panel views and enables both pull directions on the refresh layout.
     */
    private void initView() {
        mPulltorefresh.setPullRefreshEnable(true);//设置下拉刷新
        mPulltorefresh.setLoadMoreEnable(true);//设置可以加载更多

        layout_systemMesg = (RelativeLayout) findViewById(R.id.layout_systemMesg);
        layout_systemMesg.setOnClickListener(this);
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);
        layout_notNetWork = (LinearLayout) findViewById(R.id.layout_notNetWork);

        layout_orderMesg = (RelativeLayout) findViewById(R.id.layout_orderMesg);
        layout_orderMesg.setOnClickListener(this);
        layout_userMesg = (RelativeLayout) findViewById(R.id.layout_userMesg);
        layout_userMesg.setOnClickListener(this);

        iv_systemMsg_wd = (ImageView) findViewById(R.id.iv_systemMsg_wd);
        iv_orderMsg_wd = (ImageView) findViewById(R.id.iv_orderMsg_wd);
        iv_accountMsg_wd = (ImageView) findViewById(R.id.iv_accountMsg_wd);

        tv_systemMesg = (TextView) findViewById(R.id.tv_systemMesg);
        tv_orderMesg = (TextView) findViewById(R.id.tv_orderMesg);
        tv_userMesg = (TextView) findViewById(R.id.tv_userMesg);

        iv_systemMesg = (ImageView) findViewById(R.id.iv_systemMesg);
        iv_orderMesg = (ImageView) findViewById(R.id.iv_orderMesg);
        iv_userMesg = (ImageView) findViewById(R.id.iv_userMesg);
    }

    /**
     * Switches tabs. It highlights the tapped tab, stores its type in strMsgType, then requests
     * page 1 of that type. Taps on any other view id do nothing.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_systemMesg) {
            tv_systemMesg.setTextColor(getResources().getColor(R.color.col149));
            iv_systemMesg.setVisibility(View.VISIBLE);
            tv_orderMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_orderMesg.setVisibility(View.GONE);
            tv_userMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_userMesg.setVisibility(View.GONE);
            // Stored before the request, so a later refresh, load more, delete or onStart works on
            // this tab.
            strMsgType = 1;//消息类型1系统消息2用户消息3订单消息
            getMesgFromServer(1);

        } else if (i == R.id.layout_orderMesg) {
            tv_systemMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_systemMesg.setVisibility(View.GONE);
            tv_orderMesg.setTextColor(getResources().getColor(R.color.col149));
            iv_orderMesg.setVisibility(View.VISIBLE);
            tv_userMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_userMesg.setVisibility(View.GONE);

            strMsgType = 3;//消息类型1系统消息2用户消息3订单消息
            getMesgFromServer(3);

        } else if (i == R.id.layout_userMesg) {
            tv_systemMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_systemMesg.setVisibility(View.GONE);
            tv_orderMesg.setTextColor(getResources().getColor(R.color.col5f6));
            iv_orderMesg.setVisibility(View.GONE);
            tv_userMesg.setTextColor(getResources().getColor(R.color.col149));
            iv_userMesg.setVisibility(View.VISIBLE);

            strMsgType = 2;//消息类型1系统消息2用户消息3订单消息
            getMesgFromServer(2);
        }
    }

    /**
     * 消息未读服务器请求
     */
    private void getMesgFromServer_WD() {
        // Session id is read again so this request uses the value currently in preferences.
        sessionid = SharedPreferanceUtils.getString(MessgeFragment.this, Constant.SSION_ID);
        // Current time in milliseconds, added so every request URL is different.
        String strUrl = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.messgServerIP + "msg/unread.do"+strUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // Body is an empty JSON object. The request itself is a GET whose only input is the
            // session header.
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.d("wei数据", jsonObject.toString());
            // Asynchronous request. Exactly one of onSuccess or onFailure runs later, so the
            // badges stay as they were until a response comes back.
            http.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("url:", getRequestUrl());
                            Log.d("json数据", responseInfo.result);
                            String strJson = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                // Badges change only when the response code equals the success
                                // constant. Other codes, malformed JSON and missing fields all end
                                // in the empty catch with the badges unchanged.
                                if (jsonObject.getInt("code") == Constant.INT_SERVER_CODE_SUCCESS) {//请求成功
                                    Gson gson = new Gson();
                                    messgeSumBean = gson.fromJson(strJson, MessgeSumBean.class);


                                    // The total count is only logged. The three per-type counts
                                    // below drive the badges.
                                    int message_quantity = messgeSumBean.data.getMESSAGE_QUANTITY();//消息总个数
                                    int car_order_message = messgeSumBean.data.getCAR_ORDER_MESSAGE();//订单消息个数
                                    int system_message = messgeSumBean.data.getSYSTEM_MESSAGE();//系统消息个数
                                    int account_notification = messgeSumBean.data.getACCOUNT_NOTIFICATION();//账户通知个数
                                    Log.i("wei", "==============未读个数---" + message_quantity);

                                    // Each badge is set on its own: a count above 0 shows it, and
                                    // 0 or a negative value hides it.
                                    if (car_order_message > 0) {//订单消息未读个数大于0则在item上显示未读消息标识
                                        iv_orderMsg_wd.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_orderMsg_wd.setVisibility(View.GONE);
                                    }
                                    if (system_message > 0) {
                                        iv_systemMsg_wd.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_systemMsg_wd.setVisibility(View.GONE);
                                    }
                                    if (account_notification > 0) {
                                        iv_accountMsg_wd.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_accountMsg_wd.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i("wei", "错误信息：" + msg);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求服务器，消息状态由未读改为已读
     * @param strId
     */
    private void postUnreadServer(String strId) {
        // Marks one message as read on the server. It is called from a row tap just before
        // navigating away. The list is not changed locally; the row shows as read after the next
        // list fetch, such as the one in onStart on return.
        String strUrl = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.messgServerIP + "msg/updateStatu.do"+strUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            // Message id goes in the "ids" query parameter. The JSON body is an empty object.
            params.addQueryStringParameter("ids", strId);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.i("wei数据", jsonObject.toString());
            http.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "--------------------" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("url:", getRequestUrl());
                            Log.i("json数据", responseInfo.result);
                            String strJson = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int strCode = jsonObject.getInt("code");
                                String strMsg = jsonObject.getString("message");
                                // A success code is only logged. The login code shows the server's
                                // message in a dialog, any negative code shows a session-expired
                                // dialog, and any other code is ignored.
                                if (strCode == Constant.INT_SERVER_CODE_SUCCESS) {//请求成功
                                    Log.i("wei","标识成功");
                                } else if (strCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(MessgeFragment.this, strMsg);
                                } else if (strCode < 0) {
                                    atDialog.myDiaLog(MessgeFragment.this, "登录信息已过期，请重新登录");
                                }
                            } catch (Exception e) {

                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i("wei", "错误信息：" + msg);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息类型从服务器获取相应消息
     */
    private void getMesgFromServer(int intMsgType) {
        // The log text names 0 mobile, 1 none and 2 wifi. For 1, the no-network panel is shown,
        // but the request below is still sent; a later successful response hides the panel again
        // in process.
        int netType = NetUtil.getNetWorkStart(this);
        Log.i("wei","0移动网络,1没网，2无线===="+netType);
        if (netType == 1){
            lv_seaFindResult.setVisibility(View.GONE);
            layout_notData.setVisibility(View.GONE);
            layout_notNetWork.setVisibility(View.VISIBLE);
        }
        // Resetting to 1 means a tab switch, refresh, delete or onStart always starts from the
        // first page and replaces the list.
        pageIndex = 1;
        Log.i("wei", "消息类型id:" + intMsgType);
        HttpUtils http = new HttpUtils();
        String timstrap = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.messgServerIP + "msg/selectType.do"+timstrap;
        JSONObject jsonObject = new JSONObject();
        try {
            // Body carries session id, page, page size and the type as a string. For example, the
            // order tab sends pageIndex 1, pageSize 10 and msgType "3".
            jsonObject.put("sessionid", sessionid);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("msgType", intMsgType + "");
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.d("wei数据", jsonObject.toString());
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("消息列表json数据", responseInfo.result+"");
                            String strJson = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int strCode = jsonObject.getInt("code");
                                String strMsg = jsonObject.getString("message");
                                // isNext false replaces mData. isFirst "1" makes an empty data
                                // block show the empty-data panel rather than a toast.
                                if (strCode == Constant.INT_SERVER_CODE_SUCCESS) {//请求成功
                                    process(strJson, false, "1");
                                } else if (strCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(MessgeFragment.this, strMsg);
                                } else if (strCode < 0) {
                                    atDialog.myDiaLog(MessgeFragment.this, "登录信息已过期，请重新登录");
                                }
                            } catch (Exception e) {

                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i("wei", "错误信息：" + msg);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息类型从服务器获取更多消息
     */
    private void getMesgFromServer_next(int intMsgType) {
        // Page number is raised before sending, so page 1 becomes a request for page 2. If the
        // returned list is null, process lowers it back.
        pageIndex = pageIndex + 1;
        HttpUtils http = new HttpUtils();
        String timstrap = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.messgServerIP + "msg/selectType.do"+timstrap;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", sessionid);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("msgType", intMsgType + "");
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.d("wei数据", jsonObject.toString());
            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("url:", getRequestUrl());
                            Log.d("json数据", responseInfo.result);
                            String strJson = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int strCode = jsonObject.getInt("code");
                                String strMsg = jsonObject.getString("message");
                                if (strCode == Constant.INT_SERVER_CODE_SUCCESS) {//请求成功
                                    // isNext true appends to mData. isFirst "0" turns an empty
                                    // data block into a "no more data" toast.
                                    process(strJson, true, "0");
                                } else if (strCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(MessgeFragment.this, strMsg);
                                } else if (strCode == 809) {//跳转登录页面
                                    Toast.makeText(MessgeFragment.this, strMsg + "", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(MessgeFragment.this, UserLoginActivity.class);
                                    Bundle bundler = new Bundle();
                                    bundler.putString("phone", "");
                                    intent.putExtras(bundler);
                                    startActivity(intent);

                                    // Clears all values saved through SharedPreferanceUtils,
                                    // including the session id read by the next request.
                                    SharedPreferanceUtils.clearData(MessgeFragment.this);//清除登录数据
                                } else if (strCode < 0) {
                                    atDialog.myDiaLog(MessgeFragment.this, "登录信息已过期，请重新登录");
                                }
                            } catch (Exception e) {

                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i("wei", "错误信息：" + msg);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a list response with Gson and applies it. isNext picks replace versus append. isFirst
     * only matters when data is null: "1" shows the empty panel and anything else shows a toast. A
     * response that is not valid JSON throws from fromJson; both callers catch it in their empty
     * catch blocks.
     */
    private void process(String res, boolean isNext, String isFirst) {
        // 使用Gson解析数据
        Gson gson = new Gson();
        messgeBean = gson.fromJson(res, MessgeBean.class);

        String strMsg = messgeBean.message;

        int code = messgeBean.code;
        Log.d("wei——", messgeBean.data + "");
        if (code == Constant.INT_SERVER_CODE_SUCCESS) {//请求成功
            // Returns without touching mData or the adapter. On a first page the list is hidden,
            // so rows from an earlier tab stay in mData but are not shown.
            if (messgeBean.data == null) {
                if ("1".equals(isFirst)) {
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                    layout_notNetWork.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }

                return;//表示查询无数据
            }
            // Data exists, so only the list is shown. This also hides the no-network panel that
            // getMesgFromServer may have just shown.
            lv_seaFindResult.setVisibility(View.VISIBLE);
            layout_notData.setVisibility(View.GONE);
            layout_notNetWork.setVisibility(View.GONE);
            if (!isNext) {
                // First page: the page number comes from the server, and the server's list becomes
                // mData outright.
                pageIndex = messgeBean.data.pageIndex;
                mData = messgeBean.data.list;

                // A null list leaves the previous adapter attached and the list still showing.
                if (mData == null)
                    return;

                // A fresh adapter for every first page makes the ListView rebuild all rows. The
                // saved scroll position is then applied again.
                messgeListAdapter = new MessgeListAdapter();
                lv_seaFindResult.setAdapter(messgeListAdapter);
                lv_seaFindResult.setSelection(CURRENT_LISTVIEW_ITEM_POSITION);

            } else {
                // Later page: a null list undoes the increment from getMesgFromServer_next. For
                // example, a request for page 3 returning null puts pageIndex back to 2, so the
                // next pull-up asks for page 3 again.
                List<MessgeBean.data.list> newData = messgeBean.data.list;
                if (newData == null) {
                    pageIndex = pageIndex - 1;
                    return;
                }
                // If load more runs before any first page has arrived, an empty list and adapter
                // are created so the page can be appended.
                if (mData == null) {
                    mData = new ArrayList<MessgeBean.data.list>();
                    messgeListAdapter = new MessgeListAdapter();
                    lv_seaFindResult.setAdapter(messgeListAdapter);
                }
                // Appending and notifying keeps the current scroll position, unlike the first-page
                // path, which swaps the adapter.
                mData.addAll(newData);
                messgeListAdapter.notifyDataSetChanged();
            }
        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
            atDialog.myDiaLog(this, strMsg);
        } else {
            Toast.makeText(this, strMsg + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads rows straight from mData by position. getItem returns null, so all item data is
     * fetched through mData.get(position).
     */
    class MessgeListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Requires mData to be non-null. process attaches this adapter only after setting
            // mData.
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;
            final View itemView;
            // A new row is inflated and its views are cached in a ViewHolder stored as the tag. A
            // recycled row reuses that holder, so every field below must be set again on each
            // bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                itemView = View.inflate(MessgeFragment.this, R.layout.activity_messge_item, null);

                viewHolder.tv_msgTitle = (TextView) itemView.findViewById(R.id.tv_msgTitle);
                viewHolder.tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
                viewHolder.layout_test = (RelativeLayout) itemView.findViewById(R.id.layout_test);
                viewHolder.sll_main = (SwipeListLayout) itemView.findViewById(R.id.sll_main);
                viewHolder.tv_msgContent = (TextView) itemView.findViewById(R.id.tv_msgContent);
                viewHolder.tv_sendTime = (TextView) itemView.findViewById(R.id.tv_sendTime);
                viewHolder.tv_authFailedReason = (TextView) itemView.findViewById(R.id.tv_authFailedReason);
                viewHolder.tv_id = (TextView) itemView.findViewById(R.id.tv_id);
                viewHolder.tv_titleType = (TextView) itemView.findViewById(R.id.tv_titleType);
                viewHolder.tv_extendInfo = (TextView) itemView.findViewById(R.id.tv_extendInfo);
                viewHolder.iv_mesg = (ImageView) itemView.findViewById(R.id.iv_mesg);
                viewHolder.iv_Unread = (ImageView) itemView.findViewById(R.id.iv_Unread);
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }

            // A new listener is built on every bind, tied to this row's own SwipeListLayout, so a
            // recycled row reports to the shared open set under its current layout.
            viewHolder.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.sll_main));

            // Type, id and raw extendInfo are also written into the row's views.
            viewHolder.tv_titleType.setText(mData.get(position).getTitleType());
            viewHolder.tv_id.setText(mData.get(position).getId());
            viewHolder.tv_extendInfo.setText(mData.get(position).getExtendInfo());


            viewHolder.tv_msgTitle.setText(mData.get(position).getMsgTitle());//消息标题
            viewHolder.tv_msgContent.setText(mData.get(position).getMsgContent());//消息内容
            viewHolder.tv_authFailedReason.setText(mData.get(position).getAuthFailedReason());//失败原因

            // Only status "0" counts as unread: it shows the dot with colours col444 and col999.
            // Any other value, null included, is drawn as read in colb5b.
            if ("0".equals(mData.get(position).getStatus())) {
                viewHolder.iv_Unread.setVisibility(View.VISIBLE);
                viewHolder.tv_msgTitle.setTextColor(getResources().getColor(R.color.col444));//未读消息的标题和摘要颜色
                viewHolder.tv_msgContent.setTextColor(getResources().getColor(R.color.col999));
            }else{
                viewHolder.iv_Unread.setVisibility(View.GONE);
                viewHolder.tv_msgTitle.setTextColor(getResources().getColor(R.color.colb5b));//已读消息的标题和摘要颜色
                viewHolder.tv_msgContent.setTextColor(getResources().getColor(R.color.colb5b));
            }

            // createTime is expected as epoch milliseconds in a string. A value that is not a
            // number throws in parseLong; the catch only logs it, so the text view keeps whatever
            // it held before.
            strSendTime = mData.get(position).getCreateTime();
            //发送时间转换为多久之前的形式
            new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            try {
                // A null or empty send time shows "刚刚".
                if (!"".equals(strSendTime)&&strSendTime != null){
                    Long strSendTime_l = Long.parseLong(strSendTime);//将字符串转为long型
                    Date dd = new Date(strSendTime_l);
                    Date nowDate = new Date();
                    long diff = nowDate.getTime() - dd.getTime();

                    // Each unit above overwrites the previous label, so the largest unit passed
                    // wins and its quotient is floored. For example, diff = 9,000,000 ms (2.5 h)
                    // passes minute (150) and hour (2) but not day, giving "2小时前". Exactly 60,000
                    // ms is not greater than a minute, so it stays "刚刚".
                    viewHolder.tv_sendTime.setText("刚刚");
                    if (diff > minute) {
                        long minute_new = diff / minute;
                        viewHolder.tv_sendTime.setText(minute_new + "分钟前");
                    }
                    if (diff > hour) {
                        long hour_new = diff / hour;
                        viewHolder.tv_sendTime.setText(hour_new + "小时前");
                    }
                    if (diff > day) {
                        long day_new = diff / day;
                        viewHolder.tv_sendTime.setText(day_new + "天前");
                    }
                    // With 31-day months, 40 days = 3,456,000,000 ms exceeds 2,678,400,000, so 40
                    // / 31 floors to "1个月前". "1年前" starts only after 372 days.
                    if (diff > month) {
                        long month_new = diff / month;
                        viewHolder.tv_sendTime.setText(month_new + "个月前");
                    }
                    if (diff > year) {
                        long year_new = diff / year;
                        viewHolder.tv_sendTime.setText(year_new + "年前");
                    }
                }else{
                    viewHolder.tv_sendTime.setText("刚刚");
                }
            } catch (Exception e) {
                Log.i("wei", "异常" + e.toString());
            }
            // Holds the label of the row bound last, since the field is shared by all rows.
            strSendTime_s = viewHolder.tv_sendTime.getText().toString();

            //加载图片
            strMsgIcon = mData.get(position).getMsgIcon();//消息中心图标
            // Icon URL from the message, loaded through the application's image loader with the
            // display options in HttpUrls.
            EtrapalApplication.imageLoader.displayImage(strMsgIcon, viewHolder.iv_mesg, HttpUrls.options);

            // Row tap. It either closes open swipe rows or opens the message's target screen.
            viewHolder.layout_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The send-time text is read from the tapped view, so the bundle carries the
                    // relative time as it is shown on screen.
                    TextView tv_sendtime_item = (TextView) view.findViewById(R.id.tv_sendTime);

                    // While any row is swiped open, a tap only closes the open rows. A second tap
                    // then opens the message.
                    if (sets.size() > 0) {
                        for (SwipeListLayout s : sets) {
                            s.setStatus(SwipeListLayout.Status.Close, true);
                            sets.remove(s);
                        }
                    } else {
                        // The message's jump type is kept in strTitleType and later compared
                        // against fixed codes to choose checkState.
                        strTitleType = mData.get(position).getMsgJumpType();
                        strId = mData.get(position).getId();
                        strExtendInfo = mData.get(position).getExtendInfo();//扩展信息
                        strMsgTitle = mData.get(position).getMsgTitle();
                        strMsgContent = mData.get(position).getMsgContent();
                        // Marks the message read asynchronously. Navigation below does not wait
                        // for the reply.
                        postUnreadServer(strId);

                        try {
                            // extendInfo must be a JSON object whose "an" value is itself a JSON
                            // string, which is parsed a second time. That inner object holds
                            // className and the fields read into MessageInfoBean.
                            JSONObject jsonObject = new JSONObject(strExtendInfo);
                            JSONObject jsonObject_an = new JSONObject(jsonObject.getString("an"));
                            className = jsonObject_an.getString("className");
                            // Any className containing "OrderInfoActivity" is replaced by the full
                            // name in the order_activity package, so Class.forName can load it.
                            if (!"".equals(className) && className != null) {
                                if (className.contains("OrderInfoActivity")) {
                                    className = "com.symetor.xuheng.logistics.activity.activity.order_activity.OrderInfoActivity";
                                }
                            }
                            // If the bean cannot be parsed, the catch is empty: sId and the other
                            // fields keep the values from an earlier tap, and the class is still
                            // resolved below.
                            try {
                                String str = jsonObject_an.toString();
                                Log.i("wei","________________"+str);
                                Gson gson = new Gson();
                                messageInfoBean = gson.fromJson(str, MessageInfoBean.class);
                                sId = messageInfoBean.getId();
                                strAuthFailedReason = messageInfoBean.getAuthFailedReason();
                                strPhoneStr = messageInfoBean.getPhoneStr();
                                strNameStr = messageInfoBean.getNameStr();
                                strIsAssign = messageInfoBean.getIsAssign();
                                strVehNo = messageInfoBean.getVehNo();
                                strVehId = messageInfoBean.getVehId();
                                Log.i("wei",strAuthFailedReason+"==========id:"+sId+"==========跳转类名："+className);
                                // A non-empty rejection reason is saved to preferences under
                                // AUTHFAILEDREASON. A null or empty one leaves the stored value
                                // unchanged.
                                if (strAuthFailedReason != null && !strAuthFailedReason.isEmpty()) {
                                    SharedPreferanceUtils.put(MessgeFragment.this, Constant.AUTHFAILEDREASON, strAuthFailedReason);//认证驳回的原因
                                }
                            } catch (Exception e) {

                            }

                            // Any failure in this outer block (extendInfo not JSON, no "an" or
                            // "className", unknown class) is logged and the handler returns
                            // without navigating. The read-status request has already been sent by
                            // then.
                            classJumpName = Class.forName(className);
                        } catch (Exception e) {
                            Log.i("wei", "异常" + e.toString());
                            return;
                        }
                        Intent intent = new Intent(MessgeFragment.this, classJumpName);
                        Bundle bundle = new Bundle();
                        // The same id goes under several keys, so whichever key the target
                        // activity reads, it receives it.
                        bundle.putString("goodId", sId);
                        bundle.putString("BackType", "toSour");
                        // isAssign "1" sets isWhere to "Dispatch". Any other value, null included,
                        // sets it to an empty string.
                        if ("1".equals(strIsAssign)) {
                            bundle.putString("isWhere", "Dispatch");//有派单
                        } else {
                            bundle.putString("isWhere", "");
                        }

                        bundle.putString("isRn", "Ident");
                        bundle.putString("authFailedReason", strAuthFailedReason);//认证失败原因
                        bundle.putString("carId", sId);
                        bundle.putString("carID", sId);
                        bundle.putString("pdtId", sId);
                        bundle.putString("msgTitle", strMsgTitle);//消息标题
                        bundle.putString("msgContent", strMsgContent);//消息内容
                        bundle.putString("sendTime", tv_sendtime_item.getText().toString());//发送时间
                        bundle.putString("name", strNameStr);
                        bundle.putString("phone", strPhoneStr);
                        bundle.putString("bindingId", sId);
                        bundle.putString("vehId", strVehId);//货运车辆id
                        bundle.putString("vehNo", strVehNo);//车牌号
                        // The jump type selects a checkState value for three codes. Any other code
                        // leaves checkState out of the bundle.
                        if ("1030".equals(strTitleType)) {
                            bundle.putString("checkState", "FleetError");
                        } else if ("1031".equals(strTitleType)) {
                            bundle.putString("checkState", "FleetSuccess");
                        } else if ("1021".equals(strTitleType)) {
                            bundle.putString("checkState", "DriverSuccess");
                        }

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            // Delete button. It sends this row's id to deleteMessageForService, which on success
            // reloads page 1 of the current tab.
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("wei_____", mData.get(position).getId());
                    deleteMessageForService(mData.get(position).getId());
                }
            });

            return itemView;
        }
    }
    /**
     * Views of one list row, cached as the row's tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tv_msgTitle, tv_msgContent, tv_sendTime, tv_authFailedReason,
                tv_delete, tv_id, tv_titleType, tv_extendInfo;
        RelativeLayout layout_test;
        ImageView iv_mesg,iv_Unread;
        SwipeListLayout sll_main;
    }

    /**
     * 删除服务器消息，并刷新
     */
    private void deleteMessageForService(String id) {
        // Deletes one message by id. Unlike the other requests, this URL carries no timestamp.
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.messgServerIP + "msg/deleteMessage.do";
        JSONObject jsonObject = new JSONObject();
        Log.i("wei____",id);
        try {
            RequestParams params = new RequestParams();
            // Id goes in the "ids" query parameter. The body is an empty JSON object.
            params.addQueryStringParameter("ids", id);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            Log.d("wei数据", jsonObject.toString());
            http.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("url:", getRequestUrl());
                            Log.d("", responseInfo.result);
                            try {
                                // Parsing to a JSONObject first throws JSONException on a response
                                // that is not JSON. That lands in the catch below before Gson
                                // runs.
                                new JSONObject(responseInfo.result);
                                String strJson = responseInfo.result;
                                publicBean publicBean_re = null;
                                Gson gson = new Gson();
                                publicBean_re = gson.fromJson(strJson, publicBean.class);
                                // code arrives as a string in publicBean and is converted to an
                                // int here for the comparisons.
                                int strCode = Integer.parseInt(publicBean_re.code);
                                String strMsg = publicBean_re.message;

                                // On success the current tab is reloaded from page 1. process then
                                // restores the scroll position saved at the last onPause.
                                if (Constant.INT_SERVER_CODE_SUCCESS == strCode) {
                                    Log.i("wei","消息删除成功");
                                    getMesgFromServer(strMsgType);
                                } else if (strCode == Constant.INT_SERVER_CODE_ERROR) {
                                    Utils.showCenterToast(MessgeFragment.this, strMsg + "");
                                } else if (strCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(MessgeFragment.this, strMsg);
                                } else {
                                    Utils.showCenterToast(MessgeFragment.this, strMsg + "");
                                }

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                    }
                                }, 200);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i("wei", "错误信息：" + msg);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most one row swiped open, using the shared sets field. Each row's SwipeListLayout
     * gets its own instance from getView.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // When a row opens, every row already in sets is told to close, and then this row is
            // added. The set then holds only this row.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // On any status other than Open, the row is removed from sets. Removing a row that
                // is not in the set does nothing.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {
            Log.i("wei", "移动———————111");
        }

        @Override
        public void onStartOpenAnimation() {
            Log.i("wei", "移动———————222");
        }
    }

    /**
     * Pull-up handler. getList sleeps one second and returns nothing, then update starts the
     * next-page request. The request is asynchronous, so the toast shows and the footer closes
     * before the page arrives.
     */
    private void loadMoreTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public List<?> getList() {
                try {
                    // 模拟加载过程
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> object) {
                getMesgFromServer_next(strMsgType);
                // 更新列表
                Toast.makeText(MessgeFragment.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        mAbTask.execute(item);
    }

    /**
     * Pull-down handler. After the one-second sleep, it sets the saved position to 0 and reloads
     * page 1, so the list lands at the top. The header closes before the response arrives.
     */
    private void refreshTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public List<?> getList() {
                try {
                    // 模拟加载过程
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> object) {
                // Reset before the request so process scrolls the new adapter to the first row.
                CURRENT_LISTVIEW_ITEM_POSITION = 0;
                getMesgFromServer(strMsgType);
                // 更新列表
                Toast.makeText(MessgeFragment.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mAbTask.execute(item);
    }


}
