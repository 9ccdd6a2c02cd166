// Stand-in for an AppLovin ad-view internal named by the copied dispatcher (app/runner/DispatchTask): no AppLovin SDK here, so no instance exists and its static accessors are never reached.
package com.applovin.impl.adview

import android.view.MotionEvent
import android.webkit.WebView
import com.applovin.sdk.AppLovinAd

abstract class a_2 {
    companion object {
        @JvmStatic
        fun r(target: a_2, ad: AppLovinAd) {
        }

        @JvmStatic
        fun n(target: a_2, webView: WebView) {
        }

        @JvmStatic
        fun e(target: a_2, event: MotionEvent) {
        }
    }
}
