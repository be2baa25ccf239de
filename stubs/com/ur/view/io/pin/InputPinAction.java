// Stand-in for the host program.
package com.ur.view.io.pin;

public enum InputPinAction implements PinAction {
  NONE;

  @Override
  public String getShortFunctionName() {
    return name();
  }

  @Override
  public String getLocalizedName() {
    return name();
  }

  @Override
  public void onPress() {}

  @Override
  public void onRelease() {}

  @Override
  public boolean isDefined() {
    return false;
  }
}
