package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.viewfacade.monitor.RobotModeListenerFacade;
import com.ur.view.constants.dev.RobotMode;

import gui.main.URGUI;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder.ProgramMode;
import gui.program.ProgramRootNode;

import java.io.File;

import org.junit.Test;

public class G3StartTest {
  @Test
  public void startsAsG3LoadsWhileNoProgramIsLoadedAndRequestsInitialization() throws Exception {
    start("G3", LOAD);
    assertTrue(get(AutoLoadWhen.class) instanceof G3AutoLoadWhen);
    await(() -> DashBoard.getProgram() != null && program.equals(DashBoard.getProgram().getFile()));

    // Once the frame shows, the user is asked to initialize the robot, which is powered off.
    URGUI.frameShown();
    await(() -> get(RobotModeListenerFacade.class).getLastModeTold() == RobotMode.POWER_OFF);

    // Another program loaded: leaving program editing keeps it.
    ProgramRootNode other = new ProgramRootNode(new File(dir, "other.prog"));
    DashBoard.setProgram(other);
    mode(ProgramMode.ReadOnly);
    settle();
    assertSame(other, DashBoard.getProgram());

    // No program: the load waits for the controller, and a mode change meanwhile discards it.
    DashBoard.setProgram(null);
    ControllerSocket.setControllerAvailable(false);
    mode(ProgramMode.Edit);
    mode(ProgramMode.ReadOnly);
    mode(ProgramMode.Edit);
    ControllerSocket.setControllerAvailable(true);
    settle();
    assertNull(DashBoard.getProgram());

    mode(ProgramMode.ReadOnly);
    await(() -> DashBoard.getProgram() != null);
  }
}
