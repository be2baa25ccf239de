/*
 * Tells the auto-loader to load the default program when the controller is reachable, the settings
 * ask for loading, the program is stopped and no program is loaded yet. Unlike G5AutoLoadWhen, it
 * can answer true on any number of calls.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.controllerinterface.ControllerSocket;

import gui.installation.services.InstallationComponentLookup;
import gui.polyscope.DashBoard;

import javax.inject.Inject;

class G3AutoLoadWhen implements AutoLoadWhen
{
	private InstallationComponentLookup lookup;

	@Inject
	private G3AutoLoadWhen(InstallationComponentLookup lookup) {
		this.lookup = lookup;
	}

	@Override
	public boolean condition() {
		if (ControllerSocket.isControllerAvailable()) {
			// Calls get on the lookup result without checking that it is present.
			DefaultProgramSettings defaultProgramSettings = lookup.get(DefaultProgramSettings.class).get();
			if ( defaultProgramSettings.shouldLoadProgram() && DashBoard.getProgramState() == ProgramInfo.ProgramState.STOPPED && DashBoard.getProgram() == null) {
				return true;
			}
		}
		return false;
	}
}
