// Stand-ins for AppLovin SDK internals named by the copied dispatchers (app/runner/DispatchTask, ActionRunner): no AppLovin SDK here, so no instance exists and their static accessors are never reached.
package com.applovin.impl

abstract class p9_2

abstract class sg {
    companion object {
        @JvmStatic
        fun i(target: sg, flag: Boolean) {
        }
    }
}

abstract class q1_2 {
    abstract class a_2 {
        companion object {
            @JvmStatic
            fun g(target: a_2, flag: Boolean) {
            }
        }
    }
}
