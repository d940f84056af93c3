// Stand-in for RxJava 2's Scheduler (io.reactivex, obfuscated to package ta): runs each task on
// its executor.
package ta

import java.util.concurrent.Executor

class Scheduler(private val executor: Executor) {
    fun execute(task: Runnable) = executor.execute(task)
}
