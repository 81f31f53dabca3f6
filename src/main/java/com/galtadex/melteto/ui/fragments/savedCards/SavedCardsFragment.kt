/*
 * Lists the user's saved cards in a bottom sheet backed by SavedCardsViewModel. initView wires the
 * adapter, asks for the cards with the IsView flag and submits each list that the live data emits.
 * Deleting a card updates the shown list at once and then calls deleteCard. Tapping a card passes
 * it to the function given to callback() and closes the sheet.
 */
package com.galtadex.melteto.ui.fragments.savedCards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.FragmentSavedCardsBinding
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.helper.extensions.getActionBarHeight
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.adapters.savedCardAdapters.SavedCardsAdapter
import com.galtadex.melteto.ui.base.BaseBottomSheetDialogRequestFragment

class SavedCardsFragment: BaseBottomSheetDialogRequestFragment<FragmentSavedCardsBinding,SavedCardsViewModel>() {
    /**
     * Stays null until callback() is called; a tap then only dismisses.
     */
    private var _callback: ((UserSavedCardModel) -> Unit)? = null
    private val _adapter: SavedCardsAdapter by lazy { SavedCardsAdapter() }
    /**
     * Defaults to false when the argument or the bundle is missing.
     */
    private val _isView by lazy { arguments?.getBoolean("IsView")?:false }

    override val setMinHeight: Boolean
        get() = true

    override val stateLayout: StateLayout?
        get() = binding.stateLayout
    override val viewModelType: Class<SavedCardsViewModel>
        get() = SavedCardsViewModel::class.java
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSavedCardsBinding
        get() = FragmentSavedCardsBinding::inflate

    override fun initView(binding: FragmentSavedCardsBinding,viewModel: SavedCardsViewModel) {
        binding.stateLayout.setEmpty( StateLayout.EmptyModel( emptyTitle =  R.string.you_have_not_saved_any_cards_yet) )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = _adapter
        _adapter.setOnItemDeleteItemListener { id,pos ->
            // Removes the card from the list held by the live data itself
            viewModel.cardsLiveData.value?.let { cards ->
                (cards as MutableCollection<UserSavedCardModel?>).remove(cards.find { it.id == id })
            }
            // The range change rebinds the rows after the removed one so that their positions stay
            // current.
            _adapter.notifyItemRemoved(pos)
            _adapter.notifyItemRangeChanged(pos, _adapter.itemCount)
            // The list is not resubmitted, so the empty state is set directly once the last card
            // is gone.
            if (_adapter.itemCount == 0)
                binding.stateLayout.setStateHandler(MutableLiveData(RequestState.EMPTY))
            viewModel.deleteCard(id)
        }
        _adapter.setOnItemClickListener {
            _callback?.invoke(it)
            dismiss()
        }
        // The fetch is started before observing; the observer still gets the latest value when it
        // attaches.
        viewModel.getSavedCards(_isView)
        viewModel.cardsLiveData.observe(viewLifecycleOwner){
            _adapter.submitList(it)
        }
    }

    fun callback(callback : ((UserSavedCardModel) -> Unit) ) {
        _callback = callback
    }

    override val marginTop: Int get() = requireActivity().getActionBarHeight()


}
