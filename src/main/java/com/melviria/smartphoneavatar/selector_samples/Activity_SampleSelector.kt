/*
 * Shows a two-column grid of samples in a transparent, size-capped window and hands the picked
 * sample's string back to the calling activity. onCreate builds the adapter with the numbering
 * setting and restores the scroll state kept in the application object. onStop writes that state
 * back, so the grid reopens where it was left.
 */
package com.melviria.smartphoneavatar.selector_samples

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melviria.smartphoneavatar.MyApplication
import com.melviria.smartphoneavatar.R
import com.melviria.smartphoneavatar.settings.Fragment_Settings
import unnamed.SampleData
import unnamed.SampleSelectorAdapter
import com.norlebex.baseutils.utils.MyDialogUtils

class Activity_SampleSelector : Activity() {

    val app: MyApplication by lazy { this.application as MyApplication }

    lateinit var mRecView: RecyclerView
    lateinit var mAdapter: SampleSelectorAdapter
    lateinit var mLayoutMngr: GridLayoutManager

    override fun onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller sees a cancel
        // with no extras.
        setResult(Activity.RESULT_CANCELED, Intent())
        super.onBackPressed()
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sampleselector)

        this.window?.run {
            MyDialogUtils.applyMaxSize(this, MyDialogUtils.MaxEdgeSize(378, 95), MyDialogUtils.MaxEdgeSize(672, 85))
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // returns the chosen sample string to the caller
        val clickListener = object : SampleSelectorAdapter.OnItemClickListener {
            override fun onItemClick(selectedImageNr: Int) {
                // The clicked position is mapped to a string resource id through SampleData, then
                // resolved to its text.
                val samplePkgStr = getString(SampleData.getAvatarStrRes(selectedImageNr))

                val intent = Intent()
                // The caller reads the chosen string under this key; setResult must run before
                // finish() to be delivered.
                intent.putExtra("KEY_SAMPLESTR", samplePkgStr)
                this@Activity_SampleSelector.setResult(Activity.RESULT_OK, intent)
                this@Activity_SampleSelector.finish()
            }
        }

        mRecView = findViewById<RecyclerView>(R.id.recyclerView)!!
        mLayoutMngr = GridLayoutManager(this, 2)
        val selectorNumbering = Fragment_Settings.isSelectorNumbering(this)

        mAdapter = SampleSelectorAdapter(this, selectorNumbering, clickListener)

        mRecView.adapter = mAdapter
        mRecView.layoutManager = mLayoutMngr

        val pos = app.getSampleSelectorScrollPos()
        val offset = app.getSampleSelectorScrollOffset()
        // For example, pos 6 and offset -40 places item 6 with its top 40 px above the list's top
        // edge.
        mLayoutMngr.scrollToPositionWithOffset(pos, offset)
    }

    override fun onStop() {
        super.onStop()

        // remember the scroll position for the next opening
        var firstVisibleItemPos = mLayoutMngr.findFirstVisibleItemPosition()
        var viewPxOffset = 0

        // With nothing laid out the first visible position is -1, so the out-of-range case saves
        // position 0 with offset 0.
        if (firstVisibleItemPos in 0 until mAdapter.itemCount) {
            // top is negative when the item is partly scrolled off, matching the offset
            // scrollToPositionWithOffset expects on restore.
            viewPxOffset = mLayoutMngr.findViewByPosition(firstVisibleItemPos)?.top ?: 0
        } else {
            firstVisibleItemPos = 0
        }

        app.setSampleSelectorScrollPos(firstVisibleItemPos)
        app.setSampleSelectorScrollOffset(viewPxOffset)
    }
}
