package logging

/** Library warnings (message and cause), handed on to Logger.FOREST. */
object WarningLog {
	@JvmStatic
	fun warn(msg: String?, e: Throwable?) = Logger.FOREST.warnWith(e, msg)
}
