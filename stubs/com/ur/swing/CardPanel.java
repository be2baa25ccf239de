// Stand-in for the host program: a card shown in the setup screen.
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {
  public void enter(Object param) {}

  public Object exit() {
    return null;
  }
}
