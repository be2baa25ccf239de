// Stand-in for the host program.
package gui.flippable;

import com.ur.swing.CardPanel;

public interface IClassWithGetClassCardMethod {
  Class<? extends CardPanel> getCardClass();
}
