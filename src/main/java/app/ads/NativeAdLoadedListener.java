/*
 * Builds the small native ad view when a load succeeds. It releases the previously held small ad,
 * stores the new ad and an inflated layout in the manager's shared fields, and places the layout
 * in the small container. It then binds each asset view and fills it from the ad, hiding optional
 * assets that are absent, and registers the ad with the view last. An exception while binding is
 * printed and leaves the view partly filled.
 */
package app.ads;

import static app.ads.NativeAdManager.smallContainer;
import static app.ads.NativeAdManager.smallNativeAd;
import static app.ads.NativeAdManager.smallNativeAdView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.simple.quasavel.MyApplication;
import com.simple.quasavel.R;

/**
 * Fills the small native ad view once an ad has loaded.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
  @Override
  public final void onNativeAdLoaded(NativeAd nativeAds) {
    // Destroying the old ad before its reference is replaced frees its resources, since the shared
    // field holds only one small ad at a time.
    if (smallNativeAd != null)
      smallNativeAd.destroy();

    smallNativeAd = nativeAds;
    NativeAdView ad =
      (smallNativeAdView =
        (NativeAdView) LayoutInflater.from(MyApplication.instance).inflate(R.layout.native_ad_small, null));

    // The container is emptied first so that it holds just this layout and no views from an
    // earlier ad.
    smallContainer.removeAllViews();
    smallContainer.addView(ad);

    NativeAdView nativeAdView = ad;
    try {
      nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
      nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
      nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
      nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
      nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
      nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));

      // Media content is set without a check; body, call to action, star rating and advertiser are
      // each checked for null below.
      nativeAdView.getMediaView().setMediaContent(nativeAds.getMediaContent());
      nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
      ((TextView) nativeAdView.getHeadlineView()).setText(nativeAds.getHeadline());

      // A missing body, call to action, rating or advertiser is made INVISIBLE and keeps its space
      // in the layout, while a missing icon below uses GONE and frees its space.
      if (nativeAds.getBody() == null) {
        nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
      } else {
        nativeAdView.getBodyView().setVisibility(View.VISIBLE);
        ((TextView) nativeAdView.getBodyView()).setText(nativeAds.getBody());
      }

      if (nativeAds.getCallToAction() == null) {
        nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
      } else {
        nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAds.getCallToAction());
      }

      if (nativeAds.getIcon() == null) {
        nativeAdView.getIconView().setVisibility(View.GONE);
      } else {
        ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAds.getIcon().getDrawable());
        nativeAdView.getIconView().setVisibility(View.VISIBLE);
      }

      if (nativeAds.getStarRating() == null) {
        nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
      } else {
        ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAds.getStarRating().floatValue());
        nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
      }

      if (nativeAds.getAdvertiser() == null) {
        nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
      } else {
        ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAds.getAdvertiser());
        nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
      }
      // setNativeAd comes after every asset view is set, so the view is registered with the
      // complete set.
      nativeAdView.setNativeAd(nativeAds);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
