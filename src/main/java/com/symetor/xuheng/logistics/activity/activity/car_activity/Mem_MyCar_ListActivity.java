/*
 * Shows the signed-in user's vehicles in a paged, swipe-to-delete list and lets the user add,
 * publish, open or delete a vehicle. onStart calls getCarListServer, which posts a page-1 request
 * and passes a successful body to process; process rebuilds mData and the adapter. The footer
 * load-more gesture runs loadMoreTask, which calls getDataFromServer_Next, and process then
 * appends that page to mData. onCreate reads the session id, user id and account flags from shared
 * preferences before any request or click can use them. Every popup dialog is stored in the single
 * window field and dims the screen through backgroundAlpha until poponDismissListener restores it,
 * while the sets field tracks open swipe rows so they can be closed together.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.symetor.xuheng.logistics.activity.activity.IDent_Driver_Activity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CarBean;
import com.symetor.xuheng.logistics.activity.bean.DelCarBean;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses views and helpers inherited from BaseActivity (tvCenter, tv_rightText, ivBack, atDialog,
 * onClick, backgroundAlpha) and acts as the click listener for the add, publish and right-text
 * controls registered in onCreate and initView.
 */
public class Mem_MyCar_ListActivity extends BaseActivity implements OnClickListener {


    private Button btn_fabuCar;
    private ListView lv_seaFindResult;
    /**
     * Each dialog builder assigns a new popup to this one field, and every dismiss handler reads
     * the field rather than a local, so a handler always closes whatever popup was created last.
     */
    private PopupWindow window;
    /**
     * Goes out twice on each request, once inside the JSON body and once as a sessionid header.
     */
    private String sessionid;
    /**
     * getView compares it with each row's mbrId to decide whether the delete button stays visible
     * on rows whose isOtherVeh is "1".
     */
    private String strUserId;
    private myCarAdapter carAdapter;
    /**
     * getCarListServer resets it to 1 and getDataFromServer_Next raises it by one before sending.
     * A failed next-page request lowers it again, so the following attempt asks for the same page.
     * A first-page reply overwrites it with the pageIndex the server returns.
     */
    private int pageIndex;
    /**
     * Rows requested per call; the same value is sent for the first page and for each following
     * page.
     */
    private int pageSize = 30;
    private AbPullToRefreshView mPulltorefresh;
    /**
     * The adapter reads this field directly. process swaps in a new list after a first-page load
     * and appends to the current one for later pages.
     */
    private List<CarBean.data.list> mData = new ArrayList<>();
    /**
     * Holds the most recently parsed vehicle-list reply; process replaces it on every call.
     */
    private CarBean carBean;
    /**
     * Read once in onCreate; the value "3" makes the auth button in diaLogPopupwindow pass the
     * checkerror mode and the stored failure reason.
     */
    private String auth_status;
    private String strauthFailedReason;
    /**
     * getView overwrites it for each row it binds, so at any moment it holds the status of the row
     * bound most recently, not of any chosen row.
     */
    private String strvehAuthStatus;
    /**
     * When true, both add controls open the binding dialog in "add" mode instead of starting
     * AddCar_Activity.
     */
    private boolean bolIsRelevance;
    /**
     * Holds swipe rows that are currently open. MyOnSlipStatusListener adds a row when it opens,
     * and a touch scroll, a row tap or another row opening closes the stored rows and removes
     * them.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();
    /**
     * Becomes visible only when a first-page reply has no rows; process hides it again as soon as
     * rows arrive.
     */
    private LinearLayout layout_notCar;
    /**
     * HTML prefix that puts a colored "|" separator in front of the plate color and load texts;
     * Html.fromHtml renders it in getView.
     */
    private String vLine="<font color='#979797'>| </font>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        tvCenter.setText("车辆管理");
        // These preferences are read once here, so changes saved by other screens are picked up
        // only when this activity is created again. They must be loaded before onStart because its
        // request uses sessionid.
        auth_status = SharedPreferanceUtils.getString(Mem_MyCar_ListActivity.this, Constant.AUTHSTATUS);
        bolIsRelevance = SharedPreferanceUtils.getBoolean(Mem_MyCar_ListActivity.this, Constant.ISRELEVANCE, false);
        strUserId = SharedPreferanceUtils.getString(Mem_MyCar_ListActivity.this, Constant.USERID);

        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setOnClickListener(this);
        sessionid = SharedPreferanceUtils.getString(Mem_MyCar_ListActivity.this, Constant.SSION_ID);
        strauthFailedReason = SharedPreferanceUtils.getString(Mem_MyCar_ListActivity.this, Constant.AUTHFAILEDREASON);

