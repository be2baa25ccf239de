/*
 * Checks that with generation G5 the plug-in binds the G5 setup card, the G5 load condition and
 * the G5 initialize requests. It also checks that it loads the LOAD program at start-up and that a
 * later switch to ReadOnly loads nothing more.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.polyscope.defaultprogram.api.G5DefaultProgramTab;
import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;

import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder.ProgramMode;
import gui.polyscope.setup.treenodes.SetupTreeContainer;

import org.junit.Test;

public class StartTest {
  @Test
  public void startsAsG5AndLoadsTheDefaultProgramOnce() throws Exception {
    start("G5", LOAD);
    assertEquals(G5DefaultProgramTab.class, get(SetupTreeContainer.class).getDefaultProgramNode().getCardClass());
    assertTrue(get(AutoLoadWhen.class) instanceof G5AutoLoadWhen);
    assertTrue(get(RequestToInitializeRobotOnStartup.class) instanceof G5RequestToInitializeRobotOnStartup);
    assertTrue(get(RequestToInitializeRobotOnPowerOff.class) instanceof G5RequestToInitializeRobotOnPowerOff);
    // LOAD sets autoLoad to true, so the start-up check answers yes.
    assertTrue(get(LoadProgramOnStartup.class).shouldLoad());
    await(() -> DashBoard.getProgram() != null && program.equals(DashBoard.getProgram().getFile()));

    // G5 loads once: leaving program editing later loads nothing.
    DashBoard.setProgram(null);
    mode(ProgramMode.ReadOnly);
    // settle lets any wrong load run before the test asserts that none happened.
    settle();
    assertNull(DashBoard.getProgram());
  }
}
