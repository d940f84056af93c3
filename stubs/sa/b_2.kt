// Stand-in for RxAndroid's AndroidSchedulers (obfuscated sa.b_2): a = mainThread(), which posts
// each task to the main Looper.
package sa

import android.os.Handler
import android.os.Looper

object b_2 {
    @JvmField
    val a = ta.Scheduler { task -> Handler(Looper.getMainLooper()).post(task) }
}
