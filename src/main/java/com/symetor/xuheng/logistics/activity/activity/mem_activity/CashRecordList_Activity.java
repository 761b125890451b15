/*
 * Fetches a user's withdrawal records page by page from the pay server and shows them as date
 * groups, each holding a nested list of withdrawals that opens a detail screen when tapped.
 * onCreate sends the first-page request, a pull-down sends page 1 again, and a pull-up asks for
 * the page after pageIndex. Every successful response goes through process, which either replaces
 * cashAllBean and builds a new outer adapter or appends to cashAllBean. The outer adapter passes
 * each group's items to a new inner adapter through the shared cashItemBean field, so that field
 * must be set before each inner adapter is built.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;
import com.symetor.xuheng.logistics.activity.bean.CashListBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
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

/**
 * 提现记录
 *         Activity
 */
public class CashRecordList_Activity extends BaseActivity{

    private ListView lv_seaFindResult;
    private LinearLayout layout_notData;
    private CashListAdapter clAdapter;
    private CashListItemAdapter clItemAdapter;
    private String sessionid;
    /**
     * Page most recently loaded; reset to 1 by a full query and advanced by a successful
     * load-more.
     */
    private int pageIndex;
    /**
     * Rows asked for per page, sent in every request body.
     */
    private int pageSize = 100;
    /**
     * Last parsed response, overwritten by every query and by process.
     */
    private CashListBean cashListBean;
    /**
     * Handoff slot: the outer adapter puts a group's items here just before it builds a
     * CashListItemAdapter, which captures it.
     */
    private List<CashListBean.data.list.items> cashItemBean = new ArrayList<>();
    /**
     * Groups shown by the outer adapter. It is the list from the first page's parsed response, and
     * load-more pages are appended to it in place.
     */
    private List<CashListBean.data.list> cashAllBean ;
    /**
     * Scratch value reused by each inner row while it binds, reset to 0 per row.
     */
    private double douInoutCost;
    private AbPullToRefreshView mPulltorefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_pull_list);

        //上拉加载下拉刷新
        mPulltorefresh = (AbPullToRefreshView)findViewById(R.id.pulltorefresh);

        tvCenter.setText("提现记录");
        tv_rightText.setText("筛选");
        // Sent as the "sessionid" header on every list request.
        sessionid = SharedPreferanceUtils.getString(this, Constant.SSION_ID);
        //提现记录列表查询,服务器发请求获取数据
        queryRecordListServer();
        // These views are looked up after the first request is sent. process reads them when the
        // response arrives, so they must be assigned by then.
        lv_seaFindResult = ((ListView) findViewById(R.id.lv_seaFindResult));
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);

        // Both gestures go through a one-second AbTask pause before their request is sent.
        mPulltorefresh.setPullRefreshEnable(true);
        mPulltorefresh.setLoadMoreEnable(true);

        //上拉加载
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener(){
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });

        //下拉刷新
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener(){
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });
    }

    /**
     * Holds the views of one outer row: the group's date text and its nested list.
     */
    class ViewHolder{
        TextView tv_dateStr;
        ListView lv_cashList_item1;
    }

    /**
     * Holds the views of one withdrawal row. The hidden TextViews keep this row's id, fee, status,
     * card number and bank name so the click handler can read them back.
     */
    class ViewHolder_Item{
        TextView tv_cashToBank;
        TextView tv_cashTime;
        TextView tv_cashSum;
        //隐藏
        TextView tv_hideId;
        TextView tv_hideInoutCost;
        TextView tv_hideStatus;
        //提现记录-卡号，银行
        TextView tv_hideCardNo;
        TextView tv_hideBandName;
        TextView tv_cashStats;
        RelativeLayout layout_item;
    }

    /**
     * 上拉加载
     * 加载数据
     */
    private void loadMoreTask(){
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        // getList only sleeps one second and returns null; update ignores results and does the
        // real work.
        item.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList() {
                try {
                    //加载等待
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> results)
            {
                // The request is sent here, while the toast and the footer finish run right after
                // it, without waiting for the response.
                queryRecordListServer_next();
                Toast.makeText(CashRecordList_Activity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        //执行task
        mAbTask.execute(item);
    }

    /**
     * 下拉刷新
     * 更新数据
     */
    private void refreshTask(){
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList()
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void update(List<?> results)
            {
                //更新数据列表
                queryRecordListServer();
                // As with load-more, the toast and the header finish do not wait for the response.
                Toast.makeText(CashRecordList_Activity.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        //执行task
        mAbTask.execute(item);
    }


    /**
     * 提现记录列表查询
     */

    private void queryRecordListServer() {
        // A full query always starts from page 1, so a refresh drops any pages loaded by
        // load-more.
        pageIndex = 1;
        //平台发送请求
        String realUrl = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        // The current time in milliseconds is appended as a query parameter, so every request URL
        // differs.
        String url = HttpUrls.payServerIP + "inOut/mobieInOutMoneyDetailList.do" + realUrl;
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex",pageIndex);//页码
            json.put("pageSize",pageSize);
            // The same fixed type value is sent by the load-more request too.
            json.put("type","6");

            RequestParams params = new RequestParams();
            params.addHeader("sessionid",sessionid);
            params.addHeader("Content-Type","application/json");
            // The body is the JSON text encoded as UTF-8, matching the JSON Content-Type header
            // above.
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            params.setBodyEntity(entity);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("提现列表查询", responseInfo.result);
                    final String strJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // getInt and getString throw if "code" or "message" is missing; the catch
                        // below then shows the generic error toast.
                        int code = jsonObject.getInt("code");
                        String resultMsg = jsonObject.getString("message");

                        // Only three codes are handled; any other code shows nothing and leaves
                        // the list as it was.
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            //创建Gson对象
                            Gson gson = new Gson();
                            // This parse only checks whether the page is empty; process parses the
                            // same text again.
                            cashListBean = gson.fromJson(strJson, CashListBean.class);

                            // A non-empty first page is passed with type "0" and an empty one with
                            // "1". For example, a response with no groups goes to process with
                            // "1", which swaps the list for the empty-data layout.
                            if(cashListBean.data.list != null && cashListBean.data.list.size() > 0){
                                process(strJson, false,"0");
                            }
                            else
                                process(strJson, false,"1");
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(CashRecordList_Activity.this,resultMsg);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(CashRecordList_Activity.this,"服务器请求错误，请稍后重试");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showCenterToast(CashRecordList_Activity.this,"服务器请求错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure only shows a toast; the list and pageIndex stay as they
                    // were.
                    Utils.showCenterToast(CashRecordList_Activity.this,"服务器请求错误，请稍后重试");
                }
            });
        } catch (Exception e) {
            // Reached only if building the JSON body or the entity fails; the request is then
            // never sent.
            e.printStackTrace();
        }
    }


    /**
     * 提现记录列表查询-加载更多
     */
    private void queryRecordListServer_next() {
        // The next page number is sent, and pageIndex advances only once its response has been
        // processed.
        final int nextPageIndex = pageIndex + 1;
        //平台发送请求
        String realUrl = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.payServerIP + "inOut/mobieInOutMoneyDetailList.do" + realUrl;
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex",nextPageIndex);//页码
            json.put("pageSize",pageSize);
            json.put("type","6");

            RequestParams params = new RequestParams();
            params.addHeader("sessionid",sessionid);
            params.addHeader("Content-Type","application/json");
            StringEntity entity = new StringEntity(json.toString(), "UTF-8");
            params.setBodyEntity(entity);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("提现列表查询", responseInfo.result);
                    final String strJson = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int code = jsonObject.getInt("code");
                        String resultMsg = jsonObject.getString("message");

                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {

                            // isAdd true appends to the shown groups when an adapter exists. Type
                            // "0" means an empty page shows "no more data" instead of the empty
                            // layout.
                            process(strJson, true,"0");
                            // Advances whether or not the page held rows. For example, pageIndex 1
                            // sends 2, and a success leaves pageIndex at 2 even if that page was
                            // empty.
                            pageIndex = nextPageIndex;

                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(CashRecordList_Activity.this,resultMsg);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(CashRecordList_Activity.this,"服务器请求错误，请稍后重试");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showCenterToast(CashRecordList_Activity.this,"服务器请求错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Utils.showCenterToast(CashRecordList_Activity.this,"服务器请求错误，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 解析json字符串的方法
     *
     * @param json
     */
    private void process(String json, boolean isAdd, String type) {
        // Parses the JSON again rather than reusing the caller's bean, so it depends only on the
        // text passed in.
        Gson gson = new Gson();
        cashListBean = gson.fromJson(json, CashListBean.class);

        int restCode;

        String strcode = cashListBean.code;
        String strMsg = cashListBean.message;
        // A non-numeric code throws NumberFormatException, which is caught by the calling
        // onSuccess and shown as the generic error toast.
        restCode = Integer.parseInt(strcode);
        if (restCode == Constant.INT_SERVER_CODE_SUCCESS) {//如果请求成功

            // A missing or empty group list leaves cashAllBean and the adapter untouched.
            if (cashListBean.data.list == null ||  cashListBean.data.list.size() < 1 ) {
                // "1" comes only from a full query whose first page is empty; it hides the list
                // and shows the empty-data layout.
                if("1".equals(type)){
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(CashRecordList_Activity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            } else {
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                // Replaces when this is a full query, or when load-more arrives before any adapter
                // exists.
                if (!isAdd || clAdapter == null) {
                    // Takes the page number the server reports rather than the one requested.
                    pageIndex = cashListBean.data.pageIndex;
                    // cashAllBean now refers to the parsed bean's own list, so later appends grow
                    // that list.
                    cashAllBean = cashListBean.data.list;
                    if(cashAllBean != null){
                        clAdapter = new CashListAdapter();
                        lv_seaFindResult.setAdapter(clAdapter);
                    }
                } else {
                    List<CashListBean.data.list> finalList = cashListBean.data.list;
                    // Appends in place and refreshes, keeping the outer list's scroll position
                    // instead of setting a new adapter.
                    cashAllBean.addAll(finalList);
                    clAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Shows the server message. Empty concatenation turns a null message into the text
            // "null".
            Toast.makeText(CashRecordList_Activity.this,"" + strMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds one row per date group in cashAllBean. It is created only after cashAllBean is set to
     * a non-null list, so getCount can read its size.
     */
    class CashListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cashAllBean.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so callers must read cashAllBean directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            // Reuses a recycled row and its holder when one is given; otherwise inflates the group
            // layout and stores a new holder as the tag.
            if(convertView == null){
                holder = new ViewHolder();
                view = View.inflate(CashRecordList_Activity.this, R.layout.cash_list_activity,null);
                holder.tv_dateStr = (TextView) view.findViewById(R.id.tv_dateStr);
                holder.lv_cashList_item1 = (ListView) view.findViewById(R.id.lv_cashList_item1);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            //设置数据
            holder.tv_dateStr.setText(cashAllBean.get(position).getDateStr());

            // CashListItemAdapter keeps the list this field holds when it is created, so the field
            // must hold this group's items before the adapter is built.
            cashItemBean = cashAllBean.get(position).items;
            // An empty or null item list builds no inner adapter, so the nested list keeps
            // whatever adapter it already had.
            if(cashItemBean != null && cashItemBean.size() > 0){
                clItemAdapter = new CashListItemAdapter();
                holder.lv_cashList_item1.setAdapter(clItemAdapter);

                //重新计算ListView的高度
                setListViewHeightBasedOnChildren(holder.lv_cashList_item1);
                // The adapter was just attached with its data, so this call only asks for a
                // redraw.
                clItemAdapter.notifyDataSetChanged();
            }

            return view;
        }
    }

    /**
     * 动态计算listView的高度
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built fresh with no recycled view. measure(0, 0) passes an unspecified spec
        // of size 0, so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three rows of 120 px with a 2
        // px divider give 360 + 2 × 2 = 364 px. The only caller here passes a list with at least
        // one row.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * The inner adapter shows the withdrawals of whichever group cashItemBean holds at the time it
     * is created.
     */
    class CashListItemAdapter extends BaseAdapter {
        /**
         * Shadows the outer field of the same name. It captures the list present at construction,
         * so the outer adapter can reassign its field for the next group without changing this
         * adapter's rows.
         */
        private final List<CashListBean.data.list.items> cashItemBean = CashRecordList_Activity.this.cashItemBean;

        @Override
        public int getCount() {
            // Size of the captured group list; it is never null here because the outer adapter
            // only builds this adapter for a non-empty list.
            return cashItemBean.size();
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
            final ViewHolder_Item viewHolder_item;
            View view;
            // Recycles the row view and its holder like the outer adapter, inflating the item
            // layout only when no view is given.
            if(convertView == null){
                viewHolder_item = new ViewHolder_Item();
                view = View.inflate(CashRecordList_Activity.this,R.layout.cash_list_activity_item,null);
                viewHolder_item.layout_item = ((RelativeLayout) view.findViewById(R.id.layout_item));
                viewHolder_item.tv_cashToBank = ((TextView) view.findViewById(R.id.tv_cashToBank));
                viewHolder_item.tv_cashTime = ((TextView) view.findViewById(R.id.tv_cashTime));
                viewHolder_item.tv_cashSum = ((TextView) view.findViewById(R.id.tv_cashSum));
                viewHolder_item.tv_cashStats = ((TextView) view.findViewById(R.id.tv_cashStats));
                //隐藏
                viewHolder_item.tv_hideId = ((TextView) view.findViewById(R.id.tv_hideId));
                viewHolder_item.tv_hideInoutCost = ((TextView) view.findViewById(R.id.tv_hideInoutCost));
                viewHolder_item.tv_hideStatus = ((TextView) view.findViewById(R.id.tv_hideStatus));
                viewHolder_item.tv_hideCardNo = ((TextView) view.findViewById(R.id.tv_hideCardNo));
                viewHolder_item.tv_hideBandName = ((TextView) view.findViewById(R.id.tv_hideBandName));

                view.setTag(viewHolder_item);
            }else{
                view = convertView;
                viewHolder_item = (ViewHolder_Item) view.getTag();
            }

            //设置数据 tv_hideId
            viewHolder_item.tv_hideId.setText(cashItemBean.get(position).getId());
            //截取卡号后4位
            String cardNoStr = cashItemBean.get(position).getCardNo();
            // The card number must be at least four characters long and non-null, or this throws.
            // For example, "12345678" gives "5678", shown as the bank name followed by "(5678)".
            String substring = cardNoStr.substring(cardNoStr.length() - 4, cardNoStr.length());
            viewHolder_item.tv_cashToBank.setText("提现到"+cashItemBean.get(position).getBankName()+"(" +substring + ")");
            viewHolder_item.tv_cashTime.setText(cashItemBean.get(position).getCreateTime());
            viewHolder_item.tv_cashSum.setText(cashItemBean.get(position).getAmount());
            String stringInoutCost = cashItemBean.get(position).getInoutCost();
            // Reset for every row so a row without a fee does not show the previous row's value.
            douInoutCost = 0;
            if(stringInoutCost != null && !"".equals(stringInoutCost)){
                douInoutCost = Double.parseDouble(stringInoutCost);
                // The fee string is divided by 100. For example, "250" becomes 2.5 and "200"
                // becomes 2.0, and that text is what the click handler later sends as feePrice.
                douInoutCost = douInoutCost / 100;
            }
            // When this row has no inoutCost, 0.0 is shown.
            viewHolder_item.tv_hideInoutCost.setText("" + douInoutCost);
            viewHolder_item.tv_hideCardNo.setText(cardNoStr);
            viewHolder_item.tv_hideBandName.setText(cashItemBean.get(position).getBankName());

            //提现状态，显示statusText字段值

            String statusTxt = cashItemBean.get(position).getStatusText();
            // A null or empty status text hides the status label for this row.
            if("".equals(statusTxt) || statusTxt == null){
                //状态提示为空时，不显示
                viewHolder_item.tv_cashStats.setVisibility(View.GONE);
            }else{
                viewHolder_item.tv_cashStats.setText(statusTxt);
                viewHolder_item.tv_cashStats.setVisibility(View.VISIBLE);

            }
            String inoutStatus = cashItemBean.get(position).getStatus();
            viewHolder_item.tv_hideStatus.setText(inoutStatus);
            // The status must be an integer string; Integer.parseInt throws otherwise. Statuses
            // other than the three constants checked here leave the label's color as it was.
            if(Constant.INT_PAY_CASHSTATUS_1 == Integer.parseInt(inoutStatus) ||
                    Constant.INT_PAY_CASHSTATUS_2 == Integer.parseInt(inoutStatus)){
                //蓝色37b
                viewHolder_item.tv_cashStats.setTextColor(CashRecordList_Activity.this.getResources().getColor(R.color.col37b));
            }
            else if(Constant.INT_PAY_CASHSTATUS_4 == Integer.parseInt(inoutStatus)){
                //红色
                viewHolder_item.tv_cashStats.setTextColor(CashRecordList_Activity.this.getResources().getColor(R.color.colff5));
            }

            // The handler reads values back from this holder's TextViews, so a recycled view sends
            // the data of the row it currently shows.
            final ViewHolder_Item finalViewHolder = viewHolder_item;
            viewHolder_item.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compares the stored status text literally with "1" and "2"; those rows open
                    // CashInfoActivity with the card, amount, bank and fee.
                    if("1".equals(finalViewHolder.tv_hideStatus.getText().toString()) || "2".equals(finalViewHolder.tv_hideStatus.getText().toString())){
                        Intent intent = new Intent(CashRecordList_Activity.this,CashInfoActivity.class);
                        Bundle bundle = new Bundle();
                        //卡号，提现金额，银行名称，服务费
                        bundle.putString("cardNo", finalViewHolder.tv_hideCardNo.getText().toString());
                        bundle.putString("cashMoney",finalViewHolder.tv_cashSum.getText().toString());
                        bundle.putString("bankName",finalViewHolder.tv_hideBandName.getText().toString());
                        bundle.putString("feePrice",finalViewHolder.tv_hideInoutCost.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        // Every other status opens CashListInfoActivity with the record id, time
                        // and status, tagged with jumpType "cash".
                        Intent intent = new Intent(CashRecordList_Activity.this,CashListInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cashId",finalViewHolder.tv_hideId.getText().toString());
                        bundle.putString("bankName",finalViewHolder.tv_hideBandName.getText().toString());
                        bundle.putString("amount",finalViewHolder.tv_cashSum.getText().toString());
                        bundle.putString("cardNo",finalViewHolder.tv_hideCardNo.getText().toString());
                        bundle.putString("createTime",finalViewHolder.tv_cashTime.getText().toString());
                        bundle.putString("status",finalViewHolder.tv_hideStatus.getText().toString());
                        bundle.putString("jumpType","cash");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });

            return view;
        }
    }
}
