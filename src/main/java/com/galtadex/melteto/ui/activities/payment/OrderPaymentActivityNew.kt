/*
 * Drives a chain of OrderPaymentViewModelNew requests: a button or dialog starts one, and the
 * matching LiveData observer in setupObserve starts the next, so the order of the steps lives in
 * the observers rather than in one method. The chain runs createPendingOrder, then, by type,
 * createCheckCardPayment, the LiqPay form, or generateSession and checkEbtBalance followed by
 * paySecureInitiate. It ends in the mode's place-order request, whose answer opens
 * ThankYouPageActivity. _pendingOrder holds the order and type between steps; when it is null the
 * same session and tokenizing steps serve the EBT balance check. _receipt, _currencySymbol and
 * _countries cache the last page data that the views and amounts are built from.
 */
package com.galtadex.melteto.ui.activities.payment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.shipping.model.Receipt
import com.galtadex.melteto.databinding.ActivityOrderPaymentNewBinding
import com.galtadex.melteto.databinding.ItemPaymentInfoListBinding
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.model.createOrderModels.CheckEbtModel
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.model.createOrderModels.SpinnerData
import com.galtadex.melteto.shared.dialogs.ChooseTipDialog
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.ui.activities.ebtPinWebView.EbtPinWebViewActivity
import com.galtadex.melteto.ui.activities.payment.ui.LiqPayWebViewFragment
import com.galtadex.melteto.ui.activities.payment.ui.WebViewFragment
import com.galtadex.melteto.ui.activities.thankYouPage.ThankYouPageActivity
import com.galtadex.melteto.ui.base.BaseActivityNew
import com.galtadex.melteto.ui.fragments.savedCards.SavedCardsFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pays for the cart and places the order. Every payment first creates a pending order; cash is
 * placed right away, card and EBT go through the pay-secure session and PIN page, LiqPay through
 * its web form. A payment that does not complete cancels the pending order.
 */
class OrderPaymentActivityNew : BaseActivityNew() {

    companion object {
        @JvmStatic
        fun start(context: Context, mode: String, addProduct: Boolean = false) {
            // The mode travels as StoreMode's value text and is parsed back in _mode; addProduct
            // defaults to false when absent.
            context.startActivity(Intent(context, OrderPaymentActivityNew::class.java).apply {
                putExtra("mode", mode)
                putExtra("addProduct", addProduct)
            })
        }

        /**
         * Request code that ties the PIN page's result in onActivityResult to an EBT balance
         * check.
         */
        private const val EBT_BALANCE_REQUEST = 1001
    }

    /**
     * Inflated on first use, which onCreate triggers through setContentView.
     */
    internal val _binding by lazy { ActivityOrderPaymentNewBinding.inflate(layoutInflater) }
    /**
     * ViewModelLazy resolves the ViewModel on first access through the store and factory producers
     * passed here, and keeps it for later reads.
     */
    internal val _viewModel: OrderPaymentViewModelNew by ViewModelLazy(
        OrderPaymentViewModelNew::class,
        ViewModelStoreProvider(this),
        DefaultViewModelFactoryProvider(this)
    )

    /**
     * An empty or unknown mode leaves _mode null: paymentTypes falls back to the order's general
     * payments, totalToPay gives 0.00 and placeOrderByMode cancels the pending order.
     */
    private val _modeValue: String by lazy { intent.getStringExtra("mode") ?: "" }
    internal val _mode: StoreMode? by lazy { StoreMode.findByValue(_modeValue) }

    /**
     * True when the cart belongs to an order already placed; its products are then added to that
     * order, at the address the order was placed for.
     */
    private val _addProduct: Boolean by lazy { intent.getBooleanExtra("addProduct", false) }

    /**
     * The type of the selected tab, set by initSelectedTab; null hides the place-order button.
     */
    internal var _paymentType: PaymentType? = null
    /**
     * Set together with _month, _year and _cardNumber when a saved card is picked; showNewCard
     * clears all four so the typed card fields are read instead.
     */
    internal var _userSavedCard: UserSavedCardModel? = null
    internal var _month: String? = null
    internal var _year: String? = null
    internal var _cardNumber: String? = null

    /**
     * The last receipt the page data delivered; tips, coupon, EBT and mode totals are read from
     * it.
     */
    private var _receipt: Receipt? = null
    private var _currencySymbol: String = ""
    /**
     * Filled once, from the first non-empty country list; later answers do not replace it.
     */
    private var _countries: List<SpinnerData> = emptyList()

