/*
 * Swaps a newly loaded native ad into NativeAdManager's shared static slots. It destroys the
 * previous ad, builds a fresh view on the application context and makes that view the container's
 * only child.
 */
package app.ads;

import static app.ads.NativeAdManager.bigContainer;
import static app.ads.NativeAdManager.bigNativeAd;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.simple.quasavel.MyApplication;

/**
 * Puts a loaded big native ad into the big container, replacing the previous one.
 */
public final class BigNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
  @Override
  public final void onNativeAdLoaded(NativeAd nativeAds) {
    if (bigNativeAd != null)
      bigNativeAd.destroy();

    NativeAdManager.bigNativeAd = nativeAds;
    NativeAdView ad = NativeAdManager.bigNativeAdView = new NativeAdView(MyApplication.instance);
    // Clearing the container first keeps the new view from stacking on top of the old one.
    bigContainer.removeAllViews();
    bigContainer.addView(ad);
    ad.setNativeAd(nativeAds);
  }
}
