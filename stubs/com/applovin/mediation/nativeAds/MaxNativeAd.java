// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the native part of a loaded ad.
package com.applovin.mediation.nativeAds;

/**
 * Carries only the star rating, whereas the SDK's MaxNativeAd also exposes the title, body, icon
 * and other assets.
 */
public class MaxNativeAd
{
    private final Double starRating;

    MaxNativeAd(Double starRating)
    {
        this.starRating = starRating;
    }

    /** The ad's rating, or null when it has none. */
    public Double getStarRating()
    {
        return starRating;
    }
}
