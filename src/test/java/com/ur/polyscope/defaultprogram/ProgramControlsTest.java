/*
 * Checks the run-screen play and stop buttons against auto-start. Play toggles between playing and
 * paused. Stop interrupts auto-start and shows one message dialog. Each later play asks through
 * the Yes/No/Cancel dialog whether to turn auto-start back on and play.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.monitor.model.ProgramInfo.ProgramState;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.polyscope.DashBoard;
import gui.polyscope.ProgramControlsPanel;
import gui.polyscope.ProgramModeHolder.ProgramMode;

import org.junit.Test;

public class ProgramControlsTest {
  @Test
  public void stopInterruptsAutoStartAndStartAsksHowToGoOn() throws Exception {
    start("G5", LOAD + AUTO_START);
    await(() -> DashBoard.getProgram() != null);
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    mode(ProgramMode.ReadOnly);
    ProgramControlsPanel controls = get(ProgramControlsPanel.class);
    AutoStartDefaultProgram autoStart = get(AutoStartDefaultProgram.class);

    controls.play.doClick();
    assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
    controls.play.doClick();
    assertEquals(ProgramState.PAUSED, DashBoard.getProgramState());
    controls.play.doClick();
    assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());

    // The answer thread is started before the click, because the stop's modal dialog would block
    // the click.
    answer("OK");
    controls.stop.doClick();
    assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
    assertTrue(autoStart.isUserInterrupted());
    controls.stop.doClick(); // told once: no second dialog
    pin(0).setValue(true);
    // While auto-start is interrupted, a rising edge on the auto-start pin leaves the program
    // stopped.
    assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());

    answer("Cancel");
    controls.play.doClick();
    // Cancel keeps auto-start interrupted and the program stopped.
    assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
    assertTrue(autoStart.isUserInterrupted());

    answer("No");
    controls.play.doClick();
    assertEquals(ProgramState.STOPPED, DashBoard.getProgramState());
    // No clears the interruption but does not play.
    assertFalse(autoStart.isUserInterrupted());

    // The interruption was cleared, so stop shows its message again. Yes then turns auto-start on
    // and plays.
    answer("OK");
    controls.stop.doClick();
    answer("Yes");
    controls.play.doClick();
    assertEquals(ProgramState.PLAYING, DashBoard.getProgramState());
    assertFalse(autoStart.isUserInterrupted());
  }
}
