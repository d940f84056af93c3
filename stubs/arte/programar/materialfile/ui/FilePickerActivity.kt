// Stand-in for the file-picker library's arte.programar.materialfile.ui.FilePickerActivity (not
// served by a registry): lists the files of a folder that pass "arg_filter", opens folders, and
// returns the picked file under "result_file_path".
package arte.programar.materialfile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import java.io.File
import java.io.FileFilter

class FilePickerActivity : Activity() {
    private lateinit var listView: ListView
    private var filter: FileFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filter = intent.getSerializableExtra("arg_filter") as? FileFilter
        intent.getCharSequenceExtra("arg_title")?.let { title = it }
        listView = ListView(this)
        setContentView(listView)
        show(File(intent.getStringExtra("arg_start_path") ?: Environment.getExternalStorageDirectory().path))
    }

    private fun show(folder: File) {
        val files = folder.listFiles()?.filter { filter?.accept(it) ?: true }?.sortedBy { it.name } ?: emptyList()
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { it.name })
        listView.setOnItemClickListener { _, _, position, _ ->
            val file = files[position]
            if (file.isDirectory) {
                show(file)
            } else {
                setResult(RESULT_OK, Intent().putExtra("result_file_path", file.path))
                finish()
            }
        }
    }
}
