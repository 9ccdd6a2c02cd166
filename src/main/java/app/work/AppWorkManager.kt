/*
 * Base for a work-manager implementation that enqueues single work requests and must supply its
 * own transaction runner. It also provides static helpers for finding a NavController and for
 * filtered logging. enqueue wraps the request in a continuation and runs the enqueue step on the
 * background executor, or logs a warning if that continuation is already enqueued. Every log
 * helper shortens the tag first, then prints only when logLevel or the platform's per-tag setting
 * allows that level.
 */
package app.work

import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.work.Logger
import androidx.work.WorkRequest
import app.cache.ObjectCache
import app.coroutines.SuspendCallback
import androidx.navigation.NavController
import app.nav.UnitSingleton
import app.transaction.TransactionBlock
import androidx.work.impl.WorkContinuationImpl as EnqueueContinuation
import androidx.work.impl.WorkManagerImpl as WorkController
import androidx.work.impl.utils.EnqueueRunnable as EnqueueTask
import codec.Codec
import java.util.Collections

abstract class AppWorkManager {
  fun enqueue(request: WorkRequest) {
    val requests = Collections.singletonList(request)
    // Casts this to the work-manager implementation type, so calling enqueue on any other subclass
    // throws ClassCastException here.
    val workController = this as WorkController
    if (requests.isEmpty()) {
      throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
    }
    val enqueueHelper = EnqueueContinuation(workController, requests)
    if(!enqueueHelper.isEnqueued){
      // The enqueue step runs on the background executor, so enqueue returns before the work is
      // recorded.
      val runnable: Runnable = EnqueueTask(enqueueHelper)
      workController.workTaskExecutor.backgroundExecutor.execute(runnable)
    }else{
      val sBuilder = java.lang.StringBuilder("Already enqueued work ids (").apply {
        append(TextUtils.join(", ", enqueueHelper.ids))
        append(")")
      }.toString()
     var logger: Logger = Logger.get()
      val tag = Logger.tagWithPrefix("WorkContinuationImpl")
      // Passing an empty varargs array means the warning carries no throwable.
      val throwable = arrayOf<Throwable>()
      logger.warning(tag, sBuilder, *throwable)
    }
  }

  abstract
  fun runInTransaction(block: TransactionBlock, suspendCallback: SuspendCallback): Any?

  companion object {
    @JvmField
    val cache: ObjectCache = ObjectCache(8)

    // Messages at this level or higher always print. Lower levels print only when Log.isLoggable
    // enables their tag. With the default of DEBUG, every helper below prints.
    @JvmField
    var logLevel: Int = Log.DEBUG

    @JvmField
    val emptyArray: Array<Codec> = arrayOf()

    @JvmStatic
    fun findNavController(view: View): NavController {
      // Walks from the view up through its parents using UnitSingleton.nextParent until that
      // returns null. It returns the first non-null NavController found, or throws if none is
      // found.
      return generateSequence(view, UnitSingleton.nextParent)
        .map(UnitSingleton.viewNavController)
        .filterNotNull()
        .firstOrNull() ?: throw IllegalStateException(
        "View $view does not have a NavController set")
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
      val squashedTag = truncateTag(tag)
      if (isLoggable(Log.DEBUG, squashedTag)) {
        Log.d(squashedTag, message)
      }
    }

    @JvmStatic
    fun isDebugLoggable(tag: String?): Boolean {
      return isLoggable(Log.DEBUG, truncateTag(tag))
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
      val squashedTag = truncateTag(tag)
      if (isLoggable(Log.INFO, squashedTag)) {
        Log.i(squashedTag, message)
      }
    }

    @JvmStatic
    fun logWarning(tag: String?, message: String?) {
      val squashedTag = truncateTag(tag)
      if (isLoggable(Log.WARN, squashedTag)) {
        Log.w(squashedTag, message)
      }
    }

    @JvmStatic
    fun logError(tag: String?, message: String?) {
      val squashedTag = truncateTag(tag)
      if (isLoggable(Log.ERROR, squashedTag)) {
        Log.e(squashedTag, message)
      }
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String?, message: String?, t: Throwable?) {
      val squashedTag = truncateTag(tag)
      if (isLoggable(Log.ERROR, squashedTag)) {
        Log.e(squashedTag, message, t)
      }
    }

    @JvmStatic
    fun isLoggable(level: Int, squashedTag: String?): Boolean {
      // Example: with logLevel set to WARN (5), logInfo (4) prints only if Log.isLoggable enables
      // the tag, while logError (6) always prints.
      return logLevel <= level || Log.isLoggable(squashedTag, level)
    }

    // Log tags longer than 23 characters are cut on API 25 and below.
    @JvmStatic
    fun truncateTag(tag: String?): String? {
      // Example: on API 25, a 30-character tag keeps only its first 23 characters, while on API 26
      // and above it passes through whole. A null tag on API 25 or below throws at the !! instead
      // of passing through.
      return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag!!.length > 23) {
        tag.substring(0, 23)
      } else {
        tag
      }
    }
  }
}
