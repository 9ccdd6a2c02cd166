// Stand-in for fragment's strict-mode Violation (fragment 1.4+, this build has 1.3.6): the error a PENALTY_DEATH policy throws.
package strictmode

abstract class StrictModeViolation(message: String?) : RuntimeException(message)
