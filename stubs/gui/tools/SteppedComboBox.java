// Stand-in for the host program: a combo box with a given width.
package gui.tools;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class SteppedComboBox extends JComboBox<Object> {
  public SteppedComboBox(int width) {
    setPreferredSize(new Dimension(width, getPreferredSize().height));
  }
}
