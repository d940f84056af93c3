package outcome

/** The state of a computation that ended with [cause]. */
class FailureState(@JvmField val cause: Throwable)
