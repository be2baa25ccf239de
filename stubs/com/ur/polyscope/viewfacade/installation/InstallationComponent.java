// Stand-in for the host program.
package com.ur.polyscope.viewfacade.installation;

public interface InstallationComponent {
  Class<?> getType();
}
