// Stand-in for RxJava 2's Observer (io.reactivex, obfuscated to package ta): what an Observable
// delivers its disposable, items, error and completion to.
package ta

interface Observer<T> {
    fun onSubscribe(d: ua.b_2)
    fun onNext(t: T)
    fun onError(e: Throwable)
    fun onComplete()
}
