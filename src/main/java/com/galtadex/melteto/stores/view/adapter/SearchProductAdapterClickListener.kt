/*
 * Turns a click into a call to SearchProductAdapter.onClickLambda, passing the captured flag,
 * holder, model, adapter, index and ref, then the view.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

class SearchProductAdapterClickListener(val flag: Boolean,val holder: SearchProductAdapter.ViewHolder,val model: RecognizeProductModel,val adapter: SearchProductAdapter,val index: Int,val ref: Ref.ObjectRef<*>):View.OnClickListener {
    override fun onClick(v: View?) {
        SearchProductAdapter.onClickLambda(flag,holder,model,adapter,index,ref,v)
    }
}
