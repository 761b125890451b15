/*
 * Runs the add-bank-card screen: it reads the holder and member data from SharedPreferanceUtils,
 * then fills the card number either by typing or by a camera photo passed to the OCR SDK. After a
 * photo, recCreditCard puts the recognized number into a confirmation field and uploads the image.
 * The btn_nextInfo handler copies the confirmed number back into the main field. The bind button
 * derives the bank name and card type with BankInfoBean and hands them to AddCard_bindingActivity.
 * The OCR token is requested in initView and both OCR singletons are released in onDestroy, so
 * recognition works only between those two points. Several popups share the inherited window
 * field, and a static Luhn check sits alongside.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.ImageTools;
import com.symetor.xuheng.logistics.activity.activity.mem_activity.AddCard_bindingActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.publicUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.BankInfoBean;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;

import io.card.payment.CreditCard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * Handles every click for the screen itself; the popups set their own listeners.
 */
public class ScanningBankIDActivity extends BaseActivity implements View.OnClickListener {

    /**
     * et_CardName shows the holder, et_card_number is the number sent on binding, and
     * et_checkCardNumber holds the OCR result for the user to confirm.
     */
    private EditText et_CardName, et_card_number, et_checkCardNumber;
    public static final int MY_SCAN_REQUEST_CODE = 10; // 调用识别卡号的依据
    private static final int REQUEST_CODE_CAMERA = 102;//相机
    private Button mScanBtn;
    private ImageView iv_cleanText, iv_userInfo, iv_cardPic;
    /**
     * layout_cardVisibility (manual entry) and layout_picVisibility (photo plus confirmation) are
     * toggled as a pair, so exactly one of them is visible after each switch.
     */
    private LinearLayout layout_CardInfo, layout_picVisibility, layout_cardVisibility;
    private BankInfoBean bankinfobean;
    /**
     * strCardName starts as the member name from preferences, but the bind handler overwrites it
     * with the bank name derived from the card number.
     */
    private String strCardNumber, strCardName, strDefaultCard, strCardType, sessionid, strImagePath;
    private String strMbrType, strSubCardName, strBusinessName;//企业名称
    private TextView tv_checkBankList;
    /**
     * Filled once in initView with seventeen bank names and searched by ifInclude.
     */
    private List<String> bankList = new ArrayList<String>();
    /**
     * Path of the photo read back in onActivityResult, which is the same file the camera was told
     * to write.
     */
    private String filePath;
    private publicUserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        tvCenter.setText("添加银行卡");
        sessionid = SharedPreferanceUtils.getString(ScanningBankIDActivity.this, Constant.SSION_ID);
        strCardName = SharedPreferanceUtils.getString(ScanningBankIDActivity.this, Constant.MBRNAME);
        strMbrType = SharedPreferanceUtils.getString(ScanningBankIDActivity.this, Constant.MBRTYPE);
        strBusinessName = SharedPreferanceUtils.getString(ScanningBankIDActivity.this, Constant.BISINESSNAME);
        //获取传过来的值
        strDefaultCard = getIntent().getExtras().getString("CardType");
        // The launching intent must carry extras with a CardType string, because getExtras() is
        // dereferenced directly; the value is forwarded unchanged as defaultCard on binding.
        Log.i("wei下标：", strDefaultCard);
        initView();
    }

    private void initView() {
        //制作银行列表
        bankList.add("华夏银行");
        bankList.add("北京银行");
        bankList.add("工商银行");
        bankList.add("光大银行");
        bankList.add("广发银行");
        bankList.add("建设银行");
        bankList.add("交通银行");
        bankList.add("民生银行");
        bankList.add("农业银行");
        bankList.add("平安银行");
        bankList.add("浦发银行");
        bankList.add("上海银行");
        bankList.add("兴业银行");
        bankList.add("邮政银行");
        bankList.add("招商银行");
        bankList.add("中国银行");
        bankList.add("中信银行");
        //持卡人名称
        et_CardName = (EditText) findViewById(R.id.et_CardName);
        // For member type "1" the first character of the name is masked, so "ABC" is shown as
        // "*BC"; a one-character name is shown unmasked, and any other type shows the business
        // name instead.
        if ("1".equals(strMbrType)) {
            if (strCardName.length() > 1) {
                strSubCardName = strCardName.substring(1);
                et_CardName.setText("*" + strSubCardName);
            } else {
                et_CardName.setText(strCardName);
            }
        } else {
            et_CardName.setText(strBusinessName);
        }
        //银行卡号
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        // The watcher toggles the clear icon against the scan button and inserts a space after
        // every group of four typed digits.
        TextChange textChange = new TextChange();
        et_card_number.addTextChangedListener(textChange);

        mScanBtn = (Button) findViewById(R.id.btn_scan);
        mScanBtn.setOnClickListener(this);
        findViewById(R.id.btn_bindingCard).setOnClickListener(this);

        layout_cardVisibility = (LinearLayout) findViewById(R.id.layout_cardVisibility);
        layout_picVisibility = (LinearLayout) findViewById(R.id.layout_picVisibility);
        layout_CardInfo = (LinearLayout) findViewById(R.id.layout_CardInfo);
        tv_checkBankList = (TextView) findViewById(R.id.tv_checkBankList);
        tv_checkBankList.setOnClickListener(this);
        et_checkCardNumber = (EditText) findViewById(R.id.et_checkCardNumber);
        iv_cardPic = (ImageView) findViewById(R.id.iv_cardPic);
        iv_userInfo = (ImageView) findViewById(R.id.iv_userInfo);
        iv_userInfo.setOnClickListener(this);
        findViewById(R.id.btn_nextInfo).setOnClickListener(this);
        iv_cleanText = (ImageView) findViewById(R.id.iv_cleanText);      //清除银行号
        iv_cleanText.setOnClickListener(this);
        // Starts the asynchronous OCR token request; initLicense runs only after the token
        // arrives.
        initAccessTokenWithAkSk();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan://扫描
                // The output path uses the same Utils.getSaveFile location that onActivityResult
                // reads. onActivityResult starts recognition only when the returned contentType is
                // bankCard.
                Intent cameraIntent = new Intent(ScanningBankIDActivity.this, CameraActivity.class);
                cameraIntent.putExtra("outputFilePath",
                        Utils.getSaveFile(getApplication()).getAbsolutePath());
                cameraIntent.putExtra("contentType",
                        "bankCard");
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                break;
            case R.id.iv_cleanText:
                et_card_number.setText("");
                break;
            case R.id.tv_checkBankList:
                checkBandListPopupwindow();
                break;
            case R.id.btn_nextInfo:
                String strCheckNumber = et_checkCardNumber.getText().toString();
                Log.i("wei", "111+" + strCheckNumber);
                // Normalizes the grouping. For example, "6222  0212 3456" is stripped to
                // "622202123456" and regrouped as "6222 0212 3456 " with a trailing space. Text
                // without spaces is copied as is.
                if (strCheckNumber.contains(" ")) {
                    strCheckNumber = strCheckNumber.replaceAll(" ", "");
                    strCheckNumber = strCheckNumber.replaceAll("(.{4})", "$1 ");
                }
                // setText reports a change count equal to the whole length, not 1, so the watcher
                // adds no further space here.
                et_card_number.setText(strCheckNumber);
                layout_cardVisibility.setVisibility(View.VISIBLE);
                // Returns to manual entry, now holding the confirmed number.
                layout_picVisibility.setVisibility(View.GONE);
                break;
            case R.id.iv_userInfo:
                cardUserLookPopupwindow("持卡人说明", "为了账户的资金安全，只能绑定", "当前持卡人本人银行卡");
                break;
            case R.id.btn_bindingCard:
                // Spaces from the watcher or the OCR grouping are removed before binding, so "6222
                // 0212 " becomes "62220212".
                strCardNumber = et_card_number.getText().toString().trim();
                if ("".equals(strCardNumber)) {
                    Toast.makeText(ScanningBankIDActivity.this, "请输入卡号", Toast.LENGTH_SHORT).show();
                } else {
                    strCardNumber = strCardNumber.replaceAll(" ", "");
                    long currentTime = System.currentTimeMillis();
                    // Ignores a second tap within 2000 ms of the last accepted one. lastClickTime
                    // starts at 0, so the first tap always passes.
                    if (currentTime - lastClickTime > 2000) {
                        lastClickTime = currentTime;
                        if (strCardNumber != null) {
                            // BankInfoBean resolves the bank name and card type from the digits;
                            // both go to the next screen with the number and the default-card
                            // flag.
                            bankinfobean = new BankInfoBean(strCardNumber);
                            strCardName = bankinfobean.getBankName();
                            strCardType = bankinfobean.getCardType();
                            Log.i("wei", "名称" + strCardName + "类型" + strCardType);
                            Intent intent = new Intent(ScanningBankIDActivity.this, AddCard_bindingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("cardNumber", strCardNumber);
                            bundle.putString("cardName", strCardName);
                            bundle.putString("cardType", strCardType);
                            bundle.putString("defaultCard", strDefaultCard);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Closing this screen means Back from the binding screen does not
                            // return to it.
                            finish();
                        } else {
                            Utils.showToast(ScanningBankIDActivity.this, "卡号 " + strCardNumber + " 不正确,请重新输入");
                        }
                    }
                }
                break;
        }
    }

    //判断是否包含
    public boolean ifInclude(List<String> bankList, String strCardName) {
        // Returns true when strCardName occurs as a substring of any entry, so a short fragment
        // matches a longer full name. An empty list gives false, and an empty search string
        // matches the first entry of any non-empty list, because indexOf("") is 0.
        int count = bankList.size();
        for (int i = 0; i < count; i++) {
            int temp = bankList.get(i).indexOf(strCardName);
            if (temp != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a card.io scan result by showing the formatted number with the expiry and postal
        // code when present; without a result the number field is cleared.
        if (requestCode == MY_SCAN_REQUEST_CODE) {    //扫描获取银行卡号
            String resultDisplayStr;
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
                resultDisplayStr = "银行卡号: " + scanResult.getFormattedCardNumber() + "\n";
                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "有效期：" + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
                }
                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }

                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }

            } else {
                resultDisplayStr = "";
            }
            // The whole multi-line summary goes into the number field, which also triggers the
            // watcher.
            et_card_number.setText(resultDisplayStr);
        }

        // 识别成功回调，银行卡识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // Only a successful camera return with data is processed; cancel or failure leaves the
            // screen unchanged.
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");

            // The path is recomputed instead of taken from the intent; it matches the
            // outputFilePath given when the camera was launched.
            filePath = Utils.getSaveFile(getApplicationContext()).getAbsolutePath();
            Log.i("wei", Utils.getSaveFile(getApplicationContext()).getPath() + "图片路径：" + filePath);
            // Recognition runs asynchronously, so the layouts switch and the progress dialog opens
            // right away, before the result arrives. Both recognition callbacks and the upload
            // callbacks later dismiss pd.
            if (!TextUtils.isEmpty(contentType) && "bankCard".equals(contentType)) {
                recCreditCard(filePath);
                layout_cardVisibility.setVisibility(View.GONE);
                layout_picVisibility.setVisibility(View.VISIBLE);
                initProgressDialog();
            }
        }
    }

    //银行卡识别，ocr识别的
    private void recCreditCard(final String filePath) {
        // Sends the saved photo to the OCR bank-card recognizer. On success it fills both number
        // fields and uploads the photo; on error it returns to manual entry.
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(final BankCardResult result) {
                if (result != null) {
                    String strBankCardType;
                    // Maps the SDK card type to a label: credit, debit, or unrecognized for any
                    // other value.
                    if (result.getBankCardType() == BankCardResult.BankCardType.Credit) {
                        strBankCardType = "信用卡";
                    } else if (result.getBankCardType() == BankCardResult.BankCardType.Debit) {
                        strBankCardType = "借记卡";
                    } else {
                        strBankCardType = "不能识别";
                    }
                    // The main field gets a three-line summary of number, bank and type, with
                    // empty SDK values shown as blanks.
                    et_card_number.setText("银行卡号: "
                            + (TextUtils.isEmpty(result.getBankCardNumber()) ? "" : result.getBankCardNumber()) + "\n"
                            + "银行名称: " + (TextUtils.isEmpty(result.getBankName()) ? "" : result.getBankName()) + "\n"
                            + "银行类型: " + strBankCardType + "\n");
                    String strCardNumber = result.getBankCardNumber();
                    if (!TextUtils.isEmpty(strCardNumber)) { //卡号不能为空
                        if (strCardNumber.contains("")) {  //防止中间出现问题
                            // Each single space in the recognized number is widened to four, so
                            // "6222 0212" becomes "6222    0212"; btn_nextInfo later collapses
                            // these back into four-digit groups.
                            strCardNumber = strCardNumber.replaceAll(" ", "    ");
                            et_checkCardNumber.setText(strCardNumber);
                        } else {
                            et_checkCardNumber.setText(strCardNumber);
                        }
                    } else {
                        et_checkCardNumber.setText("");
                    }
                    Log.i("wei", "银行卡号: "
                            + (TextUtils.isEmpty(result.getBankCardNumber()) ? "" : result.getBankCardNumber()) + "\n"
                            + "银行名称: " + (TextUtils.isEmpty(result.getBankName()) ? "" : result.getBankName()) + "\n"
                            + "银行类型: " + strBankCardType);
                    // The upload runs only after a non-null result; a null result leaves the views
                    // as they are and skips the upload.
                    upLoadImage(filePath);
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition failed, so the dialog opened in onActivityResult is closed before
                // the manual-entry layout is restored.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(ScanningBankIDActivity.this, "识别出错,请重新拍照扫描", Toast.LENGTH_LONG).show();
                Log.i("MainActivity", "onError: " + error.getMessage());
                layout_cardVisibility.setVisibility(View.VISIBLE);
                layout_picVisibility.setVisibility(View.GONE);
            }
        });
    }


    //弹出提醒
    public void cardUserLookPopupwindow(String s, String s2, String s3) {
        // Shows a centered notice whose three lines are filled from s, s2 and s3; tapping
        // layout_forLeft closes it.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog_3_know, null);
        LinearLayout layout_notOtherDriver = (LinearLayout) view.findViewById(R.id.layout_notOtherDriver);
        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_twoText = (TextView) view.findViewById(R.id.tv_twoText);
        TextView tv_threeText = (TextView) view.findViewById(R.id.tv_threeText);
        tv_textOne.setText(s);
        tv_twoText.setText(s2);
        tv_threeText.setText(s3);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        // The popup width is 75% of the screen width (1080 px gives 810), and the height comes
        // from a constant.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        /* -------- view 、 弹出窗体的宽度和高度 ---------------- */
        window = new PopupWindow(view, width * 75 / 100, Constant.POP_HEIGHT_TWOLINE);
        /* -------- 动画效果 ----------------- */
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置window可触摸
        window.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside or Back dismiss the popup. The
        // drawable set just after replaces the plain colour background.
        window.setOutsideTouchable(true);

        // 设置监听 setOnDismissListener
        backgroundAlpha(ScanningBankIDActivity.this, 0.4f);    //创建时背景变灰色
        // The activity is dimmed to 0.4 alpha here; the dismiss listener is attached so it runs
        // whichever way the popup closes.
        window.setOnDismissListener(new poponDismissListener());
        //设置菜单列表背景颜色
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        // Assigning the shared window field replaces the reference to any earlier popup from this
        // screen.
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //无法添加提示
    public void addCardToastPopupwindow(String code) {
        // Builds a "cannot add" notice for result codes 201, 202 and 203, each with its own second
        // line. Any other code leaves the layout's default texts and the blue link unchanged.
        View view = getLayoutInflater().inflate(R.layout.pop_dialog_2_blue, null);
        LinearLayout layout_notOtherDriver = (LinearLayout) view.findViewById(R.id.layout_notOtherDriver);
        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_twoText = (TextView) view.findViewById(R.id.tv_twoText);
        TextView tv_blueText = (TextView) view.findViewById(R.id.tv_blueText);
        if ("201".equals(code)) {
            tv_textOne.setText("无法添加");
            tv_twoText.setText("请添加华夏银行卡");
            tv_blueText.setVisibility(View.GONE);
            layout_notOtherDriver.setEnabled(false);
        } else if ("202".equals(code)) {
            tv_textOne.setText("无法添加");
            tv_twoText.setText("只支持储蓄卡");
            tv_blueText.setVisibility(View.GONE);
            layout_notOtherDriver.setEnabled(false);
        } else if ("203".equals(code)) {
            tv_textOne.setText("无法添加");
            tv_twoText.setText("暂不支持此银行");
            tv_blueText.setVisibility(View.GONE);
            layout_notOtherDriver.setEnabled(false);
        }

        // The sizing and behaviour match cardUserLookPopupwindow except for the height constant.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        /* -------- view 、 弹出窗体的宽度和高度 ---------------- */
        window = new PopupWindow(view, width * 75 / 100, Constant.POP_HEIGHT_BINGUSER_ONE);
        /* -------- 动画效果 ----------------- */
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置window可触摸
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // 设置监听 setOnDismissListener
        backgroundAlpha(ScanningBankIDActivity.this, 0.4f);    //创建时背景变灰色
        window.setOnDismissListener(new poponDismissListener());
        //设置菜单列表背景颜色
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //上传图片
    private void upLoadImage(String filePath) {
        // Uploads the card photo as multipart to the server's uploadPic endpoint, sending the
        // session id both as a form part and as a header.
        String path = HttpUrls.ssServerIP + "common/uploadPic.do";
        // ImageTools.saveImgForUpload prepares the file that is sent; the original path is only
        // logged and used as an extra parameter key.
        File uploadFile = ImageTools.saveImgForUpload(filePath);
        try {
            Log.i("wei--", "=====" + new File(filePath));
            RequestParams params = new RequestParams(path);
            List<KeyValue> list = new ArrayList<KeyValue>();
            list.add(new KeyValue("file", uploadFile));
            list.add(new KeyValue("sessionid", sessionid));
            // The multipart body carries "file" and "sessionid" parts in UTF-8.
            params.setRequestBody(new MultipartBody(list, "UTF-8"));
            params.addHeader("sessionid", sessionid);
            params.addBodyParameter(filePath, uploadFile);

            // xUtils posts asynchronously, so the dialog is dismissed from the callbacks once the
            // response arrives.
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("wei", "测试成功" + result);
                    Gson gson = new Gson();
                    userBean = gson.fromJson(result, publicUserBean.class);
                    // The response code arrives as a string and is parsed to compare with the
                    // server constants; a non-numeric code throws inside this callback.
                    int code = Integer.parseInt(userBean.code);
                    String message = userBean.message;
                    // The login code dismisses the progress dialog, shows a dialog and returns
                    // before the delayed dismiss below is scheduled.
                    if (code == Constant.INT_SERVER_CODE_LOGIN) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        atDialog.myDiaLog(ScanningBankIDActivity.this, message);
                        return;
                    } else if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                        // On success, data is the stored image URL, which the shared image loader
                        // displays in iv_cardPic.
                        strImagePath = userBean.data;
                        EtrapalApplication.imageLoader.displayImage(strImagePath, iv_cardPic, HttpUrls.options);
                        Log.i("wei", "上传成功");
                    } else {
                        Toast.makeText(ScanningBankIDActivity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }
                    // For success and generic failure, pd is dismissed 1500 ms later through a
                    // Handler on the thread running this callback.
                    Handler handler = new Handler();//开启Handler
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();//执行完毕后取消对话框
                        }
                    };
                    handler.postDelayed(run, 1500);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network or parse failures close the dialog at once and show the exception
                    // message.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    ex.printStackTrace();
                    Toast.makeText(ScanningBankIDActivity.this, "错误:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.i("wei**//**", "" + ex.getLocalizedMessage());

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                // Returning false rejects any cached response, so only the network result is
                // handled.
                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });
        } catch (Exception e) {
            // Only covers failures while building the request; errors after posting arrive in
            // onError.
            e.printStackTrace();
            if (pd != null && pd.isShowing()) {
                pd.dismiss();//执行完毕后取消对话框
            }
        }
    }

    /**
     * Groups typed digits into blocks of four. Only single-character insertions are acted on, so
     * pasted text and programmatic setText calls are not regrouped.
     */
    class TextChange implements TextWatcher {   //正在输入

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
            // The clear icon and the scan button are mutually exclusive: the clear icon shows
            // whenever there is text.
            if (et_card_number.getText().length() > 0) {
                iv_cleanText.setVisibility(View.VISIBLE);
                mScanBtn.setVisibility(View.GONE);
            } else {
                iv_cleanText.setVisibility(View.GONE);
                mScanBtn.setVisibility(View.VISIBLE);
            }
            if (count == 1 || count == -1) {
                // A space is appended when the new length is 4, 9, 14 or 19. For example, typing
                // the fourth digit of "1234" gives (4-4)%5 == 0, so the text becomes "1234 " and
                // the cursor moves to the end.
                if ((s.toString().length() - 4) % 5 == 0) {
                    // This nested setText re-enters onTextChanged with count equal to the full
                    // length, so the count check stops it from recursing.
                    et_card_number.setText(s + " ");
                    Editable etable = et_card_number.getText();
                    Selection.setSelection(etable, et_card_number.getText().toString().length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {   //输入以后
            Log.i("afterTextChanged", editable.toString());

        }
    }

    //支持的银行列表
    public void checkBandListPopupwindow() {

        // Shows the supported-bank list at full screen width, anchored to the bottom and using the
        // downward animation; btn_pop_Close dismisses it.
        View view = getLayoutInflater().inflate(R.layout.pop_checkbanklist, null);
        Button btn_pop_Close = (Button) view.findViewById(R.id.btn_pop_Close);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        /* -------- view 、 弹出窗体的宽度和高度 ---------------- */
        window = new PopupWindow(view, width, Constant.POP_HEIGHT_BANKLIST);
        /* -------- 动画效果 ----------------- */
        window.setAnimationStyle(R.style.PopupAnimation_down); //屏幕下方
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置window可触摸
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        // 设置监听 setOnDismissListener
        backgroundAlpha(ScanningBankIDActivity.this, 0.4f);    //创建时背景变灰色
        // Uses the same 0.4 dimming and shared dismiss listener as the other popups.
        window.setOnDismissListener(new poponDismissListener());
        //设置菜单列表背景颜色
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        btn_pop_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 以ak，sk方式初始化。
     */
    private void initAccessTokenWithAkSk() {
        // Authenticates the OCR singleton with an API key and secret. The SDK may call back off
        // the main thread, so toasts and logs go through runOnUiThread.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                                                      public void onResult(AccessToken accessToken) {
                                                          // The local quality-control license comes from the
                                                          // token just obtained, so initLicense must follow a
                                                          // successful token; onDestroy releases it.
                                                          initLicense(); // 初始化本地质量控制模型,释放代码在onDestory中
                                                          // 需要用到本地质量控制模型
                                                          Log.d("MainActivity", "onResult: " + accessToken.toString());
                                                          runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  Log.i("wei", "初始化认证成功");
                                                              }
                                                          });
                                                      }

                                                      public void onError(OCRError error) {
                                                          error.printStackTrace();
                                                          Log.e("MainActivity", "onError: " + error.getMessage());
                                                          // A failed token leaves recognition unusable; the
                                                          // user is only told by a toast.
                                                          runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  Toast.makeText(ScanningBankIDActivity.this, "初始化认证失败,请检查 key", Toast.LENGTH_SHORT).show();
                                                              }
                                                          });
                                                      }
                                                  }, getApplicationContext(),
                "YOUR_OCR_API_KEY",
                "YOUR_OCR_SECRET_KEY");
    }


    /**
     * 初始化本地质量控制。
     */
    private void initLicense() {
        // Sets up on-device quality control for the camera screen. Errors 10, 11 and 12 get fixed
        // messages and any other code is shown as its number; all are only logged.
        CameraNativeHelper.init(this, OCR.getInstance().getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        // The anonymous Runnable needs an effectively final copy of msg.
                        final String msg1 = msg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Log.i("wei", "本地质量控制初始化错误，错误原因： " + msg1);
                            }
                        });
                    }
                });
    }

    //判断银行卡是否正确
    public static boolean checkBankCard(String bankCard) {
        // Accepts only 15 to 19 characters. A null argument throws at length(), and non-digits
        // make the check code 'N', which returns false.
        if (bankCard.length() < 15 || bankCard.length() > 19) {
            return false;
        }
        // Computes the expected check digit from every character but the last and compares it with
        // the last one.
        char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        // Returns 'N' for null, blank or non-digit input; otherwise returns the Luhn check digit
        // as a character from '0' to '9'.
        if (nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit and doubles every other digit starting with that one,
        // since the check digit that would follow it is absent; a two-digit product is reduced to
        // its digit sum, so 16 becomes 7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Worked example: for "7992739871" the digits sum to 67, 67 % 10 is 7 and 10 - 7 gives
        // '3'; a sum ending in 0 gives '0' rather than 10.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * Time in milliseconds of the last accepted bind tap, used for the 2000 ms debounce.
     */
    private long lastClickTime = 0;

    @Override
    protected void onDestroy() {
        // Both OCR singletons are released before super.onDestroy(), which pairs with their setup
        // in initAccessTokenWithAkSk and initLicense.
        CameraNativeHelper.release();
        // 释放内存资源
        OCR.getInstance().release();
        super.onDestroy();
    }
}
