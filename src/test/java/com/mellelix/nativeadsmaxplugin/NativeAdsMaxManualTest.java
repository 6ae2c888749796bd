/*
 * Runs the plug-in's static entry points against a Robolectric activity and the stub SDK loader,
 * checking slots, view creation, loading, showing, getters, click registration and revenue. The
 * helpers build on each other: loaded takes a free slot, creates its ad view and loads it, and
 * shown adds ShowAds. Each step ends with frames, because the loader answers through the paused
 * main looper. start gives each test a new activity and frees every slot first, since the
 * plug-in's static arrays and lists carry over between tests.
 */
package com.mellelix.nativeadsmaxplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Calls the plug-in as the Unity game does, with the stand-in SDK and its stubs/ads.properties inventory. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsMaxManualTest
{
    private Activity activity;

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdsMaxManual.InitNativeAdsPlugin(activity);
        frames();
        // The plug-in's statics outlive a test: free the slots an earlier test took.
        for (int i = 0; i < NativeAdsMaxManual.countAds; i++)
        {
            NativeAdsMaxManual.SetNativeDestroy(i);
        }
    }

    private static void frames()
    {
        // Robolectric's main looper is paused, so work posted to it, such as the stub loader's
        // answer, runs only when this idles it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int loaded(String adUnitId)
    {
        // The next free slot is 0 first in a fresh test and -1 once all are taken, a value these
        // helpers pass on unchecked.
        int slot = NativeAdsMaxManual.GetIdAdsLayout();
        NativeAdsMaxManual.CreateNativeAds(slot, adUnitId);
        // The load answers through the looper, so the slot reads as loaded (1) or failed (2) only
        // after the idle below.
        NativeAdsMaxManual.LoadNativeAds(slot);
        frames();
        return slot;
    }

    private static int shown(String adUnitId)
    {
        int slot = loaded(adUnitId);
        NativeAdsMaxManual.ShowAds(slot);
        frames();
        return slot;
    }

    private static long logged(String start)
    {
        // Counts lines under the PluginMaxSDK tag that begin with the given text; they pile up
        // over the whole test, so a count covers every earlier call.
        return ShadowLog.getLogsForTag("PluginMaxSDK").stream().filter(log -> log.msg.startsWith(start)).count();
    }

    private static void registerAll(int slot)
    {
        // On a shown unit-rated slot each call yields one onNativeAdClicked line, and on a
        // never-shown slot one Register Error, so both tests expect 8.
        NativeAdsMaxManual.RegisterTitle(slot);
        NativeAdsMaxManual.RegisterBodyText(slot);
        NativeAdsMaxManual.RegisterAdvertiser(slot);
        NativeAdsMaxManual.RegisterIcon(slot);
        NativeAdsMaxManual.RegisterInstall(slot);
        NativeAdsMaxManual.RegisterImageContent(slot);
        NativeAdsMaxManual.RegisterAdChoices(slot);
        NativeAdsMaxManual.RegisterRating(slot);
        frames();
    }

    private static int centrePixel(String base64Png)
    {
        // Samples the decoded PNG's middle pixel, which for the stub's solid images is their one
        // colour; the 48x48 icon is read at (24, 24).
        byte[] png = Base64.decode(base64Png, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int id(String name) throws ReflectiveOperationException
    {
        return R.id.class.getField(name).getInt(null);
    }

    @Test
    public void startAddsThirtyHiddenFramesAndPlaceholderViews()
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the plug-in's frames are in the content view, one per slot, so the fresh activity
        // per test keeps this count exact.
        assertEquals(NativeAdsMaxManual.countAds, content.getChildCount());
        for (int i = 0; i < NativeAdsMaxManual.countAds; i++)
        {
            assertSame(content, NativeAdsMaxManual.frameLayouts[i].getParent());
            assertEquals(View.INVISIBLE, NativeAdsMaxManual.frameLayouts[i].getVisibility());
            // Every placeholder carries title1, the first layout's id, whereas CreateNativeAds
            // builds each slot from its own numbered layout.
            assertEquals(R.id.title1, NativeAdsMaxManual.nativeAdViewLoaders.get(i).getTitleTextView().getId());
        }
    }

    @Test
    public void slotIsHandedOutAndDestroyFreesItAndReleasesItsAd()
    {
        int slot = shown("unit-rated");
        // Slot 0 is handed out first in a fresh test and 1 comes next; destroying 0 makes it the
        // next one handed out again.
        assertEquals(0, slot);
        assertEquals(1, NativeAdsMaxManual.GetIdAdsLayout());
        NativeAdsMaxManual.SetNativeDestroy(slot);
        assertEquals(slot, NativeAdsMaxManual.GetIdAdsLayout());
        // The freed slot's ad must be released: registering reaches no click, the rating reads 0,
        // and a reload finds no earlier ad to destroy.
        registerAll(slot);
        assertEquals(0, logged("onNativeAdClicked"));
        assertEquals(0, NativeAdsMaxManual.GetStarRating(slot), 0);
        NativeAdsMaxManual.LoadNativeAds(slot);
        frames();
        assertEquals(0, logged("Destroy Native not null"));
    }

    @Test
    public void allSlotsTakenGivesNoSlotAndAFreedSlotIsHandedOutAgain()
    {
        for (int i = 0; i < NativeAdsMaxManual.countAds; i++)
        {
            assertEquals(i, NativeAdsMaxManual.GetIdAdsLayout());
        }
        // With all 30 slots taken the answer is -1, and freeing slot 17 makes exactly that slot
        // the next one.
        assertEquals(-1, NativeAdsMaxManual.GetIdAdsLayout());
        NativeAdsMaxManual.SetNativeDestroy(17);
        assertEquals(17, NativeAdsMaxManual.GetIdAdsLayout());
    }

    @Test
    public void createBuildsTheSlotsAdViewFromItsOwnLayout() throws ReflectiveOperationException
    {
        // Slots 0 and 29 cover both ends: slot n uses ids ending in n + 1, so slot 29 reads
        // title30, body30 and so on.
        for (int slot : new int[] {0, 29})
        {
            NativeAdsMaxManual.CreateNativeAds(slot, "unit-rated");
            MaxNativeAdView view = NativeAdsMaxManual.maxNativeAdViews[slot];
            int n = slot + 1;
            assertEquals(id("title" + n), view.getTitleTextView().getId());
            assertEquals(id("body" + n), view.getBodyTextView().getId());
            assertEquals(id("advertiser" + n), view.getAdvertiserTextView().getId());
            assertEquals(id("icon" + n), view.getIconImageView().getId());
            assertEquals(id("media" + n), view.getMediaContentViewGroup().getId());
            assertEquals(id("options" + n), view.getOptionsContentViewGroup().getId());
            assertEquals(id("star" + n), view.getStarRatingContentViewGroup().getId());
            assertEquals(id("btnAc" + n), view.getCallToActionButton().getId());
        }
    }

    @Test
    public void loadMarksTheSlotLoadedWithTheAdsData()
    {
        int slot = loaded("unit-rated");
        assertEquals(1, NativeAdsMaxManual.GetNativeLoadStatus(slot));
        assertEquals(0.0125, NativeAdsMaxManual.GetRevenues(slot), 0);
        assertEquals("StandInNetwork", NativeAdsMaxManual.GetNetworkNames(slot));
        assertEquals("menu", NativeAdsMaxManual.GetPlacement(slot));
        assertEquals("unit-rated", NativeAdsMaxManual.adUnitId);
    }

    @Test
    public void failedLoadReadsTwoUntilSetNativeLoadStatus()
    {
        // unit-unknown has no title key in the inventory, so the stub answers with its no-fill
        // error and the slot reads 2 until SetNativeLoadStatus sets it back to 0.
        int slot = loaded("unit-unknown");
        assertEquals(2, NativeAdsMaxManual.GetNativeLoadStatus(slot));
        NativeAdsMaxManual.SetNativeLoadStatus(slot);
        assertEquals(0, NativeAdsMaxManual.GetNativeLoadStatus(slot));
    }

    @Test
    public void secondLoadReplacesTheFirstAd()
    {
        int slot = loaded("unit-rated");
        MaxAd first = NativeAdsMaxManual.nativeAds.get(slot);
        NativeAdsMaxManual.LoadNativeAds(slot);
        frames();
        assertNotSame(first, NativeAdsMaxManual.nativeAds.get(slot));
        // Both loads left an attach listener on the slot's one view; on this show the first ad's
        // listener sees its destroyed flag and skips payment.
        NativeAdsMaxManual.ShowAds(slot);
        frames();
        // The first ad was destroyed, so only the second one's impression pays.
        assertEquals(1, logged("Revenue Listener"));
    }

    @Test
    public void showAttachesTheLoadedAdViewToItsFrame()
    {
        int slot = shown("unit-rated");
        MaxNativeAdView view = NativeAdsMaxManual.nativeAdViewLoaders.get(slot);
        // Show uses the view CreateNativeAds built, makes it the frame's first child, and caches
        // that view's own media group in mediaAds.
        assertSame(NativeAdsMaxManual.maxNativeAdViews[slot], view);
        assertSame(view, NativeAdsMaxManual.frameLayouts[slot].getChildAt(0));
        assertSame(view.getMediaContentViewGroup(), NativeAdsMaxManual.mediaAds.get(slot));
    }

    @Test
    public void textsAreTheShownAds()
    {
        int slot = shown("unit-rated");
        assertEquals("Castle Builder", NativeAdsMaxManual.GetTitleTxt(slot));
        assertEquals("Build a kingdom, one tower at a time.", NativeAdsMaxManual.GetBodyTxt(slot));
        assertEquals("Brick Games", NativeAdsMaxManual.GetAdvertiserTxt(slot));
        assertEquals("Install", NativeAdsMaxManual.GetInstallTxt(slot));
    }

    @Test
    public void imagesAreBase64PngsOfTheShownAdsParts()
    {
        int slot = shown("unit-rated");
        // Icon and media are the unit's solid red and green, and AdChoices is the stub's fixed
        // #9E9E9E; the rating image is compared only by width with starAds.
        assertEquals(Color.RED, centrePixel(NativeAdsMaxManual.GetIcon(slot)));
        assertEquals(Color.GREEN, centrePixel(NativeAdsMaxManual.GetImageContent(slot)));
        assertEquals(Color.parseColor("#9E9E9E"), centrePixel(NativeAdsMaxManual.GetImageAdChoices(slot)));
        byte[] stars = Base64.decode(NativeAdsMaxManual.GetRatingImage(slot), Base64.DEFAULT);
        assertEquals(NativeAdsMaxManual.starAds.get(slot).getWidth(),
                BitmapFactory.decodeByteArray(stars, 0, stars.length).getWidth());
    }

    @Test
    public void everyRegisterReachesTheAdsClickHandling()
    {
        registerAll(shown("unit-rated"));
        // The stub puts one click listener on title, body, advertiser, button, icon, media image
        // and AdChoices image, plus the RatingBar from unit-rated's .star: eight parts, eight
        // clicks.
        assertEquals(8, logged("onNativeAdClicked"));
    }

    @Test
    public void registerOnASlotNeverShownIsCaughtAndLogged()
    {
        // No test shows slot 29, so its cached views are still null.
        registerAll(29);
        assertEquals(8, logged("Register Error"));
        assertEquals(0, logged("onNativeAdClicked"));
    }

    @Test
    public void starRatingIsTheAdsOrZeroWithoutOne()
    {
        // unit-plain has no .star key, so the stub's getStarRating returns null and the plug-in
        // must report 0 for it.
        assertEquals(4.5, NativeAdsMaxManual.GetStarRating(loaded("unit-rated")), 0);
        assertEquals(0, NativeAdsMaxManual.GetStarRating(loaded("unit-plain")), 0);
    }

    @Test
    public void revenueIsPaidAtTheImpressionAndClearedByTheNextLoad()
    {
        int slot = loaded("unit-rated");
        // One loaded ad awaits its impression; the attach on show pays revenue, dropping this
        // count to 0 and setting the revenue status to 1.
        assertEquals(1, NativeAdsMaxManual.GetIdAdsLoaders(slot));
        assertEquals(0, NativeAdsMaxManual.GetNativeRevenueListenerStatus(slot));
        NativeAdsMaxManual.ShowAds(slot);
        frames();
        assertEquals(0, NativeAdsMaxManual.GetIdAdsLoaders(slot));
        assertEquals(1, NativeAdsMaxManual.GetNativeRevenueListenerStatus(slot));
        // No idle follows: LoadNativeAds itself clears the revenue status, before the stub
        // answers.
        NativeAdsMaxManual.LoadNativeAds(slot);
        assertEquals(0, NativeAdsMaxManual.GetNativeRevenueListenerStatus(slot));
    }

    @Test
    public void createNewFrameLayoutAddsOneMoreHiddenFrame()
    {
        FrameLayout frame = NativeAdsMaxManual.CreateNewFrameLayout();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // countAds is 30 (see the first test), so the new frame makes 31 children in the same
        // content view.
        assertEquals(31, content.getChildCount());
        assertSame(content, frame.getParent());
        assertEquals(View.INVISIBLE, frame.getVisibility());
    }
}
