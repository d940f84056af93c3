package platform

import evtavia.ThreadLocalRandomProvider
import randomsource.IntSource

/** What this platform offers; the JVM here has ThreadLocalRandom. */
class PlatformSupport {
    fun defaultIntSource(): IntSource = ThreadLocalRandomProvider()

    companion object {
        val implementation = PlatformSupport()
    }
}
