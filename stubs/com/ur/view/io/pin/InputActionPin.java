// Stand-in for the host program: an input with one action; the host sets its value.
package com.ur.view.io.pin;

public class InputActionPin<T> implements Pin<T> {
  private final String name;
  private volatile T value;
  private volatile PinAction action = InputPinAction.NONE;

  public InputActionPin(String name, T value) {
    this.name = name;
    this.value = value;
  }

  public PinAction getIOPinAction() {
    return action;
  }

  public void setIOPinAction(PinAction action) {
    this.action = action;
  }

  /** Host side: stores the value, then presses (true) or releases (false) the action. */
  public void setValue(T value) {
    this.value = value;
    if (Boolean.TRUE.equals(value)) action.onPress();
    else action.onRelease();
  }

  @Override
  public T getValue() {
    return value;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getDefaultName() {
    return name;
  }
}
