/*
 * Shows one shipper's profile summary and a paged list of the evaluations that shipper has
 * received, with four tabs that filter the list by score category. onCreate takes the shipper id
 * from the intent, and initView then binds the views and sends two independent POST requests: one
 * for the profile header (getShipperForService) and one for the first page of evaluations
 * (getDataFromServer). Tab clicks, pull-down refresh and pull-up load-more all feed the same list
 * pipeline. Successful list responses reach process, which either replaces the backing list
 * evaluateBeanData or appends to it. Every first-page request bumps the shared requestSeq counter,
 * so callbacks from a superseded filter or refresh discard their results. evaluateListAdapter
 * renders each row straight from evaluateBeanData through a ViewHolder cached as the row's tag.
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
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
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
 * Uses tvCenter and atDialog inherited from BaseActivity and registers itself as the click
 * listener of the four tab layouts, so tab handling lives in the overridden onClick below.
 */
public class Mem_MyShaipperEvalList extends BaseActivity {

    /**
     * Header stars, redrawn by startFill from the shipper's total score; each image's background
     * is swapped rather than its source.
     */
    private ImageView iv_start1;
    private ImageView iv_start2;
    private ImageView iv_start3;
    private ImageView iv_start4;
    private ImageView iv_start5;
    /**
     * Tab labels; onClick paints the selected tab's label and count with col149 and the other
     * three with col666.
     */
    private TextView tv_evaluateAll;
    private TextView tv_goodEval;
    private TextView tv_middleEval;
    private TextView tv_badEval;

    /**
     * Underline indicators under the tabs; exactly one is VISIBLE after any tab click, the rest
     * are GONE.
     */
    private View v_evaluateAll;
    private View v_goodEval;
    private View v_middleEval;
    private View v_badEval;

    /**
     * Pull container around the list: the header gesture ends in refreshTask and the footer
     * gesture ends in loadMoreTask.
     */
    private AbPullToRefreshView mPulltorefresh;
    private ListView lv_seaFindResult;
    /**
     * Shown in place of the list only when a first-page request returns no items; a later empty
     * page leaves the list as it is.
     */
    private LinearLayout layout_notData;

    /**
     * Set to 1 by getDataFromServer and incremented by getDataFromServer_next before each further
     * request. It is rolled back when a current load-more fails and overwritten with the server's
     * pageIndex whenever process replaces the list.
     */
    private int pageIndex;//当前页
    /**
     * Sent unchanged with every list request; the code never changes it.
     */
    private int pageSize = 10;//每页显示多少条记录

    // 列表请求序号：每次从第1页查询时加1，回调只处理序号仍为当前值的响应
    private int requestSeq;

    /**
     * Read once in onCreate and sent as mbrId for the profile request and as beEvaluaTedId for
     * every list request.
     */
    private String strShapperId;
    private Integer eStatus = null;//评论类型（为空为全部，2为差评，3为中评，4为好评）
    /**
     * Most recent list response parsed by process; each call to process replaces it.
     */
    private EvaluateBean evaluateBean;
    /**
     * Backing list read directly by evaluateListAdapter. A first page replaces it with the list
     * Gson built, and later pages are appended onto that same list object, so getCount sees the
     * new rows after notifyDataSetChanged.
     */
    private List<EvaluateBean.data.list> evaluateBeanData;
    /**
     * Stays null until the first non-empty page arrives; while it is null, a load-more response
     * replaces the list instead of appending.
     */
    private evaluateListAdapter eAdapter;
    private ImageView iv_shipperPhoto;
    private TextView tv_userName;
    private TextView tv_ordNumber;
    private TextView tv_cancelNumber;
    private TextView tv_totalScore;
    private TextView tv_evalText;
    private TextView tv_evaluateAll_num;
    private TextView tv_goodEval_num;
    private TextView tv_middleEval_num;
    private TextView tv_badEval_num;
    /**
     * Most recent profile response, kept as a field but read only inside the success callback that
     * sets it.
     */
    private MbrUserInfoBean mbrUserInfoBean;
    /**
     * Filled from shared preferences in initView and sent as the sessionid header on all three
     * request types.
     */
    private String sessionid="";

