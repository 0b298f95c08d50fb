/*
 * Shows a dialog for choosing a country from Locale's ISO codes, each shown as a flag emoji with
 * the localized country name, and moves the phone network's country to the top. The same sorted
 * list backs both the labels and the click handler, so a tapped index maps straight back to its
 * code. The Remove button reports null instead of a code.
 */
package com.ixrivik.util

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import com.ixrivik.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

object CountryUtils {

    fun getIsoCountries(): Array<String> {
        return Locale.getISOCountries()
    }

    fun formatCountry(countryCode: String, flagFirst: Boolean = true): String {
        val flag = countryCode.toFlagEmoji()
        val name = countryCode.getCountryName()
        return if (flagFirst) "$flag $name" else "$name $flag"
    }

    fun String.toFlagEmoji(): String {
        if (this.length != 2) {
            return this
        }
        val countryCodeCaps = this.uppercase()
        // Shift 'A'..'Z' to the regional indicator symbols starting at U+1F1E6
        val firstLetter: Int = Character.codePointAt(countryCodeCaps, 0) - 0x41 + 0x1F1E6
        val secondLetter: Int = Character.codePointAt(countryCodeCaps, 1) - 0x41 + 0x1F1E6
        // Codes that are two characters but not two letters, such as "1A", come back unchanged.
        return if (Character.isLetter(countryCodeCaps[0]) && Character.isLetter(countryCodeCaps[1])) {
            String(Character.toChars(firstLetter)) +
                    String(Character.toChars(secondLetter))
        } else {
            this
        }
    }

    fun String.getCountryName(): String {
        return Locale("", this).displayCountry
    }

    /**
     * Reads the network country, not the SIM; blank or failure gives null.
     */
    fun getNetworkCountryCode(context: Context): String? {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.networkCountryIso
                ?.takeIf { it.isNotBlank() }
                ?.uppercase()
        } catch (e: Exception) {
            null
        }
    }

    fun showCountryPicker(activity: Activity, countrySelected: (String?) -> Unit) {
        val networkCountryCode = getNetworkCountryCode(activity)
        // sortedWith is stable, so every code other than the network country keeps Locale's order.
        val countryList = getIsoCountries().sortedWith(SelectedCountryFirstComparator(networkCountryCode))
        val items = countryList.map {
            formatCountry(it)
        }.toTypedArray()

        MaterialAlertDialogBuilder(activity)
            .setItems(items) { _, which ->
                countrySelected(countryList[which])
            }
            .setPositiveButton(R.string.Remove) { _, _ ->
                countrySelected(null)
            }
            .show()
    }

    class SelectedCountryFirstComparator(private val selected: String?) :
        Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            // false sorts before true, so the selected code compares lower than any other. With
            // "NL" selected, compare("NL", "AD") is negative. Two codes that are not selected
            // compare equal, and a null selection leaves the order as it is.
            return compareValues(o1 != selected, o2 != selected)
        }
    }
}
