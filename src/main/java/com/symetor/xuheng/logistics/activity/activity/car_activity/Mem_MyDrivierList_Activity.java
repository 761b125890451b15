/*
 * Shows the logged-in member's list of linked drivers, fetched from the server by a POST that
 * requests the first page. The user's own entry is pulled out by phone number. For member type "1"
 * it fills a separate header card, and for other types it goes back in at the top of the list.
 * Each row can be swiped open to offer unbinding, which asks for confirmation, posts a removal
 * request and then fetches the list again. All popups share one `window` field and dim the screen
 * through backgroundAlpha, and poponDismissListener restores it. onStart fetches the list every
 * time the screen becomes visible.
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
import android.widget.RelativeLayout;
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
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.SwipeListLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 我的司机
 */
public class Mem_MyDrivierList_Activity extends BaseActivity {
    /**
     * Pull-to-refresh container around the list. initView wires its header and footer listeners,
     * and process switches off both gestures once the first page has been shown.
     */
    private AbPullToRefreshView mPulltorefresh;
    /**
     * sessionid goes out as a request header on every call, userPhone is matched against each
     * row's phone to find the user's own entry, and strMbrType "1" puts that entry in the header
     * card.
     */
    private String sessionid, userPhone, strMbrType;
    private ListView lv_seaFindResult;
    private ImageView iv_memDriverStatus;
    private TextView tv_item_driverPhone, tv_item_carNo, tv_totalScore, tv_oneDriver_my, tv_public_Name;
    /**
     * Both values are read once in onCreate. strIsOtherVeh "1", or a strVehNumber of zero or less,
     * makes the add button show the rules popup instead of opening the add screen.
     */
    private String strVehNumber, strIsOtherVeh;
    /**
     * pageSize goes into every list request body. Each request sets pageIndex back to 1, and a
     * successful first page then overwrites it with the server's value.
     */
    private int pageSize = 30;//每页数据条数
    private int pageIndex;//当前页
    private LinearLayout layout_notData;
    private RelativeLayout layout_driverItem;
    /**
     * One popup slot shared by all four popup builders. Each builder replaces the reference, so
     * the dismiss handlers act on whichever popup was created last.
     */
    private PopupWindow window;
    /**
     * Backing list of the adapter. On a first-page load it is set to the parsed list object
     * itself, so the removal and re-insertion of the own entry in process change that same list.
     */
    private List<DriverBean.data.list> mData = new ArrayList<DriverBean.data.list>();
    private DriverBean driverBean;
    /**
     * The entry whose phone equals userPhone. The header card's click and phone handlers read it
     * when they fire, not when they are set up.
     */
    private DriverBean.data.list ownDriver;
    /**
     * Read from preferences with a default of false. When true, the add button shows the "add
     * failed, unbind first" popup and skips the other checks.
     */
    private boolean bolIsRelevance;//是否关联
    private myDriverListAdapter driverListAdapter;
    /**
     * Row layouts whose swipe menu is currently open. MyOnSlipStatusListener keeps it to the most
     * recently opened row, and any row or header click made while it is non-empty closes those
     * menus instead of navigating.
     */
    private Set<SwipeListLayout> sets = new HashSet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout and header texts, loads the saved user fields, binds the views, and
        // makes the back arrow open MainFragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_pull_list);
        tvCenter.setText("我的司机");
        tv_rightText.setVisibility(View.VISIBLE);
        //读取本地保存的用户信息
        sessionid = SharedPreferanceUtils.getString(Mem_MyDrivierList_Activity.this, Constant.SSION_ID);
        userPhone = SharedPreferanceUtils.getString(Mem_MyDrivierList_Activity.this, Constant.PHONE);
        strMbrType = SharedPreferanceUtils.getString(Mem_MyDrivierList_Activity.this, Constant.MBRTYPE);
        bolIsRelevance = SharedPreferanceUtils.getBoolean(Mem_MyDrivierList_Activity.this, Constant.ISRELEVANCE, false);
        strIsOtherVeh = SharedPreferanceUtils.getString(Mem_MyDrivierList_Activity.this, Constant.ISOTHERVEH);
        strVehNumber = SharedPreferanceUtils.getString(Mem_MyDrivierList_Activity.this, Constant.VEHNUMBER);

