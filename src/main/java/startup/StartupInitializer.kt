package startup

import di.Container
import app.log.Level
import timing.TimeMeasure

class StartupInitializer {
    val app = Container(14)

    val eagerEnabled = true

    fun createEagerInstances() {
        app.logger.log("create eager instances ...", Level.INFO)
        // Either branch runs createEagerInstances exactly once. Timing only changes logging, and
        // the second value of the measured pair is reported in ms.
        if (app.logger.isEnabled(Level.DEBUG)) {
            // time the creation only when debug output is on
            val duration = TimeMeasure.measureDuration { app.registry.createEagerInstances() }.second
            app.logger.debug("eager instances created in $duration ms")
        } else {
            app.registry.createEagerInstances()
        }
    }
}
