// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): the native ad loader, its
// listener and view, answered by answerLoad.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.graphics.Color
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.answerLoad

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdView(context: Context) : View(context) {
    init { setBackgroundColor(Color.CYAN) }
}

class MaxNativeAdLoader(private val adUnitId: String, private val context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) { this.listener = listener }

    fun loadAd() = answerLoad(context, adUnitId, { listener?.onNativeAdLoaded(MaxNativeAdView(context), it) },
        { listener?.onNativeAdLoadFailed(adUnitId, it) })

    /**
     * Only sets a flag here; the SDK's destroy releases the ad's resources.
     */
    fun destroy(ad: MaxAd?) { ad?.isDestroyed = true }

    // A destroyed loader answers no more loads.
    fun destroy() { listener = null }
}
