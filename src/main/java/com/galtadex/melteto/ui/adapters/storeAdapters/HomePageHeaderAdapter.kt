/*
 * Binds the single header row of a store home page: the title, availability text, saved delivery
 * address, logo, background, a tab strip of fulfilment modes and an optional banner carousel.
 * bindActionTo fills the plain views from a HomePageHeaderAdapterModel, then hands off to
 * initAvailableMode and initBannerView. The adapter-level selectedMode survives rebinds, so a
 * rebuilt tab strip reselects the user's last choice. Address, info and mode clicks go to
 * OnClickListener, and banner taps go to the BannerAdapter listener.
 */
package com.galtadex.melteto.ui.adapters.storeAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.databinding.AdapterHomeHeaderItemBinding
import com.galtadex.melteto.model.HomePageHeaderAdapterModel
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.extensions.convertDpToPixel
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.adapter.BannerAdapter
import com.galtadex.melteto.ui.base.BaseListAdapter
import com.galtadex.melteto.ui.base.BaseViewHolder
import androidx.recyclerview.widget.DiffUtil

class HomePageHeaderAdapter(
    private val _listener: OnClickListener,
    private val bannerClickListener: BannerAdapter.OnBannerClickListener
) :
    BaseListAdapter<HomePageHeaderAdapterModel, AdapterHomeHeaderItemBinding>(object :
        DiffUtil.ItemCallback<Any>() {
        /**
         * When either item is not a DifItem, any new HomePageHeaderAdapterModel counts as the same
         * item, so the lone header row is updated in place and only its contents are compared; any
         * exception reports a different item.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = try {
            if (oldItem is DifItem<*> && newItem is DifItem<*>)
                (oldItem as DifItem<Any>).areItemsTheSame(newItem)
            else
                newItem is HomePageHeaderAdapterModel
        } catch (ex: Exception) {
            false
        }

        /**
         * The fallback compares the models with equals; if the cast of newItem fails, the catch
         * returns false and the row is rebound.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = try {
            if (oldItem is DifItem<*> && newItem is DifItem<*>)
                (oldItem as DifItem<Any>).areContentsTheSame(newItem)
            else
                oldItem == newItem as HomePageHeaderAdapterModel
        } catch (ex: Exception) {
            false
        }

    }) {
    // Mode string of the current tab, shared across binds; null until the first bind.
    private var selectedMode: String? = null

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AdapterHomeHeaderItemBinding {
        return AdapterHomeHeaderItemBinding.inflate(
            inflater,
            parent,
            attachToParent
        )
    }

    override fun BaseViewHolder<AdapterHomeHeaderItemBinding, HomePageHeaderAdapterModel>.bindActionTo(
        data: HomePageHeaderAdapterModel
    ) {
        // Seeded from the model only once, so later models cannot override a tab the user picked.
        if (selectedMode == null) selectedMode = data.mode
        val storeSettingsModel = data.storeSettingsModel
        val bannerModel = data.bannerModel
        val context = holderContext
        val binding = this.binding
        val title = storeSettingsModel.title ?: ""
        val availableText =
            Helper.takeAvailableTime(holderContext, storeSettingsModel)
        binding.storeHomeTitle.text = title
        binding.availableTextView.text = availableText

        // Read from shared preferences rather than from the model, so the text changes only when
        // this row is rebound.
        val adressText = MelteToPrefs.lastSelectedAddress?.addressLine ?: ""
        binding.storeHomeDeliveryAddressText.text = adressText

        binding.layoutSelectAddress.setOnClickListener {
            _listener.addressClick()
        }

        binding.storeHomeInfo.setOnClickListener {
            _listener.storeInfoClick()
        }

        // A null or empty mobileHeaderBgImage falls back to card_background.
        val backgrounImageUrl = if (storeSettingsModel.mobileHeaderBgImage.isNullOrEmpty()) {
            storeSettingsModel.card_background
        } else
            storeSettingsModel.mobileHeaderBgImage

        // Logo priority is mobileHeaderLogo, then mobileListLogo, then logo; for example, an empty
        // header logo and a null list logo load logo.
        val imageUrl = when {
            storeSettingsModel.mobileHeaderLogo.isNullOrEmpty() -> {
                when {
                    storeSettingsModel.mobileListLogo.isNullOrEmpty() ->
                        storeSettingsModel.logo
                    else ->
                        storeSettingsModel.mobileListLogo
                }
            }
            else ->
                storeSettingsModel.mobileHeaderLogo
        }

        Glide.with(context).load(
            Helper.getUrlWithHeaders(imageUrl)
        ).apply(
            RequestOptions().circleCrop()
        ).into(binding.imageViewStoreLogo)

        Glide
            .with(context)
            .load(Helper.getUrlWithHeaders(backgrounImageUrl))
            .transform(MultiTransformation(FitCenter()))
            .into(binding.storeHomeBackground)

        initAvailableMode(binding, storeSettingsModel, this@HomePageHeaderAdapter, context)
        initBannerView(binding, bannerModel, context, this@HomePageHeaderAdapter)
    }

    // Known StoreMode values map to localized labels; any other mode string is shown unchanged as
    // the tab text.
    private fun getAvailableModeText(context: Context, mode: String): String {
        return when (mode) {
            StoreMode.Pickup.value -> {
                context.getString(R.string.pickup)
            }
            StoreMode.Shipping.value -> {
                context.getString(R.string.shipping)
            }
            StoreMode.Delivery.value -> {
                context.getString(R.string.delivery)
            }
            else -> mode
        }
    }

    private fun initAvailableMode(
        binding: AdapterHomeHeaderItemBinding,
        model: StoreModel,
        adapter: HomePageHeaderAdapter,
        context: Context
    ) {
        // Removing the old listeners first means the tab rebuild below cannot report a mode change
        // the user never made, and it stops listeners from piling up when the row is rebound.
        binding.tabLayout.clearOnTabSelectedListeners()

        model.availableModes?.apply {
            if (this.size > 1) {
                binding.tabLayoutContainer.isVisible = true
                binding.tabLayout.removeAllTabs()
                var selectedTab: TabLayout.Tab? = null
                val modeList = mutableListOf<String>()
                // Tabs always appear in the order Delivery, Pickup, Shipping, whatever the order
                // of availableModes; other strings get no tab.
                if (contains(StoreMode.Delivery.value)) modeList.add(StoreMode.Delivery.value)
                if (contains(StoreMode.Pickup.value)) modeList.add(StoreMode.Pickup.value)
                if (contains(StoreMode.Shipping.value)) modeList.add(StoreMode.Shipping.value)
                modeList.forEach {
                    binding.tabLayout.newTab().apply {
                        text = getAvailableModeText(context, it)
                        tag = it
                    }.let { tab ->
                        if (it == adapter.selectedMode)
                            selectedTab = tab
                        binding.tabLayout.addTab(tab)
                    }
                }
                // The selection is made before the new listener is attached, so restoring the tab
                // does not call changeAvailableClick.
                selectedTab?.select()
            } else {
                binding.tabLayoutContainer.isVisible = false
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab tag holds the raw mode string, which becomes the new selectedMode and is
                // sent to the listener.
                val mode = tab?.tag.toString()
                adapter.selectedMode = mode
                adapter._listener.changeAvailableClick(mode)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initBannerView(
        binding: AdapterHomeHeaderItemBinding,
        model: BannerModel?,
        context: Context, adapter: HomePageHeaderAdapter
    ) {
        // The banner is hidden when there is no model or the slide list is null or empty.
        if (model == null || model.slides.isNullOrEmpty()) {
            binding.banner.isVisible = false
            return
        }
        binding.banner.isVisible = true
        // The isTablet boolean resource decides whether the large or the small height applies.
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        val height = when (isTablet) {
            true -> {
                // The let block also runs when height is null, so a missing height or a height of
                // 0.0 uses 250 dp; a large height of 320.7 is truncated to 320 dp before
                // conversion to pixels.
                model.height?.large.let {
                    if (it == null || it == 0.0)
                        context.convertDpToPixel(250)
                    else {
                        context.convertDpToPixel(it.toInt())
                    }
                }
            }
            else -> {
                // On phones the same rule applies to the small height, with 180 dp as the
                // fallback.
                model.height?.small.let {
                    if (it == null || it == 0.0)
                        context.convertDpToPixel(180)
                    else
                        context.convertDpToPixel(it.toInt())
                }
            }
        }

        // A fresh BannerAdapter is created on each bind, and its slides are set after the height
        // and adapter are assigned.
        val adapterItem = BannerAdapter(adapter.bannerClickListener)
        binding.banner.layoutParams.height = height
        binding.banner.adapter = adapterItem
        adapterItem.swapData(model.slides)
    }


    // Callbacks from the header; changeAvailableClick receives the mode string stored in the
    // selected tab's tag.
    interface OnClickListener {
        fun addressClick()

        fun storeInfoClick()

        fun changeAvailableClick(tag: String)
    }
}
