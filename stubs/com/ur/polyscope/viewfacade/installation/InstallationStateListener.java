// Stand-in for the host program.
package com.ur.polyscope.viewfacade.installation;

public interface InstallationStateListener {
  void installationLoaded(IRobotInstallation installation);

  void installationModified();

  void installationSaved();

  class Template implements InstallationStateListener {
    @Override
    public void installationLoaded(IRobotInstallation installation) {}

    @Override
    public void installationModified() {}

    @Override
    public void installationSaved() {}
  }
}
