/*
 * A dialog-style editor for one text overlay: whether it is shown, its string, type, colors, text
 * size and border size, with a live preview drawn over a cropped background image. Callers launch
 * it with createIntent. onCreate copies the extras into fields. Each control listener writes its
 * field and calls updatePreview. The preview bitmap is created on the first window focus, after
 * the image view has a size, so updatePreview does nothing before then. returnResult packs the
 * fields back under the same keys when the user presses back or touches outside the window.
 */
package com.melviria.smartphoneavatar;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.norlebex.baseutils.utils.MyDialogUtils;
import com.norlebex.colorselector.ColorSelector;

import java.util.ArrayList;

import unnamed.DimenIds;
import unnamed.ItemType;
import unnamed.LogExtensions;
import unnamed.ResourceIds;
import unnamed.TextRenderer;
import unnamed.TextUtils2;
import unnamed.TypeTableLookup;
import unnamed.ViewIds;

public class Activity_Edittext extends Activity {
    public static final String TAG = Activity_Edittext.class.getSimpleName();
    /***** LOCAL DATA *****/

    public boolean backgroundLoaded = false;

    // Arguments supplied by the caller activity
    public String windowTitle;
    public boolean visibility;
    public String text;
    public int textType;
    public int textColor;
    /**
     * Holds the text-size seek bar progress, which is the real size minus 20; an incoming size of
     * 32 is stored as 12, then shown, drawn and returned as 32.
     */
    public int textSize;
    public int borderColor;
    /**
     * Border size with an offset of 0, so the stored value, the seek bar progress and the real
     * size are the same, from 0 to 40.
     */
    public int borderSize;
    /**
     * Drawable resource decoded in onWindowFocusChanged as the preview background.
     */
    public int backgroundId;
    /**
     * Chooses both the crop and the renderer: 2 crops the bottom of the background, 1 uses
     * drawTextVariant, and any other value crops the top and uses drawText.
     */
    public int position;
    public TextView textSizeLabel;
    public TextView borderSizeLabel;

    // Preview layer, redrawn whenever a setting changes.
    public Bitmap previewBitmap;


    /***** OPTIONAL ARGUMENT UTILS *****/
    public static Bundle putArguments(@NonNull Bundle b,
                                      boolean visibility,
                                      String text,
                                      int textType,
                                      int textColor,
                                      int textSize,
                                      int borderColor,
                                      int borderSize) {

        // Shared by createIntent and returnResult, so the request and the result use the same
        // seven keys; the same bundle is returned so calls can be chained.
        b.putBoolean("KEY_EDITTEXT_VISIBILITY", visibility);
        b.putString("KEY_EDITTEXT_TEXT", text);
        b.putInt("KEY_EDITTEXT_TEXTTYPE", textType);
        b.putInt("KEY_EDITTEXT_TEXTCOLOR", textColor);
        b.putInt("KEY_EDITTEXT_TEXTSIZE", textSize);
        b.putInt("KEY_EDITTEXT_BORDERCOLOR", borderColor);
        b.putInt("KEY_EDITTEXT_BORDERSIZE", borderSize);

        return b;
    }


