/*
 * Shows one bound bank card, taken from the launching intent's extras, with its number masked to
 * the last four digits, and lets the user unbind it. Tapping the right-hand title text opens a
 * confirmation popup. Confirming posts a JSON removal request carrying the stored session id. The
 * response code then picks a success toast followed by closing the screen, an error toast, or a
 * login dialog. Title views, the popup window field and the dialog helpers come from BaseActivity
 * and are shared by all these steps.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
 * 查看银行卡信息的界面
 */
public class Mem_MyCardListInfo_Activity extends BaseActivity {

    private TextView tv_Info_BankName,tv_Info_CardType,tv_Info_CardNo;
    /**
     * Filled once in initView from intent extras; strCardId is the id later sent to the server as
     * bankId.
     */
    private String strCardId,strCardName,strCardType,strCardNo;
    /**
     * Read from shared preferences in onCreate and sent only as the sessionid header of the
     * removal request.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        tvCenter.setText("银行卡管理");
        tv_rightText.setVisibility(View.VISIBLE);
        tv_rightText.setText("解除绑定");
        sessionId = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        initView();
    }

    private void initView() {
        // The launching intent must carry extras with cardNo set, because getExtras returns null
        // without extras and a null cardNo fails at the isEmpty check below.
        Bundle extras = getIntent().getExtras();
        strCardId = extras.getString("cardId");
        strCardName = extras.getString("cardName");
        strCardType = extras.getString("cardType");
        strCardNo = extras.getString("cardNo");

        tv_Info_BankName = (TextView)findViewById(R.id.tv_Info_BankName);
        tv_Info_CardType = (TextView)findViewById(R.id.tv_Info_CardType);
        tv_Info_CardNo = (TextView)findViewById(R.id.tv_Info_CardNo);

        // Example: cardNo "6222020012345678" has length 16, so substring(12, 16) gives "5678" and
        // the view shows "**** **** **** 5678"; numbers of four or fewer characters leave the
        // view's layout text unchanged.
        if(!strCardNo.isEmpty() && strCardNo.length() > 4){
            String lastCode = strCardNo.substring(strCardNo.length() - 4, strCardNo.length());
            tv_Info_CardNo.setText("**** **** **** "+lastCode);
        }
        tv_Info_BankName.setText(strCardName);
        tv_Info_CardType.setText(strCardType);

        tv_rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field value; the popup method's parameter of the same name shadows
                // the field.
                delOrderPopupwindow(strCardId);
            }
        });
    }

    /**
     * 解绑银行卡的弹出窗口
     */
    public void delOrderPopupwindow(final String strCardId) {

        View contentView = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView tv_pop_close = (TextView) contentView.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) contentView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) contentView.findViewById(R.id.tv_textTwo);
        tv_textOne.setText("确认解除此银行卡?");
        tv_textTwo.setVisibility(View.GONE);
        LinearLayout layout_left = (LinearLayout) contentView.findViewById(R.id.layout_forLeft);
        LinearLayout layout_right = (LinearLayout) contentView.findViewById(R.id.layout_forRight);
        TextView tv_textCancel = (TextView) contentView.findViewById(R.id.tv_textCancel);
        TextView tv_textTrue = (TextView) contentView.findViewById(R.id.tv_textTrue);
        tv_textCancel.setText("取消");
        tv_textTrue.setText("解绑");

        // The popup is 65% of the display width, e.g. a 1080 px wide display gives 1080 * 65 / 100
        // = 702 px.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // 创建一个PopupWindow
        window = new PopupWindow(contentView, width * 65 / 100, Constant.POP_HEIGHT_ONELINE);
        // 设置Popupwindow显示或隐藏时的淡入淡出的效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        //设置Popupwindow的背景
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 设置这个Popupwindow中的组件是可以获取到焦点的，也可以获取到焦点
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);
        // 设置背景颜色变暗
        backgroundAlpha(this, 0.4f);
        // 当Popup关闭的时候背景颜色恢复正常
        window.setOnDismissListener(new poponDismissListener());
        // This second background call replaces the colour drawable set above, so the shape
        // drawable is what shows.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 设置监听
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // The left area acts as cancel and only closes the popup, which also triggers the dismiss
        // listener set above.
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // The request is started before the popup closes; the network call is asynchronous, so the
        // dismiss does not wait for it.
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCardServer(strCardId);
                window.dismiss();
            }
        });
        // Applies the settings above before the popup is shown centred over the screen.
        window.update();
        // 显示Popupwindow
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * delCard 操作
     * @param strBankId
     */
    private void delCardServer(String strBankId) {
        Log.i("wei", "strBankId:" + strBankId);
        // A progress indicator is opened before sending; each response path below closes it after
        // a delay or at once.
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();

        String url = HttpUrls.payServerIP+"account/removeBank";
        JSONObject param = new JSONObject();
        try {
            param.put("bankId", strBankId);
            // The body becomes {"bankId": <id>, "operType": "3"}, matching the JSON content type
            // header.
            param.put("operType", "3");

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionId);
            params.addHeader("Content-Type", "application/json");
            // UTF-8 is given explicitly so non-ASCII characters in the id encode the same way the
            // header declares.
            params.setBodyEntity(new StringEntity(param.toString(), "UTF-8"));
            Log.i("wei数据", "post"+param.toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "" + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // getInt and getString throw when a key is missing or mistyped; the empty
                        // catch swallows that, so only the delayed dismiss at the end runs.
                        int code = object.getInt("code");
                        String message = object.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                           Utils.showCenterToast(Mem_MyCardListInfo_Activity.this, "解绑成功");
                            // On success the 500 ms dismiss below fires first, so this 1000 ms
                            // task finds the dialog already hidden, skips dismissing via the
                            // isShowing check, and just finishes the activity.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //execute the task 解绑操作,成功后关闭Activity。
                                    if(pd != null && pd.isShowing()){
                                        pd.dismiss();
                                    }
                                    finish();
                                }
                            }, 1000);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {//异常
                            Toast.makeText(Mem_MyCardListInfo_Activity.this, "操作失败:"+message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {//登录异常
                            atDialog.myDiaLog(Mem_MyCardListInfo_Activity.this, message);
                        }else if( code < 0){
                            Log.d("/////","123456789");
                            atDialog.myDiaLog(Mem_MyCardListInfo_Activity.this,"登录信息已过期，请重新登录");
                        }
                    } catch (Exception ex) {

                    }
                    // Runs after every onSuccess call, whatever the code or a parse failure,
                    // closing the progress indicator 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    }, 500);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network or HTTP failure: the indicator is closed at once and the library's
                    // message is shown as a long toast.
                    if(pd != null && pd.isShowing()){
                        pd.dismiss();
                    }
                    Toast.makeText(Mem_MyCardListInfo_Activity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
