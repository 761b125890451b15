/*
 * Shows a pull-to-refresh list of goods loaded page by page and opens a detail screen when a row
 * or its button is tapped. getGoodsFromServer posts the page number and fixed page size, then
 * either replaces mData (page 1) or appends to it, and records the page in pageIndex. Header pulls
 * reload page 1 and footer pulls ask for pageIndex + 1. SourceHallAdapter renders straight from
 * the shared mData list, so each change to it is followed by notifyDataSetChanged.
 */
package com.symetor.xuheng.logistics.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ab.view.pullview.AbPullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.SourceHall_Info_Activity;
import com.symetor.xuheng.logistics.activity.base.BaseFragment;
import com.symetor.xuheng.logistics.activity.bean.SourceHallInfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.SharedPreferanceUtils;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：货源大厅列表，点击进入货源详情（一口价抢单，其余报价）
 */
public class SourceHallFragment extends BaseFragment {
    private View mRoot;
    private AbPullToRefreshView mPulltorefresh;
    private ListView lv_sourceHall;
    private LinearLayout layout_notData;
    /**
     * Backing list for the adapter; it is cleared or appended to but never replaced, so the
     * adapter always reads the same reference.
     */
    private List<SourceHallInfoBean.data> mData = new ArrayList<>();
    private SourceHallAdapter shAdapter;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.sourcehall_fragment, null);
        mPulltorefresh = (AbPullToRefreshView) mRoot.findViewById(R.id.pulltorefresh);
        lv_sourceHall = (ListView) mRoot.findViewById(R.id.lv_sourceHall);
        layout_notData = (LinearLayout) mRoot.findViewById(R.id.layout_notData);
        shAdapter = new SourceHallAdapter();
        lv_sourceHall.setAdapter(shAdapter);
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // The request is asynchronous, so the header indicator is closed as soon as the
                // request is sent, not when data arrives.
                getGoodsFromServer(1);
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Example: with pageIndex 2 this asks for page 3; if page 3 comes back empty,
                // pageIndex stays 2 and the next pull asks for page 3 again.
                getGoodsFromServer(pageIndex + 1);
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        getGoodsFromServer(1);
        return mRoot;
    }

    /**
     * 获取货源列表（第 page 页）
     */
    private void getGoodsFromServer(final int page) {
        // The body is JSON such as {"pageIndex":3,"pageSize":10}, sent with the session id read
        // from shared preferences under Constant.SSION_ID.
        String strUrl = HttpUrls.ssServerIP + "product/mobileGoodsListApi.do";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("pageIndex", page);
            jsonObj.put("pageSize", pageSize);
            RequestParams params = new RequestParams();
            params.addHeader("sessionid", SharedPreferanceUtils.getString(getActivity(), Constant.SSION_ID));
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObj.toString(), "UTF-8"));
            new HttpUtils().send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The fragment may have been detached while the request ran; with no host
                    // activity there is no context for a Toast, so the response is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // A missing or non-integer code throws and falls to the catch below, which
                        // only prints the stack trace and leaves the list unchanged.
                        if (object.getInt("code") != Constant.INT_SERVER_CODE_SUCCESS) {
                            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONArray list = object.getJSONObject("data").getJSONArray("list");
                        // Page 1 always clears first, so an empty first page shows the empty-state
                        // layout; on later pages an empty array only shows a toast and returns.
                        if (page == 1) {
                            mData.clear();
                        } else if (list.length() == 0) {
                            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Set only after the page is accepted, so a failed or empty page never
                        // moves the footer's next page forward.
                        pageIndex = page;
                        Gson gson = new Gson();
                        for (int i = 0; i < list.length(); i++) {
                            // getString turns each object element back into JSON text, which Gson
                            // maps onto the private fields of SourceHallInfoBean.data by name.
                            mData.add(gson.fromJson(list.getString(i), SourceHallInfoBean.data.class));
                        }
                        shAdapter.notifyDataSetChanged();
                        layout_notData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    class SourceHallAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row may be passed in, so every view in it is rewritten below, click
            // listeners included.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.sourcehall_item, null);
            }
            // Texts are built by string concatenation, so a null field shows as the word null; for
            // example, cities A and C with counties B and D give "AB → CD".
            final SourceHallInfoBean.data goods = mData.get(position);
            ((TextView) convertView.findViewById(R.id.tv_route)).setText(goods.getSrcCity() + goods.getSrcCounty()
                    + " → " + goods.getDestCity() + goods.getDestCounty());
            ((TextView) convertView.findViewById(R.id.tv_goodsInfo)).setText(goods.getGoodsName() + " / "
                    + goods.getGoodsWeight() + "吨 / " + goods.getVehNum() + "辆");
            ((TextView) convertView.findViewById(R.id.tv_loadDate)).setText("装货：" + goods.getLoadDateStart());
            // 一口价（freightOfferType 0）的货源抢单，其余报价
            final String isType = "0".equals(goods.getFreightOfferType()) ? "0" : "1";
            ((TextView) convertView.findViewById(R.id.tv_freight)).setText("0".equals(isType) ? "¥ " + goods.getFreight() + "/辆" : "待报价");
            // Example: freightOfferType "0" with freight "1200" shows "¥ 1200/辆" and the grab
            // label; "1" or null gives isType "1" and the quote label, and equals on the literal
            // never throws.
            Button btn_goodsAction = (Button) convertView.findViewById(R.id.btn_goodsAction);
            btn_goodsAction.setText("0".equals(isType) ? "抢单" : "报价");
            // One listener serves both the button and the row and captures this item's goods and
            // isType, so setting it on every getView keeps recycled rows pointing at the right
            // item.
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SourceHall_Info_Activity.class);
                    intent.putExtra("goodId", goods.getGoodsId());
                    intent.putExtra("isType", isType);
                    startActivity(intent);
                }
            };
            btn_goodsAction.setOnClickListener(open);
            convertView.setOnClickListener(open);
            return convertView;
        }
    }
}
