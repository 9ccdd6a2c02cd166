package config

import app.log.Level
import app.log.Logger2

class LogLevelConfig : Logger2 {
    constructor(level: Level) : super(level)
    /**
     * The no-argument form starts logging at Level.NONE.
     */
    constructor() : super(Level.NONE)
}
