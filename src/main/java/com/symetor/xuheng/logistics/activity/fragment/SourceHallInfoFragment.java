/*
 * Shows a paged, searchable list of text posts fetched from the server, with the phone numbers
 * inside each post turned into tappable links that offer to dial. Loading starts in onViewCreated
 * with page 1 and an empty keyword. getDataFromServer_info and getDataFromServer_info_next POST
 * JSON to the same pageList endpoint and pass the reply to process_info, which either replaces
 * mData_Info and builds a new adapter or appends a page to it. The adapter colours phone numbers
 * through checkCellphone and stringChangeColor, then overlays keyword highlighting from
 * strSearchInfo. Pull-down reloads page 1 and pull-up fetches the next page, with pageIndex and
 * strQueryInfo carrying the paging state between requests.
 */
package com.symetor.xuheng.logistics.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.activity.SearchInfoActivity;
import com.symetor.xuheng.logistics.activity.base.BaseFragment;
import com.symetor.xuheng.logistics.activity.bean.SourceHall_InfoBean;
import com.symetor.xuheng.logistics.activity.data.Constant;
import com.symetor.xuheng.logistics.activity.http.HttpUrls;
import com.symetor.xuheng.logistics.activity.utils.NetUtil;
import com.symetor.xuheng.logistics.activity.utils.SearchUtil;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the two search views wired in initView: the icon opens
 * SearchInfoActivity, and the commit text re-highlights the rows already on screen.
 */
public class SourceHallInfoFragment extends BaseFragment implements View.OnClickListener {
    private View mRoot;
    /**
     * Backing list of the adapter, which getCount and getView read directly. It is reassigned on a
     * first load and grown with addAll on paging, followed by a new adapter or
     * notifyDataSetChanged respectively.
     */
    private List<SourceHall_InfoBean.data.list> mData_Info = new ArrayList<>();
    private SourceHallInfoFragment.sourceHallAdapter_Info shAdapter_Info;
    /**
     * Last parsed reply; process_info overwrites it on every response it handles.
     */
    private SourceHall_InfoBean shInfoBean;
    private ListView lv_seaFindResult;
    /**
     * Popup for the most recent number tap; each callPhonePopupwindow call replaces it.
     */
    private PopupWindow window;
    private AbPullToRefreshView mPulltorefresh;        //下拉刷新，上拉加载
    private int CURRENT_LISTVIEW_ITEM_POSITION = 0;    //ListView当前position
    /**
     * Page number of the rows shown. It is set to 1 before a first load and overwritten by the
     * server's pageIndex when that load succeeds. It is raised by one before a next-page request
     * and lowered again when that request fails or returns no rows.
     */
    private int pageIndex;
    /**
     * Rows requested per page, sent as pageSize in both request bodies.
     */
    private int pageSize = 10;
    /**
     * Read from shared preferences in onViewCreated and sent as the sessionid header of every
     * request.
     */
    private String sessionid = "";
    private ProgressDialog pd;
    /**
     * Request code passed to requestPermissions when CALL_PHONE is asked for.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;    //打电话权限请求
    /**
     * Keyword used only for highlighting in getView. The search commit view or the
     * SearchInfoActivity result sets it, and a pull-down refresh does not clear it.
     */
    private String strSearchInfo;
    /**
     * Keyword of the last first-page request, reused as content by next-page requests.
     */
    private String strQueryInfo = "";
    private boolean isContains = false;
    private EditText et_searchInfo;
    private TextView tv_searchCommit;
    private ImageView iv_searchIco;
    private LinearLayout layout_notData;
    private LinearLayout layout_notNetWork;
    private LinearLayout layout_topPage_source;
    private TextView tv_textInfo;
    private LinearLayout layout_sourceInfo_text;
    private TextView tv_souInfoCoent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout parameters are not applied. mRoot must be
        // set before initView, which looks up every view in it.
        mRoot = inflater.inflate(R.layout.sourcehallinfo_fragment, null);
        initView();

