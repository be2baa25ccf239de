// Stand-in for the host program.
package gui.tools;

import com.ur.i18n.TextResource;

public class LanguagePack {
  private static final TextResource TEXT = new TextResource();

  public static TextResource getTextResource() {
    return TEXT;
  }
}
