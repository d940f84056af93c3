package randomsource

import java.util.Random

/** One Random per thread, made on that thread's first get(). */
class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
