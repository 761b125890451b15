/*
 * Shows this session's trade records as a pull-to-refresh list of date groups, each holding a
 * nested list of trades, and opens a detail screen when a trade is tapped. Both page queries POST
 * JSON with pageIndex, pageSize and the chosen trade type to the same endpoint, with the stored
 * session id as a header. Successful replies go to process, which either replaces the group list
 * and its adapter or appends to it. onCreate sends the first-page query; a header pull reloads
 * page one, a footer pull asks for the page after pageIndex, and the filter popup's submit reloads
 * page one with the new type. The two adapters share state through fields: CashListAdapter reads
 * cashAllBean, and CashListItemAdapter takes whatever cashItemBean holds when it is constructed.
 */
package com.symetor.xuheng.logistics.activity.activity.mem_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 交易记录
 */
public class TrateList_Activity extends BaseActivity {
    /**
     * Pull view whose header listener runs refreshTask and whose footer listener runs
     * loadMoreTask, both set in onCreate.
     */
    private AbPullToRefreshView mPulltorefresh;
    /**
     * List of date groups. process hides it when a first page comes back empty and shows it again
     * when rows arrive.
     */
    private ListView lv_seaFindResult;
    /**
     * Rows asked for per request, sent as pageSize by both page queries.
     */
    private int pageSize = 100;
    /**
     * Page last loaded. It is set to 1 for a first load and raised by one once a footer load has
     * been processed, then replaced by the server's pageIndex when a first page with rows arrives.
     */
    private int pageIndex;
    /**
     * Stays null until a page with rows has been processed. process checks it, so a page arriving
     * while it is null is treated as a first load even if it came from the footer.
     */
    private CashListAdapter clAdapter;
    private CashListItemAdapter clItemAdapter;
    /**
     * Last parsed reply. It is overwritten by the first-page onSuccess and again by every call to
     * process.
     */
    private CashListBean cashListBean;
    /**
     * Groups backing CashListAdapter, whose getCount reads this list directly. A first page
     * replaces it, and later pages are appended to the same list object.
     */
    private List<CashListBean.data.list> cashAllBean;
    /**
     * Items of the group most recently bound by CashListAdapter.getView. Each CashListItemAdapter
     * keeps the list this field holds when it is created.
     */
    private List<CashListBean.data.list.items> cashItemBean;
    /**
     * Shown in place of the list only when a first-page query returns no rows.
     */
    private LinearLayout layout_notData;
    /**
     * Current filter: null means all types, otherwise "1" to "5" as set by the popup buttons. It
     * is read by every query, including header refresh and footer load.
     */
    private String strTradeType;
    /**
     * Read once in onCreate and sent as the sessionid header on every request.
     */
    private String sessionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_pull_list);
        mPulltorefresh = (AbPullToRefreshView) findViewById(R.id.pulltorefresh);
        tvCenter.setText("交易记录");
        tv_rightText.setText("筛选");
        tv_rightText.setVisibility(View.VISIBLE);
        sessionid = SharedPreferanceUtils.getString(TrateList_Activity.this, Constant.SSION_ID);
        // The first query goes out with strTradeType still null, so all types are asked for.
        // process uses lv_seaFindResult and layout_notData, so the lookups below must be done
        // before any reply is handled.
        queryRecordListServer(strTradeType);
        lv_seaFindResult = (ListView) findViewById(R.id.lv_seaFindResult);
        layout_notData = (LinearLayout) findViewById(R.id.layout_notData);
        // Both pulls are on. The header reloads page one and the footer fetches the page after
        // pageIndex.
        mPulltorefresh.setPullRefreshEnable(true);
        mPulltorefresh.setLoadMoreEnable(true);
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view){
                refreshTask();
            }
        });

        // The right-hand title text opens the filter popup. The popup only records a choice until
        // its submit button is pressed.
        tv_rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenTradePopupwindow();
            }
        });

    }

    // 查询第一页交易记录
    private void queryRecordListServer(String tradeType) {
        // Reset before sending, so a footer load after this query asks for page 2 unless a reply
        // with rows brings a different pageIndex from the server.
        pageIndex = 1;
        // The current time in milliseconds is added as a query parameter, so every request URL
        // differs from the one before.
        String timeQuery = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.payServerIP + "trade/mobieTradeRecord.do" + timeQuery;
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            // When tradeType is null (the "all" filter), org.json's put removes the key, so the
            // body carries no tradeType field at all.
            json.put("tradeType", tradeType);
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("sessionid", sessionid);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
            Log.i("wei", "post" + json.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Log.i("交易列表查询", arg0.result);
                    String json = arg0.result;
                    // A response that is not JSON, or that lacks code or message, lands in the
                    // catch below, which shows an error toast and leaves the list unchanged. Codes
                    // other than the three constants are ignored.
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            Gson gson = new Gson();
                            // Parsed here only to test whether the list is empty; process parses
                            // the same text again. A reply whose data object is missing throws
                            // here and reaches the catch below.
                            cashListBean = gson.fromJson(json, CashListBean.class);
                            if (cashListBean.data.list != null && cashListBean.data.list.size() > 0) {
                                // "0" is passed when rows exist. With "1", an empty first page
                                // swaps the list for the no-data layout instead of showing the "no
                                // more data" toast.
                                process(json, false, "0");
                            } else {
                                process(json, false, "1");
                            }
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(TrateList_Activity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(TrateList_Activity.this, "服务器请求错误，请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showCenterToast(TrateList_Activity.this, "服务器请求错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // Network or HTTP failure: a toast only, so pageIndex stays 1 and the list
                    // keeps what it showed.
                    Utils.showCenterToast(TrateList_Activity.this, "服务器请求错误，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 加载下一页交易记录
    private void queryRecordListServer_next(String tradeType) {
        // The next page number is sent, and pageIndex advances only once its response has been
        // processed. After a first page (pageIndex 1, 100 rows), the footer asks for page 2, which
        // is rows 101 to 200.
        final int nextPageIndex = pageIndex + 1;
        String timeQuery = "?timstrap=" + String.valueOf(System.currentTimeMillis());
        HttpUtils httpUtils = new HttpUtils();
        String url = HttpUrls.payServerIP + "trade/mobieTradeRecord.do" + timeQuery;
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", nextPageIndex);
            json.put("pageSize", pageSize);
            json.put("tradeType", tradeType);
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("sessionid", sessionid);
            requestParams.addHeader("Content-Type", "application/json");
            requestParams.setBodyEntity(new StringEntity(json.toString(), "UTF-8"));
            // Same endpoint, headers and body shape as the first-page query. Only pageIndex
            // differs, and this request is not logged.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Log.i("交易列表查询", arg0.result);
                    String json = arg0.result;
                    // Same handling as the first page: unparseable responses (with an error toast)
                    // and unknown codes leave the list and pageIndex as they are.
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            // Always "0", so an empty next page produces the "no more data" toast
                            // rather than the no-data layout.
                            process(json, true, "0");
                            // Runs whenever process returns normally, even for an empty page. For
                            // example, an empty page 3 still sets pageIndex to 3, so the next
                            // footer asks for 4. It also replaces the server pageIndex that
                            // process sets when it takes the replace path.
                            pageIndex = nextPageIndex;
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(TrateList_Activity.this, message);
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(TrateList_Activity.this, "服务器请求错误，请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showCenterToast(TrateList_Activity.this, "服务器请求错误，请稍后重试");
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Utils.showCenterToast(TrateList_Activity.this, "服务器请求错误，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a reply into list state. When addorupdata is false, or no adapter exists yet, the
     * groups and adapter are replaced; otherwise the new groups are appended. When the list is
     * empty, showemnt "1" shows the no-data layout and any other value shows a toast. A
     * non-success code in the bean shows its message, and a null message prints as "null".
     */
    private void process(String data, boolean addorupdata, String showemnt) {
        Gson gson = new Gson();
        cashListBean = gson.fromJson(data, CashListBean.class);
        String errMessage = cashListBean.message;
        // code is a string in the bean. parseInt throws on non-numeric text, and the calling
        // onSuccess catch shows an error toast.
        if (Integer.parseInt(cashListBean.code) == Constant.INT_SERVER_CODE_SUCCESS) {
            if (cashListBean.data.list != null && cashListBean.data.list.size() >= 1) {
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                // This replace path also serves a footer reply that arrives before any first page
                // had rows, because clAdapter is still null then.
                if (!addorupdata || clAdapter == null) {
                    pageIndex = cashListBean.data.pageIndex;
                    cashAllBean = cashListBean.data.list;
                    if (cashAllBean != null) {
                        // A new adapter is needed because the list object changed. CashListAdapter
                        // reads cashAllBean directly, so the field must be set first.
                        clAdapter = new CashListAdapter();
                        lv_seaFindResult.setAdapter(clAdapter);
                    }
                } else {
                    List<CashListBean.data.list> data_next = cashListBean.data.list;
                    // Appends into the list object the adapter already reads, so new groups follow
                    // the old ones. For example, 3 shown groups plus 2 new ones make getCount
                    // return 5 after the notify.
                    cashAllBean.addAll(data_next);
                    clAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty list never reaches the replace branch. When the no-data layout is
                // shown, the previous adapter and cashAllBean stay behind the hidden list.
                if (!"1".equals(showemnt)) {
                    Toast.makeText(TrateList_Activity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toast.makeText(TrateList_Activity.this, errMessage + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Views of one date-group row, stored as the row's tag so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder {
        TextView tv_dateStr;
        ListView lv_cashList_item1;
    }

    /**
     * Views of one trade row. tv_hideId carries the trade id that the row's click handler reads
     * back.
     */
    class ViewHolder_Item {
        TextView tv_cashToBank, tv_cashTime, tv_cashSum, tv_cashStats, tv_hideId;
        RelativeLayout layout_item;
    }

    /**
     * One row per entry of cashAllBean. Each row shows the group's date and a nested ListView of
     * its trades. getItem returns null, so rows are reached only by position.
     */
    class CashListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cashAllBean.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View view, ViewGroup arg2) {


            ViewHolder cashViewCodes;
            // A null view means a new row. Otherwise the holder comes from the tag set when that
            // view was first inflated.
            if (view == null) {
                cashViewCodes = new ViewHolder();
                view = View.inflate(TrateList_Activity.this, R.layout.cash_list_activity, null);
                cashViewCodes.tv_dateStr = (TextView) view.findViewById(R.id.tv_dateStr);
                cashViewCodes.lv_cashList_item1 = (ListView) view.findViewById(R.id.lv_cashList_item1);
                view.setTag(cashViewCodes);
            } else {
                cashViewCodes = (ViewHolder) view.getTag();
            }

            cashViewCodes.tv_dateStr.setText(cashAllBean.get(arg0).getDateStr());
            // CashListItemAdapter keeps the list this field holds when it is created, so the field
            // must hold this group's items before the adapter is built.
            cashItemBean = cashAllBean.get(arg0).items;
            // A new CashListItemAdapter is built on every bind of a group with items. Groups whose
            // items are null or empty get no new adapter.
            if (cashItemBean != null && cashItemBean.size() > 0) {
                clItemAdapter = new CashListItemAdapter();
                cashViewCodes.lv_cashList_item1.setAdapter(clItemAdapter);
                BaseActivity.setListViewHeightBasedOnChildren(cashViewCodes.lv_cashList_item1);
                clItemAdapter.notifyDataSetChanged();
            }
            return view;
        }
    }

    /**
     * Inner adapter for one group. Both the count and the row contents come from the cashItemBean
     * list taken when the adapter is created.
     */
    class CashListItemAdapter extends BaseAdapter {
        private final List<CashListBean.data.list.items> cashItemBean = TrateList_Activity.this.cashItemBean;

        /**
         * Shared by all getView calls of this adapter and reassigned on each one, which is why the
         * click listener below uses a final local copy.
         */
        ViewHolder_Item cashViewCoded;

        @Override
        public int getCount() {
            return cashItemBean.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int arg0, View view, ViewGroup arg2) {
            if (view == null) {
                cashViewCoded = new ViewHolder_Item();
                view = View.inflate(TrateList_Activity.this, R.layout.cash_list_activity_item, null);
                cashViewCoded.layout_item = (RelativeLayout) view.findViewById(R.id.layout_item);
                cashViewCoded.tv_cashToBank = (TextView) view.findViewById(R.id.tv_cashToBank);
                cashViewCoded.tv_cashTime = (TextView) view.findViewById(R.id.tv_cashTime);
                cashViewCoded.tv_cashSum = (TextView) view.findViewById(R.id.tv_cashSum);
                cashViewCoded.tv_cashStats = (TextView) view.findViewById(R.id.tv_cashStats);
                cashViewCoded.tv_hideId = (TextView) view.findViewById(R.id.tv_hideId);
                view.setTag(cashViewCoded);
            } else {
                cashViewCoded = (ViewHolder_Item) view.getTag();
            }
            // The trade id is kept as the text of this view so the click handler can send it to
            // the detail screen.
            cashViewCoded.tv_hideId.setText(cashItemBean.get(arg0).getId());
            cashViewCoded.tv_cashToBank.setText(cashItemBean.get(arg0).getTradeTypeName());
            cashViewCoded.tv_cashTime.setText(cashItemBean.get(arg0).getCreateDate());
            // The amount shows as the symbol followed by the amount, e.g. "+" and "50.00" give
            // "+50.00".
            cashViewCoded.tv_cashSum.setText(cashItemBean.get(arg0).getSymbol() + cashItemBean.get(arg0).getTotalAmount());
            String statusDescs = cashItemBean.get(arg0).getStatusText();
            // Empty or null status text hides the label. "".equals(null) is false, so the null
            // check after it decides the null case.
            if (!"".equals(statusDescs) && statusDescs != null) {
                cashViewCoded.tv_cashStats.setText(statusDescs);
                cashViewCoded.tv_cashStats.setVisibility(View.VISIBLE);
            } else {
                cashViewCoded.tv_cashStats.setVisibility(View.GONE);
            }

            // Status must be numeric text, because parseInt throws on null or non-numeric values
            // and nothing here catches it. Status 1 hides the label even when it has text, 2 and 0
            // recolour it, and any other value leaves its visibility from the text check and its
            // colour unchanged.
            String tradeStatus = cashItemBean.get(arg0).getStatus();
            if (Constant.INT_PAY_TRATESTATUS_1 == Integer.parseInt(tradeStatus)) {
                cashViewCoded.tv_cashStats.setVisibility(View.GONE);
            } else if (Constant.INT_PAY_TRATESTATUS_2 == Integer.parseInt(tradeStatus)) {
                cashViewCoded.tv_cashStats.setTextColor(getResources().getColor((R.color.colff5)));
            } else if (Constant.INT_PAY_TRATESTATUS_0 == Integer.parseInt(tradeStatus)) {
                cashViewCoded.tv_cashStats.setTextColor(getResources().getColor((R.color.col37b)));
            }

            // Only the exact symbol "+" gets the colff8 colour; every other symbol, including
            // null, gets col333.
            if ("+".equals(cashItemBean.get(arg0).getSymbol())) {
                cashViewCoded.tv_cashSum.setTextColor(getResources().getColor((R.color.colff8)));
            } else {
                cashViewCoded.tv_cashSum.setTextColor(getResources().getColor((R.color.col333)));
            }

            // The listener holds this row's holder, not the shared field that later binds
            // overwrite, so a tap sends this row's id.
            final ViewHolder_Item holder = cashViewCoded;
            cashViewCoded.layout_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrateList_Activity.this, CashRecordListInfo_Activity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the trade id as "cashId" and the fixed jumpType
                    // "trade".
                    bundle.putString("cashId", holder.tv_hideId.getText().toString());
                    bundle.putString("jumpType", "trade");
                    intent.putExtras(bundle);
                    TrateList_Activity.this.startActivity(intent);
                }
            });
            return view;
        }
    }


    /**
     * Builds and shows the filter popup at full display width and a fixed height at the bottom of
     * the screen, dimming the screen to 0.4 alpha first. Buttons map to strTradeType as all null,
     * recharge "1", cash "2", security "3", freight "4" and wyj "5". Only submit sends a query.
     */
    public void screenTradePopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_trade_screen, null);
        TextView tvClean = (TextView) view.findViewById(R.id.tv_pop_clean);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_pop_submit);
        final Button btn_pop_all = (Button) view.findViewById(R.id.btn_pop_all);
        final Button btn_pop_cash = (Button) view.findViewById(R.id.btn_pop_cash);
        final Button btn_pop_recharge = (Button) view.findViewById(R.id.btn_pop_recharge);
        final Button btn_pop_freight = (Button) view.findViewById(R.id.btn_pop_freight);
        final Button btn_pop_security = (Button) view.findViewById(R.id.btn_pop_security);
        final Button btn_pop_wyj = (Button) view.findViewById(R.id.btn_pop_wyj);
        getWindowManager().getDefaultDisplay().getHeight();
        int mWidth = getWindowManager().getDefaultDisplay().getWidth();
        window = new PopupWindow(view, mWidth, Constant.POP_HEIGHT_SEL_CARD_S);
        window.setAnimationStyle(R.style.PopupAnimation_down);
        window.setClippingEnabled(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);// 设置点击空白区域时，窗口消失
        backgroundAlpha(TrateList_Activity.this, 0.4f);// 设置屏幕透明度
        window.setOnDismissListener(new poponDismissListener());
        // This background replaces the colour drawable set a few lines above.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        //选择项目框背景颜色
        if (strTradeType == null) {
            btn_pop_all.setBackgroundResource(R.mipmap.button_bule_min);
            btn_pop_all.setTextColor(getResources().getColor(R.color.white));
        } else if ("2".equals(strTradeType)) {
            btn_pop_cash.setBackgroundResource(R.mipmap.button_bule_min);
            btn_pop_cash.setTextColor(getResources().getColor(R.color.white));
        } else if ("1".equals(strTradeType)) {
            btn_pop_recharge.setBackgroundResource(R.mipmap.button_bule_min);
            btn_pop_recharge.setTextColor(getResources().getColor(R.color.white));
        } else if ("3".equals(strTradeType)) {
            btn_pop_security.setBackgroundResource(R.mipmap.button_bule_min);
            btn_pop_security.setTextColor(getResources().getColor(R.color.white));
        } else if ("4".equals(strTradeType)) {
            btn_pop_freight.setBackgroundResource(R.mipmap.button_bule_min);
            btn_pop_freight.setTextColor(getResources().getColor(R.color.white));
        } else if ("5".equals(strTradeType)) {
            btn_pop_wyj.setBackgroundResource(R.mipmap.button_bule_min);
            btn_pop_wyj.setTextColor(getResources().getColor(R.color.white));
        }

        // Closes the popup without a query. A choice already made here stays in strTradeType, so
        // the next header refresh or footer load sends it.
        tvClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Each button sets strTradeType at once and restyles all six buttons, so that only the
        // pressed one looks selected. No request is sent until submit.
        btn_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTradeType = null;
                btn_pop_all.setBackgroundResource(R.mipmap.button_bule_min);
                btn_pop_all.setTextColor(getResources().getColor(R.color.white));
                btn_pop_cash.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_cash.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_recharge.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_recharge.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_freight.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_freight.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_security.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_security.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_wyj.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_wyj.setTextColor(getResources().getColor(R.color.col149));
            }
        });

        // Same pattern as the "all" button, selecting "2".
        btn_pop_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTradeType = "2";
                btn_pop_all.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_all.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_cash.setBackgroundResource(R.mipmap.button_bule_min);
                btn_pop_cash.setTextColor(getResources().getColor(R.color.white));
                btn_pop_recharge.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_recharge.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_freight.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_freight.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_security.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_security.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_wyj.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_wyj.setTextColor(getResources().getColor(R.color.col149));
            }
        });

        // Same pattern, selecting "1".
        btn_pop_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTradeType = "1";
                btn_pop_all.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_all.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_cash.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_cash.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_recharge.setBackgroundResource(R.mipmap.button_bule_min);
                btn_pop_recharge.setTextColor(getResources().getColor(R.color.white));
                btn_pop_freight.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_freight.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_security.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_security.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_wyj.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_wyj.setTextColor(getResources().getColor(R.color.col149));
            }
        });

        // Same pattern, selecting "4".
        btn_pop_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTradeType = "4";
                btn_pop_all.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_all.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_cash.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_cash.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_recharge.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_recharge.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_freight.setBackgroundResource(R.mipmap.button_bule_min);
                btn_pop_freight.setTextColor(getResources().getColor(R.color.white));
                btn_pop_security.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_security.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_wyj.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_wyj.setTextColor(getResources().getColor(R.color.col149));
            }
        });

        // Same pattern, selecting "3".
        btn_pop_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTradeType = "3";
                btn_pop_all.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_all.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_cash.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_cash.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_recharge.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_recharge.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_freight.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_freight.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_security.setBackgroundResource(R.mipmap.button_bule_min);
                btn_pop_security.setTextColor(getResources().getColor(R.color.white));
                btn_pop_wyj.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_wyj.setTextColor(getResources().getColor(R.color.col149));
            }
        });

        // Same pattern, selecting "5".
        btn_pop_wyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strTradeType = "5";
                btn_pop_all.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_all.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_cash.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_cash.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_recharge.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_recharge.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_freight.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_freight.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_security.setBackgroundResource(R.mipmap.btn_selered_n);
                btn_pop_security.setTextColor(getResources().getColor(R.color.col149));
                btn_pop_wyj.setBackgroundResource(R.mipmap.button_bule_min);
                btn_pop_wyj.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // Reloads from page one with the chosen filter, resetting pageIndex, then closes the
        // popup.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryRecordListServer(strTradeType);
                window.dismiss();
            }
        });

        window.update();
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * getList waits one second and returns null; update then sends the next-page request. The
     * "loaded" toast and onFooterLoadFinish run as soon as the request is sent, before its reply
     * is handled.
     */
    private void loadMoreTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public List<?> getList() {
                List<String> list = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void update(List<?> list) {
                queryRecordListServer_next(strTradeType);
                Toast.makeText(TrateList_Activity.this, "数据加载完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onFooterLoadFinish();
            }

        });
        mAbTask.execute(item);
    }


    /**
     * Same one-second wait as loadMoreTask, then a first-page reload with the current filter. The
     * toast and onHeaderRefreshFinish run right after the request is sent, not when its reply
     * arrives.
     */
    private void refreshTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {

            @Override
            public List<?> getList() {
                List<String> list = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void update(List<?> list) {
                queryRecordListServer(strTradeType);
                Toast.makeText(TrateList_Activity.this, "数据更新完毕", Toast.LENGTH_SHORT).show();
                mPulltorefresh.onHeaderRefreshFinish();
            }

        });
        mAbTask.execute(item);
    }

}
