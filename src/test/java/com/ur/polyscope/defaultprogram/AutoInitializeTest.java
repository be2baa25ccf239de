/*
 * Checks that a rising edge on digital_in[1], set up by AUTO_INIT, brings the robot to RUNNING. It
 * also checks that an edge does nothing under a safety fault, and that an edge made while already
 * running is not remembered for a later power-off.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.assertEquals;

import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import org.junit.Test;

public class AutoInitializeTest {
  @Test
  public void initializesTheRobotOnAnEdgeInASafeState() throws Exception {
    start("G5", AUTO_INIT);
    pin(1).setValue(true);
    await(() -> RobotState.getLatestRobotState().robotMode == RobotMode.RUNNING);
    // Waiting for prevTriggerLevel makes sure the plug-in has handled the first edge before the
    // pin drops, so the next rise counts as a new edge.
    await(() -> get(AutoStartDefaultProgram.class).prevTriggerLevel == AutoStartDefaultProgram.AFTER_AUTO_INITIALIZE);

    pin(1).setValue(false);
    publish(RobotMode.POWER_ON, SafetyMode.FAULT);
    pin(1).setValue(true);
    // settle gives a wrong initialize time to happen, because the assertion checks that nothing
    // changed under SafetyMode.FAULT.
    settle();
    assertEquals(RobotMode.POWER_ON, RobotState.getLatestRobotState().robotMode);

    // Pressed while RUNNING, when triggering is off: powering off later does not initialize.
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    pin(1).setValue(false);
    pin(1).setValue(true);
    publish(RobotMode.POWER_OFF, SafetyMode.NORMAL);
    // Initializing here would need the edge made before the power-off to be remembered, and the
    // test expects it not to be.
    settle();
    assertEquals(RobotMode.POWER_OFF, RobotState.getLatestRobotState().robotMode);
  }
}
