package unnamed;

import java.lang.reflect.Type;

/**
 * Interface for Json deserialization.
 *
 * @param <T> the type for which the deserializer is being registered.
 *
 */
public interface JsonDeserializer<T> {

    /**
     * Receives the parsed element and the type the caller asked for.
     */
    T deserialize(JsonElement element, Type type, JsonDeserializationContext contex);
}
