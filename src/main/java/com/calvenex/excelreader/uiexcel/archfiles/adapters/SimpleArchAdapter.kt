/*
 * Backs a RecyclerView list of files and folders: setDataList stores the rows, onBindViewHolder
 * picks each row's icon and its size or item-count text, and a tap on the card routes the row by
 * its file-name extension. Documents, PDFs, images, MP4 video and archives open in the app's own
 * screens, with the row's path or a DocEntity passed as intent extras, while audio and other video
 * types go to any app through ACTION_VIEW. A tapped folder is handed back to the hosting
 * ActivityArchStorage to load. The intent helpers index fileInfoModelArchsList with the row
 * position captured at bind time, so they read whatever list is current when the tap happens.
 */
package com.calvenex.excelreader.uiexcel.archfiles.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvenex.excelreader.R
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.excelads.ShowInterstitial
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.uiexcel.archfiles.ActivityArchieves
import com.calvenex.excelreader.uiexcel.archfiles.models.ArchType
import com.calvenex.excelreader.uiexcel.archfiles.models.ModelArchs
import com.calvenex.excelreader.uiexcel.archstorage.ActivityArchStorage
import com.calvenex.excelreader.uiexcel.mediaviewer.ActivityImagesView
import com.calvenex.excelreader.uiexcel.mediaviewer.ActivityVideoPlayer
import com.calvenex.excelreader.uiexcel.pdfviewer.ActivityPdfViewer
import java.io.File

/**
 * Holds the Activity used to inflate rows, load thumbnails, resolve strings and start every
 * intent; folder taps also need it to be an ActivityArchStorage.
 */
