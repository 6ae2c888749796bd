// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): what a loader tells of its ads.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * An interface here, so every method must be implemented; the SDK's MaxNativeAdListener is an
 * abstract class whose methods default to doing nothing.
 */
public interface MaxNativeAdListener
{
    void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad);
    void onNativeAdLoadFailed(String adUnitId, MaxError error);
    void onNativeAdClicked(MaxAd ad);
    void onNativeAdExpired(MaxAd ad);
}
