// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): ads, errors and listeners
// with only the members the helper calls. No ad server is asked.
package com.applovin.mediation

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

class MaxAd(val adUnitId: String) {
    var isDestroyed = false
    override fun toString() = "MaxAd($adUnitId)"
}

class MaxError(val message: String) {
    override fun toString() = message
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

// Answers a load later on the main looper, as after a network round trip: a new ad for the
// unit, or a failure when the device has no active network.
internal fun answerLoad(context: Context, adUnitId: String, loaded: (MaxAd) -> Unit, failed: (MaxError) -> Unit) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    Handler(Looper.getMainLooper()).post {
        if (connectivity?.activeNetwork == null) failed(MaxError("No network: no ad for $adUnitId"))
        else loaded(MaxAd(adUnitId))
    }
}
