/*
 * Feeds saved payment cards to an AdapterView as masked rows, marks expired cards in red, and
 * deletes a card on the server after confirmation. Rows are reused through the convertView
 * argument, so each bind resets the date color from the default captured on the first inflate. The
 * cards list is shared with the caller. A card is removed from it only when the server reports
 * result 1, followed by notifyDataSetChanged.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cardModels.UserSavedCardModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * this adapter mapping saved user cards on page
 */
class UserSavedCardsAdaper(val context: Context, val cards: ArrayList<UserSavedCardModel>) :
  BaseAdapter() {

  var layoutInflater = LayoutInflater.from(context)

  /**
   * Default date text colors from the first inflated row, kept to undo the red tint when a reused
   * row shows a card that has not expired.
   */
  private var dateDefaultColors: ColorStateList? = null

  override fun getView(position: Int, v: View?, container: ViewGroup?): View {
    var view = v
    if (view == null) {
      view = layoutInflater?.inflate(R.layout.item_saved_card, container, false)
      if (dateDefaultColors == null) dateDefaultColors = view?.findViewById<TextView>(R.id.card_date)?.textColors
    }
    val card_number: TextView? = view?.findViewById(R.id.card_number)
    val card_date: TextView? = view?.findViewById(R.id.card_date)
    val delete: TextView? = view?.findViewById(R.id.delete)
    card_number!!.compoundDrawables[0].setColorFilter(
      context.resources.getColor(
        R.color.app_base_color
      ), PorterDuff.Mode.SRC_IN
    )

    val card = cards[position]
    // Only the last four digits are shown, so lastFour 4242 gives XXXX-XXXX-XXXX-4242.
    card_number.text = "XXXX-XXXX-XXXX-${card.lastFour}"
    card_date?.text = "Expires ${card.expirationMonth}/${card.expirationYear}"

    // is card expired
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    // Two-digit years get a 20 prefix, so month 7 and year 25 parse as 2025-7-01. The card turns
    // red once the current time passes midnight at the start of its expiry month, and
    // expirationYear must not be null because of the non-null assertion.
    val d1 = sdf.parse("${if (card.expirationYear!!.length < 4) "20" else ""}${card.expirationYear}-${card.expirationMonth}-01")
    if (Date().after(d1) && card_date!=null)
      card_date.setTextColor(Color.RED)
    else dateDefaultColors?.let { card_date?.setTextColor(it) }

    delete?.setOnClickListener {

      // delete card click
      // confirm delete dialog
      val confirmDailog = DialogUtils.createDialog(R.layout.dialog_with_two_button, context)
      val title = confirmDailog?.findViewById<TextView>(R.id.titleTextView) as TextView
      val message = confirmDailog.findViewById<TextView>(R.id.messageTextView) as TextView

      title.setBackgroundDrawable(DynamicResources.createGradientDrawable(context.resources.getColor(R.color.app_base_color)))
      title.text = context.getString(R.string.delete_card)
      message.text = context.getString(R.string.sure_delete_card)
      val cancelBtn = confirmDailog.findViewById<Button>(R.id.cancelButton) as Button
      cancelBtn.setOnClickListener { confirmDailog.dismiss() }
      val okBtn = confirmDailog.findViewById<Button>(R.id.newCartButton) as Button
      okBtn.setOnClickListener {

        // position is the one captured when this row was bound, and the card is read only when OK
        // is pressed. The server gets its id along with the user id and token.
        val deletedCard = cards[position]
        val userSecureData = MelteToPrefs.getUserSecureData()
        (context as BaseActivity).showLoadingDialog()

        // sending delete card request to server
        RetrofitConfig.subscribe(MelteToApiServices.Factory.createRemoveUserSavedCardApiObservable(mapOf(
          "params[token]" to MelteToPrefs.getAccessToken(),
          "params[userId]" to userSecureData?.userId,
          "params[cardId]" to deletedCard.id
        )), onNext = {
          context.dismissLoadingDialog()
          if (it.result == 1) {
            cards.remove(deletedCard)
            notifyDataSetChanged()

          }
        }, context = context)

        // The confirmation closes at once, while the loading dialog stays up until onNext.
        confirmDailog.dismiss()
      }

      cancelBtn.setText(R.string.cancel)
      okBtn.setText(R.string.ok)
      cancelBtn.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))
      okBtn.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))
    }

    return view!!
  }

  override fun getItem(position: Int): Any {
    return cards[position]
  }

  override fun getItemId(position: Int): Long {
    // Ids are just positions, so they change for later rows after a delete.
    return position.toLong()
  }

  override fun getCount(): Int {
    return cards.size
  }

}
