/*
 * Shows a waybill's details, which arrive as intent extras, and lets the driver confirm or sign it
 * on the server. initView copies the extras into fields and binds the views. It uses the status
 * extra to pick the header texts, the button label and whether the button shows; the forWhat and
 * isWhere extras can also hide the button and the freight row. A button click sends the stored
 * line id to one of two endpoints, chosen by the same status, with the session id read in onCreate
 * as a header. On a success code either request opens the same popup, whose text again depends on
 * status, and closing that popup finishes the activity.
 */
package com.symetor.xuheng.logistics.activity.activity.order_activity.waybill;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 运单详情界面
 */
public class WaybillInfoActivity extends BaseActivity {

    /**
     * Session token read once in onCreate from shared preferences; both POST requests send it as
     * the sessionid header.
     */
    private String sessionid;

    private TextView tv_checkText; //查看更多文本
    private TextView tv_waybillStatus;  //是否确认运单
    private TextView tv_waybillText; //单据文本描述
    private TextView tv_waybillNo; //运单编号
    private TextView tv_shipperName; // 货主名称
    private TextView tv_shipperPhone; //货主联系电话
    private TextView tv_driverMbrName; // 司机名称
    private TextView tv_driverSubMbrPhone; //司机联系电话
    private TextView tv_srcProvince; //路线
    private TextView tv_destProvince; //路线
    private TextView tv_loadDateStart; //装货日期
    private TextView tv_goodsName; //货品名称
    private TextView tv_weight; //货品重量
    private TextView tv_vehNo; //车牌号码
    private TextView tv_boxType; //箱型
    private TextView tv_totalFreight; //应收运费


    /**
     * Arrow next to the more/less label; onClick swaps its background between the up and down
     * images in step with the label text.
     */
    private ImageView iv_checkIco;
    /**
     * Made visible only in initView's final status branch.
     */
    private ImageView iv_successStatus;
    private ImageView iv_waybill_Ico;

    /**
     * Its label and its action both follow Strstatus; it is hidden for 232, for unmatched statuses
     * and in check mode.
     */
    private Button btn_confirmWaybill; //是否确认运单

