/*
 * Converts an object by asking a keyed store, built with a bound of 10, to obtain it through a
 * JSON-object scanner.
 */
package unnamed;

import org.json.JSONObject;

public class JsonCacheAdapter implements ObjectConverter {
    public final KeyedStore<JSONObject> cache = new BoundedKeyedStore(10);
    public final JsonScanner<JSONObject> jsonSerializer = new JsonObjectScanner();

    @Override
    public Object convert(Object data) {
        return cache.obtain(data, jsonSerializer);
    }
}
