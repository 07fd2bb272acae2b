package com.`is`.android.views.serveractionviews.ridesharingaddetail

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.tools.date.DateTools
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

object RidesharingBindingAdapter {

    /**
     * The time of day of the date, e.g. "08:15"; empty without a date.
     */
    @JvmStatic
    @BindingAdapter("ridesharing_date")
    fun date(view: TextView, date: Date?) {
        view.text = date?.let { DateTools.getHours(it) }.orEmpty()
    }

    /**
     * The price in euros, drawn in the operator's colour when it has one.
     */
    @JvmStatic
    @BindingAdapter("ridesharing_price", "ridesharing_priceColor", requireAll = false)
    fun ridesharingPrice(view: TextView, price: Double, primaryColor: String?) {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            currency = Currency.getInstance("EUR")
        }
        view.text = format.format(price)
        view.setTextColor(primaryColor parseColor view.currentTextColor)
    }
}
