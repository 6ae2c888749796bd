// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a layout and the ids of its ad's views.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder
{
    int layoutId, titleId, bodyId, advertiserId, iconId, mediaId, optionsId, starId, callToActionId;

    private MaxNativeAdViewBinder()
    {
    }

    public static class Builder
    {
        private final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder();

        public Builder(int layoutId) { binder.layoutId = layoutId; }

        public Builder setTitleTextViewId(int id) { binder.titleId = id; return this; }
        public Builder setBodyTextViewId(int id) { binder.bodyId = id; return this; }
        public Builder setAdvertiserTextViewId(int id) { binder.advertiserId = id; return this; }
        public Builder setIconImageViewId(int id) { binder.iconId = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { binder.mediaId = id; return this; }
        public Builder setOptionsContentViewGroupId(int id) { binder.optionsId = id; return this; }
        public Builder setStarRatingContentViewGroupId(int id) { binder.starId = id; return this; }
        public Builder setCallToActionButtonId(int id) { binder.callToActionId = id; return this; }

        public MaxNativeAdViewBinder build() { return binder; }
    }
}
