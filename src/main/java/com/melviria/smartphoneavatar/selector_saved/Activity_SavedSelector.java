/*
 * Lists the avatars saved as jpg files in the app's private files directory in a two-column grid.
 * The user can either return the chosen file's full path to the caller or delete files. onCreate
 * scans the files and closes at once with RESULT_CANCELED if none qualify; otherwise it hands the
 * sorted paths and a listener to SavedSelectorAdapter. Through that listener, a selection finishes
 * with RESULT_OK and the path, and a delete request goes to deleteFileAt, which redraws the grid
 * or closes once the list is empty or a delete fails.
 */
package com.melviria.smartphoneavatar.selector_saved;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melviria.smartphoneavatar.R;
import com.melviria.smartphoneavatar.settings.Fragment_Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.io.FilesKt;

import unnamed.SavedSelectorAdapter;
import unnamed.StorageUtils;
import com.norlebex.baseutils.utils.MyDialogUtils;

public final class Activity_SavedSelector extends Activity {

    //~Instance member variables================================================================================

    public SavedSelectorAdapter mAdapter;
    public RecyclerView mRecView;
    public GridLayoutManager mLayoutMngr;

    //~Overridden methods=======================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fileList() gives bare names of the app's private files; a name qualifies only if it
        // contains SMPHAVATAR and its extension is jpg in any letter case, so SMPHAVATAR_3.JPG is
        // kept and SMPHAVATAR_3.png is skipped.
        String[] filelist = fileList();
        List<String> filepathList = new ArrayList<>();
        String appinternaldir = StorageUtils.getAppInternalDir(this);

        for (String file : filelist) {
            if (file != null && file.indexOf("SMPHAVATAR") >= 0) {
                String fullpath = appinternaldir + File.separator + file;
                String fileext = FilesKt.getExtension(new File(fullpath));
                if ("jpg".equalsIgnoreCase(fileext)) { //Saved avatars are the SMPHAVATAR files with a jpg extension.
                    filepathList.add(fullpath);
                }
            }
        }

        // With nothing to show, the method returns before setContentView, so mRecView, mLayoutMngr
        // and mAdapter stay null.
        if (filepathList.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.str_savedselector_no_avatar_yet, Toast.LENGTH_LONG).show();
            finishWithResult(true);
            return;
        }

        setContentView(R.layout.activity_savedselector);
        Window window = getWindow();

        if (window != null) {
            //Size the window and give it a transparent background.
            MyDialogUtils.applyMaxSize(window, new MyDialogUtils.MaxEdgeSize(378, 95), new MyDialogUtils.MaxEdgeSize(672, 85));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        //Prepare and create Adapter and associate with recview.
        SavedSelectorAdapter.Listener adapterEvents = new SavedSelectorAdapter.Listener() {
            @Override
            public void onItemSelected(String filepathStr) {
                Intent returnIntent = new Intent();
                // The caller reads the chosen path under keySavedFilePathStr; this is the only
                // exit that reports RESULT_OK.
                returnIntent.putExtra("keySavedFilePathStr", filepathStr);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onItemDeleteRequested(List<String> filepathList, int position) {
                deleteFileAt(filepathList, position);
            }
        };

        mRecView = findViewById(R.id.recyclerView);
        mLayoutMngr = new GridLayoutManager(this, 2);
        boolean numbering = Fragment_Settings.isSelectorNumbering(this);
        // Sorting is plain string order on paths that share one directory, so SMPHAVATAR_10.jpg
        // comes before SMPHAVATAR_2.jpg.
        Collections.sort(filepathList);
        mAdapter = new SavedSelectorAdapter(this, filepathList, numbering, adapterEvents);
        mRecView.setAdapter(mAdapter);
        mRecView.setLayoutManager(mLayoutMngr);
        mLayoutMngr.scrollToPosition(0);
    }

    @Override
    public void onBackPressed() {
        // Only sets RESULT_CANCELED here; super.onBackPressed then closes the activity, so
        // finishing twice is avoided.
        finishWithResult(false);
        super.onBackPressed();
    }

    //~Helper methods==========================================================================================

    public final void deleteFileAt(List<String> filepathList, int position ) {
        // deleteFile takes a bare name relative to the app's files directory, so the directory
        // part of the stored path is dropped first.
        final String filenameOnly = new File(filepathList.get(position)).getName();
        boolean deleteok = deleteFile(filenameOnly);
        if (!deleteok) {
            Toast.makeText(this, R.string.str_savedselector_delete_error, Toast.LENGTH_LONG).show();
            // A failed delete closes the selector with RESULT_CANCELED and leaves the list
            // untouched.
            finishWithResult(true);
        } else {
            Toast.makeText(this, R.string.str_savedselector_delete_success, Toast.LENGTH_LONG).show();
            // The entry is removed only after the file is gone; removing the last one closes the
            // selector instead of showing an empty grid, otherwise every item is redrawn.
            filepathList.remove(position);
            if (filepathList.isEmpty()) {
                finishWithResult(true);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void finishWithResult(boolean finishActivity) {
        Intent resultIntent = new Intent();
        // Every exit through here reports RESULT_CANCELED with an empty intent; passing false
        // leaves the closing to the caller, as onBackPressed does.
        setResult(Activity.RESULT_CANCELED, resultIntent);

        if (finishActivity) {
            finish();
        }
    }
}
