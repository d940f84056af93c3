package app.filepath

/** Open base with no members of its own. */
open class PathBase
