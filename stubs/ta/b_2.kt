// Stand-in for RxJava 2's Observable (obfuscated ta.b_2): a = subscribe, which hands the observer
// to subscribeActual.
package ta

abstract class b_2<T> {
    fun a(observer: Observer<in T>) = subscribeActual(observer)

    protected abstract fun subscribeActual(observer: Observer<in T>)
}
