/*
 * Lists a user's saved cards and shows the last four digits and the expiry for each one. Cards
 * whose expiry has passed are shown in red. Deletion happens only after a confirmation dialog, and
 * it reports the card id and adapter position to a listener the owner sets. Row taps report the
 * whole model. The diff callback defers to DifItem when both items implement it, and falls back to
 * simple type and equality checks otherwise.
 */
package com.galtadex.melteto.ui.adapters.savedCardAdapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ItemSavedCardBinding
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.shared.dialogs.DialogBuilder
import com.galtadex.melteto.shared.utils.DateTimeUtils
import com.galtadex.melteto.shared.utils.DifItem
import com.galtadex.melteto.ui.base.BaseListAdapter
import com.galtadex.melteto.ui.base.BaseViewHolder
import java.util.Date

class SavedCardsAdapter : BaseListAdapter<UserSavedCardModel, ItemSavedCardBinding>(
    object : DiffUtil.ItemCallback<Any>() {
        /**
         * Without DifItem, any new UserSavedCardModel counts as the same item, so changes are
         * diffed as content updates rather than moves. Any exception yields false.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = try {
            if (oldItem is DifItem<*> && newItem is DifItem<*>) (oldItem as DifItem<Any>).areItemsTheSame(newItem)
            else newItem is UserSavedCardModel
        } catch (e: Exception) {
            false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = try {
            // If newItem is not a UserSavedCardModel, the cast throws and the catch returns false.
            if (oldItem is DifItem<*> && newItem is DifItem<*>) (oldItem as DifItem<Any>).areContentsTheSame(newItem)
            else oldItem == newItem as UserSavedCardModel
        } catch (e: Exception) {
            false
        }
    }
) {

    private var _onItemClick: ((data: UserSavedCardModel) -> Unit)? = null
    private var _onItemDeleteClick: ((String, Int) -> Unit)? = null
    private var defaultDateColors: ColorStateList? = null
    override fun inflate(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): ItemSavedCardBinding = ItemSavedCardBinding.inflate(inflater, parent, attachToParent).also {
        // Records the date view's original colors from the first inflation, so rows recycled after
        // showing red can be restored.
        if (defaultDateColors == null) defaultDateColors = it.cardDate.textColors
    }

    override fun BaseViewHolder<ItemSavedCardBinding, UserSavedCardModel>.bindActionTo(
        data: UserSavedCardModel
    ) = with(binding) {
        // Tints only the left compound drawable. The safe call skips the tint when no drawable is
        // set there.
        cardNumber.compoundDrawables.firstOrNull()?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                DynamicResources.appBaseColor,
                BlendModeCompat.SRC_ATOP
            )
        cardNumber.text = String.format(
            "%s %s",
            holderContext.getString(R.string.card_number_prefix),
            data.lastFour
        )
        cardDate.text = String.format(
            "%s %s/%s",
            holderContext.getString(R.string.expires),
            data.expirationMonth,
            data.expirationYear
        )

        // Two-digit years get the prefix 20. For example, year "27" and month "03" give
        // "2027-03-01", and year "2027" is used as is. The card shows red once the current time
        // passes the first day of its expiry month.
        val expirationDate = DateTimeUtils.convertStringToDate(
            "${if ((data.expirationYear?.length ?: 0) < 4) "20" else ""}${data.expirationYear}-${data.expirationMonth}-01",
            DateTimeUtils.DATE_PATTERN_YEAR_MONTH_DAY
        )
        if (Date().after(expirationDate))
            cardDate.setTextColor(Color.RED)
        else
            defaultDateColors?.let { cardDate.setTextColor(it) }

        delete.setOnClickListener {
            DialogBuilder.Builder(holderContext)
                .image(null)
                .title(holderContext.getString(R.string.delete_card))
                .description(holderContext.getString(R.string.sure_delete_card))
                .negativeButtonText(holderContext.getString(R.string.cancel))
                .positiveButtonText(holderContext.getString(R.string.ok))
                .positiveButtonClick {
                    // A null id is sent as an empty string. The position is read when the dialog
                    // is confirmed, not when the row was bound.
                    _onItemDeleteClick?.invoke(data.id ?: "", this@bindActionTo.absoluteAdapterPosition)
                }
                .build()
        }

        // If no listener has been set, taps do nothing.
        root.setOnClickListener { _onItemClick?.invoke(data) }
    }

    // Replaces any earlier delete listener. Deletes confirmed before one is set are dropped.
    fun setOnItemDeleteItemListener(onClick: ((String, Int) -> Unit)) {
        _onItemDeleteClick = onClick
    }

    fun setOnItemClickListener(onClick: ((UserSavedCardModel) -> Unit)) {
        _onItemClick = onClick
    }
}
