/*
 * Native ad listener that, on a load failure, empties the matching shared container, drops the
 * reference and starts a fresh load of the same size; clicks are only passed to the base class.
 */
package app.ads;

import static app.ads.NativeAdManager.bigContainer;
import static app.ads.NativeAdManager.loadBigNativeAd;
import static app.ads.NativeAdManager.loadSmallNativeAd;
import static app.ads.NativeAdManager.smallContainer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener for native ads; kind 0 is the small ad, any other kind the big one.
 */
public final class NativeAdListener extends AdListener {
  public final int kind;

  public NativeAdListener(int kind) { this.kind = kind; }

  @Override
  public final void onAdClicked() {
    switch (kind) {
      default -> super.onAdClicked();
      case 0 -> super.onAdClicked();
    }
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    switch (kind) {
      case 0 -> {
        smallContainer.removeAllViews();
        smallContainer = null;
        // The reload replaces the nulled container with a new empty one before requesting again.
        loadSmallNativeAd();
      }
      default -> {
        bigContainer.removeAllViews();
        bigContainer = null;
        loadBigNativeAd();
      }
    }
  }
}
