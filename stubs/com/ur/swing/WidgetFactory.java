// Stand-in for the host program.
package com.ur.swing;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WidgetFactory {
  public JLabel createLabel(String text) {
    return new JLabel(text);
  }

  public JPanel createTitleValuePair(String title, JComponent value) {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(title), BorderLayout.NORTH);
    panel.add(value, BorderLayout.CENTER);
    return panel;
  }

  public JPanel createInfoMessagePanel(String message) {
    JPanel panel = new JPanel();
    panel.add(new JLabel(message));
    return panel;
  }
}
