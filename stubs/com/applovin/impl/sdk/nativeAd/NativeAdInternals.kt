// Stand-ins for AppLovin native-ad internals named by the copied dispatcher (app/runner/DispatchTask): no AppLovin SDK here, so no instance exists and the static accessor is never reached.
package com.applovin.impl.sdk.nativeAd

abstract class AppLovinNativeAdImpl

abstract class b_2 {
    companion object {
        @JvmStatic
        fun e(target: b_2, ad: AppLovinNativeAdImpl) {
        }
    }
}
