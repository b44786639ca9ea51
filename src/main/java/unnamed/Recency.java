package unnamed;

/** Whether a sample is new (shown with a badge) or old. */
public enum Recency {
    NEW,
    OLD
}
