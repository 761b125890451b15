/*
 * Shows a paged list of evaluations that the server returns for the member id passed in the
 * launching intent, plus the totals for each rating group. onCreate reads the id, wires the views
 * in initView, then asks for the first list page and the four counts. Tab clicks and pull-down
 * both go through getDataFromServer, which restarts at page 1 and advances requestSeq. Pull-up
 * goes through getDataFromServer_next, which asks for the next page under the same filter. Both
 * send successful JSON to process, which either replaces or extends evaluateBeanData, the list the
 * adapter draws from. pageIndex, requestSeq and eStatus are the shared paging state, and initView
 * must run before any request because it reads the session id the headers need.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.EvaluateBean;
import com.symetor.xuheng.logistics.activity.bean.MbrUserInfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * tvCenter, atDialog and the base onClick are inherited rather than declared here, and this
 * activity receives the tab clicks through the onClick override below.
 */
public class Mem_MyDriverEvalList_Activity extends BaseActivity {
    private RelativeLayout layout_orderAll,layout_goodEval,layout_middleEval,layout_badEval;
    private TextView tv_evaluateAll,tv_goodEval,tv_middleEval,tv_badEval;
    private TextView tv_evaluateAll_num,tv_goodEval_num,tv_middleEval_num,tv_badEval_num;
    private LinearLayout layout_notData;

    /**
     * Replaced by every list response that reaches process, so it only ever holds the most recent
     * page, not the whole list.
     */
    private EvaluateBean evaluateBean;
    /**
     * Holds the last parsed counts response; only its four totals are read, right after parsing.
     */
    private MbrUserInfoBean mbrUserInfoBean;

    /**
     * Underline views under the four tabs; after any tab click exactly one of them is visible.
     */
    private View v_evaluateAll,v_goodEval,v_middleEval,v_badEval;

    // 下拉刷新和上拉加载
    private AbPullToRefreshView mPulltorefresh;
    private ListView lv_seaFindResult;
    /**
     * Built only when a first page arrives, or when a load-more arrives before any adapter exists;
     * load-more responses otherwise only append to its backing list.
     */
    private evaluateListAdapter eAdapter;
    /**
     * Backing list read by the adapter by position: a first-page response replaces it with the new
     * page's list and a load-more response appends to it, so the rows on screen are pages
     * 1..pageIndex of the current filter.
     */
    private List<EvaluateBean.data.list> evaluateBeanData;

    /**
     * strMbrId goes out as beEvaluaTedId in list requests and as mbrId in the counts request.
     */
    private String strMbrId,strBindId;

    // 页码数，每页条数
    private int pageIndex, pageSize = 10;

    // 列表请求序号：每次从第1页查询时加1，回调只处理序号仍为当前值的响应
    private int requestSeq;

    /**
     * Current score filter: null for all, 4, 3 and 2 for the good, middle and bad tabs. Refresh
     * and load-more reuse it, so paging stays within the tab last chosen.
     */
    private Integer eStatus = null;

    /**
     * Stays empty until initView reads the stored value; all three requests send it as the
     * sessionid header.
     */
    private String sessionid = "";


