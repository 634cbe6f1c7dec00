/*
 * Models the lines of an order's ticket receipt: a header from the order, priced lines, separators
 * and a footer with the payment card. Each line gives display text from a context, a spoken string
 * that defaults to that text, and a Typeface style constant. Only priced lines can turn bold or
 * speak a label other than the one shown.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.content.Context
import android.graphics.Typeface
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import java.text.DateFormat

abstract class TicketVM : BaseViewModel() {
    abstract fun getText(context: Context): String

    open fun getTalkback(context: Context): String = getText(context)

    open val typeface: Int get() = Typeface.NORMAL
}

class TicketHeaderVM(val order: IOrder) : TicketVM() {
    override fun getText(context: Context): String = context.getString(
        R.string.ticket_header, order.movieTitle, order.theaterName,
        order.showtimeDate?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it) } ?: ""
    )
}

class TicketLineVM @JvmOverloads constructor(
    val label: String,
    val price: Float,
    val isBold: Boolean,
    val talkback: String? = null
) : TicketVM() {
    /**
     * Label and price are tab-separated, with the price at two decimals in the default locale:
     * label "Popcorn" and price 4.5 give "Popcorn\t4.50".
     */
    override fun getText(context: Context) = "$label\t${"%.2f".format(price)}"

    override fun getTalkback(context: Context) = "${talkback ?: label} ${"%.2f".format(price)}"

    override val typeface get() = if (isBold) Typeface.BOLD else Typeface.NORMAL
}

class SeparatorLineVM : TicketVM() {
    override fun getText(context: Context) = ""
}

class TicketFooterVM(val total: String, val cardType: String, val cardNumber: String) : TicketVM() {
    override fun getText(context: Context): String = context.getString(R.string.ticket_footer, total, cardType, cardNumber)
}
