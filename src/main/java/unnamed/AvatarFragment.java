/*
 * Edits two avatar records, shows the active one in image views and saves both across pauses.
 * isFirstAvatarUsed picks the record that the editing and export actions use, and getActiveAvatar
 * and getActiveIndex turn it into that record or into 0/1. onCreateView loads both records and the
 * active choice from the default shared preferences and may start loading a code passed in the
 * arguments. onViewCreated binds views and click handlers, onResume redraws and onPause writes
 * everything back. Edits arrive from child activities through onActivityResult, and encoded
 * avatars arrive through AvatarLoader, whose callback applyAvatarData replaces one record and
 * makes it active.
 */
package unnamed;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.melviria.smartphoneavatar.Activity_Edittext;
import com.melviria.smartphoneavatar.Activity_ItemChooser;
import com.melviria.smartphoneavatar.classes.AvatarData;
import com.melviria.smartphoneavatar.selector_samples.Activity_SampleSelector;

public class AvatarFragment
        extends Fragment {

    /**
     * Tag for the error and debug logs written while handling a scanned code.
     */
    public static final String TAG = "AvatarFragment";
    /**
     * Panel of item buttons that showOptions and hideOptions fade in and out. It is assigned only
     * in onViewCreated, which is why toggleOptionsPanel checks it for null.
     */
    @NonNull
    public LinearLayout containerLayout;
    // @var ImageView previewImageView: image view to display the rendered avatar
    @NonNull
    public ImageView previewImageView;
    /**
     * Shows the drawable resource whose id is part value 1 of the active avatar; see
     * updatePreview.
     */
    @NonNull
    public ImageView frontImageView;
    // @var boolean isFirstAvatarUsed: if true, the 'first' avatar is edited, otherwise the 'second' one.
    public boolean isFirstAvatarUsed = true;
    // @var AvatarData FirstAvatar: The first avatar, saved / loaded with the preferences.
    @NonNull
    public AvatarData firstAvatar = new AvatarData(0);
    // @var AvatarData SecondAvatar: The second avatar, saved / loaded with the preferences.
    @NonNull
    public AvatarData secondAvatar = new AvatarData(1);
    // @var int ImageSize: The default image size of the final saved avatar.
    public int imageSize = 2;
    // @var boolean isOptionsHidden: options listview are hidden or not
    public boolean isOptionsHidden = true;
    // @var ProgressBar progressBar: progressbar is visible when saving / loading avatar pictures.
    @NonNull
    public ProgressBar progressBar;
    // the shared pref which is global for all activity
    @NonNull
    public SharedPreferences preferences;

    /**
     * Maps the active choice to 0 for the first avatar and 1 for the second. onPause saves these
     * same numbers as the gender id, and the chooser activities receive them.
     */
    public final int getActiveIndex() {
        return isFirstAvatarUsed ? 0 : 1;
    }

    // == click handlers ==

    // make the items list visible
    public final void showOptions() {
        isOptionsHidden = false;
        // isOptionsHidden flips at once, but VISIBLE is set only when the 250 ms fade ends.
        // toggleOptionsPanel reads the view's visibility rather than the flag, so the two can
        // differ during the fade.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerLayout.setVisibility(View.VISIBLE);
            }
        });
        fadeIn.setDuration(250L);
        containerLayout.startAnimation(fadeIn);
    }

    // make the items list hidden
    public final void hideOptions() {
        isOptionsHidden = true;
        // INVISIBLE, set when the fade ends, keeps the panel's layout space, unlike GONE.
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerLayout.setVisibility(View.INVISIBLE);
            }
        });
        fadeOut.setDuration(250L);
        containerLayout.startAnimation(fadeOut);
    }

    // decodes a scanned QR code and loads the avatar it contains
    // @param encodedAvatarResult A valid or invalid avatar as encoded value
    public void processLoadedQrCodeResult(@NonNull Context context, @NonNull String encodedAvatarResult) {
        try {
            // A null decode result ends the method quietly. Any exception from decoding or from
            // starting the load is only logged, so the caller gets no signal either way.
            String encodedAvatarStr = AvatarRenderer.decodeCode(encodedAvatarResult);
            if (encodedAvatarStr == null)
                return;

            LogExtensions.logDebugTag(TAG, ignored -> "data = " + encodedAvatarStr);

            // Here the decoded string is passed with false, while onCreateView passes its argument
            // string undecoded with true.
            loadAvatarByEncodedCode(encodedAvatarStr, false);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    // shows the progress bar and loads the avatar from its encoded form
    public void loadAvatarByEncodedCode(@Nullable String encodedAvatarStr, boolean isQRCode) {
        // Shown here and hidden again in applyAvatarData, whether or not the load yields data. A
        // launch link is loaded from onCreateView, before the progress bar exists.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // getActivity may return null once the fragment is detached. The result comes back through
        // applyAvatarData with a context and the loaded record.
        AvatarLoader.load(getActivity(), encodedAvatarStr, isQRCode, this::applyAvatarData);
    }

    // loads the avatar whose code a saved avatar picture holds in its description
    public void importAvatar(@NonNull Activity activity, @NonNull String path) {
        // The description read from the picture at path may be null, which loadAvatarByEncodedCode
        // accepts.
        loadAvatarByEncodedCode(MediaSaver.readDescription(path), false);
    }

    /**
     * Picks the slot by the loaded record's gender id: 0 replaces firstAvatar and makes it active,
     * and any other value replaces secondAvatar. For example, gender id 1 sets isFirstAvatarUsed
     * to false. The old record in that slot is replaced whole. A null record leaves both slots and
     * the preview unchanged, yet the progress bar is still hidden with GONE.
     */
    private void applyAvatarData(Context context, AvatarData avatarData) {
        if (avatarData != null) {
            int genderId = avatarData.getGenderId();
            if (genderId == 0) {
                isFirstAvatarUsed = true;
                firstAvatar = avatarData;
            } else {
                isFirstAvatarUsed = false;
                secondAvatar = avatarData;
            }
            updatePreview(context);
        }
        progressBar.setVisibility(View.GONE);
    }

    // shares the picture of the current avatar
    public void sharePicture(@NonNull FragmentActivity activity) {
        // Each of the four export actions hands the active avatar and imageSize to a helper. Three
        // pass the progress bar itself, while savePicture passes a visibility callback instead.
        SharePictureJob.sharePicture(activity, getActiveAvatar(), imageSize, progressBar);
    }

    public final AvatarData getActiveAvatar() {
        return this.isFirstAvatarUsed ? this.firstAvatar : this.secondAvatar;
    }

    // saves the current avatar
    public void saveAvatar(@NonNull final FragmentActivity activity) {
        AvatarSaver.saveAvatar(activity, getActiveAvatar(), imageSize, progressBar);
    }

    // shares the QR code of the current avatar
    public void shareQrCode(@NonNull final FragmentActivity activity) {
        QrCodePreviewRenderer.shareQrCodePreview(activity, getActiveAvatar(), imageSize, progressBar);
    }

    // saves the picture of the current avatar
    public void savePicture(@NonNull FragmentActivity activity) {
        new SavePictureJob(activity, imageSize)
                .doJob(getActiveAvatar(), this::setProgressVisible);
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits the Kotlin-typed callback of
     * SavePictureJob. A null Boolean would throw on unboxing, and hiding uses INVISIBLE where
     * applyAvatarData uses GONE.
     */
    private Unit setProgressVisible(Boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
        return Unit.INSTANCE;
    }

    // updates the image view
    public void updatePreview(@NonNull Context context) {
        // Both image views are unmarked as released before the new bitmap and resource are set.
        ViewReleaseHelper.setReleased(frontImageView, false);
        ViewReleaseHelper.setReleased(previewImageView, false);
        AvatarData activeAvatar = this.getActiveAvatar();
        // Renders the active avatar at imageSize into the preview, then shows part value 1 as a
        // drawable resource in the front view. The text editors receive the same part value as
        // their background argument.
        Bitmap avatarBitmap = AvatarRenderer.render(activeAvatar, false, this.imageSize);
        this.previewImageView.setImageBitmap(avatarBitmap);
        this.frontImageView.setImageResource(activeAvatar.getPartValue(1));
    }

    // switches to the first avatar
    private void selectFirstAvatar(View v) {
        // Options are hidden even when the first avatar is already active. The redraw waits 250
        // ms, the length of the fade that hideOptions starts.
        this.hideOptions();
        if (this.isFirstAvatarUsed) return;
        this.isFirstAvatarUsed = true;
        refreshDelayed(250);
    }

    // switches to the second avatar
    private void selectSecondAvatar(View v) {
        // Mirror of selectFirstAvatar for the second record.
        this.hideOptions();
        if (!this.isFirstAvatarUsed) return;
        this.isFirstAvatarUsed = false;
        refreshDelayed(250);
    }


    // == some helper functions ==

    // refresh the current view after some time.
// @param millis time to wait before redraw.
    public final void refreshDelayed(int millis) {
        // The fragment is handed to DelayedRunner together with the callback that redraws.
        DelayedRunner.postDelayed(this, millis, this::refreshPreviewDelayed);
    }

    private void refreshPreviewDelayed() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, so the redraw runs only if
        // ActivityUtils.isValid accepts what it returns.
        if (ActivityUtils.isValid(activity)) {
            updatePreview(activity);
        }
    }

    // Return true if the permission to access external storage is provided, otherwise false.
    public final boolean canAccessStorage() {
        return PermissionHelper.hasPermission(this);
    }

    /**
     * Long press on the options toggle button. Without storage permission it returns false,
     * leaving the press unconsumed. Otherwise it opens the randomizer dialog for the active avatar
     * and consumes the press.
     */
    private boolean onPreviewLongClick(View v) {
        if (!this.canAccessStorage()) return false;

        Context context = v.getContext();
        AvatarData data = this.isFirstAvatarUsed ? this.firstAvatar : this.secondAvatar;
        // The dialog gets the active record object itself. The callback redraws only on success,
        // and only if permission is still granted by then.
        AvatarRandomizer.showRandomizerDialog(context, data, result -> this.onPreviewRefreshed(v, result));
        return true;
    }

    /**
     * Returns Unit.INSTANCE to fit the Kotlin function type of the randomizer callback.
     */
    private Unit onPreviewRefreshed(View v, Boolean success) {
        if (success && this.canAccessStorage()) {
            updatePreview(v.getContext());
        }
        return Unit.INSTANCE;
    }

    /**
     * Opens the text editor on the upper text of the active avatar and passes flag 1 to
     * Activity_Edittext. The result returns under request code 63098, where onActivityResult
     * writes it into the upper fields of whichever avatar is active at that time.
     */
    private void openTextEditor(View view) {
        if (!isOptionsHidden) hideOptions();

        AvatarData activeAvatar = getActiveAvatar();
        String fragmentTitle = getString(StringIds.textEditorTitleId);
        boolean topVisible = activeAvatar.isUpperVisible();
        String topValue = activeAvatar.getUpperTextValue();
        int topType = activeAvatar.getUpperTextType();
        int topTextColor = activeAvatar.getUpperColor();
        int topTextSize = activeAvatar.getUpperSize();
        int topBorder = activeAvatar.getUpperBorderColor();

        int topBorderSize = activeAvatar.getUpperBorderSize();
        // Part value 1, the resource the front view shows, is passed as the background argument.
        int topBackgroundColor = activeAvatar.getPartValue(1);

        int btnTopFlag = 1;

        Intent intent = Activity_Edittext.createIntent(view.getContext(), fragmentTitle, topVisible,
                topValue, topType,
                topTextColor, topTextSize, topBorder, topBorderSize,
                topBackgroundColor, btnTopFlag);
        startActivityForResult(intent, 63098);
    }

    /**
     * Same as openTextEditor but for the bottom text, with flag 2 and request code 63099.
     */
    private void openSecondaryTextEditor(View view) {
        if (!isOptionsHidden) hideOptions();

        AvatarData activeAvatar = getActiveAvatar();
        String fragmentTitle = getString(StringIds.secondaryTextEditorTitleId);
        boolean bottomVisible = activeAvatar.isBottomVisible();
        String bottomValue = activeAvatar.getBottomTextValue();
        int bottomType = activeAvatar.getBottomTextType();
        int bottomTextColor = activeAvatar.getBottomColor();
        int bottomTextSize = activeAvatar.getBottomSize();
        int bottomBorder = activeAvatar.getBottomBorderColor();

        int bottomBorderSize = activeAvatar.getBottomBorderSize();
        int bottomBackgroundColor = activeAvatar.getPartValue(1);

        int btnBottomFlag = 2;

        Intent intent = Activity_Edittext.createIntent(view.getContext(), fragmentTitle, bottomVisible,
                bottomValue, bottomType,
                bottomTextColor, bottomTextSize, bottomBorder, bottomBorderSize,
                bottomBackgroundColor, btnBottomFlag);
        startActivityForResult(intent, 63099);
    }

    /**
     * Hides the options, then opens the sample selector 250 ms later, after the fade ends. Its
     * result under 63100 carries an encoded sample that goes through loadAvatarByEncodedCode.
     */
    private void openSamplesDelayed(Context context, View v) {
        hideOptions();
        DelayedRunner.postDelayed(this, 250L, () -> openSampleSelector(context));
    }

    private void openSampleSelector(Context context) {
        startActivityForResult(new Intent(context, Activity_SampleSelector.class),
                63100);
    }

    /**
     * Flips isOptionsSlidOut. If the panels are slid out they slide back in, otherwise both slide
     * out, with ANIM_TO_LEFT for the left panel and ANIM_TO_RIGHT for the right. In both branches
     * the options panel is made INVISIBLE at once, with no fade and no change to isOptionsHidden.
     */
    private void toggleSlideAnimation(LinearLayout leftPanel, LinearLayout rightPanel, View view) {
        if (isOptionsSlidOut) {
            SlideAnimator.slideIn(leftPanel, SlideAnimator.SlideDirection.ANIM_TO_LEFT);
            SlideAnimator.slideIn(rightPanel, SlideAnimator.SlideDirection.ANIM_TO_RIGHT);
            containerLayout.setVisibility(View.INVISIBLE);
            isOptionsSlidOut = false;
        } else {
            SlideAnimator.slideOut(leftPanel, SlideAnimator.SlideDirection.ANIM_TO_LEFT);
            SlideAnimator.slideOut(rightPanel, SlideAnimator.SlideDirection.ANIM_TO_RIGHT);
            containerLayout.setVisibility(View.INVISIBLE);
            isOptionsSlidOut = true;
        }
    }

    // @var boolean isOptionsSlidOut: the side panels are slid out or not
    public boolean isOptionsSlidOut = false;

    /**
     * Decides by the panel's current visibility, so a panel that toggleSlideAnimation made
     * invisible is shown again here.
     */
    private void toggleOptionsPanel(View view) {
        if (containerLayout == null) return;

        if (containerLayout.getVisibility() == View.VISIBLE) {
            hideOptions();
        } else {
            showOptions();
        }
    }

    /**
     * Each chooser passes its item type (1 to 9), the active avatar's current id for that part and
     * the active index. All nine share request code 63096, so the type has to come back under
     * keyTypeId for applyChosenItem to route the result.
     */
    private void openChooserType1(Context context, View v) {
        if (!isOptionsHidden) hideOptions();

        Intent intent = Activity_ItemChooser.createIntent(
                context,
                1,
                isFirstAvatarUsed ? firstAvatar.getBackgroundId() : secondAvatar.getBackgroundId(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    /**
     * Type 2 carries the skin id; the other choosers differ only in type number and getter.
     */
    private void openChooserType2(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                2,
                isFirstAvatarUsed ? firstAvatar.getSkinId() : secondAvatar.getSkinId(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    private void openChooserType3(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                3,
                isFirstAvatarUsed ? firstAvatar.getBodyId() : secondAvatar.getBodyId(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    private void openChooserType4(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                4,
                isFirstAvatarUsed ? firstAvatar.getHeadId() : secondAvatar.getHeadId(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    private void openChooserType5(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                5,
                isFirstAvatarUsed ? firstAvatar.getHairId() : secondAvatar.getHairId(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    private void openChooserType6(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                6,
                isFirstAvatarUsed ? firstAvatar.getLegsId() : secondAvatar.getLegsId(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    private void openChooserType7(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                7,
                isFirstAvatarUsed ? firstAvatar.getAccessories1Id() : secondAvatar.getAccessories1Id(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    private void openChooserType8(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                8,
                isFirstAvatarUsed ? firstAvatar.getAccessories2Id() : secondAvatar.getAccessories2Id(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }

    private void openChooserType9(Context context, View v) {
        if (!this.isOptionsHidden) this.hideOptions();
        Intent intent = Activity_ItemChooser.createIntent(
                context,
                9,
                isFirstAvatarUsed ? firstAvatar.getAccessories3Id() : secondAvatar.getAccessories3Id(),
                getActiveIndex());
        startActivityForResult(intent, 63096);
    }


    /**
     * Routes the chosen id to the setter for its item type, and types outside 1 to 9 change
     * nothing. Example: type 5 with id 12 calls setHairId(12).
     */
    public static void applyChosenItem(int itemType, int id, AvatarData avatarData) {
        switch (itemType) {
            case 1:
                avatarData.setBackgroundId(id);
                break;
            case 2:
                avatarData.setSkinId(id);
                break;
            case 3:
                avatarData.setBodyId(id);
                break;
            case 4:
                avatarData.setHeadId(id);
                break;
            case 5:
                avatarData.setHairId(id);
                break;
            case 6:
                avatarData.setLegsId(id);
                break;
            case 7:
                avatarData.setAccessories1Id(id);
                break;
            case 8:
                avatarData.setAccessories2Id(id);
                break;
            case 9:
                avatarData.setAccessories3Id(id);
                break;
        }
    }

    /**
     * Handles the four request codes this class starts activities with (63096, 63098, 63099,
     * 63100); any other code does nothing. Changes made here are not drawn here; onResume calls
     * updatePreview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // depending of the requestCode, I invoke the specific activity result handler
        // If child activity result is not ok (= some error) then imediately return
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 63096) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            // Get the new Id of this item and store it by calling avatar 'Set' function function.
            int newId = bundle.getInt("keyIntId", -1);
            // -1 is the default when a key is missing, so a result without keyIntId or keyTypeId
            // changes nothing.
            if (newId == -1) return;

            // Get the type of items: skin, head, body, etc.
            int itemType = bundle.getInt("keyTypeId", -1);
            if (itemType == -1) return;

            // The item goes to whichever avatar is active when the result arrives.
            if (this.isFirstAvatarUsed) {
                this.applyChosenItem(itemType, newId, this.firstAvatar);
            } else {
                this.applyChosenItem(itemType, newId, this.secondAvatar);
            }
        } else if (requestCode == 63098) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            AvatarData targetAvatar = getActiveAvatar();
            // Both text branches read the same keys and differ only in the setters. By Bundle
            // defaults, a missing int key reads as 0, a missing flag as false and a missing text
            // as null.
            boolean isChecked = bundle.getBoolean("KEY_EDITTEXT_VISIBILITY");
            targetAvatar.setUpperVisible(isChecked);
            targetAvatar.setUpperText(bundle.getString("KEY_EDITTEXT_TEXT"));
            targetAvatar.setUpperColor(bundle.getInt("KEY_EDITTEXT_TEXTCOLOR"));
            targetAvatar.setUpperSize(bundle.getInt("KEY_EDITTEXT_TEXTSIZE"));
            targetAvatar.setUpperTextType(bundle.getInt("KEY_EDITTEXT_TEXTTYPE"));
            targetAvatar.setUpperBorderSize(bundle.getInt("KEY_EDITTEXT_BORDERSIZE"));
            targetAvatar.setUpperBorderColor(bundle.getInt("KEY_EDITTEXT_BORDERCOLOR"));
        } else if (requestCode == 63099) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;

            AvatarData targetAvatar = getActiveAvatar();
            boolean isChecked = bundle.getBoolean("KEY_EDITTEXT_VISIBILITY");
            targetAvatar.setBottomVisible(isChecked);
            targetAvatar.setBottomText(bundle.getString("KEY_EDITTEXT_TEXT"));
            targetAvatar.setBottomColor(bundle.getInt("KEY_EDITTEXT_TEXTCOLOR"));
            targetAvatar.setBottomSize(bundle.getInt("KEY_EDITTEXT_TEXTSIZE"));
            targetAvatar.setBottomTextType(bundle.getInt("KEY_EDITTEXT_TEXTTYPE"));
            targetAvatar.setBottomBorderSize(bundle.getInt("KEY_EDITTEXT_BORDERSIZE"));
            targetAvatar.setBottomBorderColor(bundle.getInt("KEY_EDITTEXT_BORDERCOLOR"));
        } else if (requestCode == 63100) {
            // Get the encoded sample avatar
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            String s = bundle.getString("KEY_SAMPLESTR");
            if (s == null) return;
            // Loading the sample may switch the active avatar, because applyAvatarData picks the
            // slot by the sample's gender id.
            loadAvatarByEncodedCode(s, false);
        }
    }


    /**
     * All loading happens before inflation. Both records and the active choice come from
     * preferences first, then a launch argument, if present, is loaded over them.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(inflater.getContext());
        AvatarPreferences.loadBoyAvatar(this.preferences, this.firstAvatar);
        AvatarPreferences.loadGirlAvatar(this.preferences, this.secondAvatar);

        int genderId = AvatarPreferences.readGender(this.preferences);
        // Gender id 0 selects the first avatar, and any other value selects the second.
        this.isFirstAvatarUsed = genderId == 0;

        // process QR-code is any
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String qrCode = arguments.getString("ARG_QR_CODE");
            if (qrCode != null) {
                loadAvatarByEncodedCode(qrCode, true);
            }
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceIds.fragmentLayoutId, container, false);
    }

    @Override
    public void onPause() {
        // Both records and the active choice are written before super.onPause, mirroring the loads
        // in onCreateView. The gender id uses the same 0/1 mapping as getActiveIndex.
        AvatarPreferences.saveBoyAvatar(preferences, firstAvatar);
        AvatarPreferences.saveGirlAvatar(preferences, secondAvatar);
        int genderId = isFirstAvatarUsed ? 0 : 1;
        AvatarPreferences.saveGender(this.preferences, genderId);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Redraws on every resume, which also shows changes written by onActivityResult.
        // getContext is null when the fragment is not attached.
        super.onResume();
        Context context = this.getContext();
        if (context != null) {
            updatePreview(context);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Context context = view.getContext();
        this.frontImageView = view.findViewById(IdRes.frontImageId);
        this.previewImageView = view.findViewById(IdRes.previewImageId);
        this.progressBar = view.findViewById(IdRes.progressBarId);
        this.containerLayout = view.findViewById(IdRes.containerLayoutId);
        // Replaces the field default of 2 with a resource value, so renders and exports from here
        // on use the resource size.
        this.imageSize = getResources().getInteger(DimenIds.defaultImageSize);

        // The view's context is captured once and reused by every chooser handler.
        view.findViewById(IdRes.chooserType2Id).setOnClickListener(v -> openChooserType2(context, v));
        view.findViewById(IdRes.chooserType3Id).setOnClickListener(v -> openChooserType3(context, v));
        view.findViewById(IdRes.chooserType4Id).setOnClickListener(v -> openChooserType4(context, v));
        view.findViewById(IdRes.chooserType5Id).setOnClickListener(v -> openChooserType5(context, v));
        view.findViewById(IdRes.chooserType6Id).setOnClickListener(v -> openChooserType6(context, v));
        view.findViewById(IdRes.chooserType7Id).setOnClickListener(v -> openChooserType7(context, v));
        view.findViewById(IdRes.chooserType8Id).setOnClickListener(v -> openChooserType8(context, v));
        view.findViewById(IdRes.chooserType9Id).setOnClickListener(v -> openChooserType9(context, v));
        view.findViewById(IdRes.chooserType1Id).setOnClickListener(v -> openChooserType1(context, v));
        View toggleOptionsButton = view.findViewById(IdRes.toggleOptionsId);
        toggleOptionsButton.setOnClickListener(this::toggleOptionsPanel);
        // The same button toggles the options on a tap and opens the randomizer on a long press.
        toggleOptionsButton.setOnLongClickListener(this::onPreviewLongClick);
        view.findViewById(IdRes.textEditorId).setOnClickListener(this::openTextEditor);
        view.findViewById(IdRes.secondaryTextEditorId).setOnClickListener(this::openSecondaryTextEditor);
        view.findViewById(IdRes.sampleSelectorId).setOnClickListener(v -> openSamplesDelayed(context, v));
        view.findViewById(IdRes.selectFirstId).setOnClickListener(this::selectFirstAvatar);
        view.findViewById(IdRes.selectSecondId).setOnClickListener(this::selectSecondAvatar);


        // The side panels are held only by the lambda below, not by fields.
        final LinearLayout leftPanel = view.findViewById(IdRes.leftSlideId);
        final LinearLayout rightPanel = view.findViewById(IdRes.rightSlideId);

        view.findViewById(IdRes.slideToggleId).setOnClickListener(v -> toggleSlideAnimation(leftPanel, rightPanel, v));
    }


}
