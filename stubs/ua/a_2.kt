// Stand-in for RxJava 2's CompositeDisposable (obfuscated ua.a_2): u = disposed, t = the set of
// disposables held, b = add, d(set) = dispose every disposable in a set.
package ua

class a_2 {
    @JvmField
    @Volatile
    var u: Boolean = false

    @JvmField
    var t: cb.b_2<b_2>? = null

    fun b(disposable: b_2): Boolean {
        if (!u) {
            synchronized(this) {
                if (!u) {
                    val set = t ?: cb.b_2<b_2>().also { t = it }
                    set.add(disposable)
                    return true
                }
            }
        }
        disposable.dispose()
        return false
    }

    companion object {
        @JvmStatic
        fun d(set: cb.b_2<b_2>?) {
            set?.toList()?.forEach { it.dispose() }
        }
    }
}
