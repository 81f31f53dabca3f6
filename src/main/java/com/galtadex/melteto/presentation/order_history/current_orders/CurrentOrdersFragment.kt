/*
 * Shows the signed-in customer's orders that are not yet delivered, reading them live from the
 * Firebase Realtime Database node "RideRequests", and lets the user open an order, reorder it or
 * add products to it. onResume attaches a value listener filtered by customerId. Each data change
 * rebuilds ordersList and submits it to CurrentOrdersAdapter, and onStop detaches the listener.
 * Reordering goes through a Retrofit call that saves the returned cart in preferences and opens
 * the cart screen after a delay. Adding products first links the cart to the order, then fetches
 * the store on an IO coroutine and opens the store screen on the UI thread.
 */
package com.galtadex.melteto.presentation.order_history.current_orders

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.LastSelectedOrderAddress
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_history_details.OrderHistoryDetailsActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shoping_basket.model.CurrentOrderModel
import com.galtadex.melteto.shoping_basket.model.OrderStatusEnum
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CurrentOrdersFragment : Fragment() {

    private var currentOrdersAdapter: CurrentOrdersAdapter? = null
    private var loadingDialog: Dialog? = null
    val gson = MelteToApplication.gson

    /**
     * Created lazily, so the database reference is first obtained in onResume.
     */
    private val mDatabase by lazy { FirebaseDatabase.getInstance().getReference("RideRequests") }
    /**
     * The same list instance is cleared and refilled on every snapshot and then handed to the
     * adapter.
     */
    private val ordersList = ArrayList<CurrentOrderModel>()

    companion object {
        fun newInstance() = CurrentOrdersFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_current_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {


        // The adapter reports three item actions: opening the details, reordering, and adding
        // products to an existing order.
        currentOrdersAdapter = CurrentOrdersAdapter(object : CurrentOrdersAdapter.EventListener {
            override fun onItemClicked(item: CurrentOrderModel) {
                val intent = Intent(context, OrderHistoryDetailsActivity::class.java)
                // The whole order travels as a Serializable extra, and isCurrentOrder tells the
                // details screen that the order is still in progress.
                intent.putExtra("data", (item as Serializable))
                intent.putExtra("isCurrentOrder", true)
                requireActivity().startActivity(intent)
            }

            override fun onReorderClicked(item: CurrentOrderModel) {
                reorder(item)
            }

            override fun onProductAddClicked(item: CurrentOrderModel) {
                // This runs in a new IO scope that is not tied to the fragment's lifecycle. Any
                // exception from the calls below lands in the empty catch, and nothing further
                // happens.
                CoroutineScope(Dispatchers.IO).launch {
                    val currentOrderRepository = CurrentOrderRepository()
                    try {
                        // The store is fetched only when linking the cart to this order returns
                        // result 1. A null response also stops here.
                        val setCartRelatedOrderID = currentOrderRepository.setCartRelatedOrderID(item.orderId.toString())
                        if (setCartRelatedOrderID?.result  == 1) {
                            val data  = HashMap<String,Any?>()
                            data["params[storeId]"] = item.storeId
                            val response = MelteToApiServices.getStoreSuspendGeneric(data)
                            if (response.result == 1) {
                                // The coordinates become strings by concatenation, so a null lat
                                // gives the text "null".
                                MelteToPrefs.relatedOrderAddress = LastSelectedOrderAddress(item.address,item.address2,""+item.lat,""+item.lon)
                                // The generic response data is turned back into JSON text so Gson
                                // can build a typed StoreModel from it.
                                val json: String = Gson().toJson(response.data)
                                val type = object : TypeToken<StoreModel>() {}.type
                                val storeObj = Gson().fromJson<StoreModel>(json, type)
                                requireActivity().runOnUiThread {
                                    var mode = item.shippingMethod
                                    // "curbside pickup" maps to the store's Pickup mode. Any other
                                    // method passes through unchanged, and null becomes an empty
                                    // string below.
                                    if (mode == "curbside pickup") {
                                        mode = StoreMode.Pickup.value
                                    }
                                    // A missing coordinate falls back to 0.0 and a missing address
                                    // to an empty string.
                                    AddressRepository.setLocalAddress(item.lat ?: 0.0, item.lon ?: 0.0, item.address ?: "")
                                    MelteToPrefs.lastSelectedMode = mode ?: ""
                                    StoreHomeTabsActivity.start(requireContext(),storeObj,mode ?: "")
                                }
                            }
                        }
                    }catch (e: Exception){

                    }
                }
            }

        })
        val orderHistoroyRecyclerView = view.findViewById<RecyclerView>(R.id.order_history_recycler_view)
        orderHistoroyRecyclerView.adapter = currentOrdersAdapter
        orderHistoroyRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        orderHistoroyRecyclerView.hasFixedSize()

        this.view?.findViewById<Button>(R.id.startShoppingButton)?.background = DynamicResources.getGradientDrawable(R.drawable.bg_button,requireContext())

        this.view?.findViewById<Button>(R.id.startShoppingButton)?.setOnClickListener {
            val intent = Intent(activity, StoresListNewActivity::class.java)
            // CLEAR_TOP together with finish() leaves the store list as the screen the user
            // returns to.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Runs on the UI thread and does nothing while a loader is already showing. Otherwise it
     * builds a new dialog that the back key can cancel but a tap outside cannot.
     */
    fun showLoadingDialog() {
        requireActivity().runOnUiThread {
            if (loadingDialog != null && loadingDialog!!.isShowing) return@runOnUiThread

            loadingDialog = DialogUtils.createDialog(R.layout.loader_dialog, requireContext())
            loadingDialog?.let {
                it.setCancelable(true)
                loadingDialog?.setCanceledOnTouchOutside(false)
            }
        }
    }

    /**
     * Dismisses the loader only if it is showing and logs an IllegalArgumentException from
     * dismiss. The reference is cleared in every case, so the next show builds a fresh dialog.
     */
    fun dismissLoadingDialog() {
        requireActivity().runOnUiThread {
            loadingDialog?.let { dialog ->
                if (dialog.isShowing) {
                    try {
                        loadingDialog?.dismiss()
                    } catch (e: IllegalArgumentException) {
                        Log.e("Tag", e.localizedMessage, e)
                    }
                }
            }
            loadingDialog = null
        }
    }

    /**
     * Sends the access token and order id to the reorder endpoint. The loader is dismissed once a
     * response arrives, and only result 1 is acted on.
     */
    fun reorder(item: CurrentOrderModel){
        showLoadingDialog()
        val data = HashMap<String, Any?>()
        data["params[token]"] = MelteToPrefs.getAccessToken()
        data["params[orderId]"] = item.orderId

        val observable = MelteToApiServices.reorderOrder(data)
        RetrofitConfig.subscribe(observable, { response ->

            dismissLoadingDialog()
            when (response.result) {
                1 -> {
                    // Collects the titles of products the server could not add. For example,
                    // [{title:"Milk"}, {title:null}, "x"] yields ["Milk"], because entries that
                    // are not maps or have no title are skipped.
                    val unableToOrders = mutableListOf<String>()
                    val responseData = response.data
                    val notAddedProducts = responseData["not_added_products"]
                    if (notAddedProducts is List<*>){
                        notAddedProducts.forEach { any ->
                            if (any is Map<*, *>){
                                val title = any["title"] as String?
                                if (title != null){
                                    unableToOrders.add(title)
                                }
                            }
                        }
                    }
                    // If "cart" is missing or not a map, toJson produces the text null, which Gson
                    // parses back to null before it reaches setCartInfo.
                    val json: String = gson.toJson(responseData?.get("cart") as? Map<*, *>)
                    val type = object : TypeToken<CartInfo>() {}.type
                    MelteToPrefs.setCartInfo(gson.fromJson<CartInfo>(json, type))

                    // The cart screen opens two seconds after the reply arrives. requireContext()
                    // is evaluated when the delay ends, not when it is scheduled, and nothing
                    // opens if the fragment is no longer attached by then.
                    Handler().postDelayed({
                        if (!isAdded) return@postDelayed
                        val message: String? = if (unableToOrders.isNotEmpty()) {
                            // The titles are joined with commas and no spaces. For Milk and Bread
                            // this gives the unable_to_reorder text followed by "Milk,Bread".
                            getString(R.string.unable_to_reorder) + unableToOrders.joinToString(separator = ",")
                        } else null
                        CartActivityNew.start(requireContext(), message)
                    }, 2000)
                }
            }
        }, requireActivity())
    }

    /**
     * Rebuilds the visible list on every change under the customerId query.
     */
    private val databaseDataListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            ordersList.clear()

            for (snapshot in dataSnapshot.children) {
                // Children that deserialize to null are skipped instead of ending the loop.
                val data: CurrentOrderModel = snapshot.getValue(CurrentOrderModel::class.java) ?: continue

                // Only statuses numerically below the delivered value count as current orders.
                if(data.status < OrderStatusEnum.delivered.value){
                    ordersList.add(data)
                }
            }

            // When no current orders remain, only the empty layout is shown and the adapter is
            // given an empty list.
            if (ordersList.isEmpty()){
                requireView().findViewById<LinearLayout>(R.id.emptyCartLayout).visibility = View.VISIBLE
                currentOrdersAdapter?.submitList(ArrayList())
            }else{
                requireView().findViewById<LinearLayout>(R.id.emptyCartLayout).visibility = View.GONE
                // Reverses the order in which the children arrived, so the last child in the
                // snapshot is shown first.
                ordersList.reverse()
                currentOrdersAdapter?.submitList(ordersList)
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // A cancelled listener only logs, and the list keeps its last contents.
            Log.e("aa","sss")
        }
    }

    override fun onResume() {
        super.onResume()
        // equalTo receives a Double, so the query matches customerId as that number. A user id of
        // 42 queries 42.0, and a missing user queries 0.0.
        val id : Double = MelteToPrefs.getUserSecureData()?.userId?.toDouble() ?: 0.0
        // A listener is added on every resume. It is paired with the removal in onStop, so it
        // stays attached only while the fragment is started.
        mDatabase.orderByChild("customerId").equalTo(id).addValueEventListener(databaseDataListener)
    }

    override fun onStop() {
        super.onStop()
        mDatabase.removeEventListener(databaseDataListener)
    }
}
