/*
 * Turns a click into a call to TodayDealsProductAdapter.onClickLambda, passing the captured model,
 * holder, adapter, index and ref, then the view.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

class TodayDealsProductAdapterClickListener(val model: RecognizeProductModel,val holder: TodayDealsProductAdapter.ViewHolder,val adapter: TodayDealsProductAdapter,val index:Int,val ref: Ref.ObjectRef<*>):View.OnClickListener {
    override fun onClick(v: View?) {
        TodayDealsProductAdapter.onClickLambda(model,holder,adapter,index,ref,v)
    }

}
