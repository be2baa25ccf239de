/*
 * Checks the run-screen panel from the AddToViewExtension set. It is visible only while auto-start
 * is configured, and its second label follows the safety mode, showing Enabled or Disabled.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.Test;

public class StatusPanelTest {
  @Test
  public void theRunScreenPanelShowsWhetherAutoStartIsEnabledWhileItIsConfigured() throws Exception {
    start("G5", LOAD + AUTO_START);
    // The set comes from a Guice multibinding, and its first element is taken as this plug-in's
    // panel.
    Set<AddToViewExtension> extensions = injector.getInstance(Key.get(new TypeLiteral<Set<AddToViewExtension>>() {}));
    JComponent panel = extensions.iterator().next().create();
    JLabel state = find(panel, JLabel.class).get(1);
    assertTrue(panel.isVisible());
    assertTrue(state.getText().contains("Enabled"));

    publish(RobotMode.RUNNING, SafetyMode.FAULT);
    assertTrue(state.getText().contains("Disabled"));
    // REDUCED counts as safe, so the label returns to Enabled; FAULT does not.
    publish(RobotMode.RUNNING, SafetyMode.REDUCED);
    assertTrue(state.getText().contains("Enabled"));

    settings().setAutoStartProgramOnInput(null);
    assertFalse(panel.isVisible());
    publish(RobotMode.RUNNING, SafetyMode.FAULT);
    // Once auto-start is not configured, the label stops following the safety mode and keeps
    // showing Enabled.
    assertTrue(state.getText().contains("Enabled"));
  }
}
