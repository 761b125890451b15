/*
 * Drives a payment screen: the Intent's "upClass" value picks one of five flows (isPublish,
 * isOffer, isRobbing, isOrder, isOrder_meet), and that choice decides whether a pre-settlement
 * request fills strTotalAmount and which pay endpoint runs at the end. On start, two requests run
 * side by side. One loads the payment types, splitting bank cards onto up to four fixed rows and
 * the rest into a ListView adapter. The other loads the 991 account shown for copying. The card
 * rows and the adapter rows share one selection state: cardIdList holds at most one pay-type id,
 * with currentNum and the cbCheck flags mirroring which row is ticked. Tapping pay runs a fixed
 * chain: checkPayPassServer, then a set-password prompt or the password popup, then
 * checkOldPayPassForServie, whose returned ticket goes to payForService or payMeetOrderForService.
 * Every popup is stored in the single window field, so the most recently built one is what the
 * click handlers dismiss.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.car_activity.ScanningBankIDActivity;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.SetPayPassWordActivity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.Publish_Pay_SuccessActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.MeetPayBean;
import com.symetor.xuheng.logistics.activity.bean.PayTypeListBean;
import com.symetor.xuheng.logistics.activity.bean.PreSettleBean;
import com.symetor.xuheng.logistics.activity.bean.PublicNotListBean;
import com.symetor.xuheng.logistics.activity.bean.PublishCar_Bean;
import com.symetor.xuheng.logistics.activity.bean.SourceOff_robbBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.PsdEditText;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付选择界面
 */
public class Pay_Activity extends BaseActivity implements View.OnClickListener {
    private HttpCookie cookieStores;
    private CookieStore cookieStore;

    private PublishCar_Bean publishCarBean;
    private PopupWindow window; //弹出框
    private String sessionid;
    private String sessionIds;
    /**
     * Flow key copied from the Intent extras in initView; every branch decision in this class
     * compares it with literal strings, so an unknown or missing value matches none of them.
     */
    private String upClass = "";
    private String strSafeAmount;   //保障金额
    private String orderId; //订单id
    /**
     * Publish head id, set only for isPublish; sent as publishInfoHeadId by preSettleForService
     * and payForService, and as headId by UpdateCarForService.
     */
    private String strId;
    /**
     * Total order id, taken from "totalOrderId" for isRobbing and isOrder and from "headId" for
     * isOrder_meet; it is both the order key in the pay requests and the ordId handed to the
     * success screen.
     */
    private String totalId; //总订单id
    private MeetPayBean mpBean;
    /**
     * Amount due, written only when preSettleForService succeeds; it is sent as safeAmount in both
     * pay requests and compared with the balance row in the adapter, so it stays null in flows
     * that never pre-settle (isOffer, isOrder) or until that response arrives.
     */
    private String strTotalAmount;
    /**
     * Ticket returned by a successful password validation and passed straight to the pay request
     * as "ticket".
     */
    private String strPayPassValNo;
    /**
     * Amount string read from the isRobbing extras; only payOrderForService reads it back, as the
     * success screen's payAmount.
     */
    private String strPayAmount;
    private String prePayAmount;
    /**
     * Starts as an empty list so that the loops in preSettleForService and payMeetOrderForService
     * send an empty ordDetailIds array in flows that never fill it; only isRobbing replaces it
     * from the extras.
     */
    private ArrayList<String> ordDetailIds_list = new ArrayList<>();

    private LinearLayout layout_payBackg;

    private ImageView iv_cardNo991Info;
    private Button btn_copyCardNo;
    private Button btn_toPay;
    private TextView tv_CardNo991;
    private TextView tv_prePayAmount;
    /**
     * Non-card payment types left after filtering in payTypeListForService; assigned only when
     * that request succeeds, and read by the adapter and by every card-row click handler.
     */
    private List<PayTypeListBean.data> payTypeData;
    private PayTypeListAdapter payTypeListAdapter;
    private List<PayTypeListBean.data> payTypeData_new = new ArrayList<>();
    /**
     * Bank cards collected from every pay type that carries bankDtos; addAll appends without
     * clearing, and its size (1 to 4) chooses how many card rows are shown.
     */
    private List<PayTypeListBean.data.bankDtos> payTypeDtoData = new ArrayList<>();
    private ListView lv_payTypeList;

    private RelativeLayout layout_Card991;  //991账户信息
    private RelativeLayout layout_CardItem1;  //银行信息父布局1
    private RelativeLayout layout_CardItem2;  //银行信息父布局2
    private RelativeLayout layout_CardItem3;  //银行信息父布局3
    private RelativeLayout layout_CardItem4;  //银行信息父布局4
    private RelativeLayout layout_addHXCard;  //添加华夏银行卡
    private TextView tv_BankName1;  //银行信息1
    private TextView tv_BankName2;  //银行信息2
    private TextView tv_BankName3;  //银行信息3
    private TextView tv_BankName4;  //银行信息4
    private CheckBox cb_CardCheck1; //选择状态1
    private CheckBox cb_CardCheck2; //选择状态2
    private CheckBox cb_CardCheck3; //选择状态3
    private CheckBox cb_CardCheck4; //选择状态4
    private ImageView iv_CardLogo1;
    private ImageView iv_CardLogo2;
    private ImageView iv_CardLogo3;
    private ImageView iv_CardLogo4;


    /**
     * Position of the ticked adapter row, or -1 when no adapter row is ticked; the card-row
     * handlers reset it to -1 so the next adapter tap counts as a fresh selection.
     */
    private int currentNum = -1;
    /**
     * Time of the last accepted pay tap, in milliseconds; it starts at 0, so the first tap always
     * passes the 5000 ms throttle.
     */
    private long lastClickTime;
    /**
     * Chosen pay-type id. Every selection path clears it before adding, so it holds zero or one
     * entry, and the pay requests read index 0 only after the pay button has checked that it is
     * not empty.
     */
    private List<String> cardIdList = new ArrayList<>();
    private PreSettleBean preSettleBean;
    private String strCardNo991;
    private String strCardNo991Name;

