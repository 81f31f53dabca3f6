/*
 * Turns a click into a call to SimilarItemsAdapter.onClickLambda, passing the captured values and
 * the clicked view, with no ref.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View
import com.galtadex.melteto.stores.model.RecognizeProductModel

class SimilarItemsAdapterClickListener(val flag: Boolean,val holder: SimilarItemsAdapter.ViewHolder,val model: RecognizeProductModel,val adapter: SimilarItemsAdapter,val index: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        SimilarItemsAdapter.onClickLambda(flag,holder,model,adapter,index,v)
    }
}
