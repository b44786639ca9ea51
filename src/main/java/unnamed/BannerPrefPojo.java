/*
 * Holds a banner's clicked and shown timestamps as nullable Longs. Each getter replaces a null
 * field with 0 in place, so after any getter call, including toString, that public field reads 0
 * instead of null.
 */
package unnamed;

import androidx.annotation.NonNull;

public class BannerPrefPojo {
    public Long clickedTimestamp;
    public Long shownTimestamp;

    @NonNull
    public Long getClickedTimestamp() {
        if (clickedTimestamp == null) clickedTimestamp = 0L;
        return clickedTimestamp;
    }

    @NonNull
    public Long getShownTimestamp() {
        if (shownTimestamp == null) shownTimestamp = 0L;
        return shownTimestamp;
    }

    public void setClickedTimestamp(@NonNull Long clickedTimestamp) {
        this.clickedTimestamp = clickedTimestamp;
    }

    public void setShownTimestamp(@NonNull Long shownTimestamp) {
        this.shownTimestamp = shownTimestamp;
    }

    @Override
    public String toString() {
        return "BannerPrefPojo{" +
                ", clickedTimestamp=" + getClickedTimestamp() +
                ", shownTimestamp=" + getShownTimestamp() +
                '}';
    }
}
