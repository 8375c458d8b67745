/*
 * Runnable that starts one interstitial ad load for an activity, optionally covering the screen
 * with a non-cancelable placeholder dialog first. The dialog is kept in shared state so the load
 * callback can dismiss it. The completion callback is run by that callback, or here if starting
 * the load throws.
 */
package app.ads;

import static android.content.Context.MODE_PRIVATE;
import static shared.AdState._dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.simple.quasavel.MyApplication;
import com.simple.quasavel.R;

public final class InterstitialLoader implements Runnable {
  public final Boolean showDialog;
  public final Activity activity;
  public final AdCompletionCallback callback;


  public InterstitialLoader(Activity activity,
                            AdCompletionCallback callback,
                            Boolean showDialog)
  {
    this.showDialog = showDialog;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void run() {
    if (showDialog) {
      _dialog = new Dialog(activity);
      _dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      _dialog.setCancelable(false);
      _dialog.setContentView(R.layout.ad_placeholder);

      // The dialog is created even for a finishing activity, but it is shown only while the
      // activity is still alive.
      if (!activity.isFinishing())
        _dialog.show();
    }

    try {
      AdRequest adRequest = new AdRequest.Builder().build();
      MyApplication mInstance = MyApplication.instance;
      SharedPreferences mSharedPref = mInstance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
      String adUnitId = mSharedPref.getString("ggl_interstitial", "");

      InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialLoadCallback(this));
    } catch (Exception e) {
      if (_dialog != null)
        _dialog.dismiss();
      callback.onComplete();
    }
  }
}
