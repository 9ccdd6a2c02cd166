// Stand-in for the shared AsyncFunction class (kind 3, CameraX's preview stream flow) that the copied code names under this package; CameraX is not in this build, so applying it throws.
package com.google.firebase.remoteconfig

import com.google.common.util.concurrent.ListenableFuture
import futures.AsyncFunction

class b_2(@JvmField val target: Any?, @JvmField val kind: Int) : AsyncFunction {
    override fun apply(input: Any?): ListenableFuture<Any?> {
        throw UnsupportedOperationException("b_2 kind $kind: CameraX is not in this build")
    }
}
