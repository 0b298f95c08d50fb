/*
 * Encoder that can also write a whole JsonElement and exposes its configuration.
 */
package app.serialization;

import iy.CompositeEncoder;
import iy.Encoder;

public interface JsonTreeEncoder extends Encoder, CompositeEncoder {

    JsonConfiguration getConfig();

    void encodeElement(JsonElement element);
}
