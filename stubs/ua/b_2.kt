// Stand-in for RxJava 2's Disposable (obfuscated ua.b_2): a subscription that can be cancelled.
package ua

interface b_2 {
    fun dispose()
    val isDisposed: Boolean
}
