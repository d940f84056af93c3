// Stand-in for an obfuscated future type of a bundled library (a future that can fail with an
// exception, and its forwarding listener). Only an unreached branch of
// androidx.room.SavedPathToastRunnable names it.
package concurrent

abstract class TaskFuture {
    abstract fun setException(e: Throwable): Boolean

    interface Listener

    abstract class ForwardingListener : Listener {
        abstract val `this$0`: TaskFuture
    }
}
