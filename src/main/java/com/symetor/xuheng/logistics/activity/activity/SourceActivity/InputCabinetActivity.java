/*
 * Drives the screen where box numbers, seal numbers and loading photos are entered, edited or
 * viewed for one order line: one box, or two when car type is "2". onCreate reads the intent
 * extras, picks a mode from postORupdate and sStatus, and starts a one-shot location request. In
 * the modes that show saved data it loads the boxes through queryLine, and in every mode it loads
 * the order detail through queryScheduleOrderDetail; the detail and the current position together
 * set the range label. Submitting runs updateBoxCheck, then upLoadImage when any photo is listed,
 * then postCainetForService, which builds the rows that publishCarForService saves. State shared
 * across these steps includes the mode in strPostORupdate, the per-box photo lists, the target box
 * in isGetPhotoRn, the shared window popup field and the two custom number keyboards.
 */
package com.symetor.xuheng.logistics.activity.activity.SourceActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.ab.util.AbToastUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.ImageTools;
import com.symetor.xuheng.logistics.activity.activity.map.MapIndexActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CabinetPostBean;
import com.symetor.xuheng.logistics.activity.bean.InputCabinetBean;
import com.symetor.xuheng.logistics.activity.bean.OrderInfoBean_s;
import com.symetor.xuheng.logistics.activity.bean.publicUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.tools.ToastDialog_Tools;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.TounChImageView;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.symetor.xuheng.logistics.activity.view.MyGridView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class InputCabinetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed with the CALL_PHONE permission request that call() makes through
     * checkReadPermission.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    private Button btn_submitCabinet;
    /**
     * Boxes returned by queryLine. Index 0 is box one, and index 1, when present, is box two. The
     * list is replaced on each successful load, and the success handler reads index 0 without a
     * size check.
     */
    private List<InputCabinetBean.data.boxes> mDataBoxList = new ArrayList();
    private InputCabinetBean inputCabinetBean;
    /**
     * Popup the activity is currently tracking. Most popup builders below overwrite it, and their
     * buttons and viewer pages dismiss whichever popup it refers to at that moment. showPhotoPop
     * keeps its popup in a local variable, so it does not touch this field.
     */
    private PopupWindow window;
    private TextView tv_ckBoxNumber;
    private TextView tv_ckSealNo1_1;
    private TextView tv_ckSealNo1_2;

    private TextView tv_cabinetVehType;
    private ScrollView layout_infoContent;
    private TextView tv_carName;
    private TextView tv_cabinetCarNo;
    private TextView tv_cabinetBoxValue;
    private EditText et_cabinetBoxNo1;
    private EditText et_cabinetSealNo1;
    private MyGridView gridView1;

    /**
     * Order status from the sStatus extra. It is compared as text ("2", "201", "3", "4", "5", "6")
     * to choose the visible controls, the save endpoint and whether the four-photo minimum
     * applies.
     */
    private String strStatus;
    private TextView tv_checkPicDemo;



    private ImageView iv_cabinet_addPhoto1;
    private LinearLayout layout_boxInfo;
    /**
     * Screen mode: "post" for first entry, "update" while editing, and "check" for read-only
     * viewing. It starts from the postORupdate extra and changes through the "修改" controls and
     * after a successful save in status "201". The adapters and photo icons read it each time they
     * are called.
     */
    private String strPostORupdate;
    private String strOrdLineId;
    private String strCarType;
    private String strBoxType;
    private String sessionid;
    private Button btn_oneUpdateBox;

    /**
     * Per-box lists that postCainetForService clears and rebuilds on each save, one entry per box
     * in box order. They are read by index when the OrderBox rows are filled.
     */
    private List<String> CabinetBoxNoList=new ArrayList<>();
    private List<String> CabinetSealNoList=new ArrayList<>();
    private List<String> CabinetSealNoList2=new ArrayList<>();
    private List<String> picList=new ArrayList<>();
    private Button btn_twoUpdateBox;
    private EditText et_cabinetBoxNo2;
    private EditText et_cabinetSealNo2;
    private MyGridView gridView2;

    private TextView tv_ckBoxNumber2;
    private TextView tv_ckSealNo2_1;
    private TextView tv_ckSealNo2_2;

    /**
     * Latest picker or camera selection. quXian clears it before the chooser opens, so the picker
     * starts with nothing preselected, and onActivityResult replaces it with the new result.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private File PHOTO_DIR = null;
    private String mFileName;
    private String strPath;

    /**
     * Latest position as text, set by mLocationListener. Both values stay null until a result with
     * error code 0 arrives. showRange parses them back to double, and the save body sends them as
     * lng and lat.
     */
    private String strLongitude;
    private String strLatitude;
    private String strCarNo,strBoxValue;
    private LinearLayout layout_inputBoxNoInfo;
    private ImageAdapter imageAdapter;
    private ImageAdapter2 imageAdapter2;
    private String strCabinetBoxNo1;
    private String strCabinetSealNo1_1;
    private String strCabinetSealNo2_1;
    private String strCabinetSealNo1;
    private String strCabinetBoxNo2;
    private String strCabinetSealNo2;
    private String strOnePicUrl;
    private ImageView iv_twoGoods;
    private ImageView iv_towLoadGoods;
    private ImageView iv_twoBox;
    private ImageView iv_twoHori;

    /**
     * Photos of box one (imagePaths) and box two (imagePaths2). Entries are either remote URLs
     * loaded from the server or local file paths from the camera or picker, and the code tells
     * them apart by whether the text contains "http".
     */
    private ArrayList<String> imagePaths=new ArrayList<>();
    private ArrayList<String> imagePaths2=new ArrayList<>();
    /**
     * OrderBox rows for the next save. postCainetForService fills them and publishCarForService
     * serialises them in this order.
     */
    private List<CabinetPostBean.OrderBox> pCarListData = new ArrayList<>();
    private EditText et_cabinetSealNo1_1;
    private EditText et_cabinetSealNo2_1;
  private String strTwoPicUrl;
    private LinearLayout layout_inputNum1;
    private LinearLayout layout_inputNum2;
    private RelativeLayout layout_ckNumNo1;
    private RelativeLayout layout_ckNumNo2;
    private ImageView iv_oneGoods;
    private ImageView iv_oneLoadGoods;
    private ImageView iv_oneBox;
    private ImageView iv_oneHori;
    private ImageView iv_callCarPhone;
    private String strCallPhone;
    /**
     * Viewer adapters: myPageAdapter pages through mImgs (box one) and myPageAdapters pages
     * through mImgss (box two). Each one is a single instance that every viewer popup reuses.
     */
    private MyPageAdapter myPageAdapter=new MyPageAdapter();
    //放大图片
    ViewPager viewPager;
    /**
     * Page views indexed by position. getDataForService sizes these arrays to the image counts so
     * that instantiateItem can store each page and destroyItem can remove it.
     */
    ImageView[] mImageViews;
    ImageView[] mImageViewss;
    /**
     * Copies of imagePaths and imagePaths2 taken when the server data loads. The viewers page
     * through these copies, not through the live grid lists.
     */
    private List<String> mImgs=new ArrayList<>();
    private List<String> mImgss=new ArrayList<>();
    private MyPageAdapters myPageAdapters=new MyPageAdapters();
    /**
     * Start page handed from a tap to popCheckImage or popCheckImages. Both read it and then set
     * it back to -1 before attaching the adapter.
     */
    private int myPositon;
    private TextView tv_photoIndex;
    private TextView tv_range;
    private String strDriverName;
    private OrderInfoBean_s orderInfoBean_s;
    private String userPhone;
    private LinearLayout layout_picExplain;
    private String strTwoHori;
    /**
     * Box that new photos go to, "isOne" or "isTwo". The add tiles and photo icons set it before
     * the chooser opens, and onActivityResult reads it when the result returns.
     */
    private String isGetPhotoRn;
    private String isRPic = "";
    private publicUserBean userBean;
    private static final int REQUEST_STORAGE_PERMISSION = 7;
    private static final int CAMERA_OK = 5;
    /**
     * Working lists for upLoadImage. imagePathsAll holds every photo of the boxes being saved.
     * testArray1 and testArray2 collect each box's final URLs already wrapped in double quotes, so
     * that ArrayList.toString yields JSON array text.
     */
    ArrayList<String> imagePathsAll=new ArrayList<>();
    ArrayList<String> testArray1 =new ArrayList<>();
    ArrayList<String> testArray2 =new ArrayList<>();
    /**
     * Number of local files of each box in the current upload. The server's URL list is split at
     * upCountOne.
     */
    int upCountOne=0;
    int upCountTwo=0;
    /**
     * Target file of the running camera capture. onActivityResult reads its path when the camera
     * returns.
     */
    public File mCurrentPhotoFile;
    /**
     * Earth radius in kilometres, so GetDistance returns kilometres and showRange compares against
     * 3 in those units.
     */
    private static  double EARTH_RADIUS = 6378.137;
    private LinearLayout layout_inputBoxPhone;
    private TextView tv_boxContent;
    /**
     * Set once the order detail has loaded. Until then, location callbacks skip showRange.
     */
    private boolean isFinsh;
    /**
     * Custom number keyboards for box-number field one (keyboardNumUtil) and field two
     * (keyboardNumUtil1). Each is created on the first touch of its field and built for that
     * field. Popup dismissal sets both to null, so the next touch rebuilds them against the field
     * actually touched.
     */
    public KeyboardNumUtil keyboardNumUtil = null;
    public KeyboardNumUtil keyboardNumUtil1 = null;
    /**
     * Location client and its options. onCreate builds them before getPosition starts the request,
     * and onDestroy releases them.
     */
    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Sets up location first, then reads the intent extras, runs initView and configures the
     * screen by mode; the order-detail request goes out last. The extras bundle must be present,
     * since getExtras() is dereferenced without a check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabinet_input);
        //定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
//设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
//初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//获取一次定位结果
        mLocationOption.setOnceLocation(true);
