// Stand-in for the host program: one section of the older options format.
package gui.program;

import java.util.Map;

public class OptionsSection extends PrimitiveDictionary {
  public OptionsSection(Map<String, String> values) {
    super(values);
  }

  public String getString(String key) {
    return values.get(key);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return values.containsKey(key) ? Boolean.parseBoolean(values.get(key)) : defaultValue;
  }

  public int getInteger(String key, int defaultValue) {
    return values.containsKey(key) ? Integer.parseInt(values.get(key)) : defaultValue;
  }
}
