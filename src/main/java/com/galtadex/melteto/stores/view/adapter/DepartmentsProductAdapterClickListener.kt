/*
 * Turns a click into a call to DepartmentsProductAdapter.onClickLambda, with the clicked view
 * added after the values captured at construction; ref may be null.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.View
import com.galtadex.melteto.stores.model.RecognizeProductModel
import kotlin.jvm.internal.Ref

class DepartmentsProductAdapterClickListener(val flag:Boolean,val holder: DepartmentsProductAdapter.ViewHolder,val model: RecognizeProductModel,val adapter: DepartmentsProductAdapter,val index: Int,val ref: Ref.ObjectRef<*>?):View.OnClickListener {
    override fun onClick(v: View?) {
        DepartmentsProductAdapter.onClickLambda(flag,holder,model,adapter,index,ref,v)
    }
}
