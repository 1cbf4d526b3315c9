// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the interstitial and the
// banner view, answered by answerLoad.
package com.applovin.mediation.ads

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.answerLoad

class MaxInterstitialAd(private val adUnitId: String, private val activity: Activity) {
    private var listener: MaxAdListener? = null
    private var ad: MaxAd? = null

    fun setListener(listener: MaxAdListener) { this.listener = listener }

    fun loadAd() = answerLoad(activity, adUnitId, { ad = it; listener?.onAdLoaded(it) },
        { listener?.onAdLoadFailed(adUnitId, it) })

    fun isReady() = ad != null

    // Showing uses the ad up.
    fun showAd() {
        // Only onAdDisplayed fires; no ad appears and, unlike the SDK, onAdHidden never follows.
        val shown = ad ?: return
        ad = null
        listener?.onAdDisplayed(shown)
    }

    // A destroyed interstitial drops its ad and its listener.
    fun destroy() { ad = null; listener = null }
}

class MaxAdView(private val adUnitId: String, activity: Activity) : View(activity) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener) { this.listener = listener }

    fun loadAd() = answerLoad(context, adUnitId, { setBackgroundColor(Color.YELLOW); listener?.onAdLoaded(it) },
        { listener?.onAdLoadFailed(adUnitId, it) })
}
