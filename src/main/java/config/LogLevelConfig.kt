package config

import org.koin.core.logger.Level
import app.log.Logger2

class LogLevelConfig : Logger2 {
    /** 0: the Android logger (logcat, tag "[Koin]"); 1: the empty logger. */
    @JvmField val kind: Int

    constructor(level: Level) : super(level) { kind = 0 }
    /**
     * The no-argument form starts logging at Level.NONE.
     */
    constructor() : super(Level.NONE) { kind = 1 }
}
