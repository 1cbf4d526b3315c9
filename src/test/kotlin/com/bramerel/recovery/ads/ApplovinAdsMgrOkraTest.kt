/*
 * Tests the ad helper's companion object under Robolectric. Interstitial, banner and native loads
 * are answered later by a post to the main looper, so each test idles that looper before checking
 * results. Ad state lives in companion fields shared by all tests, so reset runs before each one.
 * Loads fail once the test clears the active network, and the banner depends on the installer
 * package recorded for the app.
 */
package com.bramerel.recovery.ads

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bramerel.recovery.ads.ApplovinAdsMgrOkra.Companion as Ads
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.lock.screenlock.R

@RunWith(RobolectricTestRunner::class)
class ApplovinAdsMgrOkraTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs queued main-looper posts; until then no load has been answered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Load failures are forced through this call; answerLoad reports a failure when no active
     * network is reported.
     */
    private fun offline() =
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * Passing null leaves the app with no recorded installer.
     */
    private fun installer(name: String?) = activity.packageManager.setInstallerPackageName(activity.packageName, name)

    /**
     * Starting at GONE means a later VISIBLE can only have been set by the helper.
     */
    private fun slot() = FrameLayout(activity).apply { visibility = View.GONE }

    /**
     * Companion fields keep their values from earlier tests, so each test starts from these
     * values.
     */
    @Before
    fun reset() {
        Ads.interstitialAd = null
        Ads.isShow = true
        Ads.nativeAd = null
        Ads.maxNativeAdView = null
    }

    @Test
    fun interstitialIsShownOnceAfterItLoads() {
        // Show runs with nothing loaded; the test passes only if that call returns without
        // throwing.
        Ads.showApplovinIntersitial(activity)
        Ads.loadApplovinInterstitial(activity)
        idle()
        assertTrue(Ads.interstitialAd!!.isReady())
        // showAd consumes the stored ad, so a second show would find it not ready.
        Ads.showApplovinIntersitial(activity)
        assertFalse(Ads.interstitialAd!!.isReady())
    }

    @Test
    fun interstitialIsNotReadyAfterAFailedLoad() {
        offline()
        Ads.loadApplovinInterstitial(activity)
        idle()
        Ads.showApplovinIntersitial(activity)
        // The `!!` requires that the load created interstitialAd even though the load failed.
        assertFalse(Ads.interstitialAd!!.isReady())
    }

    @Test
    fun bannerIsAddedForPlayInstallsOnly() {
        val container = RelativeLayout(activity)
        Ads.loadAppLovinBannerAd(activity, container)
        // With no installer recorded, no banner view is added.
        assertEquals(0, container.childCount)
        installer("com.android.vending")
        Ads.loadAppLovinBannerAd(activity, container)
        idle()
        val banner = container.getChildAt(0) as MaxAdView
        assertEquals(1, container.childCount)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.banner_height), banner.layoutParams.height)
        assertEquals(View.VISIBLE, container.visibility)
    }

    @Test
    fun failedBannerHidesItsContainer() {
        installer("com.android.vending")
        offline()
        val container = RelativeLayout(activity)
        Ads.loadAppLovinBannerAd(activity, container)
        idle()
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun onlyThePlayStoreCountsAsInstaller() {
        assertFalse(Ads.isAppInstalledFromPlay(activity))
        installer("com.example.store")
        assertFalse(Ads.isAppInstalledFromPlay(activity))
        installer("com.android.vending")
        assertTrue(Ads.isAppInstalledFromPlay(activity))
    }

    @Test
    fun preloadedNativeIsShownInTheFirstSlotOnly() {
        Ads.loadAppLovinNativeAd(activity)
        idle()
        val firstAd = Ads.nativeAd!!
        Ads.loadAppLovinNativeAd(activity)
        idle()
        // The second load must destroy the first ad, whose isDestroyed flag is set by the loader.
        assertTrue(firstAd.isDestroyed)
        val first = slot()
        val later = FrameLayout(activity)
        Ads.showApplovinNative(activity, first)
        Ads.showApplovinNative(activity, later)
        assertEquals(View.VISIBLE, first.visibility)
        assertSame(Ads.maxNativeAdView, first.getChildAt(0))
        // The preloaded view fills only the first slot; a later show hides its slot.
        assertEquals(View.GONE, later.visibility)
    }

    @Test
    fun nativeShownBeforeItLoadsHidesTheSlot() {
        val container = FrameLayout(activity)
        Ads.loadAppLovinNativeAd(activity)
        // Show is called before idle(), so the load has not been answered yet.
        Ads.showApplovinNative(activity, container)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun loadAndShowNativeFillsTheSlotOrHidesIt() {
        val filled = slot()
        Ads.loadandShowAppLovinNativeAd(activity, filled)
        idle()
        assertEquals(View.VISIBLE, filled.visibility)
        assertTrue(filled.getChildAt(0) is MaxNativeAdView)
        // Going offline after the first success makes the second load fail.
        offline()
        val empty = FrameLayout(activity)
        Ads.loadandShowAppLovinNativeAd(activity, empty)
        idle()
        assertEquals(View.GONE, empty.visibility)
    }
}
