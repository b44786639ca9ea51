/*
 * Shared message supplier that is logged when start fails to register the network callbacks; it
 * returns the same fixed text every time.
 */
package unnamed;

public final class RequestFailedLog extends LambdaBase<String> implements Function1<Unit, String> {
    public static final RequestFailedLog INSTANCE = new RequestFailedLog();

    public RequestFailedLog() {
        super(1);
    }

    @Override
    public final String invoke(Unit unit) {
        Intrinsics.e(unit, "it");
        return "ERROR: requestNetwork failed!";
    }
}
