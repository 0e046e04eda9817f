// Stand-in for the design library's FloatingActionButton (not served here): a framework Button
// whose a() shows it and b() hides it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
        setVisibility(VISIBLE);
    }

    public void b() {
        setVisibility(GONE);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    }
}
