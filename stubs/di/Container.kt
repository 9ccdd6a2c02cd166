// Stand-in for Koin's KoinApplication as the copied StartupInitializer reads it: a Koin container (registry) and its logger, which starts at Level.NONE.
package di

import app.log.Logger2
import config.LogLevelConfig
import org.koin.core.Koin

class Container(@JvmField val kind: Int) {
    val logger: Logger2 = LogLevelConfig()
    val registry: Koin = Koin()
}
