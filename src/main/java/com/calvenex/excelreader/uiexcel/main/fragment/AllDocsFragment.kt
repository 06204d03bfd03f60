/*
 * Shows a three-column grid of document categories and publishes the chosen category to a view
 * model shared with the host activity. onCreateView inflates the layout and builds the grid
 * through setupMenuRecycler, which fills dataList via loadData and attaches a touch listener. A
 * tap maps the tile's id to a file-type string and a numeric index, stores the string in type,
 * passes both to SharedViewModel.hSetData and then calls ShowInterstitial.showInter. The tile with
 * id "vpn" instead opens a web link through cpMoreApps. The options menu is inflated with its sort
 * entries hidden, and its action_fvrt item opens ActivityPremium.
 */
package com.calvenex.excelreader.uiexcel.main.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvenex.excelreader.R
import com.calvenex.excelreader.excelads.ShowInterstitial
import com.calvenex.excelreader.excelhelpers.RecyclerClickListener
import com.calvenex.excelreader.excelutils.ExcelUtils
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.archstorage.ActivityArchStorage
import com.calvenex.excelreader.uiexcel.main.adapter.AppMenuAdapter
import com.calvenex.excelreader.uiexcel.main.fragment.viewmodel.SharedViewModel
import com.calvenex.excelreader.uiexcel.main.model.AppMenuModel
import com.calvenex.excelreader.uiexcel.pro.ActivityPremium
import timber.log.Timber

class AllDocsFragment : Fragment() {

    private var sharedPreferences: SharedPrefs? = null
    lateinit var recyclerView: RecyclerView
    var adapter: AppMenuAdapter? = null
    private var myMenu: Menu? = null

    /**
     * Backing list for the grid; the click handler reads tiles from it by adapter position, so its
     * order must match the order loadData adds them in.
     */
    var dataList: MutableList<AppMenuModel> = ArrayList()

    var toolbar: Toolbar? = null
    /**
     * Holds the file-type string of the last tapped category tile; it stays null until one is
     * tapped and is not changed by the "vpn" tile.
     */
    private var type: String? = null


    /**
     * Scoped to the activity, so other fragments of the same activity reading SharedViewModel see
     * the category chosen here.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
        Timber.d("Fragment Called Recent")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_all_files, container, false)
        setupMenuRecycler(view)
        // Created after the grid is set up; nothing in setupMenuRecycler reads it.
        sharedPreferences = SharedPrefs(requireActivity())

        return view
    }

    companion object {
        /**
         * Runs once when the class is initialised, before any instance inflates its layout, so
         * vector drawables referenced from resources can load through AppCompat.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * Opens the URL in whatever activity handles ACTION_VIEW; if none is installed the exception
     * is caught and a toast is shown instead of crashing.
     */
    fun cpMoreApps(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            ExcelUtils.showToast(requireContext(), "error occured")
        }
    }

    private fun zipRarIntent() {
        val intent = Intent()
        intent.setClass(requireActivity(), ActivityArchStorage::class.java)
        intent.putExtra("file", Environment.getExternalStorageDirectory().path)
        startActivity(intent)
    }

    private fun setupMenuRecycler(view: View) {
        // A fresh list on every view creation keeps a re-created view from appending a second set
        // of nine tiles to the old list.
        dataList = ArrayList()
        recyclerView = view.findViewById(R.id.recyclerView)
        adapter = AppMenuAdapter(dataList, requireActivity())
        // Three columns for nine tiles gives three full rows.
        recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        recyclerView.adapter = adapter
        loadData()
        recyclerView.addOnItemTouchListener(
            RecyclerClickListener(
                requireActivity(),
                recyclerView,
                object : RecyclerClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Ids are compared ignoring case; each matched category sends a type
                        // string plus an index that is not the tile's grid position.
                        if (dataList[position].id
                                .equals("ALL", ignoreCase = true)) {
                            type = "all"
                            setData(type!!, 0)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id
                                .equals("PDF", ignoreCase = true)) {
                            type = "pdf"
                            setData(type!!, 1)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id
                                .equals("Excel", ignoreCase = true)) {
                            type = "xlsx"
                            // Example: the Excel tile sits at grid position 2 but sends "xlsx"
                            // with index 5; the full mapping is all 0, pdf 1, doc 2, pptx 3, txt
                            // 4, xlsx 5, zip 6, rar 7.
                            setData(type!!, 5)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id
                                .equals("Word", ignoreCase = true)) {
                            type = "doc"
                            setData(type!!, 2)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id
                                .equals("TXT", ignoreCase = true)) {
                            type = "txt"
                            setData(type!!, 4)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id
                                .equals("PPT", ignoreCase = true)) {
                            type = "pptx"
                            setData(type!!, 3)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id
                                .equals("ZIP", ignoreCase = true)) {
                            type = "zip"
                            setData(type!!, 6)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id
                                .equals("RAR", ignoreCase = true)) {
                            type = "rar"
                            setData(type!!, 7)
                            ShowInterstitial.showInter(requireActivity())
                        } else if (dataList[position].id == "vpn") {
                            cpMoreApps("https://play.google.com/store/apps/details?id=com.calvenex.freevpn.unlimitedvpn")
                        }
                    }

                    // Long presses are ignored.
                    override fun onItemLongClick(view: View, position: Int) {}
                })
        )
    }

    /**
     * Only forwards to the shared view model; the fragment keeps no other record of the selection
     * besides the type field.
     */
    private fun setData(type: String, position: Int) {
        sharedViewModel.hSetData(type, position)
    }

    private fun loadData() {
        dataList.add(AppMenuModel("ALL", "All", R.drawable.iconalldocs, false))
        dataList.add(AppMenuModel("PDF", "PDF", R.drawable.iconpdf, false))
        dataList.add(AppMenuModel("Excel", "Excel", R.drawable.iconexcel, false))
        dataList.add(AppMenuModel("Word", "Word", R.drawable.iconword, false))
        dataList.add(AppMenuModel("TXT", "TXT", R.drawable.icontxt, false))
        dataList.add(AppMenuModel("PPT", "PPT", R.drawable.iconppt, false))
        dataList.add(AppMenuModel("ZIP", "Zip", R.drawable.iconzip, false))
        dataList.add(AppMenuModel("RAR", "Rar", R.drawable.iconrar, false))
        // The only tile whose last flag is true, and the only one whose label comes from a string
        // resource.
        dataList.add(AppMenuModel("vpn", getString(R.string.vpn_), R.drawable.cp_vpn, true))
    }

    /**
     * Inflates through the activity's inflater and hides every sort item, since this grid has no
     * file list to sort.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        myMenu = menu
        val menuInflater: MenuInflater = requireActivity().menuInflater
        menuInflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.sort).isVisible = false
        menu.findItem(R.id.sortdate_dsc).isVisible = false
        menu.findItem(R.id.sortdate_asc).isVisible = false
        menu.findItem(R.id.sortname_asc).isVisible = false
        menu.findItem(R.id.sortname_dsc).isVisible = false
        menu.findItem(R.id.sortsize_dsc).isVisible = false
        menu.findItem(R.id.sortsize_asc).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_fvrt -> {
                val intent = Intent(requireContext(), ActivityPremium::class.java)
                intent.putExtra("fromMain", true)
                startActivity(intent)
            }
            else -> {
            }
        }
        // Always falls through to the superclass result, even after starting ActivityPremium.
        return super.onOptionsItemSelected(item)
    }
}
