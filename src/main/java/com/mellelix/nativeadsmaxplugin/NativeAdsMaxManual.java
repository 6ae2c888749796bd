/*
 * Manages up to countAds (30) native ad slots through the MAX native ad SDK, each addressed by an
 * integer slot index that callers take from GetIdAdsLayout. InitNativeAdsPlugin must run first. It
 * stores the activity, pads every per-slot list with nulls or placeholder views, and posts
 * creation of one invisible full-screen FrameLayout per slot. For a slot, CreateNativeAds builds
 * its render view and loader, and LoadNativeAds starts a load whose callbacks record a status code
 * (0 pending, 1 loaded, 2 failed), the ad and its revenue, network and placement. After polling
 * that status, ShowAds attaches the rendered view to the slot's frame and caches its component
 * views, which the text and image getters read and the Register methods click. All state is static
 * and shared by slot index; SetNativeDestroy frees a slot for reuse.
 */
package com.mellelix.nativeadsmaxplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NativeAdsMaxManual
{
    /**
     * Context for every view and loader and the dispatcher for UI-thread work; it is null until
     * InitNativeAdsPlugin runs, so every other method needs that call first.
     */
    static Activity attMain;
    /**
     * Latest loaded ad per slot, or null when none; it is kept so it can be destroyed through the
     * slot's loader when a new ad replaces it or the slot is freed.
     */
    static List<MaxAd> nativeAds;
    /**
     * Per-slot view that ShowAds attaches; the load callback replaces the entry with the view the
     * SDK rendered into, and before that it holds a blank layout-1 placeholder from
     * InitNativeAdsPlugin.
     */
    static List<MaxNativeAdView> nativeAdViewLoaders;
    /**
     * Slot count that sizes every per-slot array and list, so valid slot indices run from 0 to 29;
     * GetBinder supplies a distinct layout for each index up to 30.
     */
    static int countAds = 30;
    /**
     * Load state per slot: LoadNativeAds and SetNativeLoadStatus write 0, onNativeAdLoaded writes
     * 1 and onNativeAdLoadFailed writes 2.
     */
    static int []NativeLoadStatus = new int[countAds];
    /**
     * Set to 1 when the revenue callback fires for the slot, and reset to 0 by LoadNativeAds so
     * each load starts unpaid.
     */
    static int []NativeRevenueListenerStatus = new int[countAds];

    /**
     * Ad unit id of the most recent ad loaded in any slot; every slot's load overwrites it, so it
     * is not per slot.
     */
    public static  String adUnitId;

    /**
     * Container per slot, filled by the task that showFrameLayout posts; LoadNativeAds and ShowAds
     * clear and fill it on the UI thread.
     */
    static FrameLayout []frameLayouts = new FrameLayout[countAds];
    /**
     * Loader per slot, set by CreateNativeAds; LoadNativeAds, the load callback and
     * SetNativeDestroy all reach the loader through this array.
     */
    static MaxNativeAdLoader []nativeAdLoaders = new MaxNativeAdLoader[countAds];
    /**
     * Revenue of the last ad loaded in each slot, written by onNativeAdLoaded and kept after a
     * failed load or destroy.
     */
    static double []revenues = new double[countAds];
    /**
     * Slot allocation flags, where 1 means taken by GetIdAdsLayout and 0 means free again after
     * SetNativeDestroy.
     */
    static int []idAdsLayouts = new int[countAds];
    /**
     * Set to 1 when an ad loads and back to 0 when its revenue is paid, so 1 marks a slot that has
     * loaded but not yet reported revenue.
     */
    static int [] idAdsLoaders = new int[countAds];
    static String []networkNames = new String[countAds];
    static String []placements = new String[countAds];
    /**
     * View passed to loadAd for each slot, built with that slot's own layout binder so the SDK
     * renders into that layout.
     */
    static MaxNativeAdView []maxNativeAdViews = new MaxNativeAdView[countAds];


    /**
     * Component views cached per slot by ShowAds and read by the getters and Register methods;
     * InitContent pads each list with nulls because List.set needs the index to exist.
     */
    static List<TextView> titleAds = new ArrayList<>();
    static List<TextView> installAds = new ArrayList<>();
    static List<TextView> bodyAds = new ArrayList<>();
    static List<TextView> advertiserAds = new ArrayList<>();

    /**
     * Icon, media, star-rating and options views cached per slot, with the same padding and
     * filling as the text lists.
     */
    static List<ImageView> iconAds = new ArrayList<>();
    static List<ViewGroup> mediaAds = new ArrayList<>();
    static List<ViewGroup> starAds = new ArrayList<>();
    static List<ViewGroup> optionAds = new ArrayList<>();

    /**
     * Stores the activity, then prepares all per-slot state in this order: ad list, placeholder
     * views, status arrays, component lists and the posted frame creation.
     */
    public static void InitNativeAdsPlugin(Activity activity)
    {
        Log.d("PluginMaxSDK", "InitNativeAdsPlugin");
        attMain = activity;

        nativeAds = new ArrayList<>();
        for(int i=0; i<countAds; i++)
        {
            nativeAds.add(null);
        }

        nativeAdViewLoaders = new ArrayList<>();
        for(int i=0; i<countAds; i++)
        {
            // Each placeholder uses the slot-0 binder whatever its index; the load callback later
            // swaps in the view the SDK actually rendered.
            nativeAdViewLoaders.add(new MaxNativeAdView(GetBinder(0), attMain));
        }

        // Returns both status arrays to the pending value 0 for every slot.
        for(int i=0; i<NativeLoadStatus.length; i++)
        {
            NativeLoadStatus[i] = 0;
        }
        for(int i=0; i<NativeRevenueListenerStatus.length; i++)
        {
            NativeRevenueListenerStatus[i] = 0;
        }
        // Must precede any ShowAds, because ShowAds uses List.set, which throws
        // IndexOutOfBoundsException on a list without that index.
        InitContent();
        // Frame creation is posted to the UI thread, so frameLayouts entries stay null until the
        // task runs; LoadNativeAds and ShowAds post their work to the same thread later, so their
        // tasks run after it and find the frames.
        showFrameLayout();
    }

    /**
     * Appends countAds nulls to each of the eight component lists; for example, after one call
     * titleAds holds 30 nulls, and ShowAds(4) replaces the entry at index 4.
     */
    static void InitContent()
    {
        for(int i=0; i<countAds; i++)
        {
            titleAds.add(null);
        }
        for(int i=0; i<countAds; i++)
        {
            installAds.add(null);
        }
        for(int i=0; i<countAds; i++)
        {
            bodyAds.add(null);
        }
        for(int i=0; i<countAds; i++)
        {
            advertiserAds.add(null);
        }
        for(int i=0; i<countAds; i++)
        {
            iconAds.add(null);
        }
        for(int i=0; i<countAds; i++)
        {
            mediaAds.add(null);
        }
        for(int i=0; i<countAds; i++)
        {
            starAds.add(null);
        }
        for(int i=0; i<countAds; i++)
        {
            optionAds.add(null);
        }
    }

    /**
     * Builds the slot's render view with its own binder and a new loader for the given ad unit id,
     * wiring callbacks that write only into entries at idAds; this must run before LoadNativeAds
     * for the slot, or loadAd is called on a null loader.
     */
    public static void CreateNativeAds(final int idAds,String id)
    {
        Log.d("PluginMaxSDK", "CreateNativeAds");
        // For slot idAds the view uses layout native_layout_(idAds+1); for example, slot 2 renders
        // into native_layout_3.
        maxNativeAdViews[idAds] = new MaxNativeAdView(GetBinder(idAds), attMain);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(id, attMain);

        // Logs the generated creative id and does nothing else.
        nativeAdLoader.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String creativeId, MaxAd maxAd) {
                Log.d("PluginMaxSDK", "onCreativeIdGenerated");
            }
        });

        // Revenue arrives separately from the load callback. It marks the slot as paid and clears
        // idAdsLoaders, which the load callback set to 1.
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Log.d("PluginMaxSDK", "Revenue Listener: " + ad.getRevenue() + " USD"
                        + ", getNetworkName: " + ad.getNetworkName()
                        + ", getAdUnitId: " + ad.getAdUnitId()
                        + ", getPlacement: " + ad.getPlacement());
                NativeRevenueListenerStatus[idAds] = 1;
                idAdsLoaders[idAds] = 0;
            }
        });

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener()
        {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd)
            {
                // Set at once on load; the revenue callback resets it to 0, so GetIdAdsLoaders
                // reads 1 only between load and payment.
                idAdsLoaders[idAds] = 1;
                Log.d("PluginMaxSDK", "onNativeAdLoaded: " + maxAd.getNetworkName() + ": " + maxAd.getRevenue());

                // The rendered view replaces the placeholder or the previous ad's view, so a later
                // ShowAds attaches the newest ad.
                nativeAdViewLoaders.set(idAds, maxNativeAdView);

                // Cleanup any pre-existing nativeAd to prevent memory leaks.
                if (nativeAds.get(idAds) != null) {
                    Log.d("PluginMaxSDK", "Destroy Native not null");
                    // Uses the loader stored at the end of CreateNativeAds for this slot, which is
                    // the same loader whose callback is running.
                    nativeAdLoaders[idAds].destroy(nativeAds.get(idAds));
                }

                // Save ad for cleanup.
                nativeAds.set(idAds, maxAd);

                // Shared across slots, so this holds the ad unit of whichever slot loaded last.
                adUnitId = maxAd.getAdUnitId();
                placements[idAds] = maxAd.getPlacement();
                revenues[idAds] = maxAd.getRevenue();
                networkNames[idAds] = maxAd.getNetworkName();

                // Status is written last, after the ad, view and metadata are stored.
                NativeLoadStatus[idAds] = 1;
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error)
            {
                Log.d("PluginMaxSDK", "onNativeAdLoadFailed" + error);
                // Only the status changes: the previous ad, view and metadata for the slot stay in
                // place, and 2 tells a poller to stop waiting.
                NativeLoadStatus[idAds] = 2;
            }

            // Click and expiry are only logged; neither changes the slot's status, so an expired
            // ad still reads as loaded (1).
            @Override
            public void onNativeAdClicked(final MaxAd ad)
            {
                Log.d("PluginMaxSDK", "onNativeAdClicked");
            }

            @Override
            public void onNativeAdExpired(final MaxAd ad)
            {
                Log.d("PluginMaxSDK", "onNativeAdExpired");
            }
        });

        // Logs the generated creative id, as the earlier review listener does.
        nativeAdLoader.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String creativeId, MaxAd maxAd) {
                Log.d("PluginMaxSDK", "onCreativeIdGenerated");
            }
        });

        // Stored after all listeners are attached; LoadNativeAds and SetNativeDestroy read the
        // loader from here.
        nativeAdLoaders[idAds] = nativeAdLoader;
    }

    /**
     * Maps a slot index to its own layout and view ids, all suffixed with idAds+1; for example,
     * idAds 4 gives native_layout_5 with title5, body5 and btnAc5.
     */
    static MaxNativeAdViewBinder GetBinder(int idAds)
    {
        // Default binder, built before the switch and returned unchanged for any index without a
        // case, such as -1 or 31, so those indices get layout 1.
        MaxNativeAdViewBinder maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_1))
                .setTitleTextViewId(R.id.title1).setBodyTextViewId(R.id.body1)
                .setAdvertiserTextViewId(R.id.advertiser1).setIconImageViewId(R.id.icon1)
                .setMediaContentViewGroupId(R.id.media1).setOptionsContentViewGroupId(R.id.options1)
                .setStarRatingContentViewGroupId(R.id.star1)
                .setCallToActionButtonId(R.id.btnAc1).build();
        switch (idAds)
        {
            // Case 0 builds the same layout-1 binder as the default.
            case 0:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_1))
                        .setTitleTextViewId(R.id.title1).setBodyTextViewId(R.id.body1)
                        .setAdvertiserTextViewId(R.id.advertiser1).setIconImageViewId(R.id.icon1)
                        .setMediaContentViewGroupId(R.id.media1).setOptionsContentViewGroupId(R.id.options1)
                        .setStarRatingContentViewGroupId(R.id.star1)
                        .setCallToActionButtonId(R.id.btnAc1).build();
            }
                break;
            case 1:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_2))
                        .setTitleTextViewId(R.id.title2).setBodyTextViewId(R.id.body2)
                        .setAdvertiserTextViewId(R.id.advertiser2).setIconImageViewId(R.id.icon2)
                        .setMediaContentViewGroupId(R.id.media2).setOptionsContentViewGroupId(R.id.options2)
                        .setStarRatingContentViewGroupId(R.id.star2)
                        .setCallToActionButtonId(R.id.btnAc2).build();
            }
            break;
            case 2:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_3))
                        .setTitleTextViewId(R.id.title3).setBodyTextViewId(R.id.body3)
                        .setAdvertiserTextViewId(R.id.advertiser3).setIconImageViewId(R.id.icon3)
                        .setMediaContentViewGroupId(R.id.media3).setOptionsContentViewGroupId(R.id.options3)
                        .setStarRatingContentViewGroupId(R.id.star3)
                        .setCallToActionButtonId(R.id.btnAc3).build();
            }
            break;
            case 3:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_4))
                        .setTitleTextViewId(R.id.title4).setBodyTextViewId(R.id.body4)
                        .setAdvertiserTextViewId(R.id.advertiser4).setIconImageViewId(R.id.icon4)
                        .setMediaContentViewGroupId(R.id.media4).setOptionsContentViewGroupId(R.id.options4)
                        .setStarRatingContentViewGroupId(R.id.star4)
                        .setCallToActionButtonId(R.id.btnAc4).build();
            }
            break;
            case 4:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_5))
                        .setTitleTextViewId(R.id.title5).setBodyTextViewId(R.id.body5)
                        .setAdvertiserTextViewId(R.id.advertiser5).setIconImageViewId(R.id.icon5)
                        .setMediaContentViewGroupId(R.id.media5).setOptionsContentViewGroupId(R.id.options5)
                        .setStarRatingContentViewGroupId(R.id.star5)
                        .setCallToActionButtonId(R.id.btnAc5).build();
            }
            break;
            case 5:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_6))
                        .setTitleTextViewId(R.id.title6).setBodyTextViewId(R.id.body6)
                        .setAdvertiserTextViewId(R.id.advertiser6).setIconImageViewId(R.id.icon6)
                        .setMediaContentViewGroupId(R.id.media6).setOptionsContentViewGroupId(R.id.options6)
                        .setStarRatingContentViewGroupId(R.id.star6)
                        .setCallToActionButtonId(R.id.btnAc6).build();
            }
            break;
            case 6:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_7))
                        .setTitleTextViewId(R.id.title7).setBodyTextViewId(R.id.body7)
                        .setAdvertiserTextViewId(R.id.advertiser7).setIconImageViewId(R.id.icon7)
                        .setMediaContentViewGroupId(R.id.media7).setOptionsContentViewGroupId(R.id.options7)
                        .setStarRatingContentViewGroupId(R.id.star7)
                        .setCallToActionButtonId(R.id.btnAc7).build();
            }
            break;
            case 7:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_8))
                        .setTitleTextViewId(R.id.title8).setBodyTextViewId(R.id.body8)
                        .setAdvertiserTextViewId(R.id.advertiser8).setIconImageViewId(R.id.icon8)
                        .setMediaContentViewGroupId(R.id.media8).setOptionsContentViewGroupId(R.id.options8)
                        .setStarRatingContentViewGroupId(R.id.star8)
                        .setCallToActionButtonId(R.id.btnAc8).build();
            }
            break;
            case 8:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_9))
                        .setTitleTextViewId(R.id.title9).setBodyTextViewId(R.id.body9)
                        .setAdvertiserTextViewId(R.id.advertiser9).setIconImageViewId(R.id.icon9)
                        .setMediaContentViewGroupId(R.id.media9).setOptionsContentViewGroupId(R.id.options9)
                        .setStarRatingContentViewGroupId(R.id.star9)
                        .setCallToActionButtonId(R.id.btnAc9).build();
            }
            break;
            case 9:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_10))
                        .setTitleTextViewId(R.id.title10).setBodyTextViewId(R.id.body10)
                        .setAdvertiserTextViewId(R.id.advertiser10).setIconImageViewId(R.id.icon10)
                        .setMediaContentViewGroupId(R.id.media10).setOptionsContentViewGroupId(R.id.options10)
                        .setStarRatingContentViewGroupId(R.id.star10)
                        .setCallToActionButtonId(R.id.btnAc10).build();
            }
            break;
            case 10:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_11))
                        .setTitleTextViewId(R.id.title11).setBodyTextViewId(R.id.body11)
                        .setAdvertiserTextViewId(R.id.advertiser11).setIconImageViewId(R.id.icon11)
                        .setMediaContentViewGroupId(R.id.media11).setOptionsContentViewGroupId(R.id.options11)
                        .setStarRatingContentViewGroupId(R.id.star11)
                        .setCallToActionButtonId(R.id.btnAc11).build();
            }
            break;
            case 11:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_12))
                        .setTitleTextViewId(R.id.title12).setBodyTextViewId(R.id.body12)
                        .setAdvertiserTextViewId(R.id.advertiser12).setIconImageViewId(R.id.icon12)
                        .setMediaContentViewGroupId(R.id.media12).setOptionsContentViewGroupId(R.id.options12)
                        .setStarRatingContentViewGroupId(R.id.star12)
                        .setCallToActionButtonId(R.id.btnAc12).build();
            }
            break;
            case 12:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_13))
                        .setTitleTextViewId(R.id.title13).setBodyTextViewId(R.id.body13)
                        .setAdvertiserTextViewId(R.id.advertiser13).setIconImageViewId(R.id.icon13)
                        .setMediaContentViewGroupId(R.id.media13).setOptionsContentViewGroupId(R.id.options13)
                        .setStarRatingContentViewGroupId(R.id.star13)
                        .setCallToActionButtonId(R.id.btnAc13).build();
            }
            break;
            case 13:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_14))
                        .setTitleTextViewId(R.id.title14).setBodyTextViewId(R.id.body14)
                        .setAdvertiserTextViewId(R.id.advertiser14).setIconImageViewId(R.id.icon14)
                        .setMediaContentViewGroupId(R.id.media14).setOptionsContentViewGroupId(R.id.options14)
                        .setStarRatingContentViewGroupId(R.id.star14)
                        .setCallToActionButtonId(R.id.btnAc14).build();
            }
            break;
            case 14:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_15))
                        .setTitleTextViewId(R.id.title15).setBodyTextViewId(R.id.body15)
                        .setAdvertiserTextViewId(R.id.advertiser15).setIconImageViewId(R.id.icon15)
                        .setMediaContentViewGroupId(R.id.media15).setOptionsContentViewGroupId(R.id.options15)
                        .setStarRatingContentViewGroupId(R.id.star15)
                        .setCallToActionButtonId(R.id.btnAc15).build();
            }
            break;
            case 15:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_16))
                        .setTitleTextViewId(R.id.title16).setBodyTextViewId(R.id.body16)
                        .setAdvertiserTextViewId(R.id.advertiser16).setIconImageViewId(R.id.icon16)
                        .setMediaContentViewGroupId(R.id.media16).setOptionsContentViewGroupId(R.id.options16)
                        .setStarRatingContentViewGroupId(R.id.star16)
                        .setCallToActionButtonId(R.id.btnAc16).build();
            }
            break;
            case 16:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_17))
                        .setTitleTextViewId(R.id.title17).setBodyTextViewId(R.id.body17)
                        .setAdvertiserTextViewId(R.id.advertiser17).setIconImageViewId(R.id.icon17)
                        .setMediaContentViewGroupId(R.id.media17).setOptionsContentViewGroupId(R.id.options17)
                        .setStarRatingContentViewGroupId(R.id.star17)
                        .setCallToActionButtonId(R.id.btnAc17).build();
            }
            break;
            case 17:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_18))
                        .setTitleTextViewId(R.id.title18).setBodyTextViewId(R.id.body18)
                        .setAdvertiserTextViewId(R.id.advertiser18).setIconImageViewId(R.id.icon18)
                        .setMediaContentViewGroupId(R.id.media18).setOptionsContentViewGroupId(R.id.options18)
                        .setStarRatingContentViewGroupId(R.id.star18)
                        .setCallToActionButtonId(R.id.btnAc18).build();
            }
            break;
            case 18:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_19))
                        .setTitleTextViewId(R.id.title19).setBodyTextViewId(R.id.body19)
                        .setAdvertiserTextViewId(R.id.advertiser19).setIconImageViewId(R.id.icon19)
                        .setMediaContentViewGroupId(R.id.media19).setOptionsContentViewGroupId(R.id.options19)
                        .setStarRatingContentViewGroupId(R.id.star19)
                        .setCallToActionButtonId(R.id.btnAc19).build();
            }
            break;
            case 19:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_20))
                        .setTitleTextViewId(R.id.title20).setBodyTextViewId(R.id.body20)
                        .setAdvertiserTextViewId(R.id.advertiser20).setIconImageViewId(R.id.icon20)
                        .setMediaContentViewGroupId(R.id.media20).setOptionsContentViewGroupId(R.id.options20)
                        .setStarRatingContentViewGroupId(R.id.star20)
                        .setCallToActionButtonId(R.id.btnAc20).build();
            }
            break;
            case 20:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_21))
                        .setTitleTextViewId(R.id.title21).setBodyTextViewId(R.id.body21)
                        .setAdvertiserTextViewId(R.id.advertiser21).setIconImageViewId(R.id.icon21)
                        .setMediaContentViewGroupId(R.id.media21).setOptionsContentViewGroupId(R.id.options21)
                        .setStarRatingContentViewGroupId(R.id.star21)
                        .setCallToActionButtonId(R.id.btnAc21).build();
            }
            break;
            case 21:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_22))
                        .setTitleTextViewId(R.id.title22).setBodyTextViewId(R.id.body22)
                        .setAdvertiserTextViewId(R.id.advertiser22).setIconImageViewId(R.id.icon22)
                        .setMediaContentViewGroupId(R.id.media22).setOptionsContentViewGroupId(R.id.options22)
                        .setStarRatingContentViewGroupId(R.id.star22)
                        .setCallToActionButtonId(R.id.btnAc22).build();
            }
            break;
            case 22:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_23))
                        .setTitleTextViewId(R.id.title23).setBodyTextViewId(R.id.body23)
                        .setAdvertiserTextViewId(R.id.advertiser23).setIconImageViewId(R.id.icon23)
                        .setMediaContentViewGroupId(R.id.media23).setOptionsContentViewGroupId(R.id.options23)
                        .setStarRatingContentViewGroupId(R.id.star23)
                        .setCallToActionButtonId(R.id.btnAc23).build();
            }
            break;
            case 23:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_24))
                        .setTitleTextViewId(R.id.title24).setBodyTextViewId(R.id.body24)
                        .setAdvertiserTextViewId(R.id.advertiser24).setIconImageViewId(R.id.icon24)
                        .setMediaContentViewGroupId(R.id.media24).setOptionsContentViewGroupId(R.id.options24)
                        .setStarRatingContentViewGroupId(R.id.star24)
                        .setCallToActionButtonId(R.id.btnAc24).build();
            }
            break;
            case 24:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_25))
                        .setTitleTextViewId(R.id.title25).setBodyTextViewId(R.id.body25)
                        .setAdvertiserTextViewId(R.id.advertiser25).setIconImageViewId(R.id.icon25)
                        .setMediaContentViewGroupId(R.id.media25).setOptionsContentViewGroupId(R.id.options25)
                        .setStarRatingContentViewGroupId(R.id.star25)
                        .setCallToActionButtonId(R.id.btnAc25).build();
            }
            break;
            case 25:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_26))
                        .setTitleTextViewId(R.id.title26).setBodyTextViewId(R.id.body26)
                        .setAdvertiserTextViewId(R.id.advertiser26).setIconImageViewId(R.id.icon26)
                        .setMediaContentViewGroupId(R.id.media26).setOptionsContentViewGroupId(R.id.options26)
                        .setStarRatingContentViewGroupId(R.id.star26)
                        .setCallToActionButtonId(R.id.btnAc26).build();
            }
            break;
            case 26:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_27))
                        .setTitleTextViewId(R.id.title27).setBodyTextViewId(R.id.body27)
                        .setAdvertiserTextViewId(R.id.advertiser27).setIconImageViewId(R.id.icon27)
                        .setMediaContentViewGroupId(R.id.media27).setOptionsContentViewGroupId(R.id.options27)
                        .setStarRatingContentViewGroupId(R.id.star27)
                        .setCallToActionButtonId(R.id.btnAc27).build();
            }
            break;
            case 27:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_28))
                        .setTitleTextViewId(R.id.title28).setBodyTextViewId(R.id.body28)
                        .setAdvertiserTextViewId(R.id.advertiser28).setIconImageViewId(R.id.icon28)
                        .setMediaContentViewGroupId(R.id.media28).setOptionsContentViewGroupId(R.id.options28)
                        .setStarRatingContentViewGroupId(R.id.star28)
                        .setCallToActionButtonId(R.id.btnAc28).build();
            }
            break;
            case 28:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_29))
                        .setTitleTextViewId(R.id.title29).setBodyTextViewId(R.id.body29)
                        .setAdvertiserTextViewId(R.id.advertiser29).setIconImageViewId(R.id.icon29)
                        .setMediaContentViewGroupId(R.id.media29).setOptionsContentViewGroupId(R.id.options29)
                        .setStarRatingContentViewGroupId(R.id.star29)
                        .setCallToActionButtonId(R.id.btnAc29).build();
            }
            break;
            case 29:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_30))
                        .setTitleTextViewId(R.id.title30).setBodyTextViewId(R.id.body30)
                        .setAdvertiserTextViewId(R.id.advertiser30).setIconImageViewId(R.id.icon30)
                        .setMediaContentViewGroupId(R.id.media30).setOptionsContentViewGroupId(R.id.options30)
                        .setStarRatingContentViewGroupId(R.id.star30)
                        .setCallToActionButtonId(R.id.btnAc30).build();
            }
            break;
            case 30:
            {
                maxNativeAdViewBinder = (new MaxNativeAdViewBinder.Builder(R.layout.native_layout_31))
                        .setTitleTextViewId(R.id.title31).setBodyTextViewId(R.id.body31)
                        .setAdvertiserTextViewId(R.id.advertiser31).setIconImageViewId(R.id.icon31)
                        .setMediaContentViewGroupId(R.id.media31).setOptionsContentViewGroupId(R.id.options31)
                        .setStarRatingContentViewGroupId(R.id.star31)
                        .setCallToActionButtonId(R.id.btnAc31).build();
            }
            break;
        }
        return maxNativeAdViewBinder;
    }

    /**
     * Resets both status codes on the calling thread before posting the load, so a poller sees 0
     * at once instead of the previous result.
     */
    public static void LoadNativeAds(final int idAds)
    {
        Log.d("PluginMaxSDK", "LoadNativeAds");
        NativeRevenueListenerStatus[idAds] = 0;
        NativeLoadStatus[idAds] = 0;

        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("PluginMaxSDK", "RunnableLoadNativeAds");
                // Detaches the previously shown ad view, so the slot's frame stays empty while the
                // new ad loads; this needs the frame from showFrameLayout and the loader and view
                // from CreateNativeAds.
                frameLayouts[idAds].removeAllViews();
                nativeAdLoaders[idAds].loadAd(maxNativeAdViews[idAds]);
            }
        });
    }

    /**
     * Attaches the slot's current view to its frame on the UI thread and caches that view's
     * components for the getters and Register methods. On a slot that has not loaded, it attaches
     * the blank placeholder.
     */
    public static void ShowAds(final int idAds)
    {
        Log.d("PluginMaxSDK", "ShowAds");
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("PluginMaxSDK", "RunnableOnShowAds");
                // addView throws IllegalStateException for a view that already has a parent, so
                // the frame is cleared first; showing the same slot twice then detaches and
                // re-adds the same view.
                frameLayouts[idAds].removeAllViews();
                frameLayouts[idAds].addView(nativeAdViewLoaders.get(idAds));
                // The caches fill only when this task runs, so a text getter called earlier on
                // another thread finds null and throws NullPointerException.
                titleAds.set(idAds, nativeAdViewLoaders.get(idAds).getTitleTextView());
                installAds.set(idAds, nativeAdViewLoaders.get(idAds).getCallToActionButton());
                bodyAds.set(idAds, nativeAdViewLoaders.get(idAds).getBodyTextView());
                advertiserAds.set(idAds, nativeAdViewLoaders.get(idAds).getAdvertiserTextView());
                iconAds.set(idAds, nativeAdViewLoaders.get(idAds).getIconImageView());
                mediaAds.set(idAds, nativeAdViewLoaders.get(idAds).getMediaContentViewGroup());
                starAds.set(idAds, nativeAdViewLoaders.get(idAds).getStarRatingContentViewGroup());
                optionAds.set(idAds, nativeAdViewLoaders.get(idAds).getOptionsContentViewGroup());
            }
        });
    }

    /**
     * Posts creation of one full-screen frame per slot, added with addContentView on top of the
     * activity's content in slot order and left INVISIBLE; nothing in this class changes that
     * visibility.
     */
    static void showFrameLayout()
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(int i=0; i < countAds; i++)
                {
                    FrameLayout frameLayout = new FrameLayout(attMain);
                    attMain.addContentView(frameLayout,new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    frameLayout.setVisibility(View.INVISIBLE);
                    frameLayouts[i] = frameLayout;
                    Log.d("PluginMaxSDK", "Create Frame Layout");
                }
            }
        });
    }

    /**
     * Builds one more invisible full-screen frame as in showFrameLayout, but does not store it in
     * frameLayouts and does not post to the UI thread, so the caller must already be on it to
     * change the view hierarchy.
     */
    public static FrameLayout CreateNewFrameLayout()
    {
        FrameLayout frameLayout = new FrameLayout(attMain);
        attMain.addContentView(frameLayout,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setVisibility(View.INVISIBLE);
        Log.d("PluginMaxSDK", "Create Frame Layout new");
        return frameLayout;
    }

    /**
     * Reads the cached title directly on the caller's thread; before ShowAds for the slot the
     * entry is null and this throws NullPointerException.
     */
    public static String GetTitleTxt(int idAds)
    {
        return titleAds.get(idAds).getText().toString();
    }
    /**
     * Text of the call-to-action button, which fits this list because a Button is a TextView.
     */
    public static String GetInstallTxt(int idAds)
    {
        return installAds.get(idAds).getText().toString();
    }
    public static String GetBodyTxt(int idAds)
    {
        return bodyAds.get(idAds).getText().toString();
    }
    public static String GetAdvertiserTxt(int idAds)
    {
        return advertiserAds.get(idAds).getText().toString();
    }

    /**
     * Casts the icon's drawable to BitmapDrawable, so a drawable of another type throws
     * ClassCastException and a missing drawable throws NullPointerException. The result is
     * lossless PNG, with the quality argument ignored, encoded as Base64 that DEFAULT wraps into
     * 76-character lines.
     */
    public static String GetIcon(final int idAds)
    {
        Bitmap bm = ((BitmapDrawable)iconAds.get(idAds).getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Snapshot of whatever the media group currently draws, as Base64 PNG.
     */
    public static String GetImageContent(final int idAds)
    {
        return GetEncodeToStringFrameLayout(mediaAds.get(idAds));
    }

    /**
     * Snapshot of the ad options group, as Base64 PNG.
     */
    public static String GetImageAdChoices(final int idAds)
    {
        return GetEncodeToStringFrameLayout(optionAds.get(idAds));
    }

    /**
     * Turns on the drawing cache, copies it with createBitmap before turning the cache off again,
     * then encodes the copy. For a group with zero width or height the cache is null and the copy
     * throws.
     */
    static String GetEncodeToStringFrameLayout(ViewGroup frameLayout)
    {
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(frameLayout.getDrawingCache());
        frameLayout.setDrawingCacheEnabled(false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Snapshot of the star-rating group, as Base64 PNG.
     */
    public static String GetRatingImage(final int idAds)
    {
        return GetEncodeToStringFrameLayout(starAds.get(idAds));
    }

    /**
     * Taps the cached icon on the UI thread so any click listener on the rendered view runs; any
     * exception, including the null entry before ShowAds, is caught and logged so the UI thread
     * keeps running.
     */
    public static void RegisterIcon(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterIcon");
                    iconAds.get(idAds).performClick();
                }catch (Exception e){Log.d("PluginMaxSDK", "Register Error: " + e);}
            }
        });
    }

    /**
     * Same posted, exception-guarded tap as RegisterIcon, on the cached title view.
     */
    public static void RegisterTitle(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterTitle");
                    titleAds.get(idAds).performClick();
                }catch (Exception e){Log.d("PluginMaxSDK", "Register Error: " + e);}
            }
        });
    }
    /**
     * Same posted, exception-guarded tap, on the cached advertiser view.
     */
    public static void RegisterAdvertiser(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterAdvertiser");
                    advertiserAds.get(idAds).performClick();
                }catch (Exception e){Log.d("PluginMaxSDK", "Register Error: " + e);}
            }
        });
    }
    /**
     * Taps the first child of the media group rather than the group itself; with no child,
     * getChildAt returns null and the resulting exception is caught and logged.
     */
    public static void RegisterImageContent(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterImageContent");
                    mediaAds.get(idAds).getChildAt(0).performClick();
                }catch (Exception e){Log.d("PluginMaxSDK", "Register Error: " + e);}
            }
        });
    }
    /**
     * Same posted, exception-guarded tap, on the cached call-to-action button.
     */
    public static void RegisterInstall(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterInstall");
                    installAds.get(idAds).performClick();
                }catch (Exception e){Log.d("PluginMaxSDK", "Register Error: " + e);}
            }
        });
    }

    /**
     * Taps the first child of the ad options group; an empty group is handled as in
     * RegisterImageContent.
     */
    public static void RegisterAdChoices(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterAdChoices");
                    optionAds.get(idAds).getChildAt(0).performClick();
                }catch (Exception e){Log.d("PluginMaxSDK", "Register Error: " + e);}
            }
        });
    }
    /**
     * Taps the first child of the star-rating group; an empty group or a null entry is caught and
     * logged.
     */
    public static void RegisterRating(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterRating");
                    starAds.get(idAds).getChildAt(0).performClick();
                }catch (Exception e)
                {
                    Log.d("PluginMaxSDK", "Register Error: " + e);
                }
            }
        });
    }
    /**
     * Same posted, exception-guarded tap, on the cached body view.
     */
    public static void RegisterBodyText(final int idAds)
    {
        attMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Log.d("PluginMaxSDK", "RegisterBodyText");
                    bodyAds.get(idAds).performClick();
                }catch (Exception e){Log.d("PluginMaxSDK", "Register Error: " + e);}
            }
        });
    }

    /**
     * Revenue from the slot's last successful load; it stays 0 before any load and is kept after a
     * failure or destroy.
     */
    public static double GetRevenues(int idAds)
    {
        return revenues[idAds];
    }

    /**
     * Network name from the slot's last successful load, or null before any load.
     */
    public static  String GetNetworkNames(int idAds)
    {
        return networkNames[idAds];
    }

    /**
     * Placement from the slot's last successful load, or null before any load.
     */
    public static String GetPlacement(int idAds)
    {
            return placements[idAds];
    }

    /**
     * Polled by callers to learn when a load finishes: 0 while pending, 1 loaded, 2 failed.
     */
    public static int GetNativeLoadStatus(int idAds)
    {
        return NativeLoadStatus[idAds];
    }

    /**
     * Always writes 0, so after a result is read the slot reads as pending again until the next
     * callback.
     */
    public static void SetNativeLoadStatus(int idAds)
    {
        NativeLoadStatus[idAds] = 0;
    }

    /**
     * 1 once revenue for the current load has been reported, otherwise 0.
     */
    public static int GetNativeRevenueListenerStatus(int idAds)
    {
        return NativeRevenueListenerStatus[idAds];
    }

    public static int GetIdAdsLayout()
    {
        // This hands out the first free slot and marks it taken. With all countAds slots taken,
        // the result is -1, which is no slot.
        for(int i=0; i< idAdsLayouts.length; i++)
        {
            // A slot returns to 0 only through SetNativeDestroy; for example, with slots 0 and 1
            // taken and 0 freed, the next call returns 0.
            if(idAdsLayouts[i] == 0)
            {
                idAdsLayouts[i] = 1;
                Log.d("PluginMaxSDK", "Layout Native Ads Max Take, return: " + i);
                return i;
            }
        }
        Log.d("PluginMaxSDK", "Layout Native Ads Max Take, return -1");
        return -1;
    }

    /**
     * Reads 1 between an ad loading and its revenue callback, 0 otherwise.
     */
    public static int GetIdAdsLoaders(int idAds)
    {
        Log.d("PluginMaxSDK", "GetIdAdsLoaders");
        return idAdsLoaders[idAds];
    }

    /**
     * Frees the slot for GetIdAdsLayout and destroys its held ad through the slot's loader. The
     * loader, render view, frame contents and metadata stay, so reusing the slot needs another
     * LoadNativeAds.
     */
    public static void SetNativeDestroy(int idAds)
    {
        idAdsLayouts[idAds] = 0;
        // The null check makes a second call, or a call on a slot that never loaded, a no-op apart
        // from freeing the flag.
        if (nativeAds.get(idAds) != null)
        {
            nativeAdLoaders[idAds].destroy(nativeAds.get(idAds));
            nativeAds.set(idAds, null);
        }
        Log.d("PluginMaxSDK", "SetNativeDestroy: " + idAds + " = 0");
    }

    /**
     * Returns the loaded ad's star rating, or 0 when there is no ad, no native ad object or no
     * rating; a real rating of 0 therefore reads the same as none, while for example 4.5 is
     * returned as 4.5.
     */
    public static double GetStarRating(int idAds)
    {
        Log.d("PluginMaxSDK", "GetIdAdsLoaders");
        // A slot with no ad loaded, or whose ad was destroyed, has no native ad object.
        MaxAd maxAd = nativeAds.get(idAds);
        MaxNativeAd nativeAd = maxAd != null ? maxAd.getNativeAd() : null;
        if (nativeAd != null)
        {
            // The rating comes back boxed, and unboxing a null Double would throw
            // NullPointerException, so it is checked first.
            Double value = nativeAd.getStarRating();
            if (value == null)
            {
                Log.d("PluginMaxSDK", "Khong Star");
                return 0;
            }else
            {
                Log.d("PluginMaxSDK", "Co Star");
                return value.doubleValue();
            }
        }
        Log.d("PluginMaxSDK", "Null Star");
        return 0;
    }
}
