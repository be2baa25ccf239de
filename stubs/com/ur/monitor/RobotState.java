// Stand-in for the robot controller: the latest robot state, published by the host.
package com.ur.monitor;

import com.ur.polyscope.controllerinterface.RobotModeChangeService;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

public class RobotState {
  private static volatile RobotState latest = new RobotState(RobotMode.NO_CONTROLLER, SafetyMode.NORMAL);

  public RobotMode robotMode;
  public SafetyMode masterSafetyState;

  public RobotState(RobotMode robotMode, SafetyMode masterSafetyState) {
    this.robotMode = robotMode;
    this.masterSafetyState = masterSafetyState;
  }

  public static RobotState getLatestRobotState() {
    return latest;
  }

  /** Host side: stores the state and tells the listeners; a new robot mode is told as a mode change too. */
  public static synchronized void publish(RobotState state) {
    RobotState old = latest;
    latest = state;
    EventNotificationService.deliver(RobotStateListener.class, l -> l.updateRobotState(state));
    if (old.robotMode != state.robotMode) {
      EventNotificationService.deliver(RobotModeChangeService.RobotModeListener.class, l -> l.modeChanged(old.robotMode, state.robotMode));
    }
  }
}
