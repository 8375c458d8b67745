// Stand-in for AppLovin's AppLovinSdkConfiguration: carries nothing, as there is no server.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
