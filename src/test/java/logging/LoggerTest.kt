/*
 * Checks that Logger.FOREST hands each overload to every planted tree and that BillingLog passes
 * its tag. Recorder writes tag, kind, exception message and message as one string per call, and
 * the planted trees are cleared after each test.
 */
package logging

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LoggerTest {
    private val seen = mutableListOf<String>()

    private inner class Recorder : Logger.Tree() {
        private fun add(kind: String, e: Throwable?, msg: String?) {
            // The tag is cleared after it is read, so each record carries only the tag set for
            // that call.
            seen += "${tagHolder.get()}|$kind|${e?.message}|$msg"
            tagHolder.remove()
        }
        override fun verbose(msg: String?, vararg args: Any?) = add("v", null, msg)
        override fun debug(msg: String?, vararg args: Any?) = add("d", null, msg)
        override fun warn(e: Throwable?) = add("w", e, null)
        override fun warnWith(e: Throwable?, msg: String?) = add("w", e, msg)
        override fun errorWith(e: Throwable?, msg: String?, vararg args: Any?) = add("e", e, msg)
        override fun error(msg: String?, vararg args: Any?) = add("e", null, msg)
    }

    @After
    fun plantNothing() {
        // Logger.trees is shared, so it is emptied to keep trees from one test out of the next.
        Logger.trees = emptyArray()
    }

    @Test
    fun overloadsAndLogNamesReachEveryTree() {
        // With no trees every call is dropped.
        Logger.FOREST.warn("nobody")
        Logger.trees = arrayOf(Recorder(), Recorder())
        val boom = IllegalStateException("boom")
        Logger.FOREST.warn("slow")
        Logger.FOREST.errorWithMessage(boom, "failed")
        Logger.FOREST.error(boom)
        Logger.FOREST.log("hello %s")
        BillingLog.warn("BillingClient", "no token")
        assertEquals(
            listOf("null|w|null|slow", "null|e|boom|failed", "null|e|boom|null", "null|d|null|hello %s",
                "BillingClient|w|null|no token").flatMap { listOf(it, it) },
            seen
        )
    }
}
