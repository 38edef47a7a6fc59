/*
 * Builds a Spanish locale for a country code and applies it as the JVM default and to the
 * context's resources. The code comes either from the SIM or from the Brand entry with a given id.
 */
package com.drarino.drarino.presentation.ui.splash

import android.content.Context
import android.telephony.TelephonyManager
import com.drarino.data.util.catalog.Brand
import java.util.Locale
import javax.inject.Inject

/** Sets the app's locale: Spanish of the user's country (by brand, or by the SIM's country). */
class LocaleHelper @Inject constructor() {

    fun updateLocaleResourcesBySIMCode(context: Context) {
        val country = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.simCountryIso.orEmpty().uppercase()
        update(context, country)
    }

    fun updateLocaleResourcesByBrandId(context: Context, idBrand: Int) {
        // An id with no matching Brand gives an empty country, so the locale is plain Spanish
        // without a region.
        update(context, Brand.entries.firstOrNull { it.id == idBrand }?.countryCode.orEmpty())
    }

    @Suppress("DEPRECATION")
    private fun update(context: Context, country: String) {
        val locale = Locale("es", country)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        // Changes the configuration object of the passed context in place; the deprecated call is
        // why the warning is suppressed.
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
