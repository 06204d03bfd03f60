/*
 * Shows the documents of one type, given in the "type" argument, in a RecyclerView with search,
 * sorting, favourite marks, pull-to-refresh and multi-select delete or share. onViewCreated wires
 * the views, asks DocViewModel for the files, starts collecting share intents and finally asks for
 * storage permission. Once permission is granted, allDocs collects viewModel.files into
 * documentList. documentList is the very list handed to every ExcelAdapter, so code here changes
 * it in place and then calls a notify. A tap or long press opens an action mode whose delete and
 * share act on the adapter's selected positions.
 */
package com.calvenex.excelreader.uiexcel.main.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.view.ActionMode
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calvenex.excelreader.R
import com.calvenex.excelreader.databinding.FragmentDocumentsMainBinding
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
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The adapter calls back into this fragment through the two callback interfaces registered in init
 * and whenever a new adapter is built.
 */
@AndroidEntryPoint(Fragment::class)
class ExcelFragment : Hilt_ExcelFragment(),
    SwipeRefreshLayout.OnRefreshListener,ExcelAdapter.OnClickCallBack,
    ExcelAdapter.DocAdapterCallBack {

    /**
     * Replaced by a new instance in allDocs and on each refresh, so callers must read the field at
     * use time rather than keep an old reference.
     */
    internal lateinit var adapterAdapterDocs: ExcelAdapter
    /**
     * Shared by reference with the adapter, so changes appear only after a notifyDataSetChanged.
     */
    internal var documentList: MutableList<DocEntity> = ArrayList()
    private var prefs: SharedPrefs? = null
    /**
     * Read in allDocs, where true gives a two-column GridLayoutManager and a grid-mode adapter.
     */
    internal var isGrid = false
    var isDataIsSearched = false
    private lateinit var actionModeCallback: ActionModeCallback
    /**
     * Non-null only while the selection action mode is open; onDestroyActionMode sets it back to
     * null, so enableActionMode starts the mode only once.
     */
    private var actionMode: ActionMode? = null
    var type: String? = null
    /**
     * Paths of favourite documents, compared with each DocEntity.documentPath to set its favourite
     * flag.
     */
    internal var favouriteList: List<String>? = null
    private val viewModel: DocViewModel by viewModels()
    internal val sorting = Sorting()
    /**
     * Holds the collector started by the latest refresh so that the next refresh can cancel it.
     */
    private var refreshJob: Job? = null
    /**
     * Requested below Android 13.
     */
    private var permissions: Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)


    /**
     * Requested on Android 13 and later; onRefresh checks only the first entry.
     */
    var storagePermission33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO

    )

    internal lateinit var binding: FragmentDocumentsMainBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDocumentsMainBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("Fragment Called")
        // Must run first: it reads "type" and creates the adapter, and initViewModel and later
        // code depend on both.
        init()
        recyclerViewClickListener()
        searchViewListener()
        initViewModel()
        startCollecting()
        // Runs last; the list is filled only after the permission library reports the grant.
        checkPermission()
    }

    private fun initViewModel(){

        type?.let {
            // The spinner stays visible until allDocs or a refresh gets a result.
            binding.progressBar.visibility = View.VISIBLE
            viewModel.sendFileRequest(it)

        }
    }

    private fun searchViewListener() {

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false lets SearchView do its default submit handling after the adapter
                // filter runs.
                adapterAdapterDocs.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                isDataIsSearched = true
                // Typing filters only when there is data. Submitting always filters.
                if (documentList.isNotEmpty()) {
                    adapterAdapterDocs.filter.filter(newText)
                }
                return false
            }
        })
    }

    private fun recyclerViewClickListener() {

        binding.rvDocument.addOnItemTouchListener(
            RecyclerTouchListener(
                activity,
                binding.rvDocument,
                object : RecyclerTouchListener.ClickListener {
                    override fun onClick(view: View, position: Int) {
                        // While a selection exists, a tap toggles that row; otherwise the tap only
                        // resets the adapter's shared isChecked flag.
                        if (adapterAdapterDocs.selectedItemCount > 0) {
                            enableActionMode(position)
                        } else {
                            ExcelAdapter.isChecked = false
                        }
                    }

                    override fun onLongClick(view: View, position: Int) {
                        // A long press always starts or extends the selection.
                        ExcelAdapter.isChecked = true
                        enableActionMode(position)
                    }
                })
        )
    }


    private fun init() {

        val bundle = arguments
        if (bundle != null) {
            type = bundle.getString("type")
        }
        actionModeCallback = ActionModeCallback()
        prefs = SharedPrefs(activity)
        favouriteList = ArrayList()
        documentList = ArrayList()
        binding.swipeContainer.setOnRefreshListener(this)
        // Requires a non-null "type" argument; without one, the !! throws here. The adapter gets
        // the same documentList instance that the collectors later fill.
        adapterAdapterDocs = ExcelAdapter(requireActivity(), documentList, false, type!!, requireActivity())
        adapterAdapterDocs.setCallback(this)
        binding.rvDocument.adapter = adapterAdapterDocs
        adapterAdapterDocs.hSetupCallback(this)
    }

     private fun allDocs() {

         // The block runs while the fragment is at least CREATED, and collectLatest cancels the
         // handling of an emission as soon as a newer one arrives.
         lifecycleScope.launchWhenCreated {
             viewModel.files.collectLatest {
                 Timber.d("doc list lisze " + it?.size.toString())
                 // A null or empty emission shows the not-found layout and leaves the old list
                 // contents in place.
                 if (it != null && it.isNotEmpty()) {
                     documentList.clear()
                     documentList.addAll(it)

                     binding.rvDocument.visibility = View.VISIBLE
                     binding.progressBar.visibility = View.GONE
                     binding.layoutNotfound.visibility = View.GONE
                     // Favourites are marked in their own coroutine, and the rows redraw when it
                     // finishes. Flags are only ever set to true, never cleared.
                     lifecycleScope.launch {
                         favouriteList = DbHelper.getStringFavDocList()

                         for (i in documentList.indices) {
                             if (favouriteList!!.contains(documentList[i].documentPath)) {
                                 documentList[i].favourite = true

                             }
                         }
                         adapterAdapterDocs.notifyDataSetChanged()
                     }

                     // Each emission builds a fresh adapter over the same documentList. The third
                     // argument follows isGrid, and the layout manager is chosen to match.
                     if (isGrid) {
                         binding.rvDocument.layoutManager = GridLayoutManager(activity, 2)
                         adapterAdapterDocs = ExcelAdapter(
                             requireActivity(),
                             documentList,
                             true,
                             type!!,
                             requireActivity()

                         )
                         adapterAdapterDocs.setCallback(this@ExcelFragment)
                         binding.rvDocument.adapter = adapterAdapterDocs
                         adapterAdapterDocs.hSetupCallback(this@ExcelFragment)
                     } else {
                         val mLayoutManager = LinearLayoutManager(activity)
                         binding.rvDocument.layoutManager = mLayoutManager
                         adapterAdapterDocs = ExcelAdapter(
                             requireActivity(),
                             documentList,
                             false,
                             type!!,
                             requireActivity()
                         )
                         adapterAdapterDocs.setCallback(this@ExcelFragment)
                         adapterAdapterDocs.hSetupCallback(this@ExcelFragment)
                         binding.rvDocument.adapter = adapterAdapterDocs
                     }

                     binding.layoutNotfound.visibility = View.GONE
                 } else {
                     binding.layoutNotfound.visibility = View.VISIBLE
                     binding.progressBar.visibility = View.GONE
                 }
             }


         }

    }




    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The activity's menuInflater is used, not the parameter, which this local hides.
        val inflater: MenuInflater = requireActivity().menuInflater
        inflater.inflate(R.menu.menu_main, menu)
    }


    private fun showPremiumDialog() {

        val intent = Intent(requireContext(), ActivityPremium::class.java)
        // ActivityPremium reads this flag to tell that it was opened from here.
        intent.putExtra("fromMain", true)
        startActivity(intent)
    }





    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each sort returns a list that updateRecycler copies into documentList. For example,
            // sizes 30, 10 and 20 with sortsize_asc give the order 10, 20, 30.
            R.id.sortdate_asc -> updateRecycler(sorting.sortDateAscending(documentList))
            R.id.sortdate_dsc -> updateRecycler(sorting.sortDateDescending(documentList))
            R.id.sortname_asc -> updateRecycler(sorting.sortNameAscending(documentList))
            R.id.sortname_dsc -> updateRecycler(sorting.sortNameDescending(documentList))
            R.id.sortsize_asc -> updateRecycler(sorting.sortSizeAscending(documentList))
            R.id.sortsize_dsc -> updateRecycler(sorting.sortSizeDescending(documentList))
            // The favourite item opens the premium screen instead of filtering.
            R.id.action_fvrt -> showPremiumDialog()
        }
        // Passing every item to super leaves the event unconsumed for the activity as well.
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        try {
            // A refresh runs only when the storage access that checkPermission asks for is granted.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) storagePermission33[0]
                    else Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // One collector at a time: a new refresh replaces the previous one.
                refreshJob?.cancel()
                // The view model reloads first, then each emission of files rebuilds the list.
                refreshJob = lifecycleScope.launch {

                    viewModel.onRefresh()
                    viewModel.files.collectLatest {
                        try {
                            // Emptying and notifying first keeps the adapter consistent while the
                            // list is refilled.
                            documentList.clear()
                            adapterAdapterDocs.notifyDataSetChanged()
                            if(it!=null)
                                documentList.addAll(it)


                            if (documentList.isNotEmpty()) {

                                // A refresh always sorts by date ascending, whatever sort was
                                // chosen before. The result is copied back because the adapter
                                // holds documentList itself.
                                val list = sorting.sortDateAscending(documentList)
                                documentList.clear()
                                documentList.addAll(list)

                            }
                            // Favourite flags are set in their own coroutine, after the adapter
                            // below may already be attached, so the rows are redrawn then.
                            lifecycleScope.launch {
                                favouriteList = DbHelper.stringFavDocList()
                                for (i in documentList.indices) {
                                    if (favouriteList?.contains(documentList[i].documentPath) == true) {
                                        documentList[i].favourite = true
                                    }
                                }
                                adapterAdapterDocs.notifyDataSetChanged()
                            }

                            // Both the spinner and the swipe indicator stop on every emission,
                            // even an empty one.
                            binding.progressBar.visibility = View.GONE
                            binding.swipeContainer.isRefreshing = false

                            // A refresh always attaches a list-mode adapter, with false as the
                            // third argument.
                            adapterAdapterDocs = ExcelAdapter(
                                requireActivity(),
                                documentList,
                                false,
                                type!!,
                                requireActivity()
                            )
                            adapterAdapterDocs.setCallback(this@ExcelFragment)
                            binding.rvDocument.adapter = adapterAdapterDocs
                            adapterAdapterDocs.hSetupCallback(this@ExcelFragment)

                            binding.layoutNotfound.visibility = View.GONE

                        } catch (e: Exception) {
                            // A failure is logged per emission, and collection carries on with the
                            // next one.
                            Timber.e("onRefresh: $e")
                        }
                    }
                }


            } else {
                // Without the permission the swipe indicator is simply stopped.
                binding.swipeContainer.isRefreshing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            binding.swipeContainer.isRefreshing = false

        }
    }

    private fun checkPermission() {
        // From Android 13 on, READ_EXTERNAL_STORAGE no longer grants media access, so the granular
        // media permissions are requested instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permissions.check(requireContext(), storagePermission33, null, null, object :
                PermissionHandler() {
                // Only the grant is handled; on denial nothing loads and the list stays empty.
                override fun onGranted() {
                    allDocs()
                }
            })
        } else {
            Permissions.check(requireContext(), permissions, null, null, object :
                PermissionHandler() {
                override fun onGranted() {
                    allDocs()
                }
            })
        }

    }

    /**
     * Starts the action mode through MainActivity's support action bar. If the host is a different
     * activity, the cast fails and the exception is only printed.
     */
    private fun enableActionMode(position: Int) {
        if (actionMode == null) {
            try {
                actionMode = (requireActivity() as MainActivity).startSupportActionMode(
                    actionModeCallback
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        toggleSelection(position)
    }


    private fun toggleSelection(position: Int) {
        try {
            // With 3 items selected, toggling one of them sets the title to "2 items selected".
            // Reaching 0 finishes the mode, which triggers onDestroyActionMode.
            adapterAdapterDocs.toggleSelection(position)
            val count = adapterAdapterDocs.selectedItemCount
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

    /**
     * Collapses the search view and moves focus to its surrounding layout, so the search field no
     * longer holds focus.
     */
    override fun disableSearchFocus() {

        binding.searchView.isIconified = true
        binding.searchView.clearFocus()
        binding.searchViewLayout.requestFocus()
    }

    private fun startCollecting(){
        lifecycleScope.launch {
            // Each share intent that the view model emits is shown in a system chooser.
            viewModel.shareIntent.collectLatest {
                startActivity(Intent.createChooser(it, "Share files"))
            }
        }

    }


    private fun updateRecycler(list: List<DocEntity>) {
        Timber.d("Sorted List : " + list.size)
        documentList.clear()
        documentList.addAll(list)
        // Dropping cached view holders makes the rows bind from fresh holders after the reorder.
        binding.rvDocument.recycledViewPool.clear()
        adapterNotify()

    }

    private fun deleteSelectedFolders() {
        try {
            // Positions are read before the coroutine starts, while the selection still exists,
            // because mode.finish right after this call clears it.
            val selectedItemPositions: List<Int> = adapterAdapterDocs.getSelectedItems()
            lifecycleScope.launch {

                // Delete from the last position down so earlier positions stay valid
                for (i in selectedItemPositions.size-1 downTo 0) {
                    Timber.d(selectedItemPositions.size.toString()+"size of the selected items")
                    deletePdf(selectedItemPositions[i])

                }

                // One extra refresh of all rows after the whole batch.
                adapterNotify()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Removes the database entry first, then the file. The row leaves documentList only if the
     * file existed and was deleted. A file that is missing leaves the row in place, and a failed
     * delete shows a toast.
     */
    internal suspend fun deletePdf(position: Int) {
        viewModel.deleteFromDB(position, documentList)

        val documentPath = documentList[position].documentPath
        if (documentPath != null) {
            val file = File(documentPath)
            try {
                if (file.exists()) {
                    val deleted = file.delete()
                    if (deleted) {
                        try {
                            documentList.removeAt(position)
                            adapterNotify()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        ExcelUtils.showToast(context,"unable to delete file")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

     private  fun shareMultipleDocs(){
         lifecycleScope.launch {
             // The resulting intent comes back through shareIntent, which startCollecting
             // collects.
             viewModel.shareMultipleDocs(adapterAdapterDocs.getSelectedItems())
         }

    }

    internal fun adapterNotify() {
        adapterAdapterDocs.notifyDataSetChanged()
    }

    override fun onClick(doc: DocEntity?) {
        // The adapter reports the opened document, which is passed on to the view model; null is
        // ignored.
        doc?.let { viewModel.updateMediaStore(it) }

    }

    /**
     * Runs the selection action mode with delete and share actions.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.mutli_del_menu, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // False tells the framework that the menu was not changed.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_delete -> {

                    // Deleting needs confirmation; each button dismisses the dialog and ends the
                    // mode.
                    val confirmDialog = AlertDialog.Builder(requireActivity())
                        .setTitle("DELETE FILES?")
                        .setMessage("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                        .setIcon(R.drawable.iconalldocs)
                        .setNegativeButton("Cancel") { dialog, i ->
                            dialog.dismiss()
                            mode.finish()
                        }
                        .setPositiveButton("Delete") { dialog, i ->
                            dialog.dismiss()
                            // Must come before mode.finish, which clears the selection through
                            // onDestroyActionMode.
                            deleteSelectedFolders()
                            mode.finish()
                        }
                        .create()
                    confirmDialog.show()
                }
                R.id.action_share -> {

                    // Sharing leaves the action mode open, so the selection remains.
                    shareMultipleDocs()
                }
                else -> return false
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Clearing the selection and the reference means the next long press starts a new
            // mode.
            adapterAdapterDocs.clearSelections()
            actionMode = null
        }
    }


}
