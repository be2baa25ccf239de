// Stand-in for the robot controller: powering on brings the robot to IDLE at once.
package com.ur.view.robot;

import com.ur.monitor.RobotState;
import com.ur.view.constants.dev.RobotMode;

import javax.inject.Singleton;

@Singleton
public class PowerUpRobot {
  public boolean sendPowerOnAndWaitTillRobotIsReady() {
    RobotState.publish(new RobotState(RobotMode.IDLE, RobotState.getLatestRobotState().masterSafetyState));
    return true;
  }
}
