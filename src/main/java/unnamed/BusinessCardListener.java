package unnamed;

import androidx.annotation.Nullable;

/** Receives the business card settings when BusinessCardDialog closes. */
public interface BusinessCardListener {
    void onSettingsSaved(boolean enabled, @Nullable String text);
}
