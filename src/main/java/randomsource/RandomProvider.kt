package randomsource

import java.util.Random

/** An IntSource that draws from whichever Random [currentRandom] gives at the time of the call. */
abstract class RandomProvider : IntSource() {
    abstract val currentRandom: Random

    override fun nextInt(): Int = currentRandom.nextInt()
}
