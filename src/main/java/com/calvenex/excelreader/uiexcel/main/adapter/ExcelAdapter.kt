/*
 * Shows document entries in a RecyclerView, as a list or grid, and handles each row's actions:
 * opening a viewer, favouriting, renaming, deleting, sharing, showing info and pinning home-screen
 * shortcuts. Two lists hold the data. list is the unfiltered source. filterList is what is
 * displayed, and it is replaced by the Filter from getFilter. Rows, dialogs and actions all find
 * their entry by an index into filterList, so that index must be read against filterList as it is
 * when the action runs. Database changes go through DbHelper inside coroutines on the main
 * dispatcher, after which the adapter rebinds its rows. A SparseBooleanArray of selected positions
 * drives each row's highlight, and the companion flag isChecked blocks row taps while it is true.
 */
package com.calvenex.excelreader.uiexcel.main.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.excelreader.R
import com.calvenex.excelreader.docviewer.ActivityDocumentViewer
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.archfiles.ActivityArchieves
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.uiexcel.pdfviewer.ActivityPdfViewer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.text.MessageFormat
import java.util.Locale

/**
 * context is cast to AppCompatActivity whenever a dialog is built, so it must be an activity of
 * that kind. isGrid is fixed for the adapter's life and picks the row layout. type is copied into
 * every viewer intent as the "type" extra.
 */
