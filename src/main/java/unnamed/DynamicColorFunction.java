/*
 * Adapts three stored functions into one Function. Given a DynamicScheme, it passes the three
 * functions and the scheme to DynamicColor.j and returns that result. apply casts its argument to
 * DynamicScheme, so any other input type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
  public final Function firstFunction;
  public final Function secondFunction;
  public final Function thirdFunction;

  public DynamicColorFunction(
      Function firstFunction,
      Function secondFunction,
      Function thirdFunction) {
    this.firstFunction = firstFunction;
    this.secondFunction = secondFunction;
    this.thirdFunction = thirdFunction;
  }

  @Override
  public final Object apply(Object s) {
    return DynamicColor.j(
            firstFunction,
            secondFunction,
            thirdFunction,
            (DynamicScheme) s);
  }
}
