/*
 * Edit-text preference that keeps its value as an Integer. setText parses the entered text, stores
 * the number and persists it back as text, so getText returns either the normalized number or
 * null. For example, "007" becomes 7 and is stored as "7", while "abc" or " 7" becomes null.
 */
package com.norlebex.preferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import android.content.Context;
import android.util.AttributeSet;

import com.takisoft.preferencex.EditTextPreference;

import unnamed.PreferenceAttrs;

public final class EditTextIntegerPreference extends EditTextPreference {
    public Integer value;

    public EditTextIntegerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EditTextIntegerPreference(Context context, AttributeSet attrs) {
        // Mask 12 sets bits 4 and 8, so this uses the edit-text preference style attribute and
        // style resource 0 while keeping attrs.
        this(context, attrs, 0, 0, 12, null);
    }

    // Bits 2, 4 and 8 of defaultsMask replace attrs, defStyleAttr and defStyleRes with their defaults
    public EditTextIntegerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? PreferenceAttrs.editTextPreferenceStyle : defStyleAttr, (defaultsMask & 8) != 0 ? 0 : defStyleRes);
    }

    @Override
    public String getText() {
        Integer num = this.value;
        if (num == null) {
            return null;
        }
        return num.toString();
    }

    @Override
    public void setText(String text) {
        // The disable state is compared before and after the update, and dependents are notified
        // only when it changes.
        boolean shouldDisableDependents = shouldDisableDependents();
        this.value = text == null ? null : StringsKt.toIntOrNull(text);
        persistString(getText());
        boolean shouldDisableDependents2 = shouldDisableDependents();
        if (shouldDisableDependents2 != shouldDisableDependents) {
            notifyDependencyChange(shouldDisableDependents2);
        }
    }
}
