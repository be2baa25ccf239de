// Stand-in for the host program: the installation's components by type.
package gui.installation;

import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationComponent;

import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class RobotInstallation implements IRobotInstallation {
  private final Map<Class<?>, InstallationComponent> components;

  RobotInstallation(Map<Class<?>, InstallationComponent> components) {
    this.components = components;
  }

  @Override
  public <T> T getComponent(Class<T> type) {
    return type.cast(components.get(type));
  }

  public static ComboBoxModel<String> getDigitalLoHiModel() {
    return new DefaultComboBoxModel<>(new String[] {"Low", "High"});
  }
}
