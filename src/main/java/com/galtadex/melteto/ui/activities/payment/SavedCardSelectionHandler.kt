/*
 * Stores the picked saved card, its expiry and its last four digits on the activity, then switches
 * the form from new-card entry to a summary of that card. The binding and fields are reached
 * directly through the activity.
 */
package com.galtadex.melteto.ui.activities.payment

import android.view.View
import com.galtadex.melteto.R
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.ui.fragments.savedCards.SavedCardsFragment

/**
 * Колбек от `SavedCardsFragment`: заполняет поля `_userSavedCard`, `_month`, `_year`,
 * `_cardNumber`, прячет блок адреса и показывает `cardInputLayout` для CVV, если он нужен.
 */
internal class SavedCardSelectionHandler(
    private val paymentActivity: OrderPaymentActivityNew,
    private val savedCardsFragment: SavedCardsFragment,
) : (UserSavedCardModel) -> Unit {
    override fun invoke(card: UserSavedCardModel) {
        paymentActivity._userSavedCard = card
        paymentActivity._month = card.expirationMonth
        paymentActivity._year = card.expirationYear
        // _cardNumber receives only the last four digits, not a full number.
        paymentActivity._cardNumber = card.lastFour
        // A null cvvRequired counts as false, so the whole input block is hidden.
        if (card.cvvRequired == true) {
            paymentActivity._binding.cardInputLayout.visibility = View.VISIBLE
            paymentActivity._binding.cardNumber.visibility = View.GONE
            // Clearing number and CVV leaves no digits typed earlier in these fields.
            paymentActivity._binding.cardNumber.setText("")
            paymentActivity._binding.cardExpirationDate.visibility = View.GONE
            paymentActivity._binding.cardholderName.visibility = View.GONE
            paymentActivity._binding.cardLine.visibility = View.VISIBLE
            paymentActivity._binding.saveCardCheckBox.visibility = View.GONE
            paymentActivity._binding.scanCard.visibility = View.GONE
            paymentActivity._binding.cardCvv.setText("")
        } else {
            paymentActivity._binding.cardInputLayout.visibility = View.GONE
        }

        paymentActivity._binding.addressLayout.visibility = View.GONE
        paymentActivity._binding.selectedCardLayout.visibility = View.VISIBLE
        paymentActivity._binding.newCard.visibility = View.VISIBLE
        // For lastFour 1234 this shows the card_number_prefix string, a space, then 1234.
        paymentActivity._binding.selectedCardNumber.text = String.format(
            "%s %s",
            savedCardsFragment.getString(R.string.card_number_prefix),
            card.lastFour,
        )
        // Month and year print as stored, e.g. 7 and 29 give the expires string then 7/29; the
        // format adds no padding.
        paymentActivity._binding.selectedCardDate.text = String.format(
            "%s %s/%s",
            savedCardsFragment.getString(R.string.expires),
            card.expirationMonth,
            card.expirationYear,
        )
    }
}
