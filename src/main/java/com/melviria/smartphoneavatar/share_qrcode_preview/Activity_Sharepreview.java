/*
 * Shows a dialog-styled preview of an avatar image prepared for sharing, where the user can save
 * it, share it, cancel, or edit business-card settings that are then redrawn onto the preview. A
 * caller uses start(), which parks the source bitmap in a static field and passes the AvatarData
 * as an intent extra. onCreate takes both, clears the static field and asks the renderer to
 * produce previewBitmap. Save, share and the permission callback all work on previewBitmap and
 * finish the activity through callbacks that first check it is still alive. onResume and
 * business-card edits redraw onto the existing preview, and onDestroy recycles it.
 */
package com.melviria.smartphoneavatar.share_qrcode_preview;

import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norlebex.baseutils.views.ZoomImageView;
import com.melviria.smartphoneavatar.R;
import com.melviria.smartphoneavatar.classes.AvatarData;
import com.melviria.smartphoneavatar.settings.Fragment_Settings;

import unnamed.ActivityUtils;
import unnamed.BitmapSharer;
import unnamed.BusinessCardDialog;
import unnamed.BusinessCardListener;
import unnamed.LogExtensions;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.SharePreviewRenderer;
import unnamed.SharePreviewSaver;
import unnamed.TextCleaner;
import unnamed.ViewReleaseHelper;
import com.norlebex.baseutils.utils.MyDialogUtils;

public class Activity_Sharepreview extends AppCompatActivity implements BusinessCardListener {

	public static final String TAG = "Activity_Sharepreview";

	public ZoomImageView imageView;

	// Source bitmap handed over by start(); consumed once in onCreate()
	public static @Nullable Bitmap pendingBitmap = null;
	/**
	 * Stays null until the renderer calls setPreviewBitmap, and becomes null again in
	 * releaseResources; save, share and updatePreview do nothing while it is null.
	 */
	public @Nullable Bitmap previewBitmap = null;
	public AvatarData avatarData;
	private final PermissionHelper permissionHelper = new PermissionHelper(this);

	public PermissionRequester getPermissionHandler(final String permission) {
		return permissionHelper.request(permission);
	}

	public static void start(@NonNull final Context context, @NonNull final AvatarData data,
			@NonNull final Bitmap bitmap) {
		final Intent intent = new Intent();
		intent.setClass(context, Activity_Sharepreview.class);
		// The bitmap goes through a static field rather than the intent, so a second start()
		// before onCreate runs replaces the first bitmap.
		pendingBitmap = bitmap;
		intent.putExtra("avatarData", data);
		context.startActivity(intent);
	}

	/**
	 * Returns Unit so it can be passed as a Kotlin function callback to the renderer.
	 */
	private Unit setPreviewBitmap(final Bitmap bmp) {
		previewBitmap = bmp;
		imageView.setImageBitmap(bmp);
		return Unit.INSTANCE;
	}

	private void onCancelClicked(final @NonNull View v) {
		finish();
	}

