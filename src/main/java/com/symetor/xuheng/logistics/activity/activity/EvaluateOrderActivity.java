/*
 * Lets the user score an order's counterpart with one to five stars, tag buttons and free text,
 * and posts the result to the server. When it is opened with isRn set to "check", it instead loads
 * the stored evaluation for the order, shows it with every input disabled, and offers deletion.
 * onCreate reads the intent extras and the session id. initView wires the views and, in check
 * mode, starts the load. onClick keeps the star count and the selected tags in fields, which the
 * submit path joins and sends. Deletion runs from the right-hand text to a confirmation popup and
 * then to the delete request, which needs the loaded evaluateInfoBean.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.EvaluateInfoBean;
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
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one order. The star count, the tag list and the joined result are shared
 * between the click handler and the submit request. The three network methods each build their own
 * HttpUtils and react to the server's code field in the same four ways.
 */
public class EvaluateOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * layout_high holds the tags for four and five stars, and layout_lower holds the tags for one
     * to three stars. layout_evalCount wraps the numeric score label, and layout_ckEvalInfo wraps
     * the stored free text in check mode.
     */
    private LinearLayout layout_ckEvalInfo, layout_high, layout_lower, layout_evalCount;
    private TextView tv_ckEvalInfo, tv_staText, tv_evalCount, tv_topContent, tv_topInfo;
    private ImageView iv_starsOne, iv_starsTwo, iv_starsThree, iv_starsFour, iv_starsFive;
    private EditText et_evaluateText;
    /**
     * Eight tag buttons, four positive in layout_high and four negative in layout_lower, plus the
     * submit button. In check mode the four positive buttons are reused to display the stored
     * tags.
     */
    private Button btn_msgTrue, btn_serviceGood, btn_callGood, btn_priceGood,
            btn_serviceBad, btn_msgBad, btn_callBad, btn_priceBad, btn_submitEval;
    /**
     * Each flag mirrors whether its tag button is currently selected. A tap flips the flag and
     * either adds or removes that button's text in listAppr, so a flag and its list entry must
     * change together.
     */
    private boolean isMesgTrue = false, isServiceGood = false,
            isCallGood = false, isPriceGood = false,
            isServiceBad = false, isMsgBad = false,
            isCallBad = false, isPriceBad = false;;
    /**
     * The driver id and order id come from the intent extras. The session id comes from shared
     * preferences and is sent as a header on every request.
     */
    private String sessionid, strOrdId, strDriverId;
    /**
     * Starts at 5, so a submit without any star tap sends a score of 5.
     */
    private int iStartNum = 5;

    /**
     * Holds the comma-joined tags of the last submit tap.
     */
    StringBuilder result = new StringBuilder();
    private String strApprTypes = "";
    private String strIsRn = "";
    private String aAppr = "", bAppr = "", cAppr = "", dAppr = "", eAppr = "",
            fAppr = "", gAppr = "", hAppr = "";
    /**
     * Holds the text of the selected tags in the order they were tapped. That order becomes the
     * order in the comma-joined evaluaType string sent on submit.
     */
    private List<String> listAppr = new ArrayList<>();
    /**
     * Stays null until getEvaluateService gets a success code. delEvaluateService reads its data
     * id and refuses to run while it is unset.
     */
    private EvaluateInfoBean evaluateInfoBean;

    /**
     * Expects extras under the keys goodMbrId, ordId and isRn. strIsRn and sessionid must be set
     * before initView, because initView branches on strIsRn and may immediately send a request
     * that carries the session id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_activity);
        // The base class supplies tvCenter and tv_rightText. Here only their text, visibility and
        // click listener are set.
        tvCenter.setText("评价");

        Bundle bundle = getIntent().getExtras();
        strDriverId = bundle.getString("goodMbrId");
        strOrdId = bundle.getString("ordId");
        strIsRn = bundle.getString("isRn");
        Log.i("wei___", strIsRn + "----" + strOrdId + "===" + strDriverId);
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        initView();
    }

    /**
     * Looks up every view and registers this activity as the click listener for the stars, the tag
     * buttons and submit. The check branch then turns the screen into a read-only viewer.
     */
    private void initView() {
        layout_ckEvalInfo = (LinearLayout) findViewById(R.id.layout_ckEvalInfo);
        tv_ckEvalInfo = (TextView) findViewById(R.id.tv_ckEvalInfo);

        tv_staText = (TextView) findViewById(R.id.tv_staText);
        tv_evalCount = (TextView) findViewById(R.id.tv_evalCount);
        tv_topContent = (TextView) findViewById(R.id.tv_topContent);
        tv_topInfo = (TextView) findViewById(R.id.tv_topInfo);
        iv_starsOne = (ImageView) findViewById(R.id.iv_starsOne);
        iv_starsTwo = (ImageView) findViewById(R.id.iv_starsTwo);
        iv_starsThree = (ImageView) findViewById(R.id.iv_starsThree);
        iv_starsFour = (ImageView) findViewById(R.id.iv_starsFour);
        iv_starsFive = (ImageView) findViewById(R.id.iv_starsFive);
        iv_starsOne.setOnClickListener(this);
        iv_starsTwo.setOnClickListener(this);
        iv_starsThree.setOnClickListener(this);
        iv_starsFour.setOnClickListener(this);
        iv_starsFive.setOnClickListener(this);

        layout_high = (LinearLayout) findViewById(R.id.layout_high);
        layout_lower = (LinearLayout) findViewById(R.id.layout_lower);
        layout_evalCount = (LinearLayout) findViewById(R.id.layout_evalCount);
        btn_msgTrue = (Button) findViewById(R.id.btn_msgTrue);
        btn_serviceGood = (Button) findViewById(R.id.btn_serviceGood);
        btn_callGood = (Button) findViewById(R.id.btn_callGood);
        btn_priceGood = (Button) findViewById(R.id.btn_priceGood);
        btn_serviceBad = (Button) findViewById(R.id.btn_serviceBad);
        btn_msgBad = (Button) findViewById(R.id.btn_msgBad);
        btn_callBad = (Button) findViewById(R.id.btn_callBad);
        btn_priceBad = (Button) findViewById(R.id.btn_priceBad);

        btn_serviceGood.setOnClickListener(this);
        btn_callGood.setOnClickListener(this);
        btn_priceGood.setOnClickListener(this);
        btn_serviceBad.setOnClickListener(this);
        btn_msgBad.setOnClickListener(this);
        btn_callBad.setOnClickListener(this);
        btn_priceBad.setOnClickListener(this);
        btn_msgTrue.setOnClickListener(this);

        et_evaluateText = (EditText) findViewById(R.id.et_evaluateText);

        btn_submitEval = (Button) findViewById(R.id.btn_submitEval);
        btn_submitEval.setOnClickListener(this);

        // Any other isRn value, including null, leaves the screen in edit mode. "check".equals is
        // used so that a null extra does not throw.
        if ("check".equals(strIsRn)) {
            tvCenter.setText("查看评价");
            iv_starsOne.setEnabled(false);
            iv_starsTwo.setEnabled(false);
            iv_starsThree.setEnabled(false);
            iv_starsFour.setEnabled(false);
            iv_starsFive.setEnabled(false);
            btn_serviceGood.setEnabled(false);
            btn_callGood.setEnabled(false);
            btn_priceGood.setEnabled(false);
            btn_serviceBad.setEnabled(false);
            btn_msgBad.setEnabled(false);
            btn_callBad.setEnabled(false);
            btn_priceBad.setEnabled(false);
            btn_msgTrue.setEnabled(false);
            // Hiding submit and the text box, together with disabling the stars and tags, means
            // nothing in check mode can change iStartNum or listAppr.
            btn_submitEval.setVisibility(View.GONE);
            et_evaluateText.setVisibility(View.GONE);
            tv_rightText.setVisibility(View.VISIBLE);

            tv_topContent.setText("评价成功");
            tv_topInfo.setText("感谢您对货主的评价!");
            tv_rightText.setText("删除");
            getEvaluateService();
            // tv_rightText gets this listener only here, so the delete case in onClick can only be
            // reached in check mode.
            tv_rightText.setOnClickListener(this);
        }
    }
    /**
     * Passes the click to the base class first, then dispatches on the view id. Star cases rewrite
     * the whole rating display, and tag cases toggle one tag.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each star case sets iStartNum, the "N.0" label and the caption, then fills the first
            // N stars and clears the rest. For example, tapping the third star gives iStartNum 3,
            // the label "3.0", stars one to three filled, stars four and five empty, and the lower
            // tag group shown. Scores of one to three show layout_lower, and four or five show
            // layout_high. Switching groups only hides buttons: tags already chosen in the hidden
            // group stay in listAppr and are still submitted.
            case R.id.iv_starsOne:
                iStartNum = 1;
                tv_evalCount.setText("1.0");
                tv_staText.setText("不满意，各方面都很差");
                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsTwo.setBackgroundResource(R.mipmap.stars_not_ico_s);
                iv_starsThree.setBackgroundResource(R.mipmap.stars_not_ico_s);
                iv_starsFour.setBackgroundResource(R.mipmap.stars_not_ico_s);
                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                layout_high.setVisibility(View.GONE);
                layout_lower.setVisibility(View.VISIBLE);
                layout_evalCount.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_starsTwo:
                iStartNum = 2;
                tv_evalCount.setText("2.0");
                tv_staText.setText("不满意，比较差");
                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsThree.setBackgroundResource(R.mipmap.stars_not_ico_s);
                iv_starsFour.setBackgroundResource(R.mipmap.stars_not_ico_s);
                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                layout_high.setVisibility(View.GONE);
                layout_lower.setVisibility(View.VISIBLE);
                layout_evalCount.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_starsThree:
                iStartNum = 3;
                tv_evalCount.setText("3.0");
                tv_staText.setText("一般，还需改善");
                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsThree.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsFour.setBackgroundResource(R.mipmap.stars_not_ico_s);
                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                layout_high.setVisibility(View.GONE);
                layout_lower.setVisibility(View.VISIBLE);
                layout_evalCount.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_starsFour:
                iStartNum = 4;
                tv_evalCount.setText("4.0");
                tv_staText.setText("比较满意，仍可改善");
                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsThree.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsFour.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                // From four stars up, the positive tag group is shown in place of the negative
                // one.
                layout_high.setVisibility(View.VISIBLE);
                layout_lower.setVisibility(View.GONE);
                layout_evalCount.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_starsFive:
                iStartNum = 5;
                tv_evalCount.setText("5.0");
                tv_staText.setText("非常满意，无可挑剔");
                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsThree.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsFour.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                iv_starsFive.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                layout_high.setVisibility(View.VISIBLE);
                layout_lower.setVisibility(View.GONE);
                layout_evalCount.setVisibility(View.VISIBLE);
                break;
            // A selected tag goes back to the plain background and col333 text, and every matching
            // entry is removed from listAppr. An unselected tag gets the highlighted background
            // and col149 text, and its text is appended. The identity comparison matches because
            // every entry added to listAppr is one of these same string literals, which Java
            // interns.
            case R.id.btn_serviceGood:
                if (isServiceGood) {// 判断是否监听（选中，未选中）
                    btn_serviceGood.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_serviceGood.setTextColor(getResources().getColor(R.color.col333));
                    isServiceGood = false;
                    // After a removal the next element shifts into index i, so i is stepped back
                    // to recheck that index. For example, in [X, Y] with X removed, Y moves to
                    // index 0, i goes back to -1, and the loop increment brings it to 0 so Y is
                    // tested.
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "服务态度好") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_serviceGood.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_serviceGood.setTextColor(getResources().getColor(R.color.col149));// 选中
                    isServiceGood = true;
                    bAppr = "服务态度好";
                    listAppr.add("服务态度好");
                }
                break;
            // Same toggle as the service tag, for the communication-good tag.
            case R.id.btn_callGood:
                if (isCallGood) {// 判断是否监听（选中，未选中）
                    btn_callGood.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_callGood.setTextColor(getResources().getColor(R.color.col333));
                    isCallGood = false;
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "沟通及时") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_callGood.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_callGood.setTextColor(getResources().getColor(R.color.col149));// 选中
                    isCallGood = true;
                    cAppr = "沟通及时";
                    listAppr.add("沟通及时");
                }
                break;
            // Same toggle, for the fast-payment tag.
            case R.id.btn_priceGood:
                if (isPriceGood) {// 判断是否监听（选中，未选中）
                    btn_priceGood.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_priceGood.setTextColor(getResources().getColor(R.color.col333));
                    isPriceGood = false;
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "结款迅速") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_priceGood.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_priceGood.setTextColor(getResources().getColor(R.color.col149));// 选中
                    dAppr = "结款迅速";
                    isPriceGood = true;
                    listAppr.add("结款迅速");
                }
                break;

            // Same toggle, for the first tag in the negative group, which is shown for one to
            // three stars.
            case R.id.btn_serviceBad:
                if (isServiceBad) {// 判断是否监听（选中，未选中）
                    btn_serviceBad.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_serviceBad.setTextColor(getResources().getColor(R.color.col333));
                    isServiceBad = false;
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "态度恶劣") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_serviceBad.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_serviceBad.setTextColor(getResources().getColor(R.color.col149));// 选中
                    isServiceBad = true;
                    eAppr = "态度恶劣";
                    listAppr.add("态度恶劣");
                }
                break;
            // Same toggle, for the information-mismatch tag.
            case R.id.btn_msgBad:
                if (isMsgBad) {// 判断是否监听（选中，未选中）
                    btn_msgBad.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_msgBad.setTextColor(getResources().getColor(R.color.col333));
                    isMsgBad = false;
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "信息不对称") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_msgBad.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_msgBad.setTextColor(getResources().getColor(R.color.col149));// 选中
                    isMsgBad = true;
                    fAppr = "信息不对称";
                    listAppr.add("信息不对称");
                }
                break;
            // Same toggle, for the slow-communication tag.
            case R.id.btn_callBad:
                if (isCallBad) {// 判断是否监听（选中，未选中）
                    btn_callBad.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_callBad.setTextColor(getResources().getColor(R.color.col333));
                    isCallBad = false;
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "沟通不及时") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_callBad.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_callBad.setTextColor(getResources().getColor(R.color.col149));// 选中
                    isCallBad = true;
                    gAppr = "沟通不及时";
                    listAppr.add("沟通不及时");
                }
                break;
            // Same toggle, for the slow-payment tag.
            case R.id.btn_priceBad:
                if (isPriceBad) {// 判断是否监听（选中，未选中）
                    btn_priceBad.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_priceBad.setTextColor(getResources().getColor(R.color.col333));
                    isPriceBad = false;
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "结款拖拉") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_priceBad.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_priceBad.setTextColor(getResources().getColor(R.color.col149));// 选中
                    isPriceBad = true;
                    hAppr = "结款拖拉";
                    listAppr.add("结款拖拉");
                }
                break;
            // Same toggle, for the information-true tag in the positive group.
            case R.id.btn_msgTrue:
                if (isMesgTrue) {// 判断是否监听（选中，未选中）
                    btn_msgTrue.setBackgroundResource(R.mipmap.btn_konghui_s);
                    btn_msgTrue.setTextColor(getResources().getColor(R.color.col333));
                    isMesgTrue = false;
                    for (int i = 0; i < listAppr.size(); i++) {
                        if (listAppr.get(i) == "信息真实") {
                            listAppr.remove(i);
                            i--;
                        }
                    }
                } else {
                    btn_msgTrue.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                    btn_msgTrue.setTextColor(getResources().getColor(R.color.col149));// 选中
                    isMesgTrue = true;
                    aAppr = "信息真实";
                    listAppr.add("信息真实");
                }
                break;
            // At least one tag must be selected. With none, the toast shows the prompt followed by
            // the empty list's text, and no request is sent.
            case R.id.btn_submitEval://新增的评价
                if(listAppr==null||listAppr.size()<1){
                    Toast.makeText(this, "至少选择一个标签"+listAppr, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing first means a second tap after a failed or rejected submit rebuilds the
                // string instead of appending to the old one.
                result.setLength(0);
                // The flag puts a comma before every tag except the first. For example, listAppr
                // of [信息真实, 沟通及时] gives "信息真实,沟通及时", and a single tag gives just that tag with no
                // comma.
                boolean first = false;
                for (String appr : listAppr) {
                    if (first != false) {
                        result.append(",");
                    } else {
                        first = true;
                    }
                    result.append(appr);
                }
                Log.i("wei", "______" + result.toString());
                // Must come after the join, because the request reads result as its evaluaType
                // field.
                evaluateOrderForService();
                break;
            case R.id.tv_rightText:
                // Opens the confirmation popup. Deletion itself only happens if its confirm area
                // is tapped.
                String issure = "确认删除此评价？";
                popToastPopupwindow(issure);
                break;
        }
    }

    // 服务接口，评价货主
    private void evaluateOrderForService() {
        // Posts a JSON body with the driver id, the star count, the free text, the joined tags and
        // the order id, with the session id as a header. On a success code it shows a toast and
        // finishes the activity. An error code or an unknown code shows the server message in a
        // centered toast, and the login code opens the base class's dialog with that message.
        String evaluateText = et_evaluateText.getText().toString();
        HttpUtils utils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "evaluation/saveEvaluation.do";
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("beEvaluaTedId", strDriverId);
            // Sent as a JSON number. evaluaContent can be an empty string when the box was left
            // blank.
            jsonParam.put("evaluaScore", iStartNum);
            jsonParam.put("evaluaContent", evaluateText);
            jsonParam.put("evaluaType", result.toString());
            jsonParam.put("evaluaOrdId", strOrdId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The body is encoded as UTF-8, so the Chinese tag text and free text keep their
            // characters on the wire.
            params.setBodyEntity(new StringEntity(jsonParam.toString(), "UTF-8"));
            Log.i("wei", "评价post数据:" + jsonParam.toString());
            utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "评价结果：" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // The result is discarded, but getString throws when the key is absent. A
                        // reply without data therefore goes to the catch block and gets no toast.
                        jsonObject.getString("data");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Toast.makeText(EvaluateOrderActivity.this, "评价成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else if (code == (Constant.INT_SERVER_CODE_ERROR)) {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(EvaluateOrderActivity.this, message);
                        } else {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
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
                    // A transport failure is only logged. The user sees nothing and the activity
                    // stays open, so submit can be tapped again.
                    Log.d("错误信息：", s);
                }
            });
        } catch (Exception e) {

        }
    }

    //根据订单号获取评价的单个信息
    private void getEvaluateService() {
        // Fetches the evaluation for strOrdId by GET, sending the session id both as a query
        // parameter and as a header. On success it maps the whole reply into evaluateInfoBean with
        // Gson, then draws the stars, the caption, the score label, the stored tags and the free
        // text. Other codes are handled the same way as for submit.
        et_evaluateText.getText().toString();
        HttpUtils utils = new HttpUtils();
        final String url = HttpUrls.ssServerIP + "evaluation/getEvaluationByOrdId.do";
        JSONObject jsonParam = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            // These query parameters carry the values the server reads for a GET. The JSON body
            // set below is built from an empty object.
            params.addQueryStringParameter("sessionid", sessionid);
            params.addQueryStringParameter("orderId", strOrdId);

            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonParam.toString(), "UTF-8"));
            Log.i("wei", "post数据:" + jsonParam.toString());
            utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // 只记录不带查询参数的地址，避免 sessionid 写入日志
                    Log.i("wei", "-------------------" + url);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "评价返回：" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String jsonStr = responseInfo.result;
                        Gson gson = new Gson();
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        jsonObject.getString("data");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {

                            // Stored in a field as well as used here, because the later delete
                            // request needs its data id.
                            evaluateInfoBean = gson.fromJson(jsonStr, EvaluateInfoBean.class);
                            int iEvaScore;

                            layout_evalCount.setVisibility(View.VISIBLE);
                            // The score arrives as a string and is parsed to an int here.
                            iEvaScore = Integer.parseInt(evaluateInfoBean.data.getEvaluaScore());

                            // Shown whatever the score, because the stored tags are drawn on the
                            // layout_high buttons.
                            layout_high.setVisibility(View.VISIBLE);
                            layout_lower.setVisibility(View.GONE);
                            // Only the values one to five change the stars and caption. Any other
                            // value leaves the layout defaults in place, while the label still
                            // shows that number.
                            if (iEvaScore == 1) {
                                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsTwo.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                iv_starsThree.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                iv_starsFour.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                tv_staText.setText("不满意，各方面都很差");
                            } else if (iEvaScore == 2) {
                                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsThree.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                iv_starsFour.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                tv_staText.setText("不满意，比较差");
                            } else if (iEvaScore == 3) {
                                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsThree.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsFour.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                tv_staText.setText("一般，还需改善");
                            } else if (iEvaScore == 4) {
                                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsThree.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsFour.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsFive.setBackgroundResource(R.mipmap.stars_not_ico_s);
                                tv_staText.setText("比较满意，仍可改善");
                            } else if (iEvaScore == 5) {
                                iv_starsOne.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsTwo.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsThree.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsFour.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                iv_starsFive.setBackgroundResource(R.mipmap.stars_yes_ico_s);
                                tv_staText.setText("非常满意，无可挑剔");
                            }

                            // For a stored score of 4 this shows "4.0", the same format the star
                            // taps use.
                            tv_evalCount.setText(iEvaScore + ".0");
                            String strEvaType = evaluateInfoBean.data.getEvaluaType();
                            String[] evaluates;
                            // String.split drops trailing empty strings, so "a,b," gives two
                            // elements.
                            evaluates = strEvaType.split(",");

                            // All four slots get the selected style up front. The length checks
                            // below then decide which slots stay visible and what text each shows.
                            btn_msgTrue.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                            btn_msgTrue.setTextColor(getResources().getColor(R.color.col149));// 选中
                            btn_serviceGood.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                            btn_serviceGood.setTextColor(getResources().getColor(R.color.col149));// 选中
                            btn_callGood.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                            btn_callGood.setTextColor(getResources().getColor(R.color.col149));// 选中
                            btn_priceGood.setBackgroundResource(R.mipmap.btn_back_lan_ico);
                            btn_priceGood.setTextColor(getResources().getColor(R.color.col149));// 选中
                            // The four positive-tag buttons are reused as display slots for the
                            // stored tags, whatever those tags say. For example, "态度恶劣,沟通不及时" puts
                            // "态度恶劣" on btn_msgTrue and "沟通不及时" on btn_serviceGood, and hides the
                            // other two. More than four tags show the first four. An empty type
                            // string splits to one empty element, so it shows a single blank button.
                            if (evaluates.length == 1) {
                                btn_msgTrue.setVisibility(View.VISIBLE);
                                btn_serviceGood.setVisibility(View.GONE);
                                btn_callGood.setVisibility(View.GONE);
                                btn_priceGood.setVisibility(View.GONE);
                                btn_msgTrue.setText(evaluates[0]);
                            } else if (evaluates.length == 2) {
                                btn_msgTrue.setVisibility(View.VISIBLE);
                                btn_serviceGood.setVisibility(View.VISIBLE);
                                btn_callGood.setVisibility(View.GONE);
                                btn_priceGood.setVisibility(View.GONE);
                                btn_msgTrue.setText(evaluates[0]);
                                btn_serviceGood.setText(evaluates[1]);

                            } else if (evaluates.length == 3) {
                                btn_msgTrue.setVisibility(View.VISIBLE);
                                btn_serviceGood.setVisibility(View.VISIBLE);
                                btn_callGood.setVisibility(View.VISIBLE);
                                btn_priceGood.setVisibility(View.GONE);
                                btn_msgTrue.setText(evaluates[0]);
                                btn_serviceGood.setText(evaluates[1]);
                                btn_callGood.setText(evaluates[2]);
                            } else if (evaluates.length >= 4) {
                                btn_msgTrue.setVisibility(View.VISIBLE);
                                btn_serviceGood.setVisibility(View.VISIBLE);
                                btn_callGood.setVisibility(View.VISIBLE);
                                btn_priceGood.setVisibility(View.VISIBLE);
                                btn_msgTrue.setText(evaluates[0]);
                                btn_serviceGood.setText(evaluates[1]);
                                btn_callGood.setText(evaluates[2]);
                                btn_priceGood.setText(evaluates[3]);
                            }
                            // A missing or empty text hides the whole free-text row instead of
                            // showing an empty box. A null fails the equals test and is caught by
                            // the null check.
                            String strOtherInfo = evaluateInfoBean.data.getEvaluaContent();
                            if ("".equals(strOtherInfo) || strOtherInfo == null) {
                                layout_ckEvalInfo.setVisibility(View.GONE);
                            } else {
                                layout_ckEvalInfo.setVisibility(View.VISIBLE);
                                tv_ckEvalInfo.setText(strOtherInfo);
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(EvaluateOrderActivity.this, message);
                        } else {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("错误信息：", s);
                }
            });
        } catch (Exception e) {
        }
    }

    //删除评价
    public void popToastPopupwindow(String _strTitle) {
        View contentView = getLayoutInflater().inflate(
                R.layout.pop_dialog_toast, null);
        TextView pop_context = (TextView) contentView.findViewById(R.id.tv_pop_context);
        pop_context.setText(_strTitle);
        LinearLayout layout_forQX = (LinearLayout) contentView.findViewById(R.id.layout_forQX);
        LinearLayout layout_forQD = (LinearLayout) contentView.findViewById(R.id.layout_forQD);
        LinearLayout layout_checkIng = (LinearLayout) contentView.findViewById(R.id.layout_checkIng);
        LinearLayout layout_toCheck = (LinearLayout) contentView.findViewById(R.id.layout_toCheck);
        int heigh = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(contentView, width * 75 / 100, heigh * 2 / 10);
        /*
         * 使window窗口的弹出效果呈动态的
		 */
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        // The drawable set further down replaces this color, so only that later background is in
        // effect when the popup shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true); // 获取焦点
        // Focusable, with outside touches enabled and a background drawable set, so a tap outside
        // the popup also dismisses it.
        window.setOutsideTouchable(true);
        // 设置popupWindow外部区域变暗
        backgroundAlpha(this, (float) 0.4); // 0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                window.dismiss();
            }
        });
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                window.dismiss();
                // Dismissing first restores the window alpha before the request starts. The popup
                // is not needed for the reply.
                delEvaluateService();
            }
        });
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on every dismissal, whether from a button or an outside tap, and sets the window alpha
     * back to fully opaque.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(EvaluateOrderActivity.this, (float) 1);
        }
    }

    //根据ID删除评价
    private void delEvaluateService() {
        if (evaluateInfoBean == null || evaluateInfoBean.data == null) {
            Utils.showCenterToast(getApplicationContext(), "评价信息未加载，请稍后再试");
            return;
        }
        HttpUtils utils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "evaluation/delEvaluation.do";
        JSONObject jsonParam = new JSONObject();
        try {
            // Deletion needs evaluateInfoBean, which is only set after getEvaluateService
            // succeeds. Before that, the check at the top of this method shows a message and no
            // request is sent.
            jsonParam.put("evaluaId", evaluateInfoBean.data.getId());
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonParam.toString(), "UTF-8"));
            Log.i("wei", "post数据:" + jsonParam.toString());
            utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "返回：" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String jsonStr = responseInfo.result;
                        Gson gson = new Gson();
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        jsonObject.getString("data");
                        // Finishing closes the viewer, because the evaluation it shows no longer
                        // exists on the server.
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Utils.showCenterToast(EvaluateOrderActivity.this, "删除成功");
                            finish();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(EvaluateOrderActivity.this, message);
                        } else {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failure is only logged, and the screen stays open with the evaluation
                    // still shown.
                    Log.i("错误信息：", s);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sets the alpha of the given activity's own window: 0.4 while the popup is open and 1 after
     * it closes. FLAG_DIM_BEHIND is added on each call and is never cleared, so it stays set after
     * the alpha goes back to 1.
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
