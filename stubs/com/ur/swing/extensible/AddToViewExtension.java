// Stand-in for the host program: a component added to a host screen.
package com.ur.swing.extensible;

import javax.swing.JComponent;

public interface AddToViewExtension {
  JComponent create();
}
