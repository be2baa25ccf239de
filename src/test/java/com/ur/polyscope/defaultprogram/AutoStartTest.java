package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.monitor.model.ProgramInfo.ProgramState;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder.ProgramMode;

import org.junit.Test;

public class AutoStartTest {
  @Test
  public void startsTheDefaultProgramOnEachNewEdgeWhileRunningSafely() throws Exception {
    start("G5", LOAD + AUTO_START);
    await(() -> DashBoard.getProgram() != null);
    mode(ProgramMode.ReadOnly);

    // A safety fault holds the edge back until the robot runs normally again.
    publish(RobotMode.RUNNING, SafetyMode.FAULT);
    pin(0).setValue(true);
    settle();
    assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());

    // Stopping re-arms; the pin still at the level does not start it again, a new edge does.
    DashBoard.stopProgram();
    pin(0).setValue(true);
    assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
    pin(0).setValue(false);
    assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
    pin(0).setValue(true);
    assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
  }
}
