// Stand-in for the host program: the Euromap67 component, always disabled here.
package gui.program.euromap67;

import com.ur.polyscope.viewfacade.installation.InstallationComponent;

public class Euromap67 implements InstallationComponent {
  @Override
  public Class<?> getType() {
    return Euromap67.class;
  }

  public boolean isEnabled() {
    return false;
  }
}
