/*
 * Shows the details of one empty-vehicle publication, chosen by the "carID" intent extra, and lets
 * the user edit, cancel, republish or delete it. onCreate reads the session id and activation flag
 * from shared preferences, binds the views in initView, then emptyCarForService fetches the
 * details with a GET. The response fills the labels, the per-vehicle ListView and the set of
 * visible action buttons, which depends on the returned status. The parsed bean ciBean is shared
 * state: the cancel and delete buttons read its id and vehicle number, so they expect the fetch to
 * have succeeded first. Cancel and delete go through a confirmation popup that calls
 * isOverCarForService to POST the change and then reopens the main screen.
 */
package com.symetor.xuheng.logistics.activity.activity.car_activity;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CarInfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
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
import org.json.JSONObject;

/*
  *发布详情 页面
 *
 * */
public class EmptyCarListActivity_Info extends BaseActivity {
    /**
     * One popup field shared by both popup builders. Each build replaces it, and every dismiss
     * handler closes whichever popup is stored at that moment.
     */
    private PopupWindow window;
    private TextView tv_info_status, tv_vehNo, tv_vehBrand, tv_vehModel, tv_compInsOvertime, tv_bisInsOvertime, tv_departTime, tv_info_srcProvince, tv_info_srcAddress, tv_info_destAddress, tv_info_destProvince;
    private TextView tv_info_CarNumber, tv_remainVehNum, tv_info_remark, tv_transType, tv_deployTime, tv_totalPrice;
    private TextView tv_price, tv_vehType, tv_boxType, tv_info_vehNum, tv_isInvoice, tv_info_isInvoice;
    private ImageView iv_carState, iv_vehPic, iv_Info_isInvoice;
    private LinearLayout layout_info_topStatus, layout_isInvoice;
    private RelativeLayout layout_info_remark, layout_price, layout_plus, layout_publishPage;
    private Button btn_retUpdate, btn_overPublish, btn_aginPublish, btn_delPublish;
    /**
     * Assigned only in the success branch of the detail request. Until then it is null, and the
     * cancel and delete handlers dereference it.
     */
    private CarInfoBean ciBean;
    /**
     * Starts as an empty list, so the adapter reports zero rows before the detail response
     * arrives. The success branch replaces it with the units list from the bean.
     */
    private List<CarInfoBean.data.vehicleinfo.units> unitsData = new ArrayList<>();
    /**
     * sessionid is sent as a header, and also in the body of the cancel/delete request. carID
     * defaults to an empty string and is overwritten in onCreate. strActivited equal to "0"
     * diverts the republish button to the popup that says auto-accept is closed.
     */
    private String sessionid, carID = "", strActivited, strId;
    private ListView lv_infoCarList;
    /**
     * Created anew on every successful detail response. It reads unitsData from the outer
     * activity, so it always shows the list that is current when it draws.
     */
    private carsListAdapter carAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emptycar_activity_info);
        tvCenter.setText("详细信息");
        // Both preference values are read before any request is sent, because the requests and the
        // republish check depend on them.
        sessionid = SharedPreferanceUtils.getString(EmptyCarListActivity_Info.this, Constant.SSION_ID);
        strActivited = SharedPreferanceUtils.getString(EmptyCarListActivity_Info.this, Constant.ACTIVITED);
        // Requires the launching intent to carry extras with a "carID" string. The value becomes
        // headId in both server requests and is passed on to the publish screen.
        carID = getIntent().getExtras().getString("carID");
        Log.i("wei", "详情页面" + carID);
        // initView must run before the request. The response callback writes into the view fields
        // bound there and into the button references.
        initView();
        emptyCarForService();
    }

    private void initView() {

        layout_publishPage = (RelativeLayout) findViewById(R.id.layout_publishPage);
        iv_carState = (ImageView) findViewById(R.id.iv_carState);//状态  待发布标示
        iv_vehPic = (ImageView) findViewById(R.id.iv_vehPic);//图片
        iv_Info_isInvoice = (ImageView) findViewById(R.id.iv_Info_isInvoice);//是否开票

        layout_info_topStatus = (LinearLayout) findViewById(R.id.layout_info_topStatus);//顶部状态栏

        layout_price = (RelativeLayout) findViewById(R.id.layout_price);//分摊价格布局
        tv_info_status = (TextView) findViewById(R.id.tv_info_status);//状态  待发布
        layout_plus = (RelativeLayout) findViewById(R.id.layout_plus);//横向加加图标布局
        tv_vehNo = (TextView) findViewById(R.id.tv_vehNo);//车号
        tv_vehBrand = (TextView) findViewById(R.id.tv_vehBrand);//品牌型号
        tv_vehModel = (TextView) findViewById(R.id.tv_vehModel);//车型
        tv_compInsOvertime = (TextView) findViewById(R.id.tv_compInsOvertime);//交险截止日期
        tv_bisInsOvertime = (TextView) findViewById(R.id.tv_bisInsOvertime);//商险截止日期
        tv_departTime = (TextView) findViewById(R.id.tv_departTime);//发车时间
        tv_info_srcProvince = (TextView) findViewById(R.id.tv_info_srcProvince);//装货地址省市区
        tv_info_destAddress = (TextView) findViewById(R.id.tv_info_destAddress);//卸货地址
        tv_info_srcAddress = (TextView) findViewById(R.id.tv_info_srcAddress);//装货地址
        tv_info_destProvince = (TextView) findViewById(R.id.tv_info_destProvince);//卸货地址省市区
        tv_info_CarNumber = (TextView) findViewById(R.id.tv_info_CarNumber);//发布车辆数量
        tv_remainVehNum = (TextView) findViewById(R.id.tv_remainVehNum);//剩余车辆
        layout_info_remark = (RelativeLayout) findViewById(R.id.layout_info_remark);//备注布局
        tv_info_remark = (TextView) findViewById(R.id.tv_info_remark);//备注
        tv_transType = (TextView) findViewById(R.id.tv_transType);//运输方式

        tv_vehType = (TextView) findViewById(R.id.tv_vehType);//集装箱类型
        tv_boxType = (TextView) findViewById(R.id.tv_boxType);//箱属公司
        tv_info_vehNum = (TextView) findViewById(R.id.tv_info_vehNum);//发布需要车辆
        tv_isInvoice = (TextView) findViewById(R.id.tv_isInvoice);//是否提供发票
        lv_infoCarList = (ListView) findViewById(R.id.lv_infoCarList);//明细车辆list
        tv_price = (TextView) findViewById(R.id.tv_price);//单价
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);//总价
        tv_deployTime = (TextView) findViewById(R.id.tv_deployTime);//发布创建时间
        tv_info_isInvoice = (TextView) findViewById(R.id.tv_info_isInvoice);//剩余车辆变车辆数量
        layout_isInvoice = (LinearLayout) findViewById(R.id.layout_isInvoice);//剩余车辆布局
        //操作
        btn_retUpdate = (Button) findViewById(R.id.btn_retUpdate);//修改
        // Edit opens the publish screen with status "2" plus this carID. What "2" means is decided
        // by Publish_CarActivity.
        btn_retUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmptyCarListActivity_Info.this, Publish_CarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isCar", "carFrag");
                bundle.putString("status", "2");
                bundle.putString("carID", carID);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btn_overPublish = (Button) findViewById(R.id.btn_overPublish);//取消发布
        btn_overPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing 0 selects the cancel-publication endpoint in isOverCarForService. The id
                // and vehicle number come from the fetched bean.
                popDelPopupwindow("是否取消发布,并退回保障金?", ciBean.data.vehicleinfo.getId(), ciBean.data.vehicleinfo.getVehNo(), 0);
            }
        });

        btn_aginPublish = (Button) findViewById(R.id.btn_aginPublish);//重新发布
        btn_aginPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An activation flag of exactly "0" blocks republishing and shows the explanatory
                // popup instead. Any other value, including null, opens the publish screen with
                // status "1".
                if ("0".equals(strActivited)) {
                    isRelevancePopupwindow();
                } else {
                    Intent intent = new Intent(EmptyCarListActivity_Info.this, Publish_CarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isCar", "carFrag");
                    bundle.putString("status", "1");
                    bundle.putString("carID", carID);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        btn_delPublish = (Button) findViewById(R.id.btn_delPublish);//删除发布
        btn_delPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing -1 selects the delete endpoint in isOverCarForService.
                popDelPopupwindow("是否删除发布?", ciBean.data.vehicleinfo.getId(), ciBean.data.vehicleinfo.getVehNo(), -1);
            }
        });
    }

    //提示框
    public void popDelPopupwindow(String msg, String id, String vehNo, int status) {
        // Builds the confirmation popup. msg is displayed unchanged. id, vehNo and status are
        // forwarded to isOverCarForService only when the right half (layout_forQD) is tapped. The
        // left half just closes the popup.
        final View v = getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);
        TextView tv_pop_context = (TextView) v.findViewById(R.id.tv_pop_context);
        tv_pop_context.setText(msg);

        LinearLayout layout_forQX = (LinearLayout) v.findViewById(R.id.layout_forQX);//左百分之50的布局
        LinearLayout layout_forQD = (LinearLayout) v.findViewById(R.id.layout_forQD);//右百分之50的布局

        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 75% of the display width, worked in integer math with the multiply done first:
        // a 1080 px wide display gives 1080*75 = 81000, divided by 100 = 810 px. The height is a
        // fixed constant for one-line messages.
        window = new PopupWindow(v, w * 75 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#F8F8F8"));
        window.setBackgroundDrawable(cd);
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, close
        // it. Every close runs the dismiss listener, which restores the window alpha.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Dims the activity before showing the popup. poponDismissListener sets the alpha back to
        // 1 when the popup closes, whichever way it closes.
        backgroundAlpha(EmptyCarListActivity_Info.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        // The later background call wins, so the rounded drawable replaces the plain colour
        // drawable set above.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before dismissing. The HTTP call is asynchronous, so
                // closing the popup does not stop it, and its callback still runs against this
                // activity.
                isOverCarForService(id, vehNo, status);
                window.dismiss();
            }
        });
        window.update();
        // Centered on screen with zero x/y offsets.
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //自主接单已关闭提示
    private void isRelevancePopupwindow() {
        // Popup shown when republishing is blocked by the activation flag. The left half opens the
        // main screen at page index 4, while the close label and the right half only dismiss. It
        // reuses the same window field and dimming as the confirmation popup.
        final View v = getLayoutInflater().inflate(R.layout.pop_dialog_3, null);
        TextView tv_pop_close = (TextView) v.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) v.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) v.findViewById(R.id.tv_textTwo);
        TextView tv_textCancel = (TextView) v.findViewById(R.id.tv_textCancel);
        TextView tv_textThree = (TextView) v.findViewById(R.id.tv_textThree);
        tv_textOne.setText("无法发布空车");
        tv_textThree.setText("[我的]-[自主接单]已关闭");
        tv_textCancel.setText("去开启");
        tv_textTwo.setVisibility(View.GONE);
        LinearLayout layout_forLeft = (LinearLayout) v.findViewById(R.id.layout_forLeft);//左百分50布局 (有按钮)
        LinearLayout layout_forRight = (LinearLayout) v.findViewById(R.id.layout_forRight);//右百分50布局 (有按钮)

        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        // 80% of display width, for example 1080 px gives 864 px. The height constant is the
        // two-line variant, since this popup carries two text lines.
        window = new PopupWindow(v, w * 80 / 100, Constant.POP_HEIGHT_TWOLINE);//popwindow窗口大小
        window.setAnimationStyle(R.style.PopupAnimation);  //设置加载动画
        window.setClippingEnabled(true);
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#F8F8F8"));
        window.setBackgroundDrawable(cd);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(EmptyCarListActivity_Info.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainFragment as an activity with pageIndex 4. Which page that index shows
                // is decided by MainFragment.
                Intent intent = new Intent(EmptyCarListActivity_Info.this, MainFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageIndex", 4);
                intent.putExtras(bundle);
                EmptyCarListActivity_Info.this.startActivity(intent);
                window.dismiss();
            }
        });
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    //详细
    private void emptyCarForService() {
        // Fetches the publication details with a GET and fills the page in onSuccess. Server codes
        // are compared with constants: success fills everything, error hides the page and toasts,
        // login shows the base dialog, exception toasts. A transport failure toasts the library
        // message.
        HttpUtils http = new HttpUtils();
        // The current time in milliseconds is appended as the "timstrap" query value, so each
        // request URL differs from the previous one.
        String date = String.valueOf(System.currentTimeMillis());
        String params = "?timstrap=" + date;
        String url = HttpUrls.ssServerIP + "vehicle/getMobileVehicleDetails.do" + params;//action
        try {
            RequestParams rp = new RequestParams();//设置请求参数
            // carID travels as the headId query parameter. The session id goes in a header, not in
            // the query.
            rp.addQueryStringParameter("headId", carID);
            rp.addHeader("sessionid", sessionid);
            rp.addHeader("Content-Type", "application/json");

            // All view updates happen inside these callbacks, so the page is filled only after the
            // response arrives.
            http.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {

                @Override
                public void onStart() {//开始发送
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + this.getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = "";
                    int code;
                    String msg;
                    Log.i("空车详情json", responseInfo.result);

                    try {
                        result = responseInfo.result;//获取json数据
                        Gson gson = new Gson();
                        // The envelope is read with JSONObject first. The full bean is parsed only
                        // when code equals the success constant. A missing "code" or "message" key
                        // throws, and the catch below shows a generic error toast.
                        JSONObject jo = new JSONObject(responseInfo.result);
                        code = jo.getInt("code");
                        msg = jo.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            ciBean = gson.fromJson(result, CarInfoBean.class);
                            String strInfo = ciBean.data.vehicleinfo.getRemark();
                            // A remark that is null or empty hides the whole remark row. Otherwise
                            // the row is shown with the text.
                            if ("".equals(strInfo) || strInfo == null) {
                                layout_info_remark.setVisibility(View.GONE);
                            } else {
                                layout_info_remark.setVisibility(View.VISIBLE);
                                tv_info_remark.setText(strInfo);
                            }

                            tv_info_CarNumber.setText("发布数量 " + ciBean.data.vehicleinfo.getCarNumber() + "辆");
                            // The adapter is rebuilt after unitsData is swapped. The height fix
                            // must follow setAdapter, because it reads the adapter to measure
                            // every row.
                            unitsData = ciBean.data.vehicleinfo.units;
                            carAdapter = new carsListAdapter();
                            lv_infoCarList.setAdapter(carAdapter);
                            setListViewHeightBasedOnChildren(lv_infoCarList);

                            // Box-type codes "1" to "8" map to fixed company names. Any other
                            // value, or null, leaves the label with its layout default text.
                            String boxTypeNum = ciBean.data.vehicleinfo.getBoxType();
                            if ("1".equals(boxTypeNum)) {
                                tv_boxType.setText("中远海");
                            } else if ("2".equals(boxTypeNum)) {
                                tv_boxType.setText("安通");
                            } else if ("3".equals(boxTypeNum)) {
                                tv_boxType.setText("中外运");
                            } else if ("4".equals(boxTypeNum)) {
                                tv_boxType.setText("信风");
                            } else if ("5".equals(boxTypeNum)) {
                                tv_boxType.setText("通海");
                            } else if ("6".equals(boxTypeNum)) {
                                tv_boxType.setText("宁波远洋");
                            } else if ("7".equals(boxTypeNum)) {
                                tv_boxType.setText("云港");
                            } else if ("8".equals(boxTypeNum)) {
                                tv_boxType.setText("中谷");
                            }

                            // Container-type code "0" hides the label, while "1", "2" and "3" set
                            // fixed size texts. Other values leave the label untouched.
                            String vehTypeNum = ciBean.data.vehicleinfo.getVehType();
                            if ("0".equals(vehTypeNum)) {
                                tv_vehType.setVisibility(View.GONE);
                            } else if ("1".equals(vehTypeNum)) {
                                tv_vehType.setText("1*40尺普箱");
                            } else if ("2".equals(vehTypeNum)) {
                                tv_vehType.setText("2*20尺普箱");
                            } else if ("3".equals(vehTypeNum)) {
                                tv_vehType.setText("1*20尺普箱");
                            }

                            String departTimeStart = ciBean.data.vehicleinfo.getDepartTimeStart();
                            String departTimeEnd = ciBean.data.vehicleinfo.getDepartTimeEnd();
                            // Start and end departure times are joined with "至" into one range
                            // string.
                            tv_departTime.setText(departTimeStart + "至" + departTimeEnd);//离港时间

                            tv_info_srcProvince.setText(ciBean.data.vehicleinfo.getSrcProvince() + ciBean.data.vehicleinfo.getSrcCity() + ciBean.data.vehicleinfo.getSrcCounty());//装货地址省市区
                            tv_info_srcAddress.setText(ciBean.data.vehicleinfo.getSrcAddress());//装货地址

                            tv_info_destProvince.setText(ciBean.data.vehicleinfo.getDestProvince() + ciBean.data.vehicleinfo.getDestCity() + ciBean.data.vehicleinfo.getDestCounty());//卸货地址省市区
                            tv_info_destAddress.setText(ciBean.data.vehicleinfo.getDestAddress());//卸货地址

                            // Provisional text with the "辆" suffix. The status check just below
                            // always overwrites it with the bare number.
                            tv_remainVehNum.setText(ciBean.data.vehicleinfo.getRemainVehNum() + "辆");//车辆数

                            //状态文字
                            String statusNum = ciBean.data.vehicleinfo.getStatus();
                            String partStatus = ciBean.data.vehicleinfo.getPartStatus();
                            Log.i("wei", statusNum + partStatus);
                            // Status "1" shows the remaining count under the label "剩余数量". Every
                            // other status shows the total car number under "车辆数量".
                            if ("1".equals(statusNum)) {
                                tv_info_isInvoice.setText("剩余数量");
                                tv_remainVehNum.setText(ciBean.data.vehicleinfo.getRemainVehNum());
                            } else {
                                tv_info_isInvoice.setText("车辆数量");
                                tv_remainVehNum.setText(ciBean.data.vehicleinfo.getCarNumber());
                            }

                            // Status decides the buttons. "1" shows only cancel. "0" and "2" show
                            // delete and republish, and "2" also greys the top bar. "3" shows
                            // none. The edit button is hidden in all four cases, and unknown
                            // statuses keep the layout's own visibility.
                            if ("1".equals(statusNum)) {
                                tv_info_status.setText("发布中");
                                btn_retUpdate.setVisibility(View.GONE);
                                btn_overPublish.setVisibility(View.VISIBLE);
                                btn_delPublish.setVisibility(View.GONE);
                                btn_aginPublish.setVisibility(View.GONE);
                            } else if ("0".equals(statusNum)) {
                                tv_info_status.setText("待发布");
                                btn_retUpdate.setVisibility(View.GONE);
                                btn_overPublish.setVisibility(View.GONE);
                                btn_delPublish.setVisibility(View.VISIBLE);
                                btn_aginPublish.setVisibility(View.VISIBLE);
                            } else if ("2".equals(statusNum)) {
                                tv_info_status.setText("已失效");
                                layout_info_topStatus.setBackgroundColor(getResources().getColor(R.color.colbcb));
                                btn_retUpdate.setVisibility(View.GONE);
                                btn_overPublish.setVisibility(View.GONE);
                                btn_delPublish.setVisibility(View.VISIBLE);
                                btn_aginPublish.setVisibility(View.VISIBLE);
                            } else if ("3".equals(statusNum)) {
                                tv_info_status.setText("运输中");
                                btn_retUpdate.setVisibility(View.GONE);
                                btn_overPublish.setVisibility(View.GONE);
                                btn_delPublish.setVisibility(View.GONE);
                                btn_aginPublish.setVisibility(View.GONE);
                            }

                            // Status "-2" gets delete and republish. This is a separate check, so
                            // the status text keeps its layout default for this case.
                            if ("-2".equals(statusNum)) {//成交
                                btn_retUpdate.setVisibility(View.GONE);
                                btn_overPublish.setVisibility(View.GONE);
                                btn_delPublish.setVisibility(View.VISIBLE);
                                btn_aginPublish.setVisibility(View.VISIBLE);
                            }

                            String price = ciBean.data.vehicleinfo.getPrePayAmount();//分摊价格 为空或0.00时布局隐藏

                            // The price row is hidden when the value is null, empty or exactly
                            // "0.00". Checking "".equals first is null-tolerant, and isEmpty runs
                            // only after the null check, so it cannot throw. A value such as "0"
                            // or "0.0" still shows, for example "¥0/辆".
                            if ("".equals(price) || price == null || price.isEmpty() || "0.00".equals(price)) {
                                layout_price.setVisibility(View.GONE);
                            } else {
                                tv_price.setText("¥" + ciBean.data.vehicleinfo.getPrePayAmount() + "/辆");//单价
                            }
                            //运费
                            tv_totalPrice.setText("¥ " + ciBean.data.vehicleinfo.getPrice() + "/辆");

                            String isInvoice = ciBean.data.vehicleinfo.getIsInvoice();//是否提供发票
                            // The invoice icon is shown only for value "2". Every other value,
                            // including null, hides it.
                            if ("2".equals(isInvoice)) {
                                iv_Info_isInvoice.setVisibility(View.VISIBLE);
                            } else {
                                iv_Info_isInvoice.setVisibility(View.GONE);
                            }

                            tv_deployTime.setText(ciBean.data.vehicleinfo.getDeployTime());//发布创建时间
                            // The page container becomes visible only here, after every field has
                            // been filled.
                            layout_publishPage.setVisibility(View.VISIBLE);

                        }  else if (code == Constant.INT_SERVER_CODE_ERROR) {//错误
                            // On the error code the whole detail container is hidden and the
                            // server message is shown as a centered toast.
                            layout_publishPage.setVisibility(View.GONE);
                            Utils.showCenterToast(EmptyCarListActivity_Info.this , "" + msg);

                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            // Login-state code: atDialog from the base activity shows the server
                            // message.
                            atDialog.myDiaLog(EmptyCarListActivity_Info.this, msg);
                        }   else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {//异常
                            Utils.showCenterToast(EmptyCarListActivity_Info.this ,  "服务器请求错误");

                        }

                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                            }
                        };
                        handler.postDelayed(r, 200);
                    } catch (Exception e) {
                        // Any exception while parsing the JSON or updating views ends here, with a
                        // generic server-error toast, and leaves the page in whatever state it had
                        // reached.
                        Log.i("wei", e.toString());
                        Utils.showCenterToast(EmptyCarListActivity_Info.this ,  "服务器请求错误");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network or HTTP-level failure: the library's message is shown in a long
                    // toast, and the page stays hidden or unchanged.
                    Toast.makeText(EmptyCarListActivity_Info.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets a ListView's height to the sum of its rows so that every row shows without the list
     * scrolling on its own. Each row is built and measured unconstrained, then the dividers are
     * added. Example: 3 rows of 120 px with a 2 px divider gives 360 + 2*2 = 364 px. A list with
     * no adapter is left as it is.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter inflate a fresh row for each item just
            // for measuring. These rows are not the ones the list later displays.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();      }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers between them, hence getCount() - 1 divider heights.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    //操作
    private void isOverCarForService(String padCarID, String vehNo, int status) {
        // Cancels or deletes a publication with a JSON POST. status -1 selects the delete URL and
        // 0 the cancel URL; any other value leaves the URL as an empty string. padCarID is sent as
        // headId, and vehNo is received but not placed in the request.
        Log.i("wei", "sessionid:" + (sessionid == null || sessionid.isEmpty() ? "" : "***"));
        HttpUtils hs = new HttpUtils();
        String url = "";
        if (status == -1) {//删除
            url = HttpUrls.ssServerIP + "vehicle/deletePdtVehicle.do";
        } else if (status == 0) {//取消发布
            url = HttpUrls.ssServerIP + "vehicle/cancelPdtVehicle.do";
        }

        // The body is {"sessionid": ..., "headId": ...}. The same session id is also sent as a
        // header.
        JSONObject jo = new JSONObject();
        try {//添加数据
            jo.put("sessionid", sessionid);
            jo.put("headId", padCarID);

            RequestParams rp = new RequestParams();//设置请求参数
            rp.addHeader("sessionid", sessionid);
            rp.addHeader("Content-Type", "application/json");
            // The JSON text is sent as the raw request body encoded in UTF-8, matching the
            // Content-Type header set above.
            rp.setBodyEntity(new StringEntity(jo.toString(), "UTF-8"));//直接传送json数据
            Log.d("wei数据", "headId:" + padCarID);
            hs.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
                @Override
                public void onStart() {//开始发送
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + this.getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("url:", this.getRequestUrl());
                    Log.d("json数据", responseInfo.result);
                    String result = responseInfo.result;//获取json数据
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        int code = jo.getInt("code");
                        String msg = jo.getString("message");
                        // On success a short toast is shown and the main screen opens at pageIndex
                        // 3. This activity is not finished here, so it stays on the back stack.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Log.i("wei", "成功");
                            Toast.makeText(EmptyCarListActivity_Info.this, "操作成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EmptyCarListActivity_Info.this, MainFragment.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("pageIndex", 3);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {

                            Toast.makeText(EmptyCarListActivity_Info.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(EmptyCarListActivity_Info.this, msg);
                        } else if (code < 0) {//登录信息失效
                            Log.d("/////", "123456789");
                            atDialog.myDiaLog(EmptyCarListActivity_Info.this, "登录信息已过期，请重新登录");
                        }

                    } catch (Exception e) {
                        Log.i("wei", e.toString());
                        Utils.showCenterToast(EmptyCarListActivity_Info.this ,  "服务器请求错误");
                    }
                    // Runs after the try/catch on every response, whatever the code was.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                        }
                    };
                    handler.postDelayed(r, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failure: the library message is shown in a long toast, and the
                    // publication is left unchanged on this screen.
                    Toast.makeText(EmptyCarListActivity_Info.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //明细车辆列表
    class carsListAdapter extends BaseAdapter {

        /**
         * Rows are backed by the outer unitsData list. getItem returns null, so row data is read
         * through unitsData by index.
         */
        @Override
        public int getCount() {
            return unitsData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the view tag. Inflating and the four
         * findViewById calls happen only for new rows. Every status branch below sets the text
         * colours, so a recycled row does not keep a colour from the row it showed before.
         */
        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(EmptyCarListActivity_Info.this, R.layout.emptycar_info_item, null);
                viewHolder.tv_item_vehNo = (TextView) view.findViewById(R.id.tv_item_vehNo);//车号
                viewHolder.tv_item_boxType = (TextView) view.findViewById(R.id.tv_item_boxType);//箱型
                viewHolder.tv_item_vehType = (TextView) view.findViewById(R.id.tv_item_vehType);//车型
                viewHolder.tv_item_info_Status = (TextView) view.findViewById(R.id.tv_item_info_Status);//状态
                view.setTag(viewHolder);
            } else viewHolder = (ViewHolder) view.getTag();

            //判断状态 0待发布、2失效、3运输中、-2成交、其他有效
            String statusInt = unitsData.get(index).getStatus();
            // Per-vehicle status: "2" shows the grey "失效" label and grey text. "-2" makes the "成交"
            // label visible. "0", "3" and any other value hide the label and use dark text.
            if ("2".equals(statusInt)) {//已失效
                viewHolder.tv_item_info_Status.setText("失效");
                viewHolder.tv_item_info_Status.setBackgroundResource(R.drawable.yuan_style_huise);
                viewHolder.tv_item_vehNo.setTextColor(getResources().getColor(R.color.colbaba));
                viewHolder.tv_item_boxType.setTextColor(getResources().getColor(R.color.colbaba));
                viewHolder.tv_item_vehType.setTextColor(getResources().getColor(R.color.colbaba));
            } else if ("3".equals(statusInt)) {//运输中
                viewHolder.tv_item_info_Status.setVisibility(View.GONE);
                viewHolder.tv_item_info_Status.setText("运输中");
                viewHolder.tv_item_info_Status.setWidth(50);
                viewHolder.tv_item_info_Status.setBackgroundResource(R.drawable.yuan_style_hese);
                viewHolder.tv_item_vehNo.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_boxType.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_vehType.setTextColor(getResources().getColor(R.color.col333));
            } else if ("0".equals(statusInt)) {//待发布
                viewHolder.tv_item_info_Status.setVisibility(View.GONE);
                viewHolder.tv_item_info_Status.setText("待发布");
                viewHolder.tv_item_info_Status.setWidth(50);
                viewHolder.tv_item_info_Status.setBackgroundResource(R.drawable.yuan_style_hese);
                viewHolder.tv_item_vehNo.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_boxType.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_vehType.setTextColor(getResources().getColor(R.color.col333));
            } else if ("-2".equals(statusInt)) {//成交
                viewHolder.tv_item_info_Status.setVisibility(View.VISIBLE);
                viewHolder.tv_item_info_Status.setText("成交");
                viewHolder.tv_item_info_Status.setBackgroundResource(R.drawable.yuan_style_hese);
                viewHolder.tv_item_vehNo.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_boxType.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_vehType.setTextColor(getResources().getColor(R.color.col333));
            } else {//有效
                viewHolder.tv_item_info_Status.setVisibility(View.GONE);
                viewHolder.tv_item_info_Status.setText("有效");
                viewHolder.tv_item_info_Status.setBackgroundResource(R.drawable.yuan_style_hese);
                viewHolder.tv_item_vehNo.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_boxType.setTextColor(getResources().getColor(R.color.col333));
                viewHolder.tv_item_vehType.setTextColor(getResources().getColor(R.color.col333));
            }

            String boxTypeNum = unitsData.get(index).getBoxType();//1(中远海) 2(安通) 3(中外运) 4(信风) 5(通海) 6(宁波远洋) 7(云港) ,8中谷
            String vehNo = unitsData.get(index).getVehNo();
            viewHolder.tv_item_vehNo.setText(vehNo);
            // The row's box type shows the server-supplied display text (getBoxTypeValue), not the
            // local code-to-name mapping used in the page header.
            viewHolder.tv_item_boxType.setText(unitsData.get(index).getBoxTypeValue());
            String vehTypeNum = unitsData.get(index).getVehType();//集装箱类型（0隐藏 1、1*40尺普箱 2、2*20尺普箱 3、1*20尺普箱）
            // Same container-type mapping as the page header: "0" hides the label, and "1" to "3"
            // set fixed texts.
            if ("0".equals(vehTypeNum)) {
                viewHolder.tv_item_vehType.setVisibility(View.GONE);
            } else if ("1".equals(vehTypeNum)) {
                viewHolder.tv_item_vehType.setText("1*40尺普箱");
            } else if ("2".equals(vehTypeNum)) {
                viewHolder.tv_item_vehType.setText("2*20尺普箱");
            } else if ("3".equals(vehTypeNum)) {
                viewHolder.tv_item_vehType.setText("1*20尺普箱");
            }
            return view;
        }
    }

    /**
     * Holds the four row views stored in each row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tv_item_vehNo, tv_item_boxType, tv_item_vehType, tv_item_info_Status;
    }

    /**
     * Attached to both popups. It undoes the 0.4 dimming by setting the window alpha back to 1
     * whenever a popup closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(EmptyCarListActivity_Info.this, 1f);
        }
    }

    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
