// Stand-ins for AppLovin SDK internals named by the copied dispatcher (app/runner/DispatchTask): no AppLovin SDK here, so no instance exists and their static accessors are never reached.
package com.applovin.impl.sdk

import android.app.Activity
import com.applovin.impl.p9_2
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

abstract class AppLovinAdServiceImpl {
    companion object {
        @JvmStatic
        fun c(target: AppLovinAdServiceImpl, task: p9_2) {
        }
    }
}

abstract class NativeCrashReporter {
    companion object {
        @JvmStatic
        fun a(target: NativeCrashReporter, report: e_2.b_2) {
        }
    }
}

abstract class e_2 {
    abstract class b_2
}

abstract class i_2 {
    companion object {
        @JvmStatic
        fun a(target: i_2, activity: Activity) {
        }

        @JvmStatic
        fun d(target: i_2, name: String) {
        }
    }
}

abstract class j_2 {
    companion object {
        @JvmStatic
        fun i(target: j_2, configuration: AppLovinSdkInitializationConfiguration) {
        }
    }
}

abstract class k_2 {
    companion object {
        @JvmStatic
        fun b(target: k_2, listener: AppLovinBidTokenCollectionListener) {
        }
    }
}

abstract class m_2 {
    companion object {
        @JvmStatic
        fun b(target: m_2, time: Long) {
        }
    }
}
