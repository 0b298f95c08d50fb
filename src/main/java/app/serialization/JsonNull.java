/*
 * Singleton JSON null value: the primitive base receives null content, yet getContent returns the
 * text null and isString is false. Serialization goes through JsonNullSerializer, both by
 * annotation and by serializer().
 */
package app.serialization;

import fy.KSerializer;
import fy.Serializable;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonPrimitiveBase {
    public static final JsonNull INSTANCE = new JsonNull();

    private static final String nullText = "null";

    private JsonNull() {
        super(null);
    }

    @Override
    public String getContent() {
        return nullText;
    }

    @Override
    public boolean isString() {
        return false;
    }

    public final KSerializer<JsonNull> serializer() {
        return JsonNullSerializer.instance;
    }
}
