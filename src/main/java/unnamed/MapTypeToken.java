/*
 * Gson type token describing an untyped Map, for generic map deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<?, ?>> {
}
