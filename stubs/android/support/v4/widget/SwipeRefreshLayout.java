// Stand-in for the support library's SwipeRefreshLayout (not served here): a vertical LinearLayout
// that calls its listener when a touch is released lower than it went down by more than
// PULL_DISTANCE pixels. It draws no spinner and ignores the colours; it only keeps whether it is
// refreshing: a pull starts that and setRefreshing sets it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SwipeRefreshLayout extends LinearLayout {

    public static final float PULL_DISTANCE = 100;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setColorSchemeResources(int... colorResIds) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > PULL_DISTANCE
                && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
        return true;
    }
}
