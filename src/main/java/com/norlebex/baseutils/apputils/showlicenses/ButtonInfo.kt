package com.norlebex.baseutils.apputils.showlicenses

import androidx.annotation.StringRes
import java.io.Serializable

/** A button that starts the activity of the given class name, when the app has it. */
data class ButtonInfo(@StringRes val title: Int, val activityClassName: String) : Serializable
