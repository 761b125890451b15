/*
 * Shows the signed-in member's verification details: name, role, a masked ID number and the
 * uploaded document photos, with a full-screen pager for enlarging the photos. onCreate reads the
 * stored name, member type, ID number and session id, then initView lays out driver or company
 * labels and starts getMemberDataForService. The server reply fills the photo views and the mImgs
 * list, which MyPageAdapter pages through once popCheckImage opens. A photo tap first records the
 * wanted index in myPositon, and the adapter uses it for the first page it builds. The inherited
 * window field holds whichever popup is open.
 */
package com.symetor.xuheng.logistics.activity.activity.success_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.IDent_Driver_Activity;
import com.symetor.xuheng.logistics.activity.activity.car_activity.Mem_MyAccountList_Activity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.MemUserBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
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

public class MemSuccessIDent extends BaseActivity {

    private ImageView iv_ID_zheng, iv_ID_fan, iv_ID_hand, iv_ID_jiashiz, iv_lcense;
    private TextView tv_userName, tv_userType, tv_companyName,tv_companyAddress,tv_nameText,tv_IdNoText;
    private TextView tv_userIDent, tv_userPhone, tv_userEmail, tv_idCredentials, tv_idPhoto, tv_photoIndex,tv_frPhone,tv_USCCCode;
    private Button btn_UpGradeDriver;
    private LinearLayout layout_companyInfo,layout_email;
    private MemUserBean muBean;
    private String strUserName, strUserType, strUserIDent, ssionID,strIdCardFront,strIdCardBack,strIdCardHolding,strDriverLicense,strBisLicensePic;
    /**
     * Refreshed in onStart rather than onCreate, so the stored flag is read again each time the
     * user returns here, before the upgrade button can be tapped.
     */
    private boolean bolIsRelevance;//是否关联职能机构表
    /**
     * Holds the built page views by index so destroyItem can remove them; it is sized to mImgs
     * only when the server reply arrives.
     */
    ImageView[] mImageViews;
    /**
     * Photo URLs for the pager, filled only by a successful reply: two entries for member type "1"
     * or "2", none before the reply or for other types, so until then the pager has no pages.
     */
    private List<String> mImgs = new ArrayList<>();
    private MyPageAdapter myPageAdapter = new MyPageAdapter();
    ViewPager viewPager;
    /**
     * Index into mImgs picked by the last photo tap; 0 by default, and set to -1 after the adapter
     * has used it for the first page.
     */
    private int myPositon;//当前下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem_checkid_s);
        tvCenter.setText("认证信息");
        strUserName = SharedPreferanceUtils.getString(this, Constant.MBRNAME);
        strUserType = SharedPreferanceUtils.getString(this, Constant.MBRTYPE);
        strUserIDent = SharedPreferanceUtils.getString(this, Constant.IDNO);
        ssionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        bolIsRelevance = SharedPreferanceUtils.getBoolean(this, Constant.ISRELEVANCE, false);
    }

    private void initView() {
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_userType = (TextView) findViewById(R.id.tv_userType);
        tv_userIDent = (TextView) findViewById(R.id.tv_userIDent);
        tv_nameText = (TextView) findViewById(R.id.tv_nameText);
        tv_IdNoText = (TextView) findViewById(R.id.tv_IdNoText);
        tv_USCCCode = (TextView) findViewById(R.id.tv_USCCCode);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_companyAddress = (TextView) findViewById(R.id.tv_companyAddress);
        tv_userPhone = (TextView) findViewById(R.id.tv_userPhone);
        tv_userEmail = (TextView) findViewById(R.id.tv_userEmail);
        tv_frPhone = (TextView) findViewById(R.id.tv_frPhone);
        layout_companyInfo = (LinearLayout) findViewById(R.id.layout_companyInfo);
        layout_email = (LinearLayout) findViewById(R.id.layout_email);
        tv_idPhoto = (TextView) findViewById(R.id.tv_idPhoto);
        tv_idCredentials = (TextView) findViewById(R.id.tv_idCredentials);
        iv_ID_zheng = (ImageView) findViewById(R.id.iv_ID_zheng);
        iv_ID_fan = (ImageView) findViewById(R.id.iv_ID_fan);
        iv_ID_hand = (ImageView) findViewById(R.id.iv_ID_hand);
        iv_ID_jiashiz = (ImageView) findViewById(R.id.iv_ID_jiashiz);
        iv_lcense = (ImageView) findViewById(R.id.iv_lcense);
        // Each photo tap reaches onClick below, which picks the index the pager opens at.
        iv_ID_zheng.setOnClickListener(this);
        iv_ID_fan.setOnClickListener(this);
        iv_ID_hand.setOnClickListener(this);
        iv_ID_jiashiz.setOnClickListener(this);
        iv_lcense.setOnClickListener(this);

        btn_UpGradeDriver = (Button) findViewById(R.id.btn_UpGradeDriver);
        tv_userName.setText(strUserName);

        // The labels follow the type stored at login, while the photos are later chosen by the
        // type in the server reply.
        if ("1".equals(strUserType)) {//司机端
            tv_userType.setText("司机");
            tv_IdNoText.setText("身份证号：");
            tv_nameText.setText("真实姓名：");
            tv_idPhoto.setText("本人正面照片");
            tv_idCredentials.setText("驾驶证正面");
            iv_ID_hand.setVisibility(View.VISIBLE);
            iv_ID_zheng.setVisibility(View.GONE);
            btn_UpGradeDriver.setVisibility(View.GONE);
            layout_companyInfo.setVisibility(View.GONE);
        } else {//公司端
            tv_userType.setText("公司");
            btn_UpGradeDriver.setVisibility(View.GONE);
            tv_nameText.setText("法人姓名：");
            tv_IdNoText.setText("法人身份证号：");
            layout_companyInfo.setVisibility(View.VISIBLE);
            tv_idPhoto.setText("法人身份证正面照片");
            tv_idCredentials.setText("营业执照");
            iv_ID_hand.setVisibility(View.GONE);
            iv_ID_zheng.setVisibility(View.VISIBLE);
        }
        // Only values longer than 16 characters are shown; shorter, empty or null ones leave the
        // field blank. For 123456789012345678 the pattern keeps the first and last four
        // characters, giving 1234*********5678.
        String strYourID = "";
        if (!"".equals(strUserIDent) && strUserIDent != null && strUserIDent.length() > 16) {
            strYourID = strUserIDent.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*********$2");
        }
        tv_userIDent.setText(strYourID);
        btn_UpGradeDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag set, a popup offers the account list instead of opening the
                // upgrade form.
                if (bolIsRelevance) {
                    diaLogBindingStatusPopupwindow("add");
                } else {
                    Intent intent = new Intent(MemSuccessIDent.this, IDent_Driver_Activity.class);
                    Bundle b = new Bundle();
                    b.putString("isClass", "upFleet");
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });
        getMemberDataForService();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case sets the mImgs index to open at: 0 for the first photo the reply added, 1 for
        // the second (the driving licence for type "1", the business licence for type "2").
        switch (v.getId()) {
            case R.id.iv_ID_zheng:
                myPositon = 0;
                popCheckImage();
                break;
            case R.id.iv_ID_fan:
                myPositon = 1;
                popCheckImage();
                break;
            case R.id.iv_ID_hand:
                myPositon = 0;
                popCheckImage();
                break;
            case R.id.iv_ID_jiashiz:
                myPositon = 1;
                popCheckImage();
                break;
            case R.id.iv_lcense:
                myPositon = 1;
                popCheckImage();
                break;
        }
    }

    /**
     * Builds a centred popup that explains why the upgrade is blocked. The left button opens the
     * account list and closes the popup, while the close text and the right button only close it.
     * The "add" argument replaces two of the text lines; any other value keeps the layout's text.
     */
    public void diaLogBindingStatusPopupwindow(String strIsUpGradeDriver) {
        View contentView = this.getLayoutInflater().inflate(R.layout.pop_dialog_3, null);
        TextView tv_pop_close = (TextView) contentView.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = (TextView) contentView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = (TextView) contentView.findViewById(R.id.tv_textTwo);
        TextView tv_textThree = (TextView) contentView.findViewById(R.id.tv_textThree);
        if ("add".equals(strIsUpGradeDriver)) {
            tv_textOne.setText("无法申请公司认证");
            tv_textThree.setText("需要解绑才可升级车队");
        }
        LinearLayout layout_forLeft = (LinearLayout) contentView.findViewById(R.id.layout_forLeft);
        LinearLayout layout_forRight = (LinearLayout) contentView.findViewById(R.id.layout_forRight);
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Width example: on a 1080-pixel-wide screen, 1080 * 80 / 100 gives 864; the height is a
        // fixed constant.
        window = new PopupWindow(contentView, width * 80 / 100, Constant.POP_HEIGHT_TWOLINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);//0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        // This drawable replaces the plain colour set a few lines above, since the later setter
        // call wins.
        window.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_yuan_style)); //设置图片
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MemSuccessIDent.this, Mem_MyAccountList_Activity.class);
                startActivity(intent);
                window.dismiss();
            }
        });
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取个人账户信息
     */
    private void getMemberDataForService() {
        // Sends a GET that carries the session id both as a query parameter and as a header. The
        // reply arrives in the callback and is the only source of the photos, phone, email and
        // company fields.
        HttpUtils httpUtils = new HttpUtils();
        final String url = HttpUrls.ssServerIP + "member/getMemberInfo.do";
        JSONObject parmas = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", ssionID);
            params.addHeader("sessionid", ssionID);
            params.addHeader("Content-Type", "application/json");
            // parmas never gets a key, so the body is just the empty JSON object "{}".
            StringEntity entity = new StringEntity(parmas.toString(), "UTF-8");
            params.setBodyEntity(entity);
            Log.d("wei数据", parmas.toString());
                httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + url);
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("照片json", responseInfo.result);
                    try {
                        //将服务器返回的数据生成json转换成实体类，最后通过实体类来获取相应的数据
                        JSONObject jsonObjectPo = new JSONObject(responseInfo.result);
                        String strResult = responseInfo.result;
                        Gson mGson = new Gson();
                        // Gson maps the whole reply to MemUserBean. Its string code is parsed to
                        // an int that selects success, an error toast or the login dialog from
                        // atDialog.
                        muBean = mGson.fromJson(strResult, MemUserBean.class);
                        int intCode = Integer.parseInt(muBean.code);
                        String strMsg = muBean.message;
                        if (Constant.INT_SERVER_CODE_SUCCESS == intCode) {
                            Log.i("weissss", "成功");
                            // This local type comes from the server and decides which two photos
                            // enter mImgs, regardless of the stored type used for the labels.
                            String strUserType = muBean.data.mbrUser.getMbrType();
                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardHolding(), iv_ID_zheng, HttpUrls.options);
                            strIdCardFront = muBean.data.mbrUser.getIdCardHolding();
                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardBack(), iv_ID_fan, HttpUrls.options);
                            strIdCardBack = muBean.data.mbrUser.getIdCardBack();
                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardHolding(), iv_ID_hand, HttpUrls.options);
                            strIdCardHolding = muBean.data.mbrUser.getIdCardHolding();
                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getDriverLicense(), iv_ID_jiashiz, HttpUrls.options);
                            strDriverLicense = muBean.data.mbrUser.getDriverLicense();
                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getBisLicensePic(), iv_lcense, HttpUrls.options);
                            strBisLicensePic = muBean.data.mbrUser.getBisLicensePic();
                            tv_userPhone.setText(muBean.data.mbrUser.getMbrPhone());
                            // Only types "1" and "2" add photos and switch between the
                            // driving-licence and business-licence views.
                            if ("1".equals(strUserType)) {
                                iv_lcense.setVisibility(View.GONE);
                                iv_ID_jiashiz.setVisibility(View.VISIBLE);
                                // Entries are appended, and initView sends the request once, so a
                                // successful reply leaves exactly two entries here.
                                mImgs.add(strIdCardHolding);
                                mImgs.add(strDriverLicense);
                            } else if ("2".equals(strUserType)) {
                                iv_lcense.setVisibility(View.VISIBLE);
                                iv_ID_jiashiz.setVisibility(View.GONE);
                                mImgs.add(strIdCardFront);
                                mImgs.add(strBisLicensePic);

                                tv_USCCCode.setText(muBean.data.mbrUser.getBisLicenseNo());
                                tv_companyName.setText(muBean.data.mbrUser.getBusinessName());
                                tv_companyAddress.setText(muBean.data.mbrUser.getContactAddr());
                                tv_frPhone.setText(muBean.data.mbrUser.getContactPhone());
                            }
                            // The email row appears only for a non-empty, non-null address.
                            if("".equals(muBean.data.mbrUser.getMbrEmail()) || muBean.data.mbrUser.getMbrEmail()==null){
                                layout_email.setVisibility(View.GONE);
                            }else {
                                layout_email.setVisibility(View.VISIBLE);
                                tv_userEmail.setText(muBean.data.mbrUser.getMbrEmail());
                            }
                            // Created after mImgs is complete so every pager index has a slot.
                            mImageViews = new ImageView[mImgs.size()];
                            // A member whose isUpgrade is "2" keeps the upgrade button hidden.
                            if("2".equals(muBean.data.mbrUser.getIsUpgrade())){
                                btn_UpGradeDriver.setVisibility(View.GONE);
                            }
                        } else if (intCode == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(MemSuccessIDent.this, strMsg + "");
                        } else if (intCode == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(MemSuccessIDent.this, strMsg);
                        } else {
                            Utils.showCenterToast(MemSuccessIDent.this, strMsg + "");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure only shows a toast, and mImgs stays empty.
                    Toast.makeText(MemSuccessIDent.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen popup with a pager over mImgs. The pager starts at slot 0, and the
     * adapter redirects that first page to myPositon. Swiping then updates the one-based counter
     * through the page-change listener.
     */
    private void popCheckImage() {
        View contextView = getLayoutInflater().inflate(R.layout.pop_checkbigimage, null);
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex = (TextView) contextView.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) contextView.findViewById(R.id.img_viewpager);
        viewPager.setAdapter(myPageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });
        window = new PopupWindow(contextView, width, height);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        backgroundAlpha(this, 0.4f);//0.0-1.0
        window.setOnDismissListener(new poponDismissListener());
        window.update();
        window.showAtLocation(contextView, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds each page on demand as a TounChImageView that loads its photo with Picasso and closes
     * the popup when tapped.
     */
    class MyPageAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TounChImageView pageView = new TounChImageView(MemSuccessIDent.this);
            try {
                Log.i("wei",myPositon+"切换"+position);
                // 首次打开时显示所点击的图片
                boolean bolCurrent = position == viewPager.getCurrentItem();
                // Trace: tapping the second photo sets myPositon to 1. The pager builds slot 0
                // first, which is current, so it loads mImgs.get(1), sets the counter and resets
                // myPositon to -1, so later pages keep their own index.
                if(myPositon!=-1){
                    position = myPositon;
                }
                // The counter is one-based and is set only for the page in the current slot, so
                // the first of two photos reads "1/2" and the second "2/2".
                if (bolCurrent) {
                    tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
                }
                // If this load or any step above throws, the empty catch skips the reset of
                // myPositon, and the page is still added without a photo.
                Picasso.with(MemSuccessIDent.this).load(mImgs.get(position)).placeholder(R.mipmap.id_demo)
                        .error(R.mipmap.ic_launcher).into(pageView);
                myPositon = -1;
            } catch (Exception e) {
            }
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            container.addView(pageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Stored under position, which for the first page built is the redirected photo index.
            mImageViews[position] = pageView;
            return pageView;
        }

        @Override
        public int getCount() {
            // Zero until a successful reply has filled mImgs.
            return mImgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored under the pager's own index.
            container.removeView(mImageViews[position]);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view.
            return view == object;
        }
    }
}
