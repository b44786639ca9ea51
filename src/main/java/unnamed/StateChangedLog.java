/*
 * Log message built on demand from the combined state and the three per-transport flags that
 * checkState captured at the change. invoke produces "## NW OnOff detector - connected" or
 * "disconnected", followed by c:, w: and e: with each flag formatted by BooleanFormat.toText.
 */
package unnamed;

public final class StateChangedLog extends LambdaBase<String> implements Function1<Unit, String> {
    public final boolean connected;
    public final boolean cellular;
    public final boolean wifi;
    public final boolean ethernet;

    public StateChangedLog(boolean connected, boolean cellular, boolean wifi, boolean ethernet) {
        super(1);
        this.connected = connected;
        this.cellular = cellular;
        this.wifi = wifi;
        this.ethernet = ethernet;
    }

    @Override
    public final String invoke(Unit unit) {
        Intrinsics.e(unit, "it");
        return "## NW OnOff detector - " + (this.connected ? "connected" : "disconnected") + " - c:" + BooleanFormat.toText(this.cellular) + " w:" + BooleanFormat.toText(this.wifi) + " e:" + BooleanFormat.toText(this.ethernet);
    }
}
