/*
 * Assigns an order line to a vehicle, a box type, a driver and a container size, then posts the
 * choice to order/assignOrder.do. Intent extras either prefill car, box and driver with the box
 * choice locked (upType "IsGss", sent as operaType 2), or supply a map of allowed box types
 * (operaType 1). Three bottom popups, each stored in the shared window field, load cars, box types
 * or drivers from the server and write the pick into visible and hidden TextViews, which hold the
 * form state that submit reads back. The counter checkCount is shared by the first car query, the
 * car popup and the driver popup, so that a car's bound driver, or a driver's car, is copied into
 * the other field only once; later picks may clear the other field instead.
 */
package com.symetor.xuheng.logistics.activity.activity.order_activity;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddCar_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.AddDriver_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.OtherDriverExplain;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.BoxSBean;
import com.symetor.xuheng.logistics.activity.bean.CarStateBean;
import com.symetor.xuheng.logistics.activity.bean.DriverInfoBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SerializableMap;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单指派界面
 */
public class OrderAssignActivity extends BaseActivity {
    //选择车辆
    private Button btn_vehType_one, btn_vehType_two, btn_vehType_1_2;
    /**
     * Selector rows that open the car, box and driver popups; layout_BoxPart is disabled whenever
     * the box type is fixed, so its click case never fires then.
     */
    private RelativeLayout layout_carSelect, layout_BoxPart, layout_DriverSel;
    /**
     * These TextViews, together with tv_hideCarId, tv_hideSubMbrId and tv_hideCarMbrId, act as the
     * form's state: submit reads car id, box key and driver id back from them, and the car and
     * driver pickers compare the hidden values with each other before copying or clearing a field.
     */
    private TextView tv_carList, tv_driverSel, tv_gBoxType, tv_hideCarIsOther, tv_hideCarOtherDriver;
    //箱属
    private TextView tv_boxValue, tv_boxValue_id;

    //车辆下拉列表数据
    private List<CarStateBean.data> mData = new ArrayList<>();
    /**
     * Replaced wholesale by each successful driver query, then reordered so rows whose phone
     * equals myPhone come first; DriverListAdapter reads it directly.
     */
    private List<DriverInfoBean_s.data> driverData = new ArrayList<>();
    /**
     * Points at the grid of whichever popup was built last: popCarSelect and popDriverSelect both
     * reassign it, and query callbacks and setItemStatus use whatever it holds when they run.
     */
    private GridView gv_carList;
    private CarListAdapter carListAdapter;
    /**
     * Plates tapped in the current car popup; cleared each time the car selector opens, so index 0
     * is the plate of the car just tapped.
     */
    public List<String> mSelectedDelete = new LinkedList<String>();
    /**
     * Car ids tapped in the current car popup, cleared together with the plate list; index 0 is
     * written to tv_hideCarId and later submitted as vehicleId.
     */
    public List<Integer> mSelectedDelete_CarId = new LinkedList<Integer>();
    /**
     * Keyed by grid position and written on each car tap; in the code shown it is only logged.
     */
    private Map<Integer, Boolean> carIsCheck = new HashMap<Integer, Boolean>();

    //箱属列表数据
    private ListView lv_pop_box;
    private LinearLayout layout_listBoxType;//普箱类型
    private ImageView iv_boxR;
    /**
     * Allowed box types from the limitBoxType extra, as key to display value; filled only on the
     * non-IsGss path of onCreate.
     */
    private Map<String, String> statesMap = new HashMap<>();
    private BoxSBean boxSBean;
    /**
     * Starts as the allowed box types converted from statesMap, then is replaced by the server
     * list after queryBoxForService succeeds; both box adapters and popBoxSelect's first-key test
     * read it.
     */
    private List<BoxSBean.data> boxData = new ArrayList<>();

    //选择司机
    private TextView tv_hideCarId, tv_hideSubMbrId, tv_hideCarMbrId;
    private DriverInfoBean_s driverBean;
    /**
     * Add-driver panel of the driver popup currently open; queryDriverForService shows it when the
     * server returns no drivers.
     */
    private LinearLayout layout_pop_addcar;

