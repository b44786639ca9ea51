/*
 * Four error-correction levels, each with a two-bit code; lookupTable turns a code back into its
 * level (0x02 gives H), while ordered returns L, M, Q, H.
 */
package unnamed;

public enum ErrorCorrectionLevel {

  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  // Levels indexed by their bit value
  public static final ErrorCorrectionLevel[] lookupTable = {
    M, L, H, Q
  };

  public final int bits;

  ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public int getBits() {
    return bits;
  }

  public static ErrorCorrectionLevel[] ordered() {
    return new ErrorCorrectionLevel[] { L, M, Q, H };
  }
}
