// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): told once per load, at the impression.
package com.applovin.mediation;

public interface MaxAdRevenueListener
{
    void onAdRevenuePaid(MaxAd ad);
}
