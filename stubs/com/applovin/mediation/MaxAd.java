// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a loaded ad, as the plug-in reads it.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd
{
    double getRevenue();
    String getNetworkName();
    String getAdUnitId();
    String getPlacement();
    MaxNativeAd getNativeAd();
}
