// Stand-in for koin-core 3.1.6's timing helpers, rebuilt for this Kotlin: the served jar calls kotlin.time.TimeMark as a class, which Kotlin 2 made an interface.
@file:JvmName("MeasureKt")

package org.koin.core.time

/** The time [code] takes, in milliseconds. */
fun measureDuration(code: () -> Unit): Double = measureDurationForResult(code).second

/** The result of [code] and the time it takes, in milliseconds. */
fun <T> measureDurationForResult(code: () -> T): Pair<T, Double> {
    val start = System.nanoTime()
    val result = code()
    return Pair(result, (System.nanoTime() - start) / 1_000_000.0)
}
