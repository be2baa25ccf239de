/*
 * Decides at startup whether the default program should be loaded, and performs the load.
 * shouldLoad reads DefaultProgramSettings from the installation lookup and answers false when the
 * component is absent. load forces the load through AutoLoadDefaultProgram and does not consult
 * shouldLoad itself.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.util.Optional;

import gui.installation.services.InstallationComponentLookup;

import javax.inject.Inject;

public class DefaultInstallationLoadProgramOnStartup implements LoadProgramOnStartup {

	private InstallationComponentLookup lookup;

	private AutoLoadDefaultProgram autoLoadDefaultProgram;

	@Inject
	private DefaultInstallationLoadProgramOnStartup(InstallationComponentLookup lookup, AutoLoadDefaultProgram autoLoadDefaultProgram) {
		this.lookup = lookup;
		this.autoLoadDefaultProgram = autoLoadDefaultProgram;
	}

	@Override
	public boolean shouldLoad() {
		Optional<DefaultProgramSettings> settings = lookup.get(DefaultProgramSettings.class);
		if (settings.isPresent()) {
			return settings.get().shouldLoadProgram();
		}
		return false;
	}

	@Override
	public void load() {
		autoLoadDefaultProgram.forceLoadProgram();
	}
}
