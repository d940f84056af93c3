// Stand-in for RxJava 2's Flowable (obfuscated ta.a_2): t = bufferSize(), from the rx2.buffer-size
// system property, 128 by default.
package ta

object a_2 {
    @JvmField
    val t: Int = maxOf(1, Integer.getInteger("rx2.buffer-size", 128))
}
