/*
 * Wraps the AppLovin MAX SDK in static functions for interstitial, banner and native ads, keeping
 * the interstitial and the preloaded native ad in companion-object fields shared across the
 * process. Interstitials need a load call first; the show call displays the ad only once the SDK
 * reports it ready. Native ads are either preloaded into stored fields and later attached by
 * showApplovinNative, or loaded and attached in one step by loadandShowAppLovinNativeAd, which
 * uses its own local loader. Banners are added only when the Play Store installed the app.
 */
package com.bramerel.recovery.ads

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import screen.lock.screenlock.R

class ApplovinAdsMgrOkra {
    companion object {
        val TAG = "IntersitialAdsManage"
        /**
         * Replaced on every load call, so a show call always uses the interstitial from the most
         * recent load.
         */
        var interstitialAd: MaxInterstitialAd? = null
        // The preloaded native ad is shown only on the first call to showApplovinNative
        var isShow= true

        @JvmStatic
        fun loadApplovinInterstitial(context: Activity) {
            // Destroying the old instance before replacing it releases what the SDK holds for it;
            // on the first call the safe call makes this a no-op.
            interstitialAd?.destroy()
            interstitialAd = MaxInterstitialAd(
                context.getString(R.string.applovin_inter_ad),
                context
            )
            interstitialAd!!.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    Log.e("aaa", "onAdLoaded::" + ad)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                }

                override fun onAdHidden(ad: MaxAd) {
                }

                override fun onAdClicked(ad: MaxAd) {
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Log.e("aaa", "failed::" + error)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                }
            })
            // Loading is asynchronous and the listener only logs, so readiness is known only
            // through isReady when showing.
            interstitialAd!!.loadAd()
        }

        @JvmStatic
        fun showApplovinIntersitial(activity: Activity) {
            // When no load was started, or it is still pending or failed, nothing is shown and no
            // new load is requested.
            if (interstitialAd != null) {
                if (interstitialAd!!.isReady()) {
                    interstitialAd!!.showAd()
                }
            }
        }
        @JvmStatic
        fun loadAppLovinBannerAd(mContext: Activity, mView: RelativeLayout) {
            // Returning here means no view is created and mView is left untouched.
            if (!isAppInstalledFromPlay(mContext)) {
                return
            }
            val adView = MaxAdView(mContext.getString(R.string.applovin_banner_ad), mContext)
            // The banner height comes from the banner_height dimension, converted to pixels, while
            // the width fills the parent.
            val heightPx: Int = mContext.getResources()
                .getDimensionPixelSize(R.dimen.banner_height)
            adView.setLayoutParams(
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightPx
                )
            )

            // Load the ad
            adView.loadAd()
            mView.addView(adView)
            adView.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    Log.e("ApplovinAd", "onAdLoaded")
                }

                override fun onAdDisplayed(ad: MaxAd) {
                }

                override fun onAdHidden(ad: MaxAd) {
                }

                override fun onAdClicked(ad: MaxAd) {
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Log.e("ApplovinAd", "onAdLoadFailed:" + error)
                    // On failure the whole container is hidden, not just the banner, so no empty
                    // gap stays on screen.
                    mView.visibility = View.GONE
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                }

                override fun onAdExpanded(ad: MaxAd) {
                }

                override fun onAdCollapsed(ad: MaxAd) {
                }
            })
        }

        @JvmStatic
        fun isAppInstalledFromPlay(mContext: Context): Boolean {
            try {
                // Looks up the app's own package name, then asks the package manager which package
                // installed it.
                val packageName = mContext.packageManager.getApplicationInfo(
                    mContext.applicationInfo.packageName, 0
                ).packageName
                val installerPackageName = mContext.packageManager.getInstallerPackageName(
                    packageName
                )
                // "com.android.vending" is the Play Store package; a null installer, as for a
                // sideloaded install, compares false.
                return installerPackageName == "com.android.vending"
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Reached only when the lookup throws NameNotFoundException.
            return false
        }

        /**
         * Filled by the listener in loadAppLovinNativeAd and read by showApplovinNative.
         */
        var nativeAdLoader: MaxNativeAdLoader? = null
        var nativeAd: MaxAd? = null
        var maxNativeAdView: MaxNativeAdView? = null

        @JvmStatic
        fun loadAppLovinNativeAd(mContext: Activity) {
            // The previous loader destroys its own ad, then itself, before it is replaced.
            if (nativeAd != null) {
                nativeAdLoader!!.destroy(nativeAd)
            }
            nativeAdLoader?.destroy()
            nativeAd = null
            // Cleared here so that a show call made before the new load finishes hides the
            // container.
            maxNativeAdView = null
            nativeAdLoader = MaxNativeAdLoader(mContext.getString(R.string.applovin_native_ad), mContext)
            nativeAdLoader!!.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView, ad: MaxAd) {
                    // Clean up any pre-existing native ad to prevent memory leaks.
                    if (nativeAd != null) {
                        nativeAdLoader!!.destroy(nativeAd)
                    }

                    // Save ad for cleanup.
                    nativeAd = ad
                    // The view is only stored here; it is attached to a container when
                    // showApplovinNative runs.
                    maxNativeAdView = nativeAdView
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    Log.d(
                        "TAG",
                        "onNativeAdLoadFailed: ad loading failed native ads"
                    )
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                }
            })

            nativeAdLoader!!.loadAd()
        }

        @JvmStatic
        fun showApplovinNative(activity: Activity, nativeAdContainer: FrameLayout) {
            // Only this function writes isShow, and it writes only false, so every later call
            // takes the else branch and hides the container.
            if (isShow) {
                isShow = false

                if (maxNativeAdView != null) {
                    // Removing old children first leaves the ad view as the container's only
                    // child.
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.invalidate()
                    nativeAdContainer.setVisibility(View.VISIBLE)
                    nativeAdContainer.addView(maxNativeAdView)
                } else {
                    // Taken when the preload has not finished or has failed.
                    nativeAdContainer.setVisibility(View.GONE)
                }
            } else {
                nativeAdContainer.setVisibility(View.GONE)

            }
        }


        @JvmStatic
        fun loadandShowAppLovinNativeAd(mContext: Activity, view:FrameLayout) {
            // Held in a local variable captured by the listener, so each call keeps its own ad and
            // does not touch the companion-object native fields.
            var nativeAd: MaxAd? = null

            val nativeAdLoader = MaxNativeAdLoader(mContext.getString(R.string.applovin_native_ad), mContext)
            nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView, ad: MaxAd) {
                    // Clean up any pre-existing native ad to prevent memory leaks.
                    if (nativeAd != null) {
                        // nativeAd is non-null here only if this same loader's listener has
                        // already delivered an ad earlier.
                        nativeAdLoader.destroy(nativeAd)
                    }

                    // Save ad for cleanup.
                    nativeAd = ad

                    // The loaded view replaces whatever the container held and makes it visible,
                    // all inside the load callback.
                    view.removeAllViews()
                    view.setVisibility(View.VISIBLE)
                    view.addView(nativeAdView)

                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    Log.d(
                        "TAG",
                        "onNativeAdLoadFailed: ad loading failed native ads"
                    )
                    // Hides the container on failure, matching the banner path.
                    view.visibility = View.GONE
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                }
            })

            nativeAdLoader.loadAd()
        }
    }
}
