/*
 * Fetches the logged-in member's record from the server, shows the member's verification photos,
 * and lets the user open a full-window swipeable gallery of two of them. onCreate sets labels and
 * visibility from the member type stored in preferences and starts the request. On a success code
 * the response fills the five image views, the URL fields and, by the type the server returns, the
 * list mImgs and a matching mImageViews array. Tapping a photo picks the gallery's start page and
 * opens a PopupWindow whose pager is backed by mImgs, dimming the screen until the popup closes.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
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

/**
 * 获取认证照片
 */
public class MyIDPhoto_Activity extends BaseActivity implements View.OnClickListener {

    private TextView tv_idPhoto,tv_idCredentials;
    private ImageView iv_ID_zheng,iv_ID_fan,iv_ID_hand,iv_ID_jiashiz,iv_lcense;
    /**
     * Parsed server response, read only inside the success callback.
     */
    private MemUserBean muBean;

    /**
     * Image URLs copied from the response; two of them, chosen by member type, go into mImgs.
     */
    private String strIdCardFront;//身份证正面
    private String strIdCardBack;//反面
    private String strIdCardHolding;//手持照片
    private String strDriverLicense;//驾驶证
    private String strBisLicensePic;//营业执照

    PopupWindow window;
    ViewPager viewPager;
    /**
     * One view per gallery page, indexed by position; created with the size of mImgs once the
     * response arrives and filled by the adapter, so destroyItem can remove the right view.
     */
    ImageView[] mImageViews;

