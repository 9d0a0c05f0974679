package com.calrerio.kg.bet.utils

import android.content.Context
import android.telephony.TelephonyManager

/** The SIM's country as a lower-case ISO code ("kg", "uz"), empty when there is none. */
fun Context.getCountryCode(): String =
    (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.lowercase()
