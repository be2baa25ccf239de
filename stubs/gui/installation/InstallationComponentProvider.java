// Stand-in for the host program.
package gui.installation;

import com.ur.polyscope.viewfacade.installation.InstallationComponent;

public interface InstallationComponentProvider {
  InstallationComponent get();
}
