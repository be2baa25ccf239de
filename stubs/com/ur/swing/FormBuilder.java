// Stand-in for the host program: lays out rows of labels and components; end() closes a row.
package com.ur.swing;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {
  public enum PanelConstraints { INDENT, SPAN_2_COLUMNS, SPAN_5_COLUMNS, SPAN_6_COLUMNS }

  private final JPanel rows = new JPanel();
  private JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));

  public FormBuilder() {
    rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
  }

  /**
   * The constraints are ignored in this stub, so every component, label and description goes into
   * the current left-aligned row in the order it is added, and that row stays off the form until
   * end() or getCardPanel() adds it.
   */
  public FormBuilder component(JComponent component, PanelConstraints... constraints) {
    row.add(component);
    return this;
  }

  public FormBuilder label(String text, PanelConstraints... constraints) {
    return component(new JLabel(text), constraints);
  }

  public FormBuilder label(Icon icon, String text, PanelConstraints... constraints) {
    return component(new JLabel(text, icon, JLabel.LEADING), constraints);
  }

  public FormBuilder description(String text, PanelConstraints... constraints) {
    return label(text, constraints);
  }

  /**
   * An empty row is not added, so a second end() in a row, or the end() inside getCardPanel()
   * after an explicit one, adds no blank panel.
   */
  public FormBuilder end() {
    if (row.getComponentCount() > 0) {
      rows.add(row);
      row = new JPanel(new FlowLayout(FlowLayout.LEFT));
    }
    return this;
  }

  public JPanel getCardPanel(String title) {
    end();
    rows.setBorder(BorderFactory.createTitledBorder(title));
    return rows;
  }
}
