/*
 * Holds the current value in a public field. Subclasses may override beforeChange to veto writes
 * and must implement afterChange.
 */
package unnamed;

/**
 * Property delegate that asks {@link #beforeChange} before each change and reports it to {@link #afterChange}.
 */
public abstract class ObservableProperty<V> implements ReadWriteProperty<Object, V> {
  public V value;

  public ObservableProperty(V value) {
    this.value = value;
  }

  @Override
  public V getValue(Object thisRef, KProperty<?> property) {
    Intrinsics.e(property, "property");
    return this.value;
  }

  @Override
  public void setValue(Object thisRef, KProperty<?> property, V newValue) {
    Intrinsics.e(property, "property");
    // The old value is captured before the write so both hooks receive it. If beforeChange returns
    // false, the value stays and afterChange is not called.
    V obj_prev = this.value;
    if (beforeChange(property, obj_prev, newValue)) {
      this.value = newValue;
      afterChange(property, obj_prev, newValue);
    }
  }

  /**
   * By default every change is accepted.
   */
  public boolean beforeChange(KProperty<?> property, V oldValue, V newValue) {
    Intrinsics.e(property, "property");
    return true;
  }

  public abstract void afterChange(KProperty<?> property, V oldValue, V newValue);

  @Override
  public String toString() {
    return "ObservableProperty(value=" + this.value + ")";
  }
}
