/*
 * Each constant ties a display title, an icon and a package name. The store link is built from the
 * package name, and MoreAppsActivity also checks that package to see whether the app is installed.
 * Ordinals serve as ids in intents, so the declaration order matters.
 */
package com.norlebex.moreapps

import androidx.annotation.DrawableRes
import com.melviria.smartphoneavatar.R

/** The maker's other apps: name, icon and the package that their store page is named after. */
enum class MoreAppsEnum(val title: String, @DrawableRes val iconRes: Int, val packageName: String) {
    AMPERE("Ampere", R.drawable.moreapps_ampere, "com.norlebex.ampere"),
    GLUE_PICS("Glue Pics", R.drawable.moreapps_glue_pics, "com.norlebex.gluepics"),
    DISPLAY_TESTER("Display Tester", R.drawable.moreapps_display_tester, "com.norlebex.displaytester"),
    CREATURES_OF_EARTH("Creatures of Earth", R.drawable.moreapps_creatures_of_earth, "com.norlebex.creaturesofearth"),
    RITAS_TALES("Rita's Tales", R.drawable.moreapps_ritas_tales, "com.norlebex.ritastales"),
    BADGE_MAKER("Badge Maker", R.drawable.moreapps_badge_maker, "com.norlebex.badgemaker"),
    INGRESS_PORTAL_CALC("Ingress Portal Calc", R.drawable.moreapps_ingress_portal_calc, "com.norlebex.ingressportalcalc");

    /**
     * The link is built on each access as the market details link with the package name as its id.
     */
    val storeUri: String get() = "market://details?id=$packageName"
}
