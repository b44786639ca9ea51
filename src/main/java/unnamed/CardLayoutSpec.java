/*
 * Layout spec with ten columns and a per-item width chosen by selection count: 156 for up to eight
 * items, 155 beyond that.
 */
package unnamed;

public final class CardLayoutSpec extends LayoutSpecBase {

  public CardLayoutSpec() { super(false, 1558, 620, 10 * 2 + 1 * 2, 10 * 2 + 1 * 2,10 + 10 + 5 + 5 + 5 + 1, -1, 62); }

  @Override
  public int getWidthFor(final int selectedCount) {
    return (selectedCount <= 8) ? 156 : 155;
  }

  @Override
  public int getSpanCount() { return 10; }
}
