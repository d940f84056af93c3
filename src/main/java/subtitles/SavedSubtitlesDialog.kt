/*
 * Dialog made by newInstance with the saved file's path in its arguments, which payload reads
 * back. onCreateView fills the title field with the file's name without its extension. It also
 * wires the submit and list buttons to click listeners that are given this dialog. Through the
 * dialog, those listeners can reach listener, titleEditText and showSavedSubtitles. Without a
 * path, the title field starts empty and showSavedSubtitles leaves the list untouched.
 */
package subtitles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.studio.listeners.MultiCaseClickListener
import app.studio.listeners.SubmitSearchClickListener
import com.dalvetec.chamela.video_subtitles_maker.R
import java.io.File

/**
 * Shown after captions are saved: names the saved file (payload is its path) and lists the caption
 * files saved so far.
 */
class SavedSubtitlesDialog : DialogFragment() {

    interface Listener {
        fun onSubmit(context: Context, title: String, payload: String?, sequence: Int, lastPath: String?)
    }

    var listener: Listener? = null
    var titleEditText: EditText? = null
    private var listView: TextView? = null

    val payload: String?
        get() = arguments?.getString(ARG_PATH)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_saved_subtitles, container, false)
        titleEditText = root.findViewById<EditText>(R.id.saved_title).apply {
            setText(payload?.let { File(it).nameWithoutExtension })
        }
        listView = root.findViewById(R.id.saved_list)
        root.findViewById<View>(R.id.saved_submit_btn).setOnClickListener(SubmitSearchClickListener(1, this))
        root.findViewById<View>(R.id.saved_list_btn).setOnClickListener(MultiCaseClickListener(1, this))
        return root
    }

    /** Lists the caption files in the saved file's folder, newest first, from the given index on. */
    fun showSavedSubtitles(from: Int) {
        // With no path or no parent folder, the method returns and the list text stays as it was.
        val folder = payload?.let { File(it).parentFile } ?: return
        // A folder that cannot be listed counts as empty. Files are sorted by last-modified time,
        // so from = 2 skips the two newest.
        val files = folder.listFiles()?.sortedByDescending { it.lastModified() } ?: emptyList()
        listView?.text = files.drop(from).joinToString("\n") { it.name }
    }

    companion object {
        private const val ARG_PATH = "saved_path"

        fun newInstance(path: String) = SavedSubtitlesDialog().apply {
            arguments = Bundle().apply { putString(ARG_PATH, path) }
        }
    }
}
