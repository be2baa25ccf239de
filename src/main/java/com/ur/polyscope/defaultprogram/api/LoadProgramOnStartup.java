package com.ur.polyscope.defaultprogram.api;

/**
 * Asked by the host at start-up: when shouldLoad() is true, load() loads the default program.
 */
public interface LoadProgramOnStartup {

	boolean shouldLoad();

	void load();
}
