/*
 * Receives the result of an app open ad load: a loaded ad goes into the manager's shared static
 * slot and the manager's load time is stamped, while a failure is only passed to the base class.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.simple.quasavel.database.AdUtils.AppOpenManager;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
  public final AppOpenManager manager;

  public AppOpenLoadCallback(AppOpenManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
  }

  @Override
  public final void onAdLoaded(AppOpenAd ads) {
    super.onAdLoaded(ads);
    AppOpenManager.appOpenAd = ads;
    manager.loadTime = System.currentTimeMillis();
  }
}
