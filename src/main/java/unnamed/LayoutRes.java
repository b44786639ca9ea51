package unnamed;

/**
 * Layouts of dialogs.
 */
public final class LayoutRes {
    public static int dialogBusinessCard = R.layout.dialog_business_card;
}
