/*
 * Shared message supplier that is logged when stop fails to unregister the network callbacks; it
 * returns the same fixed text every time.
 */
package unnamed;

public final class UnregisterFailedLog extends LambdaBase<String> implements Function1<Unit, String> {
    public static final UnregisterFailedLog INSTANCE = new UnregisterFailedLog();

    public UnregisterFailedLog() {
        super(1);
    }

    @Override
    public final String invoke(Unit unit) {
        Intrinsics.e(unit, "it");
        return "ERROR: unregisterNetworkCallback failed!";
    }
}
