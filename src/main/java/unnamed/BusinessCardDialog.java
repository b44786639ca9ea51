/*
 * Dialog for editing a business-card on/off flag and its text. The constructor keeps both the
 * starting values and working copies. The checkbox and text watcher update the working copies as
 * the user edits, and the revert button restores the starting values before dismissing. When the
 * window is detached, the listener, if set, receives whatever values are current.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlebex.baseutils.utils.MyDialogUtils;

public class BusinessCardDialog extends Dialog {

  @Nullable
  public BusinessCardListener listener = null;

  public boolean enabled;
  @Nullable
  public String text;

  public final boolean initialEnabled;

  @Nullable
  public final String initialText;

  public EditText textInput;

  public BusinessCardDialog(final @NonNull Context context,
                            final boolean enabled,
                            final @Nullable String text) {
    super(context, StyleResIds.themeStyle);
    this.enabled = enabled;
    this.initialEnabled = enabled;
    this.text = text;
    this.initialText = text;
  }

  public void setListener(final @Nullable BusinessCardListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(LayoutRes.dialogBusinessCard);
    super.setTitle("Edit Business Card");

    final Window window = super.getWindow();
    if (window != null) {
      // getWindow can return null, and the size cap is skipped in that case.
      MyDialogUtils.applyMaxSize(window, new MyDialogUtils.MaxEdgeSize(320, 99), null);
    }

    // -{Link to UI}-
    final CheckBox enableCheckBox = super.findViewById(R.id.enableCheckBoxId);
    textInput = super.findViewById(R.id.textInputId);
    // -{Initialize UI}-
    textInput.setEnabled(enabled);
    enableCheckBox.setChecked(enabled);
    // A null text leaves the field as the layout defines it, and text stays null until the user
    // types.
    if(text != null) textInput.setText(text);
    textInput.setEnabled(enabled);
    // -{Event Listeners}-
    enableCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    textInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit overwrites text, so revert relies on initialText rather than on the field
        // contents.
        text = s.toString();
      }
    });
    super.findViewById(R.id.closeButtonId).setOnClickListener(this::onCloseClick);
    super.findViewById(R.id.revertButtonId).setOnClickListener(this::onRevertClick);
  }

  /**
   * Both buttons end in dismiss, so this is where results reach the listener; after revert it
   * receives initialEnabled and initialText.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // on dismiss
    if(listener != null) listener.onSettingsSaved(enabled, text);
  }

  private void onSwitchChanged(final @NonNull CompoundButton buttonView,
                               final boolean isChecked) {
    this.enabled = isChecked;
    // Keeps the text field editable only while the box is checked.
    textInput.setEnabled(isChecked);
  }

  private void onCloseClick(final View view) {
    dismiss();
  }

  private void onRevertClick(final View view) {
    // Restores the starting values before dismiss, so the detach callback reports them instead of
    // the edits.
    this.enabled = this.initialEnabled;
    this.text = this.initialText;
    dismiss();
  }

}