//获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        // Starts the one-shot location request now, so it runs while the two server requests load.
        // The result may arrive before or after the order detail.
        getPosition();
        tv_rightText.setVisibility(View.VISIBLE);
        Bundle bundle = this.getIntent().getExtras();
        strOrdLineId = bundle.getString("ordLineId");
        strPostORupdate = bundle.getString("postORupdate");
        strCarNo = bundle.getString("strCarNo");
        strCarType = bundle.getString("carType");
        strBoxValue = bundle.getString("boxValue");
        strBoxType = bundle.getString("boxType");
        strDriverName = bundle.getString("dName");
        strCallPhone = bundle.getString("callPhone");
        strStatus=bundle.getString("sStatus");
        Log.i("wei","----------------------"+strStatus);

        // initView runs before the mode branches, and those branches then overwrite some of its
        // text and visibility, such as the driver name and the grids.
        initView();
        // Edit mode: Back asks whether to discard the changes, and the saved boxes are loaded into
        // the fields.
        if ("update".equals(strPostORupdate)) {
            tvCenter.setText("修改箱号");
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    popToastPopupwindow("确认放弃修改箱号?", "normal");
                }
            });

            getDataForService();

        } else if ("post".equals(strPostORupdate)) {
            // First entry: the values come from the extras. Submission goes through
            // btn_submitCabinet, so the right-hand "提交" label is set but hidden unless status
            // "201" shows it below.
            tvCenter.setText("填写箱号");
            tv_rightText.setText("提交");
            tv_rightText.setVisibility(View.GONE);
            tv_cabinetBoxValue.setText(strBoxValue);
            tv_cabinetCarNo.setText(strCarNo);
            // Names longer than three characters are cut to three characters plus "*", for example
            // "ABCDEFG" shows as "ABC*". This replaces the seven-character cut made in initView. A
            // null or empty name is set as it is.
            if (!"".equals(strDriverName) && strDriverName != null) {
                if (strDriverName.length()>3){
                    String substring = strDriverName.substring(0, 3);
                    tv_carName.setText(substring+"*");
                }else {
                    tv_carName.setText(strDriverName);
                }
            } else {
                tv_carName.setText(strDriverName);
            }
            // Car type "2" shows the second-box section, while "1" and "3" hide it. Any other
            // value leaves the layout as initView set it.
            if ("1".equals(strCarType)) {
                layout_boxInfo.setVisibility(View.GONE);
                tv_cabinetVehType.setText("1*40尺");
            } else if ("2".equals(strCarType)) {
                layout_boxInfo.setVisibility(View.VISIBLE);
                tv_cabinetVehType.setText("2*20尺");
            } else if ("3".equals(strCarType)) {
                layout_boxInfo.setVisibility(View.GONE);
                tv_cabinetVehType.setText("1*20尺");
            }
            // Fresh adapters over the still empty lists, so each grid shows only its add tile
            // until photos are chosen.
            imageAdapter = new ImageAdapter();
            gridView1.setAdapter(imageAdapter);
            imageAdapter2 = new ImageAdapter2();
            gridView2.setAdapter(imageAdapter2);

            // Status "201" in post mode turns the page into photo upload. Box and seal numbers
            // appear read-only in the summary rows, filled from the server data, and the range
            // label is shown. Submission moves to the right-hand "提交" text, which passes through
            // the distance check.
            if ("201".equals(strStatus)) {
                //上传装箱照片
                tv_rightText.setVisibility(View.VISIBLE);
                btn_submitCabinet.setVisibility(View.GONE);
                layout_inputNum1.setVisibility(View.GONE);
                layout_inputNum2.setVisibility(View.GONE);
                layout_ckNumNo1.setVisibility(View.VISIBLE);
                layout_ckNumNo2.setVisibility(View.VISIBLE);
                et_cabinetBoxNo1.setEnabled(false);
                et_cabinetSealNo1.setEnabled(false);
                et_cabinetBoxNo2.setEnabled(false);
                et_cabinetSealNo2.setEnabled(false);
                getDataForService();
                tvCenter.setText("上传照片");
                tv_boxContent.setText("装箱照片");
                tv_range.setVisibility(View.VISIBLE);
            }
            // Back asks for confirmation, with a message that depends on status. Confirming in
            // that popup finishes the activity.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("201".equals(strStatus)) {

                        popToastPopupwindow("放弃此页面编辑?", "normal");
                    } else {
                        popToastPopupwindow("确认放弃填写箱封号?", "normal");
                    }
                }
            });

        } else if ("check".equals(strPostORupdate)) {
            // Read-only view: every text field is disabled, and grid taps open the full-screen
            // viewer at the tapped index. The right-hand text offers "修改" to switch to editing.
            tvCenter.setText("查看箱号");
            tv_rightText.setText("修改");

            et_cabinetBoxNo1.setEnabled(false);
            et_cabinetSealNo1.setEnabled(false);
            et_cabinetBoxNo2.setEnabled(false);
            et_cabinetSealNo2.setEnabled(false);
            et_cabinetSealNo1_1.setEnabled(false);
            et_cabinetSealNo2_1.setEnabled(false);
            gridView1.setEnabled(true);
            gridView2.setEnabled(true);
            //箱号图片可点击放大
            getDataForService();
            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    myPositon = position;
                    popCheckImage();
                }
            });
            gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    myPositon = position;
                    popCheckImages();
                }
            });
            // Status decides which editing remains. "201" edits through btn_submitCabinet, whose
            // "修改" label opens updateBoxPopupwindow. "3", "5" and "6" hide every edit control. "4"
            // keeps only the right-hand text, and getDataForService hides that as well if the
            // server reports status "4".
            if ("201".equals(strStatus)) {
                tv_rightText.setVisibility(View.GONE);
                layout_picExplain.setVisibility(View.GONE);
                btn_submitCabinet.setVisibility(View.VISIBLE);
                btn_submitCabinet.setText("修改");
            } else if ("3".equals(strStatus)) {
                tvCenter.setText("箱号/照片");
                //隐藏修改按钮
                btn_oneUpdateBox.setVisibility(View.GONE);
                btn_twoUpdateBox.setVisibility(View.GONE);
                tv_rightText.setVisibility(View.GONE);
                btn_submitCabinet.setVisibility(View.GONE);
            }else if ("4".equals(strStatus)){
                btn_submitCabinet.setVisibility(View.GONE);
                btn_oneUpdateBox.setVisibility(View.GONE);
                btn_twoUpdateBox.setVisibility(View.GONE);

            }else if ("5".equals(strStatus) || "6".equals(strStatus)) {
                tvCenter.setText("箱号/照片");
                //隐藏修改按钮
                tv_rightText.setVisibility(View.GONE);
                btn_submitCabinet.setVisibility(View.GONE);
                btn_oneUpdateBox.setVisibility(View.GONE);
                btn_twoUpdateBox.setVisibility(View.GONE);
            }
            // In check mode the editable rows are shown but disabled, and the check-only summary
            // rows are hidden.
            layout_inputNum1.setVisibility(View.VISIBLE);
            layout_inputNum2.setVisibility(View.VISIBLE);
            layout_ckNumNo1.setVisibility(View.GONE);
            layout_ckNumNo2.setVisibility(View.GONE);
        }

        Log.i("wei", "carType:" + strCarType + "\nstrCarNo:" + strCarNo + "\nstrBoxValue:" + strBoxValue + "\nstrOrdLineId:" + strOrdLineId + "\nstrBoxType:" + strBoxType);

        // The right-hand text serves two purposes, and its current label decides which handler
        // runs.
        tv_rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strRightText = tv_rightText.getText().toString();

                if ("提交".equals(strRightText)) {
                    // The range label decides the path. Text containing "内" (the in-range label)
                    // goes straight to validation. Any other text, including the layout's initial
                    // text before a distance is known, first shows the out-of-range warning, whose
                    // button still runs the validation.
                    String strUpwardRange = tv_range.getText().toString();
                    long currentTime = System.currentTimeMillis();
                    // Taps within 8000 ms of the last accepted submit are ignored. lastClickTime
                    // is shared with btn_submitCabinet, so both controls count toward one gate.
                    // Example: after an accepted tap at t=0, a tap at t=5000 is dropped and a tap
                    // at t=9000 runs.
                    if (currentTime - lastClickTime > 8000){
                        lastClickTime = currentTime;
                    if (strUpwardRange.contains("内")) {
                        updateBoxCheck();
                    } else {
                        myPriverPopupwindow();

                    }
                    }

                } else if ("修改".equals(strRightText)) {
                    // "修改" switches to editing in place. Fields and photo icons are enabled, the
                    // grids are hidden, the label becomes "提交" and the mode becomes "update". The
                    // mode change also selects saveOrderBox for status "201" and skips the
                    // four-photo minimum.
                    et_cabinetBoxNo1.setEnabled(true);
                    et_cabinetSealNo1.setEnabled(true);
                    et_cabinetBoxNo2.setEnabled(true);
                    et_cabinetSealNo2.setEnabled(true);
                    iv_oneGoods.setEnabled(true);
                    iv_oneLoadGoods.setEnabled(true);
                    iv_oneBox.setEnabled(true);
                    iv_oneHori.setEnabled(true);
                    iv_twoGoods.setEnabled(true);
                    iv_towLoadGoods.setEnabled(true);
                    iv_twoBox.setEnabled(true);
                    iv_twoHori.setEnabled(true);
                    gridView1.setEnabled(false);
                    gridView2.setEnabled(false);
                    tv_rightText.setText("提交");
                    strPostORupdate = "update";
                    gridView1.setVisibility(View.GONE);
                    gridView2.setVisibility(View.GONE);

                }

            }
        });

        // The order detail loads last. Its response sets isFinsh and calls showRange if a position
        // is already known.
        getDataInfoMapService();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before the base teardown runs.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    //    获取定位
    public void getPosition() {
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }
    /**
     * Handles each location result. A null result or a non-zero error code is logged and dropped,
     * and strLongitude and strLatitude keep their previous values.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                Log.i("wei", "amapLocation is null!");
                return;
            }
            if (amapLocation.getErrorCode() != 0) {
                Log.i("wei", "amapLocation has exception errorCode:" + amapLocation.getErrorCode());

                return;
            }

            // Coordinates are kept as text because both the save body and the map intent take
            // strings; showRange parses them back to double.
            Double longitude = amapLocation.getLongitude();//获取经度
            Double latitude = amapLocation.getLatitude();//获取纬度
            strLongitude = String.valueOf(longitude);
            strLatitude = String.valueOf(latitude);
            // The result time is formatted only for the log.
            long time = amapLocation.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date(time));
            Log.i("wei", "longitude,latitude:" + longitude + "," + latitude);
            Log.i("wei", "time:" + date);
            if (isFinsh){
                // The comparison runs only after the order detail has loaded and set isFinsh. A
                // fix that arrives earlier is compared when the detail loads. riseLat and riseLng go
                // through Double.parseDouble, so a null or non-numeric value throws here.
                showRange();
            }

        }
    };

    /** Shows whether the last fix lies within 3 km of the order's pickup. */
    private void showRange() {
        // Distance in kilometres from the order's rise point (riseLat, riseLng) to the current
        // position. More than 3 shows the out-of-range label. Example: points 0.02 degrees of
        // latitude apart are about 2.2 km apart, so the label reads "范围内 >".
        double distance = GetDistance(Double.parseDouble(orderInfoBean_s.data.getRiseLat()), Double.parseDouble(orderInfoBean_s.data.getRiseLng()), Double.parseDouble(strLatitude), Double.parseDouble
                (strLongitude));
        if (distance>3){
            tv_range.setText("范围外 >");
        }else {
            tv_range.setText("范围内 >");
        }
    }

    /**
     * Keeps box-number field one in the form of letters followed by digits while typing. Up to
     * four characters, only capital letters survive. After that, only digits are kept past
     * position four.
     */
    class TextChange implements android.text.TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            Log.i("beforeTextChanged", text.toString());

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Cleans the text and writes it back only when it changed. setText calls this watcher
            // again, but the cleaned text is already clean, so the second pass makes no change and
            // the loop stops. Example: "AB1" becomes "AB", and "ABCD12X" becomes "ABCD12".
            String s = text.toString();
            boolean b = et_cabinetBoxNo1.getText().length() > 4;
            if (!b) {
                Pattern p = Pattern.compile("[^A-Z]");
                Matcher m = p.matcher(s);
                String sAfter = m.replaceAll("");

                String newStr1 = sAfter.trim();

                if (!s.equals(newStr1)) {
                    et_cabinetBoxNo1.setText(newStr1);
                    et_cabinetBoxNo1.setSelection(newStr1.length());

                }
            } else {
                // s1 is kept unchanged and only s2 is filtered, so the first four characters are
                // not checked again once the text is longer than four.
                String s1 = s.substring(0, 4);
                String s2 = s.substring(4, text.length());

                Pattern p1 = Pattern.compile("[^0-9]");
                Matcher m1 = p1.matcher(s2);
                String sAfter = m1.replaceAll("");
                String newStr2 = sAfter.trim();

                if (!s2.equals(newStr2)) {
                    String newStr = s1 + newStr2;
                    et_cabinetBoxNo1.setText(newStr);
                    // The cursor moves to the end after the rewrite, so typing continues after the
                    // last character.
                    et_cabinetBoxNo1.setSelection(et_cabinetBoxNo1.getText().toString().length());

                }

            }

        }

        @Override
        public void afterTextChanged(Editable text) {
            Log.i("afterTextChanged", text.toString());
        }
    }

    /**
     * Same filtering as TextChange, applied to box-number field two.
     */
    class TextChange2 implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            Log.i("beforeTextChanged", text.toString());
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            String s = text.toString();
            boolean b = et_cabinetBoxNo2.getText().length() > 4;

            if (!b) {
                Pattern p = Pattern.compile("[^A-Z]");
                Matcher m = p.matcher(s);

                String sAfter = m.replaceAll("");
                String newStr1 = sAfter.trim();

                if (!s.equals(newStr1)) {
                    et_cabinetBoxNo2.setText(newStr1);
                    et_cabinetBoxNo2.setSelection(newStr1.length());

                }
            } else {
                String s1 = s.substring(0, 4);
                String s2 = s.substring(4, text.length());
                Pattern p1 = Pattern.compile("[^0-9]");
                Matcher m1 = p1.matcher(s2);
                String sAfter = m1.replaceAll("");
                String newStr2 = sAfter.trim();

                if (!s2.equals(newStr2)) {
                    String newStr = s1 + newStr2;
                    et_cabinetBoxNo2.setText(newStr);
                    et_cabinetBoxNo2.setSelection(et_cabinetBoxNo2.getText().toString().length());

                }

            }
        }

        @Override
        public void afterTextChanged(Editable text) {
            Log.i("afterTextChanged", text.toString());
        }
    }

    /**
     * 初始化控件
     */
    private void initView(){
        // Reads the session id and the user's phone from preferences before any view is bound.
        // sessionid goes into the header of every request this screen sends.
        sessionid = SharedPreferanceUtils.getString(this, Constant
                .SSION_ID);
        userPhone = SharedPreferanceUtils.getString(this, Constant
                .PHONE);
        layout_infoContent = (ScrollView) findViewById(R.id.layout_infoContent);
        // Touches on the scroll view stop its parents from intercepting the gesture. On finger up
        // they hide both the system keyboard and the first custom keyboard. Returning false lets
        // the scroll view still handle the gesture.
        layout_infoContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //强制父控件不拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                .getWindowToken(), 0);
                    }
                    if (keyboardNumUtil != null) {
                        if (keyboardNumUtil.isShow()) {
                            keyboardNumUtil.hideKeyboard();
                        }
                    }

                }
                return false;
            }
        });
        layout_inputBoxPhone = (LinearLayout) findViewById(R.id.layout_inputBoxPhone);

        // The call row is hidden when the order's call phone is the user's own number. userPhone
        // must be non-null here, since equals is called on it.
        if (userPhone.equals(strCallPhone)){
            layout_inputBoxPhone.setVisibility(View.GONE);
        }

        tv_ckBoxNumber=(TextView)findViewById(R.id.tv_ckBoxNumber);
        tv_ckSealNo1_1 = (TextView) findViewById(R.id.tv_ckSealNo1_1);
        tv_ckSealNo1_2 = (TextView) findViewById(R.id.tv_ckSealNo1_2);
        tv_ckBoxNumber2=(TextView)findViewById(R.id.tv_ckBoxNumber2);
        tv_ckSealNo2_1 = (TextView) findViewById(R.id.tv_ckSealNo2_1);
        tv_ckSealNo2_2 = (TextView) findViewById(R.id.tv_ckSealNo2_2);
        tv_range = (TextView) findViewById(R.id.tv_range);
        tv_range.setOnClickListener(this);
        layout_ckNumNo1 = (RelativeLayout) findViewById(R.id.layout_ckNumNo1);
        layout_ckNumNo2 = (RelativeLayout) findViewById(R.id.layout_ckNumNo2);

        layout_inputNum1 = (LinearLayout) findViewById(R.id.layout_inputNum1);
        layout_inputNum2 = (LinearLayout) findViewById(R.id.layout_inputNum2);
        tv_boxContent = (TextView) findViewById(R.id.tv_boxContent);
        tv_carName = (TextView) findViewById(R.id.tv_carName);
        // Names longer than seven characters are cut to seven characters plus "*". In post mode,
        // onCreate then replaces this with a three-character cut.
        if (!"".equals(strDriverName) && strDriverName != null) {
            if (strDriverName.length()>7){
                String substring = strDriverName.substring(0, 7);
                tv_carName.setText(substring+"*");

            }else {
                tv_carName.setText(strDriverName);
            }

        } else {
             tv_carName.setText(strDriverName);
        }
        tv_cabinetCarNo = (TextView) findViewById(R.id.tv_cabinetCarNo);
        tv_cabinetBoxValue = (TextView) findViewById(R.id.tv_cabinetBoxValue);
        tv_cabinetVehType = (TextView) findViewById(R.id.tv_cabinetVehType);

        et_cabinetBoxNo1 = (EditText) findViewById(R.id.et_cabinetBoxNo1);
        // Box-number fields use the custom number keyboard, where a null view means the activity
        // window, and their watchers filter what is typed.
        etidTextOnTouch(null, InputCabinetActivity.this, et_cabinetBoxNo1);

        TextChange textChange = new TextChange();
        et_cabinetBoxNo1.addTextChangedListener(textChange);
        et_cabinetBoxNo2 = (EditText) findViewById(R.id.et_cabinetBoxNo2);
        etidTextOnTouch1(null, InputCabinetActivity.this, et_cabinetBoxNo2);

        TextChange2  textChange2= new TextChange2();
        et_cabinetBoxNo2.addTextChangedListener(textChange2);
        et_cabinetSealNo1 = (EditText) findViewById(R.id.et_cabinetSealNo1);
        // Seal fields use the system keyboard, and the focus listener hides any custom keyboard
        // that is showing.
        checkFocusListener(et_cabinetSealNo1);
        et_cabinetSealNo2 = (EditText) findViewById(R.id.et_cabinetSealNo2);
        checkFocusListener(et_cabinetSealNo2);
        et_cabinetSealNo1_1 = (EditText) findViewById(R.id.et_cabinetSealNo1_1);
        checkFocusListener(et_cabinetSealNo1_1);
        et_cabinetSealNo2_1 = (EditText) findViewById(R.id.et_cabinetSealNo2_1);
        checkFocusListener(et_cabinetSealNo2_1);
        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        gridView2 = (MyGridView) findViewById(R.id.gridView2);

        iv_callCarPhone = (ImageView) findViewById(R.id.iv_callCarPhone);
        iv_callCarPhone.setOnClickListener(this);
        iv_cabinet_addPhoto1 = (ImageView) findViewById(R.id.iv_cabinet_addPhoto1);
        iv_cabinet_addPhoto1.setOnClickListener(this);
        iv_oneGoods = (ImageView) findViewById(R.id.iv_oneGoods);
        iv_oneGoods.setOnClickListener(this);
        iv_oneLoadGoods = (ImageView) findViewById(R.id.iv_oneLoadGoods);
        iv_oneLoadGoods.setOnClickListener(this);
        iv_oneBox = (ImageView) findViewById(R.id.iv_oneBox);
        iv_oneBox.setOnClickListener(this);
        iv_oneHori = (ImageView) findViewById(R.id.iv_oneHori);
        iv_oneHori.setOnClickListener(this);
        iv_twoGoods = (ImageView) findViewById(R.id.iv_twoGoods);
        iv_twoGoods.setOnClickListener(this);
        iv_towLoadGoods = (ImageView) findViewById(R.id.iv_towLoadGoods);
        iv_towLoadGoods.setOnClickListener(this);
        iv_twoBox = (ImageView) findViewById(R.id.iv_twoBox);
        iv_twoBox.setOnClickListener(this);
        iv_twoHori = (ImageView) findViewById(R.id.iv_twoHori);
        iv_twoHori.setOnClickListener(this);
        tv_checkPicDemo = (TextView) findViewById(R.id.tv_checkPicDemo);
        tv_checkPicDemo.setOnClickListener(this);
        btn_submitCabinet = (Button) findViewById(R.id.btn_submitCabinet);
        layout_boxInfo = (LinearLayout) findViewById(R.id.layout_boxInfo);

        layout_inputBoxNoInfo=(LinearLayout)findViewById(R.id.layout_inputBoxNoInfo);

        btn_oneUpdateBox = (Button) findViewById(R.id.btn_oneUpdateBox);
        btn_oneUpdateBox.setOnClickListener(this);
        btn_twoUpdateBox = (Button) findViewById(R.id.btn_twoUpdateBox);
        btn_twoUpdateBox.setOnClickListener(this);

        // Car number and box value come from the extras. A successful getDataForService replaces
        // them with the server's values.
        tv_cabinetCarNo.setText(strCarNo);
        tv_cabinetBoxValue.setText(strBoxValue);
        btn_submitCabinet.setOnClickListener(this);

        layout_picExplain= (LinearLayout) findViewById(R.id.layout_picExplain);

        // Status "2" hides the photo grids, the photo notes and the per-box edit buttons. Status
        // "201" shows the grids and the edit buttons.
        if("2".equals(strStatus)){
            gridView1.setVisibility(View.GONE);
            gridView2.setVisibility(View.GONE);
            layout_picExplain.setVisibility(View.GONE);
            btn_oneUpdateBox.setVisibility(View.GONE);
            btn_twoUpdateBox.setVisibility(View.GONE);
        }else if("201".equals(strStatus)){
            gridView1.setVisibility(View.VISIBLE);
            gridView2.setVisibility(View.VISIBLE);
            btn_oneUpdateBox.setVisibility(View.VISIBLE);
            btn_twoUpdateBox.setVisibility(View.VISIBLE);
        }
    }
    /**
     * On gaining focus, hides either custom number keyboard that is showing. Losing focus does
     * nothing.
     */
    private void checkFocusListener(EditText editText){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//当得到焦点的时候
                    if (keyboardNumUtil != null) {
                        if (keyboardNumUtil.isShow()) {
                            keyboardNumUtil.hideKeyboard();
                        }
                    }
                    if (keyboardNumUtil1 != null) {
                        if (keyboardNumUtil1.isShow()) {
                            keyboardNumUtil1.hideKeyboard();
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传信息验证
     */
    private void updateBoxCheck() {
        // Runs the checks in order and stops at the first failure with a toast: box one's number,
        // then box one's seals, then box two (car type "2" only), then the photo minimum. On
        // success it calls upLoadImage when any photo is listed, and otherwise goes straight to
        // postCainetForService.
        strCabinetBoxNo1 = et_cabinetBoxNo1.getText().toString().trim();
        strCabinetSealNo1 = et_cabinetSealNo1.getText().toString().trim();
        strCabinetSealNo1_1 = et_cabinetSealNo1_1.getText().toString().trim();

        // A box number must be exactly 11 characters: four capital letters followed by seven
        // digits. Example: "ABCD1234567" passes, while "ABC12345678" fails the letter test on its
        // fourth character.
        Pattern patten = Pattern.compile("^[A-Z]+$");
        Pattern patten2 = Pattern.compile("^\\d{7}$");


        if (strCabinetBoxNo1 == null || strCabinetBoxNo1.length() != 11) {
            Toast.makeText(InputCabinetActivity.this, "请填写11位正确的箱号", Toast.LENGTH_LONG).show();
            return;
        }
        Matcher m = patten.matcher(strCabinetBoxNo1.substring(0,4));
        if (!m.matches()) {
            Toast.makeText(InputCabinetActivity.this, "请填写11位正确的箱号", Toast.LENGTH_LONG).show();
            return;
        }
        Matcher m2 = patten2.matcher(strCabinetBoxNo1.substring(4));
        if (!m2.matches()) {
            Toast.makeText(InputCabinetActivity.this, "请填写11位正确的箱号", Toast.LENGTH_LONG).show();
            return;
        }
        // The first seal is required and must differ from the second seal. An empty second seal
        // never equals a non-empty first seal, so leaving the second seal blank passes.
        if ("".equals(strCabinetSealNo1) || strCabinetSealNo1 == null) {
            Toast.makeText(InputCabinetActivity.this, "请填写封号", Toast.LENGTH_LONG).show();
            return;
        }else if(strCabinetSealNo1.equals(strCabinetSealNo1_1)){
            Toast.makeText(this, "封号不可重复", Toast.LENGTH_LONG).show();
            return;
        }
        // For two boxes, box two gets the same number checks. Duplicates are then rejected: the
        // two box numbers, box two's two seals, and box two's first seal against either seal of
        // box one. Box two's optional second seal is compared with box one's seals only when it is
        // not empty.
        if ("2".equals(strCarType)) {
            strCabinetBoxNo2 = et_cabinetBoxNo2.getText().toString();
            strCabinetSealNo2=et_cabinetSealNo2.getText().toString();
            strCabinetSealNo2_1 = et_cabinetSealNo2_1.getText().toString().trim();

            if (strCabinetBoxNo2 == null || strCabinetBoxNo2.length() != 11) {
                Toast.makeText(InputCabinetActivity.this, "请填写11位正确的箱号", Toast.LENGTH_LONG).show();
                return;
            }
            Matcher m1 = patten.matcher(strCabinetBoxNo2.substring(0,4));
            if (!m1.matches()) {
                Toast.makeText(InputCabinetActivity.this, "请填写11位正确的箱号", Toast.LENGTH_LONG).show();
                return;
            }
            Matcher m3 = patten2.matcher(strCabinetBoxNo2.substring(4));
            if (!m3.matches()) {
                Toast.makeText(InputCabinetActivity.this, "请填写11位正确的箱号", Toast.LENGTH_LONG).show();
                return;
            }

            if ("".equals(strCabinetSealNo2)||strCabinetSealNo2 == null){
                Toast.makeText(this, "请填写封号", Toast.LENGTH_LONG).show();
                return;
            }

            if(strCabinetBoxNo1.equals(strCabinetBoxNo2)){
                Toast.makeText(this, "两个箱号不可重复", Toast.LENGTH_LONG).show();
                return;
            }

            if (strCabinetSealNo2.equals(strCabinetSealNo2_1)){
                Toast.makeText(this, "封号不可重复", Toast.LENGTH_LONG).show();
                return;
            }

            if (strCabinetSealNo2.equals(strCabinetSealNo1) || strCabinetSealNo2.equals(strCabinetSealNo1_1)){
                Toast.makeText(this, "封号不可重复", Toast.LENGTH_LONG).show();
                return;
            }

            if (!"".equals(strCabinetSealNo2_1)){

                if(strCabinetSealNo2_1.equals(strCabinetSealNo1) || strCabinetSealNo2_1.equals(strCabinetSealNo1_1)){
                    Toast.makeText(this, "封号不可重复", Toast.LENGTH_LONG).show();
                    return;
                }
            }

        }
        // Status "201" outside update mode needs at least four photos per box: in both grids for
        // car type "2", and only in grid one otherwise.
        if ("201".equals(strStatus) && !"update".equals(strPostORupdate)){
            if ("2".equals(strCarType)){
                if (imagePaths.size()<4 || imagePaths2.size()<4){
                    Toast.makeText(this, "每箱至少上传四张照片", Toast.LENGTH_LONG).show();
                    return;

                }
            }else {

                if (imagePaths.size()<4){
                    Toast.makeText(this, "每箱至少上传四张照片", Toast.LENGTH_LONG).show();
                    return;
                }
            }

        }
        Log.i("wei",strCarType+"________________________________"+imagePaths.size());

        // Any photo, remote or local, routes through upLoadImage, because that method also fills
        // the quoted URL lists that postCainetForService reads.
        if (imagePaths.size() > 0 || imagePaths2.size()>0) {

            upLoadImage();
        } else {
            postCainetForService();
        }

    }

    /**
     * Binds box-number field one, or a popup's box field, to keyboardNumUtil. Each touch hides the
     * system keyboard and hides and discards keyboardNumUtil1 if it is showing. It then creates
     * keyboardNumUtil once, or shows the existing one. Returning false lets the field still take
     * focus and place the cursor.
     */
    private void etidTextOnTouch(final View mView, final Activity mActivity, final EditText
            editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (imm != null) {
                    // With no view passed, the activity window's token is used; the popups pass
                    // their own view.
                    if (mView == null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                .getWindowToken(), 0);
                    } else {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                    }
                }
                //打开本键盘前关闭另一个键盘
                if (keyboardNumUtil1 != null) {
                    if (keyboardNumUtil1.isShow()) {
                        keyboardNumUtil1.hideKeyboard();
                        //清空对象
                        keyboardNumUtil1 = null;
                    }
                }
                // An existing keyboard stays built for the field it was created with. This is why
                // popup dismissal sets the keyboard to null before another field uses it.
                if (keyboardNumUtil == null) {
                    if (mView == null) {
                        //初始化键盘
                        keyboardNumUtil = new KeyboardNumUtil(mActivity, editText);
                    } else {
                        keyboardNumUtil = new KeyboardNumUtil(mActivity, mView, editText);
                    }
                    keyboardNumUtil.hideSoftInputMethod();
                    keyboardNumUtil.showKeyboard();

                } else {
                    keyboardNumUtil.showKeyboard();
                }

                return false;
            }
        });
    }
    /**
     * Mirror of etidTextOnTouch for box two. It uses keyboardNumUtil1 and discards
     * keyboardNumUtil.
     */
    private void etidTextOnTouch1(final View mView, final Activity mActivity, final EditText
            editText) {

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (imm != null) {
                    if (mView == null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                .getWindowToken(), 0);
                    } else {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                    }
                }

                //打开本键盘前关闭另一个键盘
                if (keyboardNumUtil != null) {
                    if (keyboardNumUtil.isShow()) {
                        keyboardNumUtil.hideKeyboard();
                        //清空对象
                        keyboardNumUtil = null;
                    }
                }

                if (keyboardNumUtil1 == null) {
                    if (mView == null) {
                        //初始化键盘
                        keyboardNumUtil1 = new KeyboardNumUtil(mActivity, editText);
                    } else {
                        keyboardNumUtil1 = new KeyboardNumUtil(mActivity, mView, editText);
                    }
                    keyboardNumUtil1.hideSoftInputMethod();
                    keyboardNumUtil1.showKeyboard();

                } else {
                    keyboardNumUtil1.showKeyboard();
                }

                return false;
            }
        });
    }


    /**
     * Back first closes the box-one custom keyboard if it is showing, and otherwise finishes the
     * activity. Other keys return false without further handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardNumUtil != null && keyboardNumUtil.isShow()) {
                keyboardNumUtil.hideKeyboard();
            } else {
                finish();
            }


        }
        return false;
    }

    /**
     * 点击空白处时隐藏数字键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives touches that no view consumed. When some view has focus, the box-one custom
        // keyboard is hidden if it is showing.
        Log.i("wei", "点击空白处1");
        if (this.getCurrentFocus() != null) {
            Log.i("wei", "点击空白处2");
            if (keyboardNumUtil != null) {
                if (keyboardNumUtil.isShow()) {
                    keyboardNumUtil.hideKeyboard();
                }
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches taps on the views that initView registered with this listener.
        switch (v.getId()) {
            // Opens the call popup for the phone number from the callPhone extra.
            case R.id.iv_callCarPhone:
                callPhonePopupwindow(strCallPhone);

                break;
            // The add-photo icon targets box one, slot "1". It hides the system keyboard before
            // asking for permissions and opening the chooser.
            case R.id.iv_cabinet_addPhoto1:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (imm != null) {

                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);

                }
                isRPic = "1";
                isGetPhotoRn = "isOne";
                boolean haveQuX = quXian();
                if (haveQuX) {
                    showPhotoPop();
                }

                break;

            case R.id.iv_oneGoods:

                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (imm2 != null) {

                    imm2.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);

                }
                // In check mode each photo icon opens its box's viewer at a fixed slot, 0 to 3.
                // Otherwise it records the slot in isRPic, from "1" to "8", and its box in
                // isGetPhotoRn, and opens the photo chooser.
                if ("check".equals(strPostORupdate)) {
                    myPositon = 0;
                    popCheckImage();
                } else {

                    isRPic = "1";
                    isGetPhotoRn = "isOne";
                    boolean haveQuX2 = quXian();
                    if (haveQuX2) {
                        showPhotoPop();
                    }

                }
                break;
            case R.id.iv_oneLoadGoods:
                InputMethodManager imm3 = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm3 != null) {
                    imm3.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);

                }
                if ("check".equals(strPostORupdate)) {
                    myPositon = 1;
                    popCheckImage();
                } else {
                    isRPic = "2";
                    isGetPhotoRn = "isOne";
                    boolean haveQuX3 = quXian();
                    if (haveQuX3) {
                        showPhotoPop();
                    }
                }
                break;
            case R.id.iv_oneBox:

                InputMethodManager imm4 = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (imm4 != null) {

                    imm4.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);

                }
                if ("check".equals(strPostORupdate)) {
                    myPositon = 2;
                    popCheckImage();
                } else {
                    isRPic = "3";
                    isGetPhotoRn = "isOne";

                    boolean haveQuX4 = quXian();
                    if (haveQuX4) {
                        showPhotoPop();
                    }

                }
                break;
            case R.id.iv_oneHori:
                InputMethodManager imm5 = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);

                if (imm5 != null) {

                    imm5.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);

                }
                if ("check".equals(strPostORupdate)) {
                    myPositon = 3;
                    popCheckImage();
                } else {
                    isRPic = "4";
                    isGetPhotoRn = "isOne";
                    boolean haveQuX5 = quXian();
                    if (haveQuX5) {
                        showPhotoPop();
                    }

                }
                break;
            // Box-two icons behave like box one's, using popCheckImages and slots "5" to "8", but
            // they do not hide the system keyboard first.
            case R.id.iv_twoGoods:
                if ("check".equals(strPostORupdate)) {
                    myPositon = 0;
                    popCheckImages();
                } else {
                    isRPic = "5";
                    isGetPhotoRn = "isTwo";
                    boolean haveQuX6 = quXian();
                    if (haveQuX6) {
                        showPhotoPop();
                    }

                }
                break;
            case R.id.iv_towLoadGoods:
                if ("check".equals(strPostORupdate)) {
                    myPositon = 1;

                    popCheckImages();
                } else {
                    isRPic = "6";
                    isGetPhotoRn = "isTwo";
                    boolean haveQuX7 = quXian();
                    if (haveQuX7) {
                        showPhotoPop();
                    }

                }
                break;
            case R.id.iv_twoBox:
                if ("check".equals(strPostORupdate)) {
                    myPositon = 2;

                    popCheckImages();
                } else {
                    isRPic = "7";
                    isGetPhotoRn = "isTwo";
                    boolean haveQuX8 = quXian();
                    if (haveQuX8) {
                        showPhotoPop();
                    }

                }
                break;
            case R.id.iv_twoHori:
                if ("check".equals(strPostORupdate)) {
                    myPositon = 3;
                    popCheckImages();
                } else {
                    isRPic = "8";
                    isGetPhotoRn = "isTwo";
                    boolean haveQuX9 = quXian();
                    if (haveQuX9) {
                        showPhotoPop();
                    }

                }
                break;
            // The button's label picks the action. "提交" validates behind the same 8-second gate as
            // the right-hand text. "修改" switches to update mode, hides the grids, and opens the
            // edit popup filled with the current field values for one or two boxes.
            case R.id.btn_submitCabinet:
                String btnText = btn_submitCabinet.getText().toString();
               if ("提交".equals(btnText)) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 8000){
                        lastClickTime = currentTime;
                    updateBoxCheck();
                    }
                }else if ("修改".equals(btnText)){
                    strPostORupdate = "update";
                    gridView1.setVisibility(View.GONE);
                    gridView2.setVisibility(View.GONE);
                   updateBoxPopupwindow(et_cabinetBoxNo1.getText().toString(), et_cabinetSealNo1.getText().toString(), et_cabinetSealNo1_1.getText().toString(), et_cabinetBoxNo2.getText().toString(),
                            et_cabinetSealNo2.getText().toString(),et_cabinetSealNo2_1.getText().toString(),strCarType);
                }
                break;
            case R.id.tv_checkPicDemo:
                Intent intentDemo = new Intent(this, CabinetCheckPicDemoActivity.class);
                startActivity(intentDemo);
                break;
            // The per-box edit buttons open a single-box popup filled with that box's current
            // values.
            case R.id.btn_oneUpdateBox:
                editBoxPopupwindow(et_cabinetBoxNo1.getText().toString(), et_cabinetSealNo1.getText().toString(), et_cabinetSealNo1_1.getText().toString(), "isOne");
                break;
            case R.id.btn_twoUpdateBox:
                editBoxPopupwindow(et_cabinetBoxNo2.getText().toString(), et_cabinetSealNo2.getText().toString(), et_cabinetSealNo2_1.getText().toString().trim(), "isTwo");
                break;
            // Opens the map with the source and destination address parts, the current position as
            // the rise point, and the order's target point. Nothing happens before the order
            // detail has loaded.
            case R.id.tv_range:
                //地图
                if (orderInfoBean_s == null) {
                    break;
                }
                Intent intent = new Intent(this, MapIndexActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("srcProvince", orderInfoBean_s.data.getSrcProvince());
                bundle.putString("srcCity", orderInfoBean_s.data.getSrcCity());
                bundle.putString("srcCounty", orderInfoBean_s.data.getSrcCounty());
                bundle.putString("srcAddress", orderInfoBean_s.data.getSrcAddress());
                bundle.putString("destProvince", orderInfoBean_s.data.getDestProvince());
                bundle.putString("destCity", orderInfoBean_s.data.getDestCity());
                bundle.putString("destCounty", orderInfoBean_s.data.getDestCounty());
                bundle.putString("destAddress", orderInfoBean_s.data.getDestAddress());
                bundle.putString("riseLat", strLatitude);
                bundle.putString("riseLng", strLongitude);
                bundle.putString("targetLat", orderInfoBean_s.data.getTargetLat());
                bundle.putString("targetLng", orderInfoBean_s.data.getTargetLng());
                intent.putExtras(bundle);
                startActivity(intent);
            default:
                break;

        }
    }

    /**
     * 填写箱号
     */
    private void postCainetForService() {
        // Builds one OrderBox per box from the validated fields and the URL lists, then posts
        // them. The lists are cleared first because the loop reads them by index, so leftovers
        // from an earlier save would shift the values.
        if (CabinetBoxNoList.size()>0){
            CabinetBoxNoList.clear();
        }
        if (CabinetSealNoList.size()>0){
            CabinetSealNoList.clear();
            CabinetSealNoList2.clear();
        }
        if (pCarListData != null && pCarListData.size() > 0) {
            pCarListData.clear();
        }
        picList.clear();
        CabinetBoxNoList.add(strCabinetBoxNo1);
        CabinetSealNoList.add(strCabinetSealNo1);
        CabinetSealNoList2.add(strCabinetSealNo1_1);
        //图片地址
        Log.i("wei","图片地址3______________"+testArray1);
        Log.i("wei","图片地址4=============="+testArray2);
        // testArray1 holds quoted URLs, so toString gives JSON array text: entries "\"u1\"" and
        // "\"u2\"" become ["u1", "u2"]. When the upload step was skipped, the list holds whatever
        // the last upload left, which is "[]" before the first upload.
        strOnePicUrl = testArray1.toString();
        picList.add(strOnePicUrl);
        // a is the box count, 1 or 2 for car type "2", and it bounds the loop over the per-box
        // lists.
        int a=1;
        if ("2".equals(strCarType)) {
            a=2;
            CabinetBoxNoList.add(strCabinetBoxNo2);
            CabinetSealNoList.add(strCabinetSealNo2);
            CabinetSealNoList2.add(strCabinetSealNo2_1);
            strTwoPicUrl = testArray2.toString();
            picList.add(strTwoPicUrl);
        }
        for (int i = 0; i <a ; i++) {
            CabinetPostBean cabinetPostBean=new CabinetPostBean();
            // OrderBox is an inner class, so each one is created through a CabinetPostBean
            // instance.
            CabinetPostBean.OrderBox orderBox=cabinetPostBean.new OrderBox();
            orderBox.setBoxNo(CabinetBoxNoList.get(i) );
            orderBox.setBoxType(strBoxType);
            orderBox.setCarType(strCarType);
            orderBox.setOrdLineId(strOrdLineId);
            orderBox.setSealNo(CabinetSealNoList.get(i));
            orderBox.setSealNo2(CabinetSealNoList2.get(i));
            orderBox.setPicUrl(picList.get(i));
            pCarListData.add(orderBox);
        }

        publishCarForService();
    }

    /**
     * 获取信息
     */
    @SuppressLint("LongLogTag")
    private void getDataForService() {
        // Loads the saved boxes of this order line through queryLine. It fills the edit fields,
        // summary rows and photo grids, and sets the box sections by car type.
        HttpUtils httpUtils = new HttpUtils();

        initProgressDialog();
        final android.app.ProgressDialog loadingPd = pd;   // getDataInfoMapService() replaces pd right after
        // The current time is appended as a query value, so each request URL differs. The line id
        // goes in the JSON body, and the session id goes in both the query and the header.
        String timestamp = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.ssServerIP + "mobileorder/queryLine.do" + timestamp;
        JSONObject json = new JSONObject();

        try {
            RequestParams params = new RequestParams();
            json.put("lineId", strOrdLineId);
            params.addQueryStringParameter("sessionid", sessionid);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");

            params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
            Log.i("wei数据", json.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("返回结果：", responseInfo.result);
                    if (loadingPd != null && loadingPd.isShowing()) {
                        loadingPd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String resultJson = responseInfo.result;
                        Gson gson = new Gson();
                        // Gson fills inputCabinetBean. A body that is not a JSON object throws
                        // JSONException at the parse just above, and that skips every update
                        // below.
                        inputCabinetBean = gson.fromJson(resultJson, InputCabinetBean.class);

                        int code = inputCabinetBean.code;
                        String message = inputCabinetBean.message;
                        // The response must hold at least one box, because index 0 is read without
                        // a size check. strCarType is replaced by the first box's vehSizeType, so
                        // later validation and saving follow the server's car type rather than the
                        // extra.
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {//成功，获取数据
                            mDataBoxList = inputCabinetBean.data.boxes;
                            String status = inputCabinetBean.data.getStatus();
                            // Server status "4" hides the right-hand edit text.
                            if ("4".equals(status)){
                                tv_rightText.setVisibility(View.GONE);
                            }

                             // The box value and vehicle number shown from here on come from the
                             // server and replace the extras.
                             tv_cabinetBoxValue.setText(mDataBoxList.get(0).getBoxTypeValue());
                             tv_cabinetCarNo.setText(inputCabinetBean.data.getVehNo());
                            strCarType=mDataBoxList.get(0).getVehSizeType();
                            String driverSubMbrName = inputCabinetBean.data.getDriverSubMbrName();
                            if (!"".equals(driverSubMbrName) && driverSubMbrName != null) {
                                if (driverSubMbrName.length()>7){
                                    String substring = driverSubMbrName.substring(0, 7);
                                    tv_carName.setText(substring+"*");

                                }else {
                                    tv_carName.setText(driverSubMbrName);
                                }
                            } else {
                                tv_carName.setText(driverSubMbrName);
                            }
                            String oneJsonUrlImg = mDataBoxList.get(0).getPicUrl();
                            try {
                                // picUrl is expected as JSON array text. Parsed entries
                                // replace the contents of imagePaths. If parsing
                                // fails, the error is only logged and the grid keeps its earlier
                                // adapter.
                                JSONArray arrUrl = new JSONArray(oneJsonUrlImg);
                                imagePaths.clear();
                                for (int i = 0; i < arrUrl.length(); i++) {
                                    String item = arrUrl.getString(i);
                                    imagePaths.add(item);

                                }
                                imageAdapter = new ImageAdapter();
                                gridView1.setAdapter(imageAdapter);

                            } catch (Exception e) {
                                Log.i("wei", "异常" + e.toString());
                            }
                            // mImgs is refreshed even when parsing failed; in that case it copies
                            // the previous imagePaths.
                            mImgs.clear();
                            mImgs.addAll(imagePaths);

                            // Car type "0" hides the type label and the input rows but shows the
                            // second-box section. Types "1" to "3" match onCreate, with longer
                            // labels.
                            if ("0".equals(strCarType)) {

                                tv_cabinetVehType.setVisibility(View.GONE);
                                layout_boxInfo.setVisibility(View.VISIBLE);
                                layout_inputBoxNoInfo.setVisibility(View.GONE);
                            } else if ("1".equals(strCarType)) {
                                layout_boxInfo.setVisibility(View.GONE);
                                tv_cabinetVehType.setText("1*40尺普箱");

                            } else if ("2".equals(strCarType)) {
                                layout_boxInfo.setVisibility(View.VISIBLE);

                                tv_cabinetVehType.setText("2*20尺普箱");
                            } else if ("3".equals(strCarType)) {
                                layout_boxInfo.setVisibility(View.GONE);
                                tv_cabinetVehType.setText("1*20尺普箱");
                            }

                            et_cabinetBoxNo1.setText(mDataBoxList.get(0).getBoxNo());
                            tv_ckBoxNumber.setText(mDataBoxList.get(0).getBoxNo());
                            et_cabinetSealNo1.setText(mDataBoxList.get(0).getSealNo());
                            // The optional second seal field is shown only when the server has a
                            // value for it. The summary row shows "——" when that value is empty or
                            // null.
                            if(!"".equals(mDataBoxList.get(0).getSealNo1()) && mDataBoxList.get(0).getSealNo1() != null){
                                et_cabinetSealNo1_1.setVisibility(View.VISIBLE);
                                et_cabinetSealNo1_1.setText(mDataBoxList.get(0).getSealNo1());
                            }else {
                                et_cabinetSealNo1_1.setVisibility(View.GONE);
                            }
                            tv_ckSealNo1_1.setText(mDataBoxList.get(0).getSealNo());
                            if(!"".equals(mDataBoxList.get(0).getSealNo1()) && mDataBoxList.get(0).getSealNo1() != null){
                                tv_ckSealNo1_2.setText(mDataBoxList.get(0).getSealNo1());
                            }else {
                                tv_ckSealNo1_2.setText("——");

                            }
                            // A second box in the response shows the second section whatever the
                            // car type, and a single box hides it. Box two's photos load the same
                            // way as box one's.
                            if (mDataBoxList.size() > 1) {
                                layout_boxInfo.setVisibility(View.VISIBLE);
                                et_cabinetBoxNo2.setText(mDataBoxList.get(1).getBoxNo());
                                tv_ckBoxNumber2.setText(mDataBoxList.get(1).getBoxNo());
                                tv_ckSealNo2_1.setText(mDataBoxList.get(1).getSealNo());
                                if(!"".equals(mDataBoxList.get(1).getSealNo1()) && mDataBoxList.get(1).getSealNo1() != null){
                                    et_cabinetSealNo2_1.setVisibility(View.VISIBLE);
                                    et_cabinetSealNo2_1.setText(mDataBoxList.get(1).getSealNo1());
                                }else {
                                    et_cabinetSealNo2_1.setVisibility(View.GONE);
                                }
                                if(!"".equals(mDataBoxList.get(1).getSealNo1()) && mDataBoxList.get(1).getSealNo1() != null){
                                    tv_ckSealNo2_2.setText(mDataBoxList.get(1).getSealNo1());
                                }else {
                                    tv_ckSealNo2_2.setText("——");

                                }

                                et_cabinetSealNo2.setText(mDataBoxList.get(1).getSealNo());
                                String goodsLordImg = mDataBoxList.get(1).getPicUrl();
                                try {
                                    JSONArray arrUrl = new JSONArray(goodsLordImg);
                                    imagePaths2.clear();
                                    for (int i = 0; i < arrUrl.length(); i++) {
                                        String item = arrUrl.getString(i);
                                        imagePaths2.add(item);

                                    }
                                    imageAdapter2 = new ImageAdapter2();
                                    gridView2.setAdapter(imageAdapter2);

                                } catch (Exception e) {
                                    Log.i("wei", "异常" + e.toString());
                                }
                                mImgss.clear();
                                mImgss.addAll(imagePaths2);

                            } else {
                                layout_boxInfo.setVisibility(View.GONE);
                            }
                            // The page arrays are sized to the new image lists so the viewers can
                            // index them.
                            mImageViews = new ImageView[mImgs.size()];
                            mImageViewss = new ImageView[mImgss.size()];
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(InputCabinetActivity.this, "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(InputCabinetActivity.this, message);
                        } else {
                            Utils.showCenterToast(InputCabinetActivity.this, "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (loadingPd != null && loadingPd.isShowing()) {
                        loadingPd.dismiss();
                    }
                    Toast.makeText(InputCabinetActivity.this, "失败xxxxx", Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingPd != null && loadingPd.isShowing()) {
                loadingPd.dismiss();
            }
        }
    }


    /**
     * Sends pCarListData as {"orderBoxes": [...]} to the endpoint chosen by status and mode. On
     * success it either returns to check mode or closes the screen.
     */
    private void publishCarForService() {

        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();

        String publishUrl = null;
        // Status "2", and status "201" in update mode, post to saveOrderBox. Status "201" outside
        // update mode posts to updateOrderBox.
        if ("2".equals(strStatus)) {
            publishUrl = HttpUrls.ssServerIP + "order/saveOrderBox.do";
        } else if ("201".equals(strStatus) && !"update".equals(strPostORupdate)) {
            publishUrl = HttpUrls.ssServerIP + "order/updateOrderBox.do";
        } else if ("201".equals(strStatus) && "update".equals(strPostORupdate)) {
            publishUrl = HttpUrls.ssServerIP + "order/saveOrderBox.do";

        }

        JSONObject json = new JSONObject();
        JSONArray array =new JSONArray();

        try {
            // Each box gets its own object, and sealNo1 carries the OrderBox's second seal
            // (getSealNo2). lng and lat are the latest position; Android's org.json removes a key
            // that is put with null, so before any position arrives they are absent from the body.
            for (int i = 0; i < pCarListData.size(); i++) {
                JSONObject object=new JSONObject();
                  object.put("boxNo",pCarListData.get(i).getBoxNo());
                  object.put("boxType",pCarListData.get(i).getBoxType());
                  object.put("carType",pCarListData.get(i).getCarType());
                  object.put("ordLineId",pCarListData.get(i).getOrdLineId());
                  object.put("sealNo",pCarListData.get(i).getSealNo());
                  object.put("sealNo1",pCarListData.get(i).getSealNo2());
                  object.put("picUrl",pCarListData.get(i).getPicUrl());
                  object.put("lng",strLongitude);
                  object.put("lat",strLatitude);
                  object.put("timestamp",System.currentTimeMillis());

                array.put(object);
            }


            json.put("orderBoxes",array);

            RequestParams params = new RequestParams();

            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");

            params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));

            Log.i("wei", "填箱post：" + json.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, publishUrl, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i("wei", "" +
                                    getRequestUrl());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> info) {

                            Log.i("wei", "填箱back:" + info.result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(info.result);
                                int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                                    // After a save in status "201" update mode, the screen returns
                                    // to check mode and reloads from the server. Otherwise the
                                    // right-hand text is disabled so it takes no more taps, and
                                    // the activity closes one second later.
                                    if ("201".equals(strStatus) && "update".equals(strPostORupdate)) {

                                        btn_submitCabinet.setText("修改");
                                        strPostORupdate = "check";
                                        getDataForService();

                                    } else {
                                        tv_rightText.setEnabled(false);
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                                finish();


                                            }
                                        }, 1000);//延时1s

                                    }

                                } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                                    // Error messages that contain "取消" are shown in a popup; other
                                    // error messages are shown as a centred toast.
                                    if (message.contains("取消")){
                                        ToastDialog_Tools tools= new ToastDialog_Tools();
                                        tools.popToastPopupwindow(InputCabinetActivity.this, message, "error");


                                    }else {
                                        Utils.showCenterToast(getApplicationContext(), "" + message);

                                    }
                                } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                                    atDialog.myDiaLog(InputCabinetActivity.this, message);

                                } else {
                                    Utils.showCenterToast(getApplicationContext(), "" + message);
                                }
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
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
                            Log.d("错误信息：", s);
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Toast.makeText(InputCabinetActivity.this, "失败" + s, Toast.LENGTH_LONG)
                                    .show();

                        }
                    });

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Bottom popup for editing one box. isRn, "isOne" or "isTwo", selects which main fields and
     * summary rows receive the values. Only the 11-character length and a non-empty first seal are
     * checked here; the full rules run in updateBoxCheck at submit.
     */
    public void editBoxPopupwindow(String strBoxNo, String strSealNo,String strSealNo1, final String isRn) {

        View view = getLayoutInflater().inflate(R.layout.pop_updatebox, null);
        TextView tv_pop_Cancel = (TextView) view.findViewById(R.id.tv_pop_Cancel);
        TextView tv_pop_Submit = (TextView) view.findViewById(R.id.tv_pop_Submit);
        final EditText et_pop_cabinetBoxNo = (EditText) view.findViewById(R.id.et_pop_cabinetBoxNo);
        etidTextOnTouch(view, InputCabinetActivity.this, et_pop_cabinetBoxNo);
        final EditText et_pop_cabinetSealNo = (EditText) view.findViewById(R.id.et_pop_cabinetSealNo);
        final EditText et_pop_cabinetSealNo1 = (EditText) view.findViewById(R.id.et_pop_cabinetSealNo1);
        Button btn_pop_finish = (Button) view.findViewById(R.id.btn_pop_finish);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The width is the full display, and the height is 63% of it with integer division.
        // Example: a 1920-pixel display gives 1920 × 63 / 100 = 1209 pixels.
        window = new PopupWindow(view, width, height * 63 / 100);
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        int colorB = Color.parseColor("#F8F8F8");
        window.setBackgroundDrawable(new ColorDrawable(colorB));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Dims the activity. poponDismissListener restores alpha 1 when the popup closes.
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        // This drawable replaces the colour background set just above.
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.yuan_style_top));
        et_pop_cabinetBoxNo.setText(strBoxNo);
        et_pop_cabinetSealNo.setText(strSealNo);
        et_pop_cabinetSealNo1.setText(strSealNo1);
        tv_pop_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });
        tv_pop_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etBoxNo = et_pop_cabinetBoxNo.getText().toString().trim();
                String etSealNo = et_pop_cabinetSealNo.getText().toString().trim();
                String etSealNo1 = et_pop_cabinetSealNo1.getText().toString().trim();

                if (etBoxNo.length() != 11) {
                    Toast.makeText(InputCabinetActivity.this, "请输入11位箱号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("".equals(etSealNo)) {
                    Toast.makeText(InputCabinetActivity.this, "请输入封号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("isOne".equals(isRn)) {
                    et_cabinetBoxNo1.setText(etBoxNo);
                    et_cabinetSealNo1.setText(etSealNo);
                    et_cabinetSealNo1_1.setText(etSealNo1);

                    tv_ckBoxNumber.setText(etBoxNo);

                    tv_ckSealNo1_1.setText(etSealNo);
                    // An empty second seal shows "——" in the summary row, as in the server-loaded
                    // view.
                    if ( "".equals(etSealNo1) || etSealNo1 == null){
                        tv_ckSealNo1_2.setText("——");

                    }else {
                        tv_ckSealNo1_2.setText(etSealNo1);

                    }

                } else if ("isTwo".equals(isRn)) {
                    et_cabinetBoxNo2.setText(etBoxNo);

                    et_cabinetSealNo2.setText(etSealNo);
                    et_cabinetSealNo2_1.setText(etSealNo1);


                    tv_ckBoxNumber2.setText(etBoxNo);
                    tv_ckSealNo2_1.setText(etSealNo);
                    tv_ckSealNo2_2.setText(etSealNo1);


                    if ( "".equals(etSealNo1) || etSealNo1 == null){
                        tv_ckSealNo2_2.setText("——");

                    }else {
                        tv_ckSealNo2_2.setText(etSealNo1);

                    }
                }

                window.dismiss();

            }
        });
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
    /**
     * Bottom popup, 80% of the display height, for editing one or both boxes; the box-two section
     * appears only for car type "2". Submit copies the trimmed values into the main fields, runs
     * updateBoxCheck and then closes. If the check fails, the new values stay in the main fields.
     */
    public void updateBoxPopupwindow(String strBoxNo1, String strSealNo1, String strSealNo1_1,
                                     String strBoxNo2, String strSealNo2, String strSealNo2_1,
                                     final String strCarType) {
        Log.i("wei", strBoxNo1 + "==" + strSealNo1 + "==" + strSealNo1_1 + "==" +
                strBoxNo2 + "==" + strSealNo2 + "==" + strSealNo2_1 + "==" +strCarType);
        View view = getLayoutInflater().inflate(R.layout.pop_updatebox_2, null);
        TextView tv_pop_Cancel = (TextView) view.findViewById(R.id.tv_pop_Cancel);
        TextView tv_pop_Submit = (TextView) view.findViewById(R.id.tv_pop_Submit);

        final EditText et_pop_cabinetBoxNo1 = (EditText) view.findViewById(R.id.et_pop_cabinetBoxNo);
        etidTextOnTouch(view, InputCabinetActivity.this, et_pop_cabinetBoxNo1);

        final EditText et_pop_cabinetSealNo1 = (EditText) view.findViewById(R.id.et_pop_cabinetSealNo);
        checkFocusListener(et_pop_cabinetSealNo1);

        final EditText et_pop_cabinetSealNo1_1 = (EditText) view.findViewById(R.id.et_pop_cabinetSealNo1);
        checkFocusListener(et_pop_cabinetSealNo1_1);

        LinearLayout layout_pop_twoInfo = (LinearLayout) view.findViewById(R.id.layout_pop_twoInfo);
        final EditText et_pop_cabinetBoxNo2 = (EditText) view.findViewById(R.id.et_pop_two_cabinetBoxNo);
        etidTextOnTouch1(view, InputCabinetActivity.this, et_pop_cabinetBoxNo2);

        final EditText et_pop_cabinetSealNo2 = (EditText) view.findViewById(R.id.et_pop_two_cabinetSealNo);
        checkFocusListener(et_pop_cabinetSealNo2);

        final EditText et_pop_cabinetSealNo2_1 = (EditText) view.findViewById(R.id.et_pop_two_cabinetSealNo1);
        checkFocusListener(et_pop_cabinetSealNo2_1);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, width, height * 80 / 100);
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        int colorB = Color.parseColor("#F8F8F8");
        window.setBackgroundDrawable(new ColorDrawable(colorB));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.yuan_style_top));
        et_pop_cabinetBoxNo1.setText(strBoxNo1);
        et_pop_cabinetSealNo1.setText(strSealNo1);
        et_pop_cabinetSealNo1_1.setText(strSealNo1_1);
        if ("2".equals(strCarType)) {
            layout_pop_twoInfo.setVisibility(View.VISIBLE);

            et_pop_cabinetBoxNo2.setText(strBoxNo2);
            et_pop_cabinetSealNo2.setText(strSealNo2);
            et_pop_cabinetSealNo2_1.setText(strSealNo2_1);
        }
        tv_pop_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both keyboards makes the next touch on a main box field build a
                // keyboard for that field instead of the popup's field.
                if (keyboardNumUtil != null || keyboardNumUtil1 != null) {
                    keyboardNumUtil = null;
                    keyboardNumUtil1 = null;

                }
                    window.dismiss();
            }
        });
         tv_pop_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etBoxNo1 = et_pop_cabinetBoxNo1.getText().toString().trim();
                String etSealNo1 = et_pop_cabinetSealNo1.getText().toString().trim();
                String etSealNo1_1 = et_pop_cabinetSealNo1_1.getText().toString().trim();

                et_cabinetBoxNo1.setText(etBoxNo1);
                et_cabinetSealNo1.setText(etSealNo1);
                et_cabinetSealNo1_1.setText(etSealNo1_1);

                //第二个信息
                if ("2".equals(strCarType)) {


                    String etBoxNo2 = et_pop_cabinetBoxNo2.getText().toString().trim();
                    String etSealNo2 = et_pop_cabinetSealNo2.getText().toString().trim();
                    String etSealNo2_1 = et_pop_cabinetSealNo2_1.getText().toString().trim();

                   et_cabinetBoxNo2.setText(etBoxNo2);
                    et_cabinetSealNo2.setText(etSealNo2);
                    et_cabinetSealNo2_1.setText(etSealNo2_1);
                }

                // updateBoxCheck reads the main fields, so they must be filled before it is
                // called.
                updateBoxCheck();
                window.dismiss();

                if (keyboardNumUtil != null || keyboardNumUtil1 != null) {
                    keyboardNumUtil = null;
                    keyboardNumUtil1 = null;

                }

            }
        });
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Shared dismiss handler for the popups: it drops both custom keyboards and restores the
     * activity's alpha to 1.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (keyboardNumUtil != null || keyboardNumUtil1 != null) {
                keyboardNumUtil = null;
                keyboardNumUtil1 = null;

            }
            backgroundAlpha(InputCabinetActivity.this, 1f);
        }
    }


    /**
     * Centred message popup, 75% of the display width. The "error" tag shows one row that only
     * dismisses the popup and breaks the line before the first "无法". The "normal" tag shows cancel
     * and confirm, and confirm finishes the activity. Example: "AB无法CD" shows as "AB", then "无法CD"
     * on the next line.
     */
    public void popToastPopupwindow(String strText, String strTag) {
        View view = getLayoutInflater().inflate(R.layout.pop_dialog_toast, null);
        TextView tv_pop_context = (TextView) view.findViewById(R.id.tv_pop_context);
        tv_pop_context.setText(strText);
        LinearLayout layout_forQX = (LinearLayout) view.findViewById(R.id.layout_forQX);
        LinearLayout layout_forQD = (LinearLayout) view.findViewById(R.id.layout_forQD);
        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);

        LinearLayout layout_toCheck = (LinearLayout) view.findViewById(R.id.layout_toCheck);
        if ("error".equals(strTag)) {
            layout_toCheck.setVisibility(View.GONE);
            layout_checkIng.setVisibility(View.VISIBLE);
            if (strText.contains("无法")) {
                StringBuffer daokou = new StringBuffer(strText);
                int wfIndex = daokou.indexOf("无法");
                daokou.insert(wfIndex, "\n");
                tv_pop_context.setText(daokou + "");
            }
        } else if ("normal".equals(strTag)) {
            layout_toCheck.setVisibility(View.VISIBLE);
            layout_checkIng.setVisibility(View.GONE);
        }
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, width * 75 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        int colorB = Color.parseColor("#F8F8F8");
        window.setBackgroundDrawable(new ColorDrawable(colorB));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * 照片
     */
    private void showPhotoPop() {

        // Bottom chooser offering the camera or the album. Each option starts its action and then
        // dismisses this popup, which is a local variable rather than the shared window field.
        View view = getLayoutInflater().inflate(R.layout.pop_photo_select, null);
        LinearLayout layout_demoPic = (LinearLayout) view.findViewById(R.id.layout_demoPic);
        layout_demoPic.setVisibility(View.GONE);

        LinearLayout layout_cancel = (LinearLayout) view.findViewById(R.id.layout_photo_cancel);
        LinearLayout layout_photo = (LinearLayout) view.findViewById(R.id.layout_photo);
        LinearLayout layout_photoXC = (LinearLayout) view.findViewById(R.id.layout_photo_xc);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        final PopupWindow window = new PopupWindow(view, width, Constant.POP_HEIGHT_PHOTO);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());

        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPickPhotoAction();
                window.dismiss();
            }
        });

        layout_photoXC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoFromAlbum();
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Camera capture needs mounted external storage, because the photo is written under
     * DCIM/Camera; without it, a toast is shown.
     */
    private void doPickPhotoAction() {

        boolean canUseSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (canUseSD) {
            doTakePhoto();
        } else {
            AbToastUtil.showToast(getBaseContext(), "没有可用的存储卡");
        }
    }

    // doTakePhoto获取照片
    protected void doTakePhoto() {
        // Names the file after the current millisecond, creates DCIM/Camera if needed, and passes
        // the target file to the camera through EXTRA_OUTPUT. The path is kept in
        // mCurrentPhotoFile because the camera branch of onActivityResult reads the file, not the
        // returned intent. Any exception, such as no camera app, shows a toast.
        try {
            //启动相机程序
            mFileName = System.currentTimeMillis() + ".jpg";
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera");

            String strSDPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
            File file = new File(strSDPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, HttpUrls.CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(getBaseContext(), "未找到系统相机程序");
        }
    }
    // selectPhotoFromAlbum获得照片
    private void selectPhotoFromAlbum() {

        // Opens the multi-select picker with GIFs excluded, a minimum size filter of 2048, four
        // columns, a camera tile and at most 8 picks. The selection comes back through
        // onActivityResult.
        PhotoPicker.load()
                .filter(PhotoFilter.build().showGif(false).minSize(2048))
                .gridColumns(4)/*网格列数*/
                .showCamera(true)
                .multi()
                .maxPickSize(8)
                .selectedPaths(mSelectPath)/*已选的照片path*/
                .start(this);
    }

    // 选图或拍照后处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results fill the grid chosen by isGetPhotoRn, which the add tile and the photo icons set. On
        // RESULT_OK, data is expected to carry the list under select_result.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");

            if ("isOne".equals(isGetPhotoRn)){

                // The cap is eight photos per box, counted before adding. Example: 6 existing plus
                // 3 picked makes 9, so the whole pick is dropped, while 5 plus 3 is accepted.
                if (imagePaths.size() + mSelectPath.size() > 8) {
                    Toast.makeText(this,"照片数量不能超过8张",Toast.LENGTH_SHORT).show();
                    return;
                }
                imagePaths.addAll(mSelectPath);

                gridView1.setVisibility(View.VISIBLE);

                // The grid height is recomputed from the adapter count, which already includes the
                // new paths, and only then does the adapter refresh.
                setGridViewHeightByChildren(gridView1);

                imageAdapter.notifyDataSetChanged();
            }else if ("isTwo".equals(isGetPhotoRn)){
                if (imagePaths2.size() + mSelectPath.size() > 8) {
                    Toast.makeText(this,"照片数量不能超过8张",Toast.LENGTH_SHORT).show();
                    return;
                }
                imagePaths2.addAll(mSelectPath);

                gridView2.setVisibility(View.VISIBLE);

                setGridViewHeightByChildren(gridView2);

                imageAdapter2.notifyDataSetChanged();
            }

        }

        // A cancelled capture returns early. A finished capture adds the single file to the box
        // named in isGetPhotoRn, and strPath keeps that newest path.
        if (requestCode == HttpUrls.CAMERA_WITH_DATA) {
            if (resultCode != RESULT_OK) {
                return;
            }

            String path = mCurrentPhotoFile.getPath();
            mSelectPath = new ArrayList<>();
            mSelectPath.add(path);
            if ("isOne".equals(isGetPhotoRn)){

                imagePaths.addAll(mSelectPath);
                strPath = mSelectPath.get(0);

                gridView1.setVisibility(View.VISIBLE);

                setGridViewHeightByChildren(gridView1);

                imageAdapter.notifyDataSetChanged();
            }else if ("isTwo".equals(isGetPhotoRn)){

                imagePaths2.addAll(mSelectPath);
                strPath = mSelectPath.get(0);

                gridView2.setVisibility(View.VISIBLE);

                setGridViewHeightByChildren(gridView2);

                imageAdapter2.notifyDataSetChanged();
            }

        }
    }


