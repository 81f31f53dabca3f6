/*
 * Data-binding adapter that writes weekly working hours into a TextView as styled text, one line
 * per day from Monday to Sunday. Each line is a coloured bullet, then the bold day name with " :
 * ", then the hours or "Closed". The bullet uses app_base_color on today's line and black on the
 * others. Hours are found by matching WorkPeriod.weekday against "1" to "7". They are shown as
 * stored on 24-hour devices and reformatted to 12-hour text otherwise.
 */
package com.galtadex.melteto.base.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.galtadex.melteto.R
import com.galtadex.melteto.stores.model.WorkPeriod
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@BindingAdapter("workPeriods")
fun TextView.setWorkPeriods(workPeriods: List<WorkPeriod>?=null) {
    // A null or empty list hides the view and leaves its earlier text untouched; any other list
    // makes the view visible.
    if (workPeriods==null || workPeriods.isEmpty()){
        this.visibility=View.GONE
        return
    }else{
        this.visibility=View.VISIBLE
    }
    val toDayWeekNum = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    // Calendar numbers Sunday as 1 through Saturday as 7. This maps them to a Monday-first index,
    // so Sunday (1) becomes 6 and Monday (2) becomes 0, which lines up with weekList and with i -
    // 1 in the loop below.
    val todayWeekIndex: Int = when (toDayWeekNum) {
        Calendar.MONDAY -> 0
        Calendar.TUESDAY -> 1
        Calendar.WEDNESDAY -> 2
        Calendar.THURSDAY -> 3
        Calendar.FRIDAY -> 4
        Calendar.SATURDAY -> 5
        Calendar.SUNDAY -> 6
        else -> -1
    }
    val weekList: List<String> =
        listOf(
            this.context.getString(R.string.monday),
            this.context.getString(R.string.tuesday),
            this.context.getString(R.string.wednesday),
            this.context.getString(R.string.thursday),
            this.context.getString(R.string.friday),
            this.context.getString(R.string.saturday),
            this.context.getString(R.string.sunday)
        )
    // Neither formatter is given a locale, so the default locale decides the AM/PM text. K is the
    // 0-11 hour, so "13:30" formats as "1:30 PM" and "12:00" as "0:00 PM".
    val sdf24Hours= SimpleDateFormat("HH:mm")
    val sdf12Hours= SimpleDateFormat("K:mm a")
    val sb = SpannableStringBuilder()
    // Loop value i matches weekday "i" in the data, so "1" is Monday and "7" is Sunday. Only the
    // first WorkPeriod for each day is used.
    for (i in 1..7){
        var workHours=""
        val workPieoldIndex=workPeriods.indexOfFirst { it.weekday==i.toString() }
        if (workPieoldIndex>-1){
            val workPeriod=workPeriods[workPieoldIndex]
            // On a 24-hour device the stored start and end strings are joined without parsing.
            workHours=if (DateFormat.is24HourFormat(this.context)){
                "${workPeriod.startTime} - ${workPeriod.endTime}"
            }else{

                // Start and end are parsed separately, and a failed parse just leaves that side
                // null. For example, "09:00" and "17:30" give "9:00 AM - 5:30 PM", an unparseable
                // end gives "9:00 AM - ", and an unparseable start gives only the end time.
                var startTime:Date?=null
                try {
                    startTime=workPeriod.startTime?.let { sdf24Hours.parse(it) }
                }catch (e:Exception){}

                if (startTime!=null){
                    try {
                        workHours= sdf12Hours.format(startTime)
                    }catch (e:Exception){}
                    workHours="$workHours - "
                }
                var endTime:Date?=null
                try {
                    endTime=workPeriod.endTime?.let { sdf24Hours.parse(it) }
                }catch (e:Exception){}

                if (endTime!=null){
                    try {
                        workHours= workHours+sdf12Hours.format(endTime)
                    }catch (e:Exception){}
                }

                workHours
            }
        }else{
            workHours="Closed"
        }

        // i - 1 is compared with the Monday-first index, so on a Sunday only i = 7 gets the base
        // colour.
        if ((i-1)==todayWeekIndex){
            val dayOfTheWeekColor= ForegroundColorSpan(ContextCompat.getColor(this.context,R.color.app_base_color))
            val start: Int = sb.length
            sb.append("\u25CF ")
            val end = sb.length
            // The colour span covers only the bullet and its trailing space.
            sb.setSpan(dayOfTheWeekColor, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }else{
            val dayOfTheWeekColor= ForegroundColorSpan(ContextCompat.getColor(this.context,R.color.black))
            val start: Int = sb.length
            sb.append("\u25CF ")
            val end = sb.length
            sb.setSpan(dayOfTheWeekColor, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        //boldIt
        val boldTextStyle=StyleSpan(Typeface.BOLD)
        val start: Int = sb.length
        sb.append(weekList[i-1]+" : ")
        val end = sb.length
        // Bold covers the day name and the " : " separator but not the hours.
        sb.setSpan(boldTextStyle, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Every line ends with a newline, including the last one.
        sb.append(workHours+"\n")
    }
    this.setText(sb, TextView.BufferType.SPANNABLE)
}