class SimpleArchAdapter(private val activity: Activity) :
    RecyclerView.Adapter<SimpleArchAdapter.ViewHolder>() {
    /**
     * Rows currently shown; it starts empty, so getItemCount returns 0 until setDataList replaces
     * it.
     */
    private var fileInfoModelArchsList: List<ModelArchs> = ArrayList()
    /**
     * Scratch list rebuilt by intentForDocs and intentForPDF on each tap, holding one DocEntity
     * per row in row order so it can be indexed with the tapped position.
     */
    private val documentModelsList: MutableList<DocEntity> =
        ArrayList()
    /**
     * Viewer type sent by intentForDocs; it is null until the first document tap and keeps its
     * last value between taps.
     */
    private var type: String? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_arch_files, parent, false))
    }

    /**
     * The click lambda captures the bind-time position, which lint's RecyclerView check flags;
     * that captured index is the lookup key for every intent helper below.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fileInfo = fileInfoModelArchsList[position]
        val arch_type = fileInfoModelArchsList[position].fileTypes
        var imageRes: Int
        // This default is used only for folders; files take their icon from the extension chain
        // below, so a non-folder's ArchType has no effect on its icon.
        imageRes = if (arch_type === ArchType.folderFull || arch_type === ArchType.folderEmpty) {
            R.drawable.ic_baseline_folder_24dp
        } else {
            R.drawable.icon_unknown_file
        }
        if (!fileInfo.isFolder) {
            val fName = fileInfo.fileName
            if (fName.endsWith(".txt")) {
                holder.fileIcon.setImageResource(R.drawable.icontxt)
            } else if (fName.endsWith(".pptx") || fName.endsWith(".ppt")) {
                holder.fileIcon.setImageResource(R.drawable.iconppt)
            } else if (fName.endsWith(".xlsx") || fName.endsWith(".xls")) {
                holder.fileIcon.setImageResource(R.drawable.iconexcel)
            } else if (fName.endsWith(".doc") || fName.endsWith(".docx")) {
                holder.fileIcon.setImageResource(R.drawable.iconword)
            } else if (fName.endsWith(".pdf")) {
                holder.fileIcon.setImageResource(R.drawable.iconpdf)
            } else if (fName.endsWith(".zip")) {
                holder.fileIcon.setImageResource(R.drawable.iconzip)
            } else if (fName.endsWith(".rar")) {
                holder.fileIcon.setImageResource(R.drawable.iconrar)
            } else if (fName.endsWith(".jpg") ||
                fName.endsWith(".jpeg") ||
                fName.endsWith(".png") ||
                fName.endsWith(".JPG") ||  //Video extension list below
                fName.endsWith(".mkv") ||
                fName.endsWith(".mp4") ||
                fName.endsWith(".3gp") ||
                fName.endsWith(".mov")
            ) {
                // Images and the listed video types get a thumbnail that Glide loads straight from
                // the file path, instead of a fixed drawable.
                Glide.with(activity).load(fileInfo.filePath)
                    .into(holder.fileIcon)
            } else if (fName.endsWith(".mp3") ||
                fName.endsWith(".wav") ||
                fName.endsWith(".aac")
            ) {
                holder.fileIcon.setImageResource(R.drawable.iconmp3)
            } else {
                holder.fileIcon.setImageResource(R.drawable.icon_unknown_file)
            }
        } else {
            holder.fileIcon.setImageResource(imageRes)
        }
        // Folders show an item count through the items string resource; files show their byte size
        // scaled to a unit by Formatter.formatFileSize.
        if (fileInfo.isFolder) {
            holder.filesCount.text = activity.getString(R.string.items, fileInfo.filesCount)
        } else {
            holder.filesCount.text =
                Formatter.formatFileSize(activity, fileInfo.fileSize)
        }
        holder.itemView.tag = fileInfo
        holder.fileName.text = fileInfo.fileName
        // A folder matches no extension, so one named like "a.zip" still opens as a folder.
        // Matching is case-sensitive: ".JPG" is listed on its own, while names like "a.PNG" or
        // "a.PDF" match no branch.
        holder.parent.setOnClickListener {
            // Folders get an empty name so every extension test fails and control reaches the
            // final else, where isFolder is checked again.
            val fileName = if (fileInfo.isFolder) "" else fileInfo.fileName
            if (fileName.endsWith(".txt")) {
                intentForDocs(position)
            } else if (fileName.endsWith(".pptx") || fileName.endsWith(".ppt")) {
                intentForDocs(position)
            } else if (fileName.endsWith(".xlsx") || fileName.endsWith(".xls")) {
                intentForDocs(position)
            } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                intentForDocs(position)
            } else if (fileName.endsWith(".pdf")) {
                intentForPDF(position)
            } else if (fileName.endsWith(".zip") || fileName.endsWith(".rar")) {
                intentForZipandRar(position)
            } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(
                    ".JPG"
                )
            ) {
                intentForImages(position)
            } else if (fileName.endsWith(".mp3") || fileName.endsWith(".wav") || fileName.endsWith(".aac")) {
                intentForAudios(fileInfo.filePath)
            } else if (fileName.endsWith(".mp4")) {
                // Only .mp4 plays in the app's own player; .mkv, .3gp, .mov and .flv go to an
                // external video app, and .flv, having no thumbnail branch above, shows the
                // unknown-file icon yet still opens as video.
                intentForVideos(position)
            } else if (fileName.endsWith(".mkv") || fileName.endsWith(".3gp") || fileName.endsWith(".mov") || fileName.endsWith(
                    ".flv"
                )
            ) {
                intentForUnknown(fileInfo.filePath)
            } else {
                // Folders are loaded into the host by path, which requires the adapter's activity
                // to be an ActivityArchStorage or the cast throws ClassCastException; any other
                // file reaching here only gets a toast.
                if (fileInfo.isFolder) {
                    ( activity as ActivityArchStorage).infoLoadFilePath(fileInfo.filePath)
                    ShowInterstitial.showInter(activity)

                } else
                    Toast.makeText(activity,"Unable to open this file", Toast.LENGTH_LONG).show()
            }

        }
    }

    /**
     * Sends the tapped row's path and name to the in-app image viewer, then calls
     * ExcelApplication.showOnlyFbAd.
     */
    private fun intentForImages(position: Int) {
        val intent = Intent(activity, ActivityImagesView::class.java)
        intent.putExtra("imagePath", fileInfoModelArchsList[position].filePath)
        intent.putExtra("imgname", fileInfoModelArchsList[position].fileName)
        activity.startActivity(intent)
        ExcelApplication.showOnlyFbAd()
    }

    private fun intentForAudios(filepath: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // setDataAndType sets both at once, since calling setData and setType separately would
        // make each clear the other.
        intent.setDataAndType(Uri.fromFile(File(filepath)), "audio/*")
        activity.startActivity(intent)
        ExcelApplication.showOnlyFbAd()
    }

    /**
     * Builds a DocEntity for every row, not just the tapped one, then passes the tapped row's
     * entity and the type string to ActivityDocumentViewer, followed by
     * ShowInterstitial.showInter; the size check skips a position that no longer exists in the
     * list.
     */
    private fun intentForDocs(position: Int) {
        if (fileInfoModelArchsList.size > position && fileInfoModelArchsList[position] != null) {
            documentModelsList.clear()
            for (fileInfo in fileInfoModelArchsList) {
                val documentModels = DocEntity()
                documentModels.documentPath = fileInfo.filePath
                documentModels.documentName = fileInfo.fileName
                // the viewer's type follows the tapped file
                val fName = fileInfoModelArchsList[position].fileName
                // Because fName reads the tapped row, every pass of the loop sets type to the same
                // value, and since this method is reached only for these four extension groups,
                // one branch always matches.
                if (fName.endsWith(".doc") || fName.endsWith(".docx")) {
                    type = "doc"
                } else if (fName.endsWith(".txt")) {
                    type = "txt"
                } else if (fName.endsWith(".ppt") || fName.endsWith(".pptx")) {
                    type = "pptx"
                } else if (fName.endsWith(".xls") || fName.endsWith(".xlsx")) {
                    type = "xlsx"
                }
                val file: File = File(fileInfo.filePath)
                val uri: Uri = Uri.fromFile(file)
                if (uri != null) {
                    // Sizes use integer division: a 3,500,000-byte file gives 3417 KB, which is at
                    // least 1024, so fileSize becomes 3417/1024 = 3 with unit MB, while a
                    // 500,000-byte file stays 488 with unit Kb; a missing file has length 0 and
                    // gives 0 Kb.
                    val sizeKiloBytes: Long = file.length() / 1024
                    documentModels.fileSize = if (sizeKiloBytes < 1024) sizeKiloBytes else sizeKiloBytes / 1024
                    Log.d("filesize", "" + sizeKiloBytes)
                    if (sizeKiloBytes < 1024) {
                        documentModels.sizeUnit = "Kb"
                    } else {
                        documentModels.sizeUnit = "MB"
                    }
                    documentModelsList.add(documentModels)
                }
            }
            val intent = Intent()
            intent.setClass(activity, ActivityDocumentViewer::class.java)
            intent.putExtra("type", type)
            // Indexing by position picks the tapped row because the loop adds exactly one entry
            // per row, in row order.
            intent.putExtra("modelclasses", documentModelsList[position])
            activity.startActivity(intent)
            ShowInterstitial.showInter(activity)
        }
    }

    /**
     * Same per-row rebuild as intentForDocs, but the type is fixed to pdf and the target is
     * ActivityPdfViewer; here the entry is added after either size branch, so each row still
     * yields one entry.
     */
    private fun intentForPDF(position: Int) {
        if (fileInfoModelArchsList.size > position && fileInfoModelArchsList[position] != null) {
            documentModelsList.clear()
            for (fileInfo in fileInfoModelArchsList) {
                val documentModels = DocEntity()
                documentModels.documentPath = fileInfo.filePath
                documentModels.documentName = fileInfo.fileName
                val file: File = File(fileInfo.filePath)
                val uri: Uri = Uri.fromFile(file)
                if (uri != null) {
                    val sizeKiloBytes: Long = file.length() / 1024
                    documentModels.fileSize = if (sizeKiloBytes < 1024) sizeKiloBytes else sizeKiloBytes / 1024
                    Log.d("filesize", "" + sizeKiloBytes)
                    if (sizeKiloBytes < 1024) {

                        documentModels.sizeUnit = "Kb"
                    } else documentModels.sizeUnit = "MB"
                } else documentModels.sizeUnit = "MB"
                documentModelsList.add(documentModels)
            }
            val intent = Intent(activity, ActivityPdfViewer::class.java)
            intent.putExtra("modelclasses", documentModelsList[position])
            intent.putExtra("type", "pdf")
            activity.startActivity(intent)
            ShowInterstitial.showInter( activity)
        }
    }

    private fun intentForUnknown(filepath: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Uri.fromFile(File(filepath)), "video/*")
        activity.startActivity(intent)
        ExcelApplication.showOnlyFbAd()
    }

    /**
     * Builds one DocEntity for the tapped row with the same KB/MB sizing as the other helpers and
     * hands it to ActivityVideoPlayer under the modelclasses key.
     */
    private fun intentForVideos(position: Int) {
        val documentModels = DocEntity()
        documentModels.documentPath = fileInfoModelArchsList[position].filePath
        documentModels.documentName = fileInfoModelArchsList[position].fileName
        val filePath: String = fileInfoModelArchsList[position].filePath
        val file: File = File(filePath)
        val uri: Uri = Uri.fromFile(file)
        if (uri != null) {
            val sizeKiloBytes: Long = file.length() / 1024
            documentModels.fileSize = if (sizeKiloBytes < 1024) sizeKiloBytes else sizeKiloBytes / 1024
            if (sizeKiloBytes < 1024) {
                documentModels.sizeUnit = "Kb"
            } else documentModels.sizeUnit = "MB"
        } else documentModels.sizeUnit = "MB"
        val intent = Intent(activity, ActivityVideoPlayer::class.java)
        intent.putExtra("modelclasses", documentModels)
        activity.startActivity(intent)
        ExcelApplication.showOnlyFbAd()
    }

    /**
     * Passes the archive both as a sized DocEntity and as raw file and filename extras, with type
     * all, to ActivityArchieves; only the tapped row is processed.
     */
    private fun intentForZipandRar(position: Int) {
        if (fileInfoModelArchsList.size > position && fileInfoModelArchsList[position] != null) {
            val documentModels = DocEntity()
            documentModels.documentPath = fileInfoModelArchsList[position].filePath
            documentModels.documentName = fileInfoModelArchsList[position].fileName
            val filePath: String = fileInfoModelArchsList[position].filePath
            val file: File = File(filePath)
            val uri: Uri = Uri.fromFile(file)
            if (uri != null) {
                val sizeKiloBytes: Long = file.length() / 1024
                documentModels.fileSize = if (sizeKiloBytes < 1024) sizeKiloBytes else sizeKiloBytes / 1024
                if (sizeKiloBytes < 1024) {
                    documentModels.sizeUnit = "Kb"
                } else documentModels.sizeUnit = "MB"
            } else documentModels.sizeUnit = "MB"
            val intent = Intent(activity, ActivityArchieves::class.java)
            intent.putExtra("modelclasses", documentModels)
            intent.setClass(activity, ActivityArchieves::class.java)
            intent.putExtra("type", "all")
            intent.putExtra("file", fileInfoModelArchsList[position].filePath)
            intent.putExtra("filename", fileInfoModelArchsList[position].fileName)
            activity.startActivity(intent)
            ExcelApplication.showOnlyFbAd()
        }
    }

    fun hSetItemClickListener(activity: ActivityArchStorage?) {}
    override fun getItemCount(): Int {
        return fileInfoModelArchsList.size
    }

    /**
     * Keeps the caller's list as the row source and rebinds every row; later taps index this list,
     * so positions stay valid only while it matches what is displayed.
     */
    fun setDataList(dataList: List<ModelArchs>) {
        fileInfoModelArchsList = dataList
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's four views once per holder from item_arch_files; parent is the card that
     * receives the click listener.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var fileIcon: ImageView = itemView.findViewById(R.id.file_item_icon)
        var parent: CardView = itemView.findViewById(R.id.file)
        var filesCount: TextView = itemView.findViewById(R.id.file_sub_count)
        var fileName: TextView = itemView.findViewById(R.id.file_item_name)
    }
}
