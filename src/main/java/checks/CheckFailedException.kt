package checks

/** Thrown when an argument check fails; the message says which. */
class CheckFailedException(message: String) : IllegalArgumentException(message)
