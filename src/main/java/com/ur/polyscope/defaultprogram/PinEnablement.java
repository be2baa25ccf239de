package com.ur.polyscope.defaultprogram;

import com.ur.view.io.pin.InputActionPin;
import com.ur.view.io.pin.InputPinAction;
import com.ur.view.io.pin.PinAction;

import gui.program.services.PinReference;

/**
 * Represents an input pin which enables execution of the default program.
 */
class PinEnablement implements PinAction
{
  private final String shortName;
  private final Trigger trigger;
  private boolean triggerValue; // most recent trigger value (in the sense of the active value).
  private PinReference inputPin;

  public PinEnablement(String shortName, Trigger trigger)
  {
    this.shortName = shortName;
    this.trigger = trigger;
  }

  /** the Input pin to default program assignment. */
  public PinReference getInput()
  {
    return this.inputPin;
  }

  /**
   * Detaches from the old pin before attaching to the new one. A null pin only detaches.
   */
  public void setInput(PinReference newPin)
  {
    removePin(this.inputPin);
    this.inputPin = newPin;
    addPin(newPin);
  }

  /**
   * Installs a PinAction into the specified pin.
   * Combines the PinAction if one is already installed.
   */
  private void addPin(PinReference newPin)
  {
    if (!isActionablePin(newPin))
      return;
    InputActionPin<?> pin = (InputActionPin<?>) newPin.dereference();
    PinAction action = pin.getIOPinAction();
    // An empty pin takes this action, and another enablement is combined with this one so both
    // stay active. Any other action is replaced.
    if (action == InputPinAction.NONE)
    {
      pin.setIOPinAction(this);
    } else if (action instanceof PinEnablement)
    {
      pin.setIOPinAction(new CombinePinEnablement(this, (PinEnablement) action));
    } else
    {
      pin.setIOPinAction(this);
    }
  }

  /**
   * Removes the PinAction from the specified pin.
   * Removes this action if it is installed
   * or keeps only the other component if an aggregate action is installed.
   */
  private void removePin(PinReference optPin)
  {
    // A pin that cannot take actions is left alone.
    if (!isActionablePin(optPin))
      return;
    InputActionPin<?> pin = (InputActionPin<?>) optPin.dereference();
    PinAction action = pin.getIOPinAction();
    // A pin holding this action is cleared, a combined action falls back to its other part, and
    // any other action is left in place.
    if (action == this)
    {
      pin.setIOPinAction(InputPinAction.NONE);
    } else if (action instanceof CombinePinEnablement)
    {
      CombinePinEnablement combinedAction = (CombinePinEnablement) action;
      PinAction other = combinedAction.getOtherPin(this);
      pin.setIOPinAction(other);
    }
  }

  /**
   * True only for a non-null reference that dereferences to an InputActionPin.
   */
  private boolean isActionablePin(PinReference optPin)
  {
    return null != optPin && optPin.dereference() instanceof InputActionPin<?>;
  }

  @Override
  public String name()
  {
    return null;
  }

  public void setTriggerValue(boolean sensorValue)
  {
    this.triggerValue = sensorValue;
  }

  public boolean getTriggerValue()
  {
    return this.triggerValue;
  }

  @Override
  public boolean isDefined()
  {
    // Defined only while this action, or a combined one, is installed on the current pin.
    if (isActionablePin(inputPin))
    {
      PinAction action = ((InputActionPin<?>) this.inputPin.dereference()).getIOPinAction();
      return action == this || action instanceof CombinePinEnablement;
    }
    return false;
  }

  public void onPress()
  {
    trigger.onPress();
  }

  public void onRelease()
  {
    trigger.onRelease();
  }

  @Override
  public String getShortFunctionName()
  {
    return shortName;
  }

  @Override
  public String getLocalizedName()
  {
    return shortName;
  }
}
