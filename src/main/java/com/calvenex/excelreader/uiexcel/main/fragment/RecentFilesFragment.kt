/*
 * Shows the saved documents in a searchable, sortable list and lets the user pick several of them
 * to delete or share. getList refills `list` from DbHelper on every resume. Every other path also
 * changes `list` in place, because the same instance was handed to ExcelAdapter, and then calls
 * adapterNotify to redraw. A long press starts an action mode backed by the adapter's selection.
 * The actionMode field stays non-null until onDestroyActionMode clears the selection and resets
 * it. Delete and share read the selected positions and map them back to entries in `list`.
 */
package com.calvenex.excelreader.uiexcel.main.fragment

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.view.ActionMode
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvenex.excelreader.R
import com.calvenex.excelreader.databinding.FragmentRecentDocumentsBinding
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.RecyclerTouchListener
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.main.MainActivity
import com.calvenex.excelreader.uiexcel.main.adapter.ExcelAdapter
import com.calvenex.excelreader.uiexcel.main.fragment.repository.Sorting
import com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.DocViewModel
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

@AndroidEntryPoint(Fragment::class)
class RecentFilesFragment : Hilt_RecentFilesFragment(), ExcelAdapter.OnClickCallBack,
    ExcelAdapter.DocAdapterCallBack {
    private lateinit var adapter: ExcelAdapter
    /**
     * Shared with the adapter by reference, so it must be cleared and refilled rather than
     * reassigned once initRecycler has run.
     */
    var list: MutableList<DocEntity> = mutableListOf()

    /**
     * Passed to the adapter and checked in getList to choose between DbHelper.getSpecificList and
     * DbHelper.getAllDocs; with "all" every document is loaded.
     */
    private val type = "all"
    private var isGrid: Boolean = false
    private val sorting: Sorting = Sorting()
    private val viewModel: DocViewModel by viewModels()
    private lateinit var actionModeCallback: ActionModeCallback

    /**
     * Non-null only while a selection action mode is showing; enableActionMode tests it to avoid
     * starting a second mode.
     */
    private var actionMode: ActionMode? = null
    private lateinit var prefs: SharedPrefs
    /**
     * Set on the first query change and never reset here; it only records that filtering has
     * happened at least once.
     */
    var isDataIsSearched: Boolean = false

    private lateinit var binding: FragmentRecentDocumentsBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true) // enable options menu
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecentDocumentsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * init must run before initRecycler, because the adapter captures whichever `list` instance
     * exists at that moment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initRecycler()
        recyclerClickListener()
        searchViewListener()


    }

    private fun init() {
        actionModeCallback = ActionModeCallback()
        prefs = SharedPrefs(activity)
        // Reassigned here, before initRecycler builds the adapter, so the adapter and the fragment
        // hold the same list.
        list = mutableListOf()
    }

    private fun initRecycler() {
        binding.rvRecent.setHasFixedSize(true)
        binding.rvRecent.layoutManager = LinearLayoutManager(activity)

        adapter = ExcelAdapter(requireActivity(), list, false, type,requireActivity())
        adapter.setCallback(this)
        binding.rvRecent.adapter = adapter

        // Registers this fragment for the DocAdapterCallBack methods, such as disableSearchFocus,
        // in addition to the click callback set above.
        adapter.hSetupCallback(this)

    }

    private fun searchViewListener() {

        // Both callbacks return false, so SearchView still performs its default handling after the
        // adapter's Filter runs on the text.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                isDataIsSearched = true
                adapter.filter.filter(newText)
                return false
            }
        })

    }

    private fun recyclerClickListener() {

        binding.rvRecent.addOnItemTouchListener(
            RecyclerTouchListener(
                activity,
                binding.rvRecent,
                object :
                    RecyclerTouchListener.ClickListener {

                    // A plain tap changes the selection only while at least one item is already
                    // selected; otherwise it just clears the adapter's shared isChecked flag.
                    override fun onClick(view: View, position: Int) {
                        if (adapter.selectedItemCount > 0) {
                            enableActionMode(position)
                        } else {
                            ExcelAdapter.isChecked = false

                        }

                    }

                    // A long press sets the flag and starts selection mode, selecting or
                    // deselecting the pressed row.
                    override fun onLongClick(view: View, position: Int) {
                        ExcelAdapter.isChecked = true
                        enableActionMode(position)
                    }
                })
        )


    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates through the activity's inflater instead of the parameter, which this local name
        // shadows.
        val inflater = requireActivity().menuInflater
        inflater.inflate(R.menu.menu_main, menu)
    }

    private fun showPremiumDialog() {

        val intent = Intent(requireContext(), ActivityPremium::class.java)
        intent.putExtra("fromMain", true)
        startActivity(intent)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Each sort option passes the current `list` to Sorting and hands the result to
        // updateRecycler, which copies it back into `list`. The favourites item opens the premium
        // screen instead. All branches fall through to the superclass result.
        when (item.itemId) {


            R.id.sortname_asc -> {
                updateRecycler(sorting.sortNameAscending(list))
            }

            R.id.sortname_dsc -> {
                updateRecycler(sorting.sortNameDescending(list))
            }

            R.id.sortdate_asc -> {
                updateRecycler(sorting.sortDateAscending(list))
            }

            R.id.sortdate_dsc -> {
                updateRecycler(sorting.sortDateDescending(list))
            }

            R.id.sortsize_asc -> {
                updateRecycler(sorting.sortSizeAscending(list))

            }

            R.id.sortsize_dsc -> {
                updateRecycler(sorting.sortSizeDescending(list))

            }

            R.id.action_fvrt -> {
                showPremiumDialog()

            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the fragment. It clears and refills `list`
     * in place, then switches between the recycler and the empty-state views. For example, zero
     * rows shows layoutNotfound and tvNotFound.
     */
    private fun getList() {
        lifecycleScope.launch {
            list.clear()
            if (type != "all") {
                val mainList = DbHelper.getSpecificList(type)

                mainList?.let { list.addAll(it) }

            } else {
                val mainList = DbHelper.getAllDocs()

                mainList?.let { list.addAll(it) }
            }

            if (list.size > 0) {
                binding.layoutNotfound.visibility = View.GONE
                binding.rvRecent.visibility = View.VISIBLE

            } else {
                binding.layoutNotfound.visibility = View.VISIBLE
                binding.rvRecent.visibility = View.GONE
                binding.tvNotFound.visibility = View.VISIBLE

            }

            adapterNotify()

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so documents added or removed elsewhere appear when the user
        // returns.
        getList()
    }

    /**
     * Starts the action mode only if none is active; a failed start is printed and actionMode
     * stays null. The toggle below is attempted either way.
     */
    private fun enableActionMode(position: Int) {
        if (actionMode == null) {
            try {
                actionMode =
                    (requireActivity() as MainActivity)
                        .startSupportActionMode(actionModeCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        toggleSelection(position)
    }

    /**
     * Toggles the item, then reads the new count. With 3 selected the title becomes "3 items
     * selected". Reaching 0 finishes the mode, which triggers onDestroyActionMode. Any exception,
     * including a null actionMode, is printed and swallowed.
     */
    private fun toggleSelection(position: Int) {

        try {
            adapter.toggleSelection(position)
            val count: Int = adapter.selectedItemCount
            if (count == 0) {
                actionMode!!.finish()
            } else {
                actionMode!!.title = "$count items selected"
                actionMode!!.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.mutli_del_menu, menu)
            return true
        }


        /**
         * Returning false tells the framework the menu was not changed on invalidate.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }


        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {

                R.id.action_delete -> {
                    AlertDialog.Builder(requireActivity())
                            .setTitle("DELETE FILES?")
                            .setMessage("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                            .setIcon(R.drawable.iconalldocs)
                            .setNegativeButton("Cancel") { dialog, which ->
                                dialog.dismiss()
                                // Finishing the mode runs onDestroyActionMode, which clears every
                                // selection after a cancel.
                                mode.finish()
                            }
                        .setPositiveButton("Delete") { dialog, which ->
                            dialog.dismiss()
                            // Deletion must run before mode.finish, because finishing clears the
                            // adapter's selection that deleteSelectedFolders reads.
                            deleteSelectedFolders()
                            mode.finish()
                        }
                        .create().show()
                    true
                }

                // Sharing leaves the action mode open, so the selection remains after the chooser
                // closes.
                R.id.action_share -> {
                    shareMultipleFiles()
                    true
                }

                else -> false
            }
        }

        /**
         * Ends selection state on every exit path: explicit finish, cancel, or a count reaching
         * zero.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            adapter.clearSelections()
            actionMode = null

        }


    }


    /**
     * Collapses the search view and moves focus to its container, so the view no longer keeps
     * input focus.
     */
    override fun disableSearchFocus() {
        binding.searchView.isIconified = true
        binding.searchView.clearFocus()
        binding.searchViewLayout.requestFocus()

    }

    private fun deleteSelectedFolders() {
        try {
            // Get all the selected items
            val selectedItems: List<Int> = adapter.getSelectedItems()

            // Walks the selection from last to first. When the positions are ascending, removing
            // later rows first keeps the earlier indexes pointing at the same documents.
            for (i in selectedItems.size - 1 downTo 0) {
                Timber.d("${selectedItems.size}size of the selected items")
                // Delete the file and its database entry
                deletePdf(selectedItems[i])


            }
            adapterNotify()

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    private fun deletePdf(position: Int) {
        // The document and its File are captured before the coroutine starts, so the removal acts
        // on the entry at this position at call time.
        val doc = list[position]
        var filepath = doc.documentPath
        val file = File(filepath)

        try {
            lifecycleScope.launch {
                // The database row and list entry are removed whether or not the file existed or
                // was deleted. A failed delete only shows a toast.
                if (file.exists()) {

                    if (file.delete()) {

                        try {
                            // Asks the media scanner to rescan the deleted path with a PDF MIME
                            // type so the system index can update. Both callbacks are left empty.
                            MediaScannerConnection.scanFile(
                                context, arrayOf(filepath, filepath),
                                arrayOf("application/pdf"), object :
                                    MediaScannerConnection.MediaScannerConnectionClient {
                                    override fun onMediaScannerConnected() {}

                                    override fun onScanCompleted(path: String, uri: Uri?) {}
                                })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        ExcelUtils.showToast(context, "unable to delete file")

                    }


                }
                //delete from database
                DbHelper.removeDocs(doc.id)

                // Update the list and notify adapter

                list.removeAt(position)
                adapterNotify()


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun shareMultipleFiles() {
        try {
            val files: ArrayList<Uri> = arrayListOf()
            // Get all the selected items
            val selectedItems: List<Int> = adapter.getSelectedItems()
            for (i in selectedItems.size - 1 downTo 0) {
                Timber.d("${selectedItems.size}size of the selected items")
                // Each selected position is mapped to its document path and turned into a content
                // Uri under the authority "<packageName>.provider".
                val path = list[selectedItems[i]].documentPath
                val fileshare =
                    FileProvider.getUriForFile(
                        requireContext(),
                        activity?.packageName + ".provider",
                        File(path)
                    )
                files.add(fileshare)

            }

            shareMultiple(files)
            adapterNotify()

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun shareMultiple(files: ArrayList<Uri>) {
        // ACTION_SEND_MULTIPLE with a wildcard type lets the chooser offer apps for mixed file
        // types; the Uris go in EXTRA_STREAM.
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.type = "*/*"
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        startActivity(Intent.createChooser(shareIntent, "Share files"))
    }


    private fun updateRecycler(sortedList: MutableList<DocEntity>) {
        Timber.d("Sorted List : ${sortedList.size}")
        // Copy first, the sorted list may be the same instance as list
        val sorted = sortedList.toList()
        list.clear()
        list.addAll(sorted)
        // Drops cached view holders so rows are rebound from the reordered list rather than
        // reused.
        binding.rvRecent.recycledViewPool.clear()
        adapterNotify()
    }


    internal fun adapterNotify() {
        // Redraws the whole list with no item-level change tracking, which every mutation path
        // here relies on.
        adapter.notifyDataSetChanged()
    }


    /**
     * Forwards only non-null documents to the view model's updateMediaStore.
     */
    override fun onClick(doc: DocEntity?) {
        if (doc != null) {
            viewModel.updateMediaStore(doc)
        }
    }


}
