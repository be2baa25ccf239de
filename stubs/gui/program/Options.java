// Stand-in for the host program: the older options format, sections of values.
package gui.program;

import java.util.Map;

public class Options {
  private final Map<String, Map<String, String>> sections;

  public Options(Map<String, Map<String, String>> sections) {
    this.sections = sections;
  }

  public OptionsSection getSection(String name) {
    return new OptionsSection(sections.getOrDefault(name, Map.of()));
  }
}
