/*
 * Shows a list of folders and files as cards in a RecyclerView, with an icon or thumbnail chosen
 * by file-name suffix and an item count or formatted size underneath. The list arrives through
 * setDataList, which replaces it and rebinds every row. onCreateViewHolder inflates each card and
 * onBindViewHolder fills it and installs its click handler. A click is routed by suffix: folders
 * go back to the hosting ActivityArchieves to load that path, while documents, PDFs, archives and
 * images open in-app screens that receive extras built at click time. Videos and audio go out as
 * ACTION_VIEW intents, and each launch is followed by an ad call.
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
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.uiexcel.archfiles.ActivityArchieves
import com.calvenex.excelreader.uiexcel.archfiles.models.ArchType
import com.calvenex.excelreader.uiexcel.archfiles.models.ModelArchs
import com.calvenex.excelreader.uiexcel.mediaviewer.ActivityImagesView
import com.calvenex.excelreader.uiexcel.pdfviewer.ActivityPdfViewer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The activity inflates rows, feeds Glide, formats strings and starts every screen. Folder clicks
 * cast it to ActivityArchieves, so a folder click fails with a ClassCastException if the host is
 * any other activity.
 */
class ArchFilesItemAdapter(private val activity: Activity) :
    RecyclerView.Adapter<ArchFilesItemAdapter.ViewHolder>() {
    /**
     * Scratch list rebuilt on each document or PDF click. docFilesIntent and intentForPDF index it
     * by the clicked row's position, so it has to hold entries in the same order as the data list.
     */
    private val fileDocList: MutableList<DocEntity> = mutableListOf()

    /**
     * Current rows. It is replaced only by setDataList, and getItemCount, binding and every click
     * handler index into it.
     */
    private var fileInfoModelArchsList: List<ModelArchs> = ArrayList()
    /**
     * Viewer mode from the most recent document click, sent as the "type" extra. If the clicked
     * name matches none of the suffixes in docFilesIntent, it keeps its previous value, which
     * starts as null.
     */
    private var type: String? = null





    /**
     * Passing false for attachToRoot lets RecyclerView attach the view itself while the parent
     * still supplies its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.item_arch_files, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = this.fileInfoModelArchsList[position]
        // Only used in the folder branch below. Both folder states share one drawable, and any
        // other type gets the unknown-file icon.
        var drawableResource =
            when (info.fileTypes) {
                ArchType.folderFull -> {
                    R.drawable.ic_baseline_folder_24dp
                }
                ArchType.folderEmpty -> {
                    R.drawable.ic_baseline_folder_24dp
                }
                else -> {
                    R.drawable.icon_unknown_file
                }
            }

        // Suffixes are tested with case-sensitive endsWith, in order, and the first match wins. So
        // "Report.PDF" gets the unknown icon, because ".JPG" is the only upper-case suffix listed.
        if (!info.isFolder) {
            if (info.fileName.endsWith(".txt")) {
                holder.imageView.setImageResource(R.drawable.icontxt)
            } else if (info.fileName.endsWith(".pptx")) {
                holder.imageView.setImageResource(R.drawable.iconppt)
            } else if (info.fileName.endsWith(".ppt")) {
                holder.imageView.setImageResource(R.drawable.iconppt)
            } else if (info.fileName.endsWith(".xlsx")) {
                holder.imageView.setImageResource(R.drawable.iconexcel)
            } else if (info.fileName.endsWith(".xls")) {
                holder.imageView.setImageResource(R.drawable.iconexcel)
            } else if (info.fileName.endsWith(".doc")) {
                holder.imageView.setImageResource(R.drawable.iconword)
            } else if (info.fileName.endsWith(".docx")) {
                holder.imageView.setImageResource(R.drawable.iconword)
            } else if (info.fileName.endsWith(".pdf")) {
                holder.imageView.setImageResource(R.drawable.iconpdf)
            } else if (info.fileName.endsWith(".zip")) {
                holder.imageView.setImageResource(R.drawable.iconzip)
            } else if (info.fileName.endsWith(".rar")) {
                holder.imageView.setImageResource(R.drawable.iconrar)
            } else if (info.fileName.endsWith(".jpg")) {
                // Glide loads the file at this path asynchronously into the recycled ImageView.
                // The same call serves image suffixes and the video suffixes below.
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".jpeg")) {
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".png")) {
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".JPG")) {
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".mkv")) {
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".mp4")) {
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".3gp")) {
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".mov")) {
                Glide.with(activity)
                    .load(info.filePath)
                    .into(holder.imageView)
            } else if (info.fileName.endsWith(".mp3")) {
                holder.imageView.setImageResource(R.drawable.iconmp3)
            } else if (info.fileName.endsWith(".wav")) {
                holder.imageView.setImageResource(R.drawable.iconmp3)
            } else if (info.fileName.endsWith(".aac")) {
                holder.imageView.setImageResource(R.drawable.iconmp3)
            } else
                holder.imageView.setImageResource(R.drawable.icon_unknown_file)
        } else
            holder.imageView.setImageResource(drawableResource)



        // Folders show a formatted count of items and files show their size. Rows are recycled, so
        // one of the two must be written on every bind.
        if (info.isFolder) {
            holder.filesCount.text = activity.getString(R.string.items, info.filesCount)
        } else {
            // formatFileSize takes a byte count and returns a short readable string with a unit.
            holder.filesCount.text = Formatter.formatFileSize(activity, info.fileSize)
        }

        holder.itemView.tag = info
        holder.filename.text = info.fileName
        // Folders are checked first, so one named like "a.zip" still opens as a folder. The
        // captured position indexes whatever list is current when the click happens.
        holder.parent.setOnClickListener {
            if (info.isFolder) {
                (activity as ActivityArchieves).infoLoadFilePath(info.filePath)
            } else if (info.fileName.endsWith(".txt")) {
                docFilesIntent(position)
            } else if (info.fileName.endsWith(".pptx")) {
                docFilesIntent(position)
            } else if (info.fileName.endsWith(".ppt")) {
                docFilesIntent(position)
            } else if (info.fileName.endsWith(".xlsx")) {
                docFilesIntent(position)
            } else if (info.fileName.endsWith(".xls")) {
                docFilesIntent(position)
            } else if (info.fileName.endsWith(".doc")) {
                docFilesIntent(position)
            } else if (info.fileName.endsWith(".docx")) {
                docFilesIntent(position)
            } else if (info.fileName.endsWith(".pdf")) {
                intentForPDF(position)
            } else if (info.fileName.endsWith(".zip")) {
                intentForRarAndZipFiles(position)
            } else if (info.fileName.endsWith(".rar")) {
                intentForRarAndZipFiles(position)
            } else if (info.fileName.endsWith(".jpg")) {
                intentForImages(position)
            } else if (info.fileName.endsWith(".jpeg")) {
                intentForImages(position)
            } else if (info.fileName.endsWith(".png")) {
                intentForImages(position)
            } else if (info.fileName.endsWith(".JPG")) {
                intentForImages(position)
            } else if (info.fileName.endsWith(".mkv")) {
                intentForVideos(info.filePath)
            } else if (info.fileName.endsWith(".mp4")) {
                intentForVideos(info.filePath)
            } else if (info.fileName.endsWith(".3gp")) {
                intentForVideos(info.filePath)
            } else if (info.fileName.endsWith(".mov")) {
                intentForVideos(info.filePath)
            } else if (info.fileName.endsWith(".mp3")) {
                audioFilesIntent(info.filePath)
            } else if (info.fileName.endsWith(".wav")) {
                audioFilesIntent(info.filePath)
            } else if (info.fileName.endsWith(".aac")) {
                audioFilesIntent(info.filePath)
            } else {
                Toast.makeText(activity, "Unable to open this file", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }



    private fun intentForVideos(filePath: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Uri.fromFile(File(filePath)), "video/*")
        activity.startActivity(intent)
        ExcelApplication.showOnlyFbAd()
    }

    /**
     * The path and name travel as the string extras "imagePath" and "imgname", read from the
     * current list at the clicked position.
     */
    private fun intentForImages(positionAdapter: Int) {
        activity.startActivity(
            Intent(activity, ActivityImagesView::class.java).putExtra(
                "imagePath",
                fileInfoModelArchsList[positionAdapter].filePath
            ).putExtra(
                "imgname",
                fileInfoModelArchsList[positionAdapter].fileName
            )
        )
        ExcelApplication.showOnlyFbAd()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun intentForPDF(positionadapter: Int) {
        // Does nothing if the position is no longer inside the current list, for example after
        // setDataList swapped in a shorter one.
        if (fileInfoModelArchsList.size > positionadapter) {
            if (fileInfoModelArchsList[positionadapter] != null) {
                // rebuilt per click so indices match the current data list
                fileDocList.clear()
                // One entity per row, folders included, so fileDocList keeps the same indices as
                // the rows.
                fileInfoModelArchsList.forEach {
                    val docEntity = DocEntity()
                    docEntity.documentPath = it.filePath
                    docEntity.documentName = it.fileName
                    val file_size: Long
                    val f = File(it.filePath)
                    val uri = Uri.fromFile(f)
                    if (uri != null) {
                        // Sizes are stored as truncated kilobytes and then megabytes. For example,
                        // 1,048,576 bytes gives 1024 KB, which is not below 1024, so the stored
                        // value is 1 with "MB".
                        file_size = f.length() / 1024
                        docEntity.fileSize = if (file_size < 1024) file_size else file_size / 1024
                        Log.d("filesize", file_size.toString() + "")
                        if (file_size < 1024) {
                            docEntity.sizeUnit = "Kb"
                        } else docEntity.sizeUnit = "MB"
                    } else {
                        docEntity.sizeUnit = "MB"
                    }
                    fileDocList.add(docEntity)
                }
                // Only the clicked row's entity is sent, together with type "pdf".
                // ShowInterstitial.showInter is then called with the activity.
                activity.startActivity(
                    Intent(activity, ActivityPdfViewer::class.java).putExtra(
                        "modelclasses",
                        fileDocList[positionadapter]
                    ).putExtra("type", "pdf")
                )
                ShowInterstitial.showInter(activity)
            }
        }
    }
    private fun audioFilesIntent(filePath: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Uri.fromFile(File(filePath)), "audio/*")
        activity.startActivity(intent)
        ExcelApplication.showOnlyFbAd()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun intentForRarAndZipFiles(positionadapter: Int) {
        if (fileInfoModelArchsList.size > positionadapter) {
            if (fileInfoModelArchsList[positionadapter] != null) {
                val docEntity = DocEntity()
                docEntity.documentPath = fileInfoModelArchsList[positionadapter].filePath
                docEntity.documentName = fileInfoModelArchsList[positionadapter].fileName
                val file_size: Long
                val f = File(fileInfoModelArchsList[positionadapter].filePath)
                val uri = Uri.fromFile(f)
                if (uri != null) {
                    file_size = f.length() / 1024
                    docEntity.fileSize = if (file_size < 1024) file_size else file_size / 1024
                    if (file_size < 1024) {
                        docEntity.sizeUnit = "Kb"
                    } else docEntity.sizeUnit = "MB"
                } else {
                    docEntity.sizeUnit = "MB"
                }
                // Runs on the main dispatcher. If a stored record has the same path, its id is
                // copied, so updateTime stamps that record with the current time. Otherwise the id
                // stays whatever a new DocEntity holds. ActivityArchieves is then opened for the
                // archive, with type "all" and the archive's path and name.
                CoroutineScope(Dispatchers.Main).launch {
                    DbHelper.getDocByPath(docEntity.documentPath)?.let { docEntity.id = it.id }
                    DbHelper.updateTime(System.currentTimeMillis(), docEntity.id)
                    activity.startActivity(
                        Intent(
                            activity,
                            ActivityArchieves::class.java
                        ).putExtra("modelclasses", docEntity)
                            .setClass(activity, ActivityArchieves::class.java)
                            .putExtra("type", "all")
                            .putExtra("file", fileInfoModelArchsList[positionadapter].filePath)
                            .putExtra("filename", fileInfoModelArchsList[positionadapter].fileName)
                    )
                    ExcelApplication.showOnlyFbAd()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "UseRequireInsteadOfGet")
    private fun docFilesIntent(positionadapter: Int) {
        // Same bounds guard as the other position-based handlers: an out-of-range position does
        // nothing.
        if (fileInfoModelArchsList.size > positionadapter) {
            if (fileInfoModelArchsList[positionadapter] != null) {
                // rebuilt per click so indices match the current data list
                fileDocList.clear()
                // forEachIndexed supplies the index that decides which row sets the viewer type.
                fileInfoModelArchsList.forEachIndexed { index, it ->
                    val docEntity = DocEntity()
                    docEntity.documentPath = it.filePath
                    docEntity.documentName = it.fileName
                    val file_size: Long
                    // viewer type follows the clicked file only
                    if (index == positionadapter) {
                        if (it.fileName.endsWith(".doc")) {
                            type = "doc"
                        } else if (it.fileName.endsWith(".docx")) {
                            type = "doc"
                        } else if (it.fileName.endsWith(".txt")) {
                            type = "txt"
                        } else if (it.fileName.endsWith(".ppt")) {
                            type = "pptx"
                        } else if (it.fileName.endsWith(".pptx")) {
                            type = "pptx"
                        } else if (it.fileName.endsWith(".xls")) {
                            type = "xlsx"
                        } else if (it.fileName.endsWith(".xlsx")) {
                            type = "xlsx"
                        }
                    }
                    val f = File(it.filePath)
                    val uri = Uri.fromFile(f)
                    if (uri != null) {
                        // Integer division truncates. For example, 2,048 bytes gives 2 with "Kb",
                        // and 3,145,728 bytes gives 3 with "MB".
                        file_size = f.length() / 1024
                        docEntity.fileSize = if (file_size < 1024) file_size else file_size / 1024
                        if (file_size < 1024) {
                            docEntity.sizeUnit = "Kb"
                        } else {
                            docEntity.sizeUnit = "MB"
                        }
                        // Entries are added only inside this branch, and the later lookup by
                        // positionadapter depends on one entry for each row.
                        fileDocList.add(docEntity)
                    }
                }
                // The viewer gets the mode in "type" and the clicked row's entity in
                // "modelclasses". showOnlyFbAd follows once the viewer is launched.
                activity.startActivity(
                    Intent()
                        .setClass(
                            activity,
                            ActivityDocumentViewer::class.java
                        ).putExtra("type", type)
                        .putExtra("modelclasses", fileDocList[positionadapter])
                )
                ExcelApplication.showOnlyFbAd()
            }
        }
    }


    /**
     * Looks up the four views once for each inflated card, so binding only sets values. The ids
     * must exist in item_arch_files or findViewById fails on first use.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.file_item_icon)
        var filename: TextView = itemView.findViewById(R.id.file_item_name)
        var parent: CardView = itemView.findViewById(R.id.file)
        var filesCount: TextView = itemView.findViewById(R.id.file_sub_count)
    }

    /**
     * Row count comes straight from the current list, so it changes only when setDataList runs.
     */
    override fun getItemCount(): Int {
        return fileInfoModelArchsList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: List<ModelArchs>) {
        this.fileInfoModelArchsList = dataList
        notifyDataSetChanged()
    }

}
