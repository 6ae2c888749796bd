// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here). Its ad inventory is a properties file,
// stubs/ads.properties or the file that -Dmax.ads names, with keys <adUnitId>.title, .body, .advertiser, .cta,
// .network, .revenue, .placement, .creative, .icon and .media (colours #RRGGBB) and an optional .star.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Properties;

public class MaxNativeAdLoader
{
    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;

    /**
     * The context is ignored in this stub, whose ads come from the properties file rather than
     * from the SDK's ad network.
     */
    public MaxNativeAdLoader(String adUnitId, Context context)
    {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { nativeAdListener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }
    public void setAdReviewListener(MaxAdReviewListener listener) { reviewListener = listener; }

    /** Answers on the main thread's queue, never inside this call. */
    public void loadAd(final MaxNativeAdView view)
    {
        new Handler(Looper.getMainLooper()).post(() -> answer(view));
    }

    /** Releases the ad: its views stop reporting clicks and impressions. */
    public void destroy(MaxAd ad)
    {
        ((LoadedAd) ad).destroyed = true;
    }

    private void answer(MaxNativeAdView view)
    {
        Properties ads = new Properties();
        // The file is reread on every answer, so a missing file throws from the main looper
        // instead of arriving through onNativeAdLoadFailed.
        try (Reader in = new FileReader(System.getProperty("max.ads", "stubs/ads.properties")))
        {
            ads.load(in);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        String key = adUnitId + ".";
        // Any unit without a title key gets this one fixed no-fill error, whereas the SDK's error
        // depends on what the network answered.
        if (ads.getProperty(key + "title") == null)
        {
            nativeAdListener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                @Override
                public String toString() { return "MaxError{code=204, message=No Fill}"; }
            });
            return;
        }
        String star = ads.getProperty(key + "star");
        final LoadedAd ad = new LoadedAd(Double.parseDouble(ads.getProperty(key + "revenue")),
                ads.getProperty(key + "network"), ads.getProperty(key + "placement"),
                new MaxNativeAd(star == null ? null : Double.valueOf(star)));
        Context context = view.getContext();

        view.getTitleTextView().setText(ads.getProperty(key + "title"));
        view.getBodyTextView().setText(ads.getProperty(key + "body"));
        view.getAdvertiserTextView().setText(ads.getProperty(key + "advertiser"));
        view.getCallToActionButton().setText(ads.getProperty(key + "cta"));
        view.getIconImageView().setImageBitmap(solid(ads.getProperty(key + "icon"), 48, 48));
        ImageView media = new ImageView(context);
        media.setImageDrawable(new ColorDrawable(Color.parseColor(ads.getProperty(key + "media"))));
        view.getMediaContentViewGroup().removeAllViews();
        view.getMediaContentViewGroup().addView(media);
        ImageView choices = new ImageView(context);
        choices.setImageBitmap(solid("#9E9E9E", 16, 16));
        view.getOptionsContentViewGroup().removeAllViews();
        view.getOptionsContentViewGroup().addView(choices);
        view.getStarRatingContentViewGroup().removeAllViews();

        View.OnClickListener click = v -> {
            if (!ad.destroyed) nativeAdListener.onNativeAdClicked(ad);
        };
        for (View part : new View[] {view.getTitleTextView(), view.getBodyTextView(), view.getAdvertiserTextView(),
                view.getCallToActionButton(), view.getIconImageView(), media, choices})
        {
            part.setOnClickListener(click);
        }
        if (star != null)
        {
            RatingBar rating = new RatingBar(context);
            rating.setRating(Float.parseFloat(star));
            rating.setOnClickListener(click);
            view.getStarRatingContentViewGroup().addView(rating);
        }

        // The impression: revenue is paid once for this load, when the rendered view is attached to a window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v)
            {
                v.removeOnAttachStateChangeListener(this);
                if (!ad.destroyed) revenueListener.onAdRevenuePaid(ad);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
        reviewListener.onCreativeIdGenerated(ads.getProperty(key + "creative"), ad);
        nativeAdListener.onNativeAdLoaded(view, ad);
    }

    private static Bitmap solid(String colour, int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(colour));
        return bitmap;
    }

    /**
     * destroy only sets this flag, and its cast means a MaxAd not made by this loader throws
     * ClassCastException; the views keep their listeners, unlike after the SDK's destroy.
     */
    private class LoadedAd implements MaxAd
    {
        final double revenue;
        final String networkName, placement;
        final MaxNativeAd nativeAd;
        boolean destroyed;

        LoadedAd(double revenue, String networkName, String placement, MaxNativeAd nativeAd)
        {
            this.revenue = revenue;
            this.networkName = networkName;
            this.placement = placement;
            this.nativeAd = nativeAd;
        }

        @Override public double getRevenue() { return revenue; }
        @Override public String getNetworkName() { return networkName; }
        @Override public String getAdUnitId() { return adUnitId; }
        @Override public String getPlacement() { return placement; }
        @Override public MaxNativeAd getNativeAd() { return nativeAd; }
    }
}
