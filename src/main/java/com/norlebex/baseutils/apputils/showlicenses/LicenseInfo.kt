/*
 * String resources of a licence's title and text, carried in intent extras.
 */
package com.norlebex.baseutils.apputils.showlicenses

import androidx.annotation.StringRes
import java.io.Serializable

data class LicenseInfo(@StringRes val title: Int, @StringRes val text: Int) : Serializable
