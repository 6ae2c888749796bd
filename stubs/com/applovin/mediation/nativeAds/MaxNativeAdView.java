// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a frame holding the binder's layout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout
{
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context)
    {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    public TextView getTitleTextView() { return findViewById(binder.titleId); }
    public TextView getBodyTextView() { return findViewById(binder.bodyId); }
    public TextView getAdvertiserTextView() { return findViewById(binder.advertiserId); }
    public ImageView getIconImageView() { return findViewById(binder.iconId); }
    public ViewGroup getMediaContentViewGroup() { return findViewById(binder.mediaId); }
    public ViewGroup getOptionsContentViewGroup() { return findViewById(binder.optionsId); }
    public ViewGroup getStarRatingContentViewGroup() { return findViewById(binder.starId); }
    public Button getCallToActionButton() { return findViewById(binder.callToActionId); }
}
