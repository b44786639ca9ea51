/*
 * Declares a Decoder whose options type is fixed to Options.
 */
package unnamed;

public interface BitmapDecoder<V> extends Decoder<Options> {
}
