/*
 * Lets the user pick which parts of an AvatarData to randomize and then randomizes them.
 * showRandomizerDialog pre-ticks three checkboxes from flags stored in a private SharedPreferences
 * file, and all three start ticked on first use. On OK, onRandomizeConfirmed rebuilds the flags
 * from the checkboxes. If any is ticked, it randomizes the selected ids, saves the flags and
 * passes true to the callback. With nothing ticked, or on Cancel or a back/outside cancel, the
 * callback gets false and the stored flags stay as they were.
 */
package unnamed;

import kotlin.Unit;
import kotlin.random.Random;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.melviria.smartphoneavatar.classes.AvatarData;

public final class AvatarRandomizer {
  /**
   * Shared instance that the static dialog callbacks use to reach loadFlags, randomizeData and
   * saveFlags.
   */
  public static final AvatarRandomizer INSTANCE = new AvatarRandomizer();
  /**
   * loadFlags and saveFlags must use these same file and key names, or saved choices will not
   * reappear in the dialog.
   */
  private static final String PREFS_NAME = "AvatarRandomizer";
  private static final String KEY_RANDOMIZER_AVATAR = "KEY_RANDOMIZER_AVATAR";
  private static final String KEY_RANDOMIZER_ACCESSORIES = "KEY_RANDOMIZER_ACCESSORIES";
  private static final String KEY_RANDOMIZER_BACKGROUND = "KEY_RANDOMIZER_BACKGROUND";

  /**
   * Immutable selection of the three randomizable groups; equals and hashCode compare all three
   * booleans.
   */
  public static final class RandomizerFlags {
    public final boolean isAvatar;
    public final boolean isAccessories;
    public final boolean isBackground;

    public RandomizerFlags(boolean isAvatar, boolean isAccessories, boolean isBackground) {
      this.isAvatar = isAvatar;
      this.isAccessories = isAccessories;
      this.isBackground = isBackground;
    }

    public boolean isAccessories() {
      return isAccessories;
    }

    /**
     * Returns false only when all three are off; onRandomizeConfirmed uses this to skip
     * randomizing and saving.
     */
    public boolean anyEnabled() {
      return isAvatar() || isAccessories() || isBackground();
    }

    public boolean isAvatar() {
      return isAvatar;
    }

