// Stand-in for Guava's ImmutableList (obfuscated b6.g0_2): x = of().
package b6

class g0_2<E>(private val items: List<E>) : AbstractList<E>() {
    override val size: Int
        get() = items.size

    override fun get(index: Int): E = items[index]

    companion object {
        @JvmField
        val x = g0_2<Any?>(emptyList())
    }
}
