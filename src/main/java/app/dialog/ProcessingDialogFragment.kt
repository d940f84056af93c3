package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.billing.ClickHandler
import app.studio.listeners.ActionClickListener
import com.dalvetec.chamela.video_subtitles_maker.R

/**
 * Progress of a long task (saving captions, exporting): a hint from EXTRA_HINT, a spinner, the
 * percent done, a cancel button and, after a failure, a retry button.
 */
class ProcessingDialogFragment : DialogFragment() {

    interface Listener {
        fun stopProcessing()
        fun onRetry()
    }

    var listener: Listener? = null
    var percentText: TextView? = null
    var messageView: TextView? = null
    var defaultMessage: String? = null
    var progressView: View? = null
    var retryView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        defaultMessage = arguments?.getString("EXTRA_HINT")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_processing, container, false)
        messageView = root.findViewById<TextView>(R.id.processing_message).apply { text = defaultMessage }
        percentText = root.findViewById(R.id.processing_percent)
        progressView = root.findViewById(R.id.processing_progress)
        retryView = root.findViewById<View>(R.id.processing_retry).apply {
            setOnClickListener(ClickHandler(3, this@ProcessingDialogFragment))
        }
        root.findViewById<View>(R.id.processing_cancel).setOnClickListener(ActionClickListener(2, this))
        return root
    }

    /** Shows message in place of the hint and offers retry. */
    fun showError(message: String?) {
        messageView?.text = message
        progressView?.visibility = View.INVISIBLE
        retryView?.visibility = View.VISIBLE
    }
}
