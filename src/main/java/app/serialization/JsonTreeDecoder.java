/*
 * Decoder that can also read a whole JsonElement and exposes its configuration.
 */
package app.serialization;

import iy.CompositeDecoder;
import iy.Decoder;

public interface JsonTreeDecoder extends Decoder, CompositeDecoder {

    JsonConfiguration getConfig();

    JsonElement decodeElement();
}
