/*
 * Publishes empty trucks. The user picks their vehicles, a container type, a departure date range,
 * start and end areas, a price, an invoice flag and a remark, and publishForServer posts them as
 * JSON. With a "carID" extra, getPublishForServer first loads that earlier publication into every
 * field. Only status "2" sends the id back as headId, so status "1" creates a new entry. After a
 * successful save, a positive safeAmount leads to Pay_Activity and any other amount goes straight
 * to the success page.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.Pay_Activity;
import com.symetor.xuheng.logistics.activity.activity.success_activity.Publish_Pay_SuccessActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.CustomDatePicker;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 发布空车（isCar: carList 新发布；carFrag 带 carID，status "1" 重新发布，"2" 修改）。
 * 提交后有保障金的去支付（Pay_Activity isPublish），否则直接到发布成功页。
 */
public class Publish_CarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i is sent as vehType i+1, so the entry at index 1 is sent as "2".
     */
    private static final String[] VEH_TYPES = {"1*40尺普箱", "2*20尺普箱", "1*20尺普箱"};
    /**
     * Read once in onCreate and sent as the "sessionid" header on every request here.
     */
    private String sessionid;
    /**
     * Null for a new publish. "1" and "2" choose the title, and "2" also sends headId.
     */
    private String strStatus;
    private String strCarID;
    /**
     * carIds and carNos are parallel lists: the same index holds the id and the plate of one
     * vehicle.
     */
    private List<String> carIds = new ArrayList<>();
    private List<String> carNos = new ArrayList<>();
    /**
     * Defaults to "1" to match VEH_TYPES[0], which onCreate puts on the label.
     */
    private String strVehType = "1";
    private TextView tv_selCar, tv_departStart, tv_departEnd, tv_vehType;
    private EditText et_srcArea, et_srcAddress, et_destArea, et_destAddress, et_price, et_remark;
    private CheckBox cb_isInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_car_activity);
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        // The starting intent must carry extras; "status" and "carID" may each be missing and are
        // then null.
        Bundle bundle = getIntent().getExtras();
        strStatus = bundle.getString("status");
        strCarID = bundle.getString("carID");
        tvCenter.setText("2".equals(strStatus) ? "修改发布" : "1".equals(strStatus) ? "重新发布" : "发布空车");
        tv_selCar = findViewById(R.id.tv_selCar);
        tv_departStart = findViewById(R.id.tv_departStart);
        tv_departEnd = findViewById(R.id.tv_departEnd);
        tv_vehType = findViewById(R.id.tv_vehType);
        et_srcArea = findViewById(R.id.et_srcArea);
        et_srcAddress = findViewById(R.id.et_srcAddress);
        et_destArea = findViewById(R.id.et_destArea);
        et_destAddress = findViewById(R.id.et_destAddress);
        et_price = findViewById(R.id.et_price);
        et_remark = findViewById(R.id.et_remark);
        cb_isInvoice = findViewById(R.id.cb_isInvoice);
        tv_selCar.setOnClickListener(this);
        tv_departStart.setOnClickListener(this);
        tv_departEnd.setOnClickListener(this);
        tv_vehType.setOnClickListener(this);
        findViewById(R.id.btn_publishCar).setOnClickListener(this);
        tv_vehType.setText(VEH_TYPES[0]);
        // Only a carID triggers loading; a new publish starts with an empty form.
        if (strCarID != null) {
            getPublishForServer();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_selCar:
                getMyCarForServer();
                break;
            case R.id.tv_departStart:
            case R.id.tv_departEnd:
                // Both date fields share one picker, which writes into whichever view was tapped.
                pickDate((TextView) v);
                break;
            case R.id.tv_vehType:
                new AlertDialog.Builder(this).setItems(VEH_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts the dialog's zero-based position to the server code, for
                        // example position 0 becomes "1".
                        strVehType = String.valueOf(which + 1);
                        tv_vehType.setText(VEH_TYPES[which]);
                    }
                }).show();
                break;
            case R.id.btn_publishCar:
                publishForServer();
                break;
        }
    }

    private void pickDate(final TextView tv) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long now = System.currentTimeMillis();
        CustomDatePicker picker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the part before the space, so "yyyy-MM-dd HH:mm" becomes
                // "yyyy-MM-dd".
                tv.setText(time.split(" ")[0]);
            }
        }, format.format(new Date(now)), format.format(new Date(now + 365L * 24 * 3600 * 1000)));
        picker.showSpecificTime(false);
        picker.show(format.format(new Date(now)));
    }

    /**
     * Shared by the vehicle list and the publish calls: it adds the session header and sends the
     * object as a UTF-8 JSON body.
     */
    private RequestParams jsonParams(JSONObject obj) throws Exception {
        RequestParams params = new RequestParams();
        params.addHeader("sessionid", sessionid);
        params.addHeader("Content-Type", "application/json");
        params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
        return params;
    }

    /** 我的车辆，多选要发布的车 */
    private void getMyCarForServer() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("sessionid", sessionid);
            obj.put("pageIndex", 1);
            // Only the first page of 30 vehicles is requested, and only that page is offered in
            // the dialog.
            obj.put("pageSize", 30);
            new HttpUtils().send(HttpRequest.HttpMethod.POST, HttpUrls.ssServerIP + "vehicle/getMyCar.do", jsonParams(obj), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        if (object.getInt("code") != Constant.INT_SERVER_CODE_SUCCESS) {
                            Utils.showCenterToast(Publish_CarActivity.this, object.getString("message"));
                            return;
                        }
                        JSONArray list = object.getJSONObject("data").getJSONArray("list");
                        final String[] ids = new String[list.length()];
                        final String[] nos = new String[list.length()];
                        final boolean[] checked = new boolean[list.length()];
                        for (int i = 0; i < list.length(); i++) {
                            ids[i] = list.getJSONObject(i).getString("id");
                            nos[i] = list.getJSONObject(i).getString("vehNo");
                            // Pre-ticks vehicles that are already chosen, so reopening the dialog
                            // shows the earlier choice.
                            checked[i] = carIds.contains(ids[i]);
                        }
                        // With no vehicles the dialog is not shown at all.
                        if (ids.length == 0) {
                            Utils.showCenterToast(Publish_CarActivity.this, "请先添加车辆");
                            return;
                        }
                        new AlertDialog.Builder(Publish_CarActivity.this).setTitle("选择车辆")
                                .setMultiChoiceItems(nos, checked, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        // Ticks only change this array; carIds and carNos change
                                        // only when the positive button is pressed, so dismissing
                                        // keeps the old choice.
                                        checked[which] = isChecked;
                                    }
                                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both lists are rebuilt from scratch in server order,
                                        // which keeps them parallel.
                                        carIds.clear();
                                        carNos.clear();
                                        for (int i = 0; i < ids.length; i++) {
                                            if (checked[i]) {
                                                carIds.add(ids[i]);
                                                carNos.add(nos[i]);
                                            }
                                        }
                                        // The list's toString gives "[A, B]", and removing the
                                        // brackets leaves "A, B".
                                        tv_selCar.setText(carNos.isEmpty() ? "" : carNos.toString().replaceAll("[\\[\\]]", ""));
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Utils.showCenterToast(Publish_CarActivity.this, "请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 重新发布/修改：带出原发布内容 */
    private void getPublishForServer() {
        RequestParams params = new RequestParams();
        params.addHeader("sessionid", sessionid);
        params.addQueryStringParameter("headId", strCarID);
        // The timestamp makes each GET URL different, so an earlier cached response for the same
        // URL is not reused.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, HttpUrls.ssServerIP + "vehicle/getMobileVehicleDetails.do?timstrap=" + System.currentTimeMillis(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // On a non-success code the form is left as it is, with no message.
                    if (object.getInt("code") != Constant.INT_SERVER_CODE_SUCCESS) {
                        return;
                    }
                    JSONObject info = object.getJSONObject("data").getJSONObject("vehicleinfo");
                    // The parts are joined with single spaces so that publishForServer's
                    // whitespace split gets back province, city and county.
                    et_srcArea.setText(info.optString("srcProvince") + " " + info.optString("srcCity") + " " + info.optString("srcCounty"));
                    et_srcAddress.setText(info.optString("srcAddress"));
                    et_destArea.setText(info.optString("destProvince") + " " + info.optString("destCity") + " " + info.optString("destCounty"));
                    et_destAddress.setText(info.optString("destAddress"));
                    tv_departStart.setText(info.optString("departTimeStart"));
                    tv_departEnd.setText(info.optString("departTimeEnd"));
                    et_price.setText(info.optString("price"));
                    et_remark.setText(info.optString("remark"));
                    // "2" means an invoice is wanted; publishForServer sends "2" and "1" the same
                    // way.
                    cb_isInvoice.setChecked("2".equals(info.optString("isInvoice")));
                    strVehType = info.optString("vehType", "1");
                    // A non-numeric vehType throws here, and the catch then leaves the vehicle
                    // list unfilled.
                    int type = Integer.parseInt(strVehType);
                    // Only codes 1 to 3 have a label.
                    if (type >= 1 && type <= VEH_TYPES.length) {
                        tv_vehType.setText(VEH_TYPES[type - 1]);
                    }
                    // A missing "units" array leaves the selection empty.
                    JSONArray units = info.optJSONArray("units");
                    for (int i = 0; units != null && i < units.length(); i++) {
                        carIds.add(units.getJSONObject(i).getString("vehicleId"));
                        carNos.add(units.getJSONObject(i).getString("vehNo"));
                    }
                    tv_selCar.setText(carNos.isEmpty() ? "" : carNos.toString().replaceAll("[\\[\\]]", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void publishForServer() {
        // "A B C" splits into three parts. Empty text gives one empty part and fails the check
        // below, and any parts after the third are not sent.
        String[] src = et_srcArea.getText().toString().trim().split("\\s+");
        String[] dest = et_destArea.getText().toString().trim().split("\\s+");
        // Checks run in this order, and only the first failure is shown.
        if (carIds.isEmpty()) {
            Utils.showCenterToast(this, "请选择车辆");
            return;
        } else if (src.length < 3 || dest.length < 3) {
            Utils.showCenterToast(this, "请按“省 市 区”填写起点和终点");
            return;
        } else if (tv_departStart.getText().length() == 0 || tv_departEnd.getText().length() == 0) {
            Utils.showCenterToast(this, "请选择发车时间");
            return;
        } else if (et_price.getText().toString().trim().equals("")) {
            Utils.showCenterToast(this, "请输入运价");
            return;
        }
        // pd is shown from here on; each callback and the outer catch dismiss it.
        initProgressDialog();
        try {
            JSONObject obj = new JSONObject();
            // Putting null removes the key in org.json, so a new publish or a republish sends no
            // headId.
            obj.put("headId", "2".equals(strStatus) ? strCarID : null);
            // The ids are sent as a JSON array of strings.
            obj.put("vehicleIds", new JSONArray(carIds));
            obj.put("vehType", strVehType);
            obj.put("departTimeStart", tv_departStart.getText().toString());
            obj.put("departTimeEnd", tv_departEnd.getText().toString());
            obj.put("srcProvince", src[0]);
            obj.put("srcCity", src[1]);
            obj.put("srcCounty", src[2]);
            obj.put("srcAddress", et_srcAddress.getText().toString().trim());
            obj.put("destProvince", dest[0]);
            obj.put("destCity", dest[1]);
            obj.put("destCounty", dest[2]);
            obj.put("destAddress", et_destAddress.getText().toString().trim());
            obj.put("price", et_price.getText().toString().trim());
            obj.put("isInvoice", cb_isInvoice.isChecked() ? "2" : "1");
            obj.put("remark", et_remark.getText().toString().trim());
            new HttpUtils().send(HttpRequest.HttpMethod.POST, HttpUrls.ssServerIP + "vehicle/savePdtVehicle.do", jsonParams(obj), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Dismissed before parsing, so a bad response cannot leave the dialog on
                    // screen.
                    pd.dismiss();
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        int code = object.getInt("code");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            JSONObject data = object.getJSONObject("data");
                            String safeAmount = data.getString("safeAmount");
                            Intent intent;
                            // "0" or "0.00" goes to the success page; "50" goes to payment with
                            // headId and the amount.
                            if (Double.parseDouble(safeAmount) > 0) {
                                intent = new Intent(Publish_CarActivity.this, Pay_Activity.class);
                                intent.putExtra("upClass", "isPublish");
                                intent.putExtra("data", data.getString("headId"));
                                intent.putExtra("safeAmount", safeAmount);
                            } else {
                                intent = new Intent(Publish_CarActivity.this, Publish_Pay_SuccessActivity.class);
                                intent.putExtra("allPrice", safeAmount);
                            }
                            startActivity(intent);
                            // Finishing keeps Back from returning to the form that was just
                            // submitted.
                            finish();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            // The login-status code is handled by atDialog with the server's
                            // message instead of a toast.
                            atDialog.myDiaLog(Publish_CarActivity.this, object.getString("message"));
                        } else {
                            Utils.showCenterToast(Publish_CarActivity.this, object.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    pd.dismiss();
                    Utils.showCenterToast(Publish_CarActivity.this, "请求失败");
                }
            });
        } catch (Exception e) {
            // The progress dialog is already showing by this point, so this error path has to
            // close it.
            pd.dismiss();
            e.printStackTrace();
        }
    }
}
