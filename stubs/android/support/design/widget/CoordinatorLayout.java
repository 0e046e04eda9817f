// Stand-in for the design library's CoordinatorLayout (not served here): a FrameLayout that hands
// its inflated children its own LayoutParams. Children are placed by their gravity; behaviors and
// anchors are taken but not acted on.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static abstract class Behavior<V extends View> {
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setBehavior(Behavior behavior) {
        }

        public void setAnchorId(int anchorId) {
        }
    }
}
