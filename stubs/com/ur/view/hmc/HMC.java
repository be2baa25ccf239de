// Stand-in for the robot controller: the mounting is always correct.
package com.ur.view.hmc;

public class HMC {
  public boolean isRobotMountingCorrect() {
    return true;
  }
}
