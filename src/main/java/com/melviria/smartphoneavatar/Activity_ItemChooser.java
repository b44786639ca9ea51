/*
 * A full-window chooser for an item of one type, with two fragments, a grid in the primary
 * container and a list in the secondary one, of which only one is visible at a time. createIntent
 * passes the type, the selected resource and the gender, and onCreate gives all three to both
 * fragments. The floating button flips avatarMode, and updateContainers swaps which container is
 * visible. The mode is loaded from shared preferences in onCreate and saved in onPause. Both
 * result helpers echo typeId back to the caller.
 */
package com.melviria.smartphoneavatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ActivityUtils;
import unnamed.AvatarPreferences;
import unnamed.ItemGridFragment;
import unnamed.ItemListFragment;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.TransitionAnim;
import unnamed.ViewIds;

public class Activity_ItemChooser extends FragmentActivity {
    public FrameLayout itemListContainer;
    public FrameLayout avatarContainer;
    /**
     * Stays -1 until onCreate reads it from the extras.
     */
    public int typeId = -1;
    /**
     * True shows the grid (primary) container and false shows the list. The value in preferences
     * replaces this default in onCreate.
     */
    public boolean avatarMode = true;

    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      int typeId,
                                      int resId,
                                      int genderId) {

        Bundle b = new Bundle();
        b.putInt("keyTypeId", typeId);
        b.putInt("keySelectedId", resId);
        b.putInt("keyGender", genderId);

        Intent i = new Intent(context, Activity_ItemChooser.class);
        i.putExtras(b);
        return i;
    }

    /**
     * Even a cancel carries typeId, so the caller can tell which type was left unchanged.
     */
    public static void setCancelResult(@NonNull Activity a, int typeId) {
        Intent i = new Intent();
        i.putExtra("keyTypeId", typeId);

        a.setResult(RESULT_CANCELED, i);
    }

    /**
     * Static and given the activity, so code outside this class can report a choice: the type
     * under keyTypeId and the chosen id under keyIntId.
     */
    public static void setOkResult(@NonNull Activity a,
                                       int typeId,
                                       int intId) {
        Intent i = new Intent();
        i.putExtra("keyTypeId", typeId);
        i.putExtra("keyIntId", intId);

        a.setResult(RESULT_OK, i);
    }


    @Override
    public void onBackPressed() {
        // Sets the cancel result before super finishes the activity, so the result reaches the
        // caller.
        setCancelResult(this, typeId);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The saved mode is loaded first so the opening animation matches the view that will be
        // shown.
        avatarMode = AvatarPreferences.isChooserEnabled(PreferenceManager.getDefaultSharedPreferences(this));
        super.onCreate(savedInstanceState);

        // Optional transition animation
        if (avatarMode) {
            ActivityUtils.overrideOpenTransition(this, TransitionAnim.enterAvatarMode, TransitionAnim.stay);
        } else {
            ActivityUtils.overrideOpenTransition(this, TransitionAnim.enterDefaultMode, TransitionAnim.stay);
        }

        Bundle b = getIntent().getExtras();
        if (null == b) {
            // Launching without extras is treated as a programming error and fails at once.
            throw new RuntimeException("ERROR: bundle has to be non-null!");
        }
        // A missing key reads as 0.
        int selectedResId = b.getInt("keySelectedId");
        typeId = b.getInt("keyTypeId");
        int gender = b.getInt("keyGender");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.chooserLayout);
        // A transparent window that fills the screen lets the area around the content act as the
        // cancel area.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        itemListContainer = findViewById(ViewIds.secondaryContainer);
        avatarContainer = findViewById(ViewIds.primaryContainer);

        // Create the two fragments
        ItemGridFragment avatarFragment = ItemGridFragment.newInstance(typeId, selectedResId, gender);
        ItemListFragment itemListFragment = ItemListFragment.newInstance(typeId, selectedResId, gender);

        FragmentManager manager = getSupportFragmentManager();
        // Both fragments are added and stay alive; switching only changes container visibility, so
        // the fragments are not recreated on a mode switch.
        manager.beginTransaction()
                .replace(ViewIds.primaryContainer, avatarFragment)
                .commit();
        manager.beginTransaction()
                .replace(ViewIds.secondaryContainer, itemListFragment)
                .commit();

        // Sets the initial visibility and button icon from the loaded mode.
        updateContainers(avatarMode);


        FloatingActionButton button = findViewById(ViewIds.switchButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarMode = !avatarMode;
                updateContainers(avatarMode);
            }
        });


        // A tap in the area around the content cancels the chooser and closes it.
        RelativeLayout cancelLayout = findViewById(ViewIds.cancelArea);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCancelResult(Activity_ItemChooser.this, typeId);
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        // Saves the current mode so the next launch opens in it, then picks the exit animation
        // that matches.
        AvatarPreferences.saveChooserState(PreferenceManager.getDefaultSharedPreferences(this), avatarMode);

        // Optional transition animation
        if (avatarMode) {
            ActivityUtils.overrideTransition(this, TransitionAnim.stay, TransitionAnim.exitAvatarMode);
        } else {
            ActivityUtils.overrideTransition(this, TransitionAnim.stay, TransitionAnim.exitDefaultMode);
        }

        super.onPause();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden container keeps its layout space; the
     * parameter hides the field of the same name, and callers pass the field.
     */
    public final void updateContainers(boolean avatarMode) {
        FloatingActionButton button = findViewById(ViewIds.switchButton);

        if (avatarMode) {
            itemListContainer.setVisibility(View.INVISIBLE);
            avatarContainer.setVisibility(View.VISIBLE);
            button.setImageResource(ResourceIds2.fabIconAvatarMode);
        } else {
            itemListContainer.setVisibility(View.VISIBLE);
            avatarContainer.setVisibility(View.INVISIBLE);
            button.setImageResource(ResourceIds2.fabIconDefaultMode);
        }
    }
}
