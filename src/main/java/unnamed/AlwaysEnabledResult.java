/*
 * A Result whose isEnabled always reports true and whose getResult hands back this same instance.
 */
package unnamed;

public final class AlwaysEnabledResult extends ResultBase implements Result {
    public AlwaysEnabledResult() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public AlwaysEnabledResult getResult() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