        // Runs after setContentView so every findViewById inside initView finds the inflated
        // layout.
        initView();

        // This listener replaces any earlier one on ivBack. Tapping it starts MainFragment with a
        // pageIndex extra of 4, and nothing here finishes this activity.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Mem_MyCar_ListActivity.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads page 1 each time the activity becomes visible, so a return from the add, publish or
     * detail screens shows the current server list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getCarListServer();
    }

    private void initView() {
        // 下拉刷新组件
        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        // The pull-to-refresh container wraps this ListView, and process toggles the visibility of
        // both together.
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);
        findViewById(R.id.btn_AddCar).setOnClickListener(this);
        btn_fabuCar = (Button) findViewById(R.id.btn_fabuCar);
        btn_fabuCar.setOnClickListener(this);
        layout_notCar = (LinearLayout) findViewById(R.id.layout_notCar);

        // 加载更多
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            // The footer gesture goes through loadMoreTask. That method waits about a second and
            // then calls getDataFromServer_Next to request the following page.
            public void onFooterLoad(
                    AbPullToRefreshView view) {
                loadMoreTask();
            }
        });
        // 刷新
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            // The header gesture only runs refreshTask, which shows a toast and ends the animation
            // without any request. process also switches this gesture off after every first-page
            // load.
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });

        /**
         * 监听ListView滚动事件
         */
        lv_seaFindResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The check runs only when a finger-driven scroll starts with at least one swipe row
            // open. That row is then closed with animation and removed from sets, so no half-open
            // delete button scrolls out of view.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 判断滚动时候是否在进行滑动删除操作
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && sets.size() > 0) {
                    for (SwipeListLayout layout : sets) {
                        layout.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(layout);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * btn_AddCar and tv_rightText follow the same rule: with bolIsRelevance true they open the
     * binding dialog in "add" mode, otherwise they start AddCar_Activity with addType "addCar".
     * BaseActivity's onClick runs first for every click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_AddCar:
                if (bolIsRelevance) {
                    diaLogBindingStatusPopupwindow("add");
                } else {
                    Intent intent = new Intent(Mem_MyCar_ListActivity.this, AddCar_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("addType", "addCar");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.btn_fabuCar:
                // The publish button always starts Publish_CarActivity and passes isCar "carList",
                // whatever the binding flag is.
                Intent intent = new Intent(this, Publish_CarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isCar", "carList");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_rightText:
                if (bolIsRelevance) {
                    diaLogBindingStatusPopupwindow("add");
                } else {
                    // The log line only prints the stored member type and the number of loaded
                    // rows before the add screen opens.
                    Log.i("wei++++", SharedPreferanceUtils.getString(Mem_MyCar_ListActivity.this, Constant.MBRTYPE) + "--------" + mData.size());
                    Intent intent3 = new Intent(this, AddCar_Activity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("addType", "addCar");
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置绑定状态的对话框
     */
    public void diaLogBindingStatusPopupwindow(String type) {
        // type "add" or "del" picks the title and hint texts, and any other value leaves the
        // layout's own texts. The left button opens Mem_MyAccountList_Activity and then dismisses;
        // the right button and the close text only dismiss.
        View loginView = getLayoutInflater().inflate(R.layout.pop_dialog_3, null);
        TextView tv_pop_close, tv_textOne, tv_textTwo, tv_textThree;
        tv_pop_close = (TextView) loginView.findViewById(R.id.tv_pop_close);
        tv_textOne = (TextView) loginView.findViewById(R.id.tv_textOne);
        tv_textTwo = (TextView) loginView.findViewById(R.id.tv_textTwo);
        tv_textThree = (TextView) loginView.findViewById(R.id.tv_textThree);
        if ("add".equals(type)) {
            tv_textOne.setText("添加车辆失败");
            tv_textThree.setText("需要解绑才可继续添加车辆");
        } else if ("del".equals(type)) {
            tv_textOne.setText("无法删除车辆");
            tv_textThree.setText("需要解绑才可删除车辆");
        }

        LinearLayout layout_forLeft, layout_forRight;
        layout_forLeft = (LinearLayout) loginView.findViewById(R.id.layout_forLeft);
        layout_forRight = (LinearLayout) loginView.findViewById(R.id.layout_forRight);

        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Width is 80% of the screen width, computed in integers with the multiply first. A
        // 1080-pixel-wide screen gives 80 * 1080 / 100 = 864 pixels. The height comes from
        // Constant.POP_HEIGHT_TWOLINE.
        window = new PopupWindow(loginView, 80 * width / 100, Constant.POP_HEIGHT_TWOLINE);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        // Focusable and outside-touchable together let a tap outside the popup close it, and that
        // also runs poponDismissListener.
        window.setOutsideTouchable(true);
        // 产生背景变暗效果
        backgroundAlpha(Mem_MyCar_ListActivity.this, 0.4f);
        // Every way of closing the popup, whether a button, an outside tap or the back key, passes
        // through this listener, which sets the activity alpha back to 1.
        window.setOnDismissListener(new poponDismissListener());
        // This drawable replaces the ColorDrawable set a few lines above, so it is the background
        // the popup keeps.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        tv_pop_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //绑定
                Intent intent = new Intent(Mem_MyCar_ListActivity.this, Mem_MyAccountList_Activity.class);
                // The account screen starts before the dismiss; the dismiss then restores the
                // background alpha.
                startActivity(intent);
                window.dismiss();
            }
        });

        layout_forRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });
        window.update();
        // update() runs before the popup is shown, and the popup is centered on the screen with no
        // offset.
        window.showAtLocation(loginView, Gravity.CENTER, 0, 0);
    }

    /**
     * An inputStr equal to "认证中" shows layout_checkIng and hides layout_toCheck, and any other
     * text does the reverse. The same text also fills tv_pop_context.
     */
    public void diaLogPopupwindow(String inputStr) {
        View loginView = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        ImageView iv_pop_close;
        TextView tv_pop_context;
        iv_pop_close = (ImageView) loginView.findViewById(R.id.iv_pop_close);
        tv_pop_context = (TextView) loginView.findViewById(R.id.tv_pop_context);
        //我们查询和 认证的布局
        LinearLayout layout_forQX, layout_forRZ, layout_checkIng, layout_toCheck;
        layout_forQX = (LinearLayout) loginView.findViewById(R.id.layout_forQX);
        layout_forRZ = (LinearLayout) loginView.findViewById(R.id.layout_forRZ);
        layout_checkIng = (LinearLayout) loginView.findViewById(R.id.layout_checkIng);
        layout_toCheck = (LinearLayout) loginView.findViewById(R.id.layout_toCheck);

        if ("认证中".equals(inputStr)) {
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else {
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        }
        tv_pop_context.setText(inputStr);

        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Uses 65% of the screen width, so a 1080-pixel screen gives 702 pixels, and the one-line
        // height constant.
        window = new PopupWindow(loginView, 65 * width / 100, Constant.POP_HEIGHT_ONELINE);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 产生背景变暗效果
        backgroundAlpha(Mem_MyCar_ListActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 取消
        iv_pop_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forQX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();

            }
        });

        layout_forRZ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismisses first so the dim is cleared, then starts IDent_Driver_Activity. With
                // auth_status "3" it passes isClass "checkerror" plus the stored failure reason;
                // with any other status it passes isClass "check".
                Intent intent = new Intent(Mem_MyCar_ListActivity.this, IDent_Driver_Activity.class);
                Bundle bundle = new Bundle();
                window.dismiss();
                if ("3".equals(auth_status)) {
                    bundle.putString("isClass", "checkerror");
                    bundle.putString("authFailedReason", strauthFailedReason);
                } else {
                    bundle.putString("isClass", "check");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        layout_checkIng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(loginView, Gravity.CENTER, 0, 0);
    }


    /********************
     * 获取车辆列表
     *****************/
    private void getCarListServer() {
        // Always asks for page 1 and posts the JSON body {sessionid, pageIndex, pageSize} to
        // vehicle/getMyCar.do through xUtils HttpUtils. The reply's code chooses between process,
        // the login dialog and an error toast.
        pageIndex = 1;
        final HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "vehicle/getMyCar.do";
        JSONObject json = new JSONObject();
        try {
            json.put("sessionid", sessionid);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(json.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("车辆列表json数据", responseInfo.result);
                            String result = responseInfo.result;
                            try {
                                // The body is read with org.json first. Missing code or message
                                // fields throw into the empty catch below, and process is skipped,
                                // so the list on screen stays unchanged.
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int returnCode = jsonObject.getInt("code");
                                String str_message = jsonObject.getString("message");
                                if (returnCode == Constant.INT_SERVER_CODE_SUCCESS) {
                                    // Passing false with state "1" selects first-page mode in
                                    // process: mData and the adapter are replaced, and an empty
                                    // result shows the no-vehicle layout instead of a toast.
                                    process(result, false, "1");
                                } else if (returnCode == Constant.INT_SERVER_CODE_LOGIN) {
                                    // The login code shows the server message in BaseActivity's
                                    // atDialog dialog. The exception code shows a fixed toast, and
                                    // any other code shows nothing.
                                    atDialog.myDiaLog(Mem_MyCar_ListActivity.this, str_message);
                                } else if (returnCode == Constant.INT_SERVER_CODE_EXCEPTION) {
                                    Toast.makeText(Mem_MyCar_ListActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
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
                            // Shows the transport error text. Appending "" turns a null msg into
                            // the text "null" rather than passing null to the toast.
                            Toast.makeText(Mem_MyCar_ListActivity.this, msg + "", Toast.LENGTH_LONG).show();
                        }
                    }

            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********************
     * 上拉刷新 车辆列表
     *****************/
    private void getDataFromServer_Next() {
        // Raised before the body is built, so after the first page (pageIndex 1) this call asks
        // for page 2, then page 3, and so on.
        pageIndex++;
        final HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "vehicle/getMyCar.do";
        JSONObject json = new JSONObject();
        try {
            json.put("sessionid", sessionid);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(json.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);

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

                    String result = responseInfo.result;
                    // Unlike the first-page call, this passes the raw body to process without
                    // checking the code here. Passing true with state "0" makes an empty page show
                    // the no-more-data toast and a full page append to mData.
                    process(result, true, "0");

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Lowering pageIndex again means the next load-more retries the page that
                    // failed instead of skipping it.
                    pageIndex--;
                    Toast.makeText(Mem_MyCar_ListActivity.this, msg + "", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the body with Gson and needs carBean.code to be a numeric string for
     * Integer.parseInt. bol chooses between replace and append; state "1" marks a first-page call
     * whose empty result should show the no-vehicle layout.
     */
    private void process(String result, boolean bol, String state) {
        Gson gson = new Gson();
        carBean = gson.fromJson(result, CarBean.class);
        String message = carBean.message;
        int returnCode = Integer.parseInt(carBean.code);
        if (returnCode == Constant.INT_SERVER_CODE_SUCCESS) {
            // A null data object or an empty list returns early, before mData is touched, so rows
            // already shown stay. In first-page mode the list, refresh view and right-hand text
            // are hidden and layout_notCar is shown.
            if (carBean.data == null || carBean.data.list.size() < 1) {
                if (!"1".equals(state)) {
                    Toast.makeText(Mem_MyCar_ListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    mPulltorefresh.setVisibility(View.GONE);
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notCar.setVisibility(View.VISIBLE);//没有车辆的时候的提示布局
                    tv_rightText.setVisibility(View.GONE);
                }

                return;
            }
            // A non-empty reply undoes what an earlier empty first page hid, in both replace and
            // append mode.
            tv_rightText.setVisibility(View.VISIBLE);
            lv_seaFindResult.setVisibility(View.VISIBLE);
            layout_notCar.setVisibility(View.GONE);//没有车辆的时候的提示布局
            if (!bol || carAdapter == null) {
                // Replace mode also runs when no adapter exists yet, so a next-page reply that
                // arrives first still builds the list. The server's pageIndex becomes the local
                // counter.
                pageIndex = carBean.data.pageIndex;
                mData = carBean.data.list;
                int totalRow = carBean.data.totalRow;

                // Load-more stays on while the server reports more rows than the first page
                // holds; pull-to-refresh is switched off after a first-page load.
                mPulltorefresh.setLoadMoreEnable(totalRow > mData.size());
                // With a totalRow of 45 and 30 rows returned, load-more stays on. With a totalRow
                // of 30 and 30 rows, it turns off.
                mPulltorefresh.setPullRefreshEnable(false);

                if (mData != null) {

                    layout_notCar.setVisibility(View.GONE);
                    mPulltorefresh.setVisibility(View.VISIBLE);
                    lv_seaFindResult.setVisibility(View.VISIBLE);
                    btn_fabuCar.setVisibility(View.VISIBLE);
                    // A new adapter is created on every replace, and setAdapter makes the ListView
                    // rebuild every row from the new mData.
                    carAdapter = new myCarAdapter();
                    lv_seaFindResult.setAdapter(carAdapter);
                    // Stretches the ListView to the full height of all its rows after the new
                    // adapter is set.
                    setListViewHeightBasedOnChildren(lv_seaFindResult);
                }

            } else {
                List<CarBean.data.list> list = carBean.data.list;
                // Append mode adds the page to the current mData. notifyDataSetChanged and a new
                // height measurement then show the added rows.
                mData.addAll(list);
                carAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(lv_seaFindResult);
            }

        } else {
            // Any non-success code in the parsed reply shows the server message as a short toast.
            Toast.makeText(Mem_MyCar_ListActivity.this, message + "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * listview高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sums the measured height of every row plus a divider between each pair. Three rows of
        // 200 pixels with a 2-pixel divider give 600 + 2 * (3 - 1) = 604. process calls this only
        // after loading a non-empty list, so the count is at least 1.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each row reports its natural
            // height. Each row comes from getView with no recycled view, so it is a fresh
            // inflation that is never shown.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 删除车辆提示的对话框
     */
    public void delOrderPopupwindow(final String strID, String vehAuthStatus) {
        // Confirmation dialog for deleting a vehicle. vehAuthStatus "1" selects the warning title
        // and any other value the plain confirm title. The left button only dismisses, and the
        // right button sends the delete for strID.
        View loginView = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView tv_pop_close, tv_textOne, tv_textTwo;
        tv_pop_close = (TextView) loginView.findViewById(R.id.tv_pop_close);
        tv_textOne = (TextView) loginView.findViewById(R.id.tv_textOne);
        tv_textTwo = (TextView) loginView.findViewById(R.id.tv_textTwo);

        if ("1".equals(vehAuthStatus)) {
            tv_textOne.setText("车辆审核中,确定要删除?");
        } else {
            tv_textOne.setText("确认要删除车辆");
        }
        tv_textTwo.setVisibility(View.GONE);
        LinearLayout layout_forLeft, layout_forRight;
        layout_forLeft = (LinearLayout) loginView.findViewById(R.id.layout_forLeft);
        layout_forRight = (LinearLayout) loginView.findViewById(R.id.layout_forRight);

        TextView tv_textCancel, tv_textTrue;
        tv_textCancel = (TextView) loginView.findViewById(R.id.tv_textCancel);
        tv_textTrue = (TextView) loginView.findViewById(R.id.tv_textTrue);
        tv_textCancel.setText("取消");
        tv_textTrue.setText("确定");
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Uses the same 65% width and one-line height as the other single-line dialogs.
        window = new PopupWindow(loginView, 65 * width / 100, Constant.POP_HEIGHT_ONELINE);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 产生背景变暗效果
        backgroundAlpha(Mem_MyCar_ListActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 取消
        tv_pop_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();

            }
        });

        layout_forRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The delete request starts before the dismiss, and its reply arrives later
                // through the HTTP callback.
                deleteCarForService(strID);
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(loginView, Gravity.CENTER, 0, 0);
    }


    /************************
     * 删除车辆
     *************************/
    private void deleteCarForService(String strID) {
        // Posts {sessionid, id} to member/deleteMbrVeh.do. On a success code it shows a centered
        // toast and calls getCarListServer, which resets to page 1 and replaces mData, so the
        // deleted row disappears.
        final HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "member/deleteMbrVeh.do";
        JSONObject json = new JSONObject();
        Log.i("wei_____d___", strID);
        try {
            RequestParams params = new RequestParams();
            json.put("sessionid", sessionid);
            json.put("id", strID);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(json.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "删除车辆back:" + responseInfo.result);

                    try {
                        // Building the JSONObject first makes a non-JSON body throw JSONException,
                        // which the catch below handles, before Gson parses the same text into
                        // DelCarBean.
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String result = responseInfo.result;
                        Gson gson = new Gson();
                        DelCarBean delCarBean = gson.fromJson(result, DelCarBean.class);
                        int returnCode = Integer.parseInt(delCarBean.code);
                        String message = delCarBean.message;
                        if (Constant.INT_SERVER_CODE_SUCCESS == returnCode) {
                            //刷新数据
                            Utils.showCenterToast(Mem_MyCar_ListActivity.this, "操作成功");
                            getCarListServer();
                        } else {
                            // Code 1002 opens the binding dialog in "del" mode. INT_ORDER_ONTFINISH shows
                            // the server message in a popup that must be closed. All other codes,
                            // including error and login, show the message in a toast or the login
                            // dialog.
                            if (returnCode == 1002) {
                                // The same binding dialog the add buttons use, here in "del" mode
                                // with the delete texts.
                                diaLogBindingStatusPopupwindow("del");
                            } else if (returnCode == Constant.INT_ORDER_ONTFINISH) {
                                popResultPopupwindow(message);
                            } else if (returnCode == Constant.INT_SERVER_CODE_ERROR) {
                                Utils.showCenterToast(Mem_MyCar_ListActivity.this, "" + message);
                            } else if (returnCode == Constant.INT_SERVER_CODE_LOGIN) {
                                atDialog.myDiaLog(Mem_MyCar_ListActivity.this, message);
                            } else {
                                Utils.showCenterToast(Mem_MyCar_ListActivity.this, "" + message);
                            }
                        }
                        // Runs after both the success and the error branches, inside the same try
                        // block.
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
                    // Shows a fixed text and ignores msg, unlike the list requests, which show
                    // msg.
                    Toast.makeText(Mem_MyCar_ListActivity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除车辆阻止提示的对话框
     */
    public void popResultPopupwindow(String inputStr) {
        // Single-button notice that shows inputStr. Row delete clicks use it for blocked rows, and
        // the delete reply uses it for Constant.INT_ORDER_ONTFINISH. Its left button only
        // dismisses.
        View loginView = getLayoutInflater().inflate(R.layout.pop_dialog_easy, null);
        TextView tv_actionOrder, tv_textOne;
        tv_textOne = (TextView) loginView.findViewById(R.id.tv_textOne);
        tv_textOne.setText(inputStr);
        LinearLayout layout_forLeft;
        layout_forLeft = (LinearLayout) loginView.findViewById(R.id.layout_forLeft);

        tv_actionOrder = (TextView) loginView.findViewById(R.id.tv_Ido);
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Sized like the other single-line dialogs: 65% of the screen width and the one-line
        // height constant.
        window = new PopupWindow(loginView, 65 * width / 100, Constant.POP_HEIGHT_ONELINE);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // 产生背景变暗效果
        backgroundAlpha(Mem_MyCar_ListActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 取消
        layout_forLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(loginView, Gravity.CENTER, 0, 0);

    }

    // 加载更多
    private void loadMoreTask() {
        // getList sleeps about one second and returns null; update then sends the next-page
        // request. The footer animation ends and the toast shows as soon as the request is sent,
        // before any reply arrives.
        AbTask mAbTask = new AbTask();
        // 新建一个任务
        AbTaskItem item = new AbTaskItem();
        // 在线程中获取项
        item.setListener(new AbTaskListListener() {
            public List<?> getList() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // 在更新项里刷新列表
            public void update(List<?> entities) {
                // This is the only place the next-page request starts. Each footer gesture
                // therefore raises pageIndex by one.
                getDataFromServer_Next();
                Toast.makeText(Mem_MyCar_ListActivity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        mAbTask.execute(item);
    }

    /**
     * 刷新
     */
    private void refreshTask() {
        // Makes no request. After the one-second wait it shows a toast and ends the header
        // animation. process switches this gesture off after every first-page load.
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            public List<?> getList() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public void update(List<?> entities) {
                Toast.makeText(Mem_MyCar_ListActivity.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mAbTask.execute(item);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    @Override
    public void backgroundAlpha(Activity mcontext, float bgAlpha) {
        // Changes the alpha of the whole activity window, not just a backdrop, and adds
        // FLAG_DIM_BEHIND. The dialogs pass 0.4 when they open, and poponDismissListener passes 1
        // on close.
        WindowManager.LayoutParams lp = mcontext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mcontext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mcontext.getWindow().setAttributes(lp);
    }

    // 关闭弹窗时恢复背景透明度
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Runs on every popup close, whether from a button, an outside tap or the back key, and
         * resets the activity alpha to 1.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(Mem_MyCar_ListActivity.this, 1f);
        }
    }

    /**
     * Per-row cache of views, stored with setTag on first inflation and read back when the
     * ListView hands over a recycled row.
     */
    class ViewHolder {
        SwipeListLayout sll_main;
        TextView tv_delete;
        RelativeLayout layout_itemAlpha, layout_test;

        TextView tv_vehNo, tv_vehBrand, tv_vehModel;//车牌  车品牌 车型号
        TextView tv_CarWeight;//车载重
        TextView tv_compInsOvertime;//商意
        TextView tv_bisInsOvertime;//交强
        ImageView iv_vehPic;//图片
        ImageView iv_carState;//车认证状态
        ImageView iv_carStatus;//车状态
        ImageView iv_isOtherVeh;
    }


    /**
     * Reads the mData field at call time, so the count and every bound row follow whichever list
     * process stored most recently. getItemId returns the position.
     */
    class myCarAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the holder of a recycled row. Every text, visibility and listener is set again
         * for the new position, so nothing from the previous row carries over except the status
         * icon when no rule matches.
         */
        @Override
        public View getView(final int position, View itemView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (itemView == null) {
                viewHolder = new ViewHolder();
                itemView = View.inflate(Mem_MyCar_ListActivity.this, R.layout.activity_mycar_item, null);
                viewHolder.tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
                viewHolder.sll_main = (SwipeListLayout) itemView.findViewById(R.id.sll_main);
                viewHolder.layout_test = (RelativeLayout) itemView.findViewById(R.id.layout_test);
                viewHolder.layout_itemAlpha = (RelativeLayout) itemView.findViewById(R.id.layout_itemAlpha);

                viewHolder.tv_vehNo = (TextView) itemView.findViewById(R.id.tv_vehNo);
                viewHolder.tv_vehBrand = (TextView) itemView.findViewById(R.id.tv_vehBrand);
                viewHolder.tv_vehModel = (TextView) itemView.findViewById(R.id.tv_vehModel);
                viewHolder.tv_CarWeight = (TextView) itemView.findViewById(R.id.tv_CarWeight);
                viewHolder.tv_compInsOvertime = (TextView) itemView.findViewById(R.id.tv_compInsOvertime);
                viewHolder.tv_bisInsOvertime = (TextView) itemView.findViewById(R.id.tv_bisInsOvertime);
                viewHolder.iv_vehPic = (ImageView) itemView.findViewById(R.id.iv_vehPic);
                viewHolder.iv_carState = (ImageView) itemView.findViewById(R.id.iv_carState);
                viewHolder.iv_isOtherVeh = (ImageView) itemView.findViewById(R.id.iv_isOtherVeh);
                viewHolder.iv_carStatus = (ImageView) itemView.findViewById(R.id.iv_carStatus);
                itemView.setTag(viewHolder); // 将Holder存储到converView中
            } else {
                viewHolder = (ViewHolder) itemView.getTag();
            }

            // Writes the activity field on each bind; the local copies below are what the click
            // handler uses.
            strvehAuthStatus = mData.get(position).getVehAuthStatus();
            String strvehStatus = mData.get(position).getVehStatus();
            String strbisStatus = mData.get(position).getBisStatus();
            //审核中车辆
            if ("1".equals(strvehAuthStatus) && "1".equals(strvehStatus)) {
                // The status rules are checked in order and the first match wins. For example,
                // vehAuthStatus "3" with vehStatus "0" gets the frozen icon, because the vehStatus
                // "0" test comes before the "3" test.
                viewHolder.iv_carStatus.setBackgroundResource(R.mipmap.car_status_sh_ico);
            }
            //冻结车辆
            else if ("0".equals(strvehStatus)) {
                viewHolder.iv_carStatus.setBackgroundResource(R.mipmap.car_status_frozen);
            }
            //审核失败车辆
            else if ("3".equals(strvehAuthStatus)) {
                viewHolder.iv_carStatus.setBackgroundResource(R.mipmap.car_status_errer);
                //已预订车辆
            } else if (("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "1".equals(strbisStatus))) {
                // Both bisStatus "1" and "2", with vehAuthStatus "2" and vehStatus "1", set the
                // same icon.
                viewHolder.iv_carStatus.setBackgroundResource(R.mipmap.car_status_ys_ico);
            } else if (("2".equals(strvehAuthStatus) && "1".equals(strvehStatus) && "2".equals(strbisStatus))) {
                viewHolder.iv_carStatus.setBackgroundResource(R.mipmap.car_status_ys_ico);
            }

            // The isOtherVeh marker is shown for "1" and hidden for anything else, including null.
            if ("1".equals(mData.get(position).getIsOtherVeh())) {
                viewHolder.iv_isOtherVeh.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_isOtherVeh.setVisibility(View.GONE);
            }
            viewHolder.tv_vehNo.setText(mData.get(position).getVehNo());
            String vehBrand = mData.get(position).getVehBrand();
            viewHolder.tv_vehBrand.setText(vehBrand);
            String licensePlateColer = mData.get(position).getLicensePlateColer();
            // The field named tv_vehModel shows the licensePlateColer value. An empty or null
            // value hides it, and otherwise it shows the separator and the value.
            if ("".equals(licensePlateColer) || null == licensePlateColer) {
                viewHolder.tv_vehModel.setVisibility(View.GONE);
            } else {
                viewHolder.tv_vehModel.setVisibility(View.VISIBLE);
                viewHolder.tv_vehModel.setText(Html.fromHtml(vLine + licensePlateColer));
            }
            String approvedLoad = mData.get(position).getApprovedLoad();
            if ("".equals(approvedLoad) || null == approvedLoad) {
                viewHolder.tv_CarWeight.setVisibility(View.GONE);
            } else {
                // An approvedLoad of "10" renders as the separator followed by "10吨". An empty or
                // null value hides the view.
                viewHolder.tv_CarWeight.setVisibility(View.VISIBLE);
                viewHolder.tv_CarWeight.setText(Html.fromHtml(vLine + approvedLoad + "吨"));
            }

            viewHolder.tv_compInsOvertime.setText(mData.get(position).getCompInsOvertime());
            viewHolder.tv_bisInsOvertime.setText(mData.get(position).getBisInsOvertime());
            String vehPic = mData.get(position).getVehPic();

            // Tapping a row while any swipe row is open only closes those rows and returns.
            // Otherwise the click opens Mem_MyCar_Activity_Info with the row's fields read from
            // mData by the captured position at click time.
            viewHolder.layout_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sets.size() > 0) {
                        for (SwipeListLayout layout : sets) {
                            //关闭所有的item
                            layout.setStatus(SwipeListLayout.Status.Close, true);
                            sets.remove(layout);
                        }
                        return;
                    }
                    Intent intent = new Intent(Mem_MyCar_ListActivity.this, Mem_MyCar_Activity_Info.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("carId", mData.get(position).getId());

                    bundle.putString("vehNo", mData.get(position).getVehNo());
                    bundle.putString("vehBrand", mData.get(position).getVehBrand());
                    bundle.putString("vehModel", mData.get(position).getVehModel());
                    bundle.putString("bisInsOvertime", mData.get(position).getBisInsOvertime());
                    bundle.putString("compInsOvertime", mData.get(position).getCompInsOvertime());

                    bundle.putString("affiliatedAgreementPic", mData.get(position).getAffiliatedAgreementPic());//挂靠协议照片
                    bundle.putString("bisInsPic", mData.get(position).getBisInsPic());//交强险照片
                    bundle.putString("compInsPic", mData.get(position).getCompInsPic());//商意险照片
                    bundle.putString("operationCertificatePic", mData.get(position).getOperationCertificatePic());//营运证照片
                    bundle.putString("vehPic", mData.get(position).getVehPic());//车照片

                    bundle.putString("vehAuthStatus", mData.get(position).getVehAuthStatus());//车审核状态
                    // vehStatus and bisStatus come from the locals captured when the row was
                    // bound; the other extras are read fresh from mData.
                    bundle.putString("vehStatus", strvehStatus);//车状态
                    bundle.putString("bisStatus", strbisStatus);//预订单状态
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Each bind attaches a new listener tied to this row's SwipeListLayout, so open and
            // close events update sets for the correct row.
            viewHolder.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.sll_main));
            // Reset to VISIBLE on every bind, because a recycled row may have had it hidden. It is
            // then hidden only when isOtherVeh is "1" and the row's mbrId differs from strUserId.
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
            if ("1".equals(mData.get(position).getIsOtherVeh())) {
                if (!strUserId.equals(mData.get(position).getMbrId())) {
                    viewHolder.tv_delete.setVisibility(View.GONE);//不是自己的车不可以被删除
                }
            }
            // Blocked rows show a fixed notice in popResultPopupwindow: vehStatus "0" is checked
            // first, then vehAuthStatus "1". Any other row opens the delete confirmation with its
            // id and auth status.
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("wei_____", mData.get(position).getId());
                    if ("0".equals(mData.get(position).getVehStatus())) {
                        popResultPopupwindow("车辆冻结中，不能删除");
                    } else if ("1".equals(mData.get(position).getVehAuthStatus())) {
                        popResultPopupwindow("车辆审核中，不能删除");
                    } else {
                        delOrderPopupwindow(mData.get(position).getId(), mData.get(position).getVehAuthStatus());
                    }
                }
            });
            return itemView;
        }

    }


    /**
     * Keeps sets in step with each row's swipe state, so the scroll listener and row taps know
     * which rows to close.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // When a row opens, the rows already in sets are closed with animation and removed,
            // and then this row is added. Opening a second row therefore shuts the first.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout layout : sets) {
                        layout.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(layout);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // Any non-Open status removes the row from sets, so a row closed by hand is not
                // closed again later.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        /**
         * Empty because only the final Open or closed status matters here, not the start of either
         * animation.
         */
        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }
}
