/*
 * Allows at most one auto-load, and only on the first call, when the controller is reachable, the
 * settings ask for loading and the program is stopped. Unlike G3AutoLoadWhen, it does not require
 * that no program is loaded.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.monitor.model.ProgramInfo;
import com.ur.polyscope.controllerinterface.ControllerSocket;

import gui.installation.services.InstallationComponentLookup;
import gui.polyscope.DashBoard;

import javax.inject.Inject;

class G5AutoLoadWhen implements AutoLoadWhen
{
	private InstallationComponentLookup lookup;
	private boolean isFirstTime = true;

	@Inject
	private G5AutoLoadWhen(InstallationComponentLookup lookup) {
		this.lookup = lookup;
	}

	@Override
	public boolean condition()
	{
		if (!isFirstTime) {
			return false;
		}

		// Cleared before the checks, so a first call that finds the controller unavailable still
		// uses up the only chance, and every later call returns false.
		isFirstTime = false;
		if (ControllerSocket.isControllerAvailable()) {
			DefaultProgramSettings defaultProgramSettings = lookup.get(DefaultProgramSettings.class).get();
			if ( defaultProgramSettings.shouldLoadProgram() && DashBoard.getProgramState() == ProgramInfo.ProgramState.STOPPED) {
				return true;
			}
		}

		return false;
	}
}
