/*
 * Immutable IncompleteState with no handler list: getList always returns null, and toString gives
 * "Empty{Active}" or "Empty{New}" depending on the active flag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EmptyState implements IncompleteState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    @Nullable
    public HandlerList getList() { return null;
    }

    @NonNull
    public String toString() {
        return "Empty" + '{' + (isActive() ? "Active" : "New") + '}';
    }
}
