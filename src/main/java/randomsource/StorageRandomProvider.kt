/*
 * Returns whatever Random its own RandomStorage currently holds.
 */
package randomsource

import java.util.Random

class StorageRandomProvider : RandomProvider() {

    private val storage = RandomStorage()

    override val currentRandom: Random
        get() = storage.get()
}
