package text.ops

import app.filepath.PathBase

/**
 * An open subclass of PathBase that adds no members of its own.
 */
open class RegexBase : PathBase()
