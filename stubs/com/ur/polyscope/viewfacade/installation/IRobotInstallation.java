// Stand-in for the host program.
package com.ur.polyscope.viewfacade.installation;

public interface IRobotInstallation {
  <T> T getComponent(Class<T> type);
}
