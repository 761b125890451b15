/*
 * Shows the driver's offer records as a paged, pull-to-refresh list loaded from the server, and
 * lets the driver open, edit or delete an offer. onStart loads page one and asks for the cancel
 * count. A footer pull runs getDataFromServer_Next, which moves pageIndex forward and appends
 * rows; a header pull reloads page one. Both paging requests hand their JSON to process, which
 * parses it with Gson into offerListBeanData, the list that OfferListAdapter reads. Row buttons
 * open popups that share the window field and dim the activity through backgroundAlpha until
 * poponDismissListener restores it. A confirmed edit or delete posts to the server, and on success
 * page one is loaded again.
 */
package com.symetor.xuheng.logistics.activity.activity.SourceActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.activity.order_activity.OrderInfoActivity;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.EditOfferListBean;
import com.symetor.xuheng.logistics.activity.bean.OfferListBean_s;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * tvCenter, ivBack, atDialog and options are used here without being declared, so they come from
 * BaseActivity or its ancestors. backgroundAlpha below overrides a BaseActivity method.
 */
public class OfferListActivity extends BaseActivity {
    private ListView lv_seaFindResult;
    /**
     * Sent with every page request, so each page asks for up to 10 offers.
     */
    private int pageSize = 10;
    /**
     * Page cursor shared by both paging requests. getDataFromServer sets it to 1, and
     * getDataFromServer_Next adds 1 before it sends. A failed request or an empty load-more page
     * takes the 1 back off. On the first-page path, process replaces it with the pageIndex the
     * server returns.
     */
    private int pageIndex;
    /**
     * One field holds whichever popup was opened last. Each popup's own buttons call dismiss on
     * this field at click time, so a newer popup replaces the reference the older listeners use.
     */
    private PopupWindow window;
    private OfferListAdapter offerListAdapter;
    /**
     * Holds only the most recent parsed response; each call to process overwrites it.
     */
    private OfferListBean_s offerListBean;
    private String sessionid = "";
    private AbPullToRefreshView mPulltorefresh;
    /**
     * Scratch value that getView overwrites for each row it binds; it carries nothing between
     * rows.
     */
    private List<String> listBoxTypeValue;
    /**
     * HTML fragment for a grey separator. Several row fields put it in front of their text and
     * render it through Html.fromHtml, so the font tag turns into colour instead of showing as
     * literal text.
     */
    private String vLine = "<font color='#979797'>| </font>";
    /**
     * Backing list for OfferListAdapter. A first-page load replaces it with the list the server
     * sent, and load-more appends to that same object. Row click listeners index into it when the
     * click happens, not when the row is bound.
     */
    private List<OfferListBean_s.data.list> offerListBeanData = new ArrayList<>();
    private List<OfferListBean_s.data.list.lineDTO> offerListBeanData_lineDTO = new ArrayList<>();
    /**
     * Backing list that OfferListAdapter_item_pop reads from.
     */
    private List<EditOfferListBean.lines> pOfferListData = new ArrayList<>();
    /**
     * Shown in place of the ListView when the first page comes back with no rows.
     */
    private LinearLayout layout_notData;
    //订单取消次数，由checkCancelServer()的请求结果更新
    private int inCancelCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_pull_list);
        tvCenter.setText("报价记录");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferListActivity.this.finish();
            }
        });
        // Read once per activity instance. Every request below sends this value in the sessionid
        // header.
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each return to this screen, for example after OfferInfo_Activity or
        // OrderInfoActivity closes, so the list is reloaded from page one each time.
        getDataFromServer();
        // The return value is ignored here. This call runs so that inCancelCount is filled in
        // before the driver presses an edit button.
        checkCancelServer();
    }

    //@组件初始化
    private void initView() {
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);

        //设置Pull下拉刷新布局
        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);

        /**
         * 下拉刷新 上拉加载更多
         */
        mPulltorefresh.setPullRefreshEnable(true);
        mPulltorefresh.setLoadMoreEnable(true);
        //设置底部加载的回调
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });
        //设置刷新的回调
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });

        lv_seaFindResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offer id comes from the hidden TextView that getView fills with getHeadId,
                // not from indexing offerListBeanData by position. It is passed as "pdtId", with
                // "infoORedit" set to "isInfo" to open the detail screen in view mode.
                String headId = ((TextView) view.findViewById(R.id.tv_hideGoodId)).getText().toString();
                Intent ints = new Intent(OfferListActivity.this, OfferInfo_Activity.class);
                Bundle bdd = new Bundle();
                bdd.putString("pdtId", headId);
                bdd.putString("infoORedit", "isInfo");
                ints.putExtras(bdd);
                startActivity(ints);
            }
        });


    }

    //获取第一页报价列表
    private void getDataFromServer() {
        pageIndex = 1;//判断是否第一次请求数据
        Log.i("wei", "获取货源数据");
        // Adds the current time in milliseconds as a query value, so each first-page URL differs
        // from the one before. The next-page URL has no such suffix.
        String endSmpTime = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/getMobileDriversOfferByPage.do" + endSmpTime;
        JSONObject jsonparams = new JSONObject();
        try {
            // The body becomes {"pageIndex":1,"pageSize":10}. The session goes in a header, not in
            // the body.
            jsonparams.put("pageIndex", pageIndex);//页码
            jsonparams.put("pageSize", pageSize);//每页条数
            RequestParams paramas = new RequestParams();
            paramas.addHeader("sessionid", sessionid);
            paramas.addHeader("Content-Type", "application/json");
            // The JSON text is sent as a UTF-8 string entity. It is the request body, and the
            // Content-Type header above labels it as JSON.
            StringEntity stringEntity = new StringEntity(jsonparams.toString(), "UTF-8");
            paramas.setBodyEntity(stringEntity);//传json对象使用
            Log.i("wei数据", jsonparams.toString());
            http.send(HttpRequest.HttpMethod.POST, url, paramas, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-----------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("报价列表json数据", responseInfo.result);
                    String json_ = responseInfo.result;
                    try {
                        // The code is checked here before process runs. Only a success code goes
                        // on to process, with isRefresh false and isFlat "1", which marks a
                        // first-page load. Other codes show a dialog. process parses the same
                        // string again with Gson.
                        JSONObject jsonRespersoin = new JSONObject(responseInfo.result);
                        int code = jsonRespersoin.getInt("code");
                        String message = jsonRespersoin.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            process(json_, false, "1");//如果 是isRefresh 为true就是刷新或加载、这里 应该是第一页false
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(OfferListActivity.this, message);
                        } else if (code < 0) {
                            Log.d("/////", "123456789");
                            atDialog.myDiaLog(OfferListActivity.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        System.out.print("异常" + e.toString());
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Shows the library's failure text. pageIndex stays at 1, so the next refresh
                    // asks for page one again.
                    Toast.makeText(OfferListActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取下一页报价列表
    private void getDataFromServer_Next() {
        // Moves forward before the request goes out. After page 1 has loaded, this sends pageIndex
        // 2.
        pageIndex = pageIndex + 1;
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/getMobileDriversOfferByPage.do";
        JSONObject jsonparams = new JSONObject();
        try {
            // Unlike the first-page request, this body also carries sessionid next to the header,
            // and the URL has no timestamp.
            jsonparams.put("sessionid", sessionid);
            jsonparams.put("pageIndex", pageIndex);//页码
            jsonparams.put("pageSize", pageSize);//每页条数
            RequestParams paramas = new RequestParams();
            paramas.addHeader("sessionid", sessionid);
            paramas.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonparams.toString(), "UTF-8");
            paramas.setBodyEntity(stringEntity);//传json对象使用
            http.send(HttpRequest.HttpMethod.POST, url, paramas, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("url:", getRequestUrl());
                    Log.d("json数据", responseInfo.result);
                    String json_ = responseInfo.result;
                    // The code is not checked here; process checks it itself. isFlat "0" marks a
                    // load-more, so an empty reply gives the "no more data" toast and undoes the
                    // page step instead of showing the empty layout.
                    process(json_, true, "0");//如果 是isRefresh 为true就是刷新或加载、这里是下一页 为true
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Undoes the increment, so the next footer pull asks for the same page again.
                    pageIndex = pageIndex - 1;
                    Toast.makeText(OfferListActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a page response into list state. The code field is a String and is read with
     * Integer.parseInt, so it must hold digits. isRefresh picks between replacing and appending
     * rows. isFlat is only read when the page is empty: "1" means first page, anything else means
     * load-more.
     */
    private void process(String data, boolean isRefresh, String isFlat) {
        Gson gson = new Gson();
        offerListBean = gson.fromJson(data, OfferListBean_s.class);
        String message = offerListBean.message;
        // Any code of zero or more counts as usable. A negative code only shows the server message
        // and leaves the list as it is.
        if (Integer.parseInt(offerListBean.code) >= 0) {
            if (offerListBean.data != null && offerListBean.data.list.size() >= 1) {
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                // A first-page load, or a load-more that arrives before any adapter exists,
                // replaces both the list and the adapter. Setting a new adapter redraws the
                // ListView from its first row.
                if (!isRefresh || offerListAdapter == null) {

                    pageIndex = offerListBean.data.pageIndex; // 得到当前页码
                    // The parsed list object itself becomes the backing list, so later addAll
                    // calls grow the list that came from Gson.
                    offerListBeanData = offerListBean.data.list;
                    if (offerListBeanData != null) {
                        offerListAdapter = new OfferListAdapter();
                        lv_seaFindResult.setAdapter(offerListAdapter);
                    }
                } else { // 上拉加载
                    // The append path reuses the adapter from an earlier first-page load; a page
                    // that arrives while there is none takes the branch above.
                    List<OfferListBean_s.data.list> goodList = offerListBean.data.list;
                    offerListBeanData.addAll(goodList); // 添加新数据
                    offerListAdapter.notifyDataSetChanged();
                }

            } else {
                // Empty-page example with 10 offers: page 1 returns 10 rows and a footer pull
                // sends page 2. The reply is empty, so pageIndex goes back to 1 and a toast
                // appears. An empty first page instead hides the ListView and shows
                // layout_notData. offerListBeanData is left as it was, but out of sight.
                if (!"1".equals(isFlat)) {
                    pageIndex = pageIndex - 1;
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Negative code: the server's message is shown as a toast.
            Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        }
    }

    //@
    class ViewHolder {
        ImageView iv_goodsPic, iv_item_shipperPic, iv_item_isBox, iv_isInvoice;
        TextView tv_srcCity, tv_hidePosition, tv_hideGoodId, tv_destCity, tv_driverName, tv_srcCounty, tv_destCounty, tv_goodsName, tv_weight, tv_carNumber, tv_offerPrice, tv_loadDateStart, tv_loadDateEnd, tv_boxValue, tv_vehType, tv_listOfferStatus;
        Button btn_listOfferGoOrder, btn_listOfferUpdate, btn_listOfferDelete;
    }

    //@创建Adapter适配器
    class OfferListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return offerListBeanData.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // A new row layout is inflated only when the ListView has no recycled view to give
            // back. After that the holder comes from the tag.
            if (convertView == null ) {
                viewHolder = new ViewHolder();
                view = View.inflate(OfferListActivity.this, R.layout.activity_offerlist_item_s, null);
                viewHolder.iv_isInvoice = (ImageView) view.findViewById(R.id.iv_isInvoice);
                viewHolder.tv_listOfferStatus = (TextView) view.findViewById(R.id.tv_listOfferStatus);
                viewHolder.tv_carNumber = (TextView) view.findViewById(R.id.tv_carNumber);
                viewHolder.tv_hideGoodId = (TextView) view.findViewById(R.id.tv_hideGoodId);
                viewHolder.tv_hidePosition = (TextView) view.findViewById(R.id.tv_hidePosition);
                viewHolder.iv_item_isBox = (ImageView) view.findViewById(R.id.iv_item_isBox);
                viewHolder.iv_goodsPic = view.findViewById(R.id.iv_goodsPic);//货物图片
                viewHolder.iv_item_shipperPic = view.findViewById(R.id.iv_item_shipperPic);
                viewHolder.tv_srcCity = view.findViewById(R.id.tv_srcCity);//路由精简，@和TextView同行不同样式
                viewHolder.tv_driverName = view.findViewById(R.id.tv_driverName);
                viewHolder.tv_goodsName = view.findViewById(R.id.tv_goodsName);
                viewHolder.tv_weight = view.findViewById(R.id.tv_weight);
                viewHolder.tv_offerPrice = view.findViewById(R.id.tv_offerPrice);
                viewHolder.btn_listOfferGoOrder = view.findViewById(R.id.btn_listOfferGoOrder);
                viewHolder.btn_listOfferUpdate = view.findViewById(R.id.btn_listOfferUpdate);
                viewHolder.btn_listOfferDelete = view.findViewById(R.id.btn_listOfferDelete);

                viewHolder.tv_loadDateStart = view.findViewById(R.id.tv_loadDateStart);
                viewHolder.tv_loadDateEnd = view.findViewById(R.id.tv_loadDateEnd);
                viewHolder.tv_boxValue = view.findViewById(R.id.tv_boxValue);
                viewHolder.tv_vehType = view.findViewById(R.id.tv_vehType);
                view.setTag(viewHolder);
            } else {
                view = convertView;

                viewHolder = (ViewHolder) view.getTag();
            }
            // Writes the position into a hidden field of the row. Every other bound value below
            // comes from offerListBeanData at this same position.
            viewHolder.tv_hidePosition.setText(position + "");
            // The goods picture uses HttpUrls.options. The shipper avatar further down uses the
            // inherited options.
            EtrapalApplication.imageLoader.displayImage(offerListBeanData.get(position).getGoodsPic(), viewHolder.iv_goodsPic, HttpUrls.options);
            viewHolder.tv_offerPrice.setText(offerListBeanData.get(position).getOfferPrice() + "辆");
            // Builds the route as HTML: source city and county, an img tag, then destination city
            // and county. The img src holds the integer resource id of route_arrow_ico written as
            // text.
            String conStr = offerListBeanData.get(position).getSrcCity() + " " +
                    offerListBeanData.get(position).getSrcCounty() + " " +
                    "  <img src='" + R.mipmap.route_arrow_ico + "'>   " +
                    offerListBeanData.get(position).getDestCity() +
                    " " + offerListBeanData.get(position).getDestCounty();
            viewHolder.tv_srcCity.setText(Html.fromHtml(conStr, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // Turns the img src text back into the resource id it was built from. The
                    // bounds are set to the drawable's own size; a drawable left with its default
                    // empty bounds would not show in the text.
                    int resId = Integer.parseInt(source);
                    Drawable drawable = getResources().getDrawable(resId, null);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));
            // Joins at most four box types with vLine between them. Example ["A","B","C","D","E"]:
            // A, then separator B, separator C, separator D; at i=4 "..." is added and the loop
            // stops. Exactly four types gives no "...". An empty list gives an empty string.
            listBoxTypeValue = offerListBeanData.get(position).getBoxTypeValue();
            // 最多显示4个箱型，其余用"..."代替
            boolean isAdd = false;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < listBoxTypeValue.size(); i++) {
                if (i >= 4) {
                    sb.append("...");
                    break;
                } else {
                    if (isAdd) {
                        sb.append(" " + vLine + " ");
                    } else {
                        isAdd = true;
                    }
                    sb.append(listBoxTypeValue.get(i));
                }
            }
            // A trailing space is added before the HTML is rendered. An empty box list renders as
            // that single space.
            viewHolder.tv_boxValue.setText(Html.fromHtml(sb + " "));
            viewHolder.tv_loadDateStart.setText(offerListBeanData.get(position).getLoadDateStart() + " 至");
            viewHolder.tv_loadDateEnd.setText(offerListBeanData.get(position).getLoadDateEnd());
            String VehSizeType_m = offerListBeanData.get(position).getVehSizeType();
            // Maps the vehicle size code to a label: "1" is 1*40尺, "2" is 2*20尺, "3" is 1*20尺. Any
            // other value, null included, shows 不限.
            if ("1".equals(VehSizeType_m)) {
                viewHolder.tv_vehType.setText(Html.fromHtml(vLine + "1*40尺 "));
            } else if ("2".equals(VehSizeType_m)) {
                viewHolder.tv_vehType.setText(Html.fromHtml(vLine + "2*20尺 "));
            } else if ("3".equals(VehSizeType_m)) {
                viewHolder.tv_vehType.setText(Html.fromHtml(vLine + "1*20尺 "));
            } else {
                viewHolder.tv_vehType.setText(Html.fromHtml(vLine + "不限 "));
            }
            viewHolder.tv_driverName.setText(offerListBeanData.get(position).getShipperName());
            EtrapalApplication.imageLoader.displayImage(offerListBeanData.get(position).getShipperPic(), viewHolder.iv_item_shipperPic, options);//头像
            viewHolder.tv_goodsName.setText(offerListBeanData.get(position).getGoodsName());
            viewHolder.tv_weight.setText(offerListBeanData.get(position).getGoodsWeight() + "吨");
            // An isInvoice of "1" hides the invoice icon. Any other value, null included, shows
            // it. isBox works the other way round: only "1" shows the box icon.
            if ("1".equals(offerListBeanData.get(position).getIsInvoice())) {
                 viewHolder.iv_isInvoice.setVisibility(View.GONE);
            } else {
                viewHolder.iv_isInvoice.setVisibility(View.VISIBLE);
            }
            if ("1".equals(offerListBeanData.get(position).getIsBox())) {
                viewHolder.iv_item_isBox.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_item_isBox.setVisibility(View.GONE);
            }
            String strvehNum = offerListBeanData.get(position).getVehNum();//货物车辆
            viewHolder.tv_carNumber.setText(Html.fromHtml(vLine + strvehNum + "辆"));
            offerListBeanData.get(position).getRemainVehNum();//剩余车辆
            String Status = offerListBeanData.get(position).getStatus(); //获取订单状态码，之后判断控制
            // 报价失败-1：只显示删除；报价成功2：显示删除、去下单；待确认1、3：只显示修改
            if ("-1".equals(Status)) {
                viewHolder.tv_listOfferStatus.setText("报价失败");
                viewHolder.tv_listOfferStatus.setTextColor(getResources().getColor(R.color.col149));
                //设置按钮显示
                viewHolder.btn_listOfferDelete.setVisibility(View.VISIBLE);
                viewHolder.btn_listOfferGoOrder.setVisibility(View.GONE);
                viewHolder.btn_listOfferUpdate.setVisibility(View.GONE);
            } else if ("2".equals(Status)) {
                viewHolder.tv_listOfferStatus.setText("报价成功");
                viewHolder.tv_listOfferStatus.setTextColor(getResources().getColor(R.color.col149));
                //设置按钮显示
                viewHolder.btn_listOfferDelete.setVisibility(View.VISIBLE);
                viewHolder.btn_listOfferGoOrder.setVisibility(View.VISIBLE);
                viewHolder.btn_listOfferUpdate.setVisibility(View.GONE);
            } else if ("1".equals(Status)||"3".equals(Status)) {
                viewHolder.tv_listOfferStatus.setText("待确认");
                viewHolder.tv_listOfferStatus.setTextColor(getResources().getColor(R.color.col149));
                //设置按钮显示
                viewHolder.btn_listOfferUpdate.setVisibility(View.VISIBLE);
                viewHolder.btn_listOfferDelete.setVisibility(View.GONE);
                viewHolder.btn_listOfferGoOrder.setVisibility(View.GONE);
            }
            // New listeners are attached on every bind and keep this call's position, so a
            // recycled row acts on the offer it now shows. This one opens OrderInfoActivity with
            // the offer's orderId under the key "goodId", BackType "toSour" and an empty isWhere.
            viewHolder.btn_listOfferGoOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转订单详情页面
                    Intent intent = new Intent(OfferListActivity.this, OrderInfoActivity.class);
                    Bundle bds = new Bundle();
                    String orderId = offerListBeanData.get(position).getOrderId();
                    bds.putString("goodId", orderId);//订单详情需要
                    bds.putString("BackType", "toSour");
                    bds.putString("isWhere", "");
                    intent.putExtras(bds);//传值跳转
                    startActivity(intent);
                }
            });
            //司机修改报价，先根据取消次数判断是否可修改
            viewHolder.btn_listOfferUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // inCancelCount starts at 0, so this branch opens the failure popup until a
                    // cancel-count reply has been stored. A count above zero opens the edit popup
                    // with this row's headId, prepay amount and vehicle count.
                    int countNum = checkCancelServer();
                    if (countNum > 0) {
                        Log.i("wei", offerListBeanData.get(position).getHeadId() + "__" +
                                offerListBeanData.get(position).getPrePayAmount() + "__" +
                                offerListBeanData.get(position).getVehNum());
                        String HeadId = offerListBeanData.get(position).getHeadId();
                        String PrePayAmount = offerListBeanData.get(position).getPrePayAmount();
                        String vehNum = offerListBeanData.get(position).getVehNum();
                        popEditOfferPopupwindow(HeadId, PrePayAmount, vehNum);
                    } else {
                        cancelOrderPopupwindow();
                    }
                }
            });
            //司机删除报价
            viewHolder.btn_listOfferDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The offer is removed by its headId, which reaches delOfferServer under the
                    // parameter name strLineId.
                    String strOrderId = offerListBeanData.get(position).getHeadId();
                    delOfferPopupwindow(strOrderId);
                }
            });


            // Read back by the row click listener in initView to open this offer's details.
            viewHolder.tv_hideGoodId.setText(offerListBeanData.get(position).getHeadId());

            return view;
        }
    }

    //@弹出框删除（ListView删除）(OfferId)
    private void delOfferPopupwindow(String strLineId) {
        // Confirmation popup for deleting one offer. It uses the shared pop_dialog layout with the
        // second text line hidden.
        View contentView = getLayoutInflater().inflate(R.layout.pop_dialog, null);
        TextView tv_pop_close;//关闭（×）
        tv_pop_close = contentView.findViewById(R.id.tv_pop_close);
        TextView tv_textOne = contentView.findViewById(R.id.tv_textOne);
        TextView tv_textTwo = contentView.findViewById(R.id.tv_textTwo);
        tv_textOne.setText("确认删除报价单?");
        tv_textTwo.setVisibility(View.GONE);
        LinearLayout layout_forLeft, layout_forRight;
        layout_forLeft = contentView.findViewById(R.id.layout_forLeft);//取消
        layout_forRight = contentView.findViewById(R.id.layout_forRight);//确定
        TextView tv_textCancel, tv_textTrue;//取消、确定
        tv_textCancel = contentView.findViewById(R.id.tv_textCancel);
        tv_textTrue = contentView.findViewById(R.id.tv_textTrue);
        tv_textCancel.setText("取消");
        tv_textTrue.setText("确定");
        getWindowManager().getDefaultDisplay().getHeight();
        int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 65% of the screen, for example 1080 * 65 / 100 = 702 px. The height is the
        // fixed one-line popup constant.
        window = new PopupWindow(contentView, widthPixels * 65 / 100, Constant.POP_HEIGHT_ONELINE);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true); // 设置弹出窗口是否可以与屏幕框对齐（根据弹出窗口的内容）
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 需要将PopupWindow的背景设置为一个非null的Drawable对象才能使window具有“单击窗口外部可自动消失”的交互功能，所以如果不需要PopupWindow具有这个功能，可以将Drawable的alpha设置为0。

        window.setFocusable(true);
        window.setOutsideTouchable(true);//true之后单击外部窗口有效
        // Sets the activity window to 0.4 alpha while the popup, which sits in its own window,
        // stays opaque. The dismiss listener set next puts it back to 1.
        backgroundAlpha(OfferListActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        // Replaces the colour background set a few lines up with the rounded drawable. The
        // background stays non-null, so tapping outside still closes the popup.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
    /*确保无论在pop中单击确定，取消还是单击pop外围区域都可以消除灰色遮罩*/
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        layout_forLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        layout_forRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts the request. The popup closes at once, and the list reloads later in
                // the success callback.
                delOfferServer(strLineId);
                window.dismiss();
            }
        });
        // Shows the popup in the middle of the screen. contentView is passed only so the popup can
        // reach a window token.
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    //删除报价单
    private void delOfferServer(String strLineId) {
        // Sends {"offerIds":[id]}, a one-element array, so each confirm deletes exactly one offer.
        Log.i("wei", "ordLinesId:"+ strLineId);
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/delOffer.do";
        JSONObject jsonparams = new JSONObject();
        JSONArray jsonJsonArray = new JSONArray();
        try {
            jsonJsonArray.put(strLineId);
            jsonparams.put("offerIds", jsonJsonArray);
            RequestParams paramas = new RequestParams();
            paramas.addHeader("sessionid", sessionid);
            paramas.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonparams.toString(), "UTF-8");
            paramas.setBodyEntity(stringEntity);//传json对象使用
            Log.i("wei数据", jsonparams.toString());
            http.send(HttpRequest.HttpMethod.POST, url, paramas, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "*-------------------**-" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", responseInfo.result);
                    String json_ = responseInfo.result;
                    try {
                        JSONObject jsonRespersoin = new JSONObject(responseInfo.result);
                        int code = jsonRespersoin.getInt("code");
                        String message = jsonRespersoin.getString("message");
                        // The specific codes are tested before code < 0, so a constant that is
                        // negative is still handled by its own branch first. Success reloads page
                        // one; the error code shows the server message.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(OfferListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            getDataFromServer();//成功后需要刷新
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(OfferListActivity.this, "操作失败:" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(OfferListActivity.this, message);
                        } else if (code < 0) {
                            Log.d("/////", "123456789");
                            atDialog.myDiaLog(OfferListActivity.this, "登录信息已过期，请重新登录");
                        }
                    } catch (Exception e) {
                        Log.i("wei", "" + e.toString());
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OfferListActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //@支持报价修改的编辑pop
    public void popEditOfferPopupwindow(String strHeadId, String strPrePayAmount, String strVehNum) {
        // Edit popup for the price of one offer. Its size is 80% of screen width by 29% of height,
        // for example 1080x1920 gives 864 x 556 px after integer division.
        View contentView = getLayoutInflater().inflate(R.layout.pop_offer_edit_s, null);
        EditText et_pop_updateOfferPrice;//修改后的拖车费
        et_pop_updateOfferPrice = contentView.findViewById(R.id.et_pop_updateOfferPrice);
        LinearLayout layout_forQX, layout_forQD;
        layout_forQX = contentView.findViewById(R.id.layout_forQX);//取消
        layout_forQD = contentView.findViewById(R.id.layout_forQD);//确定
        int heightPixels = getWindowManager().getDefaultDisplay().getHeight();
        int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(contentView, widthPixels * 8 / 10, heightPixels * 29 / 100);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true); // 设置弹出窗口是否可以与屏幕框对齐（根据弹出窗口的内容）
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 需要将PopupWindow的背景设置为一个非null的Drawable对象才能使window具有“单击窗口外部可自动消失”的交互功能，所以如果不需要PopupWindow具有这个功能，可以将Drawable的alpha设置为0。

        window.setFocusable(true);
        window.setOutsideTouchable(true);//true之后单击外部窗口有效
        backgroundAlpha(OfferListActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style_s));
        layout_forQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        layout_forQD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is checked in this order. Empty text gives a toast; text that is not a
                // number gives the same toast. A price below a non-blank prepay amount is
                // rejected, for example prepay "500" with input "450". Each failure leaves the
                // popup open.
                String strPrice = et_pop_updateOfferPrice.getText().toString().trim();
                Log.i("wei", strPrice + "===" + strPrePayAmount);
                //strPrice 不能小于strPrePayAmount
                if ("".equals(strPrice) || strPrice == null) {
                    Toast.makeText(OfferListActivity.this, "请输入拖车费", Toast.LENGTH_SHORT).show();
                } else {
                    double price;
                    try {
                        price = Double.parseDouble(strPrice);
                    } catch (NumberFormatException e) {
                        Toast.makeText(OfferListActivity.this, "请输入拖车费", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (strPrePayAmount != null && !"".equals(strPrePayAmount.trim())
                            && price < Double.parseDouble(strPrePayAmount)) {//修改的拖车费不能低于预付款
                        Toast.makeText(OfferListActivity.this, "拖车费金额不能小于预付款", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends the trimmed text as typed, not the parsed double. The vehicle count
                    // goes back unchanged from the row.
                    updateOfferData(strHeadId,strPrice,strVehNum);
                    window.dismiss();
                }
            }
        });
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    //修改Offer价格请求
    private void updateOfferData(String strHeadId,String strOfferPrice,String strvehNum) {
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "offer/updateOffer.do";
        JSONObject jsonparams = new JSONObject();
        try {
            jsonparams.put("headId", strHeadId);//报价单ID
            jsonparams.put("offerPrice", strOfferPrice);//拖车费
            jsonparams.put("vehNum", strvehNum);//接单车辆
            RequestParams paramas = new RequestParams();
            paramas.addHeader("sessionid", sessionid);
            paramas.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonparams.toString(), "UTF-8");
            paramas.setBodyEntity(stringEntity);//传json对象使用
            Log.i("wei", "修改报价提交数据：" + jsonparams.toString());
            http.send(HttpRequest.HttpMethod.POST, url, paramas, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", responseInfo.result);
                    try {
                        JSONObject jsonRespersoin = new JSONObject(responseInfo.result);
                        int code = jsonRespersoin.getInt("code");
                        String message = jsonRespersoin.getString("message");
                        // Success shows a toast and reloads page one after one second. The error
                        // code shows the server message. Any other code, and any JSON parse
                        // failure, passes without a message.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(OfferListActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() { // 延迟操作
                                @Override
                                public void run() {
                                    getDataFromServer();//刷新列表
                                }
                            }, 1000);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(OfferListActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 200);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OfferListActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //@
    class ViewHolder_item_pop {
        TextView tv_pop_item_carNo, tv_pop_item_Price;
    }

    //@pop ListView EditItem
    class OfferListAdapter_item_pop extends BaseAdapter {

        @Override
        public int getCount() {
            return pOfferListData.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view_pop;
            ViewHolder_item_pop viewHolder_pop;
            if (convertView == null) {
                viewHolder_pop = new ViewHolder_item_pop();
                view_pop = View.inflate(OfferListActivity.this, R.layout.pop_offer_edit_item, null);
                viewHolder_pop.tv_pop_item_carNo = view_pop.findViewById(R.id.tv_pop_item_carNo);//车牌
                viewHolder_pop.tv_pop_item_Price = view_pop.findViewById(R.id.tv_pop_item_Price);//车价
                view_pop.setTag(viewHolder_pop);
            } else {
                view_pop = convertView;
                viewHolder_pop = (ViewHolder_item_pop) view_pop.getTag();
            }
            viewHolder_pop.tv_pop_item_Price.setText(pOfferListData.get(position).getOfferPrice());
            viewHolder_pop.tv_pop_item_carNo.setText(pOfferListData.get(position).getCarNo());

            return view_pop;
        }
    }

    //校验取消单与是否可取消订单
    //请求是异步的，返回的是上一次请求得到的取消次数
    public int checkCancelServer() {
        // Posts an empty JSON object "{}"; the session header is the only input. On success the
        // "data" string is parsed into inCancelCount. "data" is read before the code is checked,
        // so a reply without it throws and is caught without any message.
        HttpUtils http = new HttpUtils();
        String url = HttpUrls.ssServerIP + "order/getMySelfOrderCancelCount.do";
        JSONObject jsonparams = new JSONObject();
        try {
            RequestParams paramas = new RequestParams();
            paramas.addHeader("sessionid", sessionid);
            paramas.addHeader("Content-Type", "application/json");
            StringEntity stringEntity = new StringEntity(jsonparams.toString(), "UTF-8");
            paramas.setBodyEntity(stringEntity);//传json对象使用
            Log.i("wei数据", "post" + jsonparams.toString());
            http.send(HttpRequest.HttpMethod.POST, url, paramas, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", "__" + responseInfo.result);
                    String json_ = responseInfo.result;
                    try {
                        JSONObject jsonRespersoin = new JSONObject(responseInfo.result);
                        int code = jsonRespersoin.getInt("code");
                        String message = jsonRespersoin.getString("message");
                        String data_ = jsonRespersoin.getString("data");//记录int值
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // This assignment is the only place inCancelCount changes. It feeds
                            // the next edit-button check.
                            inCancelCount = Integer.parseInt(data_);
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Toast.makeText(OfferListActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        } else if (code == Constant.INT_SERVER_CODE_LOGIN) {
                            atDialog.myDiaLog(OfferListActivity.this, message);
                        } else if (code < 0) {
                            atDialog.myDiaLog(OfferListActivity.this, message);
                        }

                    } catch (Exception e) {
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 200);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(OfferListActivity.this, "" + s, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inCancelCount;
    }

    //下单失败提示框
    private void cancelOrderPopupwindow() {
        // Popup shown when editing is refused. It has the title 下单失败, its extra info text visible
        // and only the confirm layout shown, at 65% by 24% of the screen.
        View contentView = getLayoutInflater().inflate(R.layout.pop_notcheck_dialog, null);
        ImageView iv_pop_close;//关闭（×）
        iv_pop_close = contentView.findViewById(R.id.iv_pop_close);
        TextView tv_pop_context, tv_pop_contextInfo;
        tv_pop_context = contentView.findViewById(R.id.tv_pop_context);
        tv_pop_contextInfo = contentView.findViewById(R.id.tv_pop_contextInfo);
        tv_pop_context.setText("下单失败");
        tv_pop_contextInfo.setVisibility(View.VISIBLE);
        LinearLayout layout_ok, layout_error;
        layout_ok = contentView.findViewById(R.id.layout_checkIng);//确定
        layout_error = contentView.findViewById(R.id.layout_toCheck);//取消
        layout_ok.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
        int heightPixels = getWindowManager().getDefaultDisplay().getHeight();
        int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(contentView, widthPixels * 65 / 100, heightPixels * 24 / 100);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true); // 设置弹出窗口是否可以与屏幕框对齐（根据弹出窗口的内容）
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));// 需要将PopupWindow的背景设置为一个非null的Drawable对象才能使window具有“单击窗口外部可自动消失”的交互功能，所以如果不需要PopupWindow具有这个功能，可以将Drawable的alpha设置为0。

        window.setFocusable(true);
        window.setOutsideTouchable(true);//true之后单击外部窗口有效
        backgroundAlpha(OfferListActivity.this, 0.4f);
        window.setOnDismissListener(new poponDismissListener());
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
    /*确保无论在pop中单击确定，取消还是单击pop外围区域都可以消除灰色遮罩*/
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        layout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
    // 上拉加载
    private void loadMoreTask() {
        // After AbTask's getList sleeps for one second, update sends the next-page request. The
        // toast and onFooterLoadFinish run right after the request is sent, before its reply comes
        // back.
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> arg0) {
                getDataFromServer_Next();
                Toast.makeText(OfferListActivity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        mAbTask.execute(item);
    }

    //下拉刷新
    private void refreshTask() {
        // Same pattern as loadMoreTask, but it reloads page one and ends the header refresh as
        // soon as the request has been sent.
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public List<?> getList() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> arg0) {
                getDataFromServer();
                Toast.makeText(OfferListActivity.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mAbTask.execute(item);
    }

    /**
     * Every popup here sets this as its dismiss listener. Closing by ×, a button or an outside tap
     * brings the activity window back to full alpha.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(OfferListActivity.this, 1f);
        }
    }

    /**
     * Sets the ListView's height to hold every row at once. Each row is built with getView and
     * measured with measure(0, 0), which is an unspecified measure spec. Example: three rows of
     * 120 px with a 2 px divider give 360 + 2 * 2 = 364.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()  返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项view的宽高
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);

        //以上代码请在listview.setAdapter()后面使用
    }

    //@化灰遮罩层
    @Override
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window and turns on FLAG_DIM_BEHIND.
        // setAttributes has to run after the change, because editing lp alone does not update the
        // window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


}
