/*
 * Hosts one fragment in a FrameLayout with a fixed id and creates the fragment by class name
 * through the fragment factory. The fragment class and the title come from the FragmentData extra
 * through open getters. A subclass started without the extra must override the getters, or the
 * screen closes at once. Both the up arrow and any other finish close the screen with the AnimIds
 * fade transition.
 */
package com.norlebex.baseutils.classes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melviria.smartphoneavatar.R
import unnamed.AnimIds
import java.io.Serializable

/**
 * Hosts one fragment, named by its class, under a title in the action bar. Subclasses may name the
 * fragment and title themselves instead of the intent's FragmentData.
 */
open class ShowFragmentActivity : AppCompatActivity() {

    /**
     * The tag names the fragment in the manager, and a titleRes of 0 means no title. The builder
     * keeps 0 unless setTitle is called.
     */
    class FragmentData(val fragmentClass: Class<out Fragment>, val tag: String, @StringRes val titleRes: Int) : Serializable {
        class Builder(private val fragmentClass: Class<out Fragment>, private val tag: String) {
            @StringRes
            private var titleRes = 0

            fun setTitle(@StringRes titleRes: Int) = apply { this.titleRes = titleRes }

            fun build() = FragmentData(fragmentClass, tag, titleRes)
        }
    }

    /**
     * Read once, on first use. A missing extra, or one of another type, is null, and both getters
     * then return null.
     */
    private val fragmentData: FragmentData? by lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra(KEY_FRAGMENT_DATA) as? FragmentData
    }

    /**
     * A resource id of 0 gives a null title instead of a lookup of a resource that does not exist.
     */
    open fun getTitleText(context: Context): CharSequence? =
        fragmentData?.titleRes?.takeIf { it != 0 }?.let { context.getText(it) }

    open fun getFragmentClass(): Class<out Fragment>? = fragmentData?.fragmentClass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.fragment_host_container }
        setContentView(container)
        // The title is set before the class check, so it is applied even when the screen then
        // closes.
        title = getTitleText(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val fragmentClass = getFragmentClass()
        // Without a fragment class there is nothing to host, so the screen closes.
        if (fragmentClass == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            // Going through the manager's factory means a custom factory set on it applies. The
            // default factory needs a public no-argument constructor.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)
            supportFragmentManager.beginTransaction()
                .replace(container.id, fragment, fragmentData?.tag ?: fragmentClass.simpleName)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate closes this screen rather than opening a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The transition is set after super.finish so that it replaces the default closing animation.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim)
    }

    companion object {
        private const val KEY_FRAGMENT_DATA = "KEY_SHOW_FRAGMENT_DATA"

        /**
         * The data travels as one Serializable extra, so its fragment class must stay loadable
         * when the activity is recreated.
         */
        @JvmStatic
        fun createIntent(context: Context, fragmentData: FragmentData): Intent =
            Intent(context, ShowFragmentActivity::class.java).putExtra(KEY_FRAGMENT_DATA, fragmentData)

        /** For a subclass that names its fragment itself. */
        @JvmStatic
        fun newIntent(context: Context, activityClass: Class<out Activity>): Intent = Intent(context, activityClass)
    }
}
