// Stand-in for the host program: tells the user of a bad robot state, here in the log.
package com.ur.polyscope.viewfacade.monitor;

import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;

import javax.inject.Singleton;

@Singleton
public class RobotModeListenerFacade {
  private volatile RobotMode lastModeTold;

  public void informUserOfBadRobotState(RobotMode robotMode, Object source) {
    Log.warning("Please initialize the robot. Robot mode is: " + robotMode);
    lastModeTold = robotMode;
  }

  /** Host side. */
  public RobotMode getLastModeTold() {
    return lastModeTold;
  }

  public boolean isShowingADialog() {
    return false;
  }

  public boolean isShowingStartupScreens() {
    return false;
  }
}
