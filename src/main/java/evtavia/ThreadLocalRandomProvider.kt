/*
 * Supplies the calling thread's own ThreadLocalRandom as the current Random.
 */
package evtavia

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomsource.RandomProvider

class ThreadLocalRandomProvider : RandomProvider() {
    override val currentRandom: Random
        get() = ThreadLocalRandom.current()
}
