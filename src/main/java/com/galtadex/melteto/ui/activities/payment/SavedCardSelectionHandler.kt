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
    private val opan: OrderPaymentActivityNew,
    private val savedCardsFragment: SavedCardsFragment,
) : (UserSavedCardModel) -> Unit {
    /**
     * Card fields are stored before the UI changes so later payment steps read the chosen card
     * even if the layout is rebuilt.
     */
    override fun invoke(card: UserSavedCardModel) {
        opan._userSavedCard = card
        opan._month = card.expirationMonth
        opan._year = card.expirationYear
        opan._cardNumber = card.lastFour
        // Only an explicit true shows the CVV input; null or false hide it, treating the card as
        // payable without CVV.
        if (card.cvvRequired == true) {
            opan._binding.cardInputLayout.visibility = View.VISIBLE
            // Number, expiry and holder fields are hidden and cleared because the saved card
            // supplies them; only CVV is entered again.
            opan._binding.cardNumber.visibility = View.GONE
            opan._binding.cardNumber.setText("")
            opan._binding.cardExpirationDate.visibility = View.GONE
            opan._binding.cardholderName.visibility = View.GONE
            opan._binding.cardLine.visibility = View.VISIBLE
            opan._binding.saveCardCheckBox.visibility = View.GONE
            opan._binding.scanCard.visibility = View.GONE
            // Cleared so a CVV typed for a previously chosen card is not reused.
            opan._binding.cardCvv.setText("")
        } else {
            opan._binding.cardInputLayout.visibility = View.GONE
        }

        // The address block is hidden for any saved card, whether or not CVV is needed.
        opan._binding.addressLayout.visibility = View.GONE
        opan._binding.selectedCardLayout.visibility = View.VISIBLE
        opan._binding.newCard.visibility = View.VISIBLE
        // Shows the card prefix string followed by the last four digits, e.g. a prefix then
        // "1234".
        opan._binding.selectedCardNumber.text = String.format(
            "%s %s",
            savedCardsFragment.getString(R.string.card_number_prefix),
            card.lastFour,
        )
        // Renders as "<expires> MM/YY" from the stored month and year, without reformatting them.
        opan._binding.selectedCardDate.text = String.format(
            "%s %s/%s",
            savedCardsFragment.getString(R.string.expires),
            card.expirationMonth,
            card.expirationYear,
        )
    }
}