    public boolean isBackground() {
      return isBackground;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof RandomizerFlags)) {
        return false;
      }
      RandomizerFlags other = (RandomizerFlags) o;
      if (isAvatar != other.isAvatar) {
        return false;
      }
      if (isAccessories != other.isAccessories) {
        return false;
      }
      return isBackground == other.isBackground;
    }

    @Override
    public int hashCode() {
      // Base-31 fold of the three bits, so distinct combinations hash differently; for example
      // (true, false, true) gives 1*31+0 = 31, then 31*31+1 = 962.
      int result = isAvatar ? 1 : 0;
      result = result * 31 + (isAccessories ? 1 : 0);
      result = result * 31 + (isBackground ? 1 : 0);
      return result;
    }

    @Override
    public String toString() {
      return "RandomizerFlags(isAvatar=" + isAvatar + ", isAccessories=" + isAccessories
          + ", isBackground=" + isBackground + ")";
    }
  }

  /**
   * The callback gets true only after a confirmed randomization, and false on every other way out
   * of the dialog.
   */
  public static void showRandomizerDialog(
      final Context ctx,
      final AvatarData ad,
      final Function1<? super Boolean, Unit> doneBlock) {
    Intrinsics.checkNotNullParameter(ctx, "ctx");
    Intrinsics.checkNotNullParameter(ad, "ad");
    Intrinsics.checkNotNullParameter(doneBlock, "doneBlock");

    final RandomizerDialogBinding binding =
        RandomizerDialogBinding.inflate(LayoutInflater.from(ctx), null, false);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

    // Restores the last confirmed selection so the user sees what they chose before.
    final RandomizerFlags flags = INSTANCE.loadFlags(ctx);
    binding.avatarCheck.setChecked(flags.isAvatar());
    binding.accessoriesCheck.setChecked(flags.isAccessories());
    binding.backgroundCheck.setChecked(flags.isBackground());

    new AlertDialog.Builder(ctx)
        .setTitle(StringIds.randomizerTitle)
        .setMessage(StringIds.randomizerMessage)
        .setView(binding.getRoot())
        .setCancelable(true)
        .setPositiveButton(
            android.R.string.ok,
            (d, w) -> onRandomizeConfirmed(binding, ad, ctx, doneBlock, d, w))
        .setNegativeButton(android.R.string.cancel, (d, w) -> onRandomizeCancelled(doneBlock, d, w))
        .setOnCancelListener(d -> onRandomizeCancelled(doneBlock, d, DialogInterface.BUTTON_NEGATIVE))
        .show();
  }

  /**
   * Uses the checkbox states at the moment OK is pressed, not the flags loaded when the dialog
   * opened.
   */
  public static void onRandomizeConfirmed(
      final RandomizerDialogBinding binding,
      final AvatarData ad,
      final Context ctx,
      final Function1<? super Boolean, Unit> doneBlock,
      final DialogInterface dialogInterface,
      final int which) {
    Intrinsics.checkNotNullParameter(binding, "$binding");
    Intrinsics.checkNotNullParameter(ad, "$ad");
    Intrinsics.checkNotNullParameter(ctx, "$ctx");
    Intrinsics.checkNotNullParameter(doneBlock, "$doneBlock");

    final RandomizerFlags flags =
        new RandomizerFlags(
            binding.avatarCheck.isChecked(),
            binding.accessoriesCheck.isChecked(),
            binding.backgroundCheck.isChecked());

    // Flags are saved only after data actually changed. An all-unchecked confirm is never stored,
    // so the next dialog still shows the previous selection.
    if (flags.anyEnabled()) {
      INSTANCE.randomizeData(ad, flags);
      INSTANCE.saveFlags(ctx, flags);
      doneBlock.invoke(Boolean.TRUE);
      return;
    }

    doneBlock.invoke(Boolean.FALSE);
  }

  /**
   * Serves both the Cancel button and the cancel listener, which passes BUTTON_NEGATIVE as its
   * which value; both ignore the dialog and which arguments.
   */
  public static void onRandomizeCancelled(
      final Function1<? super Boolean, Unit> doneBlock,
      final DialogInterface dialogInterface,
      final int which) {
    Intrinsics.checkNotNullParameter(doneBlock, "$doneBlock");
    doneBlock.invoke(Boolean.FALSE);
  }

  public SharedPreferences getPreferences(final Context ctx) {
    return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * A missing key defaults to true, so a fresh install has everything selected.
   */
  public RandomizerFlags loadFlags(final Context ctx) {
    final SharedPreferences prefs = getPreferences(ctx);
    return new RandomizerFlags(
        prefs.getBoolean(KEY_RANDOMIZER_AVATAR, true),
        prefs.getBoolean(KEY_RANDOMIZER_ACCESSORIES, true),
        prefs.getBoolean(KEY_RANDOMIZER_BACKGROUND, true));
  }

  /**
   * Each id is drawn uniformly from 0 up to (but excluding) the count that TypeTableLookup returns
   * for the avatar's current gender and the given table index. A count of 5, for example, yields 0
   * to 4. Kotlin's nextInt throws IllegalArgumentException when the count is 0 or less. The gender
   * id itself is never changed here, so every draw uses the same gender.
   */
  public void randomizeData(final AvatarData ad, final RandomizerFlags flags) {
    if (flags.isAvatar()) {
      final Random.Default random = Random.Default;
      ad.setSkinId(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 2)));
      ad.setBodyId(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 3)));
      ad.setHeadId(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 4)));
      ad.setHairId(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 5)));
      ad.setLegsId(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 6)));
    }

    // Accessory slots are drawn independently of one another and of the avatar group.
    if (flags.isAccessories()) {
      final Random.Default random = Random.Default;
      ad.setAccessories1Id(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 7)));
      ad.setAccessories2Id(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 8)));
      ad.setAccessories3Id(
          random.nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 9)));
    }

    if (flags.isBackground()) {
      ad.setBackgroundId(
          Random.Default
              .nextInt(0, TypeTableLookup.getCount(ad.getGenderId(), 1)));
    }
  }

  /**
   * commit writes synchronously before returning, which is why the lint warning preferring apply
   * is suppressed; its boolean result is ignored.
   */
  @SuppressLint("ApplySharedPref")
  public void saveFlags(final Context ctx, final RandomizerFlags flags) {
    final SharedPreferences prefs = getPreferences(ctx);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(KEY_RANDOMIZER_AVATAR, flags.isAvatar());
    editor.putBoolean(KEY_RANDOMIZER_ACCESSORIES, flags.isAccessories());
    editor.putBoolean(KEY_RANDOMIZER_BACKGROUND, flags.isBackground());
    editor.commit();
  }
}
