// Stand-in for the host program: names pins and pin references.
package gui.swing.renderers;

import com.ur.view.io.pin.Pin;

import gui.program.services.PinReference;

public class PinRenderingStrategy {
  public String getText(Object value) {
    if (value instanceof Pin) return ((Pin<?>) value).getName();
    if (value instanceof PinReference) return ((PinReference) value).getKey();
    return String.valueOf(value);
  }
}
