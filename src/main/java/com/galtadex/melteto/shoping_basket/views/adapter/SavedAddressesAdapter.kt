/*
 * Binds a list of saved addresses to RecyclerView rows and lets each row be edited, deleted or
 * picked. The list passed in is shared with the caller and changed in place when a delete succeeds
 * on the server. Edit starts EditSavedAddressActivity for a result, delete asks for confirmation
 * and then calls the remove API, and a row tap hands the address back to SavedAddressesActivity
 * unless the Boolean flag is set. The listeners cast the context, so it has to be a BaseActivity,
 * and a SavedAddressesActivity for row taps.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel
import com.galtadex.melteto.shoping_basket.views.activity.EditSavedAddressActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity

import java.util.ArrayList

/**
 * this adapter mapping saved user addresses on page
 */
class SavedAddressesAdapter(val context: Context, private val savedAddressesList: ArrayList<SavedAddressModel>, private val booleanExtra: Boolean) :
  RecyclerView.Adapter<SavedAddressesAdapter.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(
      R.layout.item_saved_address,
      parent, false
    )
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val addressModel = savedAddressesList[position]
    // Tints the title's left compound drawable, slot 0, with the app color on every bind.
    holder.addressTitleTextView.compoundDrawables[0].setColorFilter(
      context.resources.getColor(
        R.color.app_base_color
      ), PorterDuff.Mode.SRC_IN
    )
    // With no alias the title is the address string plus the zero-based position, so the third row
    // shows that string followed by 2.
    holder.addressTitleTextView.text = if (addressModel.alias == null) context.getString(R.string.address)+ position else addressModel.alias
    holder.addressTextView.text = addressModel.firstLine+ " " + addressModel.secondLine

    holder.emailTextView.text = "Email: " + addressModel.email
    holder.phoneTextView.text = "Phone: " + addressModel.phone

  }

  override fun getItemCount(): Int {
    return savedAddressesList.size
  }

  /**
   * Row views are looked up and click handlers wired once per holder, so every listener reads
   * adapterPosition at click time rather than a position fixed at bind.
   */
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var addressTitleTextView: TextView
    var addressTextView: TextView
    var emailTextView: TextView
    var phoneTextView: TextView
    var editTextView: TextView
    var deleteTextView: TextView

    init {
      itemView.setOnClickListener(this)
      addressTitleTextView = itemView.findViewById(R.id.addressTitleTextView)
      addressTextView= itemView.findViewById(R.id.addressTextView)
      emailTextView= itemView.findViewById(R.id.emailTextView)
      phoneTextView = itemView.findViewById(R.id.phoneTextView)
      editTextView = itemView.findViewById(R.id.editTextView)
      deleteTextView = itemView.findViewById(R.id.deleteTextView)

      // Passes the whole model under the data key, and request code 1 lets the host activity tell
      // this result apart when it returns.
      editTextView.setOnClickListener{
        (context as BaseActivity).startActivityForResult(Intent(context, EditSavedAddressActivity::class.java).apply {putExtra("data",savedAddressesList[adapterPosition])}, 1)
      }
      deleteTextView.setOnClickListener{
        //dialog delete
        val confirmDailog = DialogUtils.createDialog(R.layout.dialog_with_two_button, context)
        val title = confirmDailog?.findViewById<TextView>(R.id.titleTextView) as TextView
        val message = confirmDailog.findViewById<TextView>(R.id.messageTextView) as TextView

        title.setBackgroundDrawable(DynamicResources.createGradientDrawable(context.resources.getColor(R.color.app_base_color)))
        title.text = context.getString(R.string.delete_address)
        message.text = context.getString(R.string.sure_delete_address)
        val cancelBtn = confirmDailog.findViewById<Button>(R.id.cancelButton) as Button
        cancelBtn.setOnClickListener { confirmDailog.dismiss() }
        val okBtn = confirmDailog.findViewById<Button>(R.id.newCartButton) as Button
        okBtn.setOnClickListener {
          //delete address from server
          val deletedAddress = savedAddressesList[adapterPosition]
          val userSecureData = MelteToPrefs.getUserSecureData()

          (context as BaseActivity).showLoadingDialog()
          // The server is told only the token, the user id and firstLine. In onNext the loading
          // dialog closes, and only result 1 drops the entry and redraws the whole list.
          RetrofitConfig.subscribe(MelteToApiServices.Factory.createRemoveUserSavedAddressApiObservable(mapOf(
            "params[token]" to MelteToPrefs.getAccessToken(),
            "params[userId]" to userSecureData?.userId,
            "params[firstLine]" to deletedAddress.firstLine
          )), onNext = {
            context.dismissLoadingDialog()
            if (it.result == 1) {
              savedAddressesList.remove(deletedAddress)
              this@SavedAddressesAdapter.notifyDataSetChanged()

            }
          }, context = context)

          // Closes the confirmation right after sending, without waiting for the reply, while the
          // loading dialog covers the wait.
          confirmDailog.dismiss()
        }

        cancelBtn.setText(R.string.cancel)
        okBtn.setText(R.string.ok)
        cancelBtn.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))
        okBtn.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))
      }
    }

    override fun onClick(v: View?) {
      // When the flag is true, rows are view-only and a tap does nothing. Otherwise the tapped
      // address goes back as the result extra with RESULT_OK, and the activity finishes.
      if(booleanExtra){
        return
      }
      val intent = Intent()
      intent.putExtra("result", (savedAddressesList[adapterPosition]))
      (context as SavedAddressesActivity).setResult(Activity.RESULT_OK, intent)
      (context as SavedAddressesActivity).finish()


    }
  }
}
