/*
 * Runs one screen that either tops up an account from a bank card or, when started with jumpType
 * "deposit", pays or refunds a deposit. onCreate reads the card details from the intent extras and
 * builds the views. It then starts the card-list and 991-account requests. In deposit mode the
 * balance request also runs, and its success chains into the pre-settle request, which supplies
 * the amount due plus the prepaid and sign values that the payment later sends back. The main
 * button runs a fixed chain: check that a pay password exists, ask for it, validate it, then call
 * either depositForService or rechargeCardForService with the validation number. Every popup
 * except the account-info one is stored in the shared field window, so opening one popup replaces
 * the reference to the one before it.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.BankBean;
import com.symetor.xuheng.logistics.activity.bean.CardBankBean;
import com.symetor.xuheng.logistics.activity.bean.PreSettleBean;
import com.symetor.xuheng.logistics.activity.bean.PublicNotListBean;
import com.symetor.xuheng.logistics.activity.bean.PublishCar_Bean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.AES;
import com.symetor.xuheng.logistics.activity.utils.MD5Utils;
import com.symetor.xuheng.logistics.activity.utils.MoneyTextWatcher;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/*充值银行卡*/

public class RechargeCardActivity extends BaseActivity {

    /**
     * The extras must be copied into fields before initView runs, because initView reads jumpType,
     * strCardName and strCardNoHX to pick labels, the logo and the card text. The two requests are
     * started only after the views exist, since their callbacks write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_acitvity);

        tv_vaultInfo = (TextView) findViewById(R.id.tv_vaultInfo);
        // Every request in this class sends this value as its "sessionid" header, so it is read
        // once here, before any request is started.
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        //接受传值
        Bundle bundle = this.getIntent().getExtras();
        // Expects the extras cardNoHX, cardIdHX, cardImage, cardName and jumpType. cardIdHX is the
        // card id that rechargeCardForService later sends as bankCardId.
        strCardNoHX = bundle.getString("cardNoHX");
        strCardIdHX = bundle.getString("cardIdHX");
        strCardImage = bundle.getString("cardImage");//银行logo
        strCardName = bundle.getString("cardName");//银行名称
        jumpType = bundle.getString("jumpType");//判断是否从交押金过来
        Log.i("wei______", "" + strCardNoHX + "__" + strCardIdHX + "__" + strCardImage + "__" + strCardName);
        // In deposit mode, a card whose name matches this bank literal selects pay type "5"
        // straight away, so the user can pay without opening the picker. In every other case
        // strPayType stays null until the picker's vault row or a card row sets it.
        if ("deposit".equals(jumpType)){
            if ("华夏银行".equals(strCardName)){//如果是华夏的卡就赋值
                strPayType ="5";
            }
        }
        // initView has to run before the requests below, because their callbacks use
        // layout_bankSelect, btn_recharge and the text views it binds.
        initView();//初始化布局以及监听

        // Both requests are asynchronous and may finish in either order. The picker reads
        // cardSize, cardBankData and strCardNo991 only when it opens, so it shows whatever has
        // arrived by then.
        getCardListServer();//加载银行卡
        get991AccountServer();//获取991账号
    }

    /**
     * Binds the views, switches labels for deposit mode, and installs the click handlers for the
     * right-side text, the main button, the card row and the help row. tvCenter and tv_rightText
     * are inherited fields.
     */
    private void initView() {
        tv_cardInfo = (TextView) findViewById(R.id.tv_cardInfo);
        tv_DepositText = (TextView) findViewById(R.id.tv_DepositText);
        tv_smText = (TextView) findViewById(R.id.tv_smText);
        tv_smText1 = (TextView) findViewById(R.id.tv_smText1);
        tv_smText2 = (TextView) findViewById(R.id.tv_smText2);
        tv_smText3 = (TextView) findViewById(R.id.tv_smText3);
        iv_bankLogo = (ImageView) findViewById(R.id.iv_bankLogo);
        layout_Deposit_1 = (LinearLayout) findViewById(R.id.layout_Deposit_1);//押金
        layout_Deposit_2 = (LinearLayout) findViewById(R.id.layout_Deposit_2);
        layout_smShow = (LinearLayout) findViewById(R.id.layout_smShow);
        layout_bankSelect = (RelativeLayout) findViewById(R.id.layout_bankSelect);
        layout_backDeposit = (RelativeLayout) findViewById(R.id.layout_backDeposit);
        et_rechargeMoney = (EditText) findViewById(R.id.et_rechargeMoney);
        // MoneyTextWatcher is attached to the amount field so that user input goes through it
        // before the click handler parses it as a double.
        et_rechargeMoney.addTextChangedListener(new MoneyTextWatcher(et_rechargeMoney));//金额监听器
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        //如果是从交押金过来的是交押金，否则是充值
        if ("deposit".equals(jumpType)) {
            // Only deposit mode fetches the balance, so only deposit mode gets strAccountMoney,
            // strDeposit, strDepositStatus and, through the chained pre-settle, strTotalAmount. In
            // recharge mode these fields stay null.
            getBalanceForServer();
            btn_recharge.setText("交押金");
            tv_smText.setText("押金金额");
            // The deposit amount comes from the pre-settle response and is not typed in, so the
            // field is made non-focusable.
            et_rechargeMoney.setFocusable(false);
            // The right-side text is shown only in deposit mode. Its label, "退押金" or "交押金", is
            // what the handler below uses to choose the next view.
            tv_rightText.setVisibility(View.VISIBLE);
            tv_rightText.setText("退押金");
            layout_Deposit_1.setVisibility(View.VISIBLE);
            layout_Deposit_2.setVisibility(View.VISIBLE);
            tvCenter.setText("交押金");
        } else {
            tvCenter.setText("充值");
        }
        //右边任意文字监听
        tv_rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("退押金".equals(tv_rightText.getText().toString())) {
                    // A null deposit, or one that parses to 0 or less (for example "0.00"), is
                    // refused with a toast and the view does not change.
                    if (strDeposit == null || Double.parseDouble(strDeposit) <= 0) {
                        Utils.showCenterToast(RechargeCardActivity.this, "未查询到您有可退还的押金。");
                        return;
                    }
                    //押金状态 2退款中
                    if ("2".equals(strDepositStatus)) {
                        Utils.showCenterToast(RechargeCardActivity.this, "您有一笔押金正在退款中，无法充值押金！");
                        return;
                    }

                    // The refund view hides the card picker and shows the refund block. It fills
                    // in the whole deposit as the amount, because the refund always covers the
                    // full deposit.
                    tvCenter.setText("退押金");
                    tv_rightText.setText("交押金");
                    layout_bankSelect.setVisibility(View.GONE);
                    layout_backDeposit.setVisibility(View.VISIBLE);
                    tv_DepositText.setText("当前押金金额￥" + strDeposit + "元，可退" + strDeposit + "元");
                    et_rechargeMoney.setText(strDeposit);
                    btn_recharge.setText("退押金");
                    // The button is enabled whatever state the pay view left it in, since a refund
                    // needs no card and no amount check.
                    btn_recharge.setEnabled(true);
                    btn_recharge.setBackgroundResource(R.mipmap.button_yes);
                    tv_smText1.setText("1.当前存在运输状态中的运单，押金不可退");
                    tv_smText2.setVisibility(View.GONE);
                    tv_smText3.setText("2.押金只能退至余额账户，再从余额账户提现到银行卡");
                } else {
                    tvCenter.setText("交押金");
                    tv_rightText.setText("退押金");
                    layout_bankSelect.setVisibility(View.VISIBLE);
                    layout_backDeposit.setVisibility(View.GONE);
                    et_rechargeMoney.setText(strTotalAmount);
                    btn_recharge.setText("交押金");
                    //如果交纳金额为0 不可以按
                    if (strTotalAmount == null || Double.parseDouble(strTotalAmount) <= 0) {
                        tv_DepositText.setText("当前押金金额￥" + strDeposit + "元，无需再缴纳");
                        layout_bankSelect.setEnabled(false);
                        btn_recharge.setBackgroundResource(R.mipmap.button_not_s);
                        btn_recharge.setEnabled(false);
                    } else {
                        tv_DepositText.setText("当前押金金额￥" + strDeposit + "元，需交" + strTotalAmount + "元");
                        btn_recharge.setBackgroundResource(R.mipmap.button_yes);
                        layout_bankSelect.setEnabled(true);
                        btn_recharge.setEnabled(true);
                    }
                    tv_smText1.setText("1.押金区分为司机押金，企业押金，所交押金金额不同");
                    tv_smText2.setVisibility(View.GONE);
                    tv_smText3.setText("2.当前不存在运输任务时，押金可随时提现");
                }
            }
        });
        //华夏银行卡显示卡号后四位
        String cardNoHXLocal = strCardNoHX;
        if ("华夏银行".equals(strCardName) && cardNoHXLocal != null && cardNoHXLocal.length() > 4) {
            iv_bankLogo.setBackgroundResource(R.mipmap.hx_logo_ico);
            String str = strCardNoHX;
            String psdF = str.substring(str.length() - 4, strCardNoHX.length());
            tv_cardInfo.setText("华夏银行（" + psdF + "）");
        } else {
            iv_bankLogo.setBackgroundResource(R.mipmap.pay_addc_ico);
        }

        //交押金，充值
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取进来的值
                String strRechargeMoney = et_rechargeMoney.getText().toString();
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                // The label "退押金" is set only by the toggle handler's refund branch, so the refund
                // request can only start from the refund view.
                if ("退押金".equals(btn_recharge.getText().toString())) {
                    backDepositServer();
                } else {
                    if ("deposit".equals(jumpType)) {
                        // In deposit mode, an empty or non-positive amount means nothing is owed.
                        // If tv_cardInfo still shows the placeholder, no card or vault row has
                        // been chosen yet.
                        if (strRechargeMoney.isEmpty() || Double.parseDouble(strRechargeMoney) <= 0) {
                            Utils.showCenterToast(RechargeCardActivity.this, "账户押金充足，暂不需要交纳");
                            return;
                        } else if ("请选择银行卡".equals(tv_cardInfo.getText().toString())) {
                            Utils.showCenterToast(RechargeCardActivity.this, "请选择银行卡");
                            return;
                        }
                    } else {
                        // In recharge mode the amount is typed by the user and must be above zero.
                        // With no card chosen, the add-card dialog opens instead of a toast, and
                        // its confirm button leads to card scanning.
                        if (strRechargeMoney.isEmpty() || Double.parseDouble(strRechargeMoney) <= 0) {
                            Utils.showCenterToast(RechargeCardActivity.this, "请输入充值金额");
                            return;
                        } else if ("请选择银行卡".equals(tv_cardInfo.getText().toString())) {
                            diaLogPopupwindow("请添加华夏银行卡");
                            return;
                        }
                    }
                    // 重复点击屏蔽，5秒内不允许
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > 5 * 1000) {
                        lastClickTime = currentTime;
                        // Starts the chain: check the password exists, enter it, validate it, then
                        // pay. The amount text is passed down unchanged through every step.
                        checkPayPassServer(strRechargeMoney);
                    } else {
                        Utils.showCenterToast(RechargeCardActivity.this, "操作过于频繁，请稍候重试");
                    }
                }
            }
        });

        //弹出框的选择银行卡
        layout_bankSelect.setOnClickListener(new View.OnClickListener() {
            // Opening the card picker also hides the keyboard, so the bottom popup is not covered.
            @Override
            public void onClick(View view) {
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                selectCardPopupwindow();
            }
        });

        //显示说明
        layout_smShow.setOnClickListener(new View.OnClickListener() {
            // Opens the fixed-height help sheet.
            @Override
            public void onClick(View view) {
                smShowPopupwindow();
            }
        });
    }

    //选择银行卡
    public void selectCardPopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_select_card991, null);
        TextView tv_popContentText = (TextView) view.findViewById(R.id.tv_popContentText);
        TextView tv_popContentText2 = (TextView) view.findViewById(R.id.tv_popContentText2);
        RelativeLayout layout_991CardItem = (RelativeLayout) view.findViewById(R.id.layout_991CardItem);
        RelativeLayout layout_popDeposit_3 = (RelativeLayout) view.findViewById(R.id.layout_popDeposit_3);
        TextView tv_popAccountMoney = (TextView) view.findViewById(R.id.tv_popAccountMoney);
        TextView tv_cardNo991 = (TextView) view.findViewById(R.id.tv_cardNo991);
        ImageView iv_991Logo = (ImageView) view.findViewById(R.id.iv_991Logo);
        ImageView iv_cardNo991Info = (ImageView) view.findViewById(R.id.iv_cardNo991Info);
        Button btn_copyCardNo = (Button) view.findViewById(R.id.btn_copyCardNo);
        // lv_cardList is kept as a field, and a new adapter is set on it each time the picker
        // opens.
        lv_cardList = (ListView) view.findViewById(R.id.lv_cardList);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Deposit mode adds the vault row, so its heights are larger. They are 780 plus 170 per
        // card: 1 card gives 950, 2 give 1120, 3 give 1290 and 4 give 1460. No cards gives 780 in
        // both modes.
        if ("deposit".equals(jumpType)) {
            tv_popContentText.setText("请选择交押金账户");
            tv_popContentText2.setText("银行卡交押金只限于华夏银行卡与991账号");
            layout_popDeposit_3.setVisibility(View.VISIBLE);
            // strAccountMoney is filled by the balance callback, which only runs in deposit mode,
            // and this row is only visible in deposit mode.
            tv_popAccountMoney.setText("车船小金库" + "(可用余额：" + strAccountMoney + "元)");
            if (cardSize == 1) {
                window = new PopupWindow(view, screenWidth, 950);
            } else if (cardSize == 2) {
                window = new PopupWindow(view, screenWidth, 1120);
            } else if (cardSize == 3) {
                window = new PopupWindow(view, screenWidth, 1290);
            } else if (cardSize == 4) {
                window = new PopupWindow(view, screenWidth, 1460);
            } else if (cardSize == 0) {
                window = new PopupWindow(view, screenWidth, 780);
            }
        } else {
            // In recharge mode the heights for one to four cards come from Constant, and the empty
            // case uses 780.
            if (cardSize == 1) {
                window = new PopupWindow(view, screenWidth, Constant.POP_HEIGHT_SEL_CARD_M);
            } else if (cardSize == 2) {
                window = new PopupWindow(view, screenWidth, Constant.POP_HEIGHT_SEL_CARD_S);
            } else if (cardSize == 3) {
                window = new PopupWindow(view, screenWidth, Constant.POP_HEIGHT_SEL_CARD_SS);
            } else if (cardSize == 4) {
                window = new PopupWindow(view, screenWidth, Constant.POP_HEIGHT_SEL_CARD_SSS);
            } else if (cardSize == 0) {
                window = new PopupWindow(view, screenWidth, 780);
            }
        }
        // The settings below apply to whichever window was just built. The picker is focusable and
        // closes on an outside touch.
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // The activity is dimmed to 0.4 while the picker is open. The listener set next handles
        // the dismiss.
        backgroundAlpha(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        //初始化布局
        layout_popDeposit_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vault is accepted only when the available balance covers the amount due. For
                // example, a balance of "50.00" against "100" is refused, while "120.00" against
                // "100" sets pay type "3" and shows the balance in tv_cardInfo.
                if (Double.parseDouble(strAccountMoney) < Double.parseDouble(strTotalAmount)) {
                    Utils.showCenterToast(RechargeCardActivity.this, "当前可用余额不足");
                    return;
                }
                // The background is cleared before the vault icon is set, so no image left by a
                // card selection shows through.
                iv_bankLogo.setBackgroundResource(0);
                iv_bankLogo.setBackgroundResource(R.mipmap.pay_ccmax_ico);
                tv_cardInfo.setText("车船小金库(" + "余额:" + strAccountMoney + "元)");
                strPayType = "3";
                window.dismiss();
            }
        });

        //赋值
        if ("".equals(strCardNo991) || strCardNo991 == null || strCardNo991.isEmpty()) {
            layout_991CardItem.setVisibility(View.GONE);
        } else {
            tv_cardNo991.setText(strCardNo991);
            iv_991Logo.setBackgroundResource(R.mipmap.logo991_ico);
        }

        // The info popup uses window991 rather than window. Because of that, window still refers
        // to the picker, and the picker's close button and row clicks can still dismiss it.
        iv_cardNo991Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountInfoPopupwindow(strCardNo991);
            }
        });

        btn_copyCardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw 991 account number to the system clipboard under the label
                // "simple text".
                cm.setPrimaryClip(ClipData.newPlainText("simple text", strCardNo991));
                Utils.showCenterToast(RechargeCardActivity.this, "账号复制成功");
            }
        });

        //数据源
        cashCardListAdapter = new RechargeCardActivity.CashCardListAdapter();
        lv_cardList.setAdapter(cashCardListAdapter);

        //点击关闭事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // The sheet is placed at the bottom of the screen with a y offset of -50.
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, -50);
    }

    //车船小金库可用余额
    private void getBalanceForServer() {
        // The timestamp query value makes each request URL different.
        String str = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String strAppSoft = HttpUrls.payServerIP + "account/queryBalance.do" + str;
        JSONObject obj = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, strAppSoft, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "余额url:" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("余额json", responseInfo.result);
                    String resultJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // Every response here is an envelope with an integer "code" and a
                        // "message". Gson then parses the same text into the bean.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS){
                            Gson gson=new Gson();
                            bankBean = gson.fromJson(resultJson, BankBean.class);
                            //可用余额
                            Double douSubMoney1 = Double.parseDouble(bankBean.data.getSubAccountMoney());//可用
                            Double douFreezeMoney = Double.parseDouble(bankBean.data.getFreezeMoney());//不可用
                            Double douAccountMoney= douSubMoney1-douFreezeMoney;
                            douSubMoney = String.format("%.2f",douAccountMoney);
                            strAccountMoney = douSubMoney;
                            //押金
                            strDeposit = bankBean.data.getDeposit();
                            strDepositStatus = bankBean.data.getDepositStatus();
                            tv_vaultInfo.setText("车船小金库(当前" + strAccountMoney + "元)");
                            //预结单
                            preSettleServer();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录提示
                            // A login-expired code shows the inherited atDialog with the server
                            // message and makes no other change.
                            atDialog.myDiaLog(RechargeCardActivity.this,message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(RechargeCardActivity.this, "服务器请求异常");
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a missing field in the bean, disables the
                        // card row and the button, so no payment can start without balance data.
                        Utils.showCenterToast(RechargeCardActivity.this, "服务器请求异常");
                        layout_bankSelect.setEnabled(false);
                        btn_recharge.setBackgroundResource(R.mipmap.button_not_s);
                        btn_recharge.setEnabled(false);
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure only shows a toast and leaves the controls as initView
                    // set them.
                    Toast.makeText(RechargeCardActivity.this, "服务器请求错误", Toast.LENGTH_LONG).show();
                    Log.i("wei", "" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //说明
    public void smShowPopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_deposit_show, null);
        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, screenWidth, 1450);
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_style_top));
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, -50);
    }

    //预结单
    private void preSettleServer() {
        HttpUtils httpUtils = new HttpUtils();
        String strAppSoft = HttpUrls.payServerIP + "trade/preSettle";
        JSONObject obj = new JSONObject();
        try {
            obj.put("tradeType", "20");
            obj.put("bisType", "0");

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, strAppSoft, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json:", "预结单" + responseInfo.result);
                    String resultJson  = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS){
                            Gson gson = new Gson();
                            preSettleBean = gson.fromJson(resultJson, PreSettleBean.class);
                            strTotalAmount = preSettleBean.data.getTotalAmount();
                            // This test compares strings, so only null, "" or the exact text "0"
                            // disables payment here. The toggle handler later compares the same
                            // value as a number.
                            if ("".equals(strTotalAmount) || strTotalAmount == null || "0".equals(strTotalAmount)) {
                                layout_bankSelect.setEnabled(false);
                                btn_recharge.setBackgroundResource(R.mipmap.button_not_s);
                                btn_recharge.setEnabled(false);
                                tv_DepositText.setText(message);
                            } else {
                                // When an amount is due the card row is enabled. The button keeps
                                // the state it already had.
                                layout_bankSelect.setEnabled(true);
                                tv_DepositText.setText("当前押金金额￥" + strDeposit + "元，需交" + strTotalAmount + "元");
                            }
                            // The amount is written into the read-only field in both branches, so
                            // the button click handler parses the server's amount.
                            et_rechargeMoney.setText(strTotalAmount);
                            strPrepaid = preSettleBean.data.getPrepaid();
                            strSign = preSettleBean.data.getSign();
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            // The error code forces the amount to "0", so the toggle handler and
                            // the click handler both treat it as nothing due.
                            tv_DepositText.setText(message);
                            strTotalAmount = "0";
                            et_rechargeMoney.setText(strTotalAmount);
                            btn_recharge.setBackgroundResource(R.mipmap.button_not_s);
                            btn_recharge.setEnabled(false);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录提示
                            atDialog.myDiaLog(RechargeCardActivity.this,message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(RechargeCardActivity.this, "服务器请求异常");
                            // The exception code also disables the right-side text, so the refund
                            // view cannot be opened.
                            btn_recharge.setBackgroundResource(R.mipmap.button_not_s);
                            btn_recharge.setEnabled(false);
                            tv_rightText.setEnabled(false);
                        }
                    } catch (Exception ex) {
                        // Parse failures are only logged, and the amount fields stay as they were.
                        Log.i("wei", "异常----------------------:" + ex.toString());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Transport failures are only logged, with no message to the user.
                    Log.e("wei", "异常" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退押金服务器
    private void backDepositServer() {
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String strAppSoft = HttpUrls.payServerIP + "inOut/backDeposit.do";
        JSONObject obj = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, strAppSoft, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json:", "退押金" + responseInfo.result);
                    String resultJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            Utils.showCenterToast(RechargeCardActivity.this, "押金退回申请已提交");
                            // The 800 ms delay lets the toast show before finish closes the
                            // screen. The progress dialog is closed first if it is still up.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    finish();
                                }
                            }, 800);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(RechargeCardActivity.this, message);
                        } else if (code == 502){
                            myPriverPopupwindow();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录提示
                            atDialog.myDiaLog(RechargeCardActivity.this, message);
                        } else {
                            Utils.showCenterToast(RechargeCardActivity.this, message);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.e("wei", "异常" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs 800 ms after the request is sent, not after it answers, so the progress dialog
        // closes even if the response is slow or never comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 800);
    }

    //查询银行卡
    private void getCardListServer() {
        initProgressDialog();
        String str="?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String strAppSoft = HttpUrls.payServerIP + "account/getBank"+str;
        JSONObject obj = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            // This request uses GET even though a JSON body entity is attached, as in
            // get991AccountServer.
            httpUtils.send(HttpRequest.HttpMethod.GET, strAppSoft, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json:", "银行卡" + responseInfo.result);
                    String resultJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS){
                            Gson gson = new Gson();
                            cardBankBean = gson.fromJson(resultJson, CardBankBean.class);
                            cardBankData = cardBankBean.data;
                            // The card count is stored separately because selectCardPopupwindow
                            // picks the popup height from it, while getCount works from
                            // cardBankData itself.
                            cardSize = cardBankData == null ? 0 : cardBankData.size();
                            if (cardBankData != null && cardBankData.size() > 0) {
                                for (int i = 0; i < cardBankData.size(); i++) {
                                    cardNumList.add(cardBankData.get(i).getDefaultCard());
                                }
                            }
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录提示
                            atDialog.myDiaLog(RechargeCardActivity.this,message);
                        }
                    } catch (Exception ex) {
                    }
                    // The dialog is dismissed 200 ms after the response.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure shows the raw failure message as a toast.
                    Toast.makeText(RechargeCardActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // send only hands the request to its callback, so this runs right after queuing, before
        // any response arrives.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    //检测是否设置了支付密码,如果没有设置就要设置
    private void checkPayPassServer(final String strMoney) {
        String str="?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String strAppSoft = HttpUrls.ssServerIP + "user/queryPayPass.do"+str;
        JSONObject obj = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, strAppSoft, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("是否设置了支付密码", responseInfo.result);
                    String resultJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS){//成功
                            Gson gson = new Gson();
                            publishCarBean = gson.fromJson(resultJson, PublishCar_Bean.class);
                            String isPayPass = publishCarBean.data.getIsPayPass();
                            // isPayPass is parsed as an integer and compared with the two Constant
                            // values. Any other value opens nothing.
                            if (Integer.parseInt(isPayPass) == Constant.INT_PAY_PAYPASS_NOT) {
                                diaLogPopupwindow("请设置支付密码");
                            }else if (Integer.parseInt(isPayPass) == Constant.INT_PAY_PAYPASS_YES){
                                popPayPopupwindow(strMoney);
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showToast(RechargeCardActivity.this, ""+message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showToast(RechargeCardActivity.this, "服务器请求异常");
                        }
                    } catch (Exception ex) {
                        // On a parse failure or a transport failure, the throttle is reset so the
                        // next tap goes through at once. Error and exception codes leave the
                        // 5-second block in place.
                        lastClickTime = 0;
                        Utils.showCenterToast(RechargeCardActivity.this, "服务器请求异常");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    lastClickTime = 0;
                    Toast.makeText(RechargeCardActivity.this, "服务器请求错误", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //充值服务器-华夏
    private void rechargeCardForService(String strPayPass,String strMoney,String strPayPassValNo) {
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.payServerIP + "inOut/hxInMoney.do";
        JSONObject obj = new JSONObject();
        try {
            String strEncrypt = AES.Encrypt(strPayPass, "AES_KEY_16_BYTES");//AES加密
            String strPayPassEn = MD5Utils.md5Password(strPayPass);//MD5加密
            obj.put("bankCardId", strCardIdHX);//华夏银行卡编号
            obj.put("payPassword", strPayPassEn);//支付密码

            obj.put("payPassValNo", strPayPassValNo);
            obj.put("amount", strMoney);//金额
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "--------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    Log.i("wei", "充值backJSON：" + info.result);
                    try {
                        String resultJson = info.result;
                        JSONObject jsonObject = new JSONObject(info.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        // On success a toast shows and the screen closes after 800 ms.
                        // Insufficient balance gets its own popup, and other codes show toasts.
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {//成功
                            Utils.showCenterToast(RechargeCardActivity.this, "充值成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    finish();
                                }
                            }, 800);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录提示
                            atDialog.myDiaLog(RechargeCardActivity.this, message);
                        } else if (code == Constant.INT_PAY_BALANCE_FORNOT) {//可用余额不足
                            IgetPopupwindow("银行卡可用余额不足");
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
                        } else {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.d("错误信息：", msg);
                    Toast.makeText(RechargeCardActivity.this, "请求错误", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in the other payment calls, the progress dialog is closed 800 ms after sending,
        // whatever the response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 800);
    }

    //----------------------------------接口调用的的自定义PopupWindow

    /**
     * 自定义弹出框1 请设置支付密码
     */
    public void diaLogPopupwindow(String messge) {
        View view = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);

        final ImageView iv_pop_close = (ImageView) view.findViewById(R.id.iv_pop_close);
        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        TextView tv_sureText = (TextView) view.findViewById(R.id.tv_sureText);
        TextView tv_pop_contextInfo = (TextView) view.findViewById(R.id.tv_pop_contextInfo);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout) view.findViewById(R.id.layout_forRZ);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);

        tv_pop_context.setText(messge);

        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        if ("请添加华夏银行卡".equals(messge)) {
            tv_sureText.setText("添加");
            tv_pop_contextInfo.setVisibility(View.VISIBLE);
            tv_pop_contextInfo.setText("充值只限于华夏银行卡与991账号");
            // Widths are a share of the screen width. On a 1080-pixel screen, 75% gives 810 and
            // 65% gives 702. The add-card version uses the two-line height because it shows an
            // extra info line.
            window = new PopupWindow(view, screenWidth * 75 / 100, Constant.POP_HEIGHT_TWOLINE);
        } else {
            tv_sureText.setText("设置");
            window = new PopupWindow(view, screenWidth * 65 / 100, Constant.POP_HEIGHT_ONELINE);
        }
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        // Outside touches do not close this dialog. Only the close icon and the three buttons
        // dismiss it.
        window.setOutsideTouchable(false);
        backgroundAlpha(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        //初始化布局
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares messge, the parameter captured by this handler, against the same
                // literal that chose the layout above.
                if ("请添加华夏银行卡".equals(messge)) {
                    Intent intent = new Intent(RechargeCardActivity.this, ScanningBankIDActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CardType", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RechargeCardActivity.this, SetPayPassWordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jumpType", "setUp");//设置
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // The dialog closes after the new activity starts, so the current screen stays
                // under it when the user comes back.
                window.dismiss();
            }
        });

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * 自定义弹出框  输入支付密码
     */
    public void popPayPopupwindow(final String strMoney) {
        //获取popupwindow实例化对象
        View view = getLayoutInflater().inflate(R.layout.pop_pay_password, null);
        PsdEditText ppe_pwd = (PsdEditText) view.findViewById(R.id.ppe_pwd);
        TextView tv_cashORRech = (TextView) view.findViewById(R.id.tv_cashORRech);
        TextView tv_pop_Money = (TextView) view.findViewById(R.id.tv_pop_Money);
        tv_pop_Money.setText("¥ " + strMoney);
        if ("deposit".equals(jumpType)) {
            tv_cashORRech.setText("交押金");
        }

        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 80% of the screen, for example 864 on a 1080-pixel screen. The height comes
        // from Constant.
        window = new PopupWindow(view, screenWidth * 80 / 100, Constant.POP_HEIGHT_PAY_PASS);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        ppe_pwd.initStyle(R.drawable.edit_bg, 6, 0.33f, R.color.col333, R.color.col333, 30);
        ppe_pwd.setOnTextFinishListener(new PsdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Validation is asynchronous, so the popup closes right away and later steps open
                // their own popups or toasts.
                checkOldPayPassForServie(str, strMoney);//校验密码
                window.dismiss();
            }

            @Override
            public void onChanged(String str) {
                // 可以实时监控输入的变化
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, -50);
    }

    //校验支付密码
    private void checkOldPayPassForServie(String strPayPass, final String strMoney) {
        String strOldPayPass = MD5Utils.md5Password(strPayPass);
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "user/payPassValidate.do";
        final JSONObject obj = new JSONObject();
        try {
            obj.put("pwd", strOldPayPass);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "--------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    Log.i("wei__________", info.result);
                    String resultJson = info.result;
                    try {
                        JSONObject jsonObject = new JSONObject(info.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {//成功
                            Gson gson = new Gson();
                            publishCarBean = gson.fromJson(resultJson, PublishCar_Bean.class);
                            strPayPassValNo = publishCarBean.data.getPayPassValNo();
                            // Deposit mode calls depositForService, which takes no amount, because
                            // the amount is fixed by the pre-settle prepaid and sign values.
                            if ("deposit".equals(jumpType)){
                                depositForService(strPayPass,strPayPassValNo);
                            }else {
                                rechargeCardForService(strPayPass,strMoney,strPayPassValNo);
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            // A wrong password opens a popup with the server message and a way to
                            // reset the password.
                            setPayErrorPopupwindow(message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
                        } else {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failure message that contains "time" is reported as a timeout. Any other
                    // failure, including a null message, is reported as a general failure.
                    if (msg != null && msg.contains("time")) {
                        Toast.makeText(RechargeCardActivity.this, "请求超时!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RechargeCardActivity.this, "请求失败!", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //交押金服务器
    private void depositForService(String strPayPass,String strPayPassValNo) {
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.payServerIP + "trade/pay";
        JSONObject obj = new JSONObject();
        try {
            String strEncrypt = AES.Encrypt(strPayPass, "AES_KEY_16_BYTES");//AES加密
            String strPayPassEn = MD5Utils.md5Password(strPayPass);//MD5加密
            obj.put("prepaid", strPrepaid);//预付款
            obj.put("ticket", strPayPassValNo);

            obj.put("sign", strSign);//密签
            obj.put("payType", strPayType);//3车船小金库 5网上个人银行支付
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            Log.i("wei", "交纳押金提交数据"+obj.toString());
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "--------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    Log.i("wei", "交押金backJSON：" + info.result);
                    try {
                        String resultJson = info.result;
                        JSONObject jsonObject = new JSONObject(info.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        // Handles response codes in the same order as rechargeCardForService, with
                        // a deposit-specific success toast before the delayed finish.
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {//成功
                            Utils.showCenterToast(RechargeCardActivity.this, "押金交纳成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    finish();
                                }
                            }, 800);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录提示
                            atDialog.myDiaLog(RechargeCardActivity.this, message);
                        } else if (code == Constant.INT_PAY_BALANCE_FORNOT) {//可用余额不足
                            IgetPopupwindow("银行卡可用余额不足");
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(getApplicationContext(), "服务器请求错误");
                        } else {
                            Utils.showCenterToast(getApplicationContext(), "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.d("错误信息：", msg);
                    Toast.makeText(RechargeCardActivity.this, "请求错误", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the progress dialog 800 ms after sending, independent of the callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 800);
    }

    //支付密码错误提示
    public void setPayErrorPopupwindow(String content) {
        View view = getLayoutInflater().inflate(R.layout.pop_paytoast, null);

        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        tv_pop_context.setText(content);

        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);

        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 75% of the screen, with the one-line height.
        window = new PopupWindow(view, screenWidth * 75 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        //初始化布局
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent reg = new Intent(RechargeCardActivity.this, SetPayPassWordActivity.class);
                //传递参数
                Bundle bundle = new Bundle();
                bundle.putString("jumpType", "forget");
                reg.putExtras(bundle);
                startActivity(reg);

                window.dismiss();
            }
        });

        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //查询车船小金库991账号
    private void get991AccountServer() {
        initProgressDialog();
        String str="?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String strAppSoft = HttpUrls.payServerIP + "account/query991RechargeElectronAcc"+str;
        JSONObject obj = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            httpUtils.send(HttpRequest.HttpMethod.GET, strAppSoft, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Log.i("991json:", responseInfo.result);
                    String resultJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            //车船小金库账号信息
                            PublicNotListBean publicNotListBean = gson.fromJson(resultJson, PublicNotListBean.class);
                            // Both values stay null if the response has a code other than success,
                            // or fails to parse, so the 991 row stays hidden.
                            strCardNo991Name = publicNotListBean.data.getOthBankPayeeSubAccName();
                            strCardNo991 = publicNotListBean.data.getOthBankPayeeSubAcc();

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录提示
                            atDialog.myDiaLog(RechargeCardActivity.this, message);
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(RechargeCardActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //车船小金库账号信息
    public void accountInfoPopupwindow(String strAccount) {
        View view = getLayoutInflater().inflate(R.layout.pop_account_info, null);

        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        Button btn_pop_CopyAccountName = (Button) view.findViewById(R.id.btn_pop_CopyAccountName);
        Button btn_pop_CopyAccount = (Button) view.findViewById(R.id.btn_pop_CopyAccount);
        TextView tv_pop_accountInfo = (TextView) view.findViewById(R.id.tv_pop_accountInfo);
        TextView tv_pop_991Text = (TextView) view.findViewById(R.id.tv_pop_991Text);

        tv_pop_991Text.setText(strCardNo991Name);
        tv_pop_accountInfo.setText(strAccount);

        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 78% of the screen. Outside touches do not close it. Only the
        // layout_checkIng button does.
        window991 = new PopupWindow(view, screenWidth * 78 / 100, Constant.POP_HEIGHT_ACCOUNT_INFO);
        window991.setAnimationStyle(R.style.PopupAnimation);
        window991.setClippingEnabled(true);
        window991.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window991.setFocusable(true);
        window991.setOutsideTouchable(false);
        // The activity is dimmed while this dialog is open.
        backgroundAlpha_991(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window991.setOnDismissListener(new RechargeCardActivity.poponDismissListener_991());
        window991.setBackgroundDrawable(getResources().getDrawable(R.drawable.yuan_style_bottom_pop));

        //初始化布局
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window991.dismiss();
            }
        });

        btn_pop_CopyAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("simple text", strCardNo991Name));
                Utils.showCenterToast(RechargeCardActivity.this, "账户名复制成功");
            }
        });

        btn_pop_CopyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("simple text", strAccount));
                Utils.showCenterToast(RechargeCardActivity.this, "账号复制成功");
            }
        });
        window991.update();
        window991.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //接口请求提示框
    public void IgetPopupwindow(String content) {
        View view = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);

        final ImageView iv_pop_close = (ImageView) view.findViewById(R.id.iv_pop_close);
        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = (LinearLayout) view.findViewById(R.id.layout_forRZ);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);

        // Showing one button group and hiding the other gives the dialog a single acknowledge
        // button.
        layout_checkIng.setVisibility(View.VISIBLE);
        layout_toCheck.setVisibility(View.GONE);


        tv_pop_context.setText(content);

        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, screenWidth * 65 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        backgroundAlpha(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        //初始化布局
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //请完成在途订单
    public void myPriverPopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_waybill_, null);

        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        TextView tv_lindIdText = (TextView) view.findViewById(R.id.tv_lindIdText);
        TextView tv_lindIdNo = (TextView) view.findViewById(R.id.tv_lindIdNo);
        TextView tv_toastText1 = (TextView) view.findViewById(R.id.tv_toastText1);
        TextView tv_toastText2 = (TextView) view.findViewById(R.id.tv_toastText2);

        tv_pop_context.setText("退押金失败");
        tv_lindIdText.setText("监测到您当前存在运输任务");
        tv_toastText1.setText(" 请先完成运输中任务，再退押金");
        tv_toastText2.setVisibility(View.GONE);

        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);

        //获取窗口参数
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 8/10 of the screen, for example 864 on a 1080-pixel screen, with the
        // two-line height.
        window = new PopupWindow(view, screenWidth * 8 / 10, Constant.POP_HEIGHT_TWOLINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        backgroundAlpha(this, 0.4f);
        // 设置PopupWindow的OnDismissListener,恢复背景
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        //初始化布局
        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //退出listener_991
    public class poponDismissListener_991 implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(RechargeCardActivity.this, 0.4f);
        }

    }

    //设置背景透明度
    public void backgroundAlpha_991(Activity act, float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        act.getWindow().setAttributes(lp);
    }

    /**
     * Adapter for the picker's card list. It reads cardBankData directly, and any row past the
     * real cards becomes the add-card row.
     */
    class CashCardListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count: no data gives 1 (just the add-card row). Fewer than four cards gives the
            // count plus one, with add-card at the end. Four or more gives exactly the card count
            // with no add-card row. So 2 cards make 3 rows, and 5 cards make 5 rows.
            return cardBankData == null ? 1 : (cardBankData.size() >= 4 ? cardBankData.size() : cardBankData.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            // getView reads cardBankData by position, so nothing is returned here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            RechargeCardActivity.ViewHolder viewHolder = null;
            // Standard holder reuse: a new row is inflated and tagged only when no recycled view
            // is given.
            if (convertView == null) {
                viewHolder = new RechargeCardActivity.ViewHolder();
                view = View.inflate(RechargeCardActivity.this, R.layout.pop_selectcard_item, null);
                viewHolder.layout_selCardItem = (LinearLayout) view.findViewById(R.id.layout_selCardItem);
                viewHolder.tv_bankName = (TextView) view.findViewById(R.id.tv_bankName);
                viewHolder.tv_accComTime = (TextView) view.findViewById(R.id.tv_accComTime);
                viewHolder.iv_bankLogo = (ImageView) view.findViewById(R.id.iv_bankLogo);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (RechargeCardActivity.ViewHolder) view.getTag();
            }

            // Positions inside the data are card rows. Any higher position is the trailing
            // add-card row.
            if (cardBankData != null && position < cardBankData.size()) {
                String strCardNo = cardBankData.get(position).getCardNo();//银行卡号
                // Takes the last four characters of the card number. For example,
                // "6222021234567890" gives "7890".
                String strBankCard = strCardNo.substring(strCardNo.length() - 4, strCardNo.length());
                // The logo loads from the card's image URL through the application's shared image
                // loader, using the inherited display options.
                EtrapalApplication.imageLoader.displayImage(cardBankData.get(position).getCardImages(), viewHolder.iv_bankLogo, options);
                //适配器数据源
                viewHolder.tv_bankName.setText(cardBankData.get(position).getBankName() + "(" + strBankCard + ")");
                //不可以选择
                if (!"0".equals(cardBankData.get(position).getDefaultCard())) {
                    viewHolder.layout_selCardItem.setEnabled(false);
                    viewHolder.tv_bankName.setTextColor(getResources().getColor(R.color.colb5b));
                    viewHolder.tv_accComTime.setVisibility(View.GONE);
                }
                // 跳转
                viewHolder.layout_selCardItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strCardNo = cardBankData.get(position).getCardNo();//银行卡号
                        String strBankCard = strCardNo.substring(strCardNo.length() - 4, strCardNo.length());
                        //适配器数据源
                        iv_bankLogo.setBackgroundResource(0);
                        EtrapalApplication.imageLoader.displayImage(cardBankData.get(position).getCardImages(), iv_bankLogo, options);
                        tv_cardInfo.setText(cardBankData.get(position).getBankName()+"（"+strBankCard+"）");
                        // Pay type "5" together with the new tv_cardInfo text gets past the click
                        // handler's placeholder check.
                        strPayType ="5";//网上个人银行支付
                        //关闭POP
                        window.dismiss();
                    }
                });
            } else {
                //适配器数据源
                viewHolder.tv_bankName.setText("添加新银行卡");
                viewHolder.tv_accComTime.setVisibility(View.GONE);
                viewHolder.iv_bankLogo.setBackgroundResource(R.mipmap.pay_addc_ico);
                //初始化布局
                viewHolder.layout_selCardItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭POP
                        if (window!=null){
                            window.dismiss();
                        }
                        //添加银行卡
                        Intent intent = new Intent(RechargeCardActivity.this, MyCardList_Vault_Activity.class);
                        //传递参数
                        Bundle bundle = new Bundle();
                        bundle.putString("accMoney", "" + douSubMoney);
                        bundle.putString("bankName", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Holds the row views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        LinearLayout layout_selCardItem;
        TextView tv_bankName;
        TextView tv_accComTime;
        ImageView iv_bankLogo;
    }

    //车船小金库数据
    private BankBean bankBean;
    /**
     * The available balance formatted to two decimals. It is shared with the add-card screen.
     */
    private String douSubMoney;
    /**
     * The same value as douSubMoney. The vault row shows it and compares it with strTotalAmount.
     */
    private String strAccountMoney;
    /**
     * Stays null until the balance callback sets it. The toggle handler treats null as having no
     * deposit.
     */
    private String strDeposit; //押金
    private String strDepositStatus; //押金状态 2退款中

    //发单
    private PublishCar_Bean publishCarBean;
    private PreSettleBean preSettleBean;
    /**
     * Set by the password-validation callback, then passed to depositForService as "ticket" or to
     * rechargeCardForService as payPassValNo.
     */
    private String strPayPassValNo;

    //提交订单请求参数
    private String strTotalAmount;//预付款支付类型获取  总额
    /**
     * Comes from the pre-settle response and is sent back unchanged by depositForService.
     */
    private String strPrepaid;//预结单
    private String strSign; //签名信息
    /**
     * Set in onCreate when the bank name matches, by the vault row ("3"), or by a card row ("5").
     * depositForService sends it.
     */
    private String strPayType; //3车船小金库 5网上个人银行支付
    private String strCardIdHX;//华夏银行卡ID
    private String strCardNoHX;//华夏银行卡卡号
    private String strCardName;//银行名称
    private String strCardImage;//银行logo
    /**
     * "deposit" switches the screen to pay or refund a deposit. Any other value, including null,
     * means recharge.
     */
    private String jumpType;//判断是否从交押金过来

    //991账号
    private String strCardNo991;//用991账号
    private String strCardNo991Name;//用991账户名字

    //控件
    private TextView tv_vaultInfo;//车船小金库信息

    private TextView tv_cardInfo;//银行卡信息
    private TextView tv_DepositText;//当前押金金额
    private TextView tv_smText; //说明1-------------
    private TextView tv_smText1; //说明1-------------
    private TextView tv_smText2; //说明2-------------
    private TextView tv_smText3; //说明2-------------

    private ImageView iv_bankLogo;//银行logo
    private LinearLayout layout_Deposit_1; //押金1---------------
    private LinearLayout layout_Deposit_2; //押金2----------------

    private RelativeLayout layout_backDeposit; //退押金布局
    private LinearLayout layout_smShow; //显示说明

    private RelativeLayout layout_bankSelect;//银行卡选择
    private EditText et_rechargeMoney;//充值金额---------------
    private Button btn_recharge;//充值-------------------

    /**
     * Replaced with a new adapter each time the picker opens.
     */
    private RechargeCardActivity.CashCardListAdapter cashCardListAdapter;
    private ListView lv_cardList;
    /**
     * Card count from the last card-list response, defaulting to 0. The picker's height is chosen
     * from it.
     */
    private int cardSize;//银行卡长度
    /**
     * Separate from window so the account-info dialog can sit over the card picker without
     * replacing the picker's reference.
     */
    private PopupWindow window991;
    private List<String> cardNumList = new ArrayList<>();
    /**
     * The card list from the server. It is null until the response arrives or when data is
     * missing, and getCount and getView both test for that.
     */
    private List<CardBankBean.data> cardBankData;//卡包
    private CardBankBean cardBankBean;
    private String sessionid;
}
