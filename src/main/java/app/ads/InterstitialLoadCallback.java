/*
 * Handles the result of the load started by the interstitial loader. Both outcomes dismiss the
 * waiting dialog. The owner's completion callback runs either at once or, when the ad is shown,
 * later through the full screen listener once the ad is dismissed or fails to show.
 */
package app.ads;

import static android.content.Context.MODE_PRIVATE;
import static shared.AdState._dialog;
import static shared.AdState.interstitialAd;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.simple.quasavel.MyApplication;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  public final InterstitialLoader owner;

  public InterstitialLoadCallback(InterstitialLoader owner) {
    this.owner = owner;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError er) {
    if (_dialog != null)
      _dialog.dismiss();
    owner.callback.onComplete();
  }

  @Override
  public final void onAdLoaded(InterstitialAd ads) {
    interstitialAd = ads;
    if (_dialog != null)
      _dialog.dismiss();
    InterstitialLoader o = owner;
    Activity activity = o.activity;
    MyApplication mInstance = MyApplication.instance;
    SharedPreferences mSharedPref = mInstance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
    // The ad is shown only when both the global flag and the interstitial flag are true; either
    // one missing defaults to false and falls through to the completion below.
    if (mSharedPref.getBoolean("enable_all_ad", false)) {
      mSharedPref = mInstance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
      AdCompletionCallback callback = o.callback;
      if (mSharedPref.getBoolean("enable_inter_ad", false)) {
        try {
          if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentListener(callback, 0));
          } else {
            callback.onComplete();
          }
          // Returning skips the completion below, which the kind 0 listener runs later; an
          // exception from show or from setting the listener instead reaches that completion.
          return;
        } catch (Exception ignored) {}
      }
    }
    o.callback.onComplete();
  }
}
