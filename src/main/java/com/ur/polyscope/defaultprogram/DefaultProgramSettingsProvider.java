/*
 * Exposes DefaultProgramSettings as an installation component. Each get returns whatever the
 * injected provider supplies, so whether instances are shared depends on that provider's binding.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.viewfacade.installation.InstallationComponent;

import gui.installation.InstallationComponentProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public class DefaultProgramSettingsProvider implements InstallationComponentProvider {

	private Provider<DefaultProgramSettings> defaultProgramSettingsProvider;

	@Inject
	private DefaultProgramSettingsProvider(Provider<DefaultProgramSettings> defaultProgramSettingsProvider) {
		this.defaultProgramSettingsProvider = defaultProgramSettingsProvider;
	}

	@Override
	public InstallationComponent get() {
		return defaultProgramSettingsProvider.get();
	}

}
