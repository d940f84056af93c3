package guide

import app.dialog.DialogCallback
import app.dialog.QueueListener

/**
 * Shows its guide views one after the other; completeListener is told when the last one closes.
 */
class GuideQueue {
    val queue: MutableList<GuideView> = ArrayList()
    var completeListener: DialogCallback? = null
    var current: GuideView? = null
        private set

    fun show() {
        if (queue.isEmpty()) {
            current = null
            completeListener?.onDismiss()
            return
        }
        val next = queue.removeAt(0)
        next.properties.queueListener = object : QueueListener {
            override fun onNext() = show()
        }
        current = next
        next.show()
    }
}
