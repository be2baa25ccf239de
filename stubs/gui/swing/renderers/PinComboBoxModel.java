// Stand-in for the host program.
package gui.swing.renderers;

import javax.swing.DefaultComboBoxModel;

public class PinComboBoxModel extends DefaultComboBoxModel<Object> {
}