    /**
     * The order matters: the views and sessionid must exist before the two requests start, because
     * their callbacks write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_evallist);
        tvCenter.setText("查看评价");

        // The launching intent must carry extras, since getExtras returns null when there are none
        // and the next line would then throw.
        Bundle extras = getIntent().getExtras();
        strBindId = extras.getString("bindId");
        strMbrId = extras.getString("mbrId");
        initView();

        // eStatus is still null here, so the first list shown is the unfiltered one and the All
        // tab matches the initial layout.
        getDataFromServer(strMbrId, eStatus);
        // 获取好、中、差评统计
        getShipperForService(strMbrId);

    }



    /**
     * Looks up the tab labels, counts and underlines, reads the session id and hooks the pull
     * view's header and footer to refreshTask and loadMoreTask.
     */
    private void initView() {

        // Only click listeners are set on the four tab containers; their clicks are told apart by
        // view id in onClick.
        findViewById(R.id.layout_orderAll).setOnClickListener(this);
        findViewById(R.id.layout_goodEval).setOnClickListener(this);
        findViewById(R.id.layout_middleEval).setOnClickListener(this);
        findViewById(R.id.layout_badEval).setOnClickListener(this);

        tv_evaluateAll = (TextView) findViewById(R.id.tv_evaluateAll);
        tv_goodEval = (TextView) findViewById(R.id.tv_goodEval);
        tv_middleEval = (TextView) findViewById(R.id.tv_middleEval);
        tv_badEval = (TextView) findViewById(R.id.tv_badEval);

        tv_evaluateAll_num = (TextView) findViewById(R.id.tv_evaluateAll_num);
        tv_goodEval_num = (TextView) findViewById(R.id.tv_goodEval_num);
        tv_middleEval_num = (TextView) findViewById(R.id.tv_middleEval_num);
        tv_badEval_num = (TextView) findViewById(R.id.tv_badEval_num);

        v_evaluateAll = findViewById(R.id.v_evaluateAll);
        v_goodEval = findViewById(R.id.v_goodEval);
        v_middleEval = findViewById(R.id.v_middleEval);
        v_badEval = findViewById(R.id.v_badEval);

        // Read once per screen, so a session id stored later is not seen until the activity is
        // created again.
        sessionid = SharedPreferanceUtils.getString(Mem_MyDriverEvalList_Activity.this, Constant.SSION_ID);

        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);


