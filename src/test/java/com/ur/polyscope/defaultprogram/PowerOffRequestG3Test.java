/*
 * Checks how G3 tells RobotModeListenerFacade about a drop from RUNNING. With an auto-initialize
 * sensor set, the drop is held back and told once the sensor is cleared. A veto on robot-mode
 * messages discards a drop made under it. A drop while the safety mode is FAULT is not told.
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

public class PowerOffRequestG3Test {
  @Test
  public void g3LatchesADropUntilItCanBeToldAndAVetoClearsIt() throws Exception {
    start("G3", null);
    RobotModeListenerFacade user = get(RobotModeListenerFacade.class);

    settings().setAutoInitializeSensor(reference("digital_in[1]"));
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    publish(RobotMode.POWER_OFF, SafetyMode.NORMAL);
    // The drop is not told while an auto-initialize sensor is set, but it is latched.
    assertNull(user.getLastModeTold());
    settings().setAutoInitializeSensor(null);
    // The same POWER_OFF is published again without a new drop from RUNNING, so what gets told
    // here is the latched drop.
    publish(RobotMode.POWER_OFF, SafetyMode.NORMAL);
    assertEquals(RobotMode.POWER_OFF, user.getLastModeTold());

    EventNotificationService.deliver(VetoListener.class, l -> l.vetoSet(VetoType.ROBOTMODE_CHANGE_MESSAGES, this));
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    publish(RobotMode.DISCONNECTED, SafetyMode.NORMAL);
    // Clearing the veto does not replay the drop made under it, so republishing DISCONNECTED tells
    // nothing new.
    EventNotificationService.deliver(VetoListener.class, l -> l.vetoCleared(VetoType.ROBOTMODE_CHANGE_MESSAGES, this));
    publish(RobotMode.DISCONNECTED, SafetyMode.NORMAL);
    assertEquals(RobotMode.POWER_OFF, user.getLastModeTold());

    publish(RobotMode.RUNNING, SafetyMode.FAULT);
    // A drop under SafetyMode.FAULT is neither told nor latched.
    publish(RobotMode.DISCONNECTED, SafetyMode.FAULT);
    assertEquals(RobotMode.POWER_OFF, user.getLastModeTold());
    publish(RobotMode.RUNNING, SafetyMode.NORMAL);
    publish(RobotMode.DISCONNECTED, SafetyMode.NORMAL);
    // The drop mode itself is passed on, here DISCONNECTED, not only POWER_OFF.
    assertEquals(RobotMode.DISCONNECTED, user.getLastModeTold());
  }
}
