/*
 * Runs two child requests, named primary and fallback, as one Request, and acts as their
 * RequestCoordinator as well. The children report back through onRequestSucceeded and
 * onRequestFailed. These update the per-child RequestState fields and pass primary outcomes up to
 * an optional parent coordinator. Only the primary may set its image or report clears, and a
 * primary success clears an unfinished fallback. Every state change happens under a requestLock
 * supplied by the caller. setRequests must run before begin, clear, pause or isAnyRequestSet,
 * because these use both children without null checks.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public class PairedRequestCoordinator implements RequestCoordinator, Request {
    /**
     * Volatile, so isEquivalentTo can read the child fields without holding requestLock.
     */
    public volatile Request fallbackRequest;
    @GuardedBy("requestLock")
    public RequestState fallbackState;
    @GuardedBy("requestLock")
    public boolean inProgress;
    public volatile Request primaryRequest;
    @GuardedBy("requestLock")
    public RequestState primaryState;
    @Nullable
    public final RequestCoordinator requestCoordinator;
    /**
     * Held for every state change. The parent coordinator is consulted while it is held.
     */
    public final Object requestLock;

    public PairedRequestCoordinator(Object requestLock, @Nullable RequestCoordinator requestCoordinator) {
        // Both children start as CLEARED, so isCleared reports true until begin runs.
        RequestState requestState = RequestState.CLEARED;
        this.primaryState = requestState;
        this.fallbackState = requestState;
        this.requestLock = requestLock;
        this.requestCoordinator = requestCoordinator;
    }

    public void setRequests(Request primary, Request fallback) {
        this.primaryRequest = primary;
        this.fallbackRequest = fallback;
    }

    @Override
    public boolean canSetImage(Request request) {
        boolean result;
        synchronized (this.requestLock) {
            // The fallback is always refused. The primary is refused while PAUSED, or when the
            // parent refuses this coordinator.
            result = parentCanSetImage() && request.equals(this.primaryRequest) && this.primaryState != RequestState.PAUSED;
        }
        return result;
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        boolean result;
        synchronized (this.requestLock) {
            // Clears are reported only for the primary, and only when neither child has a resource
            // set.
            result = parentCanNotifyCleared() && request.equals(this.primaryRequest) && !isAnyRequestSet();
        }
        return result;
    }

    @Override
    public boolean isAnyRequestSet() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.fallbackRequest.isAnyRequestSet() || this.primaryRequest.isAnyRequestSet();
        }
        return result;
    }

    @Override
    public RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.requestLock) {
            RequestCoordinator requestCoordinator = this.requestCoordinator;
            // With no parent this coordinator is the root; otherwise the parent's root is
            // returned, so a chain resolves to its topmost coordinator.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        boolean result;
        synchronized (this.requestLock) {
            // The primary may always report status changes, but the fallback may do so only until
            // the primary succeeds. For example, with primaryState at SUCCESS, a call for the
            // fallback returns false.
            result = parentCanNotifyStatusChanged() && (request.equals(this.primaryRequest) || this.primaryState != RequestState.SUCCESS);
        }
        return result;
    }

    @Override
    public void onRequestSucceeded(Request request) {
        synchronized (this.requestLock) {
            // A fallback success is only recorded; it is not passed to the parent and does not
            // touch primaryState.
            if (request.equals(this.fallbackRequest)) {
                this.fallbackState = RequestState.SUCCESS;
                return;
            }
            this.primaryState = RequestState.SUCCESS;
            RequestCoordinator requestCoordinator = this.requestCoordinator;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestSucceeded(this);
            }
            // After the primary succeeds, an unfinished fallback is cleared. A fallback whose
            // state counts as complete keeps it.
            if (!this.fallbackState.isComplete()) {
                this.fallbackRequest.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.requestLock) {
            // Any request other than the primary is treated as the fallback here, whereas
            // onRequestSucceeded tests for the fallback itself.
            if (!request.equals(this.primaryRequest)) {
                this.fallbackState = RequestState.FAILED;
                return;
            }
            this.primaryState = RequestState.FAILED;
            RequestCoordinator requestCoordinator = this.requestCoordinator;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestFailed(this);
            }
        }
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyStatusChanged() {
        RequestCoordinator requestCoordinator = this.requestCoordinator;
        // A missing parent never vetoes. The same pattern holds for the two helpers below.
        return requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyCleared() {
        RequestCoordinator requestCoordinator = this.requestCoordinator;
        return requestCoordinator == null || requestCoordinator.canNotifyCleared(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetImage() {
        RequestCoordinator requestCoordinator = this.requestCoordinator;
        return requestCoordinator == null || requestCoordinator.canSetImage(this);
    }

    @Override
    public void begin() {
        synchronized (this.requestLock) {
            this.inProgress = true;
            try {
                // The fallback starts first, and only while the primary has not succeeded. A child
                // already RUNNING is not begun again.
                if (this.primaryState != RequestState.SUCCESS) {
                    RequestState current = this.fallbackState;
                    RequestState running = RequestState.RUNNING;
                    if (current != running) {
                        this.fallbackState = running;
                        this.fallbackRequest.begin();
                    }
                }
                // inProgress is rechecked because clear may have run on this thread during the
                // fallback's begin. In that case the primary must not start.
                if (this.inProgress) {
                    RequestState current = this.primaryState;
                    RequestState running = RequestState.RUNNING;
                    if (current != running) {
                        this.primaryState = running;
                        this.primaryRequest.begin();
                    }
                }
            } finally {
                // Reset in finally, so an exception from a child's begin cannot leave inProgress
                // set.
                this.inProgress = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.requestLock) {
            // Both states become CLEARED before the children are cleared. Resetting inProgress
            // makes an enclosing begin skip the primary.
            this.inProgress = false;
            RequestState requestState = RequestState.CLEARED;
            this.primaryState = requestState;
            this.fallbackState = requestState;
            this.fallbackRequest.clear();
            this.primaryRequest.clear();
        }
    }

    @Override
    public boolean isCleared() {
        boolean result;
        synchronized (this.requestLock) {
            // Like isComplete and isRunning, this reflects only primaryState and ignores the
            // fallback.
            result = this.primaryState == RequestState.CLEARED;
        }
        return result;
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        // Runs without requestLock. Two coordinators match when each slot holds equivalent
        // requests or is null on both sides.
        if (!(request instanceof PairedRequestCoordinator)) {
            return false;
        }
        PairedRequestCoordinator other = (PairedRequestCoordinator) request;
        Request primary = this.primaryRequest;
        if (primary == null ? other.primaryRequest == null : primary.isEquivalentTo(other.primaryRequest)) {
            Request fallback = this.fallbackRequest;
            Request otherFallback = other.fallbackRequest;
            if (fallback == null ? otherFallback == null : fallback.isEquivalentTo(otherFallback)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isComplete() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.primaryState == RequestState.SUCCESS;
        }
        return result;
    }

    @Override
    public boolean isRunning() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.primaryState == RequestState.RUNNING;
        }
        return result;
    }

    @Override
    public void pause() {
        synchronized (this.requestLock) {
            // A child whose state reports complete is left alone; any other is marked PAUSED and
            // paused, fallback first.
            if (!this.fallbackState.isComplete()) {
                this.fallbackState = RequestState.PAUSED;
                this.fallbackRequest.pause();
            }
            if (!this.primaryState.isComplete()) {
                this.primaryState = RequestState.PAUSED;
                this.primaryRequest.pause();
            }
        }
    }
}