        // 开启下拉刷新和加载更多
        mPulltorefresh.setPullRefreshEnable(true);
        mPulltorefresh.setLoadMoreEnable(true);
        // Pulling up past the last row triggers the next-page request under the current filter.
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {// 加载更多
                loadMoreTask();
            }
        });
        // Pulling down re-requests page 1 under the current filter.
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {// 下拉刷新
                refreshTask();
            }
        });

    }

    /**
     * Every branch does the same four steps for its own tab: highlight its label and count, grey
     * the other three, show only its underline, then set eStatus and reload from page 1.
     * super.onClick runs first so the base class still handles any of its own ids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.layout_orderAll://全部评价
                tv_evaluateAll.setTextColor(getResources().getColor(R.color.col149));
                tv_goodEval.setTextColor(getResources().getColor(R.color.col666));
                tv_middleEval.setTextColor(getResources().getColor(R.color.col666));
                tv_badEval.setTextColor(getResources().getColor(R.color.col666));

                tv_evaluateAll_num.setTextColor(getResources().getColor(R.color.col149));
                tv_goodEval_num.setTextColor(getResources().getColor(R.color.col666));
                tv_middleEval_num.setTextColor(getResources().getColor(R.color.col666));
                tv_badEval_num.setTextColor(getResources().getColor(R.color.col666));

                v_evaluateAll.setVisibility(View.VISIBLE);
                v_goodEval.setVisibility(View.GONE);
                v_middleEval.setVisibility(View.GONE);
                v_badEval.setVisibility(View.GONE);
                // 全部评价
                eStatus=null;
                getDataFromServer(strMbrId, null);
                break;

            case R.id.layout_goodEval://好评
                tv_evaluateAll.setTextColor(getResources().getColor(R.color.col666));
                tv_goodEval.setTextColor(getResources().getColor(R.color.col149));
                tv_middleEval.setTextColor(getResources().getColor(R.color.col666));
                tv_badEval.setTextColor(getResources().getColor(R.color.col666));

                tv_evaluateAll_num.setTextColor(getResources().getColor(R.color.col666));
                tv_goodEval_num.setTextColor(getResources().getColor(R.color.col149));
                tv_middleEval_num.setTextColor(getResources().getColor(R.color.col666));
                tv_badEval_num.setTextColor(getResources().getColor(R.color.col666));

                v_evaluateAll.setVisibility(View.GONE);
                v_goodEval.setVisibility(View.VISIBLE);
                v_middleEval.setVisibility(View.GONE);
                v_badEval.setVisibility(View.GONE);

                // Filter values are taken as they stand: good is 4, middle is 3 and bad is 2, each
                // sent as evaluaScore.
                eStatus=4;
                getDataFromServer(strMbrId, eStatus);
                break;

            case R.id.layout_middleEval://中评
                tv_evaluateAll.setTextColor(getResources().getColor(R.color.col666));
                tv_goodEval.setTextColor(getResources().getColor(R.color.col666));
                tv_middleEval.setTextColor(getResources().getColor(R.color.col149));
                tv_badEval.setTextColor(getResources().getColor(R.color.col666));

                tv_evaluateAll_num.setTextColor(getResources().getColor(R.color.col666));
                tv_goodEval_num.setTextColor(getResources().getColor(R.color.col666));
                tv_middleEval_num.setTextColor(getResources().getColor(R.color.col149));
                tv_badEval_num.setTextColor(getResources().getColor(R.color.col666));

                v_evaluateAll.setVisibility(View.GONE);
                v_goodEval.setVisibility(View.GONE);
                v_middleEval.setVisibility(View.VISIBLE);
                v_badEval.setVisibility(View.GONE);

                eStatus=3;
                getDataFromServer(strMbrId, eStatus);
                break;

            case R.id.layout_badEval://差评
                tv_evaluateAll.setTextColor(getResources().getColor(R.color.col666));
                tv_goodEval.setTextColor(getResources().getColor(R.color.col666));
                tv_middleEval.setTextColor(getResources().getColor(R.color.col666));
                tv_badEval.setTextColor(getResources().getColor(R.color.col149));

                tv_evaluateAll_num.setTextColor(getResources().getColor(R.color.col666));
                tv_goodEval_num.setTextColor(getResources().getColor(R.color.col666));
                tv_middleEval_num.setTextColor(getResources().getColor(R.color.col666));
                tv_badEval_num.setTextColor(getResources().getColor(R.color.col149));

                v_evaluateAll.setVisibility(View.GONE);
                v_goodEval.setVisibility(View.GONE);
                v_middleEval.setVisibility(View.GONE);
                v_badEval.setVisibility(View.VISIBLE);

                eStatus=2;
                getDataFromServer(strMbrId, eStatus);
                break;
        }
    }


    /**
     * 获取服务器端数据
     */
    private void getDataFromServer(String id, Integer score) {
        // Every call starts over at page 1 and bumps requestSeq, which turns any list response
        // still in flight into a stale one. For example, tapping Good (seq 3) and then Bad (seq 4)
        // before the Good reply arrives means that reply compares 3 with 4 and is dropped.
        pageIndex =1;
        final int seq = ++requestSeq;
        // The "1" marker tells process that an empty result means the filter has no data at all,
        // so the empty-state layout is shown instead of a toast.
        final String firstPage="1";

        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "evaluation/getMobileBeEvaluaTed.do";
        JSONObject params = new JSONObject();
        try {
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            // score is an Integer, so the Object overload of put is used. With a null score,
            // org.json removes the key, and the body then has no evaluaScore at all.
            params.put("evaluaScore", score);
            params.put("beEvaluaTedId", id);

            RequestParams rp = new RequestParams();
            rp.addHeader("sessionid", sessionid);
            rp.addHeader("Content-Type", "application/json");
            rp.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.i("wei", "评价列表post：" + params.toString());

            // The send is asynchronous: this method returns at once, and the callbacks below run
            // later with the captured seq and firstPage.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "列表json:" + responseInfo.result);//json字符串
                    // Any list request started after this one has advanced requestSeq, so a reply
                    // to an older tab or refresh is ignored here instead of overwriting the newer
                    // list.
                    if (seq != requestSeq) {
                        return;
                    }
                    String json = responseInfo.result;

                    try {
                        // getInt and getString throw when code or message is missing or malformed;
                        // the catch below turns that into a failure toast.
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        // Only the success code fills the list. The login code shows the server's
                        // own message, and any negative code shows a fixed expired-login text.
                        // Other codes show nothing.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            process(json, false,firstPage);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Mem_MyDriverEvalList_Activity.this, message);
                        } else if (code < 0) {
                            atDialog.myDiaLog(Mem_MyDriverEvalList_Activity.this, "登录信息已过期，请重新登录");
                        }

                    } catch (Exception e) {
                        System.out.print("异常" + e.toString());
                        Toast.makeText(Mem_MyDriverEvalList_Activity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Unlike onSuccess, this has no seq check, so a failure from a superseded
                    // request still shows its toast.
                    Toast.makeText(Mem_MyDriverEvalList_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Only covers building and sending the request, for example JSONObject.put or the
            // StringEntity encoding; the callbacks run later, outside this try.
            e.printStackTrace();
        }
    }

    /**
     * 获取服务器端数据（分页）
     */
    private void getDataFromServer_next(String id, Integer score) {
        // Advanced before sending, so with pages 1 and 2 shown the request asks for page 3.
        // onFailure undoes the step, and a success on a first page resets it from the server.
        pageIndex =pageIndex+1;
        // Captures requestSeq without increasing it, so this load-more stays current until a tab
        // click or refresh starts a new first-page request.
        final int seq = requestSeq;
        // The "0" marker makes an empty page show the "no more data" toast while the rows already
        // loaded stay visible.
        final String firstPage="0";

        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "evaluation/getMobileBeEvaluaTed.do";
        JSONObject params = new JSONObject();
        try {
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            params.put("evaluaScore", score);
            params.put("beEvaluaTedId", id);

            RequestParams rp = new RequestParams();
            rp.addHeader("sessionid", sessionid);
            rp.addHeader("Content-Type", "application/json");
            rp.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.d("wei数据", params.toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("url:", getRequestUrl());
                    Log.d("json数据", responseInfo.result);//json字符串
                    // A tab switch or refresh made after this load-more began leaves a different
                    // requestSeq, and the extra page is then not appended to the new list.
                    if (seq != requestSeq) {
                        return;
                    }
                    String json = responseInfo.result;

                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // isLoadMore true makes process append this page to evaluateBeanData
                            // when an adapter already exists.
                            process(json, true,firstPage);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Mem_MyDriverEvalList_Activity.this, message);
                        } else if (code < 0) {
                            atDialog.myDiaLog(Mem_MyDriverEvalList_Activity.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        // Unlike the first-page path, parse errors here are only printed, with no
                        // toast.
                        System.out.print("异常" + e.toString());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Rolls back only while this request is still current. After a tab switch,
                    // pageIndex belongs to the new query (already reset to 1) and must not be
                    // lowered. For example, a failed page 3 puts pageIndex back to 2, so the next
                    // pull asks for page 3 again.
                    if (seq == requestSeq) {
                        pageIndex = pageIndex - 1;
                    }
                    Toast.makeText(Mem_MyDriverEvalList_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the full response with Gson and either shows the empty state, replaces the list
     * (first page, or no adapter yet) or appends to it. isLoadMore decides between replace and
     * append, while firstPage only decides how an empty result is reported.
     */
    private void process(String json, boolean isLoadMore,String firstPage) {
        Gson gson = new Gson();

        evaluateBean = gson.fromJson(json, EvaluateBean.class);

        String message = evaluateBean.message;
        // code arrives as a string; a non-numeric value throws NumberFormatException, which
        // reaches the caller's catch block.
        int code = Integer.parseInt(evaluateBean.code);

        if (code == Constant.INT_SERVER_CODE_SUCCESS) {

            // A missing data object or a list with no rows counts as empty, and nothing in the
            // current list or adapter is changed on this path.
            if (evaluateBean.data == null || evaluateBean.data.list.size()<1) {
                if("1".equals(firstPage)) {
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(Mem_MyDriverEvalList_Activity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                return;
            }else{
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
            }

            if (!isLoadMore || eAdapter == null) {
                // pageIndex is taken from the server's reply, so the next load-more counts on from
                // the page the server says it sent.
                pageIndex = evaluateBean.data.pageIndex;
                evaluateBeanData = evaluateBean.data.list;

                // The adapter reads evaluateBeanData.size() in getCount, so it is only built when
                // that list exists.
                if (evaluateBeanData != null) {
                    eAdapter = new evaluateListAdapter();
                    lv_seaFindResult.setAdapter(eAdapter);
                }

            } else {
                // Appends in arrival order; notifyDataSetChanged makes the ListView ask getCount
                // and getView again for the longer list.
                List<EvaluateBean.data.list> list2 = evaluateBean.data.list;
                evaluateBeanData.addAll(list2);
                eAdapter.notifyDataSetChanged();
            }

        } else {
            Toast.makeText(Mem_MyDriverEvalList_Activity.this, "" + message, Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /*
     * 获取货主及司机好、中、差评统计
     */
    private void getShipperForService(String id) {
        // Fetches the four totals once per screen; there is no seq check here because only
        // onCreate calls it.
        final HttpUtils httpUtils = new HttpUtils();
        long ly = System.currentTimeMillis();
        String tm = String.valueOf(ly);
        // The current time in milliseconds is added as a query parameter, so each counts request
        // has a different URL.
        String tempTime = "?timstrap=" + tm;
        String surl = HttpUrls.ssServerIP + "evaluation/getBeEvaluaTedByMrbId.do" + tempTime;
        JSONObject params = new JSONObject();
        try {
            // The body carries only the member id; the counts do not depend on the tab that is
            // selected.
            params.put("mbrId",id);

            RequestParams rp = new RequestParams();
            rp.addHeader("sessionid", sessionid);
            rp.addHeader("Content-Type", "application/json");

            rp.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.i("wei", "统计post数据：" + params.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, surl, rp, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "统计json数据" + responseInfo.result);//json字符串

                    String json = responseInfo.result;
                    Gson gson = new Gson();

                    mbrUserInfoBean = gson.fromJson(json, MbrUserInfoBean.class);

                    String message = mbrUserInfoBean.message;
                    int code = Integer.parseInt(mbrUserInfoBean.code);
                    // On the success code the four totals are written straight into the count
                    // views; any other code leaves them as the layout set them.
                    if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                        //全部评价
                        tv_evaluateAll_num.setText(mbrUserInfoBean.data.getCommentTotal());
                        //好评
                        tv_goodEval_num.setText(mbrUserInfoBean.data.getPraiseTotal());
                        //中评
                        tv_middleEval_num.setText(mbrUserInfoBean.data.getReviewTotal());
                        //差评
                        tv_badEval_num.setText(mbrUserInfoBean.data.getNegativeTotal());

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(Mem_MyDriverEvalList_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新
     */
    private void refreshTask() {
        // Runs an AbTask whose getList waits one second and returns null, after which update
        // starts a fresh page-1 request with the current filter.
        AbTask task = new AbTask();
        final AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList() {
                try {
                    // A fixed one-second pause before the real request is sent; the result list is
                    // unused.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> results) {
                //更新数据，填充列表
                getDataFromServer(strMbrId, eStatus);
                // This toast and the finish call below run as soon as the request is sent, before
                // its response arrives, so the header closes regardless of the outcome.
                Toast.makeText(Mem_MyDriverEvalList_Activity.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }

        });
        task.execute(item);

    }

    /**
     * 加载更多
     */
    private void loadMoreTask() {
        // Same one-second AbTask pattern as refreshTask, but update asks for the next page instead
        // of page 1.
        AbTask task = new AbTask();
        final AbTaskItem item = new AbTaskItem();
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
                //更新数据，填充列表
                getDataFromServer_next(strMbrId, eStatus);
                // As in refreshTask, the footer is closed right after sending, not when the next
                // page comes back.
                Toast.makeText(Mem_MyDriverEvalList_Activity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        task.execute(item);

    }


    /**
     * 评价列表适配器
     */
    class evaluateListAdapter extends BaseAdapter {
        /**
         * Safe to dereference here because process only creates this adapter after checking that
         * evaluateBeanData is non-null.
         */
        @Override
        public int getCount() {
            return evaluateBeanData.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null for every position; rows are read from evaluateBeanData directly inside
            // getView.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position, so ids are not stable across replace or append.
            return i;
        }

        /**
         * Binds one evaluation to a row view, reusing convertView and its ViewHolder when the
         * ListView recycles a row. Every visible field is reset from the current item, so a
         * recycled row only keeps old state where a branch below sets nothing.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new row inflates the layout and looks up its child views once, storing them in the
            // tag; recycled rows fetch that same holder from the tag instead.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(Mem_MyDriverEvalList_Activity.this, R.layout.activity_evaluate_item, null);
                // 初始化组件
                viewHolder.iv_start1 = (ImageView) convertView.findViewById(R.id.iv_start1);
                viewHolder.iv_start2 = (ImageView) convertView.findViewById(R.id.iv_start2);
                viewHolder.iv_start3 = (ImageView) convertView.findViewById(R.id.iv_start3);
                viewHolder.iv_start4 = (ImageView) convertView.findViewById(R.id.iv_start4);
                viewHolder.iv_start5 = (ImageView) convertView.findViewById(R.id.iv_start5);
                viewHolder.layout_evalCount = (LinearLayout) convertView.findViewById(R.id.layout_evalCount);

                viewHolder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
                viewHolder.tv_beEvaluaTedName = (TextView) convertView.findViewById(R.id.tv_beEvaluaTedName);
                viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.tv_orderCreateTime = (TextView) convertView.findViewById(R.id.tv_orderCreateTime);

                viewHolder.tv_evaluaContent = (TextView) convertView.findViewById(R.id.tv_evaluaContent);
                viewHolder.tv_evaluaType1 = (TextView) convertView.findViewById(R.id.tv_evaluaType1);
                viewHolder.tv_evaluaType2 = (TextView) convertView.findViewById(R.id.tv_evaluaType2);
                viewHolder.tv_evaluaType3 = (TextView) convertView.findViewById(R.id.tv_evaluaType3);
                viewHolder.tv_evaluaType4 = (TextView) convertView.findViewById(R.id.tv_evaluaType4);
                viewHolder.tv_evaluaType5 = (TextView) convertView.findViewById(R.id.tv_evaluaType5);
                viewHolder.tv_startNum = (TextView) convertView.findViewById(R.id.tv_startNum);

                viewHolder.btn_evalDelete = (Button) convertView.findViewById(R.id.btn_evalDelete);

                viewHolder.layout_bottom = (RelativeLayout) convertView.findViewById(R.id.layout_bottom);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Hidden on every bind, so the bottom bar and the delete button inside it never appear
            // in this list.
            viewHolder.layout_bottom.setVisibility(View.GONE);

            viewHolder.tv_beEvaluaTedName.setText(evaluateBeanData.get(position).getBeEvaluaTedName());

            String starNum = evaluateBeanData.get(position).getEvaluaScore();
            // The score string gets a fixed suffix: "4" is shown as "4.0分".
            viewHolder.tv_startNum.setText(starNum + ".0分");

            // The arrow is inserted as an HTML img whose src is the drawable's resource id written
            // as a decimal number; the ImageGetter below turns that number back into a drawable.
            String tempHtml = evaluateBeanData.get(position).getSrcCity() + " " + evaluateBeanData.get(position).getSrcCounty() + "   <img src='" + R.mipmap.route_arrow_ico_s + "'>"
                    + "   " + evaluateBeanData.get(position).getDestCity() + " " + evaluateBeanData.get(position).getDestCounty();
            viewHolder.tv_address.setText(Html.fromHtml(tempHtml, new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {

                    // source is always the resource id text built above, so parseInt recovers the
                    // same int.
                    int id = Integer.parseInt(source);

                    //根据id从资源文件中获取图片对象
                    Drawable d = getResources().getDrawable(id, null);
                    // Drawables start with empty bounds, and without this call the inserted image
                    // would take up no space. getDrawable with a theme argument needs API level 21
                    // or newer.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                    return d;
                }
            }, null));

            viewHolder.tv_goodsName.setText(evaluateBeanData.get(position).getGoodsName());

            viewHolder.tv_orderCreateTime.setText(evaluateBeanData.get(position).getOrderCreateTime());

            //评价内容
            String content = evaluateBeanData.get(position).getEvaluaContent();
            // A null or empty text hides the whole content block instead of showing an empty line.
            if(content == null || "".equals(content)){
                viewHolder.layout_evalCount.setVisibility(View.GONE);
            }else{
                viewHolder.layout_evalCount.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaContent.setText(content);
            }

            // Tags come as one comma-separated string: "a,b,c" gives three tags in the first three
            // slots, and the other two are hidden. At most five slots exist, so more than five tags
            // show the first five.
            String[] eType = evaluateBeanData.get(position).getEvaluaType().split(",");

            // split drops trailing empty strings. So "" gives one empty tag in slot 1, "a,b,"
            // gives two tags, and "," gives length 0, which matches no branch and leaves the slots
            // as the recycled row had them.
            if (eType.length == 1) {
                viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType2.setVisibility(View.GONE);
                viewHolder.tv_evaluaType3.setVisibility(View.GONE);
                viewHolder.tv_evaluaType4.setVisibility(View.GONE);
                viewHolder.tv_evaluaType5.setVisibility(View.GONE);

                viewHolder.tv_evaluaType1.setText(eType[0]);

            } else if (eType.length == 2) {
                viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType2.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType3.setVisibility(View.GONE);
                viewHolder.tv_evaluaType4.setVisibility(View.GONE);
                viewHolder.tv_evaluaType5.setVisibility(View.GONE);

                viewHolder.tv_evaluaType1.setText(eType[0]);
                viewHolder.tv_evaluaType2.setText(eType[1]);
            } else if (eType.length == 3) {
                viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType2.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType3.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType4.setVisibility(View.GONE);
                viewHolder.tv_evaluaType5.setVisibility(View.GONE);

                viewHolder.tv_evaluaType1.setText(eType[0]);
                viewHolder.tv_evaluaType2.setText(eType[1]);
                viewHolder.tv_evaluaType3.setText(eType[2]);
            } else if (eType.length == 4) {
                viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType2.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType3.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType4.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType5.setVisibility(View.GONE);

                viewHolder.tv_evaluaType1.setText(eType[0]);
                viewHolder.tv_evaluaType2.setText(eType[1]);
                viewHolder.tv_evaluaType3.setText(eType[2]);
                viewHolder.tv_evaluaType4.setText(eType[3]);
            } else if (eType.length >= 5) {
                viewHolder.tv_evaluaType1.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType2.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType3.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType4.setVisibility(View.VISIBLE);
                viewHolder.tv_evaluaType5.setVisibility(View.VISIBLE);

                viewHolder.tv_evaluaType1.setText(eType[0]);
                viewHolder.tv_evaluaType2.setText(eType[1]);
                viewHolder.tv_evaluaType3.setText(eType[2]);
                viewHolder.tv_evaluaType4.setText(eType[3]);
                viewHolder.tv_evaluaType5.setText(eType[4]);
            }

            // Compares the raw score string: "1" through "5" fill that many stars and empty the
            // rest, while any other text (such as "0" or "4.5") matches no branch and leaves the
            // five images unchanged.
            if ("1".equals(starNum)) {
                viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_not_ico_s);
                viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
                viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
                viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);

            } else if ("2".equals(starNum)) {
                viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
                viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
                viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
            } else if ("3".equals(starNum)) {
                viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
                viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
            } else if ("4".equals(starNum)) {
                viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
            } else if ("5".equals(starNum)) {
                viewHolder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                viewHolder.iv_start5.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            }

            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView looks them up only when a row is first inflated.
     */
    class ViewHolder {
        ImageView iv_start1, iv_start2, iv_start3, iv_start4, iv_start5;
        TextView tv_goodsName, tv_beEvaluaTedName, tv_address, tv_orderCreateTime, tv_evaluaContent;
        TextView tv_evaluaType1, tv_evaluaType2, tv_evaluaType3, tv_evaluaType4, tv_evaluaType5, tv_startNum;
        LinearLayout layout_evalCount;
        RelativeLayout layout_bottom;
        /**
         * Looked up with the other views but never given a listener here; its container
         * layout_bottom is hidden on every bind.
         */
        Button btn_evalDelete;
    }

}
