package com.ur.polyscope.defaultprogram;

/**
 * This is a no-op implementation for G5.
 */
public class G5RequestToInitializeRobotOnStartup implements RequestToInitializeRobotOnStartup
{
}
