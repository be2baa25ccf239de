// Stand-in for the robot controller: whether it can be reached, as the host sets it.
package com.ur.polyscope.controllerinterface;

public class ControllerSocket {
  private static volatile boolean available = false;

  public static boolean isControllerAvailable() {
    return available;
  }

  /** Host side. */
  public static void setControllerAvailable(boolean isAvailable) {
    available = isAvailable;
  }
}