	private void onSaveClicked(final @NonNull View v) {
		// From Android 10 (Q) on, no permission check is made. Below that, request code 501 must
		// match the case in onRequestPermissionsResult, which retries the save once permission is
		// granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionHelper.checkOrRequest(this, 501)) {
			if (previewBitmap != null) {
				SharePreviewSaver.saveBitmap(this, previewBitmap, this::finishAfterSave);
			}
		}
	}

	private Unit finishAfterSave() {
		// The save callback may arrive when the activity is no longer alive, so finish() is called
		// only if it still is.
		if (ActivityUtils.isAlive(this)) {
			finish();
		}
		return Unit.INSTANCE;
	}

	private void onShareClicked(final @NonNull View v) {
		if (previewBitmap == null) {
			return;
		}
		BitmapSharer.share(this, previewBitmap, this::finishAfterShare);
	}

	private Unit finishAfterShare() {
		if (ActivityUtils.isAlive(this)) {
			finish();
		}
		return Unit.INSTANCE;
	}

	private void onEditCardClicked(final @NonNull View v) {
		// Text goes through the same clean(…, 4) call when shown and when saved, so the dialog and
		// the stored value match.
		final String cardText = TextCleaner.clean(Fragment_Settings.getBusinessCardText(this), 4);
		final boolean isEnabled = Fragment_Settings.isBusinessCardEnabled(this);
		final BusinessCardDialog dialog = new BusinessCardDialog(this, isEnabled, cardText);
		dialog.setListener(this);
		dialog.show();
	}

	@Override
	public void onSettingsSaved(final boolean newEnabled, final @Nullable String newText) {
		Fragment_Settings.setBusinessCardEnabled(newEnabled, this);
		@Nullable final String cleanedText = TextCleaner.clean(newText, 4);
		// A null result from cleaning is stored as an empty string.
		Fragment_Settings.setBusinessCardText(cleanedText == null ? "" : cleanedText, this);
		updatePreview();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lets the window receive ACTION_OUTSIDE events, which onTouchEvent then consumes.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		setContentView(R.layout.activity_sharepreview);
		permissionHelper.register();

		final Window window = getWindow();
		if (window != null) {
			MyDialogUtils.applyMaxSize(window, new MyDialogUtils.MaxEdgeSize(378, 95), null);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		imageView = findViewById(R.id.sharepreview_image1);

		@Nullable final Bundle extras = getIntent().getExtras();
		AvatarData dataFromBundle = extras == null ? null : extras.getParcelable("avatarData");
		// Finishes before any click listener is set if the extra is missing.
		if (dataFromBundle == null) {
			finish();
			return;
		}
		avatarData = dataFromBundle;

		final Bitmap pendingBitmapLocal = pendingBitmap;
		if (pendingBitmapLocal == null) {
			finish();
			return;
		}
		// Clearing the static field means the bitmap is handed over only once. A recreated
		// activity finds it null and finishes.
		pendingBitmap = null;

		// The preview is only shown and usable after the renderer invokes setPreviewBitmap.
		SharePreviewRenderer.renderForShare(this, dataFromBundle, pendingBitmapLocal, this::setPreviewBitmap);

		final Button buttonCancel = findViewById(R.id.sharepreview_button_cancel);
		buttonCancel.setOnClickListener(this::onCancelClicked);

		final Button buttonSave = findViewById(R.id.sharepreview_button_save);
		buttonSave.setOnClickListener(this::onSaveClicked);

		final Button buttonShare = findViewById(R.id.sharepreview_button_share);
		buttonShare.setOnClickListener(this::onShareClicked);

		final View ivgEditBusinessCard = findViewById(R.id.sharepreview_image_editbusinesscard);
		ivgEditBusinessCard.setOnClickListener(this::onEditCardClicked);
	}

	@Override
	public void onDestroy() {
		releaseResources();
		super.onDestroy();
	}

	// Swallow touches outside the dialog-like window
	@Override
	public boolean onTouchEvent(final @NonNull MotionEvent event) {
		// Consuming ACTION_OUTSIDE keeps a tap outside the window from reaching the default
		// handling.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	public final void updatePreview() {
		if (previewBitmap == null) {
			return;
		}

		// Undoes the released mark that releaseResources sets, before drawing again.
		ViewReleaseHelper.setReleased(imageView, false);

		// Draws the current avatar data and settings onto the existing previewBitmap, then
		// showBitmap displays the result.
		SharePreviewRenderer.renderOntoBitmap(previewBitmap, this, avatarData, this::showBitmap);
	}

	private Unit showBitmap(final @NonNull Bitmap bmp) {
		if (ActivityUtils.isAlive(this)) {
			imageView.setImageBitmap(bmp);
		}
		return Unit.INSTANCE;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final @NonNull String[] permissions,
			final @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 501: {
				// An empty grantResults array, as when the request is interrupted, counts as
				// denied.
				final boolean permissionGranted = (grantResults.length > 0) && (grantResults[0] ==
						PackageManager.PERMISSION_GRANTED);
				if (permissionGranted && previewBitmap != null) {
					SharePreviewSaver.saveBitmap(this, previewBitmap, this::finishAfterPermission);
				}
			}
		}
	}

	private Unit finishAfterPermission() {
		if (ActivityUtils.isAlive(this)) {
			finish();
		}
		return Unit.INSTANCE;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also runs right after onCreate, and again after the business-card dialog or other
		// screens return, so the preview reflects the current settings.
		updatePreview();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public final void releaseResources() {
		// The message is supplied through a method reference, so cleanupMessage is called only if
		// the logger asks for it.
		LogExtensions.logVerboseTag(TAG, Activity_Sharepreview::cleanupMessage);

		ViewReleaseHelper.setReleased(imageView, true);

		// Recycling once and then nulling makes later updatePreview, save and share calls return
		// without touching a recycled bitmap.
		if (previewBitmap != null) {
			if (!previewBitmap.isRecycled()) {
				previewBitmap.recycle();
			}
			previewBitmap = null;
		}

		// Each button is detached from its parent. The null checks skip views or parents that are
		// absent.
		final Button button_save = findViewById(R.id.sharepreview_button_save);
		if (button_save != null) {
			final ViewGroup vg = (ViewGroup) button_save.getParent();
			if (vg != null) {
				vg.removeView(button_save);
			}
		}

		final Button button_cancel = findViewById(R.id.sharepreview_button_cancel);
		if (button_cancel != null) {
			final ViewGroup vg = (ViewGroup) button_cancel.getParent();
			if (vg != null) {
				vg.removeView(button_cancel);
			}
		}

		final Button button_share = findViewById(R.id.sharepreview_button_share);
		if (button_share != null) {
			final ViewGroup vg = (ViewGroup) button_share.getParent();
			if (vg != null) {
				vg.removeView(button_share);
			}
		}
	}

	/**
	 * Takes an unused Unit parameter only to fit the function type that logVerboseTag expects.
	 */
	public static String cleanupMessage(Unit unused) {
		return "cleanup";
	}

}
