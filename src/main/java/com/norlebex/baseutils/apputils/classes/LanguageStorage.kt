package com.norlebex.baseutils.apputils.classes

import java.io.Serializable

/** A language tag and country to show a screen in; null keeps the device's language. */
data class LanguageStorage(val languageTag: String?, val country: String?) : Serializable
