// Stand-in for Google Mobile Ads' InitializationStatus: carries nothing, as no adapter exists.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
