// Stand-in for the robot controller.
package com.ur.view.constants.dev;

public enum SafetyMode { NORMAL, REDUCED, FAULT, VIOLATION }
