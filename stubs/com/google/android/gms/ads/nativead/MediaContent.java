// Stand-in for Google Mobile Ads' MediaContent: a native ad's media, shown by a MediaView.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