        mPulltorefresh = (AbPullToRefreshView) mRoot.findViewById(R.id.pulltorefresh);//下拉&上拉刷新
        lv_seaFindResult = (ListView) mRoot.findViewById(R.id.lv_seaFindResult);
        // Pull-up and pull-down each run through an AbTask with a one-second wait before the
        // request is sent; see loadMoreTask and refreshTask.
        mPulltorefresh.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });
        mPulltorefresh.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });

        return mRoot;
    }

    private void initView() {
        tv_textInfo = (TextView) mRoot.findViewById(R.id.tv_textInfo);
        tv_searchCommit = (TextView) mRoot.findViewById(R.id.tv_searchCommit);
        tv_searchCommit.setOnClickListener(this);

        et_searchInfo = (EditText) mRoot.findViewById(R.id.et_searchInfo);
        Drawable searchDrawable = getResources().getDrawable(R.drawable.search_tabbar_normal2x);
        // setCompoundDrawables draws nothing without explicit bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the icon is sized 50 by 50 pixels at the
        // left of the input.
        searchDrawable.setBounds(0, 0, 50, 50);
        et_searchInfo.setCompoundDrawables(searchDrawable, null, null, null);
        iv_searchIco = (ImageView) mRoot.findViewById(R.id.iv_searchIco);
        iv_searchIco.setOnClickListener(this);

        layout_notData = (LinearLayout) mRoot.findViewById(R.id.layout_notData);
        layout_notNetWork = (LinearLayout) mRoot.findViewById(R.id.layout_notNetWork);
        layout_sourceInfo_text = (LinearLayout) mRoot.findViewById(R.id.layout_sourceInfo_text);


        tv_souInfoCoent = (TextView) mRoot.findViewById(R.id.tv_souInfoCoent);
        //模拟一个聚焦的状态
        tv_souInfoCoent.setSelected(true);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session id must be loaded before the first request, because getDataFromServer_info
        // puts it in the request header.
        sessionid = SharedPreferanceUtils.getString(getActivity(), Constant.SSION_ID);
        getDataFromServer_info("");//获取货源信息数据
    }
    //搜索框点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the search screen, whose answer comes back through onActivityResult with
            // REQUEST_CODE_INFO.
            case R.id.iv_searchIco:
                startActivityForResult(new Intent(getActivity(), SearchInfoActivity.class), REQUEST_CODE_INFO);
                break;
            // Takes the typed text as the highlight keyword and redraws the rows already loaded.
            // No request is sent here, whereas the SearchInfoActivity path queries the server with
            // the keyword.
            case R.id.tv_searchCommit:
                isContains = false;
                strSearchInfo = et_searchInfo.getText().toString();//获取搜索的内容
                if (shAdapter_Info != null) {
                    shAdapter_Info.notifyDataSetChanged();
                }
                break;
        }
    }
    //搜索信息-页面返回数据
    public final int REQUEST_CODE_INFO = 101;
    /**
     * Same value as Activity.RESULT_OK (-1), declared here for the comparison below.
     */
    public final int RESULT_OK = -1;
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_INFO && resultCode == RESULT_OK) {
            // The keyword is kept in strSearchInfo for highlighting and also sent as the query. A
            // full-width comma is turned into an ASCII comma, so getView splits it on the ASCII
            // branch; for example, "A，B" becomes "A,B" and A and B are highlighted as separate
            // keywords.
            strSearchInfo = data.getStringExtra("SearchInfo");
            //判断此字符串是否含有中文逗号
            if (strSearchInfo.contains("，")) {
                strSearchInfo = strSearchInfo.replace("，", ",");
            }
            getDataFromServer_info(strSearchInfo);//此处通过关键字搜索数据
        }
    }
    //匹配文本中的手机号
    public List<String> checkCellphone(String str) {
        List<String> numberList = new ArrayList<String>();
        // Every prefix alternative is three characters, so each match is exactly 11 characters: a
        // prefix from the listed 13 to 18 ranges plus eight digits. The pattern has no anchors or
        // word boundaries, so a match can start inside a longer digit run. Matches do not overlap
        // and are returned in text order, so "13812345678 / 13812345678" yields the same number
        // twice.
        Pattern p = Pattern
                .compile("((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(16[0-9])|(17[0-9])|(18[0-9]))\\d{8}");
        Matcher m = p.matcher(str);
        while (m.find()) {
            numberList.add(m.group());
        }
        return numberList;
    }
    /**
     * 获取货源信息数据
     */
    private void getDataFromServer_info(String strSearchInfo) {
        // Any new query restarts at page 1, and strQueryInfo keeps the keyword so
        // getDataFromServer_info_next asks for further pages of the same query.
        pageIndex = 1;
        strQueryInfo = strSearchInfo;
        Log.i("wei", "获取货源数据");
        int network = NetUtil.getNetWorkStart(getActivity());
        Log.i("wei", "0移动网络,1没网，2无线====" + network);
        // Per the log line above, 1 means no network. The list is swapped for the no-network view,
        // but the request below is still sent and its callbacks run as usual.
        if (network == 1) {
            //没网
            lv_seaFindResult.setVisibility(View.GONE);
            layout_notData.setVisibility(View.GONE);
            layout_notNetWork.setVisibility(View.VISIBLE);
        }
        // A new dialog is created, shown and stored in pd for each request; the callbacks dismiss
        // whatever pd holds when they run.
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = HttpUrls.ssServerIP + "pdtInformation/pageList.do";//获取货源信息数据
        JSONObject jsonObj = new JSONObject();
        try {
            // The next-page request sends the same body fields plus sessionid. content carries the
            // keyword and is empty for an unfiltered list.
            jsonObj.put("pageIndex", pageIndex);
            jsonObj.put("pageSize", pageSize);
            jsonObj.put("content", strSearchInfo);
            jsonObj.put("source", "1");
            final RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObj.toString(), "UTF-8"));//json-post到后台
            Log.i("wei数据", jsonObj.toString());
            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("货源信息json数据", responseInfo.result);
                    String resultJson = responseInfo.result;
                    int code;
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // The code is checked on a raw JSONObject first, so process_info runs only
                        // for the success code. A code not matched below just ends with the dialog
                        // dismissed.
                        code = object.getInt("code");
                        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
                            //success
                            process_info(resultJson, false, "1");
                        } else if (code == Constant.INT_SERVER_CODE_ERROR) {
                            Utils.showCenterToast(getActivity(), "货源信息查询错误");
                        } else if (code == Constant.INT_SERVER_CODE_EXCEPTION) {
                            Utils.showCenterToast(getActivity(), "服务器请求异常");
                        }
                    } catch (Exception e) {
                        // Reached on invalid JSON, on a missing code field, or on an exception
                        // thrown inside process_info, such as a non-numeric code in the Gson bean.
                        // The toast is skipped once the fragment has no activity.
                        e.printStackTrace();
                        if (getActivity() != null) {
                            Utils.showCenterToast(getActivity(), "服务器请求异常");
                        }
                    }
                    // Dismissal is delayed by 200 ms through a Handler on the callback's thread,
                    // and it runs whether or not parsing succeeded.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    }, 200);
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.i("wei", "货源信息错误信息：" + msg);
                    // A failed first load leaves the rows on screen unchanged.
                    pd.dismiss();
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
            pd.dismiss();
        }

    }
    /**
     * 获取下一页数据
     */
    private void getDataFromServer_info_next() {
        // Raised before sending so the body asks for the following page. The failure callback and
        // an empty reply in process_info undo it, so the next pull-up asks for the same page
        // again. Example: with page 3 shown, pageIndex becomes 4, and an empty reply sets it back
        // to 3.
        pageIndex++;
        Log.i("wei", "获取货源数据");
        int network = NetUtil.getNetWorkStart(getActivity());
        Log.i("wei", "0移动网络,1没网，2无线====" + network);
        if (network == 1) {
            //没网
            lv_seaFindResult.setVisibility(View.GONE);
            layout_notData.setVisibility(View.GONE);
            layout_notNetWork.setVisibility(View.VISIBLE);
        }
        initProgressDialog();
        HttpUtils httpUtils = new HttpUtils();
        String strUrl = HttpUrls.ssServerIP + "pdtInformation/pageList.do";//获取货源信息数据
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sessionid", sessionid);
            jsonObj.put("pageIndex", pageIndex);
            jsonObj.put("pageSize", pageSize);
            // Uses the strQueryInfo field, i.e. the keyword of the last query sent, so paging
            // continues the query whose rows are shown.
            jsonObj.put("content", strQueryInfo);
            jsonObj.put("source", "1");
            final RequestParams params = new RequestParams();
            params.addHeader("sessionid", sessionid);
            params.addHeader("Content-Type", "application/json");
            params.setBodyEntity(new StringEntity(jsonObj.toString(), "UTF-8"));//json-post到后台
            httpUtils.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i("wei", "-------------------" + getRequestUrl());
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("json数据", responseInfo.result);
                    String resultJson = responseInfo.result;
                    // Type "0" marks a paging reply, so an empty list means the end of the data
                    // rather than no search results. The reply goes straight to process_info,
                    // which checks the code itself.
                    process_info(resultJson, true, "0");//加载更多数据
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    }, 200);
                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.i("wei", "错误信息：" + msg);
                    // Undo the increment so the failed page is requested again on the next
                    // pull-up.
                    pageIndex--;
                    pd.dismiss();
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
            pd.dismiss();
        }
    }
    /**
     * 解析货源信息报文
     */
    private void process_info(String string, boolean isLoadMore, String type) {
        Gson gson = new Gson();
        // Gson maps the whole reply onto SourceHall_InfoBean. The bean holds code as a string, and
        // Integer.parseInt throws NumberFormatException for a non-numeric value.
        shInfoBean = gson.fromJson(string, SourceHall_InfoBean.class);
        String msg = shInfoBean.message;
        int code = Integer.parseInt(shInfoBean.code);
        String message = shInfoBean.message;
        if (code == Constant.INT_SERVER_CODE_SUCCESS) {
            //success
            if (shInfoBean.data != null && shInfoBean.data.list.size() >= 1) {
                //有数据
                lv_seaFindResult.setVisibility(View.VISIBLE);
                layout_notData.setVisibility(View.GONE);
                layout_notNetWork.setVisibility(View.GONE);
                // A first load replaces the list and builds a new adapter, and so does a page
                // loaded while no adapter exists yet. Paging appends to the existing list and
                // reuses shAdapter_Info.
                if (!isLoadMore || shAdapter_Info == null) {
                    // Takes the page number from the reply, so later paging continues from the
                    // page the server reports it returned.
                    pageIndex = shInfoBean.data.pageIndex;
                    mData_Info = shInfoBean.data.list;
                    if (mData_Info != null) {
                        shAdapter_Info = new SourceHallInfoFragment.sourceHallAdapter_Info();
                        lv_seaFindResult.setAdapter(shAdapter_Info);
                    }
                } else {
                    List<SourceHall_InfoBean.data.list> listMoreData = shInfoBean.data.list;
                    // Appends in place to the list the adapter already reads, then notifies the
                    // adapter so the list view redraws with the extra rows.
                    mData_Info.addAll(listMoreData);
                    shAdapter_Info.notifyDataSetChanged();
                }
            } else {
                // Type "1" comes from a first load or a search, so an empty result swaps the list
                // for the no-data view.
                if ("1".equals(type)) {
                    //首次加载或搜索
                    Toast.makeText(getActivity(), "没有符合条件的数据", Toast.LENGTH_SHORT).show();
                    lv_seaFindResult.setVisibility(View.GONE);
                    layout_notData.setVisibility(View.VISIBLE);
                    layout_notNetWork.setVisibility(View.GONE);
                    return;
                }
                //说明没有更多数据--上拉Toast提示
                pageIndex--;
                // Reached for an empty next page. pageIndex was lowered just before, so the last
                // page shown stays current.
                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Only a paging reply reaches this branch, because the first-load caller already
            // filtered on the success code. The server's message is shown as a toast.
            Toast.makeText(getActivity(), msg + "", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     *   货源信息Adapter
     */
    class sourceHallAdapter_Info extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the field each time, so a list reassigned by process_info is the one counted.
            return mData_Info.size();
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
            SourceHallInfoFragment.ViewHolder_sInfo viewHolder;
            // Standard view-holder reuse: a row is inflated and its two text views cached in the
            // tag only when the list passes no recycled view.
            if (convertView == null) {
                viewHolder = new SourceHallInfoFragment.ViewHolder_sInfo();
                convertView = View.inflate(getActivity(), R.layout.fragment_sourcehall_infoitem, null);
                viewHolder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);//手机号--匹配变色
                convertView.setTag(viewHolder);    //缓存
            } else {
                viewHolder = (SourceHallInfoFragment.ViewHolder_sInfo) convertView.getTag();        //取viewHolder
            }
            //数据填充
            viewHolder.tv_createTime.setText(mData_Info.get(position).getCreateTime());
            String strContent = mData_Info.get(position).getContent();
            // Phone spans are rebuilt on every bind, since a recycled view still holds the
            // previous row's text.
            List<String> mCheckPhoneNum = checkCellphone(strContent);//获取电话号码
            // Passing null as the search argument skips stringChangeColor's own keyword colouring;
            // keyword highlighting is done below instead.
            stringChangeColor(viewHolder.tv_content, strContent, mCheckPhoneNum, null);

            // When a keyword is set, setText below replaces the phone-styled text from
            // stringChangeColor with the SearchUtil result.
            if (strSearchInfo != null && !strSearchInfo.equals("")) {
                if (strContent.contains(strContent)) {
                    isContains = true;
                }
                // Both comma kinds are checked because the search commit view passes typed text
                // unchanged, while the SearchInfoActivity result already has full-width commas
                // converted. For example, "A，B" splits into the two keywords A and B.
                if (strSearchInfo.contains("，")) {
                    String[] keyWords = strSearchInfo.split("，");//多关键词搜索
                    SpannableString matcherSearchTitle = SearchUtil.matcherSearchTitle(Color.parseColor("#1496FF"), strContent, keyWords);
                    viewHolder.tv_content.setText(matcherSearchTitle);
                } else if (strSearchInfo.contains(",")) {
                    String[] keyWords = strSearchInfo.split(",");//多关键词搜索
                    SpannableString matcherSearchTitle = SearchUtil.matcherSearchTitle(Color.parseColor("#1496FF"), strContent, keyWords);
                    viewHolder.tv_content.setText(matcherSearchTitle);
                } else {
                    //搜索关键字高亮
                    SpannableString highLightTitle = SearchUtil.findSearch(Color.parseColor("#1496FF"), strContent, strSearchInfo);//关键字
                    viewHolder.tv_content.setText(highLightTitle);
                }
            }
            return convertView;
        }
    }
    /**
     * Row view cache stored in each item view's tag by getView.
     */
    class ViewHolder_sInfo {//条目 的缓存对象
        TextView tv_content;
        TextView tv_createTime;
    }
    /**
     * Colours each number in mPhoneNum and attaches a TextClick span over it. When mSearchInfo is
     * non-empty, it also colours that text's first occurrence. mPhoneNum must come from
     * checkCellphone on the same mSource, in text order, because each number is looked up from
     * where the previous one ended.
     */
    public void stringChangeColor(TextView mContent, String mSource, List<String> mPhoneNum, String mSearchInfo) {
        Log.i("wei", "==================" + mPhoneNum);
        SpannableStringBuilder style = new SpannableStringBuilder(mSource);
        int iFrom = 0;
        for (int i = 0; i < mPhoneNum.size(); i++) {
            // The search resumes after the previous number, so a number that appears twice gets
            // its spans at each of its positions.
            int iBegin = mSource.indexOf(mPhoneNum.get(i), iFrom);
            // Example: for "13812345678 / 13812345678", the first lookup gives 0 to 11 and iFrom
            // becomes 11. The second lookup then finds 14 to 25 rather than the first copy again.
            int iEnd = iBegin + (mPhoneNum.get(i).length());
            iFrom = iEnd;
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#1496FF")), iBegin, iEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it the
            // TextClick spans would receive no clicks.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            style.setSpan(new TextClick(), iBegin, iEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Runs only for a non-null, non-empty mSearchInfo, and colours only its first occurrence.
        if (!"".equals(mSearchInfo) && mSearchInfo != null) {
            int iBegin = mSource.indexOf(mSearchInfo);
            int iEnd = iBegin + (mSearchInfo.length());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#1496FF")), iBegin, iEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mContent.setText(style);
    }
    /**
     * Textview点击事件
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The casts rely on the span being attached to a SpannableStringBuilder that
            // stringChangeColor set on a TextView.
            TextView tv = (TextView) widget;
            Spanned s = (Spanned) tv.getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            Log.i("Debug", "onClick [" + s.subSequence(start, end) + "]");

            String sPhoneNumber = s.subSequence(start, end).toString();
            callPhonePopupwindow(sPhoneNumber);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#1496FF"));
        }
    }
    /**
     * popupwindow-显示电话信息
     */
    public void callPhonePopupwindow(final String phone) {
        Log.i("wei", "电话" + phone);
        View view = getLayoutInflater().inflate(R.layout.pop_callservice, null);
        LinearLayout layout_calPhone = (LinearLayout) view.findViewById(R.id.layout_calPhone);
        TextView tv_driverPhone = (TextView) view.findViewById(R.id.tv_driverPhone);
        tv_driverPhone.setText(phone);
        int dialogWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Popup width is 65% of the screen width; for example, 1080 px gives 702.
        int dialoW = dialogWidth * 65 / 100;//宽度
        window = new PopupWindow(view, dialoW, Constant.POP_HEIGHT_NOTLINE);
        // 设置动画效果
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setClippingEnabled(true);
        // 这行代码的作用是使弹窗能够消失
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // 点击区域是否消失
        window.setFocusable(true);
        // 点击外部是否消失
        window.setOutsideTouchable(false);
        // Dims the activity window to 40% opacity while the popup is open; poponDismissListener
        // sets it back to 1 on any dismissal.
        backgroundAlpha(getActivity(), (float) 0.4); //0.0-1.0
        window.setOnDismissListener(new SourceHallInfoFragment.poponDismissListener());
        // Replaces the plain colour background set above, so a background is present in either
        // case.
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_yuan_style));
        layout_calPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ACTION_CALL expects a tel: URI as its data.
                String phoneUri = "tel:" + phone;
                call(phoneUri);
                window.dismiss();
            }
        });
        window.update();
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

    }
    /**
     * 打电话action
     */
    public void call(String number) {
        // ACTION_CALL dials straight away and needs CALL_PHONE. When that permission is not yet
        // granted, it is requested and this tap places no call, so the user taps the row again
        // after granting.
        boolean permmision = checkReadPermission(android.Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION);
        if (permmision) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(number)));
        }
    }
    /**
     * 检查权限，未授予时发起请求
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it asks for the
        // permission with requestCode and returns false at once, before the user answers.
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            hasPermission = false;
        }
        return hasPermission;
    }
    /**
     * Pull-up handler: getList waits one second, then update requests the next page and ends the
     * footer animation. The toast and onFooterLoadFinish run once the request has been sent, not
     * when its reply arrives.
     */
    private void loadMoreTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem abTaskItem = new AbTaskItem();
        abTaskItem.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList() {
                try {
                    Thread.sleep(1000);//模拟耗时任务
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            public void update(List<?> arg0) {
                // Skips the request when the fragment has no activity after the wait, because the
                // request uses getActivity for its network check and dialog.
                if (getActivity() != null) {
                    (SourceHallInfoFragment.this).getDataFromServer_info_next();
                    Utils.showCenterToast(getActivity(), "数据加载完毕");
                }
                mPulltorefresh.onFooterLoadFinish();
            }
        });
        mAbTask.execute(abTaskItem);
    }
    /**
     * Pull-down handler: reloads page 1 with an empty keyword, which drops any server-side search.
     * strSearchInfo is left as it is, so highlighting of an earlier keyword still applies to the
     * reloaded rows.
     */
    private void refreshTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem abTaskItem = new AbTaskItem();
        abTaskItem.setListener(new AbTaskListListener() {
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
                CURRENT_LISTVIEW_ITEM_POSITION = 0;
                if (getActivity() != null) {
                    (SourceHallInfoFragment.this).getDataFromServer_info("");//初始化
                    Utils.showCenterToast(getActivity(), "数据更新完毕");
                }
                //刷新
                mPulltorefresh.onHeaderRefreshFinish();
            }
        });
        mAbTask.execute(abTaskItem);
    }
    /**
     * Restores full window opacity when the phone popup closes, undoing the 0.4 set in
     * callPhonePopupwindow.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        public void onDismiss() {
            // 设置背景颜色变化
            backgroundAlpha(getActivity(), 1f);
        }
    }
    /**
     * 设置window背景色
     *
     * @param alpha
     */
    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
    /**
     * Spinner shown at once; touches outside it do not close it.
     */
    private void initProgressDialog() {
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(false);
        pd.setMessage("正在加载，请稍候...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }
    @Override
    public boolean onBackPressed() {
        //返回按钮
        getActivity().getSupportFragmentManager().getBackStackEntryCount();
        return true;
    }

    class addressPoponDismiss implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(getActivity(), (float) 0.4); //0.0-1.0
        }

    }
}
