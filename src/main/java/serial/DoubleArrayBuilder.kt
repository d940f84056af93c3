/*
 * Accumulates doubles in a growable buffer and returns a copy trimmed to size.
 */
package serial

import kotlin.math.max

class DoubleArrayBuilder internal constructor(bufferWithData: DoubleArray): PrimitiveArrayBuilder<DoubleArray>() {
    private var buffer: DoubleArray = bufferWithData
    override var size: Int = bufferWithData.size
    init {
        ensureCapacity(10)
    }

    override fun toResult(): DoubleArray = buffer.copyOf(size)

    public override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows at least twofold: a buffer of 10 asked for 11 becomes 20, and asked for 25
            // becomes 25.
            buffer = buffer.copyOf(max(requiredCapacity, 2 * buffer.size))
        }
    }
}
