// Stand-in for the host program.
package gui.installation.services;

import com.ur.util.Optional;

import gui.installation.RobotInstallationLookupService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InstallationComponentLookup {
  private final RobotInstallationLookupService lookupService;

  @Inject
  InstallationComponentLookup(RobotInstallationLookupService lookupService) {
    this.lookupService = lookupService;
  }

  public <T> Optional<T> get(Class<T> type) {
    return new Optional<>(lookupService.getComponent(type));
  }
}
