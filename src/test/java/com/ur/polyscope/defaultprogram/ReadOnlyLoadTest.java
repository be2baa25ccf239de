/*
 * Checks on G5 that a default program missing at start-up is loaded on a switch to ReadOnly once
 * the file exists, but only when the controller is available.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.polyscope.controllerinterface.ControllerSocket;

import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder.ProgramMode;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ReadOnlyLoadTest {
  @Test
  public void leavingProgramEditingLoadsOnceTheControllerIsAvailable() throws Exception {
    // The program is missing at start-up, so nothing is loaded then.
    start("G5", "fileName=\"later.prog\" autoLoad=\"true\"");
    File later = new File(dir, "later.prog");
    settle();
    assertNull(DashBoard.getProgram());
    Files.writeString(later.toPath(), "demo");

    // With the controller unavailable the load is held back, not dropped, so making the controller
    // available later completes it without another mode change.
    ControllerSocket.setControllerAvailable(false);
    mode(ProgramMode.ReadOnly);
    settle();
    assertNull(DashBoard.getProgram());
    ControllerSocket.setControllerAvailable(true);
    await(() -> DashBoard.getProgram() != null && later.equals(DashBoard.getProgram().getFile()));
  }
}
