// Stand-in for AppLovin's full-screen ad activity as the copied dispatcher (app/runner/DispatchTask) names it: no AppLovin SDK here, so no such activity exists and its static accessor is never reached.
package com.applovin.adview

abstract class AppLovinFullscreenActivity {
    companion object {
        @JvmStatic
        fun a(activity: AppLovinFullscreenActivity, delay: Long) {
        }
    }
}