    /***** INTENT CREATOR *****/
    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull String caption,
                                      boolean visibility,
                                      @NonNull String text,
                                      int textType,
                                      int textColor,
                                      int textSize,
                                      int borderColor,
                                      int borderSize,
                                      int backgroundId,
                                      int position) {

        // Explicit intent; the title, background and position go only into the request, because
        // returnResult sends back only the editable values.
        Intent i = new Intent();
        i.setClass(context, Activity_Edittext.class);

        Bundle b = new Bundle();
        putArguments(b, visibility, text, textType, textColor, textSize, borderColor, borderSize);
        b.putString("KEY_EDITTEXT_WINDOWTITLE", caption);
        b.putInt("KEY_EDITTEXT_BACKGROUNDID", backgroundId);
        b.putInt("KEY_EDITTEXT_POSITION", position);

        i.putExtras(b);

        return i;
    }

    /***** EVENT HANDLING *****/

    private void onVisibilityToggled(CompoundButton button, boolean isChecked) {
        // Disabling the controls also redraws the preview, through setControlsEnabled, so hidden
        // text disappears at once.
        visibility = isChecked;
        setControlsEnabled(visibility);
    }


    private void onTextColorChanged(View view, int color) {
        // Both color handlers store the new color and redraw the preview with it.
        textColor = color;
        updatePreview();
    }

    private void onBorderColorChanged(View view, int color) {
        borderColor = color;
        updatePreview();
    }


    /***** MISC. METHODES *****/
    public static String describeSize(int w, int h, Unit o) {
        // Builds the verbose log message for the preview size; the Unit parameter is ignored and
        // is there only so the method fits the lambda passed to logVerboseTag.
        StringBuilder s = new StringBuilder();
        s.append("ImageVie");
        s.append(" w=");
        s.append(w);
        s.append(", h=");
        s.append(h);
        return s.toString();
    }


    /***** INTERNAL CLASSES *****/
    public static class ItemEntry {
        /**
         * Pairs the icon and label resources for one text-type spinner row.
         */
        @DrawableRes
        public final int iconRes;
        @StringRes
        public final int labelRes;

        public ItemEntry(@DrawableRes int iconRes, @StringRes int labelRes) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }
    }

    /**
     * Spinner adapter: the closed spinner shows only the label, while each drop-down row shows
     * both the icon and the label.
     */
    public static class ItemAdapter
            extends ArrayAdapter<ItemEntry>
            implements SpinnerAdapter {

        public final Activity activity;
        public final ArrayList<ItemEntry> items;

        public ItemAdapter(Activity activity, ArrayList<ItemEntry> items) {
            super(activity, ResourceIds.textTypeLayout, ViewIds.itemLabel, items);
            this.activity = activity;
            this.items = items;
        }

        @NonNull
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            super.getDropDownView(position, convertView, parent);
            final ItemEntry item = items.get(position);

            View rowView = convertView;

            // Reuse views
            if (rowView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                // attachToRoot is false because the spinner adds the returned row to parent
                // itself.
                rowView = inflater.inflate(ResourceIds.textTypeDropdownLayout, parent, false);
            }

            // Set data
            ImageView iconView = rowView.findViewById(ViewIds.itemIcon);
            iconView.setImageResource(item.iconRes);

            // Set data
            TextView nameView = rowView.findViewById(ViewIds.itemLabel);
            nameView.setText(item.labelRes);

            return rowView;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            final ItemEntry item = items.get(position);

            View rowView = convertView;

            // Reuse views
            if (rowView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                rowView = inflater.inflate(ResourceIds.textTypeLayout, parent, false);
            }

            // Set data
            TextView nameView = rowView.findViewById(ViewIds.itemLabel);
            nameView.setText(item.labelRes);

            return rowView;
        }
    }

    /**
     * Adds one entry per ItemType constant in declaration order, so spinner index n is
     * ItemType.values()[n]; textType stores that index.
     */
    public static ArrayList<ItemEntry> buildItems() {

        ItemType[] itemTypes = ItemType.values();
        ArrayList<ItemEntry> elements = new ArrayList<>(itemTypes.length);

        for (final ItemType itemType : itemTypes) {
            int iconRes = itemType.getIconRes();
            int labelRes = itemType.getLabelRes();
            ItemEntry singleItem = new ItemEntry(iconRes, labelRes);
            elements.add(singleItem);
        }

        return elements;
    }

    /**
     * The default outside-touch dismissal is turned off in onCreate, so the check is done here and
     * the result is set before finishing. The isFinishing check stops a later event of the same
     * gesture from setting the result and finishing a second time.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent motionEvent) {
        Rect viewRect = new Rect();

        // the window's rect
        getWindow().getDecorView().getHitRect(viewRect);

        if (!viewRect.contains((int) motionEvent.getX(),   // check if our rect contains the touch.
                (int) motionEvent.getY())) {

            // if the touch was outside, return the result and close.
            if (!isFinishing()) {
                returnResult();
                finish();
            }

            return true; // the event is consumed.
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * The visibility toggle itself is not in this list, so it stays usable and can turn the other
     * controls back on.
     */
    public final void setControlsEnabled(boolean enabled) {
        findViewById(ViewIds.textInput).setEnabled(enabled);
        findViewById(ViewIds.textColorSelector).setEnabled(enabled);
        findViewById(ViewIds.borderColorSelector).setEnabled(enabled);
        findViewById(ViewIds.textTypeSpinner).setEnabled(enabled);
        findViewById(ViewIds.textSizeSeekBar).setEnabled(enabled);
        findViewById(ViewIds.borderSizeSeekBar).setEnabled(enabled);

        updatePreview();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, or it would not reach the
        // caller.
        returnResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceIds.edittextLayout);

        // Lets dispatchTouchEvent handle outside touches, so a result is always set before
        // closing.
        setFinishOnTouchOutside(false);

        Window w = getWindow();
        if (null != w) {
            MyDialogUtils.applyMaxSize(w, new MyDialogUtils.MaxEdgeSize(320, 99), null);
        }

        textSizeLabel = findViewById(ViewIds.textSizeLabel);
        borderSizeLabel = findViewById(ViewIds.borderSizeLabel);


        Bundle b = getIntent().getExtras();
        if (null == b) {
            // Launching without extras is treated as a programming error and fails at once.
            throw new RuntimeException("ERROR: bundle has to be non-null!");
        }

        // Set the data behind the dialog
        String s = b.getString("KEY_EDITTEXT_WINDOWTITLE");
        windowTitle = ((null != s) ? s : "");
        visibility = b.getBoolean("KEY_EDITTEXT_VISIBILITY");
        s = b.getString("KEY_EDITTEXT_TEXT");
        // A missing text falls back to "???" so that the editor and the preview always have a
        // string.
        text = ((null != s) ? s : "???");
        textType = b.getInt("KEY_EDITTEXT_TEXTTYPE");
        textColor = b.getInt("KEY_EDITTEXT_TEXTCOLOR");
        // Converts the real size to seek bar progress: 20 becomes 0 and 100 becomes 80. The
        // listener is attached after setProgress, so a size below 20 leaves this field negative
        // until the bar moves.
        textSize = b.getInt("KEY_EDITTEXT_TEXTSIZE") - 20;
        borderColor = b.getInt("KEY_EDITTEXT_BORDERCOLOR");
        borderSize = b.getInt("KEY_EDITTEXT_BORDERSIZE") - 0;
        backgroundId = b.getInt("KEY_EDITTEXT_BACKGROUNDID");
        position = b.getInt("KEY_EDITTEXT_POSITION");

        TextView titleView = findViewById(ViewIds.titleLabel);
        titleView.setText(windowTitle);

        CompoundButton toggleButton = findViewById(ViewIds.visibilityToggle);
        toggleButton.setChecked(visibility);
        // Runs before the toggle listener is attached, so the initial setChecked does not call
        // onVisibilityToggled; updatePreview returns early here because the preview bitmap does
        // not exist yet.
        setControlsEnabled(visibility);
        toggleButton.setOnCheckedChangeListener((button, isChecked) -> onVisibilityToggled(button, isChecked));

        EditText editText = findViewById(ViewIds.textInput);
        editText.setText(text);
        editText.setHint(windowTitle);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the full text and redraws the preview.
                text = s.toString();
                updatePreview();
            }
        });

        ColorSelector colorSelectorText = findViewById(ViewIds.textColorSelector);
        colorSelectorText.setColor(textColor);
        colorSelectorText.setOnColorChangedListener((view, color) -> onTextColorChanged(view, color));

        ColorSelector colorSelectorBorder = findViewById(ViewIds.borderColorSelector);
        colorSelectorBorder.setColor(borderColor);
        colorSelectorBorder.setOnColorChangedListener((view, color) -> onBorderColorChanged(view, color));

        Spinner spinner = findViewById(ViewIds.textTypeSpinner);
        ArrayList<ItemEntry> items = buildItems();
        ItemAdapter adapter = new ItemAdapter(this, items);
        spinner.setAdapter(adapter);
        spinner.setSelection(textType);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // pos matches the ItemType order from buildItems and is stored directly as the
                // type index.
                textType = pos;
                updatePreview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // The label shows the real size, progress + 20, and not the raw progress.
        textSizeLabel.setText(TextUtils2.formatInt(textSize + 20));
        SeekBar textSeekBar = findViewById(ViewIds.textSizeSeekBar);
        // A maximum of 80 with an offset of 20 gives real text sizes from 20 to 100.
        textSeekBar.setMax(80);
        textSeekBar.setProgress(textSize);
        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean b) {
                textSize = progress;
                textSizeLabel.setText(TextUtils2.formatInt(textSize + 20));
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });

        borderSizeLabel.setText(TextUtils2.formatInt(borderSize + 0));
        SeekBar borderSeekBar = findViewById(ViewIds.borderSizeSeekBar);
        // Border sizes range from 0 to 40, with no offset.
        borderSeekBar.setMax(40);
        borderSeekBar.setProgress(borderSize);
        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean b) {
                borderSize = progress;
                borderSizeLabel.setText(TextUtils2.formatInt(borderSize + 0));
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws when the activity comes back to the front; this is a no-op until the first
        // window focus has created the bitmap.
        updatePreview();
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs only once: the flag is set before the work, so later focus changes do not decode
        // the background again.
        if (backgroundLoaded) {
            return;
        }
        backgroundLoaded = true;

        ImageView imageView = findViewById(ViewIds.previewImage);

        if (null == imageView) {
            return;
        }

        //noinspection ConstantConditions
        int desiredW = imageView.getWidth();
        //noinspection ConstantConditions
        int desiredH = imageView.getHeight();
        LogExtensions.logVerboseTag(TAG, (o) -> describeSize(desiredW, desiredH, o));


        // Full-resolution decode (sample size 1) into a mutable bitmap that uses the same config
        // as the preview layer.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inDither = true;
        options.inPreferredConfig = TypeTableLookup.DEFAULT_CONFIG;
        options.inMutable = true;

        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), backgroundId, options);

        // Create a new, croppped bitmap, matching the desired size
        int newW = originalBitmap.getWidth();
        // Keeps the full bitmap width and picks the height that matches the view's aspect ratio.
        // With a 400x300 view and an 800-wide bitmap, newH = 300 * 800 / 400 = 600. Multiplying
        // before dividing keeps the integer result exact.
        int newH = desiredH * newW / desiredW;
        // Position 2 takes the bottom strip (height 1000, newH 600 gives newY 400); every other
        // position takes the top strip.
        int newY = ((2 == position) ? originalBitmap.getHeight() - newH : 0);

        Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, 0, newY, newW, newH);

        originalBitmap.recycle();

        BitmapDrawable bmd = new BitmapDrawable(getResources(), croppedBitmap);

        // The cropped image goes into the view background, while updatePreview puts the text layer
        // in as the image content on top of it.
        imageView.setBackground(bmd);

        // The text layer has the same size as the crop, so the view scales both layers the same
        // way and they stay lined up.
        previewBitmap = Bitmap.createBitmap(newW, newH, TypeTableLookup.DEFAULT_CONFIG);

        updatePreview();
    }

    public final void updatePreview() {

        // We can't do anything until the bitmap is loaded
        if (null == previewBitmap) {
            return;
        }


        // Clear out all the previous contents
        previewBitmap.eraseColor(0x00FFFFFF);


        // Render the text based on the new settings
        if (visibility) {
            Canvas c = new Canvas(previewBitmap);

            int dpi = getResources().getInteger(DimenIds.densityDpi);

            // Position 1 uses the variant renderer; all other positions use the standard one. Both
            // get the real sizes: text + 20 and border + 0.
            if (1 == position) {
                TextRenderer.drawTextVariant(
                        c, text, textColor, textSize + 20, textType,
                        borderColor, borderSize + 0, dpi);

            } else {
                TextRenderer.drawText(
                        c, text, textColor, textSize + 20, textType,
                        borderColor, borderSize + 0, dpi);
            }
        }


        // Show the rendered text layer
        ImageView imageView = findViewById(ViewIds.previewImage);
        // The same bitmap object is set again after each redraw so the view shows the new pixels.
        imageView.setImageBitmap(previewBitmap);
    }

    public final void returnResult() {

        // Set the data for the callback
        Bundle b = new Bundle();
        // Turns the progress back into the real size (12 becomes 32), so the caller gets values on
        // the same scale it sent. The result code is always OK, whether the dialog was left with
        // back or with an outside touch.
        putArguments(b,
                visibility,
                text,
                textType,
                textColor,
                textSize + 20,
                borderColor,
                borderSize + 0);

        Intent i = new Intent();
        i.putExtras(b);
        setResult(Activity.RESULT_OK, i);
    }

}