    /** The pending order being paid, null while no payment runs (e.g. a balance check). */
    private var _pendingOrder: Pair<CreateOrderResponseModel?, PaymentType>? = null
    /**
     * tranId of the balance check's PIN page, sent with checkBalanceResultSuccess once that page
     * returns OK.
     */
    private var _balanceTranId: String? = null
    /**
     * The membership id last sent to the server, kept to label and store it once the server
     * accepts it.
     */
    private var _membershipId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)
        setupView()
        setupObserve()
        // The first load is the main request; reloads after a tip or coupon change pass false.
        loadPage(true)
    }

    private fun loadPage(isMainRequest: Boolean) {
        _viewModel.getPageData(_modeValue, ConfigResourcesManager.PARTNER_ID, StoreIdLookup(), isMainRequest)
    }

    private fun setupView() = _binding.run {
        toolbarLayout.pageLabelToolbarTextView.text = getString(R.string.order)
        toolbarLayout.backImageView.setOnClickListener { onBackPressed() }

        // Card scanning needs a camera reader that is not part of this app; numbers are typed.
        scanCard.isVisible = false
        // newCard and selectedCardLayout start hidden; showNewCard hides them again when it opens
        // the typed card fields.
        selectedCardLayout.isVisible = false
        newCard.isVisible = false
        // Saved cards belong to a signed-in customer.
        selectSavedCards.isVisible = MelteToPrefs.accessToken.isNullOrEmpty().not()
        // The sheet reports the chosen card through SavedCardSelectionHandler, which is given both
        // this activity and the sheet.
        selectSavedCards.setOnClickListener {
            SavedCardsFragment().apply {
                callback(SavedCardSelectionHandler(this@OrderPaymentActivityNew, this))
            }.show(supportFragmentManager, "saved_cards")
        }
        newCard.setOnClickListener { showNewCard() }

        // The tapped index picks the entry from _countries, so the list must keep the order it was
        // loaded in.
        billingAddressCountry.setOnClickListener {
            AlertDialog.Builder(this@OrderPaymentActivityNew)
                .setItems(_countries.map { it.name }.toTypedArray()) { _, which -> selectCountry(_countries[which]) }
                .show()
        }
        // Copies the delivery address into the billing address; when there is none the field is
        // emptied.
        sameAsDeliveryAddress.setOnClickListener {
            address.setText(deliveryAddress())
        }

        // Toggling the box only changes which EBT fields show; the receipt is not read again.
        ebtCheckBox.setOnCheckedChangeListener { _, _ -> updateEbtViews() }
        checkEbtBalance.setOnClickListener {
            val number = cardNumberEbt.text.toString()
            // A blank card number marks the field with its hint as the error and sends no request.
            if (number.isBlank()) {
                cardNumberEbt.error = cardNumberEbt.hint
                return@setOnClickListener
            }
            // No order is paid here: the session, tokenizing and PIN page only reveal the balance.
            _pendingOrder = null
            // The spinner stops when the balance arrives, when the PIN page returns without OK, or
            // in paymentFailed.
            checkEbtBalance.isLoading(true)
            // The amount typed for EBT goes with the check; the session observer then calls
            // checkEbtBalance with the null _pendingOrder.
            _viewModel.generateSession(CheckEbtModel(StoreIdLookup(), number, changeEbtPrice.text.toString()))
        }

        tipsLayout.setOnClickListener {
            // No receipt loaded yet means no tip dialog.
            val receipt = _receipt ?: return@setOnClickListener
            // The percent is read as a number and truncated, so "12.5" reaches the dialog as 12,
            // and text that is not a number as 0.
            ChooseTipDialog(
                this@OrderPaymentActivityNew,
                _currencySymbol,
                receipt.orders?.firstOrNull()?.subtotal?.toDoubleOrNull(),
                receipt.tipsPercent?.toDoubleOrNull()?.toInt() ?: 0,
                receipt.tips
            ).apply {
                val tipsCreator = CardTipsCreator(this@OrderPaymentActivityNew)
                // A custom amount that is not a number sets no tips.
                saveTipCallback { tip -> tip.first?.let { tipsCreator(Pair(it, tip.second)) } }
            }.show()
        }
        couponLayout.setOnClickListener {
            // Starts from the receipt's current code; the trimmed text goes to setCardCoupon, and
            // setCouponLiveData reports the result.
            showTextDialog(getString(R.string.coupon), _receipt?.coupon?.code) {
                _viewModel.setCardCoupon(it, _modeValue)
            }
        }
        membershipIdLayout.setOnClickListener {
            // Prefills the stored profile's id; the typed id waits in _membershipId until the
            // server answers.
            showTextDialog(getString(R.string.membership_id_value), MelteToPrefs.getProfileData()?.membershipId) {
                _membershipId = it
                _viewModel.setMemberShipId(it)
            }
        }
        membershipId.text = membershipText(MelteToPrefs.getProfileData()?.membershipId)

        placeOrder.setOnClickListener { onPlaceOrderClicked() }
    }

    /**
     * Observers follow this activity's lifecycle, so an answer that arrives while it is stopped is
     * delivered when it starts again.
     */
    private fun setupObserve() = _viewModel.run {
        observeRequestState(this)
        observeMainRequestState(this, _binding.stateLayout)

        liveData.observe(this@OrderPaymentActivityNew) { (countries, receiptResponse, store) ->
            if (_countries.isEmpty() && countries.isNotEmpty()) {
                // The first non-empty list fills the country picker and selects its first entry;
                // later answers keep the user's choice.
                _countries = countries
                selectCountry(countries.first())
            }
            // An answer without a receipt changes nothing else, not even the currency symbol.
            val receipt = receiptResponse.receipt ?: return@observe
            _receipt = receipt
            // A store without a symbol shows its amounts with none.
            _currencySymbol = store.currencySymbol ?: ""
            bindReceipt(receipt)
        }
        setTipLiveData.observe(this@OrderPaymentActivityNew) { onCartChanged(it.errors, it.message) }
        setCouponLiveData.observe(this@OrderPaymentActivityNew) { onCartChanged(it?.errors, it?.message) }
        setMemberShipIdLiveData.observe(this@OrderPaymentActivityNew) {
            // A null answer, or one carrying errors, counts as failure.
            if (it != null && it.errors.isNullOrEmpty()) {
                // The server keeps the id with the profile; the label shows what was saved.
                _binding.membershipId.text = membershipText(_membershipId)
                // The stored profile is copied with the new id, so later prefills and labels read
                // it; nothing is stored while no profile is saved.
                MelteToPrefs.getProfileData()?.let { profile -> MelteToPrefs.setProfileData(profile.copy(membershipId = _membershipId)) }
            } else {
                showError(it?.errors?.firstOrNull() ?: it?.message)
            }
        }

        // type is the payment type the pending order was asked for, paired with the server's
        // answer.
        createPendingLiveData.observe(this@OrderPaymentActivityNew) { (response, type) ->
            val order = response?.data
            // Missing data or any error stops the flow before a pending order is recorded, so
            // there is nothing to cancel.
            if (order == null || !response.errors.isNullOrEmpty()) {
                _binding.placeOrder.isLoading(false)
                showError(response?.errors?.firstOrNull() ?: response?.message)
                return@observe
            }
            // From here on a failure cancels this order, through paymentFailed or
            // cancelPendingOrderWithError.
            _pendingOrder = Pair(order, type)
            when (type) {
                // Cash needs no gateway; createCheckCardPayment's answer places the order by mode.
                PaymentType.CASH -> _viewModel.createCheckCardPayment(type)
                PaymentType.LIQ_PAY -> LiqPayWebViewFragment().apply {
                    // The LiqPay form gets the gateway data under "model", and the result handler
                    // is given the pending order.
                    arguments = Bundle().apply { putParcelable("model", order.geteways?.liqPay) }
                    callback(LiqPayResultHandler(this@OrderPaymentActivityNew, order))
                }.show(supportFragmentManager, "liq_pay")
                PaymentType.CARD, PaymentType.EBT -> {
                    // The EBT session comes with the pending order when EBT pays (a part); a card
                    // alone asks for its own session.
                    val session = order.geteways?.ebt
                    val model = if (session != null) {
                        // With the EBT gateway the EBT card and ebtAmount are checked; a card
                        // alone uses the saved or typed card number and the mode's total.
                        CheckEbtModel(StoreIdLookup(), _binding.cardNumberEbt.text.toString(), ebtAmount())
                    } else {
                        CheckEbtModel(StoreIdLookup(), _cardNumber ?: _binding.cardNumber.text.toString(), totalToPay())
                    }
                    // A session already in the pending order skips generateSession; both paths
                    // reach checkEbtBalance with the pending order, so its observer starts the
                    // payment rather than a balance check.
                    if (session != null) _viewModel.checkEbtBalance(model, session, _pendingOrder) else _viewModel.generateSession(model)
                }
            }
        }
        // Places the pending order by mode, with the type this step returns.
        createCheckCardPayment.observe(this@OrderPaymentActivityNew) { type ->
            _pendingOrder?.first?.orderId?.let { placeOrderByMode(type, it) }
        }
        // model is the CheckEbtModel the session was asked for; it is tokenized next with the new
        // session.
        sessionLiveData.observe(this@OrderPaymentActivityNew) { (model, response) ->
            val session = response?.data
            if (session == null || !response.errors.isNullOrEmpty()) {
                // Without a session a pending order is cancelled; during a balance check only the
                // error shows.
                paymentFailed(response?.errors?.firstOrNull() ?: response?.message)
                return@observe
            }
            _viewModel.checkEbtBalance(model, session, _pendingOrder)
        }
        // pair is the pending order given to checkEbtBalance, null for a balance check.
        checkEbtBalanceLiveData.observe(this@OrderPaymentActivityNew) { (response, pair, session) ->
            val state = response?.data
            if (state == null || !response.errors.isNullOrEmpty()) {
                paymentFailed(response?.errors?.firstOrNull() ?: response?.message)
                return@observe
            }
            if (pair == null) {
                // Balance check: the PIN page answers through onActivityResult.
                _balanceTranId = state.tranId
                state.url?.let { EbtPinWebViewActivity.startForResult(this@OrderPaymentActivityNew, EBT_BALANCE_REQUEST, it) }
            } else {
                // The card is tokenized; the payment itself is started for the pending order.
                val amount = if (pair.first?.geteways?.ebt != null) ebtAmount() else totalToPay()
                // The amount follows the same rule as the request model: ebtAmount when the order
                // carries the EBT gateway, else the mode's total. For example, a 40.00 total with
                // 25.00 typed for EBT pays 25.00 here.
                _viewModel.paySecureInitiate(pair.second, pair.first?.orderId, session.sessionId, pair.first, amount)
            }
        }
        paySecurePaymentLiveData.observe(this@OrderPaymentActivityNew) { (response, order, type) ->
            val url = response?.data?.url
            // The payment page needs both its URL and the order; without either the pending order
            // is cancelled.
            if (url == null || order == null || !response.errors.isNullOrEmpty()) {
                paymentFailed(response?.errors?.firstOrNull() ?: response?.message)
                return@observe
            }
            // A missing type is treated as CARD.
            WebViewFragment.newInstance(type ?: PaymentType.CARD, url, order).show(supportFragmentManager, "pay_secure")
        }
        checkBalanceLiveData.observe(this@OrderPaymentActivityNew) {
            _binding.checkEbtBalance.isLoading(false)
            // Shows the balance after the currency symbol, or the answer's status when no balance
            // came back; a null answer clears the text.
            _binding.orderPaymentEbtMaxValueText.text = it?.balance?.let { balance -> "$_currencySymbol$balance" } ?: it?.status
        }
        // orderId is the pending order's id, carried along with the place-order request.
        orderLiveData.observe(this@OrderPaymentActivityNew) { (response, type, orderId) ->
            val placed = response?.data
            if (placed == null || !response.errors.isNullOrEmpty()) {
                val message = response?.errors?.firstOrNull() ?: response?.message
                // With a pending id the order is cancelled and the error is shown; without one
                // only the error shows.
                if (orderId != null) cancelPendingOrderWithError(orderId, getString(R.string.error), message) else showError(message)
                return@observe
            }
            // Cleared first, so a later failure finds no pending order to cancel.
            _pendingOrder = null
            _binding.placeOrder.isLoading(false)
            ThankYouPageActivity.start(
                this@OrderPaymentActivityNew,
                placed.orderId ?: orderId ?: "",
                _receipt?.orders?.firstOrNull()?.deliveryPeriod ?: "",
                _modeValue,
                type.ordinal,
                placed
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the PIN page of the EBT balance check is handled here.
        if (requestCode != EBT_BALANCE_REQUEST) return
        if (resultCode == Activity.RESULT_OK) {
            // Asks for the balance of the check identified by the PIN page's tranId; the answer
            // comes to checkBalanceLiveData.
            _viewModel.checkBalanceResultSuccess(_balanceTranId, StoreIdLookup())
        } else {
            _binding.checkEbtBalance.isLoading(false)
            showError("Request a different form of payment")
        }
    }

    //region Receipt and tabs
    private fun bindReceipt(receipt: Receipt) = _binding.run {
        // Only the first order of the receipt is shown.
        val order = receipt.orders?.firstOrNull()
        groupTitle.text = order?.store?.title ?: ""
        // For example, a subtotal of "12.5" with symbol "$" shows as "12.50 $".
        groupPrice.text = String.format("%.2f %s", order?.subtotal?.toBigDecimalOrNull(), _currencySymbol)
        // A store known to be inactive shows the notice and disables ordering; an unknown state
        // leaves ordering on.
        isStoreActive.isVisible = order?.store?.isStoreActive == false
        placeOrder.isEnabled = order?.store?.isStoreActive != false

        // Address and delivery period, each only when present, one per line.
        infoText.text = listOfNotNull(deliveryAddress(), order?.deliveryPeriod).joinToString("\n")
        deliveringInfoLayout.isVisible = _mode != StoreMode.Pickup
        deliveryInfo.text = getString(R.string.delivery_fee_title)
        // A missing fee shows as 0.00.
        deliveryValue.text = "$_currencySymbol${receipt.deliveryFee ?: "0.00"}"
        sameAsDeliveryAddress.isVisible = _mode != StoreMode.Pickup
        // The billing address field suggests only the delivery address, or nothing when there is
        // none.
        address.setAdapter(ArrayAdapter(this@OrderPaymentActivityNew, android.R.layout.simple_dropdown_item_1line,
            listOfNotNull(deliveryAddress())))
        // Curbside is offered only for pickup, and only when the saved cart info has the flag set
        // to 1.
        curbsideSelect.isVisible = _mode == StoreMode.Pickup && MelteToPrefs.getCartInfo()?.isCurbsidePickupAvailable == 1

        // Tips are shown only when the order allows them.
        tipsLayout.isVisible = order?.isTipsAvailable == true
        tipsValue.text = "$_currencySymbol${receipt.tips ?: "0.00"}"
        couponName.text = receipt.coupon?.code ?: getString(R.string.coupon)
        // The coupon line shows only when a code is applied.
        couponValueLayout.isVisible = receipt.coupon?.code != null
        couponValue.text = "${receipt.coupon?.code ?: ""} -$_currencySymbol${receipt.coupon?.deduction ?: "0.00"}"
        membershipIdLayout.isVisible = receipt.enableMemberships == true

        // Rows are cleared before they are added, because the receipt arrives again after every
        // tip or coupon change.
        taxesOrderLayout.removeAllViews()
        receipt.taxes?.forEach { addInfoRow(taxesOrderLayout, it.title, it.price) }
        collectingFeesLayout.removeAllViews()
        receipt.collectingFees?.forEach { addInfoRow(collectingFeesLayout, it.title, it.amount) }

        orderPaymentChangeEbtPriceCurrencyText.text = _currencySymbol
        // The EBT amount is prefilled once from the receipt; a typed amount is kept across
        // reloads.
        if (changeEbtPrice.text.isNullOrEmpty()) changeEbtPrice.setText(receipt.ebtTotal)

        // The tabs are built once; a reloaded receipt (tips, coupon) only refreshes the amounts.
        if (tabLayout.tabCount == 0) {
            paymentTypes(receipt).forEach { type ->
                tabLayout.addTab(tabLayout.newTab().setText(tabTitle(type)).setTag(type))
            }
        }
        // The listener is replaced each time so that it works with the newest receipt and currency
        // symbol.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(PaymentTabSelectedListener(this@OrderPaymentActivityNew, this, receipt, _currencySymbol))
        backgroundTabLayout.isVisible = tabLayout.tabCount > 0
        // Refreshes the views for the selected tab; after the tabs are first built, that is the
        // first one.
        initSelectedTab(this, receipt, _currencySymbol)
    }

    /** Products added to a placed order go where that order goes. */
    private fun deliveryAddress(): String? =
        (if (_addProduct) MelteToPrefs.getRelatedOrderAddress()?.address else null)
            ?: _receipt?.orders?.firstOrNull()?.deliveryAddress ?: _receipt?.deliveryAddress

    private fun addInfoRow(parent: android.widget.LinearLayout, title: String?, price: String?) {
        // Inflated straight into parent, one row per tax or fee; the info text is hidden.
        val row = ItemPaymentInfoListBinding.inflate(layoutInflater, parent, true)
        row.groupTitleTextView.text = title ?: ""
        row.groupPriceTextView.text = "$_currencySymbol${price ?: ""}"
        row.infoTextView.isVisible = false
    }

    /**
     * The payment types the store takes in this mode. A card handled by LiqPay is paid as LiqPay.
     */
    private fun paymentTypes(receipt: Receipt): List<PaymentType> {
        val order = receipt.orders?.firstOrNull()
        // The mode's own payment settings win; when they are missing, or the mode is unknown, the
        // order's general payments apply.
        val payments = when (_mode) {
            StoreMode.Pickup -> order?.paymentsForPickup
            StoreMode.Delivery -> order?.paymentsForDelivery
            StoreMode.Shipping -> order?.paymentsForShipping
            else -> null
        } ?: order?.payments
        // Tabs come out card first, then EBT, then cash. For example, a card with provider
        // "LiqPay", EBT off and cash on gives LIQ_PAY, CASH.
        return listOfNotNull(
            payments?.card?.takeIf { it.enabled }?.let {
                if (it.provider.equals(PaymentType.LIQ_PAY.value, true)) PaymentType.LIQ_PAY else PaymentType.CARD
            },
            PaymentType.EBT.takeIf { payments?.ebt?.enabled == true },
            PaymentType.CASH.takeIf { payments?.cash?.enabled == true }
        )
    }

    private fun tabTitle(type: PaymentType): String = when (type) {
        PaymentType.CARD -> getString(R.string.card)
        PaymentType.EBT -> getString(R.string.ebt)
        PaymentType.CASH -> getString(R.string.cash)
        PaymentType.LIQ_PAY -> getString(R.string.liqpay)
    }

    /**
     * The tag set when the tab was built; null when no tab is selected.
     */
    internal fun getSelectedPaymentType(binding: ActivityOrderPaymentNewBinding): PaymentType? =
        binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.tag as PaymentType?

    internal fun initSelectedTab(binding: ActivityOrderPaymentNewBinding, receipt: Receipt, currencySymbol: String) = binding.run {
        // Called after the receipt binds and by the tab listener; everything below follows from
        // the selected type.
        _paymentType = getSelectedPaymentType(this)
        val isCard = _paymentType == PaymentType.CARD
        cardInfoLayout.isVisible = isCard
        editInputLayout.isVisible = isCard
        // On the card tab EBT can pay the EBT-eligible part when the store takes EBT.
        ebtCheckBox.isVisible = isCard && paymentTypes(receipt).contains(PaymentType.EBT)
        // Unchecked when hidden, so a hidden box cannot ask for an EBT split in
        // onPlaceOrderClicked.
        if (!ebtCheckBox.isVisible) ebtCheckBox.isChecked = false
        // The EBT section shows for the EBT tab, and on the card tab whenever EBT can pay a part.
        ebtLayout.isVisible = _paymentType == PaymentType.EBT || ebtCheckBox.isVisible
        ebtTitle.text = tabTitle(PaymentType.EBT)
        orderPaymentEbtMaxValueText.text = "$currencySymbol${receipt.ebtTotal ?: "0.00"}"
        updateEbtViews()
        // For example, pickup with a 40.5 total and "$" shows "Total $40.50".
        totalAmount.text = String.format("%s %s%s", getString(R.string.total), currencySymbol, totalToPay())
        placeOrder.isVisible = _paymentType != null
    }

    private fun updateEbtViews() = _binding.run {
        // The EBT card and amount fields show when paying by EBT or when the card tab splits off
        // the EBT part.
        val showEbt = _paymentType == PaymentType.EBT || ebtCheckBox.isChecked
        listOf(cardNumberEbt, cardLineEbt, checkEbtBalance, orderPaymentEbtMaxValueText,
            orderPaymentChangeEbtPriceCurrencyText, changeEbtPrice).forEach { it.isVisible = showEbt }
        // The receipt's non-EBT total shows only while the card tab splits with EBT.
        cardTaxMessage.isVisible = _paymentType == PaymentType.CARD && ebtCheckBox.isChecked
        cardTaxMessage.text = "$_currencySymbol${_receipt?.nonEbtTotal ?: "0.00"}"
    }

    /**
     * The mode's total from the receipt, with two decimals; a missing total or unknown mode gives
     * 0.00, and a pickupTotal of 40.5 gives "40.50".
     */
    private fun totalToPay(): String = String.format("%.2f", when (_mode) {
        StoreMode.Pickup -> _receipt?.pickupTotal
        StoreMode.Delivery -> _receipt?.deliveryTotal
        StoreMode.Shipping -> _receipt?.shippingTotal
        else -> null
    } ?: 0.0)

    /**
     * The typed EBT amount is used as text; when blank it falls back to the receipt's EBT total,
     * then to the mode's total.
     */
    private fun ebtAmount(): String =
        _binding.changeEbtPrice.text.toString().ifBlank { _receipt?.ebtTotal ?: totalToPay() }
    //endregion

    //region Cards
    private fun showNewCard() = _binding.run {
        // Forgetting the saved card makes onPlaceOrderClicked read the typed number and date.
        _userSavedCard = null
        _month = null
        _year = null
        _cardNumber = null
        cardInputLayout.isVisible = true
        listOf(cardNumber, cardLine, cardExpirationDate, cardholderName, saveCardCheckBox, addressLayout)
            .forEach { it.isVisible = true }
        selectedCardLayout.isVisible = false
        newCard.isVisible = false
    }

    /** A card counts as expired from the first day of its expiry month, as on the saved-cards screen; a date that does not parse is not checked. */
    private fun isExpired(month: String?, year: String?): Boolean = runCatching {
        // A year shorter than four digits gets "20" in front, so 03 and 25 parse as 2025-03-01 and
        // the card is refused from that day on.
        Date().after(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("${if ((year?.length ?: 0) < 4) "20" else ""}$year-$month-01")!!)
    }.getOrDefault(false)

    private fun selectCountry(country: SpinnerData) = _binding.run {
        // Marks only this entry as selected; the state and zip hints take the country's own
        // labels.
        _countries.forEach { it.isSelected = it == country }
        billingAddressCountry.text = country.name
        state.hint = country.stateTitle
        zipCode.hint = country.zipCodeTitle
    }
    //endregion

    //region Order
    private fun onPlaceOrderClicked() = _binding.run {
        // Without a selected tab nothing happens.
        val type = _paymentType ?: return@run
        // Only what the payment needs is checked here; the server checks the rest.
        val missing: EditText? = when {
            // Only the first missing field is flagged, in this order: a new card's number, the CVV
            // of a saved card that requires it, and the EBT card number for any EBT payment.
            type == PaymentType.CARD && _userSavedCard == null && cardNumber.text.isNullOrBlank() -> cardNumber
            type == PaymentType.CARD && _userSavedCard?.cvvRequired == true && cardCvv.text.isNullOrBlank() -> cardCvv
            (type == PaymentType.EBT || ebtCheckBox.isChecked) && cardNumberEbt.text.isNullOrBlank() -> cardNumberEbt
            else -> null
        }
        if (missing != null) {
            missing.error = missing.hint
            missing.requestFocus()
            scrollView.smoothScrollTo(0, missing.top)
            return@run
        }
        // A new card's date is typed as MM/YY.
        val typedDate = cardExpirationDate.text.split("/").map { it.trim() }
        // A saved card's date comes from _month and _year. A typed "04/27" splits into "04" and
        // "27"; text without a slash leaves the year null, which skips the expiry check.
        val (month, year) = if (_userSavedCard != null) Pair(_month, _year) else Pair(typedDate.getOrNull(0), typedDate.getOrNull(1))
        // Expiry is checked only for card payments with both parts present.
        if (type == PaymentType.CARD && !month.isNullOrEmpty() && !year.isNullOrEmpty() && isExpired(month, year)) {
            DialogUtils.createDialogWithOkButton(getString(R.string.msg_warning), getString(R.string.msg_expired_card), this@OrderPaymentActivityNew)?.show()
            return@run
        }
        // The button spins until the order is placed or a failure path stops it.
        placeOrder.isLoading(true)
        // The last argument asks for an EBT split only on the card tab with the box checked.
        _viewModel.createPendingOrder(type, _modeValue, type == PaymentType.CARD && ebtCheckBox.isChecked)
    }

    private fun placeOrderByMode(paymentType: PaymentType, orderId: String) {
        // Each mode sends its own place-order action; without a mode the pending order is
        // cancelled.
        when (_mode) {
            StoreMode.Shipping -> createShippingOrder(paymentType, orderId)
            StoreMode.Pickup -> createPickupOrder(paymentType, orderId)
            StoreMode.Delivery -> createDeliveryOrder(paymentType, orderId)
            else -> cancelPendingOrderWithError(orderId, getString(R.string.error), getString(R.string.error_while_processing))
        }
    }

    /**
     * The place-order request: the pending order to place and how it is paid.
     */
    private fun placeOrderParams(action: String, paymentType: PaymentType, orderId: String?): Map<String, Any> =
        mutableMapOf<String, Any>(
            "action" to action,
            "sequence" to action,
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
            "params[token]" to (MelteToPrefs.accessToken ?: ""),
            "params[payment][type]" to paymentType.value
        ).apply { orderId?.let { put("params[orderId]", it) } }

    /**
     * action and sequence carry the same name. Shipping by card, for example, sends
     * params[payment][type] = "card" and the pending id as params[orderId]; a null id leaves
     * params[orderId] out.
     */
    internal fun createShippingOrder(paymentType: PaymentType, orderId: String?) =
        _viewModel.createShippingOrder(placeOrderParams("place-order-shipping", paymentType, orderId), paymentType, orderId)

    internal fun createPickupOrder(paymentType: PaymentType, orderId: String?) =
        _viewModel.createPickupOrder(placeOrderParams("place-order-pickup", paymentType, orderId), paymentType, orderId)

    internal fun createDeliveryOrder(paymentType: PaymentType, orderId: String?) =
        _viewModel.createDeliveryOrder(placeOrderParams("place-order-delivery", paymentType, orderId), paymentType, orderId)

    /**
     * Places the given order with the mode's request; data without an order id sends nothing.
     */
    internal fun successWebEbt(paymentType: PaymentType, data: CreateOrderResponseModel?) {
        data?.orderId?.let { placeOrderByMode(paymentType, it) }
    }

    /**
     * Cancels the given order and shows the message under the error title; a null id still goes to
     * cancelPendingOrder.
     */
    internal fun errorWebEbt(data: CreateOrderResponseModel?, message: String) {
        cancelPendingOrderWithError(data?.orderId, getString(R.string.error), message)
    }

    /**
     * Serves the session, tokenizing and payment-page steps, which run for payments and for
     * balance checks alike; the pending order decides whether there is an order to cancel.
     */
    private fun paymentFailed(message: String?) {
        _binding.checkEbtBalance.isLoading(false)
        val orderId = _pendingOrder?.first?.orderId
        if (orderId != null) cancelPendingOrderWithError(orderId, getString(R.string.error), message) else showError(message)
    }

    /**
     * Clears _pendingOrder and the button spinner first, so the flow is back at its start before
     * the cancel request and the dialog.
     */
    internal fun cancelPendingOrderWithError(orderId: String?, title: String, message: String?) {
        _pendingOrder = null
        _binding.placeOrder.isLoading(false)
        _viewModel.cancelPendingOrder(orderId, message)
        DialogUtils.createDialogWithOkButton(title, message, this)?.show()
    }
    //endregion

    //region Dialogs
    private fun showTextDialog(title: String, text: String?, onOk: (String) -> Unit) {
        // If the dialog cannot be created, nothing shows and onOk is never called.
        val dialog = DialogUtils.createDialogWithEdittext(title, title, this) ?: return
        val edittext = dialog.findViewById<EditText>(R.id.edittext)
        edittext.setText(text)
        dialog.findViewById<Button>(R.id.okButton).setOnClickListener {
            // Trimmed text, possibly empty, is what onOk receives.
            val value = edittext.text.toString().trim()
            dialog.dismiss()
            onOk(value)
        }
        dialog.show()
    }

    /**
     * For example, id "A12" shows as the label followed by ": A12"; with no id the label stands
     * alone.
     */
    private fun membershipText(value: String?): String =
        if (value.isNullOrEmpty()) getString(R.string.membership_id_value) else "${getString(R.string.membership_id_value)}: $value"

    /** Tips and coupons change the receipt, so it is read again; a refused change is shown. */
    private fun onCartChanged(errors: List<String>?, message: String?) {
        // Without errors the page reloads quietly, not as the main request.
        if (errors.isNullOrEmpty()) loadPage(false) else showError(errors.firstOrNull() ?: message)
    }

    private fun showError(message: String?) {
        // Every error stops the place-order spinner.
        _binding.placeOrder.isLoading(false)
        DialogUtils.createDialogWithOkButton(getString(R.string.error), message ?: getString(R.string.error_while_processing), this)?.show()
    }
    //endregion
}
