/*
 * Shows the user's favourite documents in a list that is reloaded from DbHelper into favouriteList
 * each time the fragment resumes, and an ExcelAdapter displays that list. The options menu
 * reorders the same list through Sorting and copies the result back in. The search view passes
 * query text to the adapter's filter, and a contextual action mode deletes or shares the items
 * selected in the adapter. The calls must run in order: onViewCreated builds the adapter before
 * the search listener that uses it, and later handlers expect the binding and adapter to already
 * exist.
 */
package com.calvenex.excelreader.uiexcel.main.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvenex.excelreader.R
import com.calvenex.excelreader.databinding.FragmentFavouriteDocumentsBinding
import com.calvenex.excelreader.exceldbutils.DbHelper
import com.calvenex.excelreader.exceldbutils.entity.DocEntity
import com.calvenex.excelreader.exceldbutils.entity.FolderEntity
import com.calvenex.excelreader.excelutils.DeleteFileCallback
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.main.adapter.ExcelAdapter
import com.calvenex.excelreader.uiexcel.main.fragment.repository.Sorting
import com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.DocViewModel
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt generates the Hilt_FavouriteFilesFragment base class that this fragment extends. The
 * fragment also registers itself as the adapter's callback for clicks, deletions and search focus.
 */
@AndroidEntryPoint(Fragment::class)
class FavouriteFilesFragment :  Hilt_FavouriteFilesFragment(), DeleteFileCallback, ExcelAdapter.OnClickCallBack,
    ExcelAdapter.DocAdapterCallBack {
    private var isGrid = false
    var isDataIsSearched = false
    /**
     * Handed to the adapter when the adapter is created, and afterwards only changed in place with
     * clear and addAll, never reassigned.
     */
    private val favouriteList: MutableList<DocEntity> = ArrayList()
    var folderList: MutableList<FolderEntity>? = null
    private val sorting = Sorting()
    /**
     * Fixed at "all", so onResume always takes the DbHelper.getDocFavList branch. The same value
     * is also passed to the adapter.
     */
    private val type = "all"
    private lateinit var actionModeCallback: ActionModeCallback
    private var actionMode: ActionMode? = null
    private lateinit var binding: FragmentFavouriteDocumentsBinding
    private lateinit var prefs: SharedPrefs
    private lateinit var adapterAdapterDocs: ExcelAdapter
    private val viewModel: DocViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        Timber.d("Fragment Called Favourite")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = FragmentFavouriteDocumentsBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first because it creates actionModeCallback and prefs. initRecycler
        // creates the adapter that searchViewListener filters against.
        init()
        initRecycler()
        searchViewListener()
    }

    private fun searchViewListener() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets the SearchView carry out its default submit behaviour after the
            // adapter's filter has run.
            override fun onQueryTextSubmit(s: String): Boolean {
                adapterAdapterDocs.filter.filter(s)
                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                // Set on every text change, including clearing the query, and never reset inside
                // this listener.
                isDataIsSearched = true
                adapterAdapterDocs.filter.filter(s)
                return false
            }
        })
    }
    private fun initRecycler() {

        adapterAdapterDocs = ExcelAdapter(
            activity!!,
            favouriteList,
            false,
            type,
            requireActivity()
        )
        // The fragment registers itself for both adapter callback interfaces, so clicks, deletions
        // and focus requests come back to the methods below.
        adapterAdapterDocs.setCallback(this)
        adapterAdapterDocs.hSetupCallback(this)
        binding.recyclerView.adapter = adapterAdapterDocs
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
    }
    private fun init() {
        actionModeCallback = ActionModeCallback()
        prefs = SharedPrefs(activity!!)
        folderList = ArrayList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu with the activity's inflater instead of the inflater passed in.
        requireActivity().menuInflater.inflate(R.menu.menu_main, menu)
    }

    /**
     * Drives the contextual bar shown for multi-selection. Ending the mode clears the adapter's
     * selections and resets actionMode, so each selection session starts from nothing.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.mutli_del_menu, menu)
            return true
        }

        override fun onPrepareActionMode(
            mode: ActionMode,
            menu: Menu
        ): Boolean {
            // Returning false means the menu is left unchanged after it is created.
            return false
        }

        override fun onActionItemClicked(
            mode: ActionMode,
            item: MenuItem
        ): Boolean {
            when (item.itemId) {
                R.id.action_delete -> {
                    android.app.AlertDialog.Builder((activity as Context))
                        .setTitle("Confirm Delete")
                        .setMessage("Are you sure you want to delete the selected folders?")
                        .setPositiveButton("Delete") { _, _ ->
                            deleteSelectedFolders()
                            // Both dialog buttons finish the mode, which calls onDestroyActionMode
                            // and clears the selections.
                            mode.finish()
                        }
                        .setNegativeButton("Cancel") { dialog, _ ->
                            dialog.dismiss()
                            mode.finish()
                        }
                        .show()
                    return true
                }
                R.id.action_share -> {
                    shareMultipleFiles()
                    // The mode is not finished here, so the selections stay marked after the share
                    // chooser opens.
                    return false
                }
            }
            return false
        }

            override fun onDestroyActionMode(mode: ActionMode) {
            adapterAdapterDocs.clearSelections()
            actionMode = null
        }
    }
    private fun showPremiumDialog() {
        val intent = Intent(requireContext(), ActivityPremium::class.java)
        // Opens the premium screen with the boolean extra "fromMain" set to true.
        intent.putExtra("fromMain",true)
        startActivity(intent)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_fvrt -> {
                showPremiumDialog()
            }

            // Each sort option passes favouriteList to Sorting, then updateRecycler copies the
            // returned order back into favouriteList and refreshes the list.
            R.id.sortdate_asc -> {
                updateRecycler(sorting.sortDateAscending(favouriteList))
            }


            R.id.sortdate_dsc -> {
                updateRecycler(sorting.sortDateDescending(favouriteList))
            }

            R.id.sortname_asc -> {
                updateRecycler(sorting.sortNameAscending(favouriteList))
            }

            R.id.sortname_dsc -> {
                updateRecycler(sorting.sortNameDescending(favouriteList))
            }

            R.id.sortsize_asc -> {
                updateRecycler(sorting.sortSizeAscending(favouriteList))
            }

            R.id.sortsize_dsc -> {
                updateRecycler(sorting.sortSizeDescending(favouriteList))
            }
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on every resume, so favourites changed elsewhere appear when the user
        // comes back. Because the coroutine runs in lifecycleScope, it is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch {
            // Clearing first stops repeated resumes from adding the same entries again.
            favouriteList.clear()
            val pList = if (type != "all") {
                DbHelper.getSpecificDocFavList(type)
            } else {
                DbHelper.getDocFavList()
            }
            // A null result leaves the list empty, which leads to the not-found state below.
            pList?.let { favouriteList.addAll(it) }
            // For example, with zero favourites the not-found views appear and the list is hidden.
            // The adapter is notified in both branches so that stale rows are dropped.
            if (favouriteList.size == 0) {
                binding.layoutNotfound.visibility = View.VISIBLE
                binding.tvNotFound.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                adapterNotify()
            } else {
                binding.layoutNotfound.visibility = View.GONE
                binding.tvNotFound.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                adapterNotify()
            }
        }
    }

    override fun onClick(doc: DocEntity?) {
        // A null document is ignored. Otherwise the clicked entity is passed to the view model's
        // updateMediaStore.
        doc?.let { data ->

            viewModel.updateMediaStore(data)
        }
    }
    override fun folderDeleted() {
        // Decides from the adapter's current item count and toggles only layoutNotfound and the
        // list, not tvNotFound.
        if (adapterAdapterDocs.itemCount == 0) {
            binding.layoutNotfound.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.layoutNotfound.visibility = View.GONE
        }
    }

    override fun disableSearchFocus() {
        // Collapses the search view and drops its focus, then gives focus to the surrounding
        // layout so the search field does not take it back.
        binding.searchView.isIconified = true
        binding.searchView.clearFocus()
        binding.searchViewLayout.requestFocus()
    }
    private fun deleteSelectedFolders() {
        val selectedPositions = adapterAdapterDocs.getSelectedItems()
        // Walks the selected positions from last to first. Each deleteFolder call only opens a
        // confirmation dialog, so the actual removals happen later, in the order the dialogs are
        // confirmed.
        for (i in selectedPositions.indices.reversed()) {
            val position = selectedPositions[i]
            deleteFolder(position)
        }
        // Runs right away, before any of the dialogs opened above has been answered.
        adapterNotify()
    }

    private fun deleteFolder(position: Int) {
        // Looks the position up in folderList, not in favouriteList.
        val folder: FolderEntity? = folderList?.get(position)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        builder.setTitle("Delete folder")
        builder.setMessage("Are you sure?")
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialog, which ->
            lifecycleScope.launch {
                // Removes the directory by its id on lifecycleScope, then drops the entry from
                // folderList and refreshes the list.
                DbHelper.removeDirectory(folder?.id!!)
                folderList?.removeAt(position)
                adapterNotify()
            }
        }

        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog, which -> dialog.dismiss() }

        val alert = builder.create()
        alert.show()

    }

    private fun shareMultipleFiles() {
        try {
            val fileUris = ArrayList<Uri>()
            val selectedPositions = adapterAdapterDocs.getSelectedItems()
            // Selections are read in reverse, so the share list is built backwards. For example,
            // selections [0, 2] produce the URIs for 2 and then 0.
            for (i in selectedPositions.indices.reversed()) {
                val position = selectedPositions[i]

                Timber.d(selectedPositions.size.toString() + "size of the selected items")

                val filePath: String = favouriteList[position].documentPath
                val myFilePath = File(filePath)
                // The authority is packageName + ".provider" and must match a FileProvider
                // declared by the app. A path outside that provider's configured roots makes
                // getUriForFile throw.
                val myFileUri = FileProvider.getUriForFile(
                    context!!,
                    activity!!.packageName + ".provider",
                    myFilePath
                )
                fileUris.add(myFileUri)
            }

            shareMultiple(fileUris)
            adapterNotify()

        } catch (e: Exception) {
            // Any failure, including a bad index or path, is only printed, and nothing is shared.
            e.printStackTrace()
        }
    }

    private fun shareMultiple(uris: ArrayList<Uri>) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // The wildcard MIME type lets any app accept the files, and EXTRA_STREAM carries the whole
        // URI list. createChooser makes the user pick the target app.
        intent.type = "*/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        startActivity(Intent.createChooser(intent, "Share files"))
    }

     fun adapterNotify() {
        // Redraws every row. This fits here because every change above replaces or reorders the
        // whole list.
        adapterAdapterDocs.notifyDataSetChanged()
    }
    private fun updateRecycler(list: MutableList<DocEntity>) {
        favouriteList.clear()
        favouriteList.addAll(list)
        // Discards cached row holders before the full refresh, so the reordered rows are bound to
        // newly created holders.
        binding.recyclerView.recycledViewPool.clear()
        adapterNotify()
    }
}
