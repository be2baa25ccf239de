// Stand-in for the robot controller.
package com.ur.polyscope.controllerinterface;

import com.ur.view.constants.dev.RobotMode;

public interface RobotModeChangeService {
  interface RobotModeListener {
    void modeChanged(RobotMode oldValue, RobotMode newValue);
  }
}