        // Must run after setContentView, because it looks up views in the public_pull_list layout
        // and attaches listeners to them.
        initView();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow starts MainFragment with an extra pageIndex of 4 instead of
                // finishing this activity.
                Intent intent = new Intent(Mem_MyDrivierList_Activity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        // Fetches page 1 each time the activity becomes visible, so returning from the add or info
        // screens started here shows fresh data.
        super.onStart();
        getCarListServer();
    }

    /**
     * Looks up the list, the empty-state layout and the header card views, then attaches the add
     * button and pull gesture listeners.
     */
    private void initView() {
        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);
        iv_memDriverStatus = (ImageView) findViewById(R.id.iv_memDriverStatus);
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);
        layout_driverItem = (RelativeLayout) findViewById(R.id.layout_driverItem);
        tv_oneDriver_my = (TextView) findViewById(R.id.tv_oneDriver_my);
        tv_public_Name = (TextView) findViewById(R.id.tv_public_Name);
        tv_item_driverPhone = (TextView) findViewById(R.id.tv_item_driverPhone);
        tv_item_carNo = (TextView) findViewById(R.id.tv_item_carNo);
        tv_totalScore = (TextView) findViewById(R.id.tv_totalScore);
        tv_rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks for adding a driver: an existing company link blocks first, then
                // the isOtherVeh flag, then the remaining count.
                if (bolIsRelevance) {//已关联公司
                    diaLogBindingStatusPopupwindow("add");
                } else {
                    if ("1".equals(strIsOtherVeh)) {//是否允许添加
                        notOtherDriverPopupwindow("1004");
                    } else {//可添加的次数
                        // The saved count is a string parsed to int. For example, "0" shows the
                        // rules popup, while "2" opens AddDriver_Activity.
                        if (Integer.parseInt(strVehNumber) <= 0) {
                            notOtherDriverPopupwindow("1004");
                        } else {
                            // Empty extras open the add screen for a new driver, whereas a row in
                            // status "1" passes its existing name, phone and id instead.
                            Intent intent = new Intent(Mem_MyDrivierList_Activity.this, AddDriver_Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", "");
                            bundle.putString("phone", "");
                            bundle.putString("bindingId", "");
                            bundle.putString("vehId", "");
                            bundle.putString("vehNo", "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Both gestures run the timed tasks further down. Neither gesture calls getCarListServer.
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });
    }

    /**
     * 不允许关联司机
     */
    public void notOtherDriverPopupwindow(String strCode) {
        // Builds and shows the "cannot add driver" popup. Its texts are set only for code "1004",
        // and any other code leaves the layout's own texts in place.
        View one = getLayoutInflater().inflate(R.layout.pop_dialog_2_blue, null);
        LinearLayout layoutNotOtherDriver = (LinearLayout) one.findViewById(R.id.layout_notOtherDriver);
        LinearLayout layoutForLeft = (LinearLayout) one.findViewById(R.id.layout_forLeft);
        TextView tv_textOne = (TextView) one.findViewById(R.id.tv_textOne);
        TextView tv_twoText = (TextView) one.findViewById(R.id.tv_twoText);
        TextView tv_blueText = (TextView) one.findViewById(R.id.tv_blueText);
        if ("1004".equals(strCode)) {
            tv_textOne.setText("无法添加司机");
            tv_twoText.setText("不符合相关规则");
            tv_blueText.setText("查看规则");
        }
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 65% of the screen, for example 1080 px gives 702 px. The height is the
        // fixed Constant.POP_HEIGHT_TWOLINE.
        window = new PopupWindow(one, screenWidth * 65 / 100, Constant.POP_HEIGHT_TWOLINE);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        // The later setBackgroundDrawable call with pop_yuan_style replaces this colour drawable.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Dims the activity to 0.4 while the popup is open. The poponDismissListener set next puts
        // it back to 1 when the popup closes.
        backgroundAlpha(Mem_MyDrivierList_Activity.this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));
        // "View rules" opens OtherDriverExplain and leaves the popup open behind it.
        layoutNotOtherDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mem_MyDrivierList_Activity.this, OtherDriverExplain.class);
                startActivity(intent);
            }
        });
        layoutForLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        // Shown centred over the view it was inflated from, with no offset.
        window.showAtLocation(one, Gravity.CENTER, 0, 0);
    }

    /**
     * 添加失败弹窗
     */
    public void diaLogBindingStatusPopupwindow(String strSign) {
        // Popup for actions blocked by an existing company link. strSign "add" and "del" pick the
        // texts, and in this class it is called only with "add".
        View one = getLayoutInflater().inflate(R.layout.pop_dialog_3, null);
        TextView tv_pop_close = (TextView) one.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) one.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) one.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView) one.findViewById(R.id.tv_textThree);
        if ("add".equals(strSign)) {
            tv_textOne.setText("添加失败");
            tv_textThree.setText("需要解绑才可继续添加司机");
        } else if ("del".equals(strSign)) {
            tv_textOne.setText("无法删除");
            tv_textThree.setText("需要解绑才可删除");
        }
        LinearLayout layoutForLeft = (LinearLayout) one.findViewById(R.id.layout_forLeft);
        LinearLayout layoutForRight = (LinearLayout) one.findViewById(R.id.layout_forRight);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        //设置大小
        window = new PopupWindow(one, screenWidth * 80 / 100, Constant.POP_HEIGHT_TWOLINE);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(Mem_MyDrivierList_Activity.this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dismiss closes the popup. The guarded second call only runs if the
                // popup is somehow still showing.
                window.dismiss();
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        layoutForLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button opens Mem_MyAccountList_Activity and closes the popup.
                Intent intent = new Intent(Mem_MyDrivierList_Activity.this, Mem_MyAccountList_Activity.class);
                startActivity(intent);
                window.dismiss();
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        layoutForRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        window.update();
        // Centred but shifted 100 px upward.
        window.showAtLocation(one, Gravity.CENTER, 0, -100);
    }

    /**
     * 弹窗关闭时恢复背景透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Restores full opacity when any popup closes. Each popup builder attaches its own new
         * instance.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(Mem_MyDrivierList_Activity.this, 1f);
        }
    }

    /**
     * 司机列表
     */
    private void getCarListServer() {
        // Requests the first page of drivers. pageIndex is set back to 1 first, so the body is
        // always {"pageIndex":1,"pageSize":30} with the default size.
        pageIndex = 1;
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "subMember/getSubMemberInfo.do";
        JSONObject changePWD = new JSONObject();
        try {
            changePWD.put("pageIndex", pageIndex);
            changePWD.put("pageSize", pageSize);
            org.apache.http.entity.StringEntity entity = null;
            RequestParams params = new RequestParams();//用来存放参数
            // The session id from preferences identifies the user. The body is sent as UTF-8 JSON.
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            entity = new StringEntity(changePWD.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.d("wei数据", changePWD.toString());
            //参数的作用是用来get/post
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                //成功
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("司机列表json数据", responseInfo.result);
                    final String result = responseInfo.result;
                    try {
                        JSONObject objJsonString = new JSONObject(responseInfo.result);
                        // The code is read here to route the response, and process parses the same
                        // string again with Gson.
                        int code = objJsonString.getInt("code");
                        String strMessage = objJsonString.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // isLoadMore false selects the first-page path, and flag "1" makes an
                            // empty list show the no-data layout instead of a toast.
                            process(result, false, "1");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            // The login code opens BaseActivity's atDialog with the server
                            // message. Codes other than these three produce no visible reaction.
                            atDialog.myDiaLog(Mem_MyDrivierList_Activity.this, strMessage);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showToast(Mem_MyDrivierList_Activity.this, "服务器请求错误");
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
                    // Transport failures show the library's message in a long toast. The current
                    // list stays on screen.
                    Toast.makeText(Mem_MyDrivierList_Activity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns a list response into screen state. isLoadMore false replaces the list and handles the
     * user's own entry, isLoadMore true appends rows, and flag decides how an empty list is shown.
     */
    private void process(String json, boolean isLoadMore, String flag) {
        Gson mGson = new Gson();
        driverBean = mGson.fromJson(json, DriverBean.class);
        String str = driverBean.message;
        // DriverBean holds the code as a string, so it is parsed to compare it with the int
        // constants.
        int intCode = Integer.parseInt((driverBean.code));
        if (intCode == Constant.INT_SERVER_CODE_SUCCESS) {//后台返回成功
            // A null data block or an empty list goes to the empty branch below.
            if (driverBean.data != null && driverBean.data.list.size() >= 1) {
                //显示listview
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                if (!isLoadMore) {
                    // The page index is taken from the server, and the list object is reused as
                    // mData.
                    pageIndex = driverBean.data.pageIndex;
                    mData = driverBean.data.list;
                    int totalRow = driverBean.data.totalRow;
                    // After the first page, both pull gestures are switched off on the view.
                    mPulltorefresh.setLoadMoreEnable(false);
                    mPulltorefresh.setPullRefreshEnable(false);
                    //显示自己的司机信息
                    Log.i("wei===", mData.toString());
                    if (mData != null) {
                        // Finds the user's own entry by phone. Example for type "2": [A, B, Me, C]
                        // becomes [A, B, C] after the remove and [Me, A, B, C] after add(0, …).
                        // For type "1" the result is [A, B, C], and Me fills the header card.
                        for (int i = 0; i < mData.size(); i++) {
                            if (userPhone.equals(mData.get(i).getPhone())) {//找到当前用户自己的数据
                                ownDriver = mData.get(i);
                                mData.remove(i);
                                if ("1".equals(strMbrType)) {
                                    layout_driverItem.setVisibility(View.VISIBLE);
                                    tv_public_Name.setText(ownDriver.getName());
                                    tv_item_driverPhone.setText(ownDriver.getPhone());
                                    String vehNo = ownDriver.getVehNo();
                                    // An empty or null plate number shows "未分配车辆" (no vehicle
                                    // assigned).
                                    if (!"".equals(vehNo) && vehNo != null) {
                                        tv_item_carNo.setText(vehNo);
                                    } else {
                                        tv_item_carNo.setText("未分配车辆");
                                    }
                                    String strOneDriver = ownDriver.getIsOtherVeh();
                                    // isOtherVeh "1" shows the tag view for the own entry.
                                    if ("1".equals(strOneDriver)) {
                                        tv_oneDriver_my.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_oneDriver_my.setVisibility(View.GONE);
                                    }
                                    tv_totalScore.setText(ownDriver.getTotalScore() + "分");//司机总评
                                    String bisStatus = ownDriver.getBisStatus();
                                    // bisStatus "0" shows the idle icon and "1" the in-transport
                                    // icon. Any other value hides the icon.
                                    if ("0".equals(bisStatus)) {//空闲
                                        iv_memDriverStatus.setVisibility(View.VISIBLE);
                                        iv_memDriverStatus.setBackgroundResource(R.mipmap.car_status_kx_ico);
                                    } else if ("1".equals(bisStatus)) {//运输
                                        iv_memDriverStatus.setVisibility(View.VISIBLE);
                                        iv_memDriverStatus.setBackgroundResource(R.mipmap.car_status_ys_ico);
                                    } else {
                                        iv_memDriverStatus.setVisibility(View.GONE);
                                    }
                                } else {
                                    mData.add(0, ownDriver);
                                }
                            }
                        }
                        layout_notData.setVisibility(View.GONE);
                        mPulltorefresh.setVisibility(View.VISIBLE);
                        lv_seaFindResult.setVisibility(View.VISIBLE);
                        // A new adapter is built on every first-page load, so rows always read the
                        // freshly assigned mData.
                        driverListAdapter = new myDriverListAdapter();
                        lv_seaFindResult.setAdapter(driverListAdapter);

                        //跳转详情
                        layout_driverItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sets.size() > 0) {
                                    for (SwipeListLayout s : sets) {
                                        s.setStatus(SwipeListLayout.Status.Close, true);
                                        sets.remove(s);
                                    }
                                } else {
                                    Intent intent = new Intent(Mem_MyDrivierList_Activity.this, Mem_MyDrivierInfo_Activity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", ownDriver.getName());
                                    bundle.putString("phone", ownDriver.getPhone());
                                    bundle.putString("totalScore", ownDriver.getTotalScore());
                                    bundle.putString("bindingId", ownDriver.getId());
                                    bundle.putString("status", ownDriver.getStatus());
                                    bundle.putString("mbrId", ownDriver.getBindingId());
                                    bundle.putString("carNo", ownDriver.getVehNo());
                                    bundle.putString("carId", ownDriver.getVehId());
                                    bundle.putString("carStatus", ownDriver.getVehAuthStatus());
                                    // The own entry passes an empty isOtherVeh, whereas rows pass
                                    // their real value.
                                    bundle.putString("isOtherVeh", "");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });
                        tv_item_driverPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads ownDriver when tapped, so the phone of the latest loaded
                                // own entry is used.
                                callPhonePopupwindow(ownDriver.getPhone());
                            }
                        });
                    } //司机列表结束
                } else {
                    // The load-more path appends the new page and refreshes the existing adapter,
                    // which must already have been created by a first-page load.
                    List<DriverBean.data.list> lists = driverBean.data.list;
                    mData.addAll(lists);
                    driverListAdapter.notifyDataSetChanged();
                }
            } else {
                // Empty result: with flag "1" the list and pull view are hidden and the no-data
                // layout is shown, otherwise a "no more data" toast appears.
                if (!"1".equals(flag)) {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    mPulltorefresh.setVisibility(View.GONE);
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-success code inside the parsed body shows the server's message as a toast.
            Toast.makeText(this, "" + str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 司机列表适配器
     */
    class myDriverListAdapter extends BaseAdapter {

        /**
         * Row count comes straight from mData, so any change to that list needs
         * notifyDataSetChanged or a new adapter.
         */
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows read mData by position directly, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Binds one driver row. Recycled rows keep their views through the ViewHolder tag, so
            // each visibility below is set for the current row's values.
            ViewHolder holder;
            if (convertView == null) {
                // First use of a row view: inflate mem_my_driver_item_s and cache its child views
                // in a new holder.
                holder = new ViewHolder();
                convertView = View.inflate(Mem_MyDrivierList_Activity.this, R.layout.mem_my_driver_item_s, null);
                holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.tv_item_driverName = (TextView) convertView.findViewById(R.id.tv_item_driverName);
                holder.tv_item_driverPhone = (TextView) convertView.findViewById(R.id.tv_item_driverPhone);
                holder.tv_bindingStatus = (TextView) convertView.findViewById(R.id.tv_bindingStatus);
                holder.tv_totalScore = (TextView) convertView.findViewById(R.id.tv_totalScore);
                holder.tv_item_carNo = (TextView) convertView.findViewById(R.id.tv_item_carNo);
                holder.tv_carStatus = (TextView) convertView.findViewById(R.id.tv_carStatus);
                holder.tv_oneDriver = (TextView) convertView.findViewById(R.id.tv_oneDriver);
                holder.iv_callDriverPhone = (ImageView) convertView.findViewById(R.id.iv_callDriverPhone);
                holder.iv_item_status = (ImageView) convertView.findViewById(R.id.iv_item_status);
                holder.iv_memDriverStatus = (ImageView) convertView.findViewById(R.id.iv_memDriverStatus);
                holder.btn_itemBinding = (Button) convertView.findViewById(R.id.btn_itemBinding);
                holder.layout_driverItem = (RelativeLayout) convertView.findViewById(R.id.layout_driverItem);
                holder.layout_itemAlpha = (RelativeLayout) convertView.findViewById(R.id.layout_itemAlpha);
                holder.sll_main = (SwipeListLayout) convertView.findViewById(R.id.sll_main);
                // 通过setTag将convertView与viewHolder关联
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_item_driverName.setText(mData.get(position).getName());
            holder.tv_item_driverPhone.setText(mData.get(position).getPhone());
            String activited = mData.get(position).getActivited();
            // Other users' entries with activited "1" get a translucent overlay and a disabled
            // row. Drawable alpha runs 0–255, so 130 is about 51% opaque.
            if ("1".equals(activited) && !userPhone.equals(mData.get(position).getPhone())) {
                holder.layout_itemAlpha.setVisibility(View.VISIBLE);
                holder.layout_itemAlpha.getBackground().setAlpha(130);
                holder.layout_driverItem.setEnabled(false);
            } else {
                holder.layout_itemAlpha.setVisibility(View.GONE);
                holder.layout_driverItem.setEnabled(true);
            }

            //车牌号
            String vehNo = mData.get(position).getVehNo();
            // Same plate rule as the header card: empty or null shows the no-vehicle text.
            if (!"".equals(vehNo) && vehNo != null) {
                holder.tv_item_carNo.setText(vehNo);
            } else {
                holder.tv_item_carNo.setText("未分配车辆");
            }
            String vehAuthStatus = mData.get(position).getVehAuthStatus();//车辆状态
            // vehAuthStatus "1" shows the car status tag, and any other value hides it.
            if ("1".equals(vehAuthStatus)) {
                holder.tv_carStatus.setVisibility(View.VISIBLE);
            } else {
                holder.tv_carStatus.setVisibility(View.GONE);
            }
            String strOneDriver = mData.get(position).getIsOtherVeh();
            if ("1".equals(strOneDriver)) {
                holder.tv_oneDriver.setVisibility(View.VISIBLE);
            } else {
                holder.tv_oneDriver.setVisibility(View.GONE);
            }
            holder.tv_totalScore.setText(mData.get(position).getTotalScore() + "分");//司机总评
            // These three views are made visible again before the status branches hide some of
            // them, so a recycled row does not carry over another row's hidden state.
            holder.iv_item_status.setVisibility(View.VISIBLE);
            holder.tv_bindingStatus.setVisibility(View.VISIBLE);
            holder.iv_callDriverPhone.setVisibility(View.VISIBLE);
            // Status "0" (unbound) and "1" (binding in progress) hide the status icon. Status "2"
            // (bound) hides the binding-status text, and on the user's own row also the call icon.
            // Any other status leaves all three visible.
            if ("0".equals(mData.get(position).getStatus())) {//已解绑：
                holder.iv_item_status.setVisibility(View.GONE);
                holder.btn_itemBinding.setVisibility(View.GONE);
            } else if ("1".equals(mData.get(position).getStatus())) {//绑定中：
                holder.iv_item_status.setVisibility(View.GONE);
                holder.btn_itemBinding.setVisibility(View.GONE);
            } else if ("2".equals(mData.get(position).getStatus())) {//已绑定：
                holder.tv_bindingStatus.setVisibility(View.GONE);
                holder.btn_itemBinding.setVisibility(View.GONE);
                if (userPhone.equals(mData.get(position).getPhone())) {
                    holder.btn_itemBinding.setVisibility(View.GONE);
                    holder.iv_callDriverPhone.setVisibility(View.GONE);
                }
            }
            String bisStatus = mData.get(position).getBisStatus();
            // Same idle and in-transport icon rule as the header card.
            if ("0".equals(bisStatus)) {//空闲
                holder.iv_memDriverStatus.setVisibility(View.VISIBLE);
                holder.iv_memDriverStatus.setBackgroundResource(R.mipmap.car_status_kx_ico);
            } else if ("1".equals(bisStatus)) {//运输
                holder.iv_memDriverStatus.setVisibility(View.VISIBLE);
                holder.iv_memDriverStatus.setBackgroundResource(R.mipmap.car_status_ys_ico);
            } else {
                holder.iv_memDriverStatus.setVisibility(View.GONE);
            }
            // position is final and captured, and each rebind installs a new listener, so taps use
            // the row's current index.
            holder.tv_item_driverPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhonePopupwindow(mData.get(position).getPhone());
                }
            });
            holder.btn_itemBinding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // 注册监听器
            holder.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(holder.sll_main));
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button under the swipe menu asks to confirm unbinding, passing
                    // the row's id as the removal key.
                    diaLogPopupwindow(mData.get(position).getId(), "确认与司机解除绑定关系？");
                }
            });

            holder.layout_driverItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while a swipe menu is open only closes menus. Otherwise status "1"
                    // reopens AddDriver_Activity with the pending binding's data, and every other
                    // status opens the info screen.
                    if (sets.size() > 0) {
                        for (SwipeListLayout s : sets) {
                            s.setStatus(SwipeListLayout.Status.Close, true);
                            sets.remove(s);
                        }
                    } else {
                        if ("1".equals(mData.get(position).getStatus())) {//绑定中：
                            Intent intent = new Intent(Mem_MyDrivierList_Activity.this, AddDriver_Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", mData.get(position).getName());
                            bundle.putString("phone", mData.get(position).getPhone());
                            bundle.putString("bindingId", mData.get(position).getId());
                            bundle.putString("status", mData.get(position).getStatus());
                            // A pending binding is sent with empty vehicle fields, like a new
                            // driver.
                            bundle.putString("vehId", "");
                            bundle.putString("vehNo", "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Mem_MyDrivierList_Activity.this, Mem_MyDrivierInfo_Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", mData.get(position).getName());
                            bundle.putString("phone", mData.get(position).getPhone());
                            bundle.putString("totalScore", mData.get(position).getTotalScore());
                            bundle.putString("bindingId", mData.get(position).getId());
                            bundle.putString("mbrId", mData.get(position).getBindingId());
                            bundle.putString("status", mData.get(position).getStatus());
                            bundle.putString("carNo", mData.get(position).getVehNo());
                            bundle.putString("carId", mData.get(position).getVehId());
                            bundle.putString("carStatus", mData.get(position).getVehAuthStatus());//车辆状态
                            bundle.putString("isOtherVeh", mData.get(position).getIsOtherVeh());//是否允许其他专职司机关联
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 是否解除绑定
     */
    public void diaLogPopupwindow(final String strId, String word) {
        // Confirmation popup sized 65% × 20% of the screen, for example 1080 × 1920 gives 702 ×
        // 384. Outside touches are off, so its buttons close it.
        View one = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        TextView tv_pop_context = (TextView) one.findViewById(R.id.tv_pop_context);
        TextView tv_sureText = (TextView) one.findViewById(R.id.tv_sureText);
        LinearLayout layout_forQX = (LinearLayout) one.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout) one.findViewById(R.id.layout_forRZ);
        LinearLayout layout_checkIng = (LinearLayout) one.findViewById(R.id.layout_checkIng);
        tv_pop_context.setText(word);
        tv_sureText.setText("确定");
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(one, screenWidth * 65 / 100, screenHeight * 20 / 100);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        backgroundAlpha(Mem_MyDrivierList_Activity.this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Starts the asynchronous removal request, then closes the popup without waiting for the
        // reply.
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDriverServer(strId);
                window.dismiss();
            }
        });
        // This button, like the cancel button, only closes the popup.
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(one, Gravity.CENTER, 0, 0);
    }

    /**
     * 解绑司机
     */
    private void removeDriverServer(String strId) {
        // Posts {"id": strId} to the remove endpoint with the session header. pageIndex is set
        // back to 1 here, and again in getCarListServer.
        pageIndex = 1;
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "subMember/remove.do";
        JSONObject changePWD = new JSONObject();
        try {
            changePWD.put("id", strId);
            org.apache.http.entity.StringEntity entity = null;
            RequestParams params = new RequestParams();//用来存放参数
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            entity = new StringEntity(changePWD.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.d("wei数据", changePWD.toString());
            //参数的作用是用来get/post
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                //成功
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", responseInfo.result);
                    final String result = responseInfo.result;
                    try {
                        JSONObject objJsonString = new JSONObject(responseInfo.result);
                        int code = objJsonString.getInt("code");
                        String strMessage = objJsonString.getString("message");
                        // On success it shows a toast and calls getCarListServer again, which
                        // rebuilds the list from page 1.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(Mem_MyDrivierList_Activity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                            getCarListServer();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Mem_MyDrivierList_Activity.this, strMessage);
                        } else if (code == Constant.INT_ORDER_ONTFINISH) {
                            popResultPopupwindow("车辆正在使用中，无法操作");
                        } else {
                            Toast.makeText(Mem_MyDrivierList_Activity.this, "" + strMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }
                    // A 200 ms delayed runnable with an empty body, so it has no effect on the
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {


                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failure shows the library's message. The row stays in the list.
                    Toast.makeText(Mem_MyDrivierList_Activity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 操作结果弹窗
     */
    public void popResultPopupwindow(String strResult) {
        // One-button popup showing strResult in the view with id tv_textOne, sized 65% × 20% of
        // the screen.
        View one = getLayoutInflater().inflate(R.layout.pop_dialog_easy, null);
        TextView tv_twoText = (TextView) one.findViewById(R.id.tv_textOne);
        tv_twoText.setText(strResult);
        LinearLayout layoutForLeft = (LinearLayout) one.findViewById(R.id.layout_forLeft);
        TextView tv_Ido = (TextView) one.findViewById(R.id.tv_Ido);
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(one, screenWidth * 65 / 100, screenHeight * 2 / 10);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(Mem_MyDrivierList_Activity.this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));
        layoutForLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single button only closes the popup, and poponDismissListener restores the
                // background.
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(one, Gravity.CENTER, 0, 0);
    }

    /**
     * 加载更多
     */
    private void loadMoreTask() {
        // Footer handler. The task's getList waits one second and returns null, then update shows
        // a toast and ends the footer loading state. The list itself is not changed.
        AbTask mAbTask1 = new AbTask();
        AbTaskItem item1 = new AbTaskItem();

        item1.setListener(new AbTaskListListener() {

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
                Toast.makeText(Mem_MyDrivierList_Activity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        mAbTask1.execute(item1);
    }

    /**
     * 刷新
     */
    private void refreshTask() {
        // Header handler with the same one-second wait. It then shows a toast and ends the header
        // refresh state without reloading mData.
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
                Toast.makeText(Mem_MyDrivierList_Activity.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mAbTask.execute(item);
    }

    /**
     * 设置当前Activity窗口的背景透明度
     */
    @Override
    public void backgroundAlpha(Activity baseActivity, float bgAlpha) {
        // Sets the window's alpha and adds FLAG_DIM_BEHIND. It is called with 0.4 when a popup
        // opens and 1 when it closes.
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        baseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        baseActivity.getWindow().setAttributes(lp);
    }

    /**
     * Child views of one row, stored as the row view's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tv_item_driverName, tv_item_driverPhone, tv_bindingStatus, tv_totalScore, tv_item_carNo, tv_carStatus, tv_oneDriver, tv_delete;
        ImageView iv_callDriverPhone, iv_item_status, iv_memDriverStatus;
        Button btn_itemBinding;
        RelativeLayout layout_driverItem, layout_itemAlpha;
        SwipeListLayout sll_main;
    }

    /**
     * Tracks one row's swipe menu. Opening it closes every other row in sets and adds this one, so
     * the set holds the latest open row; closing removes it.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // Only an Open event adds to the set. Any other status removes this row if present.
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
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }
}
