/*
 * Stand-in, written for this project, for the pull-to-refresh library's PullToRefreshBase
 * (com.handmark.pulltorefresh.library), which this build cannot use. Only the members the app
 * calls. A LinearLayout holding a text indicator above and below the wrapped list or grid:
 * dragging down at the top or up at the end (as the mode allows) and letting go shows the
 * indicator and calls the listener; onRefreshComplete hides it. Views are built in code.
 * Unlike the library, the mode is BOTH until setMode changes it (no ptrMode attribute is read).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    public enum Mode {
        PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** What getLoadingLayoutProxy() gives: the label shown under the top indicator. */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated = label;
            if (header.getVisibility() == View.VISIBLE) {
                showIndicator(header, headerText);
            }
        }
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
    private final float threshold;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private CharSequence lastUpdated;
    private CharSequence headerText;
    private boolean refreshing;
    private boolean atTop;
    private boolean atEnd;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 60 * context.getResources().getDisplayMetrics().density;
        header = newIndicator(context);
        footer = newIndicator(context);
        // The layout's attributes (numColumns, spacing, ...) go to the list or grid, but not its id
        // or visibility: those stay the widget's own.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView newIndicator(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setVisibility(View.GONE);
        return text;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        pull(ev);
        super.dispatchTouchEvent(ev);
        // The whole gesture comes here even when no child takes the down event.
        return true;
    }

    /** The whole trigger: follows one drag and starts a refresh when it is let go far enough. */
    private void pull(MotionEvent ev) {
        if (refreshing) {
            return;
        }
        float dy = ev.getY() - downY; // not used on ACTION_DOWN
        boolean down = dy > threshold && atTop && mode != Mode.PULL_UP_TO_REFRESH;
        boolean up = -dy > threshold && atEnd && mode != Mode.PULL_DOWN_TO_REFRESH;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                atTop = !refreshableView.canScrollList(-1);
                atEnd = !refreshableView.canScrollList(1);
                break;
            case MotionEvent.ACTION_MOVE:
                showOrHide(header, down, "松开刷新");
                showOrHide(footer, up, "松开加载更多");
                break;
            case MotionEvent.ACTION_UP:
                showOrHide(header, down, "正在刷新...");
                showOrHide(footer, up, "正在加载...");
                refreshing = down || up;
                if (listener != null && down) {
                    listener.onPullDownToRefresh(this);
                } else if (listener != null && up) {
                    listener.onPullUpToRefresh(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                break;
        }
    }

    private void showOrHide(TextView indicator, boolean show, CharSequence text) {
        if (!show) {
            indicator.setVisibility(View.GONE);
        } else if (indicator == header) {
            headerText = text;
            showIndicator(header, text);
        } else {
            showIndicator(footer, text);
        }
    }

    private void showIndicator(TextView indicator, CharSequence text) {
        if (indicator == header && lastUpdated != null) {
            indicator.setText(text + "\n" + lastUpdated);
        } else {
            indicator.setText(text);
        }
        indicator.setVisibility(View.VISIBLE);
    }
}
