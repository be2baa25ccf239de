package com.ur.polyscope.defaultprogram;

/**
 * Interface to abstract the conditions when Auto load should be triggered
 */
interface AutoLoadWhen {

	/**
	 *	Provide the conditions that needs to met before auto load is triggered
	 */
	public boolean condition();
	
	/**
	 *	Implementation of {@link AutoLoadWhen} whose condition is never met
	 */
	public static class Dummy implements AutoLoadWhen {

		public Dummy() {}

		@Override
		public boolean condition() {
			// With this implementation, the loader thread never loads a program.
			return false;
		}
		
	}
	
}