    /**
     * Number of cars from the extras; for isOffer the shown amount is carsCount * 200, e.g. 3 cars
     * gives "¥ 600".
     */
    private int carsCount;
    /**
     * These four flags mirror the card-row checkboxes. The boxes themselves are set non-clickable
     * (or disabled), so each flag records whether the next tap on its row should select or
     * deselect.
     */
    private boolean cbCheck1 = false;
    private boolean cbCheck2 = false;
    private boolean cbCheck3 = false;
    private boolean cbCheck4 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // sessionid is read before initView because initView may already call preSettleForService,
        // which sends it as a header; initView also runs before the two requests, because their
        // callbacks write into the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_price_activity);
        sessionid = SharedPreferanceUtils.getString(Pay_Activity.this, Constant.SSION_ID);
        initView();
        tvCenter.setText("支付");
        payTypeListForService();  //支付方式列表接口
        get991AccountServer();
    }

    private void initView() {


        lv_payTypeList = (ListView) this.findViewById(R.id.lv_payTypeList);

        tv_BankName1 = (TextView) this.findViewById(R.id.tv_BankName1);
        cb_CardCheck1 = (CheckBox) this.findViewById(R.id.cb_CardCheck1);
        iv_CardLogo1 = (ImageView) this.findViewById(R.id.iv_CardLogo1);
        // Only the row layout reacts to taps; the box just shows the state that the onClick
        // handler sets.
        cb_CardCheck1.setClickable(false);

        iv_cardNo991Info = (ImageView) this.findViewById(R.id.iv_cardNo991Info);
        iv_cardNo991Info.setOnClickListener(this);
        btn_copyCardNo = (Button) this.findViewById(R.id.btn_copyCardNo);
        btn_copyCardNo.setOnClickListener(this);

        layout_payBackg = (LinearLayout) this.findViewById(R.id.layout_payBackg);
        layout_Card991 = (RelativeLayout) this.findViewById(R.id.layout_Card991);
        layout_addHXCard = (RelativeLayout) this.findViewById(R.id.layout_addHXCard);
        layout_addHXCard.setOnClickListener(this);
        tv_CardNo991 = (TextView) this.findViewById(R.id.tv_CardNo991);
        tv_prePayAmount = (TextView) this.findViewById(R.id.tv_prePayAmount);
        btn_toPay = (Button) this.findViewById(R.id.btn_toPay);
        btn_toPay.setOnClickListener(this);

        layout_CardItem1 = (RelativeLayout) this.findViewById(R.id.layout_CardItem1);
        layout_CardItem1.setOnClickListener(this);
        layout_CardItem2 = (RelativeLayout) this.findViewById(R.id.layout_CardItem2);
        layout_CardItem2.setOnClickListener(this);
        layout_CardItem3 = (RelativeLayout) this.findViewById(R.id.layout_CardItem3);
        layout_CardItem3.setOnClickListener(this);
        layout_CardItem4 = (RelativeLayout) this.findViewById(R.id.layout_CardItem4);
        layout_CardItem4.setOnClickListener(this);
        iv_CardLogo2 = (ImageView) this.findViewById(R.id.iv_CardLogo2);
        iv_CardLogo3 = (ImageView) this.findViewById(R.id.iv_CardLogo3);
        iv_CardLogo4 = (ImageView) this.findViewById(R.id.iv_CardLogo4);
        tv_BankName2 = (TextView) this.findViewById(R.id.tv_BankName2);
        tv_BankName3 = (TextView) this.findViewById(R.id.tv_BankName3);
        tv_BankName4 = (TextView) this.findViewById(R.id.tv_BankName4);
        cb_CardCheck2 = (CheckBox) this.findViewById(R.id.cb_CardCheck2);
        cb_CardCheck3 = (CheckBox) this.findViewById(R.id.cb_CardCheck3);
        cb_CardCheck4 = (CheckBox) this.findViewById(R.id.cb_CardCheck4);

        // The extras must be present, since every flow reads its inputs from them; "upClass"
        // decides which keys are read and whether pre-settlement runs now.
        Bundle bundle = this.getIntent().getExtras();
        upClass = bundle.getString("upClass");
        //发布空车
        if ("isPublish".equals(upClass)) {
            strId = bundle.getString("data");
            strSafeAmount = bundle.getString("safeAmount");
            Log.i("wei", "发布空车headId:" + strId);
            preSettleForService();  //预结算
        }
        // Offer flow: no pre-settlement, so the label is computed locally (2 cars gives "¥ 400")
        // and strTotalAmount stays null for the later pay request.
        if ("isOffer".equals(upClass)) {
            carsCount = bundle.getInt("carsCount");
            tv_prePayAmount.setText("¥ " + carsCount * 200);
        }
        //抢单
        if ("isRobbing".equals(upClass)) {
            totalId = bundle.getString("totalOrderId");
            carsCount = bundle.getInt("carsCount");
            strPayAmount = bundle.getString("PayAmount");
            ordDetailIds_list = bundle.getStringArrayList("ordDetailIds");
            preSettleForService();  //预结算
        }
        //订单支付
        if ("isOrder".equals(upClass)) {
            totalId = bundle.getString("totalOrderId");
        }
        //汇票货单支付
        if ("isOrder_meet".equals(upClass)) {
            totalId = bundle.getString("headId");
            String orderIdStr = bundle.getString("orderId");
            totalId.equals(orderIdStr);
            preSettleForService();  //预结算
        }

        // The toolbar back arrow opens the same give-up confirmation as the hardware back key
        // instead of closing the screen directly.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDelPopupwindow("放弃支付保障金");
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //复制
            case R.id.btn_copyCardNo:
                // Copies strCardNo991, which only holds an account number once get991AccountServer
                // has succeeded.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("simple text", strCardNo991);
                cm.setPrimaryClip(clipData);
                Utils.showCenterToast(this, "账号复制成功");
                break;
            //选择支付类型
            case R.id.layout_CardItem1:
                // First card row: clears every adapter tick, then toggles this row. On selecting,
                // the fixed id "5" becomes the only entry in cardIdList; on deselecting, the list
                // stays empty, so pay is refused. The other three rows are unticked and currentNum
                // drops to -1. Rows disabled for a non-matching bank do not receive this click.
                // Example: tap row 1 twice, and cardIdList goes ["5"] then [].
                for (PayTypeListBean.data data : payTypeData) {
                    data.setChecked(false);
                }
                payTypeListAdapter.notifyDataSetChanged();
                cardIdList.clear();
                if (cbCheck1) {
                    cb_CardCheck1.setChecked(false);
                    cbCheck1 = false;
                } else {
                    cardIdList.add("5");
                    cb_CardCheck1.setChecked(true);
                    cbCheck1 = true;
                }
                cb_CardCheck2.setChecked(false);
                cb_CardCheck3.setChecked(false);
                cb_CardCheck4.setChecked(false);

                cbCheck2 = false;
                cbCheck3 = false;
                cbCheck4 = false;

                currentNum = -1;
                break;
            case R.id.layout_CardItem2:
                // Same toggle as the first card row, applied to row 2; the selected id is again
                // the fixed "5", and rows 1, 3 and 4 are reset.
                for (PayTypeListBean.data data : payTypeData) {
                    data.setChecked(false);
                }
                payTypeListAdapter.notifyDataSetChanged();
                cardIdList.clear();
                if (cbCheck2) {
                    cb_CardCheck2.setChecked(false);
                    cbCheck2 = false;
                } else {
                    cardIdList.add("5");
                    cb_CardCheck2.setChecked(true);
                    cbCheck2 = true;
                }
                cb_CardCheck1.setChecked(false);
                cb_CardCheck3.setChecked(false);
                cb_CardCheck4.setChecked(false);

                cbCheck1 = false;
                cbCheck3 = false;
                cbCheck4 = false;

                currentNum = -1;
                break;
            case R.id.layout_CardItem3:
                // Same toggle for row 3, resetting rows 1, 2 and 4 and clearing any adapter
                // selection first.
                for (PayTypeListBean.data data : payTypeData) {
                    data.setChecked(false);
                }
                payTypeListAdapter.notifyDataSetChanged();
                cardIdList.clear();
                if (cbCheck3) {
                    cb_CardCheck3.setChecked(false);
                    cbCheck3 = false;
                } else {
                    cardIdList.add("5");
                    cb_CardCheck3.setChecked(true);
                    cbCheck3 = true;
                }
                cb_CardCheck2.setChecked(false);
                cb_CardCheck1.setChecked(false);
                cb_CardCheck4.setChecked(false);

                cbCheck2 = false;
                cbCheck1 = false;
                cbCheck4 = false;

                currentNum = -1;
                break;
            case R.id.layout_CardItem4:


                // Same toggle for row 4, resetting rows 1 to 3 and clearing any adapter selection
                // first.
                for (PayTypeListBean.data data : payTypeData) {
                    data.setChecked(false);
                }
                payTypeListAdapter.notifyDataSetChanged();
                cardIdList.clear();
                if (cbCheck4) {
                    cb_CardCheck4.setChecked(false);
                    cbCheck4 = false;
                } else {
                    cardIdList.add("5");
                    cb_CardCheck4.setChecked(true);
                    cbCheck4 = true;
                }
                cb_CardCheck2.setChecked(false);
                cb_CardCheck3.setChecked(false);
                cb_CardCheck1.setChecked(false);

                cbCheck2 = false;
                cbCheck3 = false;
                cbCheck1 = false;

                currentNum = -1;
                break;
            //支付
            case R.id.btn_toPay:
                // Pay needs a selection and accepts at most one tap per 5000 ms. With taps at t=0,
                // t=3000 and t=6000, the second is refused and the third proceeds. The label text,
                // including its "¥ " prefix, is what the password popup displays.
                if (cardIdList.size() < 1) {
                    Utils.showCenterToast(this, "请选择支付类型");
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastClickTime > 5000) {
                        lastClickTime = currentTimeMillis;
                        checkPayPassServer(tv_prePayAmount.getText().toString());
                    } else {
                        Utils.showCenterToast(this, "操作过于频繁，请稍候重试");

                    }
                }
                break;
            case R.id.iv_cardNo991Info:
                // An empty flag selects the plain information layout (close button, no balance
                // line) rather than the one used after a failed payment.
                accountInfoPopupwindow(strCardNo991, "");
                break;
            case R.id.layout_addHXCard:
                // 跳转到扫描银行ID界面
                Intent intent = new Intent(Pay_Activity.this, ScanningBankIDActivity.class);
                // The scan screen is opened with CardType "0"; this screen does not wait for a
                // result, and the card rows are only rebuilt when payTypeListForService runs
                // again.
                Bundle bundle = new Bundle();
                bundle.putString("CardType", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on press-down and shows the give-up dialog; other keys keep the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            popDelPopupwindow("放弃支付保障金");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 支付方式列表接口
     */
    private void payTypeListForService() {
        // Shows the progress dialog that the delayed runnable at the end of this method hides.
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        // The current time is appended as a "timstrap" query value, so each request URL differs.
        String timstrap = String.valueOf(System.currentTimeMillis());
        String serverUrl = "?timstrap=" + timstrap;

        String url = HttpUrls.payServerIP + "account/selectByPrimaryFall" + serverUrl;
        JSONObject object = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            // Sent as GET with the session header and an empty JSON body; the result drives both
            // the card rows and the adapter list.
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "--------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("支付类型列表：", responseInfo.result);
                    String strJson = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        String data = object.getString("data");
                        // The body is parsed twice, with JSONObject for code and message and with
                        // Gson for the typed list; only the success branch makes the payment area
                        // visible.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            layout_payBackg.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            PayTypeListBean payTypeListBean = gson.fromJson(strJson, PayTypeListBean.class);
                            payTypeData = payTypeListBean.data;
                            // Filters in place. Each removal steps i back by one so that the
                            // element shifted into slot i is not skipped: [offline, X] removes
                            // slot 0, i becomes -1 and then 0, and X is checked next. Offline
                            // payment is always dropped; for isPublish, the "免支付" entry with
                            // payorder "1" is dropped too; any entry carrying bankDtos moves its
                            // cards into payTypeDtoData and leaves the list.
                            for (int i = 0; i < payTypeData.size(); i++) {
                                //去除线下支付
                                if ("线下支付".equals(payTypeData.get(i).getPayname())) {
                                    payTypeData.remove(i);
                                    i--;
                                    continue;
                                }
                                //过滤掉免支付
                                if ("isPublish".equals(upClass)) {
                                    if ("免支付".equals(payTypeData.get(i).getPayname()) && "1".equals(payTypeData.get(i).getPayorder())) {
                                        payTypeData.remove(i);
                                        i--;
                                        continue;
                                    }
                                }
                                if (payTypeData.get(i).bankDtos != null) {
                                    payTypeDtoData.addAll(payTypeData.get(i).bankDtos);
                                    payTypeData.remove(i);
                                    i--;
                                }
                            }
                            //- - - - - - - - - - - - 以下代码是银行卡的支付方式- - - - - - - - - - - - -
                            //只有1张银行卡
                            if (payTypeDtoData != null && payTypeDtoData.size() == 1) {
                                layout_CardItem1.setVisibility(View.VISIBLE);
                                String cardNo1 = payTypeDtoData.get(0).getCardNo();
                                if (!cardNo1.isEmpty() && cardNo1.length() > 4) {
                                    String cardNo1Last = cardNo1.substring(cardNo1.length() - 4, cardNo1.length());
                                    tv_BankName1.setText(payTypeDtoData.get(0).getBankName() + payTypeDtoData.get(0).getCardTypeName() + "(" + cardNo1Last + ")");
                                }

                                if (!"华夏银行".equals(payTypeDtoData.get(0).getBankName())) {
                                    layout_CardItem1.setEnabled(false);
                                    tv_BankName1.setTextColor(getResources().getColor(R.color.colb5b));
                                }

                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(0).getCardImages(), iv_CardLogo1, HttpUrls.options);

                            }
                            //只有2张
                            else if (payTypeDtoData != null && payTypeDtoData.size() == 2) {
                                layout_CardItem1.setVisibility(View.VISIBLE);
                                layout_CardItem2.setVisibility(View.VISIBLE);
                                String cardNo1 = payTypeDtoData.get(0).getCardNo();
                                String cardNo2 = payTypeDtoData.get(1).getCardNo();

                                if (!cardNo1.isEmpty() && cardNo1.length() > 4) {
                                    String cardNo1Last = cardNo1.substring(cardNo1.length() - 4, cardNo1.length());
                                    tv_BankName1.setText(payTypeDtoData.get(0).getBankName() + payTypeDtoData.get(0).getCardTypeName() + "(" + cardNo1Last + ")");
                                }
                                if (!cardNo2.isEmpty() && cardNo2.length() > 4) {
                                    String cardNo2Last = cardNo2.substring(cardNo2.length() - 4, cardNo2.length());
                                    tv_BankName2.setText(payTypeDtoData.get(1).getBankName() + payTypeDtoData.get(1).getCardTypeName() + "(" + cardNo2Last + ")");
                                }

                                if (!"华夏银行".equals(payTypeDtoData.get(0).getBankName())) {
                                    layout_CardItem1.setEnabled(false);
                                    cb_CardCheck1.setEnabled(false);
                                    tv_BankName1.setTextColor(getResources().getColor(R.color.colb5b));
                                }
                                if (!"华夏银行".equals(payTypeDtoData.get(1).getBankName())) {
                                    layout_CardItem2.setEnabled(false);
                                    cb_CardCheck2.setEnabled(false);
                                    tv_BankName2.setTextColor(getResources().getColor(R.color.colb5b));
                                }

                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(0).getCardImages(), iv_CardLogo1, HttpUrls.options);
                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(1).getCardImages(), iv_CardLogo2, HttpUrls.options);
                            }
                            //只有3张
                            else if (payTypeDtoData != null && payTypeDtoData.size() == 3) {
                                layout_CardItem1.setVisibility(View.VISIBLE);
                                layout_CardItem2.setVisibility(View.VISIBLE);
                                layout_CardItem3.setVisibility(View.VISIBLE);
                                String cardNo1 = payTypeDtoData.get(0).getCardNo();
                                String cardNo2 = payTypeDtoData.get(1).getCardNo();
                                String cardNo3 = payTypeDtoData.get(2).getCardNo();

                                if (!cardNo1.isEmpty() && cardNo1.length() > 4) {
                                    String cardNo1Last = cardNo1.substring(cardNo1.length() - 4, cardNo1.length());
                                    tv_BankName1.setText(payTypeDtoData.get(0).getBankName() + payTypeDtoData.get(0).getCardTypeName() + "(" + cardNo1Last + ")");
                                }
                                if (!cardNo2.isEmpty() && cardNo2.length() > 4) {
                                    String cardNo2Last = cardNo2.substring(cardNo2.length() - 4, cardNo2.length());
                                    tv_BankName2.setText(payTypeDtoData.get(1).getBankName() + payTypeDtoData.get(1).getCardTypeName() + "(" + cardNo2Last + ")");
                                }
                                if (!cardNo3.isEmpty() && cardNo3.length() > 4) {
                                    String cardNo3Last = cardNo3.substring(cardNo3.length() - 4, cardNo3.length());
                                    tv_BankName3.setText(payTypeDtoData.get(2).getBankName() + payTypeDtoData.get(2).getCardTypeName() + "(" + cardNo3Last + ")");
                                }

                                if (!"华夏银行".equals(payTypeDtoData.get(0).getBankName())) {
                                    layout_CardItem1.setEnabled(false);
                                    cb_CardCheck1.setEnabled(false);
                                    tv_BankName1.setTextColor(getResources().getColor(R.color.colb5b));
                                }
                                if (!"华夏银行".equals(payTypeDtoData.get(1).getBankName())) {
                                    layout_CardItem2.setEnabled(false);
                                    cb_CardCheck2.setEnabled(false);
                                    tv_BankName2.setTextColor(getResources().getColor(R.color.colb5b));
                                }
                                if (!"华夏银行".equals(payTypeDtoData.get(2).getBankName())) {
                                    layout_CardItem3.setEnabled(false);
                                    cb_CardCheck3.setEnabled(false);
                                    tv_BankName3.setTextColor(getResources().getColor(R.color.colb5b));
                                }

                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(0).getCardImages(), iv_CardLogo1, HttpUrls.options);
                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(1).getCardImages(), iv_CardLogo2, HttpUrls.options);
                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(2).getCardImages(), iv_CardLogo3, HttpUrls.options);
                            }
                            //有4张
                            else if (payTypeDtoData != null && payTypeDtoData.size() == 4) {
                                layout_CardItem1.setVisibility(View.VISIBLE);
                                layout_CardItem2.setVisibility(View.VISIBLE);
                                layout_CardItem3.setVisibility(View.VISIBLE);
                                layout_CardItem4.setVisibility(View.VISIBLE);
                                String cardNo1 = payTypeDtoData.get(0).getCardNo();
                                String cardNo2 = payTypeDtoData.get(1).getCardNo();
                                String cardNo3 = payTypeDtoData.get(2).getCardNo();
                                String cardNo4 = payTypeDtoData.get(3).getCardNo();

                                if (!cardNo1.isEmpty() && cardNo1.length() > 4) {
                                    String cardNo1Last = cardNo1.substring(cardNo1.length() - 4, cardNo1.length());
                                    tv_BankName1.setText(payTypeDtoData.get(0).getBankName() + payTypeDtoData.get(0).getCardTypeName() + "(" + cardNo1Last + ")");
                                }
                                if (!cardNo2.isEmpty() && cardNo2.length() > 4) {
                                    String cardNo2Last = cardNo2.substring(cardNo2.length() - 4, cardNo2.length());
                                    tv_BankName2.setText(payTypeDtoData.get(1).getBankName() + payTypeDtoData.get(1).getCardTypeName() + "(" + cardNo2Last + ")");
                                }
                                if (!cardNo3.isEmpty() && cardNo3.length() > 4) {
                                    String cardNo3Last = cardNo3.substring(cardNo3.length() - 4, cardNo3.length());
                                    tv_BankName3.setText(payTypeDtoData.get(2).getBankName() + payTypeDtoData.get(2).getCardTypeName() + "(" + cardNo3Last + ")");
                                }
                                if (!cardNo4.isEmpty() && cardNo4.length() > 4) {
                                    String cardNo4Last = cardNo4.substring(cardNo4.length() - 4, cardNo4.length());
                                    tv_BankName4.setText(payTypeDtoData.get(3).getBankName() + payTypeDtoData.get(3).getCardTypeName() + "(" + cardNo4Last + ")");
                                }

                                if (!"华夏银行".equals(payTypeDtoData.get(0).getBankName())) {
                                    layout_CardItem1.setEnabled(false);
                                    cb_CardCheck1.setEnabled(false);
                                    tv_BankName1.setTextColor(getResources().getColor(R.color.colb5b));
                                }
                                if (!"华夏银行".equals(payTypeDtoData.get(1).getBankName())) {
                                    layout_CardItem2.setEnabled(false);
                                    cb_CardCheck2.setEnabled(false);
                                    tv_BankName2.setTextColor(getResources().getColor(R.color.colb5b));
                                }
                                if (!"华夏银行".equals(payTypeDtoData.get(2).getBankName())) {
                                    layout_CardItem3.setEnabled(false);
                                    cb_CardCheck3.setEnabled(false);
                                    tv_BankName3.setTextColor(getResources().getColor(R.color.colb5b));
                                }
                                if (!"华夏银行".equals(payTypeDtoData.get(3).getBankName())) {
                                    layout_CardItem4.setEnabled(false);
                                    cb_CardCheck4.setEnabled(false);
                                    tv_BankName4.setTextColor(getResources().getColor(R.color.colb5b));
                                }

                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(0).getCardImages(), iv_CardLogo1, HttpUrls.options);
                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(1).getCardImages(), iv_CardLogo2, HttpUrls.options);
                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(2).getCardImages(), iv_CardLogo3, HttpUrls.options);
                                EtrapalApplication.imageLoader.displayImage(payTypeDtoData.get(3).getCardImages(), iv_CardLogo4, HttpUrls.options);
                            }
                            //没有银行卡绑定 一张也没有
                            else {
                                layout_CardItem1.setVisibility(View.GONE);
                                layout_addHXCard.setVisibility(View.VISIBLE);
                            }
                            //是否有华夏银行绑定卡
                            for (int i = 0; i < payTypeDtoData.size(); i++) {
                                if (payTypeDtoData.get(i).getBankName().contains("华夏银行")) {
                                    layout_addHXCard.setVisibility(View.GONE);
                                    break;
                                }
                                layout_addHXCard.setVisibility(View.VISIBLE);
                            }
                            //- - - - - - - - - - - - 以上代码是银行卡的支付方式- - - - - - - - - - - - -

                            Log.i("wei", "" + payTypeData.toString());
                            // The adapter is built only after filtering, so it shows the remaining
                            // non-card types, and the ListView is sized to its rows because it
                            // sits inside a larger layout.
                            payTypeListAdapter = new PayTypeListAdapter();
                            lv_payTypeList.setAdapter(payTypeListAdapter);
                            BaseActivity.setListViewHeightBasedOnChildren(lv_payTypeList);

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(Pay_Activity.this, "服务器请求错误");
                        } else if (code == 809) {
                            Toast.makeText(Pay_Activity.this, message + "", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Pay_Activity.this, UserLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SharedPreferanceUtils.clearData(Pay_Activity.this);
                        } else if (code < 0) {
                            atDialog.myDiaLog(Pay_Activity.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("wei", "错误信息：" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress dialog is closed after 3000 ms whatever the request outcome, since no
        // callback here dismisses it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * 检查是否设置了支付密码
     *
     * @param strMoney
     */
    private void checkPayPassServer(String strMoney) {
        // Asks whether a payment password exists. isPayPass is parsed as an int and compared with
        // two constants: "not set" opens the set-password prompt, "set" opens the password entry
        // with strMoney, and a non-numeric value ends in the catch toast.
        String timstrap = String.valueOf(System.currentTimeMillis());
        String serverUrl = "?timstrap=" + timstrap;
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "user/queryPayPass.do" + serverUrl;
        JSONObject object = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("是否设置了支付密码", responseInfo.result);
                    String strJson = responseInfo.result;
                    try {
                        JSONObject object1 = new JSONObject(responseInfo.result);
                        int code = object1.getInt("code");
                        String message = object1.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            publishCarBean = gson.fromJson(strJson, PublishCar_Bean.class);
                            String isPayPass = publishCarBean.data.getIsPayPass();

                            if (Integer.parseInt(isPayPass) == Constant.INT_PAY_PAYPASS_NOT) {
                                diaLogPopupwindow("请设置支付密码");
                            } else if (Integer.parseInt(isPayPass) == Constant.INT_PAY_PAYPASS_YES) {
                                popPayPopupwindow(strMoney);
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showToast(Pay_Activity.this, message + "");
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showToast(Pay_Activity.this, "服务器请求异常");
                        }
                    } catch (Exception e) {
                        Utils.showToast(Pay_Activity.this, "服务器请求异常");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Utils.showToast(Pay_Activity.this, "服务器请求错误");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 首次设置支付密码提示框
     *
     * @param msg
     */
    public void diaLogPopupwindow(String msg) {
        // Builds the first-time password prompt; the confirm text is overwritten to "设置", and the
        // popup cannot be closed by touching outside it.
        View diaLogView = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        ImageView iv_pop_close = (ImageView) diaLogView.findViewById(R.id.iv_pop_close);  //关闭dialog
        TextView tv_pop_context = (TextView) diaLogView.findViewById(R.id.tv_pop_context);  //弹框内容
        TextView tv_sureText = (TextView) diaLogView.findViewById(R.id.tv_sureText);  //确定字体
        LinearLayout layout_forQX = (LinearLayout) diaLogView.findViewById(R.id.layout_forQX);  //取消按钮
        LinearLayout layout_forRZ = (LinearLayout) diaLogView.findViewById(R.id.layout_forRZ);  //确定按钮
        LinearLayout layout_checkIng = (LinearLayout) diaLogView.findViewById(R.id.layout_checkIng);  //取消，确定，审核中按钮
        LinearLayout layout_toCheck = (LinearLayout) diaLogView.findViewById(R.id.layout_toCheck);  //去审核按钮

        tv_pop_context.setText(msg);
        tv_sureText.setText("设置");

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 65% of the screen, e.g. 1080 px gives 702 px; the height is a fixed constant.
        window = new PopupWindow(diaLogView, width * 65 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        // The activity background is dimmed to 0.4 alpha at the same point the dismiss listener is
        // attached; of the two background drawables set, the later resource drawable is the one
        // kept.
        backgroundAlpha(Pay_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); //监听销毁事件
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style)); //设置背景
        //关闭
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //取消
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        //确定
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm opens the password screen in "setUp" mode and closes the prompt; cancel,
                // close and the in-review button only dismiss it.
                Intent intent = new Intent(Pay_Activity.this, SetPayPassWordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jumpType", "setUp"); //其他界面跳转
                intent.putExtras(bundle);
                startActivity(intent);
                window.dismiss();
            }
        });

        //审核中
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(diaLogView, Gravity.CENTER, 0, 0);
    }

    /**
     * 支付密码弹出框
     *
     * @param strPayNumber
     */
    public void popPayPopupwindow(String strPayNumber) {
        // Password-entry popup whose title is fixed to "保障金" and whose amount line shows the
        // passed text, e.g. "¥ 600".
        View view = getLayoutInflater().inflate(R.layout.pop_pay_password, null);
        PsdEditText pwd = (PsdEditText) view.findViewById(R.id.ppe_pwd);
        TextView tv_cashORRech = (TextView) view.findViewById(R.id.tv_cashORRech);  //提现、保障金 字体
        TextView tv_pop_Money = (TextView) view.findViewById(R.id.tv_pop_Money);  //支付金额

        tv_cashORRech.setText("保障金");
        tv_pop_Money.setText(strPayNumber);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, width * 80 / 100, Constant.POP_HEIGHT_PAY_PASS);
        // The second setSoftInputMode call replaces the first, so ADJUST_RESIZE is the mode in
        // effect while the keyboard is up.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //如果对话框中有EdiText控件，需要再设置SOFT_INPUT_ADJUST_RESIZE属性
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(Pay_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); //监听销毁事件
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style)); //设置背景

        pwd.initStyle(R.drawable.edit_bg, 6, 0.33f, R.color.col333, R.color.col333, 30);
        // When entry finishes, the entered string goes to server validation together with the
        // display amount, and the popup closes at once without waiting for the reply.
        pwd.setOnTextFinishListener(new PsdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                checkOldPayPassForServie(str, strPayNumber); //支付方法
                window.dismiss();
            }

            @Override
            public void onChanged(String str) {
            }
        });
        window.update();
        // Shown centred and shifted 80 px up from centre.
        window.showAtLocation(view, Gravity.CENTER, 0, -80);
    }

    /**
     * 校验支付密码是否正确
     *
     * @param payPwd
     */
    private void checkOldPayPassForServie(String payPwd, String strPayNumber) {
        // The password is MD5-hashed before sending, so the plain input never goes into the body;
        // unlike the query calls, this URL carries no timestamp.
        String pwd = MD5Utils.md5Password(payPwd);
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "user/payPassValidate.do";
        JSONObject object = new JSONObject();
        try {
            object.put("pwd", pwd);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("post:", "——");
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "--------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei__________", responseInfo.result);
                    String strJson = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        // On success the ticket picks the pay path. isOrder, isRobbing and
                        // isOrder_meet go to payMeetOrderForService (tradeType 2); every other
                        // flow, i.e. isPublish and isOffer, goes to payForService (tradeType 6).
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Gson gson = new Gson();
                            publishCarBean = gson.fromJson(strJson, PublishCar_Bean.class);
                            strPayPassValNo = publishCarBean.data.getPayPassValNo();
                            //抢单  订单  汇票地点支付
                            if ("isOrder".equals(upClass) || "isRobbing".equals(upClass) || "isOrder_meet".equals(upClass)) {
                                payMeetOrderForService(strPayPassValNo);
                            } else {
                                payForService(strPayPassValNo);
                            }

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            setPayErrorPopupwindow(message + "");
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
                        } else {
                            Utils.showCenterToast(getApplicationContext(), message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Transport failures are reported only when the message contains "time", as a
                    // timeout toast; others stay silent.
                    if (s.contains("time")) {
                        Toast.makeText(Pay_Activity.this, "请求超时!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付密码错误提示框
     *
     * @param msg
     */
    public void setPayErrorPopupwindow(String msg) {
        // Error popup for a rejected password: the left button opens the password screen in
        // "forget" mode, and the right one just closes.
        View view = getLayoutInflater().inflate(R.layout.pop_paytoast, null);
        TextView tv_pop_ConText = (TextView) view.findViewById(R.id.tv_pop_context);  //内容
        tv_pop_ConText.setText(msg); //提示内容
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);  //忘记密码
        LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);  //确定
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 75% of the screen, e.g. 1080 px gives 810 px, with the single-line height
        // constant.
        window = new PopupWindow(view, width * 75 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(Pay_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); //监听销毁事件
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style)); //设置背景

        //忘记密码
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Pay_Activity.this, SetPayPassWordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jumpType", "forget");
                intent.putExtras(bundle);
                startActivity(intent);
                window.dismiss();
            }
        });

        //确定
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * 支付接口--发布空车
     * upClass
     *
     * @param ticket 校验ID--校验成功返回
     */
    private void payForService(String ticket) {

        // Pays for a published empty car with tradeType 6, the pre-settled total as safeAmount and
        // the single selected id as payType; the session id goes both in the query string and in a
        // header.
        HttpUtils httputils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "trade/payOrder.do";
        JSONObject object = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            object.put("publishInfoHeadId", strId);
            object.put("tradeType", 6);
            object.put("safeAmount", strTotalAmount);
            object.put("payType", cardIdList.get(0));
            object.put("ticket", ticket);
            params.addQueryStringParameter("sessionid", sessionid); //url参数
            params.addHeader("sessionid", sessionid);  //请求头
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("wei", "发布空车post:" + object.toString());
            httputils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("发布空车支付:", responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        String data = object.getString("data");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Log.d("wei-=-", "支付成功");
                            Utils.showCenterToast(Pay_Activity.this, "支付成功");
                            // Success navigation is chosen by upClass and delayed so the success
                            // toast stays visible: isOffer waits 1800 ms and opens the main screen
                            // at page 0, and isPublish waits 500 ms and opens the publish-success
                            // screen with the amount.
                            if ("isOffer".equals(upClass)) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(Pay_Activity.this, MainFragment.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("pageIndex", 0);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1800);

                            } else if ("isPublish".equals(upClass)) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(Pay_Activity.this, Publish_Pay_SuccessActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("allPrice", strTotalAmount);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 500);
                            } else if ("isRobbing".equals(upClass)) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(Pay_Activity.this, MainFragment.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("pageIndex", 0);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1800);
                            }

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        } else if (code == Constant.INT_PAY_BALANCE_FORNOT) {  //账号金额不足
                            accountInfoPopupwindow(strCardNo991, "pay");
                        } else {
                            Utils.showCenterToast(getApplicationContext(), message + "");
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
                public void onFailure(HttpException e, String msg) {
                    Log.d("错误信息：", msg);
                    Toast.makeText(Pay_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 支付地点有货单和汇票单
     * upClass
     *
     * @param ticket 校验ID--校验成功返回
     */
    private void payMeetOrderForService(String ticket) {

        // Pays an order with tradeType 2. totalOrderId, the detail ids copied into a JSON array,
        // the amount, the selected id and the ticket all travel in one JSON body.
        HttpUtils httputils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "trade/payOrder.do";
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("totalOrderId", totalId); //总订单id
            for (int i = 0; i < ordDetailIds_list.size(); i++) {
                array.put(ordDetailIds_list.get(i));
            }
            object.put("ordDetailIds", array); //货单ID集合
            object.put("safeAmount", strTotalAmount);//支付金额
            object.put("payType", cardIdList.get(0));
            object.put("ticket", ticket);
            object.put("tradeType", 2);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("wei", "payOrder_____post数据" + object.toString());
            httputils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("payOrder返回数据：", responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        Gson gson = new Gson();
                        String strJson = responseInfo.result;
                        // The response is read through Gson, so code and message come from
                        // MeetPayBean, not from the JSONObject parsed just above.
                        mpBean = gson.fromJson(strJson, MeetPayBean.class);
                        int code = mpBean.code;
                        String message = mpBean.message;
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            List<String> bisLineIds = mpBean.data.getBisLineIds();
                            // Joins the returned line ids with commas and no trailing separator,
                            // e.g. ["a","b","c"] gives "a,b,c"; the result is only logged.
                            StringBuilder builder = new StringBuilder();
                            boolean isGetFirst = false;
                            for (String bisLineIdsStr : bisLineIds) {
                                if (isGetFirst) {
                                    builder.append(",");
                                } else {
                                    isGetFirst = true;
                                }
                                builder.append(bisLineIdsStr);

                            }
                            Log.i("wei", "___" + builder);
                            Toast.makeText(Pay_Activity.this, "订单支付成功", Toast.LENGTH_SHORT).show();
                            // When pay type "2" was used, the amount handed to the success screen
                            // is reported as "0.00" instead of the pre-settled total.
                            if ("2".equals(cardIdList.get(0))) {
                                strTotalAmount = "0.00";
                            }
                            // The success screen receives totalId as ordId and "payA" as the
                            // success kind, and this screen finishes so back does not return to
                            // it.
                            Intent intent = new Intent(Pay_Activity.this, Pay_SuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ordId", totalId);
                            bundle.putString("whatSuccess", "payA");
                            bundle.putString("payAmount", strTotalAmount);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (code == Constant.INT_PAY_BALANCE_FORNOT) {  //账号金额不足
                            accountInfoPopupwindow(strCardNo991, "pay");
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getApplicationContext(), message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        } else {
                            Utils.showCenterToast(getApplicationContext(), message + "");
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
                public void onFailure(HttpException e, String msg) {
                    Log.i("错误信息：", msg);
                    Toast.makeText(Pay_Activity.this, "请求失败" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }

    //<editor-fold desc="发布空车支付预结算">

    /**
     * 发布空车和抢单预结算接口
     * upClass
     */
    private void preSettleForService() {
        // Pre-settlement: tradeType is 6 for isPublish and 2 otherwise. isPublish sends
        // publishInfoHeadId; the other flows send the detail-id array and an empty payType.
        HttpUtils httputils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "trade/preSettle.do";
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        Integer tradeType = 2;
        if ("isPublish".equals(upClass)) {
            tradeType = 6;
        } else {
            tradeType = 2;
        }
        try {
            // For isPublish totalId is null, and org.json's put with a null value leaves no
            // totalOrderId key in the body.
            object.put("totalOrderId", totalId); //总订单id
            if ("isPublish".equals(upClass)) {
                object.put("publishInfoHeadId", strId); //发布ID
            } else {
                for (int i = 0; i < ordDetailIds_list.size(); i++) {
                    array.put(ordDetailIds_list.get(i));
                }
                object.put("ordDetailIds", array); //抢货单ID集合
                object.put("payType", "");
            }
            object.put("tradeType", tradeType);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("wei", "预结算post数据" + object.toString());
            httputils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("支付保障金json数据：", responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        String strJson = responseInfo.result;
                        Gson gson = new Gson();
                        preSettleBean = gson.fromJson(strJson, PreSettleBean.class);
                        int code = preSettleBean.code;
                        String message = preSettleBean.message;
                        String data = object.getString("data");
                        // On success the total becomes both strTotalAmount and the label text, and
                        // the adapter is redrawn (when it already exists) so the balance row can
                        // be greyed against the new amount.
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            strTotalAmount = preSettleBean.data.getTotalAmount(); //保障金额
                            Log.i("wei", "预结算接口成功" + strTotalAmount); //保障金额
                            tv_prePayAmount.setText("¥ " + strTotalAmount);
                            if (payTypeListAdapter != null) {
                                payTypeListAdapter.notifyDataSetChanged();
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        } else {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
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
                public void onFailure(HttpException e, String msg) {
                    Log.d("错误信息：", msg);
                    Toast.makeText(Pay_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }

    //</editor-fold>

    //<editor-fold desc="货单支付以及总订单支付">

    /**
     * 货单支付保障金
     */
    private void payOrderForService() {
        // Pays a goods order. isRobbing sends totalId as totalOrderId, and any other flow sends
        // the same value as ordDetailId; the session id is in both the body and the header.
        HttpUtils httputils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "trade/payGoodsOrder.do";
        JSONObject object = new JSONObject();

        try {
            object.put("sessionid", sessionid);
            if ("isRobbing".equals(upClass)) {
                object.put("totalOrderId", totalId); //总订单id
            } else {
                object.put("ordDetailId", totalId); //抢货单id
            }

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("wei", "支付保障金post数据" + object.toString());
            httputils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("支付保障金json数据：", responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        String strJson = responseInfo.result;
                        Gson gson = new Gson();
                        SourceOff_robbBean sourceBean = gson.fromJson(strJson, SourceOff_robbBean.class);

                        int code = object.getInt("code");
                        String message = object.getString("message");
                        String data = object.getString("data");
                        // The detail id is read from the parsed bean before the code is checked,
                        // and it becomes the success screen's ordId together with strPayAmount.
                        String odId = sourceBean.data.getOrdDetailId(); //支付保障金id

                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {

                            Intent intent = new Intent(Pay_Activity.this, Pay_SuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ordId", odId);
                            bundle.putString("payAmount", strPayAmount);
                            bundle.putString("whatSuccess", "payA");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        } else {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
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
                public void onFailure(HttpException e, String msg) {
                    Log.d("错误信息：", msg);
                    Toast.makeText(Pay_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 总订单支付
     */
    private void payCarForService() {

        // Pays a whole vehicle order by totalOrderId; success only shows a toast and keeps this
        // screen open.
        HttpUtils httputils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "trade/payVehicleOrder.do";
        JSONObject object = new JSONObject();
        try {
            object.put("sessionid", sessionid);
            object.put("totalOrderId", totalId);

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("wei", "-----" + totalId);
            httputils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("", responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        String data = object.getString("data");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Toast.makeText(Pay_Activity.this, "订单支付成功", Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        } else {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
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
                public void onFailure(HttpException e, String msg) {
                    Log.d("错误信息：", msg);
                    Toast.makeText(Pay_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }
    //</editor-fold>

    //<editor-fold desc="更新车辆状态-支付保障金成功回调">

    /**
     * 更新车辆状态 -- 支付保障金成功回调
     */
    private void UpdateCarForService() {
        // Marks the publish head's vehicles with status "1" and, on success, opens the
        // publish-success screen with the pre-settled amount and closes this one.
        HttpUtils httputils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "vehicle/updatePdtVehicleStatus.do";
        JSONObject object = new JSONObject();
        try {
            object.put("headId", strId);
            object.put("status", "1");

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            httputils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-----------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String jsonStr = responseInfo.result;
                    Log.i("wei", "更新车辆状态json：" + jsonStr);
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        String data = object.getString("data");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Log.i("wei-=-", "更新车辆信息状态成功");
                            Intent intent = new Intent(Pay_Activity.this, Publish_Pay_SuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("allPrice", strTotalAmount);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        } else {
                            Utils.showCenterToast(Pay_Activity.this.getApplicationContext(), message + "");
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
                public void onFailure(HttpException e, String msg) {
                    Log.i("错误信息：", msg);
                    Toast.makeText(Pay_Activity.this, "服务器请求错误", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
        }
    }
    //</editor-fold>

    /**
     * 放弃支付保障金
     *
     * @param msg
     */
    public void popDelPopupwindow(String msg) {
        // Give-up confirmation. Cancel only closes it; confirm closes it and returns to the main
        // screen on a page chosen by flow: 3 for isPublish, 2 for isOrder and isOrder_meet, 0 for
        // isRobbing and isOffer. Any other upClass just closes the dialog.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);
        TextView tv_pop_ConText = (TextView) view.findViewById(R.id.tv_pop_context);  //内容
        tv_pop_ConText.setText(msg); //提示内容
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);  //取消
        LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);  //确定
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, width * 75 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(Pay_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); //监听销毁事件
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style)); //设置背景

        //取消
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //确定
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();

                if ("isPublish".equals(upClass)) {
                    Intent intent = new Intent(Pay_Activity.this, MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if ("isOrder_meet".equals(upClass) || "isOrder".equals(upClass)) {
                    Intent intent = new Intent(Pay_Activity.this, MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                } else if ("isRobbing".equals(upClass) || "isOffer".equals(upClass)) {
                    Intent intent = new Intent(Pay_Activity.this, MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

                }
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Holds one list row's views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView iv_payTypeLogo;
        TextView tv_payTypeName;
        CheckBox cb_payTypeCheck;
        RelativeLayout layout_item;
    }

    /**
     * 查询991账户
     */
    private void get991AccountServer() {
        // Loads the 991 account by GET. Success reveals its section and stores the account name
        // and number used by the copy buttons and the account popup; only the login code gets
        // other handling, and parse errors are swallowed.
        String timstrap = String.valueOf(System.currentTimeMillis());
        String serverUrl = "?timstrap=" + timstrap;
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.payServerIP + "account/query991RechargeElectronAcc" + serverUrl;
        JSONObject object = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(object.toString(), "UTF-8");
            params.setBodyEntity(entity);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("991json:", responseInfo.result);
                    String strJson = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            layout_Card991.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            PublicNotListBean noPayListBean = gson.fromJson(strJson, PublicNotListBean.class);
                            strCardNo991Name = noPayListBean.data.getOthBankPayeeSubAccName();
                            strCardNo991 = noPayListBean.data.getOthBankPayeeSubAcc();
                            tv_CardNo991.setText(strCardNo991);

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(Pay_Activity.this, message);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(Pay_Activity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Account popup. The "pay" flag, used after an insufficient-balance reply, shows the balance
     * line and finish button at a fixed 980 px height; any other flag shows only the close button
     * at the constant height. Width is 78%, e.g. 1080 px gives 842 px.
     */
    public void accountInfoPopupwindow(String strAccount, String flag) {
        View view = getLayoutInflater().inflate(R.layout.pop_account_info, null);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);  //返回
        Button btn_pop_CopyAccountName = (Button) view.findViewById(R.id.btn_pop_CopyAccountName);  //复制账户名
        Button btn_pop_CopyAccount = (Button) view.findViewById(R.id.btn_pop_CopyAccount);  //复制账户
        TextView tv_balance = (TextView) view.findViewById(R.id.tv_balance);  //可用余额

        TextView tv_pop_accountInfo = (TextView) view.findViewById(R.id.tv_pop_accountInfo);  //账户
        TextView tv_pop_991Text = (TextView) view.findViewById(R.id.tv_pop_991Text);  //账户名

        RelativeLayout layout_bottom_1 = (RelativeLayout) view.findViewById(R.id.layout_bottom_1);  //关闭布局
        RelativeLayout layout_bottom_2 = (RelativeLayout) view.findViewById(R.id.layout_bottom_2);  //关闭完成布局
        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);  //关闭
        TextView tv_pop_finish = (TextView) view.findViewById(R.id.tv_pop_finish);  //完成

        tv_pop_991Text.setText(strCardNo991Name);
        tv_pop_accountInfo.setText(strAccount);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        if ("pay".equals(flag)) {
            layout_bottom_1.setVisibility(View.GONE);
            layout_bottom_2.setVisibility(View.VISIBLE);
            tv_balance.setVisibility(View.VISIBLE);
            window = new PopupWindow(view, width * 78 / 100, 980);
        } else {
            layout_bottom_1.setVisibility(View.VISIBLE);
            layout_bottom_2.setVisibility(View.GONE);
            tv_balance.setVisibility(View.GONE);
            window = new PopupWindow(view, width * 78 / 100, Constant.POP_HEIGHT_ACCOUNT_INFO);
        }


        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        backgroundAlpha(Pay_Activity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener()); //监听销毁事件
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_style_bottom_pop)); //设置背景

        //返回按钮
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //复制账户名按钮
        btn_pop_CopyAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account name copies from the field, while the account number below copies
                // from the parameter, which the callers fill with strCardNo991.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("simple text", strCardNo991Name);
                cm.setPrimaryClip(clipData);
                Utils.showCenterToast(Pay_Activity.this, "账户名复制成功");
            }
        });
        //复制账户按钮
        btn_pop_CopyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("simple text", strAccount);
                cm.setPrimaryClip(clipData);
                Utils.showCenterToast(Pay_Activity.this, "账号复制成功");
            }
        });
        //关闭按钮
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        //完成按钮
        tv_pop_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * The row count follows payTypeData; getItem returns null and the id is the position, so rows
     * are always addressed through payTypeData by position.
     */
    class PayTypeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payTypeData.size();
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
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(Pay_Activity.this, R.layout.pay_type_list_item, null);
                holder.iv_payTypeLogo = (ImageView) convertView.findViewById(R.id.iv_payTypeLogo);
                holder.tv_payTypeName = (TextView) convertView.findViewById(R.id.tv_payTypeName);
                holder.cb_payTypeCheck = (CheckBox) convertView.findViewById(R.id.cb_payTypeCheck);
                holder.layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every row draws its logo and its checked state from payTypeData at this position, so
            // notifyDataSetChanged is enough to repaint a selection change.
            EtrapalApplication.imageLoader.displayImage(payTypeData.get(position).getPayLogo(), holder.iv_payTypeLogo, HttpUrls.options);

            // The type with id "3" also shows its balance and is greyed out and disabled when the
            // due amount exceeds it, e.g. total 150.00 against balance 100.00.
            if ("3".equals(payTypeData.get(position).getId())) {
                holder.tv_payTypeName.setText(payTypeData.get(position).getPayname() + "(余额：" + payTypeData.get(position).getBalance() + "元)");
                // The pay types may arrive before the pre-settled amount; the list is redrawn when it comes.
                if (strTotalAmount != null && Double.parseDouble(strTotalAmount) > Double.parseDouble(payTypeData.get(position).getBalance())) {
                    holder.tv_payTypeName.setTextColor(getResources().getColor(R.color.colb5b));
                    holder.layout_item.setEnabled(false);
                }
            } else {
                holder.tv_payTypeName.setText(payTypeData.get(position).getPayname());
            }

            holder.cb_payTypeCheck.setText(payTypeData.get(position).getPayname());
            // The checkbox only displays state; taps go to the row listener below.
            holder.cb_payTypeCheck.setClickable(false);

            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap first clears every selection, both the adapter ticks and the four
                    // card rows with their flags. It then applies three cases: nothing was ticked,
                    // so tick this row; this row was ticked, so leave all unticked; another row
                    // was ticked, so move the tick here. Tapping row 1 twice gives cardIdList
                    // [id1] then [].
                    cardIdList.clear();
                    for (PayTypeListBean.data data : payTypeData) {
                        data.setChecked(false);
                    }
                    cb_CardCheck1.setChecked(false);
                    cb_CardCheck2.setChecked(false);
                    cb_CardCheck3.setChecked(false);
                    cb_CardCheck4.setChecked(false);
                    cbCheck1 = false;
                    cbCheck2 = false;
                    cbCheck3 = false;
                    cbCheck4 = false;
                    if (currentNum == -1) {
                        payTypeData.get(position).setChecked(true);
                        currentNum = position;
                        cardIdList.add(payTypeData.get(position).getId());
                    } else if (currentNum == position) {
                        for (PayTypeListBean.data data : payTypeData) {
                            data.setChecked(false);
                        }
                        currentNum = -1;
                    } else if (currentNum != position) {
                        for (PayTypeListBean.data data : payTypeData) {
                            data.setChecked(false);
                        }
                        payTypeData.get(position).setChecked(true);
                        currentNum = position;
                        cardIdList.add(payTypeData.get(position).getId());
                    }
                    payTypeListAdapter.notifyDataSetChanged();
                }
            });

            // The checkbox is set in both branches because recycled rows may still show an older
            // row's state.
            if (payTypeData.get(position).isChecked()) {
                holder.cb_payTypeCheck.setChecked(true);
            } else {
                holder.cb_payTypeCheck.setChecked(false);
            }

            return convertView;
        }
    }
}