    /**
     * Sets the layout before initView, because initView looks up every view with findViewById. The
     * launching intent must carry extras containing "shipperId"; without any extras, getExtras()
     * returns null and the getString call throws.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_evaluate_list);
        strShapperId = getIntent().getExtras().getString("shipperId");
        Log.i("wei", "货主id" + strShapperId);
        tvCenter.setText("货主信息");
        initView();
    }

    /**
     * Binds the header, tab and list views, wires the pull gestures, then starts the list and
     * profile requests. The two responses fill disjoint views, so either may arrive first.
     */
    private void initView() {
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_ordNumber = (TextView) findViewById(R.id.tv_ordNumber);
        tv_cancelNumber = (TextView) findViewById(R.id.tv_cancelNumber);
        tv_totalScore = (TextView) findViewById(R.id.tv_totalScore);
        tv_evalText = (TextView) findViewById(R.id.tv_evalText);
        iv_shipperPhoto = (ImageView) findViewById(R.id.iv_shipperPhoto);
        findViewById(R.id.layout_orderAll).setOnClickListener(this);
        findViewById(R.id.layout_goodEval).setOnClickListener(this);
        findViewById(R.id.layout_middleEval).setOnClickListener(this);
        findViewById(R.id.layout_badEval).setOnClickListener(this);
        iv_start1 = (ImageView) findViewById(R.id.iv_start1);
        iv_start2 = (ImageView) findViewById(R.id.iv_start2);
        iv_start3 = (ImageView) findViewById(R.id.iv_start3);
        iv_start4 = (ImageView) findViewById(R.id.iv_start4);
        iv_start5 = (ImageView) findViewById(R.id.iv_start5);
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

        // Read here, before the two requests below, because both put it into their headers.
        sessionid = SharedPreferanceUtils.getString(Mem_MyShaipperEvalList.this, Constant.SSION_ID);
        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);
        // Enables both gestures; each ends its own animation in the task's update step, not when
        // the network reply arrives.
        mPulltorefresh.setPullRefreshEnable(true);
        mPulltorefresh.setLoadMoreEnable(true);
        // Pull-up goes through loadMoreTask, which after a one-second pause calls
        // getDataFromServer_next with the current eStatus.
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });
        // Pull-down goes through refreshTask, which after a one-second pause reloads page 1 with
        // the current eStatus.
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });
        //加载评论数据
        getDataFromServer(strShapperId, eStatus);
        //获取货主信息
        getShipperForService(strShapperId);
    }

    /**
     * Each of the four cases does the same three things: recolor the labels and counts, show one
     * underline, then set eStatus and reload from page 1. super.onClick runs first so the base
     * class can handle its own views. Any other id falls through with no effect.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.layout_orderAll:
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

                eStatus = null;
                // The reload resets pageIndex to 1 and bumps requestSeq, so a load-more still
                // pending for the previous tab is discarded when it returns.
                getDataFromServer(strShapperId, eStatus);
                break;

            case R.id.layout_goodEval:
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

                eStatus = 4;//好评
                getDataFromServer(strShapperId, eStatus);
                break;

            case R.id.layout_middleEval:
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

                eStatus = 3;//中评
                getDataFromServer(strShapperId, eStatus);
                break;

            case R.id.layout_badEval:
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

                eStatus = 2;//差评
                getDataFromServer(strShapperId, eStatus);
                break;
        }
    }

    /**
     * Posts {"mbrId": shipperId} and fills the header views from the reply. Nothing changes unless
     * the parsed code equals the success constant. A transport failure shows msg in a long toast.
     * An exception while building the body (JSON or encoding) is printed, and then no request is
     * sent.
     */
    private void getShipperForService(String shipperId) {
        HttpUtils httpUtils = new HttpUtils();
        // Appends the current time in milliseconds as the timstrap query parameter, so every
        // profile request has a distinct URL; the list requests do not do this.
        String timstrap = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String address = HttpUrls.ssServerIP + "evaluation/getBeEvaluaTedByMrbId.do" + timstrap;
        JSONObject params = new JSONObject();
        try {
            params.put("mbrId", shipperId);
            RequestParams params1 = new RequestParams();
            params1.addHeader("sessionid",sessionid);
            params1.addHeader("Content-Type","application/json");
            params1.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.i("wei", "post数据：" + params.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, address, params1, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "货主json数据" + responseInfo.result);
                    String json = responseInfo.result;
                    Gson gson = new Gson();
                    // The whole reply is mapped onto MbrUserInfoBean. Its code field is a string,
                    // parsed here to compare with the success constant.
                    mbrUserInfoBean = gson.fromJson(json, MbrUserInfoBean.class);
                    String message = mbrUserInfoBean.message;
                    int DataCode = Integer.parseInt(mbrUserInfoBean.code);
                    // Any other code leaves the header untouched and shows nothing to the user.
                    if (DataCode == Constant.INT_SERVER_CODE_SUCCESS) {
                        String ShipperCorp = mbrUserInfoBean.data.getShipperCorp();
                        // The null-safe "".equals runs first and the == null test comes before
                        // isEmpty, so with short-circuit || a null company name never reaches
                        // isEmpty.
                        if ("".equals(ShipperCorp) || ShipperCorp == null || ShipperCorp.isEmpty()) {
                            // Without a company name, only the first character of the member name
                            // is shown, followed by "**": a name starting with X shows "X**".
                            String mbrName = mbrUserInfoBean.data.getMbrName();
                            // A null or empty member name leaves substring empty, so the view
                            // shows just "**".
                            String substring = (mbrName == null || mbrName.isEmpty()) ? "" : mbrName.substring(0, 1);
                            tv_userName.setText(""+substring+"**");
                        } else {
                            tv_userName.setText(ShipperCorp);
                        }
                        tv_ordNumber.setText(mbrUserInfoBean.data.getOrdNumber());
                        tv_cancelNumber.setText(mbrUserInfoBean.data.getCancelNumber());
                        // The score arrives as a string and is shown as a double, so "4" displays
                        // as "4.0分" and "3.5" as "3.5分".
                        double totalScore = Double.parseDouble(mbrUserInfoBean.data.getTotalScore());
                        tv_totalScore.setText(totalScore + "分");
                        // 2 or below is 差评 and 4 or above is 好评; for example 3.5 shows 中评.
                        if (totalScore <= 2) {
                            tv_evalText.setText("差评");
                        } else if (totalScore > 2 && totalScore < 4) {
                            tv_evalText.setText("中评");
                        } else if (totalScore >= 4) {
                            tv_evalText.setText("好评");
                        }
                        tv_evaluateAll_num.setText(mbrUserInfoBean.data.getCommentTotal());
                        tv_goodEval_num.setText(mbrUserInfoBean.data.getPraiseTotal());
                        tv_middleEval_num.setText(mbrUserInfoBean.data.getReviewTotal());
                        tv_badEval_num.setText(mbrUserInfoBean.data.getNegativeTotal());
                        // Passes the original string, which startFill parses again; the stars and
                        // the text above therefore come from the same value.
                        startFill(mbrUserInfoBean.data.getTotalScore());
                        // Loads the photo through the application-wide image loader with the
                        // shared optionY display options.
                        EtrapalApplication.imageLoader.displayImage(mbrUserInfoBean.data.getMbrPic(), iv_shipperPhoto, HttpUrls.optionY);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(Mem_MyShaipperEvalList.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a score to five star images. Stars up to the integer part are full, and the next star
     * shows a partial image chosen by the fraction: ban3 below .4, ban5 from .4 up to .7, ban7
     * from .7 up to the next integer. For example, 3.5 skips ==3 and (3,3.4), matches (3.3,3.7),
     * and gives three full stars, ban5 on the fourth and an empty fifth. Scores below 1, above 5
     * or NaN match no branch and leave the stars unchanged.
     */
    private void startFill(String totalScore) {
        Double totalScore_num = Double.parseDouble(totalScore);
        // The Double unboxes for the comparison with an int literal, so a parsed "1" or "1.0" both
        // match this case.
        if (totalScore_num == 1) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 1 && totalScore_num < 1.4) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 1.3 && totalScore_num < 1.7) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 1.6 && totalScore_num < 2) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num == 2) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 2 && totalScore_num < 2.4) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 2.3 && totalScore_num < 2.7) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 2.6 && totalScore_num < 3) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num == 3) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 3 && totalScore_num < 3.4) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 3.3 && totalScore_num < 3.7) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 3.6 && totalScore_num < 4) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num == 4) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
        } else if (totalScore_num > 4 && totalScore_num < 4.4) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_ban3_ico_s);
        } else if (totalScore_num > 4.3 && totalScore_num < 4.7) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_ban5_ico_s);
        } else if (totalScore_num > 4.6 && totalScore_num < 5) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_ban7_ico_s);
        } else if (totalScore_num == 5) {
            iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            iv_start5.setBackgroundResource(R.mipmap.stars_yes_ico_s);
        }
    }


    /**
     * Starts a fresh list at page 1 for the given filter: it resets pageIndex, takes a new
     * sequence number and posts pageIndex, pageSize, evaluaScore and beEvaluaTedId. On the success
     * code the reply goes to process as a replacement. The login code shows the server's message
     * in a dialog, a negative code shows a session-expired dialog, and any other code is ignored.
     */
    private void getDataFromServer(String deliverId, Integer eStatus) {
        pageIndex = 1;
        // Incrementing before sending invalidates every earlier list request still in flight,
        // whether it was a first page or a load-more.
        final int seq = ++requestSeq;
        HttpUtils httpUtils = new HttpUtils();
        String address = HttpUrls.ssServerIP + "evaluation/getBeEvaluaTed.do";
        JSONObject params = new JSONObject();
        try {
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            // eStatus is an Integer, so this resolves to put(String, Object); a null value removes
            // the key, and the "all" tab therefore sends no evaluaScore at all.
            params.put("evaluaScore", eStatus);
            params.put("beEvaluaTedId", deliverId);
            RequestParams params1 = new RequestParams();
            params1.addHeader("sessionid",sessionid);
            params1.addHeader("Content-Type","application/json");
            params1.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.d("wei数据", params.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, address, params1, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("评价列表json数据", responseInfo.result);
                    // The stale check comes before parsing, so a superseded reply triggers no
                    // toast, dialog or list change.
                    if (seq != requestSeq) {
                        return;
                    }
                    String json = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getInt and getString throw when "code" or "message" is missing or not
                        // valid JSON, even when the call otherwise succeeded. The catch below then
                        // shows 数据加载失败.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // flag false forces replacement, and type "1" makes an empty result
                            // show layout_notData instead of a toast.
                            process(json, false, "1");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Mem_MyShaipperEvalList.this, message);
                        } else if (code < 0) {
                            atDialog.myDiaLog(Mem_MyShaipperEvalList.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception io) {
                        System.out.print("异常" + io.toString());
                        Toast.makeText(Mem_MyShaipperEvalList.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A transport failure only toasts; pageIndex stays at 1 and the current list
                    // is kept.
                    Toast.makeText(Mem_MyShaipperEvalList.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the page after pageIndex under the current filter. For example, after page 1 has
     * loaded, pageIndex becomes 2 and page 2 is posted. Success goes to process as an append, and
     * a reply superseded by a later first-page request is ignored.
     */
    private void getDataFromServer_next(String deliverId, Integer eStatus) {
        pageIndex += 1;
        // Reuses the current sequence number without incrementing it, so a page-1 reply that is
        // still in flight stays valid, while a later tab switch or refresh invalidates this
        // request.
        final int seq = requestSeq;
        HttpUtils httpUtils = new HttpUtils();
        String address = HttpUrls.ssServerIP + "evaluation/getBeEvaluaTed.do";
        JSONObject params = new JSONObject();
        try {
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            params.put("evaluaScore", eStatus);
            params.put("beEvaluaTedId", deliverId);
            RequestParams params1 = new RequestParams();
            params1.addHeader("sessionid",sessionid);
            params1.addHeader("Content-Type","application/json");
            params1.setBodyEntity(new StringEntity(params.toString(), "UTF-8"));
            Log.d("wei数据", params.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, address, params1, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("url:", getRequestUrl());
                    Log.d("json数据", responseInfo.result);
                    // When this returns, a newer getDataFromServer has already reset pageIndex to
                    // 1, so the stale page must not be appended.
                    if (seq != requestSeq) {
                        return;
                    }
                    String json = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // flag true appends to the shown list, and type "0" turns an empty
                            // page into the 没有更多数据了 toast, keeping the current rows.
                            process(json, true, "0");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Mem_MyShaipperEvalList.this, message);
                        } else if (code < 0) {
                            atDialog.myDiaLog(Mem_MyShaipperEvalList.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception io) {
                        System.out.print("异常" + io.toString());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Rolls back only while this request is still current. For example, a failed
                    // request for page 3 sets pageIndex back to 2, so the next pull asks for page
                    // 3 again, but a failure that arrives after a tab switch leaves the new page
                    // counter alone.
                    if (seq == requestSeq) {
                        pageIndex -= 1;
                    }
                    Toast.makeText(Mem_MyShaipperEvalList.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the list reply with Gson and updates the list. flag chooses append (true) or replace
     * (false), and type "1" marks a first-page request. Callers pass only replies whose code was
     * already checked, and the code is checked again here on the parsed bean.
     */
    private void process(String json, boolean flag, String type) {

        String message = null;

        Gson gson = new Gson();
        evaluateBean = gson.fromJson(json, EvaluateBean.class);
        message = evaluateBean.message;
        int DataCode = Integer.parseInt(evaluateBean.code);
        if (DataCode == Constant.INT_SERVER_CODE_SUCCESS) {
            // The null test short-circuits, so data.list is read only when data exists; an empty
            // list counts the same as a missing data object.
            if (evaluateBean.data == null || evaluateBean.data.list.size() < 1) {
                // For a load-more ("0") an empty page only toasts and returns, leaving both the
                // list and the visibility of layout_notData as they were.
                if (!"1".equals(type)) {
                    Toast.makeText(Mem_MyShaipperEvalList.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                lv_seaFindResult.setVisibility(View.GONE);
                layout_notData.setVisibility(View.VISIBLE);
            } else {
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                // Replacement also happens for a load-more when no adapter exists yet, so the
                // first rows ever shown always go through this branch.
                if (!flag || eAdapter == null) {
                    // Takes the page number from the server's reply, so the next load-more asks
                    // for the page after the one the server says it returned.
                    pageIndex = evaluateBean.data.pageIndex;
                    evaluateBeanData = evaluateBean.data.list;
                    if (evaluateBeanData != null) {
                        // Every replacement installs a new adapter instead of notifying the old
                        // one, and each adapter reads whatever evaluateBeanData holds at the time.
                        eAdapter = new evaluateListAdapter();
                        lv_seaFindResult.setAdapter(eAdapter);
                    }
                } else {
                    List<EvaluateBean.data.list> list = evaluateBean.data.list;
                    // Appends in place to the list the adapter already reads, so
                    // notifyDataSetChanged is enough to show the new rows.
                    evaluateBeanData.addAll(list);
                    eAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Shows the server's message for any code other than success.
            Toast.makeText(Mem_MyShaipperEvalList.this, "" + message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下拉刷新
     */
    private void refreshTask() {
        // getList only sleeps for one second and returns null. update then sends the page-1
        // request and at once shows the toast and ends the header animation, before the network
        // reply arrives.
        AbTask task = new AbTask();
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
                // Reuses the current eStatus, so a refresh keeps the selected tab's filter.
                getDataFromServer(strShapperId, eStatus);
                Toast.makeText(Mem_MyShaipperEvalList.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        task.execute(item);
    }

    /**
     * 上拉加载
     */
    private void loadMoreTask() {
        // Same shape as refreshTask: a one-second pause, then update sends the next-page request
        // and immediately ends the footer animation with a toast, whatever the reply turns out to
        // be.
        AbTask task = new AbTask();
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
                // Each pull-up advances pageIndex by one before the request is sent; a current
                // failure undoes that step.
                getDataFromServer_next(strShapperId, eStatus);
                Toast.makeText(Mem_MyShaipperEvalList.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        task.execute(item);
    }

    /**
     * Row adapter over the outer activity's evaluateBeanData. It is created only after that list
     * is non-null, which getCount depends on.
     */
    class evaluateListAdapter extends BaseAdapter {
        /**
         * Reads the size of the shared list live, so rows appended by process appear after
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return evaluateBeanData.size();
        }

        /**
         * Rows are read directly from evaluateBeanData by position; this method is not used for
         * that.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses a recycled row when the list offers one. Every optional piece of the row
         * (content, tags, bottom bar) has its visibility set on each call, so a recycled row does
         * not keep state from its previous position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            View v;
            // Inflates and looks up the child views only for a new row, storing the holder as the
            // view's tag for later reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                v = View.inflate(Mem_MyShaipperEvalList.this, R.layout.activity_shipper_evaluate_item, null);
                holder.iv_start1 = (ImageView) v.findViewById(R.id.iv_start1);
                holder.iv_start2 = (ImageView) v.findViewById(R.id.iv_start2);
                holder.iv_start3 = (ImageView) v.findViewById(R.id.iv_start3);
                holder.iv_start4 = (ImageView) v.findViewById(R.id.iv_start4);
                holder.iv_start5 = (ImageView) v.findViewById(R.id.iv_start5);
                holder.iv_item_shipperPhoto = (ImageView) v.findViewById(R.id.iv_item_shipperPhoto);
                holder.tv_goodsName = (TextView) v.findViewById(R.id.tv_goodsName);
                holder.tv_beEvaluaTedName = (TextView) v.findViewById(R.id.tv_beEvaluaTedName);
                holder.tv_address = (TextView) v.findViewById(R.id.tv_address);
                holder.tv_orderCreateTime = (TextView) v.findViewById(R.id.tv_orderCreateTime);
                holder.tv_evaluaContent = (TextView) v.findViewById(R.id.tv_evaluaContent);
                holder.tv_evaluaType1 = (TextView) v.findViewById(R.id.tv_evaluaType1);
                holder.tv_evaluaType2 = (TextView) v.findViewById(R.id.tv_evaluaType2);
                holder.tv_evaluaType3 = (TextView) v.findViewById(R.id.tv_evaluaType3);
                holder.tv_evaluaType4 = (TextView) v.findViewById(R.id.tv_evaluaType4);
                holder.tv_startNum = (TextView) v.findViewById(R.id.tv_startNum);
                holder.btn_evalDelete = (Button) v.findViewById(R.id.btn_evalDelete);
                holder.layout_bottom = (RelativeLayout) v.findViewById(R.id.layout_bottom);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            // The bottom bar is hidden on every row in this list.
            holder.layout_bottom.setVisibility(View.GONE);

            EtrapalApplication.imageLoader.displayImage(evaluateBeanData.get(position).getEvaluaTorPic(), holder.iv_item_shipperPhoto, HttpUrls.optionY);
            holder.tv_beEvaluaTedName.setText(evaluateBeanData.get(position).getEvaluaTorName());
            String evaluaScore = evaluateBeanData.get(position).getEvaluaScore();
            // Appends ".0分" to the raw score string, so "4" shows as "4.0分".
            holder.tv_startNum.setText(evaluaScore + ".0分");
            // the img source is a drawable resource id resolved by the ImageGetter below
            String newAddr = evaluateBeanData.get(position).getSrcCity() + " " + evaluateBeanData.get(position).getSrcCounty() + "   <img src='" + R.mipmap.route_arrow_ico + "'>   " + evaluateBeanData.get(position).getDestCity() + " " + evaluateBeanData.get(position).getDestCounty();
            holder.tv_address.setText(Html.fromHtml(newAddr, new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    // Html calls this getter for the img tag built above; its src is the resource
                    // id written as decimal text, so parseInt turns it back into that id.
                    int pic = Integer.parseInt(source);
                    // The two-argument getDrawable with a null theme is available from API 21 on.
                    Drawable drawable = getResources().getDrawable(pic, null);
                    // A drawable's bounds start empty, so without this the arrow image span would
                    // draw at zero size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
            holder.tv_goodsName.setText(evaluateBeanData.get(position).getGoodsName());
            holder.tv_orderCreateTime.setText(evaluateBeanData.get(position).getOrderCreateTime());
            String evaluaContent = evaluateBeanData.get(position).getEvaluaContent();
            // Only null hides the content; an empty string keeps the view visible with no text.
            if (evaluaContent == null) {
                holder.tv_evaluaContent.setVisibility(View.GONE);
            } else {
                holder.tv_evaluaContent.setVisibility(View.VISIBLE);
                holder.tv_evaluaContent.setText(evaluaContent);
            }
            String evaluaType = evaluateBeanData.get(position).getEvaluaType();
            // The null check comes before isEmpty, so a null type string reaches the else branch
            // without an exception.
            if (!"".equals(evaluaType) && evaluaType != null && !evaluaType.isEmpty()) {
                // Comma-separated tags fill up to four labels: "a,b" shows two and hides the third
                // and fourth. Five or more parts show the first four.
                String[] str = evaluaType.split(",");
                // Every branch sets all four visibilities because the row may be recycled. Note
                // that split drops trailing empty strings, so "a,b," fills two labels while ",a"
                // fills two with the first one blank.
                if (str.length == 1) {
                    holder.tv_evaluaType1.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType2.setVisibility(View.GONE);
                    holder.tv_evaluaType3.setVisibility(View.GONE);
                    holder.tv_evaluaType4.setVisibility(View.GONE);

                    holder.tv_evaluaType1.setText(str[0]);
                } else if (str.length == 2) {
                    holder.tv_evaluaType1.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType2.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType3.setVisibility(View.GONE);
                    holder.tv_evaluaType4.setVisibility(View.GONE);

                    holder.tv_evaluaType1.setText(str[0]);
                    holder.tv_evaluaType2.setText(str[1]);
                } else if (str.length == 3) {
                    holder.tv_evaluaType1.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType2.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType3.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType4.setVisibility(View.GONE);

                    holder.tv_evaluaType1.setText(str[0]);
                    holder.tv_evaluaType2.setText(str[1]);
                    holder.tv_evaluaType3.setText(str[2]);
                } else if (str.length >= 4) {
                    holder.tv_evaluaType1.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType2.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType3.setVisibility(View.VISIBLE);
                    holder.tv_evaluaType4.setVisibility(View.VISIBLE);

                    holder.tv_evaluaType1.setText(str[0]);
                    holder.tv_evaluaType2.setText(str[1]);
                    holder.tv_evaluaType3.setText(str[2]);
                    holder.tv_evaluaType4.setText(str[3]);
                }
            } else {
                // No tag text hides all four labels.
                holder.tv_evaluaType1.setVisibility(View.GONE);
                holder.tv_evaluaType2.setVisibility(View.GONE);
                holder.tv_evaluaType3.setVisibility(View.GONE);
                holder.tv_evaluaType4.setVisibility(View.GONE);
            }
            // Matches only the exact strings "1" to "5". Any other value, such as "0" or "4.5",
            // matches no branch and leaves the stars as the recycled row had them.
            if ("1".equals(evaluaScore)) {
                holder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start2.setBackgroundResource(R.mipmap.stars_not_ico_s);
                holder.iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
                holder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
                holder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
            } else if ("2".equals(evaluaScore)) {
                holder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start3.setBackgroundResource(R.mipmap.stars_not_ico_s);
                holder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
                holder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
            } else if ("3".equals(evaluaScore)) {
                holder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start4.setBackgroundResource(R.mipmap.stars_not_ico_s);
                holder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
            } else if ("4".equals(evaluaScore)) {
                holder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start5.setBackgroundResource(R.mipmap.stars_not_ico_s);
            } else if ("5".equals(evaluaScore)) {
                holder.iv_start1.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start2.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start3.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start4.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                holder.iv_start5.setBackgroundResource(R.mipmap.stars_yes_ico_s);
            }
            return v;
        }

    }

    /**
     * Child views of one row, looked up once when the row is inflated and then reached through the
     * row's tag on every later getView call.
     */
    class ViewHolder {
        ImageView iv_item_shipperPhoto;
        TextView tv_evaluaType4;
        TextView tv_evaluaType3;
        ImageView iv_start1;
        ImageView iv_start2;
        ImageView iv_start3;
        ImageView iv_start4;
        ImageView iv_start5;
        TextView tv_goodsName;
        TextView tv_beEvaluaTedName;
        TextView tv_address;
        TextView tv_orderCreateTime;
        TextView tv_evaluaContent;
        TextView tv_evaluaType1;
        TextView tv_evaluaType2;
        TextView tv_startNum;
        Button btn_evalDelete;
        RelativeLayout layout_bottom;
    }
}
