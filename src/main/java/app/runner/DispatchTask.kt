/*
 * Packs many unrelated deferred actions into one Runnable. The constructor captures a numeric
 * kind, a target and an argument, and run() switches on the kind, casts target and argument to the
 * types that branch expects, and performs that action. Branches cover camera capture callbacks,
 * session config updates, use-case pipeline rebuilds, surface lifetime, camera state observation,
 * preview surface requests, a font callback, strict-mode violations, profile-install scheduling
 * and calls into ad SDK classes. No state is kept between runs, so the caller must pair each kind
 * with matching target and argument types.
 */
package app.runner

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.webkit.WebView

import androidx.camera.core.SurfaceRequest
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.utils.SynchronousExecutor

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.p9_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.NativeCrashReporter
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

import capture.CaptureResult
import capture.FutureCallback
import chain.FutureFunction
import chain.ListenableFuture
import app.capture.CameraBinder
import androidx.core.content.res.ResourcesCompat.FontCallback as FutureFactory
import app.capture.ImageCaptureBinder
import app.capture.PreviewController
import app.capture.UseCaseTask
import futures.CoroutineUtils
import holder.ImageResult
import impl.CameraBinderConfig
import impl.CameraCaptureCallback
import impl.CameraDevice
import impl.CameraState
import impl.CameraStateHolder
import impl.CameraStateUpdate
import impl.DeferrableSurface
import impl.ImageCaptureConfig
import impl.PreviewConfig
import app.work.AppWorkManager
import preview.SessionState
import preview.SurfaceProvider
import preview.SurfaceViewController
import preview.ViewCallback
import androidx.core.os.HandlerCompat
import profile.ProfileInstallTask
import strictmode.StrictModeViolation
import widget.PreviewViewHolder

import java.util.ArrayList
import java.util.HashSet
import java.util.Random

