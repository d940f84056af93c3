/*
 * Lists video files in a RecyclerView, one card per File. For each row it shows a name without the
 * ".mp4" suffix, a size in 1024-based units, and the last-modified time, then loads a preview with
 * Glide. Each row's card, delete and share views get listener objects that hold this adapter and
 * the row's position. Those listeners can reach the adapter's public state.
 */
package com.dalvetec.chamela.video_subtitles_maker.ui.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalvetec.chamela.video_subtitles_maker.R
import app.studio.listeners.AlbumItemClickListener
import app.studio.listeners.DeleteConfirmClickListener
import app.studio.listeners.PreviewImageLoadListener
import app.studio.listeners.ShareVideoClickListener
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

class VideoFileAdapter(
    val context: Context,
    val emptyText: TextView,
    val listener: FileActionListener
) :
    RecyclerView.Adapter<VideoFileAdapter.VideoFileViewHolder>() {
    /**
     * This must be assigned before the RecyclerView asks for a count or binds a row, because both
     * read it with !!.
     */
    var files: ArrayList<File>? = null
    var currentFile: File? = null
    var selectedPosition = RecyclerView.NO_POSITION
    val deleteDialogTag = "deletebtn_dialog"

    interface FileActionListener

    override fun getItemCount(): Int {
        return files!!.size
    }

    override fun onBindViewHolder(holder: VideoFileViewHolder, position: Int) {
        val file: File = files!![position]
        val fileNameWithoutExtension = try{
            // This splits on the literal, case-sensitive ".mp4": "clip.mp4" gives ["clip", ""],
            // the trailing empty piece is dropped, and the row shows "clip". A name of exactly
            // ".mp4" leaves nothing after the drop, so indexing [0] throws and the catch shows the
            // full name. "clip.MP4" is shown unchanged.
            file.name.split(Regex("\\.mp4")).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }catch (e: Exception) {
            file.name
        }
        var fileSize: String? = null
        val sizeInBytes = file.length()
        // File.length() returns 0 for a missing file as well as an empty one, and log10 of 0 would
        // not give a usable unit index.
        if (sizeInBytes <= 0) {
            fileSize = "0"
        } else {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // Picks the 1024-based unit: 1,536,000 bytes gives 2.05, truncated to 2, so 1,536,000
            // / 1024² ≈ 1.46, shown as "1.5 MB".
            val digitGroups = (log10(sizeInBytes.toDouble()) / log10(1024.0)).toInt()
            // The pattern keeps at most one decimal and adds grouping separators, so 1024 bytes
            // shows as "1 KB" rather than "1.0 KB".
            fileSize = DecimalFormat("#,##0.#").format(
                sizeInBytes / 1024.0.pow(digitGroups.toDouble())
            ) +
                    " " + units[digitGroups]
        }
        val lastModifiedDate = Date(file.lastModified())
        // The pattern is built on every bind. The default locale affects only how the digits are
        // written.
        val formatter = SimpleDateFormat("yyyy-MM-dd | HH:mm:ss", Locale.getDefault())
        val dateString = formatter.format(lastModifiedDate)
        holder.fileNameText.text = fileNameWithoutExtension
        holder.fileSizeText.text = fileSize
        holder.modifiedDateText.text = dateString
        // The spinner is shown before each load because the holder may be recycled from a row
        // whose preview already finished; the holder is passed to the load listener.
        holder.progressBar.visibility = View.VISIBLE
        Glide.with(context).load(file)
            .listener(PreviewImageLoadListener(holder)).into(
                holder.thumbnail
            )

        // The position is captured when the row is bound, so the listeners use that index into
        // files.
        holder.cardView.setOnClickListener(AlbumItemClickListener(this,position))
        holder.deleteButton.setOnClickListener(
            DeleteConfirmClickListener(
                this,
                position
            )
        )

        holder.shareButton.setOnClickListener(
           ShareVideoClickListener(this,position)
        )

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VideoFileViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout params are resolved.
        val v = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_myvideofilelist,
            viewGroup, false
        )
        return VideoFileViewHolder(v)
    }

    class VideoFileViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val thumbnail: ImageView = v.findViewById<ImageView>(R.id.iv_fileimage)
        val progressBar: ProgressBar = v.findViewById<ProgressBar>(R.id.progressBar)
        val cardView = itemView.findViewById<CardView>(R.id.play_my_creation)
        val fileNameText = itemView.findViewById<TextView>(R.id.tv_fileName)
        val fileSizeText = itemView.findViewById<TextView>(R.id.tv_fileSize)
        val modifiedDateText = itemView.findViewById<TextView>(R.id.tv_modified_date)
        val deleteButton = itemView.findViewById<ImageView>(R.id.iv_delete)
        val shareButton = itemView.findViewById<ImageView>(R.id.iv_sharefile)

    }
}
