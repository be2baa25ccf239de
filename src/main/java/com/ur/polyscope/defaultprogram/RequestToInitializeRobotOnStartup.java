/*
 * Marker type for robot initialization on startup, bound separately for each generation.
 */
package com.ur.polyscope.defaultprogram;

public interface RequestToInitializeRobotOnStartup
{
}
