/*
 * Keeps the small and big native ads in static fields shared with the load listeners. Each load
 * creates a fresh container and asks the ad loader for an ad whose unit id comes from the ad
 * preferences; the listeners then fill or reset that container. Screens later move an existing
 * container into their own layout by size name. Loads start only when the global and per-size
 * preference flags allow, and all four methods swallow exceptions.
 */
package app.ads;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.simple.quasavel.MyApplication;

public abstract class NativeAdManager {
  public static FrameLayout smallContainer;
  public static FrameLayout bigContainer;
  public static NativeAd smallNativeAd;
  public static NativeAd bigNativeAd;
  public static NativeAdView smallNativeAdView;
  public static NativeAdView bigNativeAdView;


  /**
   * Reads the global flag and then the big and small flags, all defaulting to false, so nothing
   * loads until the preferences set them.
   */
  public static void loadNativeAds() {
    try {
      MyApplication mInstance = MyApplication.instance;
      SharedPreferences mSharedPref = mInstance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
      boolean isenableAds = mSharedPref.getBoolean("enable_all_ad", false);

      if (isenableAds) {
        mSharedPref = mInstance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        if (mSharedPref.getBoolean("enable_big_native_ad", false)) {
          loadBigNativeAd();
        }

        mSharedPref = mInstance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
        if (mSharedPref.getBoolean("enable_small_native_ad", false)) {
          loadSmallNativeAd();
        }
      }

    } catch (Exception ignored) {
    }
  }

  public static void loadSmallNativeAd() {
    try {
      // A new container replaces the old one before each request, so a screen still showing the
      // earlier container keeps the old ad until it attaches again.
      smallContainer = new FrameLayout(MyApplication.instance);
      String adUnitId =
        MyApplication.instance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE).getString("ggl_native", "");

      new AdLoader.Builder(MyApplication.instance, adUnitId)
        .forNativeAd(new NativeAdLoadedListener())
        .withAdListener(new NativeAdListener(0))
        .withNativeAdOptions(new NativeAdOptions.Builder().build())
        .build()
        .loadAd(new AdRequest.Builder().build());
    } catch (Exception ignored) {}
  }

  public static void loadBigNativeAd() {
    try {

      bigContainer = new FrameLayout(MyApplication.instance);
      String adUnitId =
        MyApplication.instance.getSharedPreferences("ADS_PREFS", MODE_PRIVATE).getString("ggl_native", "");

      AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(MyApplication.instance, adUnitId);

      BigNativeAdLoadedListener droidNullAd = new BigNativeAdLoadedListener();
      adLoaderBuilder.forNativeAd(droidNullAd);

      AdLoader adLoader = adLoaderBuilder.withAdListener(new NativeAdListener(1)).build();

      adLoader.loadAd(new AdRequest.Builder().build());
    } catch (Exception ignored) {}
  }

  public static void attachNativeAd(ViewGroup adContainer, String adType) {
    try {
      // An adType other than big or small, or a container not yet created, leaves adContainer
      // untouched; a null adType throws and is swallowed.
      if (adType.equals("big")) {
        if (bigContainer != null) {
          // A view can have only one parent, so the container is detached from the previous
          // screen's layout before it is added here.
          if (bigContainer.getParent() != null) {
            ((ViewGroup) bigContainer.getParent()).removeView(bigContainer);
          }
          adContainer.addView(bigContainer);
        }
      } else if (adType.equals("small")) {
        if (smallContainer != null) {
          if (smallContainer.getParent() != null) {
            ((ViewGroup) smallContainer.getParent()).removeView(smallContainer);
          }
          adContainer.addView(smallContainer);
        }
      }
    } catch (Exception ignored) {
    }
  }

}
