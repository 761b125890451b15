/*
 * Shows a member's account screen: the balance handed in by the caller, up to four bank-card slots
 * filled from the pay server, and a dedicated receiving account that can be copied. Each time the
 * screen starts, onStart sends two GET requests whose xUtils callbacks fill the views. The card
 * request also sets cardSize and the strHX* fields, which the cash-out and recharge buttons later
 * forward. Taps on empty slots open ScanningBankIDActivity with the slot number, and taps on
 * filled slots read hidden TextViews for the full number and id. The identity link posts the
 * stored ID number and opens the returned page in FDD_WebView_IDent.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyCardListInfo_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.ScanningBankIDActivity;
import com.symetor.xuheng.logistics.activity.activity.webview.FDD_WebView_IDent;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CardBankBean;
import com.symetor.xuheng.logistics.activity.bean.PublicNotListBean;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

//会员---账户
public class MyCardList_Vault_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown only while the stored real-name flag is not "1"; its link, tv_goIDent, starts
     * checkStatusServer.
     */
    private LinearLayout layout_IDent;//去认证
    /**
     * Each numbered slot has a pair of layouts: layout_cardN shows a bound card and
     * layout_addCard_N offers to add one. Slot "0" uses layout_cardHX and layout_addLTD instead.
     * getCardListServer shows exactly one layout of each pair, and onClick maps each layout to its
     * own navigation.
     */
    private LinearLayout layout_cardHX,layout_card1,layout_card2,layout_card3,layout_addCard_One,layout_addCard_Two,
            layout_addCard_Three,layout_addLTD,layout_accountInfo,layout_accountHide;
    /**
     * The tv_hide* views hold a slot's full card number and server id, while the visible
     * tv_CardNo* views show a masked form. onClick reads these hidden texts back when it opens a
     * card's detail screen.
     */
    private TextView tv_bankNameHX,tv_CardTypeHX,tv_CardNoHX,tv_hideCardNo1,tv_hideCardNo2,tv_hideCardNo3,
            tv_hideCardID1,tv_hideCardID2,tv_hideCardID3,tv_hideCardIDHX,tv_hideCardNoHX;
    private TextView tv_bankName1,tv_CardType1,tv_CardNo1;
    private TextView tv_bankName2,tv_CardType2,tv_CardNo2;
    private TextView tv_bankName3,tv_CardType3,tv_CardNo3,tv_account,tv_goIDent;

    /**
     * strAccMoney and strBankName start from the launching intent's extras. strBankName is
     * overwritten by the card list once it loads, and str991UserName is filled by
     * get991AccountServer for the popup.
     */
    private String sessionid,strAccMoney,strBankName,str991UserName;
    private Button btn_TiCash,btn_Recharge,btn_copyAccount;
    private CardBankBean cardBankBean;
    /**
     * Number of cards in the last successful card-list response. It stays 0 until that response
     * arrives, so cash-out and recharge show the add-card toast until then.
     */
    private int cardSize;
    private String strHXCardNo,strCardImage,strIdNo;//华夏银行卡
    private String strHXCardId;
    /**
     * Read once in onCreate, so a change made while this screen exists shows only when the
     * activity is created again.
     */
    private String strIsFDDStatus;//是否实名认证

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycard_vault_list);
        // The session id is sent as a "sessionid" header on all three requests, so it must be read
        // before onStart fires them.
        sessionid = SharedPreferanceUtils.getString(this,Constant.SSION_ID);
        strIsFDDStatus = SharedPreferanceUtils.getString(this,Constant.ISFDDREAL);

        tvCenter.setText("我的账户");
        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setText("交易记录");

        tv_rightText.setOnClickListener(this);
        // Assumes the launching intent carries extras, at least "accMoney"; "bankName" may be
        // absent and is replaced when the card list loads.
        Bundle bundle = getIntent().getExtras();
        strAccMoney = bundle.getString("accMoney");
        strBankName = bundle.getString("bankName");

        TextView tv_movePrice = (TextView) findViewById(R.id.tv_movePrice);
        // Long amounts get a smaller font: for example "12345678.90" has 11 characters, more than
        // 9, so the text is set to 26sp. A missing amount becomes "0.00" and keeps the layout's
        // size; an amount of exactly 9 characters keeps it too.
        if (strAccMoney != null && strAccMoney.length() > 9){
            tv_movePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
        }else if (strAccMoney == null){
            strAccMoney = "0.00";
        }
        tv_movePrice.setText("" + strAccMoney);
        // initView binds every view field here in onCreate, before onStart issues the requests
        // whose callbacks write to those fields.
        initView();

    }

    @Override
    protected void onStart() {
        // The lists are reloaded on every start, so returning from ScanningBankIDActivity or a
        // card's detail screen shows the current cards and account.
        super.onStart();
        getCardListServer();
        get991AccountServer();

    }

    /**
     * Binds views and registers this activity as click listener for each tappable one. It also
     * hides or shows the identity prompt from the stored flag.
     */
    private void initView(){
        layout_accountHide = (LinearLayout) findViewById(R.id.layout_accountHide);
        layout_accountInfo = (LinearLayout) findViewById(R.id.layout_accountInfo);
        layout_accountInfo.setOnClickListener(this);

        layout_IDent = (LinearLayout) findViewById(R.id.layout_IDent);

        // Putting the literal first makes a missing preference (null) compare false, which leaves
        // the prompt visible.
        if ("1".equals(strIsFDDStatus)){
            layout_IDent.setVisibility(View.GONE);
        }else {
            layout_IDent.setVisibility(View.VISIBLE);
        }

        tv_account = (TextView) findViewById(R.id.tv_account);
        btn_TiCash = (Button) findViewById(R.id.btn_TiCash);
        btn_TiCash.setOnClickListener(this);
        btn_Recharge = (Button) findViewById(R.id.btn_Recharge);
        btn_Recharge.setOnClickListener(this);
        btn_copyAccount = (Button) findViewById(R.id.btn_copyAccount);
        btn_copyAccount.setOnClickListener(this);

        layout_addLTD = (LinearLayout) findViewById(R.id.layout_addLTD);
        layout_addLTD.setOnClickListener(this);

        layout_addCard_One = (LinearLayout) findViewById(R.id.layout_addCard_One);
        layout_addCard_One.setOnClickListener(this);
        layout_addCard_Two = (LinearLayout) findViewById(R.id.layout_addCard_Two);
        layout_addCard_Two.setOnClickListener(this);
        layout_addCard_Three = (LinearLayout) findViewById(R.id.layout_addCard_Three);
        layout_addCard_Three.setOnClickListener(this);

        layout_cardHX = (LinearLayout) findViewById(R.id.layout_cardHX);
        layout_cardHX.setOnClickListener(this);
        layout_card1 = (LinearLayout) findViewById(R.id.layout_card1);
        layout_card1.setOnClickListener(this);
        layout_card2 = (LinearLayout) findViewById(R.id.layout_card2);
        layout_card2.setOnClickListener(this);
        layout_card3 = (LinearLayout) findViewById(R.id.layout_card3);
        layout_card3.setOnClickListener(this);

        tv_bankNameHX = (TextView) findViewById(R.id.tv_bankNameHX);
        tv_CardTypeHX = (TextView) findViewById(R.id.tv_CardTypeHX);
        tv_CardNoHX = (TextView) findViewById(R.id.tv_CardNoHX);

        tv_bankName1 = (TextView) findViewById(R.id.tv_bankName1);
        tv_CardType1 = (TextView) findViewById(R.id.tv_CardType1);
        tv_CardNo1 = (TextView) findViewById(R.id.tv_CardNo1);

        tv_bankName2 = (TextView) findViewById(R.id.tv_bankName2);
        tv_CardType2 = (TextView) findViewById(R.id.tv_CardType2);
        tv_CardNo2 = (TextView) findViewById(R.id.tv_CardNo2);

        tv_bankName3 = (TextView) findViewById(R.id.tv_bankName3);
        tv_CardType3 = (TextView) findViewById(R.id.tv_CardType3);
        tv_CardNo3 = (TextView) findViewById(R.id.tv_CardNo3);

        tv_goIDent = (TextView) findViewById(R.id.tv_goIDent);
        tv_goIDent.setOnClickListener(this);

        tv_hideCardNoHX = (TextView) findViewById(R.id.tv_hideCardNoHX);
        tv_hideCardNo1 = (TextView) findViewById(R.id.tv_hideCardNo1);
        tv_hideCardNo2 = (TextView) findViewById(R.id.tv_hideCardNo2);
        tv_hideCardNo3 = (TextView) findViewById(R.id.tv_hideCardNo3);

        tv_hideCardIDHX = (TextView) findViewById(R.id.tv_hideCardIDHX);
        tv_hideCardID1 = (TextView) findViewById(R.id.tv_hideCardID1);
        tv_hideCardID2 = (TextView) findViewById(R.id.tv_hideCardID2);
        tv_hideCardID3 = (TextView) findViewById(R.id.tv_hideCardID3);

    }

    /**
     * Routes every tap registered in initView. Card slots, add-card slots, money buttons, copying
     * and the identity check each get their own case. The shared intent and bundle made first are
     * used only by the four add-card cases.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Prepared for the add-card cases, which differ only in the "CardType" slot string they
        // put in the bundle.
        Intent intent = new Intent(MyCardList_Vault_Activity.this, ScanningBankIDActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.btn_TiCash:
                // cardSize comes from the latest card-list response; with no card there is nothing
                // to forward to CashCardActivity.
                if (cardSize == 0){
                    Utils.showCenterToast(this,"请添加银行卡");
                }else {
                    Intent intent2 = new Intent(MyCardList_Vault_Activity.this, CashCardActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("cardNoHX",strHXCardNo);
                    bundle2.putString("cardIdHX",strHXCardId);
                    bundle2.putString("balance","" + strAccMoney);
                    bundle2.putString("bankName",strBankName);
                    bundle2.putString("bankLogo",strCardImage);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                    // The screen is closed after leaving for cash-out or recharge, so coming back
                    // goes to the previous screen, not this one.
                    finish();
                }

                break;
            case R.id.btn_Recharge:
                if (cardSize == 0){
                    Utils.showCenterToast(this,"请添加银行卡");
                }else {
                    Intent intent3 = new Intent(MyCardList_Vault_Activity.this, RechargeCardActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("cardNoHX",strHXCardNo);
                    bundle3.putString("cardIdHX",strHXCardId);
                    bundle3.putString("cardImage",strCardImage);
                    bundle3.putString("cardName",strBankName);
                    bundle3.putString("jumpType","Recharge");
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                    finish();
                }

                break;
            case R.id.tv_rightText:
                startActivity(new Intent(MyCardList_Vault_Activity.this, TrateList_Activity.class));

                break;
            // Slot strings "0" to "3" match the defaultCard values that getCardListServer uses to
            // place a card, so a card added here comes back in the same slot.
            case R.id.layout_addLTD:
                bundle.putString("CardType","0");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_addCard_One:
                bundle.putString("CardType","1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_addCard_Two:
                bundle.putString("CardType","2");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_addCard_Three:
                bundle.putString("CardType","3");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // The full number and id are read from the hidden TextViews. A slot that the last
            // response left empty would pass their layout text, but such a layout is hidden and
            // cannot be tapped.
            case R.id.layout_card1:
                Intent intent1 = new Intent(MyCardList_Vault_Activity.this, Mem_MyCardListInfo_Activity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("cardId",tv_hideCardID1.getText().toString());
                bundle1.putString("cardName",tv_bankName1.getText().toString());
                bundle1.putString("cardType",tv_CardType1.getText().toString());
                bundle1.putString("cardNo",tv_hideCardNo1.getText().toString());
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.layout_card2:
                Intent intent2 = new Intent(MyCardList_Vault_Activity.this, Mem_MyCardListInfo_Activity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("cardId",tv_hideCardID2.getText().toString());
                bundle2.putString("cardName",tv_bankName2.getText().toString());
                bundle2.putString("cardType",tv_CardType2.getText().toString());
                bundle2.putString("cardNo",tv_hideCardNo2.getText().toString());
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.layout_card3:
                Intent intent3 = new Intent(MyCardList_Vault_Activity.this, Mem_MyCardListInfo_Activity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("cardId",tv_hideCardID3.getText().toString());
                bundle3.putString("cardName",tv_bankName3.getText().toString());
                bundle3.putString("cardType",tv_CardType3.getText().toString());
                bundle3.putString("cardNo",tv_hideCardNo3.getText().toString());
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.layout_cardHX:
                Intent intent4 = new Intent(MyCardList_Vault_Activity.this, Mem_MyCardListInfo_Activity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("cardId",tv_hideCardIDHX.getText().toString());
                bundle4.putString("cardName",tv_bankNameHX.getText().toString());
                bundle4.putString("cardType",tv_CardTypeHX.getText().toString());
                bundle4.putString("cardNo",tv_hideCardNoHX.getText().toString());
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.btn_copyAccount:
                // Copies whatever tv_account shows, which is the layout's text until
                // get991AccountServer has filled it.
                ClipboardManager myClipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("simple text", tv_account.getText());
                myClipboard.setPrimaryClip(myClip);
                Utils.showCenterToast(this,"账号复制成功");
                break;

            case R.id.layout_accountInfo:
                accountInfoPopupwindow(tv_account.getText().toString());
                break;

            case R.id.tv_goIDent:
                // The ID number is read from preferences at tap time, not at creation, so the
                // latest stored value is sent.
                strIdNo = SharedPreferanceUtils.getString(this,Constant.IDNO);
                checkStatusServer(strIdNo);
                break;
            default:
                break;
        }

    }

    /**
     * Fetches the member's bank cards and lays them out. On a success code every slot is first
     * reset to its "add" layout, then each returned card fills the slot named by its defaultCard
     * value. If two cards share a slot value, the later one overwrites the earlier in the views.
     */
    private void getCardListServer() {
        initProgressDialog();
        long currentTime = System.currentTimeMillis();
        // Appending the current millisecond time makes each request URL differ from the previous
        // one.
        String cmd = "?timstrap=" + String.valueOf(currentTime);
        HttpUtils http = new HttpUtils();
        String urls = HttpUrls.payServerIP + "account/getBank" + cmd;
        final JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The GET carries a body made from a new, empty JSONObject, so its text is "{}".
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(entity);
            // The callback runs after this method has returned, so the views, cardSize and strHX*
            // fields change only then.
            http.send(HttpRequest.HttpMethod.GET, urls, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            //加载完成时
                            String json = responseInfo.result;
                            Log.i("json:", "" + json.length());
                            String data = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                // Any other code leaves every view as it was before this response
                                // and cardSize unchanged.
                                if (code == Constant.INT_SERVER_CODE_SUCCESS) {

                                    Gson gson = new Gson();
                                    cardBankBean = gson.fromJson(data, CardBankBean.class);
                                    // If "data" is missing from the JSON, this throws into the
                                    // catch below after cardBankBean has been set but before
                                    // cardSize or any view changes.
                                    cardSize = cardBankBean.data.size();
                                    Log.i("wei","数量" + cardSize);
                                    // Resetting all four pairs first clears slots that held a card
                                    // in an earlier response but are now empty.
                                    layout_addLTD.setVisibility(View.VISIBLE);
                                    layout_cardHX.setVisibility(View.GONE);
                                    layout_addCard_One.setVisibility(View.VISIBLE);
                                    layout_card1.setVisibility(View.GONE);
                                    layout_addCard_Two.setVisibility(View.VISIBLE);
                                    layout_card2.setVisibility(View.GONE);
                                    layout_addCard_Three.setVisibility(View.VISIBLE);
                                    layout_card3.setVisibility(View.GONE);
                                    if (cardSize > 0){
                                        // strHX* fields end up holding the last 华夏银行 card, or
                                        // card 0 when the list has none. Cash-out and
                                        // recharge then pass these values on.
                                        for (int i = 0; i < cardSize;i ++) {
                                            // The defaultCard value picks the slot: "0", "1", "2"
                                            // or "3". A card with any other value fills no slot
                                            // but is still counted in cardSize.
                                            String strCardType = cardBankBean.data.get(i).getDefaultCard();
                                            if ("华夏银行".equals(cardBankBean.data.get(i).getBankName())){
                                                strHXCardNo = cardBankBean.data.get(i).getCardNo();
                                                strHXCardId = cardBankBean.data.get(i).getId();
                                                strBankName = cardBankBean.data.get(i).getBankName();
                                                strCardImage = cardBankBean.data.get(i).getCardImages();
                                            }else if (i == 0) {
                                                strHXCardNo = cardBankBean.data.get(0).getCardNo();
                                                strHXCardId = cardBankBean.data.get(0).getId();
                                                strBankName = cardBankBean.data.get(0).getBankName();
                                                strCardImage = cardBankBean.data.get(0).getCardImages();
                                            }
                                            // The slot "0" card shows card i's bank name, type,
                                            // number and id.
                                            if ("0".equals(strCardType)){
                                                layout_addLTD.setVisibility(View.GONE);
                                                layout_cardHX.setVisibility(View.VISIBLE);
                                                tv_bankNameHX.setText(cardBankBean.data.get(i).getBankName());
                                                tv_CardTypeHX.setText(cardBankBean.data.get(i).getCardTypeName());

                                                String card0 = cardBankBean.data.get(i).getCardNo();
                                                // Only numbers longer than 4 are masked;
                                                // "6222000011112222" becomes "**** **** **** 2222".
                                                // A number of 4 or fewer characters leaves the
                                                // visible text from the layout or an earlier
                                                // response, though the hidden view still gets the
                                                // full number.
                                                if (!card0.isEmpty() && card0.length() > 4) {
                                                    String sub = card0.substring(card0.length() - 4, card0.length());
                                                    tv_CardNoHX.setText("**** **** **** " + sub);
                                                }
                                                tv_hideCardNoHX.setText(card0);
                                                tv_hideCardIDHX.setText(cardBankBean.data.get(i).getId());
                                            }
                                            // Every slot is reset to "add" above and switched to
                                            // "shown" here when the list has a card for it.
                                            if ("1".equals(strCardType)){
                                                layout_addCard_One.setVisibility(View.GONE);
                                                layout_card1.setVisibility(View.VISIBLE);
                                                tv_bankName1.setText(cardBankBean.data.get(i).getBankName());
                                                tv_CardType1.setText(cardBankBean.data.get(i).getCardTypeName());
                                                String card1 = cardBankBean.data.get(i).getCardNo();
                                                if (!card1.isEmpty() && card1.length() > 4) {
                                                    String sub = card1.substring(card1.length() - 4, card1.length());
                                                    tv_CardNo1.setText("**** **** **** " + sub);
                                                }
                                                tv_hideCardNo1.setText(card1);
                                                tv_hideCardID1.setText(cardBankBean.data.get(i).getId());
                                                setBackgroundForBank(layout_card1,cardBankBean.data.get(i).getBankName());
                                            }
                                            if ("2".equals(strCardType)){
                                                layout_addCard_Two.setVisibility(View.GONE);
                                                layout_card2.setVisibility(View.VISIBLE);
                                                tv_bankName2.setText(cardBankBean.data.get(i).getBankName());
                                                tv_CardType2.setText(cardBankBean.data.get(i).getCardTypeName());

                                                String card2 = cardBankBean.data.get(i).getCardNo();
                                                if (!card2.isEmpty() && card2.length() > 4) {
                                                    String sub = card2.substring(card2.length() - 4, card2.length());
                                                    tv_CardNo2.setText("**** **** **** " + sub);
                                                }
                                                tv_hideCardNo2.setText(card2);
                                                tv_hideCardID2.setText(cardBankBean.data.get(i).getId());
                                                setBackgroundForBank(layout_card2,cardBankBean.data.get(i).getBankName());
                                            }
                                            if ("3".equals(strCardType)){
                                                layout_addCard_Three.setVisibility(View.GONE);
                                                layout_card3.setVisibility(View.VISIBLE);
                                                tv_bankName3.setText(cardBankBean.data.get(i).getBankName());
                                                tv_CardType3.setText(cardBankBean.data.get(i).getCardTypeName());
                                                String card3 = cardBankBean.data.get(i).getCardNo();
                                                if (!card3.isEmpty() && card3.length() > 4) {
                                                    String sub = card3.substring(card3.length() - 4, card3.length());
                                                    tv_CardNo3.setText("**** **** **** " + sub);
                                                }
                                                tv_hideCardNo3.setText(card3);
                                                tv_hideCardID3.setText(cardBankBean.data.get(i).getId());

                                                setBackgroundForBank(layout_card3,cardBankBean.data.get(i).getBankName());
                                            }

                                        }
                                    }

                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    // The server's message is handed to atDialog.myDiaLog when the
                                    // code is INT_SERVER_CODE_LOGIN.
                                    atDialog.myDiaLog(MyCardList_Vault_Activity.this, message);
                                }

                            } catch (Exception e1) {
                                // Parse or field errors end here, and the message is discarded
                                // without being shown.
                                e1.getMessage();
                            }
                            // The progress dialog is dismissed 200 ms after a response is handled,
                            // whether or not parsing succeeded.
                            final Handler handler = new Handler();
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                }
                            };
                            handler.postDelayed(runnable, 200);


                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(MyCardList_Vault_Activity.this, "" + msg, Toast.LENGTH_LONG).show();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after http.send returns, before the callback, so it checks pd while the
        // request is still pending.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
    //根据信息为布局赋值背景图片
    private void setBackgroundForBank(LinearLayout layout,String strCardType){
        if ("华夏银行".equals(strCardType)){
            layout.setBackgroundResource(R.mipmap.bank_back_hx);
        }else if ("北京银行".equals(strCardType)){
            layout.setBackgroundResource(R.mipmap.bank_back_bj);
        }else if (strCardType.contains("工商银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_gs);
        }else if (strCardType.contains("光大银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_gd);
        }else if (strCardType.contains("广发银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_gf);
        }else if (strCardType.contains("建设银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_js);
        }else if (strCardType.contains("交通银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_jt);
        }else if (strCardType.contains("民生银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_ms);
        }else if (strCardType.contains("农业银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_ny);
        }else if (strCardType.contains("平安银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_pa);
        }else if (strCardType.contains("浦发银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_pf);
        }else if (strCardType.contains("上海银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_sh);
        }else if (strCardType.contains("兴业银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_xy);
        }else if (strCardType.contains("邮政银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_yz);
        }else if (strCardType.contains("招商银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_zs);
        }else if (strCardType.contains("中国银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_zg);
        }else if (strCardType.contains("中信银行")){
            layout.setBackgroundResource(R.mipmap.bank_back_zx);
        }
    }
    //获取991专用账户
    private void get991AccountServer() {
        // This may show the same inherited dialog pd as getCardListServer, since both run from
        // onStart; whichever response ends first may dismiss it.
        initProgressDialog();
        long currentTime = System.currentTimeMillis();
        String cmd = "?timstrap=" + String.valueOf(currentTime);
        HttpUtils http = new HttpUtils();
        String urls = HttpUrls.payServerIP + "account/query991RechargeElectronAcc" + cmd;
        final JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(entity);
            http.send(HttpRequest.HttpMethod.GET, urls, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String json = responseInfo.result;
                            Log.i("991json:", json);
                            String data = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                    // The account section is made visible before parsing, so a
                                    // response that fails in Gson leaves the section shown with
                                    // tv_account unchanged.
                                    layout_accountHide.setVisibility(View.VISIBLE);
                                    Gson gson = new Gson();
                                    PublicNotListBean publicListBean = gson.fromJson(data,PublicNotListBean.class);
                                    // The account number goes straight into tv_account, which both
                                    // the copy button and the popup later read.
                                    tv_account.setText(publicListBean.data.getOthBankPayeeSubAcc());
                                    str991UserName = publicListBean.data.getOthBankPayeeSubAccName();
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(MyCardList_Vault_Activity.this, message);
                                }

                            } catch (Exception e1) {
                                e1.getMessage();
                            }
                            // Here the dialog is dismissed at once after handling, unlike the 200
                            // ms delay in the other two callbacks.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On failure the toast shows xUtils' message text and the dialog is
                            // closed, so a failed request does not leave it spinning.
                            Toast.makeText(MyCardList_Vault_Activity.this, "" + msg, Toast.LENGTH_LONG).show();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //展示991账户信息
    public void accountInfoPopupwindow(final String strAccount){
        View view = this.getLayoutInflater().inflate(R.layout.pop_account_info,null);
        final LinearLayout layout_infoPop = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        Button btn_pop_CopyAccountName = (Button)view.findViewById(R.id.btn_pop_CopyAccountName);
        Button btn_pop_CopyAccount = (Button)view.findViewById(R.id.btn_pop_CopyAccount);
        TextView tv_pop_991Text = (TextView) view.findViewById(R.id.tv_pop_991Text);
        TextView tv_pop_account = (TextView) view.findViewById(R.id.tv_pop_accountInfo);
        // str991UserName is null until get991AccountServer succeeds, so an early tap shows an
        // empty name.
        tv_pop_991Text.setText(str991UserName);
        tv_pop_account.setText(strAccount);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 78% of the display width in integer maths: a 1080-pixel screen gives
        // 1080*78/100 = 842 pixels. The height comes from Constant.POP_HEIGHT_ACCOUNT_INFO.
        window = new PopupWindow(view,width*78/100, Constant.POP_HEIGHT_ACCOUNT_INFO);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // With focus on and outside touches off, taps outside do not close the popup; only
        // layout_checkIng, back, or the listener-driven dismiss end it.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        // The window is dimmed before the dismiss listener is set and the popup is shown.
        backgroundAlpha(this,0.4F); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(MyCardList_Vault_Activity.this.getResources().getDrawable(R.drawable.yuan_style_bottom_pop));
        layout_infoPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
        btn_pop_CopyAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The name copied is the field's value when the button is pressed, not when the
                // popup opened.
                ClipData myClip = ClipData.newPlainText("simple text", str991UserName);
                myClipboard.setPrimaryClip(myClip);
                Utils.showCenterToast(MyCardList_Vault_Activity.this,"账户名复制成功");
            }
        });

        btn_pop_CopyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("simple text", strAccount);
                myClipboard.setPrimaryClip(myClip);
                Utils.showCenterToast(MyCardList_Vault_Activity.this,"账号复制成功");
            }
        });
        window.update();
        // The popup is shown centred on the current window, with no offset in either direction.
        window.showAtLocation(view, Gravity.CENTER,0,0);
    }
    //获取实名认证
    public void checkStatusServer(String idNo){
        initProgressDialog();
        HttpUtils http = new HttpUtils();
        String urls = HttpUrls.ssServerIP + "fdd/realNameAuth.do";
        final JSONObject jsonObject = new JSONObject();
        try {
            // A null idNo makes JSONObject.put remove the key, so the body becomes "{}".
            jsonObject.put("idCard",idNo);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.i("wei数据","post");
            // The result is handled only in the callback, so several taps before it returns send
            // several POSTs and may open several pages.
            http.send(HttpRequest.HttpMethod.POST, urls, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            //加载完成时
                            String json = responseInfo.result;
                            Log.i("法大大json数据", "" + json);
                            String data = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                // getInt throws when "code" is missing, which skips every branch
                                // below and goes to the catch.
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                // optString gives "" when "data" is absent, so error responses
                                // still reach the branches below.
                                String data2 = jsonObject.optString("data");

                                if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                    // On success "data" is the signing page's URL, opened in FDD_WebView_IDent.
                                    Intent intent = new Intent(MyCardList_Vault_Activity.this, FDD_WebView_IDent.class);
                                    intent.putExtra("url", data2);
                                    startActivity(intent);

                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    //服务端请求错误
                                    Utils.showCenterToast(MyCardList_Vault_Activity.this, "服务器请求错误");

                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(MyCardList_Vault_Activity.this,message);

                                } else if (code < 0) {
                                    atDialog.myDiaLog(MyCardList_Vault_Activity.this, "登录信息已过期，请重新登录");

                                }

                            } catch (Exception e1) {
                                e1.getMessage();
                            }
                            // As in getCardListServer, the dialog closes 200 ms after the response
                            // is handled, whether or not parsing threw.
                            final Handler handler = new Handler();
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            };
                            handler.postDelayed(runnable, 200);

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A network failure shows xUtils' message and closes the dialog at
                            // once, with no retry.
                            Toast.makeText(MyCardList_Vault_Activity.this, "" + msg, Toast.LENGTH_LONG).show();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
