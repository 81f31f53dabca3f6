/*
 * Shows the customer's order history as a list that loads one page at a time while the user
 * scrolls, along with a button that leaves for the store list. onViewCreated binds the adapter to
 * the shared historyModels list and then attaches a Paginate controller whose callbacks call
 * loadHistory. Each response appends one page to historyModels and refreshes the adapter.
 * loadingInProgress, hasLoadedAllItems and pageNumber are the state shared by the Paginate
 * callbacks and the response handler.
 */
package com.galtadex.melteto.shoping_basket.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paginate.Paginate
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shoping_basket.model.OrderHistoryModel
import com.galtadex.melteto.shoping_basket.views.adapter.OrdersHistoryAdapter
import io.reactivex.functions.Consumer

class OrdersHistoryFragment : Fragment() {

    /**
     * Created in onViewCreated over historyModels, so it stays null until the view exists.
     */
    private var adapterCurrent: OrdersHistoryAdapter? = null
    private val gson = Gson()

    private var paginate: Paginate? = null
    private var loadingInProgress: Boolean = false
    private var hasLoadedAllItems: Boolean = false
    /**
     * The next page to request, starting at 1; it advances after every response, including an
     * empty one.
     */
    private var pageNumber: Int = 1
    /**
     * Holds every page received so far, in request order; the adapter is built over this same
     * list.
     */
    private var historyModels = ArrayList<OrderHistoryModel>()

    companion object {
        fun newInstance() = OrdersHistoryFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orders_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view?.findViewById<Button>(R.id.startShoppingButton)?.background =
            DynamicResources.getGradientDrawable(R.drawable.bg_button, requireActivity())
        view?.findViewById<Button>(R.id.startShoppingButton)?.setOnClickListener {
            val intent = Intent(activity, StoresListNewActivity::class.java)
            // CLEAR_TOP closes any activities above an existing StoresListNewActivity in the task,
            // and finishing this activity keeps it from staying behind.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            activity?.finish()
        }

        adapterCurrent = OrdersHistoryAdapter(requireActivity(), historyModels)

        view.findViewById<ListView>(R.id.listview).adapter = adapterCurrent

        // Runs after the adapter is set because Paginate attaches to the same ListView, which it
        // finds through view; view is only non-null from onViewCreated on.
        createPaginationMechanism()
    }

    private fun createPaginationMechanism() {
        val callbacks = object : Paginate.Callbacks {
            override fun onLoadMore() {
                // Set before the request so that isLoading reports true and Paginate does not fire
                // onLoadMore again for the same page.
                loadingInProgress = true
                loadHistory()
            }

            override fun isLoading(): Boolean {
                return loadingInProgress
            }

            override fun hasLoadedAllItems(): Boolean {
                return hasLoadedAllItems
            }
        }

        // Paginate asks for more once the list scrolls within 2 items of its end, and it shows a
        // loading row while isLoading is true; hasLoadedAllItems stops further requests.
        paginate = Paginate.with(view?.findViewById<AbsListView>(R.id.listview), callbacks)
            .setLoadingTriggerThreshold(2)
            .addLoadingListItem(true)
            .build()
    }

    private fun loadHistory() {
        // Requests one page of 20 orders, highest id first; with pageNumber 3 this asks for the
        // orders ranked 41 to 60.
        RetrofitConfig.subscribeUntyped(
            MelteToApiServices.Factory.createGetCustomerOrderHistory(
                mapOf(
                    "params[token]" to MelteToPrefs.getAccessToken(),
                    "params[sort][0][direction]" to "desc",
                    "params[sort][0][column]" to "id",
                    "params[confines][page]" to pageNumber,
                    "params[confines][perPage]" to 20
                )
            ),

            Consumer {
                // The response arrives as an untyped map, so its data entry is written back to
                // JSON and parsed again to get typed OrderHistoryModel objects.
                val list: ArrayList<OrderHistoryModel> =
                    gson.fromJson(
                        gson.toJson((it as Map<String, Any?>)["data"]),
                        object : TypeToken<ArrayList<OrderHistoryModel>>() {}.type
                    )

                pageNumber++
                loadingInProgress = false
                // An empty page is the end signal: both the local flag and Paginate are told there
                // is nothing more, and the list is left unchanged.
                if (list.isEmpty()) {
                    hasLoadedAllItems = true
                    paginate?.setHasMoreDataToLoad(false)
                    return@Consumer
                }
                historyModels.addAll(list)
                // Hands the adapter the whole accumulated list, not just the new page, and then
                // redraws it.
                adapterCurrent?.updateData(historyModels)
                adapterCurrent?.notifyDataSetChanged()
            }!!,
            requireActivity()
        )
    }

}