class ExcelAdapter(internal val context: Context, internal val list: MutableList<DocEntity>?, private val isGrid: Boolean, private var type: String, var activity: Activity) :RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    /**
     * Built once from the constructor context and used only for row layouts; the dialogs use the
     * activity's own layoutInflater.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Keys are adapter positions and are present only while selected. toggleSelection deletes a
     * key instead of storing false, so size() is the selected count.
     */
    private val selectedPositions = SparseBooleanArray()
    /**
     * Starts as the very same object as list. A non-empty query replaces it with a new ArrayList,
     * and an empty query puts list itself back. deleteDocument checks this identity so that it
     * does not remove an entry twice.
     */
    internal var filterList: MutableList<DocEntity>? = list
    /**
     * Holds the most recently built options dialog so that its item listeners and
     * hFavouriteUnFavourite, which run after it is shown, can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set by hSetupCallback; when null, the search-focus step before the options dialog is
     * skipped.
     */
    private var hOnClickCallBack: OnClickCallBack? = null
    var prefs = SharedPrefs(context)

    /**
     * Set by setCallback.
     */
    internal var docAdapterCallBack: DocAdapterCallBack? = null

    /**
     * Affects only the intents built after this call; nothing is rebound, and intents already sent
     * keep the old value.
     */
    fun setType(type: String) {
        this.type = type
    }

    /**
     * Makes every position its own view type, so a holder created for one position is never
     * recycled into another. onCreateViewHolder ignores viewType, so every holder uses the same
     * layout.
     */
    public override fun getItemViewType(
        position: Int
    ): Int {
        return position
    }

    /**
     * Creates one MyViewHolder per view type, which here means one per position.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Both layouts are wrapped in MyViewHolder, so each must contain all six view ids that
        // MyViewHolder looks up.
        return if (isGrid) {
            MyViewHolder(
                inflater.inflate(
                    R.layout.excel_grid_layout,
                    parent,
                    false
                )
            )
        } else {
            MyViewHolder(
                inflater.inflate(
                    R.layout.document_layout,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // An exception thrown while binding is printed, and the row keeps whatever it showed
        // before.
        try {
            // With an empty filterList, getItemCount is already 0, so this guard only covers a
            // bind that races a list change.
            if (filterList!!.size > 0) {
                val myViewHolder = holder as MyViewHolder
                // The listeners below close over this model object, not over the position, except
                // the row-tap handler, which uses position.
                val model = filterList!![position]


                // The star is visible only for favourites (see below), so in practice a tap here
                // clears the favourite flag.
                myViewHolder.iconFav.setOnClickListener {
                    CoroutineScope(Dispatchers.Main).launch {
                        // A null isFavourite counts as not favourite.
                        val isFavourite = model.isFavourite == true
                        // The database row is found by model.id. The flag is then flipped in
                        // memory and every row rebinds, which hides the star.
                        DbHelper.updateFavouriteDoc(!isFavourite, model.id)
                        model.isFavourite = !isFavourite
                        notifyDataSetChanged()
                    }
                }

                // Visible only for favourites; GONE, rather than INVISIBLE, lets the rest of the
                // row take the space.
                if (model.isFavourite == true) {
                    myViewHolder.iconFav.setImageResource(R.drawable.ic_baseline_star_excel_24dp)
                    myViewHolder.iconFav.visibility = View.VISIBLE
                } else {
                    myViewHolder.iconFav.visibility = View.GONE
                }




                // Picks the type icon from the name suffix. The checks are case-sensitive, and any
                // name that matches none of them, a null name included, gets the pdf icon. For
                // example, "Report.XLSX" shows the pdf icon.
                if (model.documentName?.endsWith(".txt") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.icontxt)
                } else if (model.documentName?.endsWith(".pptx") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconppt)
                } else if (model.documentName?.endsWith(".ppt") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconppt)
                } else if (model.documentName?.endsWith(".xlsx") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconexcel)
                } else if (model.documentName?.endsWith(".xls") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconexcel)
                } else if (model.documentName?.endsWith(".doc") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconword)
                } else if (model.documentName?.endsWith(".docx") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconword)
                }  else if (model.documentName?.endsWith(".zip") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconzip)

                }  else if (model.documentName?.endsWith(".rar") == true) {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconrar)
                }else {
                    myViewHolder.imgDocType.setImageResource(R.drawable.iconpdf)
                }

                myViewHolder.textDocName.text = model.documentName
                // The grid shows only the size and its unit, while the list also appends
                // dateCreated.
                if (isGrid) {
                    myViewHolder.textSizeAndTime.text = MessageFormat.format("{0} {1}",
                        model.fileSize, model.sizeUnit)
                } else {
                    myViewHolder.textSizeAndTime.text = MessageFormat.format("{0} {1}  {2}",
                        model.fileSize, model.sizeUnit, model.dateCreated)
                }
                // A positive id marks an entry that has a database row. It shows a relative time
                // from model.time and overwrites the size text set just above without the date, in
                // both layouts.
                if (model.id > 0) {
                    myViewHolder.textTimeAgo.text = ExcelUtils.getTimeAgo(model.time)
                    myViewHolder.textSizeAndTime.text = MessageFormat.format("{0} {1}", model.fileSize, model.sizeUnit)

                } else {
                    // Cleared so that text from an earlier bind of this holder does not stay on an
                    // entry without a database row.
                    myViewHolder.textTimeAgo.text = ""

                }

                // Enabled on each bind, so a row can always receive the taps set up below.
                myViewHolder.itemView.isEnabled = true

                // Clears search focus before opening the options dialog for the entry bound here;
                // ending the search may have moved it in filterList.
                myViewHolder.imgMoreOption.setOnClickListener {
                    // Lets the host drop search focus before the dialog opens; this does nothing
                    // when no callback is set.
                    hOnClickCallBack?.disableSearchFocus()
                    // Looks up the index at tap time, because the entry may have moved within
                    // filterList since this bind.
                    showDocOptionsDialog(filterList!!.indexOf(model))
                 }
                // Opens the matching viewer only while isChecked is false. Names with other
                // suffixes open nothing, but the ad call below still runs.
                myViewHolder.itemView.setOnClickListener {
                    if (!isChecked) {
                        if (model.documentName?.endsWith(".txt") == true) {
                            intentForDocFiles(position)
                        } else if (model.documentName?.endsWith(".pptx") == true) {
                            intentForDocFiles(position)
                        } else if (model.documentName?.endsWith(".ppt") == true) {
                            intentForDocFiles(position)
                        } else if (model.documentName?.endsWith(".xlsx") == true) {
                            intentForDocFiles(position)
                        } else if (model.documentName?.endsWith(".xls") == true) {
                            intentForDocFiles(position)
                        } else if (model.documentName?.endsWith(".doc") == true) {
                            intentForDocFiles(position)
                        } else if (model.documentName?.endsWith(".docx") == true) {
                            intentForDocFiles(position)

                        }else if (model.documentName?.endsWith(".pdf") == true) {
                            intentForPDFFiles(position)
                        }else if (model.documentName?.endsWith(".zip") == true) {
                            intentForRarAndZipFiles(position,model)
                        }
                        else if (model.documentName?.endsWith(".rar") == true) {
                            intentForRarAndZipFiles(position,model)
                        }
                        // Runs after every tap while isChecked is false. For document types,
                        // intentForDocFiles calls it as well.
                        ExcelApplication.showOnlyFbAd()

                    }
                }


                // A selected position gets a tinted foreground. Every other position gets a
                // transparent foreground, which clears the tint left by an earlier bind.
                if (selectedPositions[position, false]) {
                    myViewHolder.itemView.foreground =
                        ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.colorControlActivated
                            )
                        )
                } else {
                    myViewHolder.itemView.foreground =
                        ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                android.R.color.transparent
                            )
                        )
                }
            }
        } catch (e: Exception) {
            // Swallows the failure after printing it; the row is neither removed nor reset.
            e.printStackTrace()
        }
    }


    /**
     * Counts the displayed entries in filterList, not the source list.
     */
    override fun getItemCount(): Int {
        return filterList!!.size
    }

    /**
     * Returns a new Filter on each call. Matching reads list, and the result is swapped into
     * filterList on publish.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            protected override fun performFiltering(
                charSequence: CharSequence
            ): FilterResults {
                // An empty query returns list itself rather than a copy, so filterList and list
                // become the same object again.
                val charString = charSequence.toString()
                val filteredList: MutableList<DocEntity>? = if (charString.isEmpty()) {
                    list
                } else {
                    val matches: MutableList<DocEntity> =
                        ArrayList()
                    // Case-insensitive substring match using the default locale; entries with a
                    // null name never match. For example, "REP" matches "annual_report.pdf".
                    for (doc in list!!) {
                        if (doc.documentName
                                ?.lowercase(Locale.getDefault())
                                ?.contains(charString.lowercase(Locale.getDefault())) == true
                        ) matches.add(
                            doc
                        )
                    }
                    matches
                }
                // Android's Filter runs performFiltering off the main thread, so only
                // publishResults assigns filterList.
                val results = FilterResults()
                results.values = filteredList
                return results
            }

            protected override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // The unchecked cast relies on performFiltering always storing a MutableList of
                // DocEntity or the possibly null list. All rows rebind afterwards.
                filterList =
                    filterResults.values as MutableList<DocEntity>?
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up the row's views once per holder, so the grid and list layouts must share these ids.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgDocType: ImageView = itemView.findViewById(R.id.ivDocumentType)
        var textDocName: TextView = itemView.findViewById(R.id.tvDocumentName)
        var textTimeAgo: TextView = itemView.findViewById(R.id.tvTimeAgo)
        var textSizeAndTime: TextView = itemView.findViewById(R.id.tvSizeTime)
        var imgMoreOption: ImageView = itemView.findViewById(R.id.ivMore)
        var iconFav: ImageView = itemView.findViewById(R.id.favitem)


    }

    /**
     * Stores the callback that runs before each options dialog; passing null turns that step off.
     */
    fun hSetupCallback(callback: OnClickCallBack?) {
        hOnClickCallBack = callback
    }

    /**
     * tapped is an index into filterList taken at tap time. The dialog captures the entry at that
     * index, sets its icons by file type and wires one listener per option. Each listener resolves
     * position lazily, so the index is computed when an option is picked.
     */
    private fun showDocOptionsDialog(tapped: Int) {
        // An index at or beyond the end of filterList opens no dialog.
        if (filterList!!.size > tapped) {
            val model =
                filterList!![tapped]
            // Where the entry stands when an option is chosen, as filterList may change meanwhile.
            val position by lazy { filterList!!.indexOf(model) }


            val alertDialogBuilder =
                AlertDialog.Builder(
                    context
                )
            // The cast throws ClassCastException unless context is an AppCompatActivity.
            val inflater =
                (context as AppCompatActivity).layoutInflater
            val alertLayout = inflater.inflate(
                R.layout.options_alert_dialog,
                null
            )
            alertDialogBuilder.setView(alertLayout)
            val tvfileName: TextView = alertLayout.findViewById(R.id.tvFileName)
            val tvread: TextView = alertLayout.findViewById(R.id.tvRead)
            val tvdelete: TextView = alertLayout.findViewById(R.id.tvDelete)
            val tvrename: TextView = alertLayout.findViewById(R.id.tvRename)
            val tvshare: TextView = alertLayout.findViewById(R.id.tvShare)
            val tvinfo: TextView = alertLayout.findViewById(R.id.tvInfo)
            val tvshortcut: TextView = alertLayout.findViewById(R.id.tvshortcut)
            val tvaddtofav: TextView = alertLayout.findViewById(R.id.tvaddtofav)

            // Only favourites change the label; every other entry keeps the text from the layout.
            if (model.isFavourite == true) {

                tvaddtofav.text = "Remove From Favourite"


            }



            // Sets one icon set per file type. A ".ppt" name matches none of these branches, so it
            // keeps the layout's default drawables.
            if (model.documentName?.endsWith(".doc") == true || model.documentName?.endsWith(".docx") == true) {
                tvfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dword, 0, 0, 0)
                tvread.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_read_word_24dp,
                    0,
                    0,
                    0
                )
                tvdelete.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_delete_word_24dp,
                    0,
                    0,
                    0
                )
                tvrename.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_edit_word_24dp,
                    0,
                    0,
                    0
                )
                tvshare.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_share_word_24dp,
                    0,
                    0,
                    0
                )
                tvinfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_info_word_24dp,
                    0,
                    0,
                    0
                )
                tvshortcut.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shortcut_word,
                    0,
                    0,
                    0
                )
                tvaddtofav.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_star_worddocs_24dp,
                    0,
                    0,
                    0
                )
            } else if (model.documentName?.endsWith(".pdf") == true) {
                tvfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dpdf, 0, 0, 0)
                tvread.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_read_pdf_24dp,
                    0,
                    0,
                    0
                )
                tvdelete.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_delete_pdf_24dp,
                    0,
                    0,
                    0
                )
                tvrename.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_edit_pdf_24dp,
                    0,
                    0,
                    0
                )
                tvshare.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_share_pdf_24dp,
                    0,
                    0,
                    0
                )
                tvinfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_info_pdf_24dp,
                    0,
                    0,
                    0
                )
                tvshortcut.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shortcut_pdf,
                    0,
                    0,
                    0
                )
                tvaddtofav.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_star_pdfdocs_24dp,
                    0,
                    0,
                    0
                )
            } else if (model.documentName?.endsWith(".zip") == true) {
                tvfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dzip, 0, 0, 0)
                tvread.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_read_zip_24dp,
                    0,
                    0,
                    0
                )
                tvdelete.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_delete_zip_24dp,
                    0,
                    0,
                    0
                )
                tvrename.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_edit_zip_24dp,
                    0,
                    0,
                    0
                )
                tvshare.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_share_zip_24dp,
                    0,
                    0,
                    0
                )
                tvinfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_info_zip_24dp,
                    0,
                    0,
                    0
                )
                tvshortcut.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shortcut_zip,
                    0,
                    0,
                    0
                )
                tvaddtofav.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_star_zipdocs_24dp,
                    0,
                    0,
                    0
                )
            }

            else if (model.documentName?.endsWith(".rar") == true) {
                tvfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drar, 0, 0, 0)
                tvread.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_read_rar_24dp,
                    0,
                    0,
                    0
                )
                tvdelete.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_delete_rar_24dp,
                    0,
                    0,
                    0
                )
                tvrename.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_edit_rar_24dp,
                    0,
                    0,
                    0
                )
                tvshare.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_share_rar_24dp,
                    0,
                    0,
                    0
                )
                tvinfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_info_rar_24dp,
                    0,
                    0,
                    0
                )
                tvshortcut.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shortcut_docs,
                    0,
                    0,
                    0
                )
                tvaddtofav.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_star_rardocs_24dp,
                    0,
                    0,
                    0
                )
            }
            else if (model.documentName?.endsWith(".txt") == true) {
                tvfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dtxt, 0, 0, 0)
                tvread.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_read_text_24dp,
                    0,
                    0,
                    0
                )
                tvdelete.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_delete_txt_24dp,
                    0,
                    0,
                    0
                )
                tvrename.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_edit_txt_24dp,
                    0,
                    0,
                    0
                )
                tvshare.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_share_txt_24dp,
                    0,
                    0,
                    0
                )
                tvinfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_info_txt_24dp,
                    0,
                    0,
                    0
                )
                tvshortcut.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shortcut_txt,
                    0,
                    0,
                    0
                )
                tvaddtofav.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_star_textdocs_24dp,
                    0,
                    0,
                    0
                )
            } else if (model.documentName?.endsWith(".xlsx") == true || model.documentName?.endsWith(
                    ".xls"
                ) == true
            ) {
                tvfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dexcel, 0, 0, 0)
                tvread.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_read_excel_24dp,
                    0,
                    0,
                    0
                )
                tvdelete.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_delete_excel_24dp,
                    0,
                    0,
                    0
                )
                tvrename.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_edit_excel_24dp,
                    0,
                    0,
                    0
                )
                tvshare.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_share_baseline_excel_24dp,
                    0,
                    0,
                    0
                )
                tvinfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_infobaseline__excel__24dp,
                    0,
                    0,
                    0
                )
                tvshortcut.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shortcut_excel,
                    0,
                    0,
                    0
                )
                tvaddtofav.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_star_exceldocs_24dp,
                    0,
                    0,
                    0
                )
            } else if (model.documentName?.endsWith(".pptx") == true) {
                tvfileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dppt, 0, 0, 0)
                tvread.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_read_ppt_24dp,
                    0,
                    0,
                    0
                )
                tvdelete.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_delete_ppt_24dp,
                    0,
                    0,
                    0
                )
                tvrename.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_edit_ppt_24dp,
                    0,
                    0,
                    0
                )
                tvshare.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_share_ppt_24dp,
                    0,
                    0,
                    0
                )
                tvinfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_baseline_info_ppt_24dp,
                    0,
                    0,
                    0
                )
                tvshortcut.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_shortcut_ppt,
                    0,
                    0,
                    0
                )
                tvaddtofav.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_star_pptdocs_24dp,
                    0,
                    0,
                    0
                )
            }
            tvfileName.text = model.documentName
            // Dismisses first and then opens the viewer chosen by suffix, using the index resolved
            // at this moment. A name with any other suffix opens nothing, but the ad call still
            // runs.
            tvread.setOnClickListener(View.OnClickListener {
                alertDialog!!.dismiss()
                if (model.documentName?.endsWith(".txt") == true) {
                    intentForDocFiles(position)
                } else if (model.documentName?.endsWith(".pptx") == true) {
                    intentForDocFiles(position)
                } else if (model.documentName?.endsWith(".ppt") == true) {
                    intentForDocFiles(position)
                } else if (model.documentName?.endsWith(".xlsx") == true) {
                    intentForDocFiles(position)
                } else if (model.documentName?.endsWith(".xls") == true) {
                    intentForDocFiles(position)
                } else if (model.documentName?.endsWith(".doc") == true) {
                    intentForDocFiles(position)

                } else if (model.documentName?.endsWith(".docx") == true) {
                    intentForDocFiles(position)

                }else if (model.documentName?.endsWith(".pdf") == true) {
                    intentForPDFFiles(position)
                }else if (model.documentName?.endsWith(".zip") == true) {
                    intentForRarAndZipFiles(position,model)
                }
                else if (model.documentName?.endsWith(".rar") == true) {
                    intentForRarAndZipFiles(position,model)
                }


                ExcelApplication.showOnlyFbAd()

            })

            // Here "zip" and "rar" are matched without a dot, so a name such as "myzip" also gets
            // a zip shortcut. Any name that matches nothing, ".pdf" included, falls through to
            // pdfShortcut. The dialog closes after the request.
            tvshortcut.setOnClickListener {
                if (model.documentName?.endsWith(".doc") == true) {
                    wordShortcut(position)
                } else if (model.documentName?.endsWith(".docx") == true) {
                    wordShortcut(position)
                } else if (model.documentName?.endsWith(".pptx") == true) {
                    powerpointShortcut(position)
                } else if (model.documentName?.endsWith(".ppt") == true) {
                    powerpointShortcut(position)
                } else if (model.documentName?.endsWith(".xls") == true) {
                    excelShortcut(position)
                } else if (model.documentName?.endsWith(".xlsx") == true) {
                    excelShortcut(position)
                } else if (model.documentName?.endsWith(".txt") == true) {
                    textShortcut(position)
                } else if (model.documentName?.endsWith("zip") == true) {
                    zipFileShortcut(position)
                } else if (model.documentName?.endsWith("rar") == true) {
                    rarFileShortcut(position)
                }  else {
                    pdfShortcut(position)
                }
                alertDialog?.dismiss()
            }
            // Closes the options dialog first; the file is deleted only after the second
            // confirmation in delDialog.
            tvdelete.setOnClickListener {
                alertDialog?.dismiss()
                delDialog(position)
            }
            tvrename.setOnClickListener {
                alertDialog?.dismiss()
                renameDialog(position)
            }
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for this app. A null documentPath, or a path outside that provider's roots,
            // throws, and the exception is printed without any message to the user.
            tvshare.setOnClickListener(View.OnClickListener {
                alertDialog!!.dismiss()
                try {
                    val share = Intent(Intent.ACTION_SEND)
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider",
                        File(model.documentPath!!)
                    )
                    // A generic binary MIME type is sent for every kind of file.
                    share.setType("application/octet-stream")
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                    share.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
                    context.startActivity(Intent.createChooser(share, "Share File"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            tvinfo.setOnClickListener {
                alertDialog?.dismiss()
                infoDialog(position)
            }

            // This listener does not close the dialog itself; hFavouriteUnFavourite closes it once
            // the database work is done.
            tvaddtofav.setOnClickListener {
                hFavouriteUnFavourite(position,model)
            }

            // Stored in the field before it is shown, so the listeners above can dismiss it when
            // they run.
            alertDialog = alertDialogBuilder.create()
            alertDialog?.setCanceledOnTouchOutside(true)
            alertDialog?.show()
        }
    }

    /**
     * Makes sure the document has a database row before toggling. An existing row, found by path,
     * gets a fresh time. A new row is inserted and its id copied into model, so the favourite
     * update below targets that row.
     */
    private fun hFavouriteUnFavourite(
        position: Int,
        model: DocEntity
    ) {


        // Each call makes its own scope on the main dispatcher; the work is not tied to the
        // adapter's or the activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            // Reads the path from filterList at the index resolved when the option was chosen;
            // that index normally points back at model.
            val doc = DbHelper.getDocByPath(filterList!![position].documentPath)
            if (doc != null) {
                model.id = doc.id
                DbHelper.updateTime(System.currentTimeMillis(), model.id)
            } else {
                // The time is set on the list entry before the insert, so the inserted row carries
                // it when that entry is model.
                filterList!![position].time = System.currentTimeMillis()
                val id = DbHelper.insertDocs(model)
                // A null id leaves model.id as it was, and the favourite update below then uses
                // that old id.
                if (id != null) {
                    model.id = id.toInt()
                }
            }


            // Flips the current flag. For example, an entry that is not a favourite and has no row
            // is inserted as id 7, updateFavouriteDoc(true, 7) runs, and its star appears after
            // the rebind.
            if (model.isFavourite == true) {

                alertDialog!!.dismiss()
                DbHelper.updateFavouriteDoc(false, model.id)
                model.isFavourite = false

                ExcelUtils.showToast(context, "Removed from favourites")
                notifyDataSetChanged()
            }

            else {

                alertDialog!!.dismiss()
                DbHelper.updateFavouriteDoc(true, model.id)
                model.isFavourite = true

                ExcelUtils.showToast(context, "Added to favourites")
                notifyDataSetChanged()



            }



        }




    }
    /**
     * Returns the parent directory of the path, so "/storage/docs/a.pdf" gives "/storage/docs".
     */
    fun getPath(location: String?): String {
        val file = File(location)
        return file.parent
    }

    /**
     * Pre-fills the name without its extension. The Rename button puts the original extension back
     * and passes the result to RenameFileCoroutine.
     */
    fun renameDialog(position: Int) {
        // An index outside filterList throws here, before any dialog is built.
        if (filterList?.get(position) != null) {
            val model =
                filterList!![position]

            val alertDialogBuilder = AlertDialog.Builder(context)
            val inflater = (context as AppCompatActivity).layoutInflater
            val alertLayout = inflater.inflate(
                R.layout.alert_dialog_rename,
                null
            )
            alertDialogBuilder.setView(alertLayout)
            alertDialogBuilder.setCancelable(false)
            val etNewName = alertLayout.findViewById<EditText>(R.id.etFileNewName)
            // For example, "budget.xlsx" is shown as "budget".
            etNewName.setText(stripExtension(model.documentName))
            etNewName.requestFocus()
            /* To open soft keyboard automatically*/
            val imm = context
                .getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
            // Toggles the soft keyboard open. Both buttons below toggle it closed again, because
            // the dialog cannot be dismissed in any other way.
            imm.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                0
            )
            alertDialogBuilder.setPositiveButton(
                "Rename"
            ) { dialog, which ->
                try {
                    if (filterList!![position] != null) {
                        // The trim drops spaces and control characters, so a name of only blanks
                        // is refused with a toast. The dialog still closes, as AlertDialog buttons
                        // dismiss it by default.
                        val valid =
                            etNewName.text.toString().trim { it <= ' ' } != ""
                        if (!valid) {
                            ExcelUtils.showToast(
                                context,
                                "Enter File Name"
                            )
                        } else {
                            // Appends the original suffix, matched case-sensitively. For example,
                            // "budget.xlsx" renamed to "q3" becomes "q3.xlsx". A name with any
                            // other suffix gets nothing appended.
                            var newFilename = etNewName.text.toString()
                            if (model.documentName?.endsWith(".pdf") == true) {
                                newFilename += ".pdf"
                            } else if (model.documentName?.endsWith(".doc") == true) {
                                newFilename += ".doc"
                            } else if (model.documentName?.endsWith(".docx") == true) {
                                newFilename += ".docx"
                            } else if (model.documentName?.endsWith(".ppt") == true) {
                                newFilename += ".ppt"
                            } else if (model.documentName?.endsWith(".pptx") == true) {
                                newFilename += ".pptx"
                            } else if (model.documentName?.endsWith(".txt") == true) {
                                newFilename += ".txt"
                            } else if (model.documentName?.endsWith(".zip") == true) {
                                newFilename += ".zip"
                            } else if (model.documentName?.endsWith(".rar") == true) {
                                newFilename += ".rar"
                            } else if (model.documentName?.endsWith(".xls") == true) {
                                newFilename += ".xls"
                            } else if (model.documentName?.endsWith(".xlsx") == true) {
                                newFilename += ".xlsx"
                            }
                            // Renames the file on disk and in the database, then the row.
                            CoroutineScope(Dispatchers.Main).launch {
                                // Receives the EditText, this adapter, the index, the entry, the
                                // full new name with its extension and the typed text without it,
                                // then is invoked at once.
                                RenameFileCoroutine(
                                    etNewName, this@ExcelAdapter, position, model,
                                    newFilename, etNewName.text.toString()
                                )()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                // Runs after every positive tap, including an empty name or a swallowed exception.
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
            }
            alertDialogBuilder.setNegativeButton("Cancel") { dialog, which ->
                dialog.cancel()
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
            }


            // Not cancelable, by setCancelable above and by outside touches here, so only the two
            // buttons close it and both hide the keyboard.
            val alertDialog = alertDialogBuilder.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
    }

    /**
     * Fills the dialog from the entry's stored fields only, without reading the file. Both name
     * fields get documentName. Any exception, such as a bad index or a context that is not an
     * AppCompatActivity, is swallowed.
     */
    private fun infoDialog(position: Int) {
        try {
            if (filterList?.get(position) != null) {
                val model =
                    filterList!![position]
                val alertDialogBuilder = AlertDialog.Builder(context)
                val inflater = (context as AppCompatActivity).layoutInflater
                val alertLayout = inflater.inflate(R.layout.dailogueinfo, null)
                alertDialogBuilder.setView(alertLayout)
                val fileName: TextView = alertLayout.findViewById(R.id.tvFileName)
                val fullName: TextView = alertLayout.findViewById(R.id.tvFullName)
                val path: TextView = alertLayout.findViewById(R.id.tvPath)
                val modificationDate: TextView = alertLayout.findViewById(R.id.tvModificationDate)
                val size: TextView = alertLayout.findViewById(R.id.tvSize)
                fileName.text = model.documentName
                fullName.text = model.documentName
                path.text = model.documentPath
                modificationDate.text = model.dateCreated
                size.text = MessageFormat.format("{0} {1}", model.fileSize, model.sizeUnit)
                val alertDialog = alertDialogBuilder.create()
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Sends the whole DocEntity as "modelclasses", so it must be Parcelable or Serializable to go
     * through Intent.putExtra. An index beyond filterList opens nothing.
     */
    private fun intentForPDFFiles(position: Int) {
        if (filterList!!.size > position) {
            if (filterList?.get(position) != null) {
                val model =
                    filterList?.get(position)
                val intent = Intent(context, ActivityPdfViewer::class.java)
                intent.putExtra("modelclasses", model)
                intent.putExtra("type", type)
                context.startActivity(intent)

            }
        }
    }

    /**
     * Sends the path from filterList at the given index, plus the model passed in and the current
     * type.
     */
    private fun intentForRarAndZipFiles(position: Int,model:DocEntity) {
        if (filterList!!.size > position) {
            val intent = Intent()
            intent.setClass(context, ActivityArchieves::class.java)
            intent.putExtra("file", filterList!![position].documentPath)
            intent.putExtra("modelclasses", model)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Asks for confirmation. Delete launches deleteDocument on the main dispatcher, while Cancel
     * only closes the dialog.
     */
    private fun delDialog(pos: Int) {
        AlertDialog.Builder(context)
            .setTitle("DELETE FILES?")
            .setMessage("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
            .setIcon(R.drawable.iconalldocs)
            .setNegativeButton(
                "Cancel"
            ) { dialog, whichButton ->
                dialog.dismiss()
            }
            .setPositiveButton(
                "Delete"
            ) { dialog, which ->
                try {
                    dialog.dismiss()

                  CoroutineScope(Dispatchers.Main).launch {

                        deleteDocument(pos)
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .create().show()
    }

    /**
     * Sends the same extras as intentForPDFFiles but opens the document viewer, and it also shows
     * the ad.
     */
    private fun intentForDocFiles(position: Int) {
        if (filterList!!.size > position) {
            if (filterList?.get(position) != null) {
                val model =
                    filterList?.get(position)

                val intent = Intent(context, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses", model)
                intent.putExtra("type", type)
                context.startActivity(intent)
                ExcelApplication.showOnlyFbAd()

            }
        }
    }

     /**
      * Deletes the entry at pos in filterList in this order: favourite or specific-list records,
      * then the file, a media rescan, its database row, and finally the adapter's lists. It
      * returns early when no entry is found there.
      */
     suspend fun deleteDocument(
        pos: Int
    ) {




            if (filterList?.get(
                    pos
                ) == null
            ) {
                return
            }
            val model =
                filterList!![pos]
            // The local list defined on the next line shadows the field, so the field is reached
            // only as this.list.
            val favList = DbHelper.getStringFavDocList()
            val list = DbHelper.getStringSpecificList()

            // Each pass checks only model's path; i is read by the Timber line alone. When either
            // stored list is null, nothing is removed here.
            for (i in this.list!!.indices) {
                if (favList != null && list != null)
                    if (list.contains(model.documentPath) || favList.contains(model.documentPath)) {
                        DbHelper.removeDocsPth(model.documentPath)
                        if (model.isFavourite == true){
                            // Clears the favourite flag in the database only; model.isFavourite
                            // stays unchanged.
                            DbHelper.updateFavouriteDoc(false,model.id)
                        }
                        Timber.d("path us" + this.list!![i].documentPath)
                    }
            }

            val file = File(
                model.documentPath!!
            )
            try {
                // A file that is already missing skips deletion, and the database row and list
                // entry are still removed below.
                if (file.exists()) {
                    if (file.delete()) {
                        try {
                            // Scans the deleted path so the media index can drop it. When a scan
                            // reports a uri, the same client starts another scan of that path.
                            MediaScannerConnection.scanFile(
                                context,
                                arrayOf(
                                    model.documentPath,
                                    model.documentPath
                                ),
                                arrayOf("application/pdf"),
                                object : MediaScannerConnection.MediaScannerConnectionClient {
                                    override fun onMediaScannerConnected() {}
                                    override fun onScanCompleted(
                                        path: String?,
                                        uri: Uri?
                                    ) {
                                        try {
                                            if (uri != null) {
                                                MediaScannerConnection.scanFile(null, arrayOf(path), null, this)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Only a toast is shown; execution continues, so the database row and the
                        // list entry are still removed.
                        ExcelUtils.showToast(context, "unable to delete file")
                     }
                }
                DbHelper.removeDocs(
                    model.id
                )
                // Removes from list, the unfiltered source, and from filterList, which shares
                // this object only while the query is empty.
                this.list!!.remove(model)
                if (filterList !== this.list) filterList!!.remove(model)
                // Rebinds all rows, because removing the entry shifts every later position.
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

    }
    /**
     * Requests a pinned launcher shortcut that opens MainActivity with the file's path as its data
     * and a Word MIME type. The id comes from the current time, so every request pins a new
     * shortcut. The toast appears whether or not the launcher or user accepts the pin, and also
     * when a null name builds no shortcut.
     */
    private fun wordShortcut(pos: Int) {
        val model =
            filterList!![pos]

        // A plain file path parses as a Uri with no scheme, so the shortcut's data is the raw
        // path.
        val uri = Uri.parse(model.documentPath)
        val idName = model.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intent = Intent(
                context,
                MainActivity::class.java
            )

            intent.action = Intent.ACTION_MAIN
            // Normalizing lowercases the MIME type and the URI scheme before both are stored on
            // the intent.
            intent.setDataAndTypeAndNormalize(uri, "application/msword")

            val id = "Id" + System.currentTimeMillis()
            var pinShortcutInfo: ShortcutInfoCompat? = null
            if (idName != null) {
                pinShortcutInfo =
                    ShortcutInfoCompat.Builder(
                        context,
                        id
                    )
                        .setIntent(intent)
                        .setShortLabel(idName)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.iconword))
                        .build()
            }
            if (pinShortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
            }
            ExcelUtils.showToast(
                context,
                "shortcut added to home screen"
            )
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Works like wordShortcut, with a pdf MIME type and icon; every name the shortcut dispatch
     * does not match also ends up here.
     */
    private fun pdfShortcut(pos: Int) {
        val model =
            filterList!![pos]

        val uri = Uri.parse(model.documentPath)
        val idName = model.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intent = Intent(
                context,
                MainActivity::class.java
            )

            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/pdf")

            val id = "Id" + System.currentTimeMillis()
            var pinShortcutInfo: ShortcutInfoCompat? = null
            if (idName != null) {
                pinShortcutInfo =
                    ShortcutInfoCompat.Builder(
                        context,
                        id
                    )
                        .setIntent(intent)
                        .setShortLabel(idName)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.iconpdf))
                        .build()
            }
            if (pinShortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
            }
            ExcelUtils.showToast(
                context,
                "shortcut added to home screen"
            )
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Works like wordShortcut, with a plain-text MIME type and the txt icon.
     */
    private fun textShortcut(pos: Int) {
        val model =
            filterList!![pos]

        val uri = Uri.parse(model.documentPath)
        val idName = model.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intent = Intent(
                context,
                MainActivity::class.java
            )

            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "text/plain")

            val id = "Id" + System.currentTimeMillis()
            var pinShortcutInfo: ShortcutInfoCompat? = null
            if (idName != null) {
                pinShortcutInfo =
                    ShortcutInfoCompat.Builder(
                        context,
                        id
                    )
                        .setIntent(intent)
                        .setShortLabel(idName)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.icontxt))
                        .build()
            }
            if (pinShortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
            }
            ExcelUtils.showToast(
                context,
                "shortcut added to home screen"
            )
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Works like wordShortcut, with a zip MIME type and icon.
     */
    private fun zipFileShortcut(pos: Int) {
        val model =
            filterList!![pos]

        val uri = Uri.parse(model.documentPath)
        val idName = model.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intent = Intent(
                context,
                MainActivity::class.java
            )

            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/zip")

            val id = "Id" + System.currentTimeMillis()
            var pinShortcutInfo: ShortcutInfoCompat? = null
            if (idName != null) {
                pinShortcutInfo =
                    ShortcutInfoCompat.Builder(
                        context,
                        id
                    )
                        .setIntent(intent)
                        .setShortLabel(idName)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.iconzip))
                        .build()
            }
            if (pinShortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
            }
            ExcelUtils.showToast(
                context,
                "shortcut added to home screen"
            )
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Works like wordShortcut, with a rar MIME type and icon.
     */
    private fun rarFileShortcut(pos: Int) {
        val model =
            filterList!![pos]

        val uri = Uri.parse(model.documentPath)
        val idName = model.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intent = Intent(
                context,
                MainActivity::class.java
            )

            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/rar")

            val id = "Id" + System.currentTimeMillis()
            var pinShortcutInfo: ShortcutInfoCompat? = null
            if (idName != null) {
                pinShortcutInfo =
                    ShortcutInfoCompat.Builder(
                        context,
                        id
                    )
                        .setIntent(intent)
                        .setShortLabel(idName)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.iconrar))
                        .build()
            }
            if (pinShortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
            }
            ExcelUtils.showToast(
                context,
                "shortcut added to home screen"
            )
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Works like wordShortcut, with a PowerPoint MIME type and icon; both ".ppt" and ".pptx" come
     * here.
     */
    private fun powerpointShortcut(pos: Int) {
        val model =
            filterList!![pos]

        val uri = Uri.parse(model.documentPath)
        val idName = model.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intent = Intent(
                context,
                MainActivity::class.java
            )

            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/vnd.ms-powerpoint")

            val id = "Id" + System.currentTimeMillis()
            var pinShortcutInfo: ShortcutInfoCompat? = null
            if (idName != null) {
                pinShortcutInfo =
                    ShortcutInfoCompat.Builder(
                        context,
                        id
                    )
                        .setIntent(intent)
                        .setShortLabel(idName)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.iconppt))
                        .build()
            }
            if (pinShortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
            }
            ExcelUtils.showToast(
                context,
                "shortcut added to home screen"
            )
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Works like wordShortcut, with an Excel MIME type and icon; both ".xls" and ".xlsx" come
     * here.
     */
    private fun excelShortcut(pos: Int) {
        val model =
            filterList!![pos]

        val uri = Uri.parse(model.documentPath)
        val idName = model.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val intent = Intent(
                context,
                MainActivity::class.java
            )

            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/vnd.ms-excel")

            val id = "Id" + System.currentTimeMillis()
            var pinShortcutInfo: ShortcutInfoCompat? = null
            if (idName != null) {
                pinShortcutInfo =
                    ShortcutInfoCompat.Builder(
                        context,
                        id
                    )
                        .setIntent(intent)
                        .setShortLabel(idName)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.iconexcel))
                        .build()
            }
            if (pinShortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
            }
            ExcelUtils.showToast(
                context,
                "shortcut added to home screen"
            )
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Toggling the same position twice leaves it unselected with no key stored. Only that row
     * rebinds.
     */
    fun toggleSelection(
        pos: Int
    ) {
        if (selectedPositions[pos, false]) {
            selectedPositions.delete(pos)
        } else {
            selectedPositions.put(pos, true)
        }
        notifyItemChanged(pos)
    }

    /**
     * Rebinds every row, so each tint is cleared.
     */
    fun clearSelections() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    /**
     * Equal to the number of selected positions, because deselected positions are deleted rather
     * than set to false.
     */
    val selectedItemCount: Int get() {
        return selectedPositions.size()
    }

    /**
     * Returns the keys in ascending order, as SparseBooleanArray keeps them sorted. For example,
     * selecting 5 and then 1 gives [1, 5].
     */
    fun getSelectedItems(): List<Int> {
        val items: MutableList<Int> = ArrayList(selectedPositions.size())
        for (i in 0 until selectedPositions.size()) {
            items.add(selectedPositions.keyAt(i))
        }
        return items
    }

    /**
     * Called before the options dialog opens, so the host can clear search focus first.
     */
    interface OnClickCallBack {
        fun disableSearchFocus()
    }

    /**
     * Replaces any earlier callback.
     */
    fun setCallback(callback: DocAdapterCallBack) {
        docAdapterCallBack = callback
    }

    interface DocAdapterCallBack {
        fun onClick(doc: DocEntity?)
    }

    /**
     * isChecked is a single static flag shared by every instance; while it is true, row taps open
     * nothing.
     */
    companion object{
        @JvmField
        var isChecked = false

        /**
         * fileName must not be null, because the !! throws otherwise. The text is cut at the last
         * dot only when that dot is after the first character. For example, "a.b.pdf" gives "a.b",
         * while ".hidden" and "README" come back unchanged.
         */
        fun stripExtension(fileName: String?): String {
            val pos = fileName!!.lastIndexOf(".")
            return if (pos > 0) fileName.substring(0, fileName.lastIndexOf(".")) else fileName
        }
    }
}
