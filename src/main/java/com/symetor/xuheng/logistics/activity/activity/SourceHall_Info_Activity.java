/*
 * Loads and shows the details of one goods listing, picked by the id in the launching intent, and
 * lets a driver move on to a grab or quote screen, call the shipper, open the shipper's
 * evaluations, view the goods picture full screen or open the route on a map. onCreate reads
 * session and verification values from shared preferences, builds the views, then starts two
 * asynchronous requests whose callbacks may arrive in either order. The detail response fills the
 * views and shBeanData; the cancel-count response fills inCancelCount. The main button checks the
 * loaded count, the auth status, the count value and the vehicle binding flags, in that order,
 * before it starts the next screen or shows a popup instead. Every popup is held in the single
 * window field and dims the activity by lowering its window alpha.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.SourceOfferActivity;
import com.symetor.xuheng.logistics.activity.activity.SourceActivity.SourceRobbingActivity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyAccountList_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyShaipperEvalList;
import com.symetor.xuheng.logistics.activity.activity.map.MapIndexActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.SourceHallInfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.fragment.MainFragment;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
import com.symetor.xuheng.logistics.activity.utils.TounChImageView;
import com.symetor.xuheng.logistics.activity.utils.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses tvCenter and atDialog, which are inherited from BaseActivity and are not declared here.
 */
public class SourceHall_Info_Activity extends BaseActivity {


    //定义相关的控件
    private ImageView iv_mbrPic, iv_goods_pit, iv_isInvoice, iv_isBox, iv_info_line;    //司机头像、货物图片
    /**
     * These are filled only inside the success branch of the detail callback, so they keep their
     * layout text until that response arrives.
     */
    private TextView tv_Distance, tv_topSrcAddress, tv_topDesAddress, tv_info_goodsSrcType, tv_info_freight, tv_info_goodsName,
            tv_info_srcProvince, tv_info_srcAddress, tv_info_destProvince, tv_info_destAddress,
            tv_info_loadDateStart, tv_info_vehBoxType, tv_info_vehNum, tv_info_vehSizeType,             //定义一些对应的标题显示文本
            tv_info_mbrName, tv_info_praiseRate, tv_info_goodsId, tv_info_GRemarks, tv_info_checkLocation;

    private RelativeLayout layout_shipperInfo, layout_info_Remark;

    private LinearLayout layout_callDriverPhone;

    private Button btn_offerORrbbing;

    /**
     * Read once in onCreate and sent with both requests, as a header and, for the detail request,
     * also as a query parameter.
     */
    private String sessionid;


    //获取SharedPreferances
    private String auth_status, strauthFailedReason, strActivited, strIsOtherVeh, strDriverPhone;

    /**
     * Whole parsed detail response; it is replaced on each successful detail response.
     */
    private SourceHallInfoBean shBean;    //创建bean

    /**
     * Null until a detail response with the success code arrives, so every reader either checks it
     * or runs only after that point.
     */
    private SourceHallInfoBean.data shBeanData;

    /**
     * Passed with the CALL_PHONE request and matched again in onRequestPermissionsResult, so the
     * dial can resume after the user answers.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Box-type names from the detail response, joined into result for the vehicle text.
     */
    private List<String> listBoxTypeValue;
    private StringBuilder result;

    /**
     * Shared by every popup; opening one replaces the reference. The click handlers read this
     * field when clicked, so they dismiss whichever popup was created last.
     */
    private PopupWindow window;

    /**
     * strgroupId comes from the detail response and is forwarded only to the quote screen; goodsId
     * and isType come from the launching intent.
     */
    private String strgroupId, isType, goodsId;
    private boolean bolIsRelevance;    //  用于判断是否 已经绑定 Big车

    /**
     * Count returned by the cancel-count service. Any value above 0 lets the driver continue. A
     * tap before the first success response waits for it; later taps read the last stored count.
     */
    private int inCancelCount = 0;   //判断当前 是否 可以继续 进行 抢单/报价
    /**
     * bolCountLoaded turns true on the first successful count response and is never reset.
     * bolPendingClick records one early tap to replay from that response.
     */
    private boolean bolCountLoaded, bolPendingClick;   //撤单次数是否已取到 / 等待撤单次数的点击

