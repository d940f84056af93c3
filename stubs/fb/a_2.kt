// Stand-in for RxJava 2's Schedulers (obfuscated fb.a_2): a = the background scheduler, on a pool
// of daemon threads.
package fb

import java.util.concurrent.Executors

object a_2 {
    @JvmField
    val a = ta.Scheduler(Executors.newCachedThreadPool { task -> Thread(task, "RxBackground").apply { isDaemon = true } })
}
