// Stand-in for RxJava 2's Consumer (obfuscated wa.b_2): accept takes one item.
package wa

interface b_2 {
    fun accept(item: Any?)
}