    ViewPager viewPager;
    /**
     * Sized from mImgs in the detail callback and filled by the pager adapter, which also reads it
     * back in destroyItem.
     */
    ImageView[] mImageViews;
    private MyPageAdapter myPageAdapter = new MyPageAdapter();
    private TextView tv_photoIndex;
    /**
     * Holds the goods picture URL; one is appended on each successful detail response that has a
     * non-empty picture.
     */
    private List<String> mImgs = new ArrayList<>();
    /**
     * Start page for the picture viewer; set to 0 before the viewer opens, used once by
     * instantiateItem and then reset to -1.
     */
    private int myPositon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sourcehall_goods_info_s);

        tvCenter.setText("货源详情");

        // Expects the extras "goodId" and "isType" from the caller; per the existing comment,
        // isType "0" selects the grab flow and "1" the quote flow.
        final Bundle bundle = getIntent().getExtras();
        goodsId = bundle.getString("goodId");
        isType = bundle.getString("isType");  //0:抢单  1:报价
        Log.i("wei", isType + "详情页面：" + goodsId);

        // These values are read before initView, which labels the button from isType, and the
        // click handler relies on them.
        sessionid = SharedPreferanceUtils.getString(SourceHall_Info_Activity.this, Constant.SSION_ID);
        auth_status = SharedPreferanceUtils.getString(SourceHall_Info_Activity.this, Constant.AUTHSTATUS);
        strauthFailedReason = SharedPreferanceUtils.getString(SourceHall_Info_Activity.this, Constant.AUTHFAILEDREASON);
        strActivited = SharedPreferanceUtils.getString(SourceHall_Info_Activity.this, Constant.ACTIVITED);
        strIsOtherVeh = SharedPreferanceUtils.getString(SourceHall_Info_Activity.this, Constant.ISOTHERVEH);
        bolIsRelevance = SharedPreferanceUtils.getBoolean(this, Constant.ISRELEVANCE, false); //是否有大车

        initView();

        // The detail request and the cancel-count request run at the same time; the button handler
        // copes with the count arriving late.
        getDataForService();   //获取网络数据

        checkCancelServer();
    }

    private void initView() {
        iv_goods_pit = findViewById(R.id.iv_goods_pit);

        tv_topSrcAddress = findViewById(R.id.tv_topSrcAddress);
        tv_topDesAddress = findViewById(R.id.tv_topDesAddress);
        tv_info_goodsSrcType = findViewById(R.id.tv_info_goodsSrcType);

        iv_mbrPic = findViewById(R.id.iv_mbrPic);
        iv_isInvoice = findViewById(R.id.iv_isInvoice);
        iv_isBox = findViewById(R.id.iv_isBox);
        iv_info_line = findViewById(R.id.iv_info_line);

        tv_info_checkLocation = findViewById(R.id.tv_info_checkLocation);


        tv_info_freight = findViewById(R.id.tv_info_freight);

        tv_info_goodsName = findViewById(R.id.tv_info_goodsName);

        tv_info_srcProvince = findViewById(R.id.tv_info_srcProvince);
        tv_info_srcAddress = findViewById(R.id.tv_info_srcAddress);
        tv_info_destProvince = findViewById(R.id.tv_info_destProvince);
        tv_info_destAddress = findViewById(R.id.tv_info_destAddress);

        tv_info_loadDateStart = findViewById(R.id.tv_info_loadDateStart);

        tv_info_vehBoxType = findViewById(R.id.tv_info_vehBoxType);
        tv_info_vehNum = findViewById(R.id.tv_info_vehNum);
        tv_info_vehSizeType = findViewById(R.id.tv_info_vehSizeType);


        tv_info_mbrName = findViewById(R.id.tv_info_mbrName);
        tv_info_praiseRate = findViewById(R.id.tv_info_praiseRate);
        layout_shipperInfo = findViewById(R.id.layout_shipperInfo);

        tv_info_goodsId = findViewById(R.id.tv_info_goodsId);


        layout_callDriverPhone = findViewById(R.id.layout_callDriverPhone);

        layout_info_Remark = findViewById(R.id.layout_info_Remark);
        tv_info_GRemarks = findViewById(R.id.tv_info_GRemarks);

        tv_Distance = findViewById(R.id.tv_Distance);
        btn_offerORrbbing = findViewById(R.id.btn_offerORrbbing);
        // Any isType other than "0" or "1" leaves the button with its layout text, and the click
        // handler then does nothing past the count refresh.
        if ("0".equals(isType)) {
            btn_offerORrbbing.setText("立即抢单");
        } else if ("1".equals(isType)) {
            btn_offerORrbbing.setText("立即报价");
        }

        btn_offerORrbbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抢单的逻辑判断
                if (!bolCountLoaded) {
                    bolPendingClick = true;
                    checkCancelServer();
                    return;
                }
                // Refreshes the count for the next tap; this tap reads the count already stored.
                checkCancelServer();
                if ("0".equals(isType)) {
                    //跳转到抢单的界面  （1）检测实名认证、   （2）当前大车是否绑定
                    if ("2".equals(auth_status)) {
                        // A count of 0 or below blocks the driver with the cancel-limit popup; for
                        // example, a stored count of 2 passes this check.
                        if (inCancelCount > 0) {
                            //判断是否有绑定
                            if (bolIsRelevance && "0".equals(strActivited) && "1".equals(strIsOtherVeh)) {//绑定并且未启用且为自己大车
                                //提示  无法启用，请到“我的”-“自主接单”开启
                                isRelevancePopupwindow("rob");
                            } else if (bolIsRelevance && !("1".equals(strIsOtherVeh))) {
                                isRelevancePopupwindow("rob_b");
                            } else {
                                //执行抢单
                                Intent intent = new Intent(SourceHall_Info_Activity.this, SourceRobbingActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("goodId", goodsId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            cancelOrderPopupwindow(); //弹窗
                        }
                    } else if ("0".equals(auth_status)) {
                        diaLogPopupwindow("实名认证后，才可下单");
                    } else if ("1".equals(auth_status)) {
                        diaLogPopupwindow("认证中"); //已提交认证
                    } else if ("3".equals(auth_status)) {
                        diaLogPopupwindow("认证失败，请重新认证");
                    }
                    //货源报价
                } else if ("1".equals(isType)) {
                    if ("2".equals(auth_status)) {
                        if (inCancelCount > 0) {
                            //判断是否有绑定
                            if (bolIsRelevance && "0".equals(strActivited) && "1".equals(strIsOtherVeh)) {//绑定并且未启用且为自己大车
                                //提示  无法启用，请到“我的”-“自主接单”开启
                                isRelevancePopupwindow("off");
                            } else if (bolIsRelevance && !("1".equals(strIsOtherVeh))) {
                                isRelevancePopupwindow("off_b");
                            } else {
                                //执行去报价
                                Intent intent = new Intent(SourceHall_Info_Activity.this, SourceOfferActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("goodId", goodsId);
                                bundle.putString("groupId", strgroupId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            cancelOrderPopupwindow(); //弹窗
                        }
                    } else if ("0".equals(auth_status)) {
                        diaLogPopupwindow("实名认证后，才可下单");
                    } else if ("1".equals(auth_status)) {
                        diaLogPopupwindow("认证中"); //已提交认证
                    } else if ("3".equals(auth_status)) {
                        diaLogPopupwindow("认证失败，请重新认证");
                    }
                }
            }
        });

        // 拨号
        layout_callDriverPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the number held in strDriverPhone, which is null until the detail response
                // sets it.
                callPhonePopupwindow();
            }
        });

        layout_shipperInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到 货主 评价。

                Intent intent = new Intent(SourceHall_Info_Activity.this, Mem_MyShaipperEvalList.class);
                Bundle bundle = new Bundle();
                // shBeanData is set only after a successful detail response. Before that, this tap
                // does nothing.
                if (shBeanData == null) {
                    return;
                }
                bundle.putString("shipperId", shBeanData.getMbrId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //放大查看图片
        iv_goods_pit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the pager's first instantiated page show picture 0. The picture view is
                // hidden when the listing has no picture, so this runs only when mImgs has an
                // entry.
                myPositon = 0;
                popCheckImage();//弹出放大查看图片
            }
        });


    }

    /**
     * Builds a full-screen popup holding a ViewPager over mImgs; tapping a picture closes it.
     */
    private void popCheckImage() {
        View popupView = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        // The popup takes the whole default display size in pixels.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex = popupView.findViewById(R.id.tv_photoIndex);
        viewPager = popupView.findViewById(R.id.img_viewpager);
        viewPager.setAdapter(myPageAdapter);
        // Keeps the one-based "n/total" label in step when the user swipes; the adapter sets it
        // for the first page.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });

        window = new PopupWindow(popupView, width, height);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Dims the activity behind the popup to 40% alpha. This popup uses BaseActivity's dismiss
        // listener rather than the inner one used by the other popups.
        backgroundAlpha(this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new BaseActivity.poponDismissListener());
        // 刷新状态
        window.update();
        // 设置层级
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    //无法抢单/报价的提示Popup
    private void isRelevancePopupwindow(final String offORrob) {
        // Explains why the driver cannot grab or quote because of vehicle binding. "off"/"rob"
        // mean a bound own vehicle that is not enabled; "off_b"/"rob_b" mean the driver must
        // unbind first.
        View popupView = getLayoutInflater().inflate(R.layout.pop_dialog_3, null);
        TextView tv_Close = popupView.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = popupView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = popupView.findViewById(R.id.tv_textTwo);
        TextView tv_textCancel = popupView.findViewById(R.id.tv_textCancel);
        TextView tv_textThree = popupView.findViewById(R.id.tv_textThree);

        // The first two variants hide the second text line and relabel the action as enabling; the
        // "_b" variants show that line. Any other value keeps the layout texts.
        if ("off".equals(offORrob)) {
            tv_textOne.setText("无法报价");
            tv_textThree.setText("[我的]-[自主接单]已关闭");
            tv_textCancel.setText("去开启");
            tv_textTwo.setVisibility(View.GONE);
        } else if ("rob".equals(offORrob)) {
            tv_textOne.setText("无法抢单");
            tv_textThree.setText("[我的]-[自主接单]已关闭");
            tv_textCancel.setText("去开启");
            tv_textTwo.setVisibility(View.GONE);
        } else if ("off_b".equals(offORrob)) {
            tv_textOne.setText("无法报价");
            tv_textThree.setText("需要解绑才可报价");
            tv_textTwo.setVisibility(View.VISIBLE);
        } else if ("rob_b".equals(offORrob)) {
            tv_textOne.setText("无法抢单");
            tv_textThree.setText("需要解绑才可抢单");
            tv_textTwo.setVisibility(View.VISIBLE);
        }

        LinearLayout layout_forLeft = popupView.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = popupView.findViewById(R.id.layout_forRight);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // Sized as a share of the screen; for example, on a 1080x1920 display the integer math
        // gives 864x422 pixels.
        window = new PopupWindow(popupView, width * 80 / 100, height * 22 / 100);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        // This drawable replaces the plain colour background set a few lines above, so the rounded
        // style is the one shown.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 关闭
        tv_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // The left action follows the variant: "off"/"rob" start MainFragment with pageIndex 4,
        // and "off_b"/"rob_b" open the account list to unbind. Each path closes the popup after
        // starting the screen.
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("off".equals(offORrob) || "rob".equals(offORrob)) {
                    Intent intent = new Intent(SourceHall_Info_Activity.this, MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 4); //跳转自己的页面，并且主动接单已关闭
                    intent.putExtras(bundle);
                    startActivity(intent);
                    window.dismiss();
                } else if ("off_b".equals(offORrob) || "rob_b".equals(offORrob)) {
                    //去解除绑定
                    Intent intent = new Intent(SourceHall_Info_Activity.this, Mem_MyAccountList_Activity.class);
                    startActivity(intent);
                    window.dismiss();
                }
            }
        });

        // The right action only closes the popup; the activity's alpha is restored by the dismiss
        // listener.
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // 刷新状态
        window.update();
        // 设置层级
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    //拨号的Popup
    public void callPhonePopupwindow() {
        // Confirms the shipper's number before dialling; the dial goes through call, which may
        // first ask for the CALL_PHONE permission.
        View popupView = getLayoutInflater().inflate(R.layout.pop_callphone, null);
        ImageView iv_Close = popupView.findViewById(R.id.iv_pop_close);
        TextView tv_driverPhone = popupView.findViewById(R.id.tv_driverPhone);
        LinearLayout layout_calPhone = popupView.findViewById(R.id.layout_calPhone);
        tv_driverPhone.setText(strDriverPhone);

        getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // Width is 75% of the screen, and height is the shared one-line popup constant.
        window = new PopupWindow(popupView, width * 75 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        backgroundAlpha(this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        // 关闭
        iv_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Builds a tel: URI from the stored number and closes the popup whether or not the call
        // starts at once.
        layout_calPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有权限
                call("tel:" + strDriverPhone);
                window.dismiss();
            }
        });
        // 刷新状态
        window.update();
        // 设置层级
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    //检查是否授权
    @Override
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it starts the system
        // request and returns false, and the flow resumes in onRequestPermissionsResult.
        boolean result = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            result = false;
        }
        return result;
    }

    //用户授权回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // Only the call permission code is handled. A refusal shows a toast. An empty result
            // list, as when the request is interrupted, goes to the else branch, where call checks
            // again and may ask again.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(SourceHall_Info_Activity.this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                call("tel:" + strDriverPhone);
            }
        }
    }

    //拨打电话
    @Override
    public void call(String number) {
        //检查是否有拨号权限
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            // ACTION_CALL dials straight away rather than opening the dialler, which is why the
            // runtime permission check comes first.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
            startActivity(intent);
        }
    }

    /**
     * 撤单之后立即抢单---判断控制
     **/
    private void cancelOrderPopupwindow() {
        // Tells the driver that today's cancel limit blocks grabbing or quoting; shown when the
        // stored count is 0 or below.
        View popupView = getLayoutInflater().inflate(R.layout.pop_publish_result, null);
        TextView tv_textOne = popupView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = popupView.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = popupView.findViewById(R.id.tv_textThree);
        LinearLayout layout_toCheck = popupView.findViewById(R.id.layout_toCheck);
        LinearLayout layout_checkIng = popupView.findViewById(R.id.layout_checkIng);
        LinearLayout layout_forQX = popupView.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = popupView.findViewById(R.id.layout_forRZ);

        // Shows the single-button layout and hides the alternative one that the shared layout also
        // contains.
        layout_checkIng.setVisibility(View.VISIBLE);
        layout_toCheck.setVisibility(View.GONE);

        // The texts are chosen by isType; any other value keeps the layout texts.
        if ("0".equals(isType)) {
            tv_textOne.setText("抢单失败");
            tv_textTwo.setText("您今日取消订单或其他订单异常操作");
            tv_textThree.setText("达到3次，今日无法继续抢单");
        } else if ("1".equals(isType)) {
            tv_textOne.setText("报价失败");
            tv_textTwo.setText("您今日取消订单或其他订单异常操作");
            tv_textThree.setText("达到3次，今日无法继续报价");
        }


        getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 75% of the screen, and height is the shared photo popup constant.
        window = new PopupWindow(popupView, width * 75 / 100, Constant.POP_HEIGHT_PHOTO);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Focusable so touches do not reach the screen behind it. Outside touches are not
        // watched; the two buttons close it.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        backgroundAlpha(this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // 刷新状态
        window.update();
        // 设置层级
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出提示信息：1.请到我的-实名认证
     **/
    private void diaLogPopupwindow(String strMsg) {
        // Shows an auth-status message. The exact in-progress text picks the close-only layout;
        // any other message shows the layout with a link to verification.
        View popupView = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        ImageView iv_Close = popupView.findViewById(R.id.iv_pop_close);
        TextView tv_context = popupView.findViewById(R.id.tv_pop_context);
        LinearLayout layout_forQX = popupView.findViewById(R.id.layout_forQX);
        LinearLayout layout_forRZ = popupView.findViewById(R.id.layout_forRZ);
        LinearLayout layout_checkIng = popupView.findViewById(R.id.layout_checkIng);
        LinearLayout layout_toCheck = popupView.findViewById(R.id.layout_toCheck);
        if ("认证中".equals(strMsg)) {
            layout_checkIng.setVisibility(View.VISIBLE);
            layout_toCheck.setVisibility(View.GONE);
        } else {
            layout_checkIng.setVisibility(View.GONE);
            layout_toCheck.setVisibility(View.VISIBLE);
        }
        tv_context.setText(strMsg);

        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // For example, on a 1080x1920 display this gives 702x460 pixels, since the integer
        // division drops the fraction.
        window = new PopupWindow(popupView, width * 65 / 100, height * 24 / 100);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f); //0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));

        // 关闭
        iv_Close.setOnClickListener(new View.OnClickListener() {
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

        // Opens the driver verification screen. A failed status ("3") also passes the stored
        // failure reason so the user sees why it failed.
        layout_forRZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SourceHall_Info_Activity.this, IDent_Driver_Activity.class);
                Bundle bundle = new Bundle();
                if ("3".equals(auth_status)) {   //       0未认证 1 认证中 2通过 3失败
                    bundle.putString("isClass", "checkerror");  //判断返回上个页面是认证中或认证失败
                    bundle.putString("authFailedReason", strauthFailedReason);   //失败原因
                } else {
                    bundle.putString("isClass", "check");  //判断返回上个页面是认证中或认证失败
                }
                intent.putExtras(bundle);
                startActivity(intent);
                window.dismiss();
            }
        });

        layout_checkIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });
        // 刷新状态
        window.update();
        // 设置层级
        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }


    //表示当前的 货源详情
    private void getDataForService() {
        HttpUtils httpUtils = new HttpUtils();

        // Sends a GET with sessionid and goodsId as query parameters; the session also goes in a
        // header, and an empty JSON body is attached.
        String geturl = HttpUrls.ssServerIP + "product/mobileGoodsDetailsApi.do";
        JSONObject jsonBody = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", sessionid);
            params.addQueryStringParameter("goodsId", goodsId);
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonBody.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.i("wei数据", jsonBody.toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, geturl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + this.getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("wei", "详情json" + responseInfo.result);
                    try {
                        // 先校验返回内容是否为合法的 JSON
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String dataString = responseInfo.result;
                        Gson gson = new Gson();//使用谷歌提供的解析框架
                        shBean = gson.fromJson(dataString, SourceHallInfoBean.class);

                        // The bean's code is a string and is parsed to compare with the shared
                        // server status constants.
                        int code = Integer.parseInt(shBean.code);
                        String message = shBean.message;

                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {     //服务器返回状态码正确
                            shBeanData = shBean.data;
                            strgroupId = shBean.data.getGroupId();

                            // City names over 15 characters are cut to their first 5 plus "..".
                            // For example, a 16-character name shows 5 characters, while a
                            // 15-character name is shown whole.
                            if (shBeanData.getSrcCity().length() > 15) {
                                String strOne = shBeanData.getSrcCity().substring(0, 5);
                                tv_topSrcAddress.setText(strOne + "..");
                            } else {
                                tv_topSrcAddress.setText(shBeanData.getSrcCity());
                            }

                            if (shBeanData.getDestCity().length() > 15) {
                                String strOne = shBeanData.getDestCity().substring(0, 5);
                                tv_topDesAddress.setText(strOne + "..");
                            } else {
                                tv_topDesAddress.setText(shBeanData.getDestCity());
                            }

                            // A non-empty picture URL is queued for the viewer and the view array
                            // is sized to match; without one, the thumbnail is hidden, so the
                            // viewer cannot open.
                            if (!("".equals(shBeanData.getGoodsPic())) && shBeanData.getGoodsPic() != null) {
                                //显示数据 并添加到集合中
                                mImgs.add(shBeanData.getGoodsPic());
                                mImageViews = new ImageView[mImgs.size()];
                            } else {
                                iv_goods_pit.setVisibility(View.GONE);
                            }

                            // Values "1" and "2" set the same suffix text; any other value hides
                            // the view.
                            if ("1".equals(shBeanData.getGoodsSrcType())) {
                                tv_info_goodsSrcType.setText("/回货");
                            } else if ("2".equals(shBeanData.getGoodsSrcType())) {
                                tv_info_goodsSrcType.setText("/回货");
                            } else {
                                tv_info_goodsSrcType.setVisibility(View.GONE);
                            }

                            // The freight price is written only for offer type "0"; for other
                            // types the view keeps its layout text.
                            if ("0".equals(shBeanData.getFreightOfferType())) {
                                tv_info_freight.setText("¥ " + shBeanData.getFreight() + "/辆");
                            }

                            // The distance arrives in metres as a string and is shown in km with
                            // one decimal. For example, "2560" becomes "2.6". If it does not parse
                            // as a double, the distance is left unset.
                            try {
                                String strDistance = String.format("%.1f", (Double.parseDouble(shBeanData.getDistance()) / 1000)); //保留一位小数点---
                                tv_Distance.setText("最短里程约 " + strDistance + "km");
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }

                            //  线路商品
                            tv_info_goodsName.setText(shBeanData.getGoodsName() + "/" + shBeanData.getGoodsWeight() + "吨");


                            //显示头像
                            EtrapalApplication.imageLoader.displayImage(shBeanData.getMbrPic(), iv_mbrPic, HttpUrls.optionCir);
                            strDriverPhone = shBeanData.getPhone();


                            //路由
                            tv_info_srcProvince.setText(shBeanData.getSrcProvince() + " " + shBeanData.getSrcCity() + " " + shBeanData.getSrcCounty());
                            // A long street address (over 19 characters) gets a taller connector
                            // line, 180 instead of 130 pixels, to match the wrapped text; without
                            // an address, the line keeps its layout height.
                            if (!(shBeanData.getSrcAddress() == null) && !"".equals(shBeanData.getSrcAddress())) {
                                tv_info_srcAddress.setText(shBeanData.getSrcAddress());
                                ViewGroup.LayoutParams lp = iv_info_line.getLayoutParams();
                                if (shBeanData.getSrcAddress().length() > 19) {
                                    lp.height = 180;
                                } else {
                                    lp.height = 130;
                                }
                                iv_info_line.setLayoutParams(lp);
                            }

                            tv_info_destProvince.setText(shBeanData.getDestProvince() + " " + shBeanData.getDestCity() + " " + shBeanData.getDestCounty());
                            tv_info_destAddress.setText(shBeanData.getDestAddress());

                            tv_info_loadDateStart.setText(shBeanData.getLoadDateStart() + " 至 " + shBeanData.getLoadDateEnd());


                            // —车型信息—
                            String strNum = "/" + shBeanData.getVehNum() + "辆";
                            String strSize;
                            if ("1".equals(shBeanData.getVehSizeType())) { //车辆规格（1:1*40尺；2:2*20尺；3:1*20尺；）
                                strSize = "1*40尺";
                            } else if ("2".equals(shBeanData.getVehSizeType())) {
                                strSize = "2*20尺";
                            } else if ("3".equals(shBeanData.getVehSizeType())) {
                                strSize = "1*20尺";
                            } else {
                                strSize = "不限";
                            }

                            // Joins box names with " · ". Example: ["A","B"] with size type "1"
                            // and two vehicles gives "A · B/1*40尺/2辆". An empty list gives text
                            // starting with "/".
                            listBoxTypeValue = shBeanData.getBoxTypeValue();
                            result = new StringBuilder();
                            boolean bolFirst = false;
                            for (String boxType : listBoxTypeValue) {
                                if (bolFirst) {
                                    result.append(" · ");
                                } else {
                                    bolFirst = true;
                                }
                                result.append(boxType);
                            }

                            tv_info_vehBoxType.setText(result + "/" + strSize + strNum);


                            String strRemarks = shBeanData.getRemark();
                            // Remarks are shown only when present, non-empty and not the literal
                            // string "null"; otherwise the whole remark row is hidden.
                            if (!"".equals(strRemarks) && strRemarks != null && !"null".equals(strRemarks) && !strRemarks.isEmpty()) {
                                layout_info_Remark.setVisibility(View.VISIBLE);
                                tv_info_GRemarks.setText(strRemarks);
                            } else {
                                layout_info_Remark.setVisibility(View.GONE);//备注
                            }

                            //最右边的能否显示、能否开回单
                            if ("1".equals(shBeanData.getIsInvoice())) {
                                iv_isInvoice.setVisibility(View.GONE);
                            } else if ("2".equals(shBeanData.getIsInvoice())) {
                                iv_isInvoice.setVisibility(View.VISIBLE);
                            }

                            if ("1".equals(shBeanData.getIsBox())) {
                                iv_isBox.setVisibility(View.VISIBLE);
                            } else if ("2".equals(shBeanData.getIsBox())) {
                                iv_isBox.setVisibility(View.GONE);
                            }


                            String shipperCorp = shBeanData.getShipperCorp();
                            // Without a company name, the first character of the shipper's name is
                            // followed by "**". A missing or empty name shows just "**".
                            if (!"".equals(shipperCorp) && shipperCorp != null) {
                                tv_info_mbrName.setText(shipperCorp);
                            } else {
                                //没有公司名称时显示货主姓名首字加**
                                String strMbrName = shBeanData.getMbrName();
                                String strOne = (strMbrName == null || strMbrName.isEmpty()) ? "" : strMbrName.substring(0, 1);
                                tv_info_mbrName.setText(strOne + "**");
                            }


                            // Score and goods id are shown as returned, with no formatting.
                            tv_info_praiseRate.setText("评分：" + shBeanData.getTotalScore() + "分");
                            tv_info_goodsId.setText(shBeanData.getGoodsId());

                            //判断是否有数据 可显示
                            if ("null".equals(shBeanData.getRiseLat()) || shBeanData.getRiseLat() == null || "null".equals(shBeanData.getTargetLat()) || shBeanData.getTargetLat() == null) {
                                tv_info_checkLocation.setVisibility(View.GONE);
                            }

                            // Reads shBeanData at click time and forwards both addresses and both
                            // coordinate pairs to the map screen.
                            tv_info_checkLocation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到地图界面查看起止地点
                                    Intent intent = new Intent(SourceHall_Info_Activity.this, MapIndexActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("srcProvince", shBeanData.getSrcProvince());
                                    bundle.putString("srcCity", shBeanData.getSrcCity());
                                    bundle.putString("srcCounty", shBeanData.getSrcCounty());
                                    bundle.putString("srcAddress", shBeanData.getSrcAddress());
                                    bundle.putString("destProvince", shBeanData.getDestProvince());
                                    bundle.putString("destCity", shBeanData.getDestCity());
                                    bundle.putString("destCounty", shBeanData.getDestCounty());
                                    bundle.putString("destAddress", shBeanData.getDestAddress());

                                    bundle.putString("riseLat", shBeanData.getRiseLat());
                                    bundle.putString("riseLng", shBeanData.getRiseLng());
                                    bundle.putString("targetLat", shBeanData.getTargetLat());
                                    bundle.putString("targetLng", shBeanData.getTargetLng());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {   //服务器返回状态码错误
                            // An error code or any unrecognised code shows the server message as a
                            // toast; an invalid session shows the inherited login dialog.
                            Utils.showCenterToast(SourceHall_Info_Activity.this, "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) { //sessionId无效
                            atDialog.myDiaLog(SourceHall_Info_Activity.this, message);
                        } else {
                            Utils.showCenterToast(SourceHall_Info_Activity.this, "" + message);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 200);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Only a transport failure reaches here; it shows a fixed toast and leaves the
                    // views empty.
                    Toast.makeText(SourceHall_Info_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查是否可以进入下一步
     */
    public int checkCancelServer() {
        // Sends a POST with the session header and an empty JSON body; the response's "data" field
        // carries the remaining count.
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/getMySelfOrderCancelCount.do";
        JSONObject jsonBody = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonBody.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.i("wei数据", "post" + jsonBody.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + this.getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "__" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // Expects "code", "message" and "data"; a missing field throws and is
                        // swallowed below, leaving the stored count unchanged.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        String data = jsonObject.getString("data");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS) { //请求成功

                            // Example: data "2" stores 2 and lets the next tap continue; "0" makes
                            // the next tap show the cancel-limit popup. The pending tap, if any,
                            // is replayed once here, after the count is stored.
                            inCancelCount = Integer.parseInt(data);
                            bolCountLoaded = true;
                            if (bolPendingClick) {
                                bolPendingClick = false;
                                btn_offerORrbbing.performClick();
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {  //服务器返回状态码错误
                            Toast.makeText(SourceHall_Info_Activity.this, "" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {  //sessionId无效
                            atDialog.myDiaLog(SourceHall_Info_Activity.this, message);
                        } else if (code < 0) {
                            Log.d("/////", "123456789");
                            atDialog.myDiaLog(SourceHall_Info_Activity.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        // 解析失败时忽略
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(SourceHall_Info_Activity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the count stored so far; the value from this request arrives later in onSuccess.
        return inCancelCount;
    }


    //设置界面透明度
    @Override
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Lowers the whole activity window's alpha and sets FLAG_DIM_BEHIND; calling with 1f
        // restores full opacity but leaves the flag set.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Attached to most popups so that any way of closing them undoes the 0.4 dimming.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(SourceHall_Info_Activity.this, 1f);
        }
    }


    /**
     * Pages over mImgs, creating one touch-enabled image view per page and keeping it in
     * mImageViews so destroyItem can remove it.
     */
    class MyPageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return mImgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored for this position by instantiateItem.
            container.removeView(mImageViews[position]);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new TounChImageView(SourceHall_Info_Activity.this);//创建图片视图

            try {
                Log.i("wei", myPositon + "切换" + position);

                // When a start page is pending (not -1), that index replaces the requested
                // position for this one call.
                if (!(myPositon == -1)) {
                    position = myPositon;
                }
                // The index shown is one-based and is set only for the current page, so a single
                // picture shows "1/1".
                if (position == viewPager.getCurrentItem()) {
                    tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
                }
                // Loads the URL asynchronously, showing a placeholder while loading and the
                // launcher icon if loading fails.
                Picasso.with(SourceHall_Info_Activity.this).load(mImgs.get(position)).placeholder(R.mipmap.id_demo).error(R.mipmap.ic_launcher).into(imageView);
                // Clears the start page so later pages use their own positions; any exception
                // above is ignored and skips this reset.
                myPositon = -1;
            } catch (Exception e) {

            }

            // Tapping a picture closes the viewer by dismissing the shared window.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            container.addView(imageView, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
            // Stores the view at the position actually shown; the array length comes from mImgs at
            // the time of the detail response.
            mImageViews[position] = imageView;
            return imageView;
        }

    }


}
