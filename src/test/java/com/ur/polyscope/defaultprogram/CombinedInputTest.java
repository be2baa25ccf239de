/*
 * Checks that auto-start and auto-initialize sharing one pin give that pin a CombinePinEnablement.
 * One rising edge then both initializes the robot from POWER_ON and starts the loaded program.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.monitor.RobotState;
import com.ur.monitor.model.ProgramInfo.ProgramState;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder.ProgramMode;

import org.junit.Test;

public class CombinedInputTest {
  @Test
  public void oneInputInitializesTheRobotAndStartsTheProgram() throws Exception {
    // AUTO_INIT is rewritten to digital_in[0], so both settings name the auto-start pin.
    start("G5", LOAD + AUTO_START + AUTO_INIT.replace("digital_in[1]", "digital_in[0]"));
    assertTrue(pin(0).getIOPinAction() instanceof CombinePinEnablement);
    await(() -> DashBoard.getProgram() != null);
    publish(RobotMode.POWER_ON, SafetyMode.NORMAL);
    mode(ProgramMode.ReadOnly);

    pin(0).setValue(true);
    await(() -> RobotState.getLatestRobotState().robotMode == RobotMode.RUNNING);
    await(() -> DashBoard.getProgramState() == ProgramState.PLAYING);

    // Clearing only the auto-start input gives the pin a plain PinEnablement again. The
    // auto-initialize setting stays and auto-start reads as off.
    settings().setAutoStartProgramOnInput(null);
    assertTrue(pin(0).getIOPinAction() instanceof PinEnablement);
    assertTrue(settings().isAutoInitializeRobot());
    assertFalse(settings().isAutoStartProgram());
  }
}
