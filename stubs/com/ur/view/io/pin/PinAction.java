// Stand-in for the host program.
package com.ur.view.io.pin;

public interface PinAction {
  String name();

  String getShortFunctionName();

  String getLocalizedName();

  void onPress();

  void onRelease();

  default boolean isDefined() {
    return true;
  }
}
