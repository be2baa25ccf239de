// Stand-in for the host program: values by key.
package gui.program;

import java.util.Map;

public class PrimitiveDictionary {
  protected final Map<String, String> values;

  public PrimitiveDictionary(Map<String, String> values) {
    this.values = values;
  }

  public String getString(String key, String defaultValue) {
    return values.getOrDefault(key, defaultValue);
  }
}
