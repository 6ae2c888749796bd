// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): told the creative id of a loaded ad.
package com.applovin.mediation;

public interface MaxAdReviewListener
{
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
