// Points the name AppWorkManager uses at Kotlin's Continuation: the callback a suspending call resumes.
package app.coroutines

typealias SuspendCallback = kotlin.coroutines.Continuation<Any?>
