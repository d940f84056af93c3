package logging

/** Billing warnings under their tag, handed on to Logger.FOREST. */
object BillingLog {
	@JvmStatic
	fun warn(tag: String?, msg: String?) {
		Logger.FOREST.setNextTag(tag)
		Logger.FOREST.warn(msg)
	}
}
