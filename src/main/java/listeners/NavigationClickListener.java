/*
 * Finishes the activity it was built with on any click of the view it is set on, returning the
 * user to whatever screen started it.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/** A screen's toolbar up button (kinds 6 bookmarks and history, 7 media library): closes the screen. */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public NavigationClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
