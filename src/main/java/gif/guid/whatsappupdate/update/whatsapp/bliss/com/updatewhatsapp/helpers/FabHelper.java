/*
 * Switches the floating button between shown and anchored to the app bar, and hidden and detached
 * from it, by editing its CoordinatorLayout parameters, so the button's parent must be a
 * CoordinatorLayout or the cast throws.
 */
package gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.helpers;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import gif.guid.whatsappupdate.update.whatsapp.bliss.com.updatewhatsapp.R;

public class FabHelper
{
    /**
     * visible is unboxed, so passing null throws NullPointerException.
     */
    public static void setFabVisible(FloatingActionButton fab, Boolean visible) {
        if (visible) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            params.setBehavior(new FloatingActionButton.Behavior());
            params.setAnchorId(R.id.app_bar);
            // Reassigning the params applies the changed behavior and anchor.
            fab.setLayoutParams(params);
            
            fab.setVisibility(View.VISIBLE);
            fab.a();
        } else {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            params.setBehavior(null);
            // NO_ID clears the anchor so the hidden button is no longer tied to the app bar.
            params.setAnchorId(View.NO_ID);
            fab.setLayoutParams(params);
            
            fab.setVisibility(View.GONE);
            fab.b();
        }
    }
}