    /**
     * Clickable row that expands or collapses layout_AgMoreContent.
     */
    private LinearLayout layout_checkThis;
    private LinearLayout layout_AgMoreContent;
    /**
     * Hidden when strIsW is Dispatch, shown otherwise.
     */
    RelativeLayout layout_freight; //运费
    /**
     * Status code from the extras; it decides the header texts, which request the button sends,
     * and the popup text. The values the code tests are 22, 23, 231 and 232.
     */
    private String Strstatus; //运单类型
    private String StrshipperName; // 货主名称
    private String StrshipperPhone; // 货主联系电话
    private String StrdriverSubMbrName; //司机名称
    private String StrdriverSubMbrPhone; //司机联系电话
    private String StrsrcProvince; //起始路线
    private String StrdestProvince; //目的路线
    private String StrloadDateStart; //装货时间
    private String StrgoodsName; // 货物名称
    private String Strweight; // 货物质量
    private String StrvehNo; //车牌
    private String StrboxTypeValue; //运输箱型
    /**
     * Label derived in initView from StrvehSizeType.
     */
    private String strSizeType; //1 * 40尺
    private String StrvehSizeType; //车长尺寸
    private String Strfreight; //运费
    /**
     * Sent as ordLineId in both request bodies and shown in the waybill number row and in the
     * popup.
     */
    private String StrlineId; //运单编号
    /**
     * Only the value Dispatch matters: it hides the freight row.
     */
    private String strIsW;
    /**
     * Only the value check matters: it hides the confirm button whatever the status.
     */
    private String StrforWhat;// 区分查看更多的



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView looks up every view with
        // findViewById.
        setContentView(R.layout.waybill_info_activity);
        tvCenter.setText("货物运输协议");
        // Read before initView, so it is ready before any button click sends a request.
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        initView();
    }



    /**
     * Must run after setContentView. It copies every extra into a field first, then binds views,
     * sets the status-dependent texts and fills the rows; onClick and the popup keep reading these
     * fields later.
     */
    private void initView() {

        // The launching intent must carry an extras bundle; a key absent from it leaves its field
        // null.
        Bundle bundle = getIntent().getExtras();
        StrlineId = bundle.getString("lineId");
        strIsW = bundle.getString("isWhere"); //判断是否为派单
        Strstatus = bundle.getString("status");
        StrshipperName = bundle.getString("shipperName");
        StrshipperPhone = bundle.getString("shipperPhone");
        StrdriverSubMbrName = bundle.getString("driverSubMbrName");
        StrdriverSubMbrPhone = bundle.getString("driverSubMbrPhone");
        StrsrcProvince = bundle.getString("srcProvince");
        StrdestProvince = bundle.getString("destProvince");
        StrloadDateStart = bundle.getString("loadDateStart");
        StrgoodsName = bundle.getString("goodsName");
        Strweight = bundle.getString("weight");
        StrvehNo = bundle.getString("vehNo");
        StrboxTypeValue = bundle.getString("boxTypeValue");
        StrvehSizeType = bundle.getString("vehSizeType");
        Strfreight = bundle.getString("freight"); // 运费
        StrforWhat = bundle.getString("forWhat");

        layout_AgMoreContent = (LinearLayout)findViewById(R.id.layout_AgMoreContent);
        layout_freight = (RelativeLayout)findViewById(R.id.layout_freight);
        layout_checkThis = (LinearLayout) findViewById(R.id.layout_checkThis);
        // The activity itself is the listener for this row and for the button; onClick tells them
        // apart by view id.
        layout_checkThis.setOnClickListener(this);

        tv_checkText = (TextView) findViewById(R.id.tv_checkText);
        iv_checkIco = (ImageView) findViewById(R.id.iv_checkIco);
        tv_waybillStatus = (TextView) findViewById(R.id.tv_waybillStatus);
        tv_waybillText = (TextView) findViewById(R.id.tv_waybillText);
        tv_waybillNo = (TextView) findViewById(R.id.tv_waybillNo);
        tv_shipperName = (TextView) findViewById(R.id.tv_shipperName);
        tv_shipperPhone = (TextView) findViewById(R.id.tv_shipperPhone);
        tv_driverMbrName = (TextView) findViewById(R.id.tv_driverMbrName);
        tv_driverSubMbrPhone = (TextView) findViewById(R.id.tv_driverSubMbrPhone);
        tv_srcProvince = (TextView) findViewById(R.id.tv_srcProvince);
        tv_destProvince = (TextView) findViewById(R.id.tv_destProvince);
        tv_loadDateStart = (TextView) findViewById(R.id.tv_loadDateStart);
        tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_vehNo = (TextView) findViewById(R.id.tv_vehNo);
        tv_boxType = (TextView) findViewById(R.id.tv_boxType);
        tv_totalFreight = (TextView) findViewById(R.id.tv_totalFreight);

        iv_successStatus = (ImageView) findViewById(R.id.iv_successStatus);
        iv_waybill_Ico = (ImageView) findViewById(R.id.iv_waybill_Ico);
        btn_confirmWaybill = (Button) findViewById(R.id.btn_confirmWaybill);
        btn_confirmWaybill.setOnClickListener(this);


        // Status picks the header, prompt and button label. 22 maps the button to the confirm
        // request, and 23 or 231 to the sign request. 232 and every other value hide the button,
        // so onClick's status checks are only reached for 22, 23 or 231.
        if ("22".equals(Strstatus)){ //待确认运单
            tv_waybillStatus.setText("待确认运单");
            tv_waybillText.setText("请确认运单内容，确认后请点击确认运单");
            btn_confirmWaybill.setText("确认运单");

        }else if ("23".equals(Strstatus) || "231".equals(Strstatus)){ //待签订运单

            tv_waybillStatus.setText("待签订运单");
            tv_waybillText.setText("请确认运单内容，确认后请点击签订运单");
            btn_confirmWaybill.setText("签订运单");
        }else if ("232".equals(Strstatus)){

            tv_waybillStatus.setText("待货主签订");
            tv_waybillText.setText("当前等待货主签订中，请等候");
            btn_confirmWaybill.setVisibility(View.GONE);

        }else {
            tv_waybillStatus.setText("签订成功");
            tv_waybillText.setText("货主与您达成报价合作，开始运输吧");
            btn_confirmWaybill.setVisibility(View.GONE);
            iv_successStatus.setVisibility(View.VISIBLE);

        }



        // Runs after the status branch, so it overrides any button visibility set there.
        if ("check".equals(StrforWhat)){ //仅查看时隐藏按钮

            btn_confirmWaybill.setVisibility(View.GONE);
        }




    // 布局内容填充

        tv_waybillNo.setText("运单编号："+StrlineId); //运单编号
        tv_shipperName.setText(StrshipperName);
        tv_shipperPhone.setText(StrshipperPhone);
        tv_driverMbrName.setText(StrdriverSubMbrName);
        tv_driverSubMbrPhone.setText(StrdriverSubMbrPhone);
        tv_srcProvince.setText(StrsrcProvince);
        tv_destProvince.setText(StrdestProvince);
        tv_loadDateStart.setText(StrloadDateStart);
        tv_goodsName.setText(StrgoodsName);
        // Weight and freight get unit suffixes appended to the raw extra text.
        tv_weight.setText(Strweight+"吨");
        tv_vehNo.setText(StrvehNo);

        // Maps the size code to a label: for example 2 gives 2*20尺, and null or any unlisted code
        // gives 不限.
        if ("1".equals(StrvehSizeType)){ //1*40
           strSizeType = "1*40尺";
        }else if ("2".equals(StrvehSizeType)){//2*20
            strSizeType = "2*20尺";
        }else if ("3".equals(StrvehSizeType)){ // 1*20
            strSizeType = "1*20尺";
        }else {
            strSizeType ="不限"; //其他为不限
        }

        // Box type and size label joined by a bar; a size code of 1 yields the box type text
        // followed by | 1*40尺.
        tv_boxType.setText(StrboxTypeValue+" | "+strSizeType);
        tv_totalFreight.setText(Strfreight+"元"); // 总运费

        // Both branches set visibility explicitly, so the row's state depends only on strIsW.
        if ("Dispatch".equals(strIsW)){ //如果是派单进来的就不填充运费，直接隐藏
            layout_freight.setVisibility(View.GONE);
        }else {
            layout_freight.setVisibility(View.VISIBLE);
        }



    }


    /**
     * Handles both the confirm/sign button and the more/less row registered in initView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_confirmWaybill:  //确认运单或签订运单
                // Same status rule as initView: 22 confirms, 23 or 231 signs, and any other status
                // does nothing here.
                if ("22".equals(Strstatus)) { //确认运单
                    submitWaybillServer();
                }else if ("23".equals(Strstatus) || "231".equals(Strstatus)) { //签订
                    signWaybillServer();
                }
                break;
            case R.id.layout_checkThis:
                // The label's current text is the toggle state: 查看更多 expands and 收起更多 collapses,
                // while any other text leaves everything unchanged.
                String text = tv_checkText.getText().toString();
                if ("查看更多".equals(text)){
                    layout_AgMoreContent.setVisibility(View.VISIBLE);
                    tv_checkText.setText("收起更多");
                    iv_checkIco.setBackgroundResource(R.mipmap.selno_up);

                }else if ("收起更多".equals(text)){
                    layout_AgMoreContent.setVisibility(View.GONE);
                    tv_checkText.setText("查看更多");
                    iv_checkIco.setBackgroundResource(R.mipmap.selno_down);

                }
                break;

        }
    }


    //提交运单端口请求

    public void  submitWaybillServer(){
        // Started before the request. Every exit path below dismisses pd if it is showing:
        // success, failure, or an exception while building the body.
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = HttpUrls.ssServerIP + "order/confirmContract.do";
        // The body is a JSON object holding a single ordLineId entry set to the line id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ordLineId", StrlineId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // Encoded as UTF-8 so non-ASCII content survives; the JSON Content-Type header above
            // tells the server how to parse it.
            StringEntity sapmbody = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(sapmbody);
            Log.i("wei数据", "post" + jsonObject.toString());

            // Asynchronous: send returns at once and the callbacks below handle the result, so
            // nothing after this call may rely on the response.
            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei",
                            "*-------------------**-" + getRequestUrl());
                }


                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.i("json数据", "__" + responseInfo.result);
                    String info = responseInfo.result;
                    // Dismissed before parsing, so the dialog closes even when the body is not
                    // valid JSON.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getInt and getString throw if "code" or "message" is absent, even on
                        // success. The catch below then shows a generic error toast.
                        int code = jsonObject.getInt("code");
                        final String message = jsonObject.getString("message");
                        // Success opens the result popup; the error code shows the server message;
                        // the login code hands the message to atDialog; a negative code shows a
                        // generic toast. Any other non-negative code gives no feedback.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {  //判断服务器返回正确

                            myPriverPopupwindow();

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {

                            Utils.showCenterToast(WaybillInfoActivity.this,""+message);

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(WaybillInfoActivity.this,message);
                        } else if (code < 0) {
                            Utils.showCenterToast(WaybillInfoActivity.this,"服务器请求错误");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showCenterToast(WaybillInfoActivity.this,"服务器请求错误");
                    }
                }


                @Override
                public void onFailure(HttpException error, String msg) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Transport failures show the library's message text, since there is no server
                    // message to read.
                    Toast.makeText(WaybillInfoActivity.this,""+msg,Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }


    //签订运单端口请求

    public void  signWaybillServer(){
        // Mirrors submitWaybillServer except for the endpoint. It uses the same body, headers,
        // dialog handling and response codes, and success likewise opens myPriverPopupwindow.
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = HttpUrls.ssServerIP + "order/driverSign.do";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ordLineId", StrlineId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity sapmbody = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(sapmbody);
            Log.i("wei数据", "post" + jsonObject.toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei",
                            "*-------------------**-" + getRequestUrl());
                }


                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.i("json数据", "__" + responseInfo.result);
                    String info = responseInfo.result;
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        final String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {  //判断服务器返回正确

                            myPriverPopupwindow();

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {

                            Utils.showCenterToast(WaybillInfoActivity.this,""+message);

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(WaybillInfoActivity.this,message);
                        } else if (code < 0) {
                            Utils.showCenterToast(WaybillInfoActivity.this,"服务器请求错误");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showCenterToast(WaybillInfoActivity.this,"服务器请求错误");
                    }
                }


                @Override
                public void onFailure(HttpException error, String msg) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(WaybillInfoActivity.this,""+msg,Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }




    //提交数据之后全部的popwindow
    public void myPriverPopupwindow() {
        // Builds and shows the result popup after a successful confirm or sign request.
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View diaLogView = mLayoutInflater.inflate(R.layout.pop_waybill_,null);

        TextView tv_pop_context = (TextView)diaLogView.findViewById(R.id.tv_pop_context);
        TextView tv_lindIdText = (TextView)diaLogView.findViewById(R.id.tv_lindIdText);
        TextView tv_lindIdNo = (TextView)diaLogView.findViewById(R.id.tv_lindIdNo);
        TextView tv_toastText1 = (TextView)diaLogView.findViewById(R.id.tv_toastText1);
        TextView tv_toastText2 = (TextView)diaLogView.findViewById(R.id.tv_toastText2);


        // The text depends on the status held before the request. Status 232 or any other value
        // sets no text here, though the button that leads here shows only for 22, 23 and 231.
        if ("22".equals(Strstatus)){ //已确认运单
            tv_pop_context.setText("已确认运单协议");
            tv_toastText1.setText(" 当前等待货主和司机签订，请耐心等候");
            tv_toastText2.setVisibility(View.GONE);

        }else if ("23".equals(Strstatus)){ //已签订，等待货主签订
            tv_pop_context.setText("已签订运单协议");
            tv_toastText1.setText(" 当前等待货主签订，请耐心等候");
            tv_toastText2.setVisibility(View.GONE);

        }else if ("231".equals(Strstatus)){
            tv_pop_context.setText("已签订成功");
            tv_toastText1.setText("运输过程中如有异常，请联系平台客服");
            tv_toastText2.setText("帮忙解决，客服电话：000-00000000");

        }

        // The id row shows StrlineId whatever the status.
        tv_lindIdNo.setText(StrlineId);
        LinearLayout checkIng = (LinearLayout) diaLogView
                .findViewById(R.id.layout_checkIng);

        // The popup takes 80 percent of the display width using integer math, so a width of 1080
        // gives 864; its height comes from a shared constant.
        int width = getWindowManager().getDefaultDisplay().getWidth();

        window = new PopupWindow(diaLogView, width * 8 / 10, Constant.POP_HEIGHT_BINGUSER_TWO);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Not focusable and not dismissed by outside taps, so the checkIng row is the way this
        // popup is closed.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        backgroundAlpha(this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // Closing the popup also finishes the activity, so the screen ends once the result is
        // acknowledged.
        checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                finish();
            }
        });

        window.update();
        window.showAtLocation(diaLogView, Gravity.CENTER, 0, 0);
    }

}
