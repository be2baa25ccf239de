/*
 * Checks G5 telling the user about a drop. A drop hidden by an auto-initialize sensor is not
 * latched, unlike G3. IDLE is not told, POWER_OFF is told, and a robot-mode veto holds back new
 * messages.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.polyscope.viewfacade.monitor.RobotModeListenerFacade;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener.VetoType;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import org.junit.Test;

public class PowerOffRequestTest {
  @Test
  public void g5TellsTheUserOfADropToAModeItDoesNotIgnore() throws Exception {
    start("G5", null);
    RobotModeListenerFacade user = get(RobotModeListenerFacade.class);

    // With auto-initialize set up the drop is not told, and G5 keeps no latch for later.
    settings().setAutoInitializeSensor(reference("digital_in[1]"));
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    publish(RobotMode.POWER_ON, SafetyMode.NORMAL);
    settings().setAutoInitializeSensor(null);
    publish(RobotMode.POWER_ON, SafetyMode.NORMAL);
    // Republishing POWER_ON after clearing the sensor tells nothing, because G5 kept no latch.
    assertNull(user.getLastModeTold());

    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    publish(RobotMode.IDLE, SafetyMode.NORMAL);
    // IDLE after RUNNING is a mode that G5 does not tell.
    assertNull(user.getLastModeTold());
    publish(RobotMode.POWER_OFF, SafetyMode.NORMAL);
    // POWER_OFF is told even with IDLE in between since the last RUNNING.
    assertEquals(RobotMode.POWER_OFF, user.getLastModeTold());

    EventNotificationService.deliver(VetoListener.class, l -> l.vetoSet(VetoType.ROBOTMODE_CHANGE_MESSAGES, this));
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    publish(RobotMode.POWER_ON, SafetyMode.NORMAL);
    // Under the veto the POWER_ON drop is not told, so the earlier POWER_OFF stays the last mode
    // told.
    assertEquals(RobotMode.POWER_OFF, user.getLastModeTold());
  }
}
