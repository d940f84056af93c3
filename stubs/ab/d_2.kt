// Stand-in for RxJava 2's ObservableSubscribeOn (obfuscated ab.d_2): subscribes to the source on
// the scheduler.
package ab

class d_2<T>(private val source: ta.b_2<T>, private val scheduler: ta.Scheduler) : ta.b_2<T>() {
    override fun subscribeActual(observer: ta.Observer<in T>) {
        scheduler.execute { source.a(observer) }
    }
}
