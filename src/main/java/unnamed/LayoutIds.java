package unnamed;

/**
 * Layouts of list rows.
 */
public final class LayoutIds {
    public static int itemCard = R.layout.item_card;
}
