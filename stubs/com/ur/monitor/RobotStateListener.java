// Stand-in for the robot controller.
package com.ur.monitor;

public interface RobotStateListener {
  void updateRobotState(RobotState robotState);
}
