/*
 * Pairs a key with a string map; both references are stored as passed.
 */
package unnamed;

import java.util.Map;

public class NamedParams {

  public final String key;
  public final Map<String, String> params;

  public NamedParams(String key, Map<String, String> params) {
    this.key = key;
    this.params = params;
  }

  public String getKey() {
    return key;
  }

  public Map<String, String> getParams() {
    return params;
  }
}
