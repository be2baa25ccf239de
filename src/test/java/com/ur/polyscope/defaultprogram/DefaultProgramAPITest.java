/*
 * Checks the DefaultProgramAPI answers: enabled turns false under a safety violation and after a
 * user stop, and configured also needs load-on-startup.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.polyscope.ProgramControlsPanel;

import org.junit.Test;

public class DefaultProgramAPITest {
  @Test
  public void tellsWhetherAutoStartIsConfiguredAndEnabled() throws Exception {
    start("G5", LOAD + AUTO_START);
    DefaultProgramAPI api = get(DefaultProgramAPI.class);
    assertTrue(api.isLoadProgramOnStartup());
    assertTrue(api.isAutoStartProgramConfigured());
    assertTrue(api.isAutoStartProgramEnabled());

    publish(RobotMode.RUNNING, SafetyMode.VIOLATION);
    assertFalse(api.isAutoStartProgramEnabled());
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    // The answer thread is started before the click, because the stop shows a modal message dialog
    // that blocks doClick until OK is pressed.
    answer("OK");
    get(ProgramControlsPanel.class).stop.doClick();
    assertFalse(api.isAutoStartProgramEnabled());

    // With load-on-startup off, auto-start counts as not configured even though its sensor is
    // still set.
    settings().setLoadProgramOnStartup(false);
    assertFalse(api.isLoadProgramOnStartup());
    assertFalse(api.isAutoStartProgramConfigured());
  }
}
