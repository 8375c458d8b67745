package compat;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of a screen (mode 4): closes it.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public NavigationClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