    private String ssionID,mbrType;
    private TextView tv_photoIndex;
    /**
     * Start page for the next popup: 0 for the first entry in mImgs, 1 for the second.
     */
    private int myPositon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myphoto);
        tvCenter.setText("身份证照片");

        tv_idPhoto = (TextView) findViewById(R.id.tv_idPhoto);
        tv_idCredentials = (TextView) findViewById(R.id.tv_idCredentials);
        //身份证正面
        iv_ID_zheng = (ImageView) findViewById(R.id.iv_ID_zheng);
        //背面
        iv_ID_fan = (ImageView) findViewById(R.id.iv_ID_fan);
        //身份证手持
        iv_ID_hand = (ImageView) findViewById(R.id.iv_ID_hand);
        //驾驶证
        iv_ID_jiashiz= (ImageView) findViewById(R.id.iv_ID_jiashiz);
        //营业执照
        iv_lcense = (ImageView) findViewById(R.id.iv_lcense);

        iv_ID_zheng.setOnClickListener(this);
        iv_ID_fan.setOnClickListener(this);
        iv_ID_hand.setOnClickListener(this);
        iv_ID_jiashiz.setOnClickListener(this);
        iv_lcense.setOnClickListener(this);

        // The session id must be read before the request is sent, since getMemberDataForService
        // passes it in the query and the headers.
        ssionID = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        mbrType = SharedPreferanceUtils.getString(this,Constant.MBRTYPE);
        Log.i("wei","用户类型："+mbrType);
        // Stored type "1" shows the hand-held photo instead of the ID front and relabels the
        // second picture as a driver's licence; any other stored type shows the ID front and a
        // business licence label. The type the server returns later decides which licence view
        // stays visible.
        if("1".equals(mbrType)){
            tv_idPhoto.setText("本人正面照片");
            tv_idCredentials.setText("驾驶证正面");
            iv_ID_hand.setVisibility(View.VISIBLE);
            iv_ID_zheng.setVisibility(View.GONE);
        }else{
            tv_idPhoto.setText("法人身份证正面照片");
            tv_idCredentials.setText("营业执照");
            iv_ID_hand.setVisibility(View.GONE);
            iv_ID_zheng.setVisibility(View.VISIBLE);
        }
        getMemberDataForService();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Positions follow the order of mImgs: the ID front and hand-held photos are added first
        // (index 0), the licences second (index 1), and the back photo also opens at index 1.
        // Before the request succeeds mImgs is empty and the pager has no pages.
        switch (v.getId()) {
            case R.id.iv_ID_zheng:  //身份证正面
                myPositon = 0;
                popCheckImage();
                break;
            case R.id.iv_ID_fan: //身份证反面
                myPositon = 1;
                popCheckImage();
                break;
            case R.id.iv_ID_hand: //身份证手持
                myPositon = 0;
                popCheckImage();
                break;
            case R.id.iv_ID_jiashiz: //驾驶证
                myPositon = 1;
                popCheckImage();
                break;
            case R.id.iv_lcense: //营业执照
                myPositon = 1;
                popCheckImage();
                break;
        }
    }

    //查看大图
    public static void fullScreen(final Context context, Object object) {
        // Static helper that shows any source Glide can load in a full-screen dialog with no title
        // bar; a tap on the image dismisses the dialog. It uses only the given Context, not this
        // activity's fields.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Glide.with(context).load(object).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }

    //获取会员信息及认证照片
    private void getMemberDataForService() {
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.ssServerIP + "member/getMemberInfo.do";

        // The body is an empty JSON object, "{}", sent with a JSON content type on a GET; the
        // session id goes both as the sessionid query parameter and as a header.
        JSONObject jsonObject = new JSONObject();
        try {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("sessionid", ssionID);
            params.addHeader("sessionid", ssionID);
            params.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setBodyEntity(stringEntity);
            Log.d("wei数据", jsonObject.toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() { //请求开始
                    super.onStart();
                    Log.i("wei","*-------------------**-"+getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) { //请求成功
                    Log.i("照片json",responseInfo.result);
                    try {
                        //校验返回数据是否为合法JSON
                        new JSONObject(responseInfo.result);
                        String resultData = responseInfo.result;
                        Gson gson = new Gson();
                        muBean = gson.fromJson(resultData, MemUserBean.class);
                        // The reply's code arrives as a string and is compared with the server
                        // codes in Constant: success fills the views, the error code and any
                        // unknown code show the message as a toast, and the login code shows
                        // atDialog with that message.
                        int code = Integer.parseInt(muBean.code);
                        String message = muBean.message;
                        if (Constant.INT_SERVER_CODE_SUCCESS == code) {
                            Log.i("weissss","成功");
                            String strMbrType = muBean.data.mbrUser.getMbrType();

                            // Each picture is shown through the application-wide image loader, and
                            // its URL is kept for the gallery.
                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardFront(),iv_ID_zheng,HttpUrls.options);
                            strIdCardFront = muBean.data.mbrUser.getIdCardFront();

                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardBack(),iv_ID_fan,HttpUrls.options);
                            strIdCardBack = muBean.data.mbrUser.getIdCardBack();

                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getIdCardHolding(),iv_ID_hand,HttpUrls.options);
                            strIdCardHolding = muBean.data.mbrUser.getIdCardHolding();

                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getDriverLicense(),iv_ID_jiashiz,HttpUrls.options);
                            strDriverLicense = muBean.data.mbrUser.getDriverLicense();

                            EtrapalApplication.imageLoader.displayImage(muBean.data.mbrUser.getBisLicensePic(),iv_lcense,HttpUrls.options);
                            strBisLicensePic = muBean.data.mbrUser.getBisLicensePic();
                            // mImgs is only appended to, so it holds two entries only if this runs
                            // once per activity; a type other than "1" or "2" leaves it empty.
                            // Example: type "1" gives [hand-held photo, driver's licence], so
                            // tapping the licence opens index 1.
                            if("1".equals(strMbrType)){ //司机或货主
                                iv_lcense.setVisibility(View.GONE);
                                iv_ID_jiashiz.setVisibility(View.VISIBLE);
                                mImgs.add(strIdCardHolding);
                                mImgs.add(strDriverLicense);
                            }else if("2".equals(strMbrType)){ //物流公司
                                iv_lcense.setVisibility(View.VISIBLE);
                                iv_ID_jiashiz.setVisibility(View.GONE);
                                mImgs.add(strIdCardFront);
                                mImgs.add(strBisLicensePic);
                            }
                            // The view array is sized after the list is filled, because the
                            // adapter stores each page's view at its position.
                            mImageViews = new ImageView[mImgs.size()];
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(MyIDPhoto_Activity.this, "" + message);
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(MyIDPhoto_Activity.this, message);
                        }else{
                            Utils.showCenterToast(MyIDPhoto_Activity.this,""+message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg) { //请求失败
                    // A network or HTTP failure only shows a long toast; the views and mImgs are
                    // left as they were.
                    Toast.makeText(MyIDPhoto_Activity.this, "失败xxxxx", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gallery sources, filled only in the success callback and read by the adapter for its page
     * count and each page's URL.
     */
    private List<String> mImgs = new ArrayList<>();
    private void popCheckImage(){
        // A new popup and pager are built on every call, sized to the full display, and share the
        // single adapter; the pager jumps to myPositon before the popup is shown.
        View infiView = this.getLayoutInflater().inflate(
                R.layout.pop_checkbigimage, null);
        int h = getWindowManager().getDefaultDisplay().getHeight();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        tv_photoIndex = (TextView) infiView.findViewById(R.id.tv_photoIndex);
        viewPager = (ViewPager) infiView.findViewById(R.id.img_viewpager);
        viewPager.setAdapter(myPageAdapter);
        viewPager.setCurrentItem(myPositon);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: swiping back from the second of two pages to index 0
                // shows "1/2".
                tv_photoIndex.setText((position + 1) + "/" + mImgs.size());
            }
        });
        window = new PopupWindow(infiView, w, h);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        // With a background drawable, focus and outside touch enabled, the popup closes on a tap
        // outside it or on the back key, and every close goes through the dismiss listener.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);                                  //这个属性一定要设置，设置了这个属性,表示pop 获取了焦点。
        window.setOutsideTouchable(true);
        // Dims the activity behind the popup to 40% opacity; poponDismissListener restores 1.0
        // when the popup closes, whichever way it closes.
        backgroundAlpha(this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.update();
        window.showAtLocation(infiView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the activity's own window, not of the popup, and sets
        // FLAG_DIM_BEHIND; the new attributes take effect only when written back with
        // setAttributes.
        WindowManager.LayoutParams params= activity.getWindow().getAttributes();
        params.alpha=bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }
    /**
     * Restores full opacity after any dismissal, whether by a page tap, an outside tap or the back
     * key.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(MyIDPhoto_Activity.this,1.0f);
        }
    }
    /**
     * A single adapter serves every popup the activity opens, so its page count always reflects
     * the current mImgs.
     */
    private MyPageAdapter myPageAdapter = new MyPageAdapter();
    /**
     * Each page is a TounChImageView built on demand; the view itself is returned as the page key,
     * which is why isViewFromObject compares by identity and destroyItem removes the view stored
     * at that position.
     */
    class  MyPageAdapter extends PagerAdapter{
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            TounChImageView imageView = new TounChImageView(MyIDPhoto_Activity.this);
            int index = position;
            // The counter reads the pager's current item rather than position, because the pager
            // also builds neighbouring pages that are off screen. Picasso shows the demo
            // placeholder while loading and the launcher icon on a failed load; the catch covers
            // exceptions thrown while starting the load, such as a bad index, with the same icon.
            try {
                // The counter shows the pager's current page, one-based, e.g. "2/2" on the second of two images.
                tv_photoIndex.setText((viewPager.getCurrentItem()+1)+"/"+mImgs.size());
                Picasso.with(MyIDPhoto_Activity.this).load(mImgs.get(index)).placeholder(R.mipmap.id_demo)
                        .error(R.mipmap.ic_launcher).into(imageView);
            }catch (Exception e){
                Log.e("wei", "图片加载失败", e);
                imageView.setImageResource(R.mipmap.ic_launcher);
            }

            // A tap on any page closes the popup, which in turn restores the background through
            // the dismiss listener.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mImageViews[index] = imageView;
            return imageView;
        }

        @Override
        public int getCount() {
            // The page count is the size of mImgs, so the pager stays empty until the request
            // succeeds.
            return mImgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViews[position]);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
