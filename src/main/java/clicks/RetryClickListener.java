package clicks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.simple.quasavel.Activites.SplashActivity;

/**
 * Retry of the splash's "no internet" dialog (mode 2): closes the dialog and checks again.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int mode;

    public RetryClickListener(Activity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ((SplashActivity) activity).loadRemoteConfig();
    }
}
