// Stand-in for AndBase AbPullToRefreshView: vertical layout around one list; pull down at its top refreshes, pull up at its bottom loads more.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final float pullDistance;
    private View contentView;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;
    private float downY;
    // 1 while pulling the header down, -1 while pulling the footer up, 0 otherwise
    private int mode;
    private boolean loading;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = newLabel(context);
        footerView = newLabel(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, pad);
        label.setVisibility(GONE);
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any first child is taken and judged by canScrollVertically, where the AndBase view looks
        // for an AdapterView or ScrollView and throws without one.
        contentView = getChildAt(0);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }

    public void onHeaderRefreshFinish() {
        loading = false;
        headerView.setVisibility(GONE);
    }

    public void onFooterLoadFinish() {
        loading = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode == 0 && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && pullRefreshEnable && !contentView.canScrollVertically(-1)) {
                mode = 1;
            } else if (dy < -touchSlop && loadMoreEnable && !contentView.canScrollVertically(1)) {
                mode = -1;
            }
        }
        return mode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mode == 0) {
            onInterceptTouchEvent(ev);
            return true;
        }
        TextView label = mode > 0 ? headerView : footerView;
        boolean far = Math.abs(ev.getY() - downY) >= pullDistance;
        if (action == MotionEvent.ACTION_MOVE) {
            // Here the label only appears and changes its text; the content does not follow the
            // finger, and there is no arrow, spinner or last-refresh time as in the AndBase
            // header.
            label.setVisibility(VISIBLE);
            if (mode > 0) {
                label.setText(far ? "松开刷新" : "下拉刷新");
            } else {
                label.setText(far ? "松开加载" : "上拉加载更多");
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (far && action == MotionEvent.ACTION_UP) {
                loading = true;
                if (mode > 0) {
                    label.setText("正在刷新...");
                    onHeaderRefreshListener.onHeaderRefresh(this);
                } else {
                    label.setText("正在加载...");
                    onFooterLoadListener.onFooterLoad(this);
                }
            } else {
                label.setVisibility(GONE);
            }
            mode = 0;
        }
        return true;
    }
}
