/*
 * Turns a click into a call to CategoriesProductAdapter.onClickLambda, with the clicked view added
 * after the arguments captured when the listener was built.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

class CategoriesProductAdapterClickListener(val flag: Boolean,val holder: CategoriesProductAdapter.ViewHolder,val adapter: CategoriesProductAdapter,val model: RecognizeProductModel,val value: Any?,val index: Int,val ref:Ref.ObjectRef<*>):View.OnClickListener {
    override fun onClick(v: View?) {
        CategoriesProductAdapter.onClickLambda(flag,holder,adapter,model,value,index,ref,v)
    }
}
