// Stand-in for RxJava 2's ObservableObserveOn (obfuscated ab.c_2): delivers items, error and
// completion on the scheduler, in order (the scheduler's queue holds what bufferSize bounds in
// RxJava, so bufferSize is not kept).
package ab

class c_2<T>(
    private val source: ta.b_2<T>,
    private val scheduler: ta.Scheduler,
    bufferSize: Int
) : ta.b_2<T>() {
    override fun subscribeActual(observer: ta.Observer<in T>) {
        source.a(object : ta.Observer<T> {
            override fun onSubscribe(d: ua.b_2) = observer.onSubscribe(d)
            override fun onNext(t: T) = scheduler.execute { observer.onNext(t) }
            override fun onError(e: Throwable) = scheduler.execute { observer.onError(e) }
            override fun onComplete() = scheduler.execute { observer.onComplete() }
        })
    }
}
