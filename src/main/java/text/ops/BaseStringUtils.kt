package text.ops

/** Open base of StringUtils, with no members of its own. */
open class BaseStringUtils
