/*
 * Turns a click into a call to ProductRecyclerAdapter.onClickLambda, passing the stored model,
 * adapter, index, holder, ref and then the view.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

class ProductRecyclerAdapterClickListener(val model: RecognizeProductModel,val adapter: ProductRecyclerAdapter,val index: Int,val holder: ProductRecyclerAdapter.ViewHolder,val ref: Ref.ObjectRef<*>):View.OnClickListener {
    override fun onClick(v: View?) {
        ProductRecyclerAdapter.onClickLambda(model,adapter,index,holder,ref,v)
    }
}
