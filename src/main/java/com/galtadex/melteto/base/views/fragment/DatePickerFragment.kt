package com.galtadex.melteto.base.views.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialogFragment
import java.util.Calendar

class DatePickerFragment : AppCompatDialogFragment(), DatePickerDialog.OnDateSetListener {


    companion object {
        private const val TAG = "DatePickerFragment"

        fun newInstance(): DatePickerFragment {
            return DatePickerFragment()
        }
    }

    /**
     * The first day shown is today's day and month twenty years back; on 29 February the picker's
     * calendar handles a day that year lacks.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Default to the current day and month, twenty years back
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR] - 20
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(requireActivity(), this, year, month, day)
    }

    /**
     * The month arrives zero-based, as in Calendar, and is forwarded unchanged.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Forward the chosen date to the host activity if it listens for it
        val activity: Any? = activity
        // A host activity that does not implement the listener gets nothing, so the date is
        // silently dropped.
        if (activity is DatePickerDialog.OnDateSetListener) {
            (activity as DatePickerDialog.OnDateSetListener?)!!.onDateSet(view, year, month, day)
        }
    }

}
