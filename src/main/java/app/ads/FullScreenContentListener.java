/*
 * Reacts to full screen ad events for two users chosen by kind, casting target to match. For kind
 * 0, dismissal or failure to show runs the completion callback, and dismissal also clears the
 * shared interstitial. Other kinds treat target as the app open manager: on dismissal they clear
 * its ad and showing flag and ask it to load the next ad.
 */
package app.ads;

import static shared.AdState.interstitialAd;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.simple.quasavel.database.AdUtils.AppOpenManager;

/**
 * Full screen content callback shared by interstitial ads (kind 0)
 * and app open ads (any other kind).
 */
public final class FullScreenContentListener extends FullScreenContentCallback {
  public final int kind;
  public final Object target;

  public FullScreenContentListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    // Any kind other than 0, including 1, takes this branch, so target must then be the app open
    // manager.
    switch (kind) {
      default -> {
        super.onAdDismissedFullScreenContent();
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        ((AppOpenManager) target).loadAd();
      }
      case 0 -> {
        super.onAdDismissedFullScreenContent();
        interstitialAd = null;
        ((AdCompletionCallback) target).onComplete();
      }
    }
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError err) {
    switch (kind) {
      default -> {
        super.onAdFailedToShowFullScreenContent(err);
      }
      case 0 -> {
        super.onAdFailedToShowFullScreenContent(err);
        ((AdCompletionCallback) target).onComplete();
      }
    }
  }

  @Override
  public final void onAdImpression() {
    switch (kind) {
      case 1 -> super.onAdImpression();
      default -> super.onAdImpression();
    }
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    switch (kind) {
      default -> {
        super.onAdShowedFullScreenContent();
      }
      // Only kind 1 marks an ad as showing and records the show time on the manager; other
      // non-zero kinds skip this.
      case 1 -> {
        super.onAdShowedFullScreenContent();
        AppOpenManager.isShowingAd = true;
        ((AppOpenManager) target).lastShowTime = System.currentTimeMillis();
      }
    }
  }
}
