/*
 * Shows a store's home screen: a header holding mode, store settings and banners, stacked above a
 * list of departments and widgets in one recycler view, both fed by StoresViewModel.liveData. The
 * store and settings models come from the hosting HomeActivity, and the store id and mode come
 * from its launch intent. Clicks on departments, widgets and banners build bundles and navigate to
 * department, paging or featured-product destinations, or open an external link. Mode changes go
 * through the activity-scoped StoreDetailsMainTabsViewModel; when it reports unsupported cart
 * products, UnsupportedProductsActivity is launched and its result decides which mode is applied.
 * The cart badge follows the application's cart count while the view exists, and cart repository
 * events between onResume and onPause.
 */
package com.galtadex.melteto.ui.activities.home.ui.stores

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.FragmentStoresBinding
import com.galtadex.melteto.model.HomePageHeaderAdapterModel
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedItem
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedProductsActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.presentation.store_details_main_tabs.utility.ColorUtility
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.ProductCountingHelper
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.view.adapter.BannerAdapter
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.adapters.storeAdapters.HomePageHeaderAdapter
import com.galtadex.melteto.ui.adapters.storeAdapters.StoreHomeAdapter
import com.galtadex.melteto.ui.base.BaseRequestFragment
import com.galtadex.melteto.ui.fragments.StoreInfoFragment
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class StoresFragment : BaseRequestFragment<FragmentStoresBinding, StoresViewModel>() {

    /**
     * Both models are read lazily from the host, so the host must be a HomeActivity and the first
     * access must happen while the fragment is attached, since requireActivity throws otherwise.
     */
    private val _storeModel by lazy { (requireActivity() as HomeActivity).storeModel }

    private val _storeSettingsModel by lazy { (requireActivity() as HomeActivity).storeSettingsModel }

    private val _storeId by lazy { requireActivity().intent.getStringExtra("storeId") }
    /**
     * Falls back to StoreMode.Pickup.value when the intent has no "mode" extra.
     */
    private val mode by lazy { requireActivity().intent.getStringExtra("mode") ?: StoreMode.Pickup.value }

    /**
     * Built once on first access; the currency symbol falls back to "$" when the settings model or
     * its symbol is null.
     */
    private val _adapter by lazy { StoreHomeAdapter(_storeSettingsModel, _storeSettingsModel?.currencySymbol?:"$", clickListener, productItemListener) }

    private val _headerAdapter by lazy {
        HomePageHeaderAdapter(
            headerClickListener,
            bannerClickListener
        )
    }
    /**
     * The unsupported-products observer stores both modes before launching resultChangeMode, and
     * its callback then reads them to pick one.
     */
    private var _lastSelectedMode: String? = null
    private var _requestedMode: String? = null
    private var cartChangesJob: Job? = null
    private val viewModelStoreTabState: StoreDetailsMainTabsViewModel by activityViewModels()

    /**
     * RESULT_OK applies the requested mode, while any other result, such as a back press, restores
     * the previous mode; if the chosen field is null, the mode is left unchanged.
     */
    val resultChangeMode = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            _requestedMode?.let {
                viewModelStoreTabState.changeMode(_storeId, it)
            }
        } else {
            _lastSelectedMode?.let {
                viewModelStoreTabState.changeMode(_storeId, it)
            }
        }
    }

    private val clickListener = object : StoreHomeAdapter.OnClickListener {
        override fun onDepartmentItemClicked(model: DepartmentModel) {

            val bundle = Bundle()
            bundle.putParcelable("storeModel", _storeSettingsModel)
            bundle.putString("mode", mode)
            bundle.putString("title", model.title)
            model.id?.let { bundle.putString("departmentId", it.toString()) }


            // A department without an id has no department screen, so it opens the paging product
            // list instead, and its bundle carries no departmentId.
            if (model.id == null) {
                findNavController().navigate(
                    R.id.action_nav_store_home_to_products_paging_fragment,
                    bundle
                )
                return
            }

            findNavController().navigate(R.id.action_nav_store_home_id_to_store_department_id, bundle)
        }

        override fun onWidgetItemClicked(model: ItemWidget) {
            // Widgets without a tag id, or whose department id is null, zero or negative, open the
            // featured-products screen with the whole widget. For example, tagId 5 with
            // departmentId 0 goes there. Only widgets with a tag id and a positive department id
            // reach the department branch below.
            if (model.widget?.tagId == null || (model.widget?.departmentId
                    ?: 0) <= 0
            ) {
                var bundle = Bundle()
                bundle.putSerializable("itemWidget", model)
                bundle.putParcelable("storeModel", _storeSettingsModel)
                model.widget?.title?.let { bundle.putString("title", it) }
                findNavController().navigate(
                    R.id.action_nav_store_home_id_to_featured_categori_products_fragment_id,
                    bundle
                )
                return
            }

            model.widget?.departmentId?.let { departmentId ->
                val bundle = Bundle()
                bundle.putParcelable("storeModel", _storeSettingsModel)
                bundle.putString("departmentId", departmentId.toString())
                model.widget?.title?.let { bundle.putString("title", it) }
                findNavController().navigate(
                    R.id.action_nav_store_home_id_to_store_department_id,
                    bundle
                )
            }
        }
    }

    /**
     * Callbacks from the header row.
     */
    private val headerClickListener = object : HomePageHeaderAdapter.OnClickListener {
        override fun addressClick() {
            resultLauncher.launch(
                Intent(
                    requireContext(),
                    ChangeLocationActivity::class.java
                )
            )
        }

        override fun storeInfoClick() {
            // Store info is shown as a dialog-style fragment over this screen, with the store
            // address hidden.
            val fragment = StoreInfoFragment()
            val bundle = Bundle()
            bundle.putParcelable("storeModel",  _storeSettingsModel)
            bundle.putBoolean("hideStoreAddress",true)
            fragment.arguments = bundle
            fragment.show(
                childFragmentManager,
                null
            )
        }

        // Updates the shared mode and reloads the store for the chosen tag as a non-main request;
        // the mode field read from the intent stays as it was.
        override fun changeAvailableClick(tag: String) {
            viewModelStoreTabState.changeMode(_storeId, tag)
            viewModel.getStoreAndStoreSettings(_storeId, 1, tag, isMainRequest = false)
        }

    }

    /**
     * Only RESULT_OK results carrying an ItemAddress under "address" update the header; anything
     * else is ignored.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val address = data?.getSerializableExtra("address") as? ItemAddress
            address?.let {
                updateAddress(it)
            }
        }
    }

    private val productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
            // Forwards to the base fragment's listener; if that listener is null, the change is
            // dropped.
            baseListener?.addOrDeleteProduct(count, item)
        }
    }

    private val bannerClickListener = object : BannerAdapter.OnBannerClickListener {
        override fun onItemClick(position: Int, itemSlide: Slide) {

            // Slides with a null or unrecognised action type do nothing.
            when (itemSlide.action?.type) {
                "filter" -> {
                    // Without a category id, a filter opens the department screen, but only when
                    // it has a department id. With a category id, it opens featured products with
                    // the whole slide. These paths pass the store model as Serializable, while the
                    // others pass the settings model as Parcelable.
                    if (itemSlide.action?.categoryId == null) {
                        itemSlide.action?.departmentId?.let { departmentId ->
                            val bundle = Bundle()
                            bundle.putSerializable("storeModel", _storeModel)
                            bundle.putString("departmentId", departmentId.toString())
                            itemSlide.action?.search?.let { bundle.putString("title", it) }
                            bundle.putString("currency", _storeModel?.currencySymbol)
                            bundle.putString("currencyVal", _storeModel?.currency)
                            findNavController().navigate(
                                R.id.action_nav_store_home_id_to_store_department_id,
                                bundle
                            )
                        }
                    } else {
                        var bundle = Bundle()
                        bundle.putSerializable("itemSlide", itemSlide)
                        bundle.putSerializable("storeModel", _storeModel)
                        itemSlide.title?.let { bundle.putString("title", it) }
                        findNavController().navigate(
                            R.id.action_nav_store_home_id_to_featured_categori_products_fragment_id,
                            bundle
                        )
                    }
                }

                "link" -> {
                    // A null or empty link returns early.
                    val url = itemSlide.action?.link ?: return
                    if (url.isEmpty()) return

                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }.takeIf {
                        // Starts the view intent only when some installed activity can handle it,
                        // so an unhandled scheme does not throw ActivityNotFoundException.
                        it.resolveActivity(requireActivity().packageManager) != null
                    }?.also {
                        requireActivity().startActivity(it)
                    }
                }
            }
        }

        override fun updateAdapter() {
        }
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStoresBinding
        get() = FragmentStoresBinding::inflate

    override val stateLayout: StateLayout
        get() = binding.stateLayout

    /**
     * Gives the list its layout manager and sends the cart icon to login when there is no access
     * token, or to the cart otherwise. It then requests the store and settings for the intent's
     * store id and mode.
     */
    override fun initView(binding: FragmentStoresBinding, viewModel: StoresViewModel) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.toolBar.toolbarCartView.setOnClickListener {
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
            } else {
                CartActivityNew.start(requireContext())
            }
        }
        viewModel.getStoreAndStoreSettings(_storeId, 1, mode)
    }

    override val viewModelType: Class<StoresViewModel>
        get() = StoresViewModel::class.java

    override fun initLiveData(viewModel: StoresViewModel) {

        // If the application instance is null, the badge gets no updates from this source.
        MelteToApplication.instance?.cartCountLiveData?.observe(viewLifecycleOwner) { countCartProducts ->
            binding.toolBar.toolbarCartView.setProductCount(countCartProducts)
        }

        // Each emission is a pair: the list items first, then the banner slides.
        viewModel.liveData.observe(viewLifecycleOwner) {
            val items = it.first
            val bannerList = it.second

            // Nothing is shown while the settings model is null, though the toolbar colors below
            // are still applied.
            _storeSettingsModel?.let { settingsModel ->
                if ( binding.recyclerView.adapter == null)
                    binding.recyclerView.adapter = ConcatAdapter(
                        _headerAdapter,
                        _adapter
                    )
                // The header is always a single-item list built from the current mode, settings
                // and banners.
                _headerAdapter.submitList(
                    listOf(
                        HomePageHeaderAdapterModel(
                            mode,settingsModel, bannerList
                        )
                    )
                )
                _adapter.submitList(items)
            }

            // A theme color that is missing or cannot be parsed falls back to Color.BLACK.
            setupToolbarColors(
                ColorUtility.getColorOrNull(_storeModel?.appearanceTheme?.mainColor?:"")?: Color.BLACK,
                ColorUtility.getColorOrNull(_storeModel?.appearanceTheme?.linkColor?:"")?: Color.BLACK
            )
        }
        viewModelStoreTabState.subscribeToUnsupportedProducts().observe(viewLifecycleOwner) { result ->
            result.data?.getContentIfNotHandled()?.let {
                // Both modes are saved before the launch so that the resultChangeMode callback can
                // choose between them.
                _lastSelectedMode = it.lastSelectedMode
                _requestedMode = it.requestedMode

               it.recognizeProductModel?.let {
                   // The activity is launched only for a non-empty product list.
                   if(it.isNotEmpty()){
                       val intent = Intent(requireContext(), UnsupportedProductsActivity::class.java).apply {
                           putExtra("unsupportedItem",   UnsupportedItem(
                               productList = ArrayList(it)
                           ))
                       }
                       resultChangeMode.launch(intent)
                   }
               }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cancels any earlier collector before starting a new one, so repeated resumes never leave
        // two collectors updating the badge.
        cartChangesJob?.cancel()
        cartChangesJob = lifecycleScope.launch {
            CartRepository.listenChanges().collectLatest { changes ->
                if (changes is CartEvent.CartInfoChanged) {
                    // The count is the size of the cached cart's temporary products, which may be
                    // null.
                    binding.toolBar.toolbarCartView.setProductCount(MelteToPrefs.cartInfo?.temporaryProducts?.size)
                }
            }
        }
    }

    override fun onPause() {
        // Collection stops while the fragment is paused and restarts in onResume.
        cartChangesJob?.cancel()
        cartChangesJob = null
        super.onPause()
    }

    /**
     * Overwrites the settings model's address string and rebinds the whole header so the new
     * address shows. It then hands the address to the shared view model so that other tabs can see
     * it.
     */
    private fun updateAddress(address: ItemAddress) {
        _storeSettingsModel?.address = address.toString()
        _headerAdapter.notifyDataSetChanged()
        viewModelStoreTabState.setAddress(address)

    }

}
