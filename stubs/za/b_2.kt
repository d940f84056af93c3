// Stand-in for RxJava 2's LambdaObserver (obfuscated za.b_2): hands items to onNext and the error
// to onError until disposed; disposing also cancels the source.
package za

import java.util.concurrent.atomic.AtomicReference

class b_2(private val onNext: wa.b_2, private val onError: wa.b_2) : ta.Observer<Any?>, ua.b_2 {
    private val upstream = AtomicReference<ua.b_2?>()

    @Volatile
    override var isDisposed = false
        private set

    override fun onSubscribe(d: ua.b_2) {
        upstream.set(d)
        if (isDisposed) d.dispose()
    }

    override fun onNext(t: Any?) {
        if (isDisposed) return
        try {
            onNext.accept(t)
        } catch (e: Throwable) {
            dispose()
            onError.accept(e)
        }
    }

    override fun onError(e: Throwable) {
        if (isDisposed) return
        isDisposed = true
        onError.accept(e)
    }

    override fun onComplete() {
        isDisposed = true
    }

    override fun dispose() {
        isDisposed = true
        upstream.getAndSet(null)?.dispose()
    }
}
