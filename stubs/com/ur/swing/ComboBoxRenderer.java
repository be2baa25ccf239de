// Stand-in for the host program: shows combo box entries through a rendering strategy.
package com.ur.swing;

import gui.swing.renderers.PinRenderingStrategy;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ComboBoxRenderer {
  @SuppressWarnings("unchecked")
  public static void bindRenderer(JComboBox comboBox, PinRenderingStrategy strategy) {
    comboBox.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        return super.getListCellRendererComponent(list, strategy.getText(value), index, selected, focus);
      }
    });
  }
}
