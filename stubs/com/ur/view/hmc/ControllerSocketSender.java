// Stand-in for the robot controller: releasing the brakes brings the robot to RUNNING at once.
package com.ur.view.hmc;

import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.RobotMode;

public class ControllerSocketSender {
  public static void sendReleaseBrakes() {
    RobotState.publish(new RobotState(RobotMode.RUNNING, RobotState.getLatestRobotState().masterSafetyState));
  }
}