//    自定义图片adapter
    class ImageAdapter extends BaseAdapter {

        /**
         * Adds one trailing add tile while the box has fewer than eight photos and the screen is
         * not in check mode. Example: 3 photos give 4 cells, and 8 photos give 8 cells.
         */
        @Override
        public int getCount() {
            if (imagePaths.size()< 8 && !"check".equals(strPostORupdate)){
                return  imagePaths.size()+1;

            }else {
                return imagePaths.size();

            }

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
        public View getView(int position, View view, ViewGroup parent) {

            // A new cell is inflated on each call rather than reusing view, and the holder is
            // stored only as its tag.
            ViewHolder viewHolder = new ViewHolder();
            view = View.inflate(InputCabinetActivity.this, R.layout.imageview_item, null);
            viewHolder.item_imageView1 = (ImageView) view.findViewById(R.id.item_imageView1);
            viewHolder.iv_itemDelete = (ImageView) view.findViewById(R.id.iv_itemDelete);
            view.setTag(viewHolder);

            Log.i("wei","++++++++++++++++++++++++++++++++++++++"+imagePaths.toString());
            // Check mode shows each path as it is given and has no add tile.
            if ("check".equals(strPostORupdate)){
                EtrapalApplication.imageLoader.displayImage(
                        imagePaths.get(position), viewHolder.item_imageView1, HttpUrls.options);

            } else {
                // count is the number of photo cells, raised to 1 for an empty list, and a cell
                // shows a photo only when the list is also non-empty. Example: with no photos,
                // position 0 becomes the add tile; with 3 photos, positions 0 to 2 are photos and
                // position 3 is the add tile.
                int count;
                if (imagePaths.size()<1){
                    count=1;
                }else {
                    count=imagePaths.size();

                }
                if (position < count && imagePaths.size()>0) {
                    if (imagePaths.get(position).contains("http:")){
                        EtrapalApplication.imageLoader.displayImage(
                                imagePaths.get(position), viewHolder.item_imageView1, HttpUrls.options);

                    }else {
                        EtrapalApplication.imageLoader.displayImage("file://" + imagePaths.get(position), viewHolder.item_imageView1, HttpUrls.options);

                    }
                    viewHolder.iv_itemDelete.setVisibility(View.VISIBLE);
                    // Delete removes this position from imagePaths. Later photos shift down by
                    // one, and the grid rebinds.
                    viewHolder.iv_itemDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imagePaths.remove(position);
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (count<8){
                        viewHolder.item_imageView1.setBackgroundResource(R.mipmap.addphoto_ico_s);
                        viewHolder.item_imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                                        .INPUT_METHOD_SERVICE);
                                if (imm != null) {

                                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                            .getWindowToken(), 0);

                                }
                                // The add tile sets the target box but leaves isRPic at its last
                                // value.
                                isGetPhotoRn="isOne";
                                boolean haveQuX = quXian();
                                if (haveQuX) {
                                    showPhotoPop();
                                }

                            }
                        });
                    }
                }
                if (position==8){
                    viewHolder.item_imageView1.setVisibility(View.GONE);
                }
            }
            return view;
        }

        class ViewHolder {
            ImageView item_imageView1;
            ImageView iv_itemDelete;
        }
    }

    /**
     * Mirror of ImageAdapter over imagePaths2 for box two. Its add tile targets "isTwo".
     */
    class ImageAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            if (imagePaths2.size() < 8 && !"check".equals(strPostORupdate)) {
                return imagePaths2.size() + 1;

            } else {
                return imagePaths2.size();
            }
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder2 = new ViewHolder();
            view = View.inflate(InputCabinetActivity.this, R.layout.imageview_item, null);
            viewHolder2.item_imageView1 = (ImageView) view.findViewById(R.id.item_imageView1);
            viewHolder2.iv_itemDelete = (ImageView) view.findViewById(R.id.iv_itemDelete);
            view.setTag(viewHolder2);
            if ("check".equals(strPostORupdate)) {
                EtrapalApplication.imageLoader.displayImage(
                        imagePaths2.get(position), viewHolder2.item_imageView1, HttpUrls.options);
            } else {
                int count;
                if (imagePaths2.size()<1){
                    count=1;
                }else {
                    count=imagePaths2.size();

                }
                if (position < count && imagePaths2.size()>0) {
                    if (imagePaths2.get(position).contains("http:")){
                        EtrapalApplication.imageLoader.displayImage(
                                imagePaths2.get(position), viewHolder2.item_imageView1, HttpUrls.options);

                    }else {
                        EtrapalApplication.imageLoader.displayImage("file://" + imagePaths2.get(position), viewHolder2.item_imageView1, HttpUrls.options);
                    }


                    viewHolder2.iv_itemDelete.setVisibility(View.VISIBLE);
                    viewHolder2.iv_itemDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imagePaths2.remove(position);

                            imageAdapter2.notifyDataSetChanged();
                        }
                    });
                } else {
                    if (count < 8) {
                        viewHolder2.item_imageView1.setBackgroundResource(R.mipmap.addphoto_ico_s);
                        viewHolder2.item_imageView1.setOnClickListener(new View.OnClickListener
                                () {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager imm = (InputMethodManager) getSystemService
                                        (Context
                                        .INPUT_METHOD_SERVICE);
                                if (imm != null) {

                                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                            .getWindowToken(), 0);

                                }
                                isGetPhotoRn="isTwo";

                                boolean haveQuX = quXian();
                                if (haveQuX) {
                                    showPhotoPop();
                                }

                            }
                        });
                    }
                }
                if (position == 8) {
                    viewHolder2.item_imageView1.setVisibility(View.GONE);
                }
            }

            return view;
        }

        class ViewHolder {
            ImageView item_imageView1;
            ImageView iv_itemDelete;
        }
    }
    // 上传
    private void upLoadImage() {
        // Uploads every local photo in one multipart request. From the returned URLs it builds
        // testArray1 and testArray2 and then calls postCainetForService.
        HttpUtils httpUtils = new HttpUtils();

        String publishUrl = HttpUrls.ssServerIP + "images/upfile.do";

        JSONObject json = new JSONObject();

        try {
            org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(publishUrl);
            List<KeyValue> list = new ArrayList<>();
            // The counters and URL lists restart on each attempt, so a retry after a failure
            // starts from empty lists.
            upCountOne = 0;
            upCountTwo = 0;
            imagePathsAll.clear();
            testArray1.clear();
            testArray2.clear();
            // For box one, local paths are counted for upload and remote ones are quoted into
            // testArray1 straight away. Box two is only included when car type is "2" and it has
            // photos.
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!imagePaths.get(i).contains("http")) {
                    upCountOne ++;
                }else {
                    testArray1.add("\""+ imagePaths.get(i)+"\"");
                }
            }
            if ("2".equals(strCarType) && imagePaths2.size()>0){

                imagePathsAll.addAll(imagePaths);
                imagePathsAll.addAll(imagePaths2);


                for (int i = 0; i < imagePaths2.size(); i++) {
                    if (!imagePaths2.get(i).contains("http")) {
                        upCountTwo ++;
                    }else {
                        testArray2.add("\""+ imagePaths2.get(i)+"\"");
                    }
                }
            }else {
                imagePathsAll.addAll(imagePaths);
            }
            Log.i("wei","合并提交："+imagePathsAll.toString());
            // Each local path goes through ImageTools.saveImgForUpload and is sent as an
            // "uploadFiles" part, box one's files before box two's. The split on the response
            // relies on that order.
            for (int i = 0; i < imagePathsAll.size(); i++) {
                if (!imagePathsAll.get(i).contains("http")) {
                    File imageFileOne = ImageTools.saveImgForUpload(imagePathsAll.get(i));
                    Log.i("wei",i+":____"+imageFileOne.length()+"");
                    list.add(new KeyValue("uploadFiles", imageFileOne));
                }
            }

            MultipartBody body=new MultipartBody(list,"UTF-8");
            params.setRequestBody(body);
            params.setMultipart(true);

            params.addHeader("sessionid", sessionid);

            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(final String result) {
                    Log.i("wei", "测试成功" + result);

                    Gson gson = new Gson();
                    //解析json串到自定义的实体类;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        userBean = gson.fromJson((result), publicUserBean.class);
                        // code arrives as text and is parsed here; a value that is not a number
                        // throws and ends in the failure toast.
                        int code = Integer.parseInt(userBean.code);
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {

                            String filePath = jsonObject.getString("url");
                            String[] filePaths = userBean.url;
                            Log.i("wei",
                                    "第一组上传个数："+upCountOne+"\n"+
                                    "第二组上传个数："+upCountTwo
                            );
                            if (filePaths != null && filePaths.length > 0) {
                                Log.i("wei",filePath + "图片地址" + filePaths.toString());
                                // The returned URLs follow upload order: the first upCountOne go
                                // to box one and the rest to box two. Example: box one with 2
                                // remote and 3 local photos and box two with 4 local photos sends
                                // 7 files. filePaths[0..2] are added after the 2 remote entries in
                                // testArray1, and filePaths[3..6] fill testArray2.
                                for (int i=0;i<upCountOne;i++){
                                    testArray1.add("\""+filePaths[i]+"\"");
                                }
                                if ("2".equals(strCarType) &&imagePaths2!= null && imagePaths2.size()>0){

                                    for (int i=upCountOne;i<filePaths.length;i++){
                                        testArray2.add("\""+filePaths[i]+"\"");
                                    }
                                }

                                Log.i("wei","图片地址1______________"+testArray1);
                                Log.i("wei","图片地址2=============="+testArray2);

                            }
                            // The save runs after any success code, even when no URLs came back;
                            // the lists then hold only the kept remote URLs.
                            postCainetForService();
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(InputCabinetActivity.this, "服务器请求错误");
                        } else {
                            Toast.makeText(InputCabinetActivity.this, "上传失败,请重新上传!", Toast
                                    .LENGTH_SHORT)
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(InputCabinetActivity.this, "上传失败,请重新上传!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    // A "Broken pipe" error gets a network message, and any other error shows its
                    // own message text.
                    if ("Broken pipe".equals(ex.getMessage().toString())) {
                        Toast.makeText(InputCabinetActivity.this, "当前网络不佳,请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InputCabinetActivity.this, "错误:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    Log.i("wei****", "" + ex.getLocalizedMessage());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // pd is dismissed here, right after the request is handed off, not when the upload
        // finishes.
        if (pd!=null && pd.isShowing()) {
            pd.dismiss();
        }

    }


    /**
     * 校验国际标准集装箱号的合法性
     *
     * @param number 集装箱号
     */
    public static boolean checkContainerNumber(String number) {

        //检验格式是否有问题
        if (!number.matches("[A-Z]{4}\\d{7}")) {
            // Reached when the text is not four capital letters followed by seven digits. A null
            // number throws at matches instead of getting here.
            System.out.println("格式不对");
            return false;
        }

        // Check digit: letters map through this table and digits count as their own value. Each of
        // the first ten values is multiplied by 2 to the power of its position and the products
        // are summed; the sum modulo 11, then modulo 10, must equal the last digit. Example:
        // "AAAA0000007" sums 10 × (1 + 2 + 4 + 8) = 150, and 150 mod 11 = 7, so it passes.
        Map<String, Integer> LetterValueMap = new HashMap<String, Integer>();
        LetterValueMap.put("A", 10);
        LetterValueMap.put("B", 12);
        LetterValueMap.put("C", 13);
        LetterValueMap.put("D", 14);
        LetterValueMap.put("E", 15);
        LetterValueMap.put("F", 16);
        LetterValueMap.put("G", 17);
        LetterValueMap.put("H", 18);
        LetterValueMap.put("I", 19);
        LetterValueMap.put("J", 20);
        LetterValueMap.put("K", 21);
        LetterValueMap.put("L", 23);
        LetterValueMap.put("M", 24);
        LetterValueMap.put("N", 25);
        LetterValueMap.put("O", 26);
        LetterValueMap.put("P", 27);
        LetterValueMap.put("Q", 28);
        LetterValueMap.put("R", 29);
        LetterValueMap.put("S", 30);
        LetterValueMap.put("T", 31);
        LetterValueMap.put("U", 32);
        LetterValueMap.put("V", 34);
        LetterValueMap.put("W", 35);
        LetterValueMap.put("X", 36);
        LetterValueMap.put("Y", 37);
        LetterValueMap.put("Z", 38);


        //计数
        int count = 0;
        //校验位
        int checkCode = 0;
        // The loop stops at the last character, which is read as the check digit. Positions 0 to 3
        // use letter values and positions 4 to 9 use digit values. The term value × 2^i is
        // computed in double and narrowed back to int by the compound assignment.
        for (int i = 0; i < number.length(); i++) {
            //获取校验位
            if (i == (number.length() - 1)) {
                checkCode = Integer.parseInt(String.valueOf(number.charAt(i)));
                break;
            }
            //字符转换
            int value = i < 4 ? LetterValueMap.get(String.valueOf(number.charAt(i))) : Integer
                    .parseInt(String.valueOf(number.charAt(i)));

            //进行校验位计算
            count += value * Math.pow(2, i);

        }

        // A remainder of 10 becomes 0 after % 10, so check digit 0 accepts it.
        int remainder = count % 11;

        //余数做为校验位
        if (remainder % 10 == checkCode) {
            return true;
        } else {
            return false;
        }

    }

    /*请求权限*/
    private boolean quXian() {
        // Requests storage permission if it is missing, otherwise requests camera permission if
        // that is missing, and then clears mSelectPath. It returns true in each case, so callers
        // open the chooser while a system permission prompt may still be pending.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        } else {
            //存储权限已授予，再检查相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .CAMERA}, CAMERA_OK);
            }

        }
        if (mSelectPath != null) {
            mSelectPath.clear();
        }

        return true;
    }

    /*拨打电话*/
    @Override
    public void callPhonePopupwindow(final String pbone) {
        // Centred popup, 65% of the display width, showing the number; taps outside it do not
        // close it. Tapping the row dials through call and then closes the popup.
        View view = getLayoutInflater().inflate(R.layout.pop_callservice, null);
        LinearLayout layout_calServicePhone = (LinearLayout) view.findViewById(R.id.layout_calPhone);
        TextView tv_pop_driverPhone = (TextView) view.findViewById(R.id.tv_driverPhone);
        //  数据
        tv_pop_driverPhone.setText(pbone);
        // 位置
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, width * 65 / 100, Constant.POP_HEIGHT_NOTLINE);
        //动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        //色彩
        int colorB = Color.parseColor("#F8F8F8");
        window.setBackgroundDrawable(new ColorDrawable(colorB));
        // 获取焦点
        window.setFocusable(true);
        //点击外部不隐藏
        window.setOutsideTouchable(false);
        //设置背景透明
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_calServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call("tel:" + pbone);
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    private void popCheckImage() {
        // Full-screen viewer over mImgs, starting at myPositon, with a page-change listener that
        // updates the one-based index label. Tapping a page dismisses window, which now refers to
        // this popup.
        View view = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex = (TextView) view.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) view.findViewById(R.id.img_viewpager);
        int startPosition = myPositon;
        myPositon = -1;
        viewPager.setAdapter(myPageAdapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });

        window = new PopupWindow(view, width, height);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        int colorB = Color.parseColor("#F8F8F8");
        window.setBackgroundDrawable(new ColorDrawable(colorB));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Same viewer for box two, using myPageAdapters over mImgss.
     */
    private void popCheckImages() {
        View view = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex = (TextView) view.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) view.findViewById(R.id.img_viewpager);
        int startPosition = myPositon;
        myPositon = -1;
        viewPager.setAdapter(myPageAdapters);
        viewPager.setCurrentItem(startPosition);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_photoIndex.setText((position + 1) + "/" + mImgss.size());
            }
        });

        window = new PopupWindow(view, width, height);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        int colorB = Color.parseColor("#F8F8F8");
        window.setBackgroundDrawable(new ColorDrawable(colorB));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());

        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }



    /**
     * Pages of mImgs. Each page is a new TounChImageView loaded by Picasso with placeholder and
     * error images, and it is stored in mImageViews so destroyItem can remove it.
     */
    class MyPageAdapter extends PagerAdapter {
        // 作用类似ListAdapter getCount
        @Override
        public int getCount() {
            return mImgs.size();
        }

        // 判断我们的View和Object是否是用一个对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        // 类似于ListAdapter的 getView 创建myposition处的View
        @Override
        // position就是当前需要显示第几个页面
        public Object instantiateItem(ViewGroup container, int position) {
            TounChImageView imageView = new TounChImageView(InputCabinetActivity.this);
            try{
                Log.i("wei",myPositon+"切换"+position);

                // myPositon is reset to -1 before the adapter is set, so every page keeps its own
                // position and the viewer opens on the tapped photo through setCurrentItem.
                if (myPositon != -1){
                    position=myPositon;
                }
                // The index shown is one-based, so opening the third of four photos shows "3/4".
                tv_photoIndex.setText((viewPager.getCurrentItem()+1)+"/"+mImgs.size());

                // Exceptions raised inside the try, such as an index past the list, are caught
                // with no action. The page is still added to the container and still closes the
                // popup when tapped.
                Picasso.with(InputCabinetActivity.this).load(mImgs.get(position)).placeholder(R.mipmap.id_demo).error(R.mipmap.ic_launcher).into(imageView);//在加载中显示的图片
                myPositon=-1;
            }catch (Exception e){

            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mImageViews[position] = imageView;
            return imageView;

        }

        // 销毁myposition位置的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViews[position]);
        }

    }

    /**
     * Mirror of MyPageAdapter over mImgss, storing its pages in mImageViewss.
     */
    class MyPageAdapters extends PagerAdapter {
        // 作用类似ListAdapter getCount
        @Override
        public int getCount() {
            return mImgss.size();
        }

        // 判断我们的View和Object是否是用一个对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        // 类似于ListAdapter的 getView 创建myposition处的View
        @Override
        // position就是当前需要显示第几个页面
        public Object instantiateItem(ViewGroup container, int position) {
            TounChImageView imageView = new TounChImageView(InputCabinetActivity.this);
            try{
                Log.i("wei",myPositon+"切换"+position);

                if (myPositon != -1){
                    position=myPositon;
                }
                tv_photoIndex.setText((viewPager.getCurrentItem()+1)+"/"+mImgss.size());

                Picasso.with(InputCabinetActivity.this).load(mImgss.get(position)).placeholder(R.mipmap.id_demo).error(R.mipmap.ic_launcher).into(imageView);//在加载中显示的图片
                myPositon=-1;
            }catch (Exception e){

            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mImageViewss[position] = imageView;
            return imageView;

        }

        // 销毁myposition位置的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViewss[position]);
        }

    }

    @Override
    public void call(String strPhoneNum) {
        // Dials only when CALL_PHONE is already granted. Otherwise checkReadPermission starts the
        // request and this tap places no call. strPhoneNum must already carry the "tel:" scheme.
        boolean readPermission = checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION);

        if (readPermission == true) {
            //调用系统拨号页面，并拨号
            Uri uri = Uri.parse(strPhoneNum);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    //给GridView动态设置高度
    public static void setGridViewHeightByChildren(GridView gridView) {
        // Sets the grid's layout height to fit all of its rows: the number of rows, ceil(count /
        // columns), times the first cell's measured height. Example: 5 cells in 4 columns give 2
        // rows, so the height is twice one cell's height.
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 列数
        int columns = gridView.getNumColumns();
        int row = (int) Math.round(Math.ceil(listAdapter.getCount() / (double) columns));

        // The first cell is measured with no size limit (measure(0, 0)), and every row is taken to
        // be that tall.
        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        int itemHeight = listItem.getMeasuredHeight();
        int height = row * itemHeight;

        //确定高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;


        // The layout params must be MarginLayoutParams for this cast to succeed; margins of 10
        // pixels are set on each side.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        marginParams.setMargins(10, 10, 10, 10);
        gridView.setLayoutParams(params);
    }




    /**
     * Returns true only when the permission is already granted. Otherwise it requests the
     * permission with requestCode and returns false, so the caller acts on a later tap once the
     * user has answered.
     */
    @Override
    public boolean checkReadPermission(String strPermission, int requestCode) {
        //检查权限
        boolean result = false;
        int permission = ContextCompat.checkSelfPermission(this, strPermission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //权限还没有申请，申请权限
            ActivityCompat.requestPermissions(this, new String[]{strPermission}, requestCode);
        } else {
            //权限已申请
            result = true;
        }
        return result;
    }

    /*
    设置窗口背景透明度
    */
    @Override
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Dims the screen by setting the whole window's alpha, 0.4 while a popup shows and 1 on
        // dismiss, and adds FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Loads the order detail for the line id. The range check needs its rise point, and the map
     * screen needs its addresses and target point.
     */
    private void getDataInfoMapService() {

        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();

        String timestamp = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        String url = HttpUrls.ssServerIP + "mobileorder/queryScheduleOrderDetail.do" + timestamp;
        JSONObject json = new JSONObject();

        try {
            json.put("lineId", strOrdLineId);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
            Log.i("wei数据", "xiangq:" + json.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("订单详情json数据", responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String resultJson = responseInfo.result;
                        Gson gson = new Gson();
                        // code arrives as text. The exception code shows a toast here, before the
                        // branches below are checked.
                        int code = Integer.parseInt(jsonObject.getString("code"));
                        Log.i("wei__", "---------------------------" + code);

                        if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(InputCabinetActivity.this, "服务器请求错误!");
                        }
                        String message = jsonObject.getString("message");
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {

                            // The detail is stored and isFinsh is set before showRange runs, so a
                            // position that arrives later is also compared; a position already
                            // known is compared now.
                            orderInfoBean_s = gson.fromJson(resultJson, OrderInfoBean_s.class);
                            isFinsh=true;
                            if (strLatitude != null && strLongitude != null) {
                                showRange();
                            }
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(InputCabinetActivity.this, message);

                        } else {
                            Utils.showCenterToast(InputCabinetActivity.this, "" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed request leaves orderInfoBean_s null: the range label keeps its text,
                // and the map button does nothing.
                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // pd is dismissed two seconds after the request is queued, whether or not the response has
        // arrived by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, 2000);//延时2s
    }
    //    根据两点经纬度获取距离
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine great-circle distance between two latitude and longitude points given in
        // degrees, returned in kilometres through EARTH_RADIUS. Example: points 0.01 degrees of
        // latitude apart on one meridian give 0.01 × π / 180 × 6378.137 ≈ 1.11 km.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        Log.i("s","两点距离相差es="+s);
        return s;
    }

    private static double rad(double d) {
        // Converts degrees to radians; for example, 180 becomes π.
        return d * Math.PI / 180.0;
    }

    /*上传位置不在范围内的提示*/
    public void myPriverPopupwindow() {
        // Out-of-range warning shown before submitting. Its one button dismisses the popup and
        // still runs updateBoxCheck, so the distance only warns. The popup is not focusable, and
        // taps outside it do not close it.
        View view = getLayoutInflater().inflate(R.layout.pop_waybill_, null);
        TextView tv_pop_driverPhone = (TextView) view.findViewById(R.id.tv_pop_context);
        TextView tv_lindIdText = (TextView) view.findViewById(R.id.tv_lindIdText);
        TextView tv_lindIdNo = (TextView) view.findViewById(R.id.tv_lindIdNo);
        TextView tv_toastText1 = (TextView) view.findViewById(R.id.tv_toastText1);
        TextView tv_toastText2 = (TextView) view.findViewById(R.id.tv_toastText2);
        //  数据
        tv_pop_driverPhone.setText("上传提示");
        tv_lindIdText.setText("系统检测到您当前上传装箱照片的位置");
        tv_toastText1.setText(" 未在规定的范围内");
        tv_toastText2.setVisibility(View.GONE);

        LinearLayout layout_checkIng = (LinearLayout) view.findViewById(R.id.layout_checkIng);
        // 位置
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, width * 8 / 10, Constant.POP_HEIGHT_TWOLINE);
        //动画
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        //色彩
        int colorB = Color.parseColor("#F8F8F8");
        window.setBackgroundDrawable(new ColorDrawable(colorB));
        // 不获取焦点
        window.setFocusable(false);
        //点击外部不隐藏
        window.setOutsideTouchable(false);
        //设置背景透明
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                updateBoxCheck();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

    }


}
