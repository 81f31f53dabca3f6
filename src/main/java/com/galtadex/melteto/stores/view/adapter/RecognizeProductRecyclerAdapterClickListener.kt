/*
 * Turns a click into a call to RecognizeProductRecyclerAdapter.onClickLambda, passing the values
 * captured at construction followed by the clicked view.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

class RecognizeProductRecyclerAdapterClickListener(val model: RecognizeProductModel,val adapter: RecognizeProductRecyclerAdapter,val index: Int,val holder: RecognizeProductRecyclerAdapter.ViewHolder,val ref: Ref.ObjectRef<*>):View.OnClickListener {
    override fun onClick(v: View?) {
        RecognizeProductRecyclerAdapter.onClickLambda(model,adapter,index,holder,ref,v)
    }
}
