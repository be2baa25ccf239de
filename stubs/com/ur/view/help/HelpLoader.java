// Stand-in for the host program: keeps a component's help id.
package com.ur.view.help;

import javax.swing.JComponent;

public class HelpLoader {
  public static void assignHelpId(JComponent component, String helpId) {
    component.putClientProperty("helpId", helpId);
  }
}
