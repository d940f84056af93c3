/*
 * Abstract int generator. Its shared DEFAULT_INSTANCE delegates each nextInt to a
 * platform-supplied source that is created once, when the companion initializes.
 */
package randomsource

import java.io.Serializable
import platform.PlatformSupport

abstract class IntSource {

    internal class DefaultIntSource : IntSource(), Serializable {
        override fun nextInt(): Int {
            return DEFAULT_SOURCE.nextInt()
        }
    }

    abstract fun nextInt(): Int

    companion object {

        private val DEFAULT_SOURCE: IntSource = PlatformSupport.implementation.defaultIntSource()

        val DEFAULT_INSTANCE: IntSource = DefaultIntSource()
    }
}
