// Stand-in for the host program: shows the ghost text while the field is empty.
package com.ur.swing.text;

import javax.swing.JTextField;

public class TextFieldUtils {
  public static void bindGhostText(JTextField field, String ghostText) {
    if (field.getText().isEmpty()) field.setText(ghostText);
  }
}