    /**
     * Overwritten on each car row render, so they hold the values of the row bound most recently
     * rather than any selected car.
     */
    private String strvehAuthStatus, strvehStatus, strbisStatus;//车辆审核状态、营运状态、业务状态
    private CarStateBean csBean;
    /**
     * isOtherVeh equal to "1" starts a car query during initView and enables auto-selection of the
     * first car in its callback.
     */
    private String sessionid, myPhone, myUserID, isOtherVeh;
    /**
     * Container size code: 0 means none chosen and blocks submit; 1, 2 and 3 match the labels
     * 1*40尺普箱, 2*20尺普箱 and 1*20尺普箱. Seeded from vehSizeType, changed by the size buttons and sent
     * as vehSizeType.
     */
    private int intVehId = 0;
    /**
     * strCarId, strBoxId, strDriverId and strDriverName_Text are refreshed from the TextViews when
     * submit is tapped and then read by publishCarForService; strLineID is sent as orderLineId.
     */
    private String limitBoxType, strCarNo, strCarId, strBoxId, strBoxValue, strDriverId, strDriverName, strDriverName_Text, sType, strLineID, goodsId;
    /**
     * Once-only guard: each automatic copy of a bound driver or car increments it, and every copy
     * path requires it to be below 1, so at most one automatic copy happens per screen.
     */
    private int checkCount = 0;
    /**
     * "IsGss" selects edit mode with prefilled fields and operaType 2; any other value, including
     * null, selects normal assignment with operaType 1.
     */
    private String upType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderassign);

        tvCenter.setText("订单指派");
        // sessionid must be read before initView, because initView may start queryCarForService,
        // which puts it in a request header.
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        myPhone = SharedPreferanceUtils.getString(this, Constant.PHONE);
        myUserID = SharedPreferanceUtils.getString(this, Constant.USERID);
        isOtherVeh = SharedPreferanceUtils.getString(this, Constant.ISOTHERVEH);

        // Views are bound before the extras are read so the prefill steps below have TextViews to
        // write into.
        initView();

        // Extras are required: without them getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        strLineID = bundle.getString("lineID");
        goodsId = bundle.getString("goodId");
        upType = bundle.getString("upType");
        sType = bundle.getString("vehSizeType");
        // vehSizeType must be a numeric string, for example "2" gives 2; a missing or non-numeric
        // value throws NumberFormatException. "0" leaves intVehId at 0, so a size button must be
        // tapped before submit.
        intVehId = Integer.parseInt(sType);

        // Edit mode: car, box type and driver all come from extras and are written both to the
        // visible labels and to the hidden id TextViews that submit reads.
        if ("IsGss".equals(upType)) {
            strCarNo = bundle.getString("vehNo");
            strCarId = bundle.getString("vehicleId");
            tv_carList.setText(strCarNo);
            tv_hideCarId.setText(strCarId);

            strBoxId = bundle.getString("boxType");
            strBoxValue = bundle.getString("boxTypeValue");
            tv_boxValue_id.setText(strBoxId);
            tv_boxValue.setText(strBoxValue);
            // Only the box row is locked; the car and driver rows stay clickable, so those two
            // choices can still change.
            layout_BoxPart.setEnabled(false);
            iv_boxR.setVisibility(View.GONE);

            strDriverId = bundle.getString("driverId");
            strDriverName = bundle.getString("dName");
            tv_driverSel.setText(strDriverName);
            tv_hideSubMbrId.setText(strDriverId);
            // The fixed size label replaces the size buttons, so intVehId keeps the extra's value;
            // a code other than 1, 2 or 3 leaves the label's layout text unchanged.
            tv_gBoxType.setVisibility(View.VISIBLE);
            layout_listBoxType.setVisibility(View.GONE);
            if ("1".equals(sType)) {
                tv_gBoxType.setText("1*40尺普箱");
            } else if ("2".equals(sType)) {
                tv_gBoxType.setText("2*20尺普箱");
            } else if ("3".equals(sType)) {
                tv_gBoxType.setText("1*20尺普箱");
            }
        } else {
            // Normal mode starts with the size buttons shown; the block below swaps them for the
            // fixed label when a size was already given.
            tv_gBoxType.setVisibility(View.GONE);
            layout_listBoxType.setVisibility(View.VISIBLE);
            // The limitBoxType extra must be a SerializableMap; if it is absent, the cast yields
            // null and getMap throws.
            statesMap = ((SerializableMap) bundle.get("limitBoxType")).getMap();
            Log.i("wei", "" + limitBoxType);
            if (statesMap != null && !statesMap.isEmpty()) {
                // Each entry becomes a BoxSBean.data holding only key and value, in the map's
                // iteration order, so with several entries the order of boxData follows however
                // that map iterates.
                for (Map.Entry entry : statesMap.entrySet()) {
                    // BoxSBean.data is an inner class, so an outer BoxSBean instance is created
                    // just to construct it.
                    BoxSBean.data boxSBean = new BoxSBean().new data();
                    boxSBean.setKey((String) entry.getKey());
                    boxSBean.setValue((String) entry.getValue());
                    boxData.add(boxSBean);
                    System.out.println("Key = " + entry.getKey() +
                            ", Value = " + entry.getValue());
                }
            }

            // Exactly one allowed type that is not "不限" is preselected and the box row is locked.
            // For example, a single entry with key k1 and value v1 shows v1, stores k1 and later
            // submits k1 as boxType; with two entries, or one "不限" entry, the user must pick.
            if (boxData.size() == 1 && !"不限".equals(boxData.get(0).getValue())) {
                tv_boxValue.setText(boxData.get(0).getValue());
                tv_boxValue_id.setText(boxData.get(0).getKey());
                layout_BoxPart.setEnabled(false);
                iv_boxR.setVisibility(View.GONE);
            }

            // A size other than "0" is fixed by the caller: the label is shown, the buttons are
            // hidden and intVehId already holds the code; "0" keeps the buttons visible.
            if (!"0".equals(sType)) {
                tv_gBoxType.setVisibility(View.VISIBLE);
                layout_listBoxType.setVisibility(View.GONE);

                if ("1".equals(sType)) {
                    tv_gBoxType.setText("1*40尺普箱");
                } else if ("2".equals(sType)) {
                    tv_gBoxType.setText("2*20尺普箱");
                } else if ("3".equals(sType)) {
                    tv_gBoxType.setText("1*20尺普箱");
                }
            }
        }
    }


    /**
     * Binds the views and registers the activity as click listener for the three size buttons, the
     * three selector rows and submit, all handled in onClick.
     */
    private void initView() {
        btn_vehType_1_2 = (Button) findViewById(R.id.btn_vehType_1_2);
        btn_vehType_1_2.setOnClickListener(this);
        btn_vehType_one = (Button) findViewById(R.id.btn_vehType_one);
        btn_vehType_one.setOnClickListener(this);
        btn_vehType_two = (Button) findViewById(R.id.btn_vehType_two);
        btn_vehType_two.setOnClickListener(this);
        layout_carSelect = (RelativeLayout) findViewById(R.id.layout_carSelect);
        layout_carSelect.setOnClickListener(this);
        layout_BoxPart = (RelativeLayout) findViewById(R.id.layout_BoxPart);
        layout_BoxPart.setOnClickListener(this);
        layout_DriverSel = (RelativeLayout) findViewById(R.id.layout_DriverSel);
        layout_DriverSel.setOnClickListener(this);
        findViewById(R.id.btn_submitAssign).setOnClickListener(this);
        tv_carList = (TextView) findViewById(R.id.tv_carList);
        tv_hideCarId = (TextView) findViewById(R.id.tv_hideCarId);
        tv_boxValue = (TextView) findViewById(R.id.tv_boxValue);
        tv_boxValue_id = (TextView) findViewById(R.id.tv_boxValue_id);
        tv_driverSel = (TextView) findViewById(R.id.tv_driverSel);
        tv_hideSubMbrId = (TextView) findViewById(R.id.tv_hideSubMbrId);
        tv_gBoxType = (TextView) findViewById(R.id.tv_gBoxType);
        tv_hideCarIsOther = (TextView) findViewById(R.id.tv_hideCarIsOther);
        tv_hideCarOtherDriver = (TextView) findViewById(R.id.tv_hideCarOtherDriver);
        tv_hideCarMbrId = (TextView) findViewById(R.id.tv_hideCarMbrId);

        layout_listBoxType = (LinearLayout) findViewById(R.id.layout_listBoxType);
        iv_boxR = (ImageView) findViewById(R.id.iv_boxR);
        Log.i("wei", "是否是个体司机" + isOtherVeh);
        // Runs while gv_carList is still null, so the callback takes its auto-select branch for
        // the first car instead of filling a grid.
        if ("1".equals(isOtherVeh)) {
            queryCarForService();//查询车辆状态
        }
    }

    /**
     * Dispatches taps: size buttons set intVehId, selector rows open popups, and submit validates
     * the form and sends it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_vehType_one:
                // The tapped button gets the highlight and the other two the plain background, so
                // exactly one shows as selected; codes are 1 here, 3 for btn_vehType_1_2 and 2 for
                // btn_vehType_two.
                btn_vehType_one.setBackgroundResource(R.mipmap.button_ixo_hui);
                btn_vehType_1_2.setBackgroundResource(R.mipmap.btn_selnot_n_ico);
                btn_vehType_two.setBackgroundResource(R.mipmap.btn_selnot_n_ico);
                intVehId = 1;
                break;
            case R.id.btn_vehType_1_2:
                btn_vehType_1_2.setBackgroundResource(R.mipmap.button_ixo_hui);
                btn_vehType_one.setBackgroundResource(R.mipmap.btn_selnot_n_ico);
                btn_vehType_two.setBackgroundResource(R.mipmap.btn_selnot_n_ico);
                intVehId = 3;
                break;

            case R.id.btn_vehType_two:
                btn_vehType_two.setBackgroundResource(R.mipmap.button_ixo_hui);
                btn_vehType_1_2.setBackgroundResource(R.mipmap.btn_selnot_n_ico);
                btn_vehType_one.setBackgroundResource(R.mipmap.btn_selnot_n_ico);
                intVehId = 2;
                break;

            case R.id.layout_carSelect:
                //清空选中车牌与Id记录
                if (mSelectedDelete != null && mSelectedDelete.size() > 0) {
                    mSelectedDelete.clear();
                }
                if (mSelectedDelete_CarId != null && mSelectedDelete_CarId.size() > 0) {
                    mSelectedDelete_CarId.clear();
                }

                popCarSelect();
                break;

            case R.id.layout_BoxPart:
                popBoxSelect();
                break;

            case R.id.layout_DriverSel:
                popDriverSelect();
                break;

            case R.id.btn_submitAssign:
                // Values come from the TextViews, not the fields, so prefill, auto-selection and
                // popup picks all count. Checks run in order car, box, driver, size, and only the
                // first missing item is reported; for example, with a car set and no box, only
                // "请选择箱属" is shown.
                strCarId = tv_hideCarId.getText().toString();
                strBoxId = tv_boxValue_id.getText().toString();
                strDriverId = tv_hideSubMbrId.getText().toString();
                strDriverName_Text = tv_driverSel.getText().toString();
                if ("".equals(strCarId)) {
                    Toast.makeText(this, "请选择车辆", Toast.LENGTH_SHORT).show();
                } else if ("".equals(strBoxId)) {
                    Toast.makeText(this, "请选择箱属", Toast.LENGTH_SHORT).show();
                } else if ("".equals(strDriverId)) {
                    Toast.makeText(this, "请选择司机", Toast.LENGTH_SHORT).show();
                } else if (intVehId == 0) {
                    Toast.makeText(this, "请选择箱型", Toast.LENGTH_SHORT).show();
                } else {
                    publishCarForService();
                }
                break;

            default:
                break;
        }
    }

    //选择车辆弹出框
    private void popCarSelect() {
        // Builds a fresh car popup on each open and reassigns gv_carList to its grid; the bottom
        // bar is hidden, so selection happens by tapping a cell.
        View popupView = getLayoutInflater().inflate(R.layout.pop_car_selected_s, null);
        gv_carList = (GridView) popupView.findViewById(R.id.gv_carList);
        RelativeLayout iv_pop_close = (RelativeLayout) popupView.findViewById(R.id.iv_pop_close);
        LinearLayout layout_carSelSubmit = (LinearLayout) popupView.findViewById(R.id.layout_carSelSubmit);
        LinearLayout layout_item_bottom = (LinearLayout) popupView.findViewById(R.id.layout_item_bottom);
        layout_item_bottom.setVisibility(View.GONE);
        LinearLayout layout_reset = (LinearLayout) popupView.findViewById(R.id.layout_reset);
        // On a 1080x1920 display the popup is 1080 wide and 1920*75/100 = 1440 high.
        int mHeight = getWindowManager().getDefaultDisplay().getHeight();
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        //弹出框占屏幕宽度、75%高度
        window = new PopupWindow(popupView, mWidth, mHeight * 75 / 100);
        //弹出窗体的动画效果
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        //点击外部popueWindow消失
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));//设置PopueWindow背景颜色
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        //背景颜色变暗
        backgroundAlpha(this, 0.4f);

        //弹出框消失时恢复背景
        window.setOnDismissListener(new selCarPoponDismiss());


        // Runs after gv_carList points at the new grid, so the callback's else branch fills this
        // popup; when isOtherVeh is "1", checkCount is still 0 and cars exist, the callback
        // auto-selects the first car instead and leaves this grid empty.
        queryCarForService();
        //给弹出框控件添加监听
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //点选车辆
        gv_carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("test", "点击了：" + position);
            }
        });

        // Applies the settings, then anchors the popup to the bottom edge of the screen.
        window.update();
        //在某个方位显示弹层
        window.showAtLocation(popupView,//parentView
                Gravity.BOTTOM, 0, 0);

    }

    //车辆列表适配器
    class CarListAdapter extends BaseAdapter {

        /**
         * One extra cell for "添加车辆" at the last position; for example, 3 cars give 4 cells and
         * position 3 is the add cell.
         */
        @Override
        public int getCount() {
            return mData.size() + 1;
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
            // Standard holder reuse: a recycled convertView carries its ViewHolder in its tag, so
            // findViewById runs only for newly inflated rows.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(OrderAssignActivity.this, R.layout.pop_car_selected_item_s, null);
                holder.layout_carItem = (LinearLayout) convertView.findViewById(R.id.layout_carItem);
                holder.tv_carPlate = (TextView) convertView.findViewById(R.id.tv_carPlate);
                holder.tv_carState = (TextView) convertView.findViewById(R.id.tv_carState);
                holder.tv_stateHide = (TextView) convertView.findViewById(R.id.tv_stateHide);
                holder.iv_addCar_ImageView = (ImageView) convertView.findViewById(R.id.iv_addCar_ImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position < mData.size()) {
                holder.tv_carPlate.setText(mData.get(position).getVehNo());

                // These assignments overwrite activity fields on every bind; their concatenation
                // goes into the hidden tv_stateHide of this row.
                strvehAuthStatus = mData.get(position).getVehAuthStatus();
                strvehStatus = mData.get(position).getVehStatus();
                strbisStatus = mData.get(position).getBisStatus();
                String strActivited = mData.get(position).getActivited();//是否激活
                // remainOrderNum must be numeric or parseInt throws during binding. A value of 0
                // or less greys the plate, shows "已预订" and disables the row so its click listener
                // does not fire; for example, "0" is blocked and "2" is selectable.
                int strCarNum = Integer.parseInt(mData.get(position).getRemainOrderNum());//剩余订单

                holder.tv_stateHide.setText(strvehAuthStatus + strvehStatus + strbisStatus);
                if (strCarNum <= 0) {
                    holder.layout_carItem.setEnabled(false);
                    holder.tv_carState.setVisibility(View.VISIBLE);
                    holder.tv_carPlate.setTextColor(getResources().getColor(R.color.hint_color));
                    holder.tv_carState.setText("已预订");
                } else {
                    holder.layout_carItem.setEnabled(true);
                    holder.tv_carState.setVisibility(View.GONE);
                }


                // A new listener is set on every bind and captures this position, so a recycled
                // row always acts on the car it currently shows.
                holder.layout_carItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the plate in the selection list; since the list was cleared on
                        // open and the popup closes after one tap, in practice the plate is added
                        // here.
                        if (mSelectedDelete.contains(String.valueOf(mData.get(position).getVehNo()))) {
                            mSelectedDelete.remove(String.valueOf(mData.get(position).getVehNo()));
                            carIsCheck.put(position, false);
                            // Switches this cell's background through getViewByPosition, which may
                            // return a detached view for an off-screen position.
                            setItemStatus(position, false);
                        } else {
                            mSelectedDelete.add(String.valueOf(mData.get(position).getVehNo()));
                            carIsCheck.put(position, true);
                            setItemStatus(position, true);
                        }

                        if (mSelectedDelete_CarId.contains(String.valueOf(mData.get(position).getId()))) {
                            mSelectedDelete_CarId.remove(String.valueOf(mData.get(position).getId()));
                        } else {
                            mSelectedDelete_CarId.add(Integer.parseInt(String.valueOf(mData.get(position).getId())));
                        }

                        // The tapped car's bound driver, its activation flag and its otherDriver
                        // flag drive the driver autofill below.
                        String stateCarName = mData.get(position).getBindingDriverName();
                        String stateCarId = mData.get(position).getBindingMbrId();
                        String state = mData.get(position).getActivited();
                        String isOtherDriver = mData.get(position).getOtherDriver();

                        Log.i("wei", carIsCheck + "选中车辆" + mSelectedDelete.toString());
                        Log.i("wei", carIsCheck + "选中车辆Id" + mSelectedDelete_CarId.toString());
                        Log.i("wei", carIsCheck + "绑定的司机" + stateCarName);
                        Log.i("wei", carIsCheck + "绑定的司机Id" + stateCarId);

                        // Writes the picked car to the form: visible plate, hidden id, whether it
                        // may be driven by others, and its bound member id, which the driver
                        // picker later compares against.
                        if (mSelectedDelete.size() > 0) {
                            tv_carList.setText(mSelectedDelete.get(0));
                            tv_hideCarId.setText("" + mSelectedDelete_CarId.get(0));//车辆ID
                            tv_hideCarIsOther.setText("" + mData.get(position).getOtherDriver());//车辆是否供他人驾驶
                            tv_hideCarMbrId.setText(mData.get(position).getBindingMbrId());//车辆绑定司机ID

                            // Three-way driver decision. If checkCount is 0 and the car is not
                            // activated ("1") but has a bound driver name, that driver is filled
                            // in and checkCount becomes 1; otherwise, if the car is bound to the
                            // current user and checkCount is 0, the user is filled in. Later taps
                            // skip both branches.
                            if (!"1".equals(state) && stateCarName != null && !"".equals(stateCarName)
                                    && checkCount < 1) {
                                tv_driverSel.setText(stateCarName);
                                tv_hideSubMbrId.setText(stateCarId);
                                checkCount = checkCount + 1;
                            } else if (!"".equals(stateCarId) && stateCarId != null
                                    && myUserID.equals(stateCarId) && checkCount < 1) {
                                //车辆绑定的司机是当前用户
                                tv_driverSel.setText(stateCarName);
                                tv_hideSubMbrId.setText(stateCarId);
                                checkCount = checkCount + 1;
                            } else if ("0".equals(isOtherDriver) && !tv_hideSubMbrId.getText().toString().equals(stateCarId)) {
                                tv_driverSel.setText("");
                                tv_hideSubMbrId.setText("");
                            }
                        }

                        // Any tap closes the popup, so each open allows exactly one pick.
                        if (window != null) {
                            window.dismiss();
                        }
                    }
                });

                if (mData != null) {
                    mSelectedDelete.contains(String.valueOf(position));
                }
            } else {
                // Add-car cell: distinct text color, icon and background, and a listener that
                // leaves this screen.
                holder.tv_carPlate.setText("添加车辆");
                holder.tv_carPlate.setTextColor(getResources().getColor(R.color.col149));
                holder.tv_carState.setVisibility(View.GONE);
                holder.iv_addCar_ImageView.setVisibility(View.VISIBLE);
                holder.layout_carItem.setBackgroundResource(R.mipmap.btn_selered);
                holder.layout_carItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens AddCar_Activity with addType "addCars"; the list is not refreshed
                        // here, but each later open of the car popup queries the server again.
                        Intent intent = new Intent(OrderAssignActivity.this, AddCar_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("addType", "addCars");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        if (window != null) {
                            window.dismiss();
                        }
                    }
                });
            }

            return convertView;
        }
    }


    /**
     * Caches one car cell's child views; tv_stateHide holds the concatenated status codes of that
     * car.
     */
    class ViewHolder {
        LinearLayout layout_carItem;//整个车辆列表项
        ImageView iv_carSelected;
        ImageView iv_addCar_ImageView;
        TextView tv_carPlate;//车牌号码
        TextView tv_carState;//车辆状态
        TextView tv_stateHide;//车辆状态隐藏
    }


    /**
     * 查询车辆状态
     */
    public void queryCarForService() {
        HttpUtils http = new HttpUtils();
        // The current time in milliseconds is appended as the timstrap parameter, so each request
        // URL differs.
        String timstrap = String.valueOf(System.currentTimeMillis());
        String timestr = "?timstrap=" + timstrap;
        String url = HttpUrls.ssServerIP + "member/getVehNos.do" + timestr;
        try {
            RequestParams params = new RequestParams();
            // The session id travels as a header; no body is set, although the content type is
            // declared as JSON.
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");

            http.send(HttpRequest.HttpMethod.POST,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Log.i("json数据", responseInfo.result);
                            String result = responseInfo.result;
                            Gson gson = new Gson();
                            // code arrives as a string and is parsed with parseInt, so a
                            // non-numeric code throws inside the callback.
                            csBean = gson.fromJson(result, CarStateBean.class);
                            String message = csBean.message;
                            int code = Integer.parseInt(csBean.code);
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                // Replaces the list that CarListAdapter reads directly, so an
                                // adapter set afterwards shows the new cars.
                                mData = csBean.data;
                                if (mData != null) {
                                    //个体司机首次进入时默认选中第一辆车
                                    if ("1".equals(isOtherVeh) && checkCount < 1 && (gv_carList == null || !mData.isEmpty())) {
                                        if (!mData.isEmpty()) {
                                            // In edit mode the prefilled car and driver are kept,
                                            // but checkCount is still incremented, so later popup
                                            // picks do not copy bindings automatically.
                                            if (!"IsGss".equals(upType)) {
                                                tv_carList.setText(mData.get(0).getVehNo());
                                                tv_hideCarId.setText(mData.get(0).getId());
                                                tv_driverSel.setText(mData.get(0).getBindingDriverName());
                                                tv_hideSubMbrId.setText(mData.get(0).getBindingMbrId());

                                                tv_hideCarIsOther.setText(mData.get(0).getOtherDriver());
                                                tv_hideCarOtherDriver.setText(mData.get(0).getOtherDriver());
                                                tv_hideCarMbrId.setText(mData.get(0).getBindingMbrId());//车辆绑定司机MemberId
                                            }

                                            checkCount = checkCount + 1;
                                        }
                                    } else {
                                        // Fills the current popup's grid; gv_carList is non-null
                                        // here because the only call made before any popup exists
                                        // comes from initView with isOtherVeh "1", which takes the
                                        // branch above.
                                        carListAdapter = new CarListAdapter();
                                        gv_carList.setAdapter(carListAdapter);
                                    }

                                    for (int a = 0; mData.size() > a; a++) {
                                        mData.get(a).getVehAuthStatus();
                                        mData.get(a).getVehStatus();
                                        mData.get(a).getBisStatus();
                                    }
                                }
                            } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                // The login code shows the message through atDialog; any other
                                // non-success code is ignored here.
                                atDialog.myDiaLog(OrderAssignActivity.this,
                                        message);
                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A network failure only shows the library's message; mData keeps its
                            // previous content.
                            Toast.makeText(OrderAssignActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //改变车辆列表项选中背景
    public void setItemStatus(int position, boolean selected) {
        // Finds the cell for position in the current gv_carList and swaps its background between
        // selected and unselected images.
        LinearLayout carItemLayout = (LinearLayout) getViewByPosition(position, gv_carList).findViewById(R.id.layout_carItem);
        if (selected) {
            carItemLayout.setBackgroundResource(R.mipmap.button_ixo_hui);
        } else {
            carItemLayout.setBackgroundResource(R.mipmap.btn_selcar_not_ico);
        }
    }

    //根据位置获取列表项视图
    public View getViewByPosition(int pos, GridView listView) {
        // Visible children are indexed from the first visible position. For example, with the
        // first visible at 4 and 6 children, positions 4 to 9 map to children 0 to 5, so 7 gives
        // child 3; 12 is outside, so the adapter builds a new view that is not attached to the
        // grid.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition
                + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * 选择箱属
     */
    private void popBoxSelect() {
        // Builds the box-type popup with the same size, dimming and dismiss handling as the car
        // popup.
        View popupView = getLayoutInflater().inflate(R.layout.pop_boxs_selected, null);
        lv_pop_box = (ListView) popupView.findViewById(R.id.lv_pop_box);
        ImageView iv_pop_close = (ImageView) popupView.findViewById(R.id.iv_pop_close);

        int mHeight = getWindowManager().getDefaultDisplay().getHeight();
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        //弹出框占屏幕宽度、75%高度
        window = new PopupWindow(popupView, mWidth, mHeight * 75 / 100);
        //弹出窗体的动画效果
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        //点击外部popueWindow消失
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));//设置PopueWindow背景颜色
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        //背景颜色变暗
        backgroundAlpha(this, 0.4f);
        //弹出框消失时恢复背景
        window.setOnDismissListener(new selCarPoponDismiss());
        //有限定箱属时直接显示，否则查询箱属列表
        String getNumss = boxData.isEmpty() ? null : boxData.get(0).getKey();
        Log.i("wei", "xiangshu:" + getNumss);
        if (!"0".equals(getNumss) && getNumss != null && !getNumss.isEmpty()) {
            boxListAdapter adapter = new boxListAdapter();
            lv_pop_box.setAdapter(adapter);
        } else {
            queryBoxForService();
        }

        //给弹出框控件添加监听
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        // Reads the tapped row's value and key from its own TextViews rather than from boxData.
        lv_pop_box.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_boxVa = (TextView) view.findViewById(R.id.tv_boxValue);
                TextView tv_boxId = (TextView) view.findViewById(R.id.tv_boxKey);
                String strBoxA = tv_boxVa.getText().toString();
                String strBoxB = tv_boxId.getText().toString();
                Log.i("test", strBoxA + "点击了：" + strBoxB);
                // The visible label gets the value and the hidden id gets the key; the key is what
                // submit sends as boxType.
                tv_boxValue.setText(strBoxA);
                tv_boxValue_id.setText(strBoxB);
                window.dismiss();
            }
        });

        window.update();
        //在某个方位显示弹层
        window.showAtLocation(popupView,//parentView
                Gravity.BOTTOM, 0, 0);
    }


    //查询箱属列表
    private void queryBoxForService() {
        // Fetches the box-type dictionary; the popup is already visible when the response fills
        // its list.
        Log.i("wei", "sessionid:" + sessionid);
        String type = "boxtype";
        HttpUtils http = new HttpUtils();
        String timstrap = String.valueOf(System.currentTimeMillis());
        String timestr = "?timstrap=" + timstrap;
        String url = HttpUrls.ssServerIP + "common/getDataDic.do" + timestr;
        try {
            RequestParams params = new RequestParams();
            // The session id is sent both as a query parameter and as a header, along with
            // type=boxtype.
            params.addQueryStringParameter("sessionid", sessionid);
            params.addQueryStringParameter("type", type);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");

            http.send(HttpRequest.HttpMethod.GET,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Log.d("箱属json数据", responseInfo.result);
                            String result = responseInfo.result;
                            Gson gson = new Gson();
                            boxSBean = gson.fromJson(result, BoxSBean.class);
                            String message = boxSBean.message;
                            // Here code is read as an int field, unlike the car and driver beans,
                            // which parse a string.
                            int code = boxSBean.code;
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                // Replaces boxData with the server list; on the next open, if its
                                // first key is not "0", popBoxSelect reuses it without another
                                // request.
                                boxData = boxSBean.data;
                                if (boxData != null) {
                                    boxListAdapter adapter = new boxListAdapter();
                                    lv_pop_box.setAdapter(adapter);
                                }
                            } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                atDialog.myDiaLog(OrderAssignActivity.this,
                                        message);
                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(OrderAssignActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Lists boxData with no extra cell; getItemId is always 0 and getItem always null, so rows are
     * identified only by their text.
     */
    class boxListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return boxData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            boxViewHolder holder;
            if (convertView == null) {
                holder = new boxViewHolder();
                convertView = View.inflate(OrderAssignActivity.this, R.layout.pop_boxs_item, null);
                holder.tv_boxValue = (TextView) convertView.findViewById(R.id.tv_boxValue);
                holder.tv_boxId = (TextView) convertView.findViewById(R.id.tv_boxId);
                holder.tv_boxKey = (TextView) convertView.findViewById(R.id.tv_boxKey);
                convertView.setTag(holder);
            } else {
                holder = (boxViewHolder) convertView.getTag();
            }
            // Each row carries id, value and key; the click handler in popBoxSelect reads the
            // value and key texts back.
            holder.tv_boxId.setText(boxData.get(position).getId());
            holder.tv_boxValue.setText(boxData.get(position).getValue());
            holder.tv_boxKey.setText(boxData.get(position).getKey());
            return convertView;
        }
    }

    /**
     * Holds one box row's three TextViews for reuse across recycled views.
     */
    class boxViewHolder {
        TextView tv_boxValue, tv_boxId, tv_boxKey;

    }


    /**
     * 选择司机
     */
    private void popDriverSelect() {
        // Reuses the car popup layout with the title changed to "选择司机", and reassigns gv_carList
        // to this popup's grid, so the driver list fills the same field.
        View popupView = getLayoutInflater().inflate(R.layout.pop_car_selected_s, null);
        gv_carList = (GridView) popupView.findViewById(R.id.gv_carList);
        RelativeLayout iv_pop_close = (RelativeLayout) popupView.findViewById(R.id.iv_pop_close);
        TextView tv_pop_text = (TextView) popupView.findViewById(R.id.tv_pop_text);
        tv_pop_text.setText("选择司机");
        LinearLayout layout_carSelSubmit = (LinearLayout) popupView.findViewById(R.id.layout_carSelSubmit);
        LinearLayout layout_item_bottom = (LinearLayout) popupView.findViewById(R.id.layout_item_bottom);

        // Kept in a field so the query callback can show it when no drivers are returned.
        layout_pop_addcar = (LinearLayout) popupView.findViewById(R.id.layout_pop_addcar);

        layout_item_bottom.setVisibility(View.GONE);

        LinearLayout layout_reset = (LinearLayout) popupView.findViewById(R.id.layout_reset);

        int mHeight = getWindowManager().getDefaultDisplay().getHeight();
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        //弹出框占屏幕宽度、75%高度
        window = new PopupWindow(popupView, mWidth, mHeight * 75 / 100);
        //弹出窗体的动画效果
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        //点击外部popueWindow消失
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));//设置PopueWindow背景颜色
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        //背景颜色变暗
        backgroundAlpha(this, 0.4f);
        //弹出框消失时恢复背景
        window.setOnDismissListener(new selCarPoponDismiss());


        // Starts the driver request after the popup's views exist; the callback fills the grid or
        // shows the add panel.
        queryDriverForService();

        //给弹出框控件添加监听
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //点选司机
        gv_carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("test", "点击了：" + position);
            }
        });

        // Add-driver panel opens AddDriver_Activity with empty name and phone, then closes the
        // popup.
        layout_pop_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderAssignActivity.this, AddDriver_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "");
                bundle.putString("phone", "");
                intent.putExtras(bundle);
                startActivity(intent);
                if (window != null) {
                    window.dismiss();
                }
            }
        });

        window.update();
        //在某个方位显示弹层
        window.showAtLocation(popupView,//parentView
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 查询司机列表
     */
    public void queryDriverForService() {
        // Loads the account's drivers into the driver popup that is currently open.
        HttpUtils http = new HttpUtils();
        String timstrap = String.valueOf(System.currentTimeMillis());
        String timestr = "?timstrap=" + timstrap;
        String url = HttpUrls.ssServerIP + "subMember/querySubMemberList.do" + timestr;
        JSONObject driverSend = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The body is an empty JSON object, "{}", encoded as UTF-8.
            params.setBodyEntity(new StringEntity(driverSend.toString(), "UTF-8"));

            Log.i("wei数据", driverSend.toString());
            http.send(HttpRequest.HttpMethod.POST,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "*-------------------**-" + getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Log.i("司机json数据", "__" + responseInfo.result);
                            //解析司机列表为空显示添加司机
                            String result = responseInfo.result;
                            Gson gson = new Gson();
                            driverBean = gson.fromJson(result, DriverInfoBean_s.class);
                            String message = driverBean.message;
                            // code is a string in this bean and must parse as an int.
                            int code = Integer.parseInt(driverBean.code);
                            if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                                driverData = driverBean.data;
                                // Rows whose phone equals myPhone are moved to index 0. Removing
                                // at a and inserting at 0 shifts earlier rows up by one, so the
                                // loop still lands on the next unchecked row; for example, [A, B,
                                // Me, C] becomes [Me, A, B, C] and C is checked next.
                                if (driverData != null && driverData.size() > 0) {
                                    //当前用户排到列表首位
                                    for (int a = 0; a < driverData.size(); a++) {
                                        if (myPhone.equals(driverData.get(a).getPhone())) {
                                            DriverInfoBean_s.data drivItem = driverData.get(a);
                                            driverData.remove(a);
                                            driverData.add(0, drivItem);
                                        }
                                    }
                                    // The adapter goes onto gv_carList, which popDriverSelect set
                                    // to the driver grid.
                                    DriverListAdapter driverListAdapter = new DriverListAdapter();
                                    gv_carList.setAdapter(driverListAdapter);
                                } else {
                                    // An empty or missing list hides the grid and shows the
                                    // add-driver panel instead.
                                    gv_carList.setVisibility(View.GONE);
                                    layout_pop_addcar.setVisibility(View.VISIBLE);
                                }
                            } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                atDialog.myDiaLog(OrderAssignActivity.this,
                                        message);
                            }

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 200);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(OrderAssignActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //司机列表适配器
    class DriverListAdapter extends BaseAdapter {

        /**
         * One extra cell at the end for "添加司机"; for example, 2 drivers give 3 cells and position 2
         * is the add cell.
         */
        @Override
        public int getCount() {
            return driverData.size() + 1;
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
            driverViewHolder holder;
            if (convertView == null) {
                holder = new driverViewHolder();
                convertView = View.inflate(OrderAssignActivity.this, R.layout.pop_order_driver_selected, null);
                holder.layout_carItem = (RelativeLayout) convertView.findViewById(R.id.layout_carItem);
                holder.tv_carPlate = (TextView) convertView.findViewById(R.id.tv_carPlate);
                holder.tv_carState = (TextView) convertView.findViewById(R.id.tv_carState);
                holder.tv_stateHide = (TextView) convertView.findViewById(R.id.tv_stateHide);
                holder.iv_mainUser = (ImageView) convertView.findViewById(R.id.iv_mainUser);
                holder.iv_addCar_ImageView = (ImageView) convertView.findViewById(R.id.iv_addCar_ImageView);
                convertView.setTag(holder);
            } else {
                holder = (driverViewHolder) convertView.getTag();
            }
            // Driver rows show the name, keep bindingId in a hidden TextView, and mark the current
            // user with iv_mainUser.
            if (position < driverData.size()) {
                holder.tv_carPlate.setText(driverData.get(position).getName());
                holder.tv_stateHide.setText(driverData.get(position).getBindingId());
                if (myPhone.equals(driverData.get(position).getPhone())) {
                    holder.iv_mainUser.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_mainUser.setVisibility(View.GONE);
                }

                String strActivited = driverData.get(position).getBisStatus();//业务状态
                String state = driverData.get(position).getActivited();//是否激活

                // bisStatus "1" takes precedence and marks the row "已选"; otherwise an activated
                // driver ("1") is greyed without a label. Both cases disable the row so its click
                // listener does not fire.
                if ("1".equals(strActivited)) {
                    holder.tv_carPlate.setTextColor(getResources().getColor(R.color.colb5b));
                    holder.tv_carState.setVisibility(View.VISIBLE);
                    holder.tv_carState.setText("已选");
                    holder.tv_carState.setTextColor(getResources().getColor(R.color.colb5b));
                    holder.layout_carItem.setEnabled(false);
                } else if ("1".equals(state)) {
                    holder.tv_carPlate.setTextColor(getResources().getColor(R.color.colb5b));
                    holder.layout_carItem.setEnabled(false);
                    holder.tv_carState.setVisibility(View.GONE);
                } else {
                    holder.layout_carItem.setEnabled(true);
                    holder.tv_carPlate.setTextColor(getResources().getColor(R.color.col333));
                    holder.tv_carState.setVisibility(View.GONE);
                }
                // A new listener on each bind captures this position, so a recycled row acts on
                // the driver it currently shows.
                holder.layout_carItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The driver's bindingId becomes tv_hideSubMbrId, which submit sends as
                        // subMbrId.
                        tv_driverSel.setText(driverData.get(position).getName());
                        tv_hideSubMbrId.setText(driverData.get(position).getBindingId());
                        // First copy of a driver's own car: it needs a non-empty vehNo, checkCount
                        // 0 and remainOrderNum above 0 (parsed only when the earlier checks pass).
                        // For example, a driver with a car and 3 remaining orders fills the car
                        // fields and sets checkCount to 1.
                        if (!"".equals(driverData.get(position).getVehNo()) && driverData.get(position).getVehNo() != null
                                && checkCount < 1 && Integer.parseInt(driverData.get(position).getRemainOrderNum()) > 0) {
                            tv_carList.setText(driverData.get(position).getVehNo());
                            tv_hideCarId.setText("" + driverData.get(position).getVehId());
                            tv_hideCarIsOther.setText("" + driverData.get(position).getOtherDriver());
                            tv_hideCarMbrId.setText(driverData.get(position).getBindingId());
                            checkCount = checkCount + 1;
                        } else if (!"".equals(driverData.get(position).getVehNo()) && driverData.get(position).getVehNo() != null || checkCount >= 1) {
                            // The car is cleared only when this driver's otherDriver is "1", the
                            // driver is not the member bound to the current car, and the current
                            // car is not marked for others ("1"); otherwise the current car is
                            // kept.
                            if ("1".equals(driverData.get(position).getOtherDriver())
                                    && !driverData.get(position).getBindingId().equals(tv_hideCarMbrId.getText().toString())
                                    && !"1".equals(tv_hideCarIsOther.getText().toString())) {
                                tv_carList.setText("");
                                tv_hideCarId.setText("");
                                tv_hideCarIsOther.setText("");
                                tv_hideCarMbrId.setText("");
                                Log.i("wei","2222");
                            }
                        } else {
                            // Reached only for a driver without a car while checkCount is 0, so
                            // the car fields are cleared.
                            tv_carList.setText("");
                            tv_hideCarId.setText("");
                            tv_hideCarIsOther.setText("");
                            tv_hideCarMbrId.setText("");
                            Log.i("wei","111");
                        }
                        if (window != null) {
                            window.dismiss();
                        }
                    }
                });
            } else {
                // Add-driver cell: distinct color, a 65 px left padding on the text, the add icon
                // and a red background.
                holder.tv_carPlate.setText("添加司机");
                holder.tv_carPlate.setTextColor(getResources().getColor(R.color.col149));
                //设置文本左边padding
                holder.tv_carPlate.setPadding(65, 0, 0, 0);
                holder.tv_carState.setVisibility(View.GONE);
                holder.iv_addCar_ImageView.setVisibility(View.VISIBLE);
                holder.layout_carItem.setBackgroundResource(R.mipmap.btn_selered);
                holder.layout_carItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens AddDriver_Activity with empty name and phone; the list is
                        // refreshed on the next open of the driver popup.
                        Intent intent = new Intent(OrderAssignActivity.this, AddDriver_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "");
                        bundle.putString("phone", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        if (window != null) {
                            window.dismiss();
                        }
                    }
                });
            }

            return convertView;
        }
    }


    /**
     * Holds one driver cell's views; iv_mainUser marks the current user's row.
     */
    class driverViewHolder {
        RelativeLayout layout_carItem;
        ImageView iv_carSelected, iv_addCar_ImageView, iv_mainUser;
        TextView tv_carPlate;
        TextView tv_carState;
        TextView tv_stateHide;//车辆状态隐藏
    }

    /**
     * 订单指派
     */
    private void publishCarForService() {
        // Sends the assignment; unlike the queries, this URL carries no timstrap parameter.
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/assignOrder.do";
        JSONObject publishSend = new JSONObject();
        try {
            // All values come from the fields refreshed by the submit case of onClick, so this
            // must only run after those checks pass.
            publishSend.put("boxType", strBoxId);
            publishSend.put("vehSizeType", intVehId);
            publishSend.put("subMbrId", strDriverId);
            publishSend.put("vehicleId", strCarId);
            publishSend.put("orderLineId", strLineID);
            publishSend.put("driverSubMbrName", strDriverName_Text);

            // Edit mode sends operaType 2 and normal assignment sends 1.
            if ("IsGss".equals(upType)) {
                publishSend.put("operaType", 2);
            } else {
                publishSend.put("operaType", 1);
            }

            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            // The JSON object is the request body, encoded as UTF-8.
            params.setBodyEntity(new StringEntity(publishSend.toString(), "UTF-8"));
            Log.i("订单指派post：", publishSend.toString());

            http.send(HttpRequest.HttpMethod.POST, url,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "" + getRequestUrl());
                        }


                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Log.i("订单指派back：", responseInfo.result);
                            try {
                                JSONObject pubBacJs = new JSONObject(responseInfo.result);
                                String result = responseInfo.result;
                                Gson gson = new Gson();

                                // Both code and message must be present: getInt or getString
                                // throws JSONException, which skips every branch and shows
                                // nothing.
                                int code = pubBacJs.getInt("code");
                                String message = pubBacJs.getString("message");

                                // Success shows a centered toast and closes the screen; the error
                                // code and unknown codes show the server message instead.
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    Utils.showCenterToast(getApplicationContext(),
                                            "操作成功");
                                    finish();
                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    Utils.showCenterToast(getApplicationContext(),
                                            "" + message);
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(OrderAssignActivity.this,
                                            message);
                                } else if (code == 2002) {//指派失败  该用户开启了自主接单
                                    // Codes 2002 and 2003 open a centered dialog instead of a
                                    // toast.
                                    notOtherDriverPopupwindow("2002");
                                } else if (code == 2003) {//指派失败  该用户关闭了车辆供他人驾驶
                                    notOtherDriverPopupwindow("2003");
                                } else {
                                    Utils.showCenterToast(getApplicationContext(),
                                            "" + message);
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
                        public void onFailure(HttpException error, String msg) {
                            Log.d("错误信息：", msg);

                            Toast.makeText(OrderAssignActivity.this, "失败" + msg, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
            );
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }

            }, 200);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    //变灰
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the activity's whole window: 0.4 while a popup shows and 1 when it
        // closes. FLAG_DIM_BEHIND is added on each call and is not removed by the restore call.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Dismiss listener used by the car, box and driver popups to restore full window opacity.
     */
    class selCarPoponDismiss implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(OrderAssignActivity.this, 1f);
        }
    }

    /**
     * Builds the assignment-failure dialog; the parameter sType shadows the field of the same
     * name, and only "2002" and "2003" set its texts.
     */
    public void notOtherDriverPopupwindow(String sType) {
        View view = getLayoutInflater().inflate(R.layout.pop_dialog_2_blue, null);
        LinearLayout layout_notOtherDriver = (LinearLayout) view.findViewById(R.id.layout_notOtherDriver);
        LinearLayout layout_forLeft = (LinearLayout) view.findViewById(R.id.layout_forLeft);
        TextView tv_textOne = (TextView) view.findViewById(R.id.tv_textOne);
        TextView tv_twoText = (TextView) view.findViewById(R.id.tv_twoText);
        TextView tv_blueText = (TextView) view.findViewById(R.id.tv_blueText);

        // Each known code sets the title and reason, hides the blue link text and disables
        // layout_notOtherDriver, so its listener that opens OtherDriverExplain does not fire.
        if ("2002".equals(sType)) {
            tv_textOne.setText("指派失败");
            tv_twoText.setText("该用户开启了[自主接单]");
            tv_blueText.setVisibility(View.GONE);
            layout_notOtherDriver.setEnabled(false);
        }else if ("2003".equals(sType)) {
            tv_textOne.setText("指派失败");
            tv_twoText.setText("该用户关闭了[车辆供他人驾驶]");
            tv_blueText.setVisibility(View.GONE);
            layout_notOtherDriver.setEnabled(false);
        }

        int mHeight = getWindowManager().getDefaultDisplay().getHeight();
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        //弹出框占屏幕65%宽度、22%高度
        window = new PopupWindow(view, mWidth * 65 / 100, mHeight * 22 / 100);
        //弹出窗体的动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        //点击外部popueWindow消失
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));//设置PopueWindow背景颜色
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        //背景颜色变暗
        backgroundAlpha(this, 0.4f);

        //弹出框消失时恢复背景
        window.setOnDismissListener(new poponDismissListener());
        //设置弹窗背景
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_notOtherDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderAssignActivity.this, OtherDriverExplain.class);
                startActivity(intent);
            }
        });
        // The left button only closes the dialog; the screen stays open so the user can change the
        // car or driver and submit again.
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });


        window.update();
        //在某个方位显示弹层
        window.showAtLocation(view,//parentView
                Gravity.CENTER, 0, 0);
    }
}
