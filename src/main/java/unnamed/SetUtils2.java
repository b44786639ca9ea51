package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 * The returned set preserves the element iteration order of the original set.
 */
public class SetUtils2 extends SetUtils {
  public static final <T> Set<T> plusElements(final Set<? extends T> Set_this, final Iterable<? extends T> elements) {
	Intrinsics.e(Set_this, "<this>");
	Intrinsics.e(elements, "elements");
	Number collectionSizeOrNull = IterableUtils.collectionSizeOrNull(elements);
	int n;
	// With a known size, the capacity covers both inputs. Otherwise it guesses double the set
	// size; for example, 10 gives 20.
	if (collectionSizeOrNull != null) {
	  n = Set_this.size() + collectionSizeOrNull.intValue();
	} else {
	  n = Set_this.size() * 2;
	}
	LinkedHashSet linkedHashSet = new LinkedHashSet(MapUtils.mapCapacity(n));
	// The original elements go in first and keep their order. Duplicates from elements are
	// dropped.
	linkedHashSet.addAll((Collection) Set_this);
	MutableCollectionUtils.addAll(linkedHashSet, elements);
	return linkedHashSet;
  }
}