// Runnable that performs one of several fixed tasks, selected by `kind`.
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    /**
     * Shorthand for capture-callback tasks: the callback goes into argument, the second parameter
     * stays as target, and the kind comes last, unlike the primary constructor's order.
     */
    constructor(callback: CameraCaptureCallback, target: Any?, kind: Int) : this(kind, target, callback)

    /**
     * The casts to MutableSet, MutableMap and MutableLiveData of Any? are unchecked because the
     * owning objects expose those collections with erased element types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every branch casts to a non-null type without checking first, so a mismatched or null
        // target or argument throws at the cast before any side effect of that branch happens.
        when (kind) {
            KIND_REMOVE_CAPTURE_CALLBACK -> {
                val control = target as CameraControl
                val callback = argument as CameraCaptureCallback
                // The callback is removed from both the callback set and the executor map, keyed
                // by the same object, so neither one keeps an entry for it after this runs.
                val sessionCallbacks = control.sessionCallbacks
                (sessionCallbacks.callbacks as MutableSet<Any?>).remove(callback)
                (sessionCallbacks.executors as MutableMap<Any?, Any?>).remove(callback)
            }

            KIND_UPDATE_SESSION_CONFIG -> {
                val control = target as CameraControl
                val completer = argument as CallbackToFutureAdapter.Completer<Any?>
                // The id returned by updateSessionConfig is handed to ControlResolver along with
                // the control. The future built from it is then propagated into the caller's
                // completer on a synchronous executor, so the completer settles on whichever
                // thread finishes that future.
                val sessionUpdateId = control.updateSessionConfig()
                CoroutineUtils.propagate(
                    true,
                    CallbackToFutureAdapter.getFuture(ControlResolver(control, sessionUpdateId, 0)),
                    completer,
                    SynchronousExecutor()
                )
            }

            KIND_CAPTURE_COMPLETED -> (argument as CameraCaptureCallback).onCaptureCompleted(target as CaptureResult)

            KIND_CAPTURE_FAILED -> (argument as CameraCaptureCallback).onCaptureFailed(target as ImageResult)

            KIND_SEND_COMPLETE -> {
                // Listeners whose onCaptureResult returns true are collected into a separate set
                // during the loop and removed only afterwards, so the listener set is not changed
                // while it is being iterated. For example, if three listeners are present and only
                // the second returns true, only the second is removed.
                val fetcher = target as CaptureTracker
                val existing = argument as android.hardware.camera2.TotalCaptureResult
                val outerLoopHandler = java.util.HashSet<Releasable>()
                val listeners = fetcher.listeners as MutableSet<Releasable>
                val it = listeners.iterator()
                while (it.hasNext()) {
                    val listener = it.next()
                    if (listener.onCaptureResult(existing)) {
                        outerLoopHandler.add(listener)
                    }
                }
                // Skipping removeAll when nothing finished avoids a pass over the listener set for
                // the common case.
                if (!outerLoopHandler.isEmpty()) {
                    listeners.removeAll(outerLoopHandler)
                }
            }

            KIND_USE_CASE_INACTIVE -> {
                val controller = target as UseCaseController
                val viewModel = argument as String
                // The attach state is marked inactive before updateCaptureSessionConfig, so the
                // rebuilt session config already leaves this use case out.
                controller.debugLog("Use case $viewModel INACTIVE", null)
                controller.useCaseAttachState.setUseCaseInactive(viewModel)
                controller.updateCaptureSessionConfig()
            }

            KIND_ATTACH_USE_CASE -> {
                val task = target as UseCaseTask
                val what = task.type
                val resolution = task.resolution
                val cameraId = task.cameraId
                val config = task.config
                val controller = task.useCase

                // Type 0 is a preview, 1 a camera binder, and anything else an image capture. In
                // each case the pipeline is rebuilt only if cameraId is still the controller's
                // current camera, so a result for a camera that has since changed is dropped.
                when (what) {
                    0 -> {
                        controller as PreviewController
                        val previewConfig = config as PreviewConfig
                        // check throws IllegalStateException when this branch runs off the main
                        // thread.
                        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
                        // The old deferrable surface is closed and cleared, and the processor
                        // released, even when the camera is no longer current. Only the rebuild
                        // depends on the camera check.
                        val deferrable = controller.sessionDeferrableSurface
                        if (deferrable != null) {
                            deferrable.close()
                            controller.sessionDeferrableSurface = null
                        }
                        val listener = controller.processor
                        listener.release()
                        if (controller.isCurrentCamera(cameraId)) {
                            val builder = controller.createPipeline(cameraId, previewConfig, resolution)
                            controller.applySessionConfig(builder.build())
                            controller.notifyReset()
                        }
                    }
                    1 -> {
                        controller as CameraBinder
                        val binderConfig = config as CameraBinderConfig
                        controller.clearPipeline()
                        if (controller.isCurrentCamera(cameraId)) {
                            val builder = controller.createPipeline(cameraId, binderConfig, resolution)
                            // Only the binder branch keeps the builder on the controller as well
                            // as applying the config built from it.
                            controller.sessionConfigBuilder = builder
                            controller.applySessionConfig(builder.build())
                            controller.notifyReset()
                        }
                    }
                    else -> {
                        controller as ImageCaptureBinder
                        val captureConfig = config as ImageCaptureConfig
                        if (controller.isCurrentCamera(cameraId)) {
                            val builder = controller.createPipeline(cameraId, captureConfig, resolution)
                            controller.applySessionConfig(builder.build())
                            controller.notifyReset()
                        }
                    }
                }
            }

            KIND_CLOSE_SURFACE -> {
                val surface = target as android.view.Surface
                val surfaceTexture = argument as android.graphics.SurfaceTexture
                // Both the Surface and the SurfaceTexture backing it are released here, so neither
                // should be used after this task runs.
                surface.release()
                surfaceTexture.release()
            }

            KIND_FINALIZE_SURFACE -> {
                val deferrable = target as DeferrableSurface
                val cause = argument as String
                try {
                    // get() blocks until the surface's termination future completes. On success,
                    // the active count is decremented and the total count is only read for the
                    // log. On any failure, the captured stack-trace text in cause is logged, and
                    // the exception is rethrown inside the lock so that closed and useCount are
                    // read together.
                    deferrable.terminationFuture.get()
                    deferrable.logCounts(DeferrableSurface.activeCount.decrementAndGet(), DeferrableSurface.totalCount.get(), "Surface terminated")
                } catch (e: Exception) {
                    AppWorkManager.logError("DeferrableSurface", "Unexpected surface termination for $deferrable\nStack Trace:\n$cause")
                    synchronized(deferrable.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferrable,
                                deferrable.closed,
                                deferrable.useCount
                            ), e
                        )
                    }
                }
            }

            // postValue can be called from any thread. LiveData delivers the value to observers on
            // the main thread, and if several posts happen before delivery, only the latest is
            // seen.
            KIND_POST_VALUE -> {
                val mv = target as ImageResult
                val value = argument as CameraStateHolder
                (mv.liveData as MutableLiveData<Any?>).postValue(value)
            }

            KIND_LIFECYCLE_DISPATCH -> {
                val lifecycleOwner = target as CameraStateHolder
                val event = argument as CameraStateUpdate
                // Nothing happens unless the holder is active. Closing, closed, releasing and
                // released states reset the stream to IDLE and tear down a started flow. Opening,
                // open and pending-open start the flow once. Any other state leaves everything
                // unchanged.
                if (lifecycleOwner.active.get()) {
                    val stateMachine = lifecycleOwner.observer
                    val nextState = event.value as CameraState
                    val idle = SessionState.IDLE
                    if (nextState != CameraState.CLOSING && nextState != CameraState.CLOSED && nextState != CameraState.RELEASING && nextState != CameraState.RELEASED) {
                        if ((nextState == CameraState.OPENING || nextState == CameraState.OPEN || nextState == CameraState.PENDING_OPEN) && !stateMachine.hasStartedFlow) {
                            val androidCameraDevice = stateMachine.cameraInfo as CameraDevice
                            stateMachine.updateStreamState(idle)
                            val callbacks = ArrayList<Any?>()
                            // The flow is a chain of futures. The ViewCallback future runs first,
                            // then the function from b_2, then StateFunction, and each step starts
                            // only after the previous one succeeds. The same callbacks list goes
                            // to the first step and to the final FutureCallback.
                            val chainedFuture = ListenableFuture.from(
                                CallbackToFutureAdapter.getFuture(ViewCallback(stateMachine, androidCameraDevice, callbacks, 0))
                            )
                            val waitFunction = com.google.firebase.remoteconfig.b_2(stateMachine, 3)
                            val executor = SynchronousExecutor()
                            val started = CoroutineUtils.transformAsync(chainedFuture, waitFunction, executor)
                            val streamFunction = StateFunction(stateMachine, 14)
                            val streamExecutor = SynchronousExecutor()
                            val flowFuture = CoroutineUtils.transformAsync(started, FutureFunction(streamFunction), streamExecutor)
                            stateMachine.flowFuture = flowFuture
                            CoroutineUtils.addCallback(
                                flowFuture,
                                FutureCallback(
                                    stateMachine,
                                    callbacks,
                                    androidCameraDevice,
                                    10
                                ), SynchronousExecutor()
                            )
                            // The flag is set only after the chain is built and stored, so later
                            // open-like states skip starting a second flow while this one exists.
                            stateMachine.hasStartedFlow = true
                        }
                    } else {
                        stateMachine.updateStreamState(idle)
                        if (stateMachine.hasStartedFlow) {
                            stateMachine.hasStartedFlow = false
                            // The flag is cleared before clearFlowFuture, so a following open
                            // state can start a fresh flow.
                            stateMachine.clearFlowFuture()
                        }
                    }
                }
            }

            // The request is passed straight to the PreviewView's surface provider, which decides
            // how to satisfy it.
            KIND_SET_PREVIEW_REQUEST -> {
                val mv = target as PreviewViewHolder
                val request = argument as SurfaceRequest
                (mv.previewView as PreviewView).surfaceProvider.onSurfaceRequested(request)
            }

            KIND_APPLY_SURFACE_REQUEST -> {
                val controller = target as SurfaceViewController
                val request = argument as SurfaceRequest
                val surfaceViewImpl = controller.surfaceViewImpl
                // Any earlier request is cancelled before the new one is stored. surfaceProvided
                // is reset so tryToComplete judges only the new request. If tryToComplete cannot
                // finish yet, the holder is resized to the requested resolution so a matching
                // surface gets created, and completion waits for that.
                surfaceViewImpl.cancelPreviousRequest()
                surfaceViewImpl.surfaceRequest = request
                val size = request.resolution
                surfaceViewImpl.targetSize = size
                surfaceViewImpl.surfaceProvided = false
                if (!surfaceViewImpl.tryToComplete()) {
                    AppWorkManager.logDebug("SurfaceViewImpl", "Wait for new Surface creation.")
                    surfaceViewImpl.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight())
                }
            }

            KIND_SURFACE_COMPLETER_CLOSED -> {
                val completer = target as SurfaceProvider
                val request = argument as SurfaceRequest
                val curRequest = completer.surfaceRequest
                // The identity check clears the stored request and release future only when they
                // still belong to this request, so a late close of an older request leaves a newer
                // one alone.
                if (curRequest != null && curRequest === request) {
                    completer.surfaceRequest = null
                    completer.releaseFuture = null
                }
                // The not-in-use callback fires at most once per assignment because it is cleared
                // right after notifyDone, whether or not the request matched.
                val callback = completer.notInUseCallback
                if (callback != null) {
                    callback.notifyDone()
                    completer.notInUseCallback = null
                }
            }

            KIND_SET_TYPEFACE -> {
                val ch = target as FutureFactory
                val typeface = argument as android.graphics.Typeface
                // The retrieved typeface is passed on unchanged to the font callback.
                ch.onFontRetrieved(typeface)
            }

            KIND_ATTACH_STRICT_VIOLATION -> {
                val label = target as String
                val violation = argument as StrictModeViolation
                // The violation is logged with the fragment label and then thrown, which ends
                // whatever thread runs this task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $label", violation)
                throw violation
            }
            KIND_SCHEDULE_PROFILE_INSTALL -> {
                val context = argument as Context
                // The handler posts to the main looper. From API 28 on it is created as async, so
                // its messages are not held back by synchronization barriers.
                val handler = if (Build.VERSION.SDK_INT >= 28) HandlerCompat.createAsync(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so nextInt falls in 0..999 and the delay is
                // 5000..5999 ms. For example, a draw of 250 schedules ProfileInstallTask after
                // 5250 ms, which spreads installs over a one-second window.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ProfileInstallTask(context, 0), (nextInt + 5000).toLong())
            }
            // This and each following kind hands target and argument to one static method of the
            // named class, with no other logic in this file.
            KIND_STOP_AND_FINISH -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity, argument as Long)
            KIND_FIRST_MEASURED_DELAY -> com.applovin.impl.adview.a_2.r(target as com.applovin.impl.adview.a_2, argument as AppLovinAd)
            KIND_SECOND_MEASURED_DELAY -> com.applovin.impl.adview.a_2.n(target as com.applovin.impl.adview.a_2, argument as WebView)
            KIND_START_RECORDING -> com.applovin.impl.adview.a_2.e(target as com.applovin.impl.adview.a_2, argument as MotionEvent)
            KIND_STOP_BACKGROUND -> AppLovinAdServiceImpl.c(target as AppLovinAdServiceImpl, argument as p9_2)
            KIND_NATIVE_CRASH_REPORT -> NativeCrashReporter.a(target as NativeCrashReporter, argument as com.applovin.impl.sdk.e_2.b_2)
            KIND_CONTINUE_INITIALIZATION -> com.applovin.impl.sdk.i_2.a(target as com.applovin.impl.sdk.i_2, argument as Activity)
            KIND_NOTIFY_IF_EXISTS -> com.applovin.impl.sdk.i_2.d(target as com.applovin.impl.sdk.i_2, argument as String)
            KIND_COMPLETE_INITIALIZE -> com.applovin.impl.sdk.j_2.i(target as com.applovin.impl.sdk.j_2, argument as AppLovinSdkInitializationConfiguration)
            KIND_ON_TOKEN_COLLECTED -> com.applovin.impl.sdk.k_2.b(target as com.applovin.impl.sdk.k_2, argument as AppLovinBidTokenCollectionListener)
            // Any kind not matched above, including values outside 0..28, reaches the else branch
            // and is cast to the native-ad types.
            KIND_IS_TIME_TO_SHOW_AD -> com.applovin.impl.sdk.m_2.b(target as com.applovin.impl.sdk.m_2, argument as Long)
            else -> com.applovin.impl.sdk.nativeAd.b_2.e(target as com.applovin.impl.sdk.nativeAd.b_2, argument as AppLovinNativeAdImpl)
        }
    }

    /**
     * The constants are private, so code outside this class must pass the raw integers. A value
     * with no constant here, such as 15, goes to the else branch.
     */
    private companion object {
        private const val KIND_REMOVE_CAPTURE_CALLBACK = 0
        private const val KIND_UPDATE_SESSION_CONFIG = 1
        private const val KIND_CAPTURE_COMPLETED = 2
        private const val KIND_CAPTURE_FAILED = 3
        private const val KIND_SEND_COMPLETE         = 4
        private const val KIND_USE_CASE_INACTIVE     = 5
        private const val KIND_ATTACH_USE_CASE       = 6
        private const val KIND_CLOSE_SURFACE         = 7
        private const val KIND_FINALIZE_SURFACE      = 8
        private const val KIND_POST_VALUE            = 9
        private const val KIND_LIFECYCLE_DISPATCH    = 10
        private const val KIND_SET_PREVIEW_REQUEST   = 11
        private const val KIND_APPLY_SURFACE_REQUEST = 12
        private const val KIND_SURFACE_COMPLETER_CLOSED = 13
        private const val KIND_SET_TYPEFACE          = 14
        private const val KIND_ATTACH_STRICT_VIOLATION = 16
        private const val KIND_SCHEDULE_PROFILE_INSTALL = 17
        private const val KIND_STOP_AND_FINISH = 18
        private const val KIND_FIRST_MEASURED_DELAY = 19
        private const val KIND_SECOND_MEASURED_DELAY = 20
        private const val KIND_START_RECORDING = 21
        private const val KIND_STOP_BACKGROUND = 22
        private const val KIND_NATIVE_CRASH_REPORT = 23
        private const val KIND_CONTINUE_INITIALIZATION = 24
        private const val KIND_NOTIFY_IF_EXISTS = 25
        private const val KIND_COMPLETE_INITIALIZE = 26
        private const val KIND_ON_TOKEN_COLLECTED = 27
        private const val KIND_IS_TIME_TO_SHOW_AD = 28
    }
}
