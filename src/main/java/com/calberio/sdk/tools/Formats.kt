/*
 * Locale-aware text formatting for prices, currency symbols, dates, clock durations and CO2
 * amounts, using the JDK number and date formatters with the default locale.
 */
package com.calberio.sdk.tools

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic
import kotlin.math.ceil

internal object Formats {

  @JvmStatic
  fun formatPrice(amount: Double): String {
    // Uses default-locale grouping and separators with exactly two decimals, e.g. 1234.5 gives
    // "1,234.50" in a US locale.
    val fmt = NumberFormat.getInstance()
    fmt.minimumFractionDigits = 2
    fmt.maximumFractionDigits = 2
    return fmt.format(amount)
  }

  @JvmStatic
  fun formatCurrency(currency: String): String {
    // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO 4217
    // code.
    return Currency.getInstance(currency).symbol
  }

  @JvmStatic
  fun getCurrency(currency: String): String {
    return Currency.getInstance(currency).symbol
  }

  @JvmStatic
  fun formatDateDay(date: Date): String {
    val mdyFormat = SimpleDateFormat.getDateInstance()
    return mdyFormat.format(date)
  }

  @JvmStatic
  fun formatShortDate(date: Date): String {
    val mdyFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())
    return mdyFormat.format(date)
  }

  @JvmStatic
  fun formatHourMinute(date: Date): String {
    val format1 = SimpleDateFormat("HH", Locale.getDefault())
    val format2 = SimpleDateFormat("mm", Locale.getDefault())
    // Hours and minutes are joined with a literal "h", e.g. 14:05 gives "14h05".
    return String.format(Locale.getDefault(), "%sh%s", format1.format(date), format2.format(date))
  }

  @JvmStatic
  fun formatMinutesSeconds(minutes: Int, seconds: Int): String {
    // Pads to at least two digits without truncating, so 5 minutes and 7 seconds give "05:07" and
    // 125 minutes gives "125:07".
    val minutesStr = String.format(Locale.getDefault(), "%02d", minutes)
    val secondsStr = String.format(Locale.getDefault(), "%02d", seconds)
    return "$minutesStr:$secondsStr"
  }

  @JvmStatic
  fun formatHoursMinutesSeconds(hours: Int, minutes: Int, seconds: Int): String {
    val hoursStr = String.format(Locale.getDefault(), "%02d", hours)
    val minutesStr = String.format(Locale.getDefault(), "%02d", minutes)
    val secondsStr = String.format(Locale.getDefault(), "%02d", seconds)
    return "$hoursStr:$minutesStr:$secondsStr"
  }

  /**
   * Treats cost as hundredths: 1250 gives 12.500, remainder 50, so "12.50"; 1200 has remainder 0
   * and gives "12".
   */
  fun formatPrice(cost: Int): String {
    val priceValue = cost.toDouble().toBigDecimal()
    // Dividing a whole number by 100 needs at most two decimals, so scale 3 is always exact and
    // UNNECESSARY never throws here.
    val major = priceValue.divide(BigDecimal("100"), 3, RoundingMode.UNNECESSARY)
    val cent = priceValue.remainder(BigDecimal("100"))
    val format = if (cent.compareTo(BigDecimal.ZERO) == 0) {
      DecimalFormat("0")
    } else {
      DecimalFormat("0.00")
    }
    format.isDecimalSeparatorAlwaysShown = false
    return format.format(major)
  }

  /**
   * Takes grams; 250 gives "250 g", while 1500 becomes 1.500 and, not being whole, is printed with
   * two decimals as "1.50 kg".
   */
  fun formatCo2(co2: Double): String {
    val co2Bd = co2.toBigDecimal()
    var co2Value = co2Bd
    // Values of 1000 g and above are shown in kilograms
    if (co2 >= 1000) {
      co2Value = co2Value.divide(BigDecimal("1000"), 3, RoundingMode.HALF_EVEN)
    }
    var formatCo2: DecimalFormat
    if (co2Value.toDouble() == ceil(co2Value.toDouble())) {
      formatCo2 = DecimalFormat("######")
    } else {
      formatCo2 = DecimalFormat("######.00")
    }

    // The unit is chosen from the unscaled input, matching the division threshold above.
    val unit = if (co2 < 1000) " g" else " kg"
    return formatCo2.format(co2Value) + unit
  }
}
