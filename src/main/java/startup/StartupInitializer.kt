/*
 * Creates the eager instances of a Container's registry. It logs the start at INFO and logs the
 * time taken only when DEBUG logging is on.
 */
package startup

import di.Container
import org.koin.core.logger.Level
import org.koin.core.time.measureDurationForResult

class StartupInitializer {
    val app = Container(14)

    val eagerEnabled = true

    fun createEagerInstances() {
        app.logger.log("create eager instances ...", Level.INFO)
        if (app.logger.isEnabledFor(Level.DEBUG)) {
            // time the creation only when debug output is on
            val duration = measureDurationForResult { app.registry.createEagerInstances() }.second
            app.logger.debug("eager instances created in $duration ms")
        } else {
            app.registry.createEagerInstances()
        }
    }
}
