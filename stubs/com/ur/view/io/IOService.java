// Stand-in for the host program: the robot's standard and tool digital inputs.
package com.ur.view.io;

import com.ur.view.io.pin.InputActionPin;
import com.ur.view.io.pin.Pin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.inject.Singleton;

@Singleton
public class IOService {
  public enum IOFilter { Digital, Boolean }

  /**
   * These are fixed pins: eight standard inputs named digital_in[0] to digital_in[7] and two tool
   * inputs named tool_in[0] and tool_in[1], each an InputActionPin that starts at false.
   */
  private final Pin<?>[] standardInputs = pins("digital_in", 8);
  private final Pin<?>[] toolInputs = pins("tool_in", 2);

  private static Pin<?>[] pins(String name, int count) {
    Pin<?>[] pins = new Pin<?>[count];
    for (int i = 0; i < count; i++) pins[i] = new InputActionPin<>(name + "[" + i + "]", false);
    return pins;
  }

  public Pin<?>[] getStandardDigitalInputPins() {
    return standardInputs;
  }

  public Pin<?>[] getToolDigitalInputPins() {
    return toolInputs;
  }

  public List<Pin<?>> getAllInputs() {
    List<Pin<?>> inputs = new ArrayList<>(Arrays.asList(standardInputs));
    inputs.addAll(Arrays.asList(toolInputs));
    return inputs;
  }

  /**
   * The Digital filter keeps only InputActionPin pins, and every other filter tests the pin's
   * current value, so with these pins starting at false all of them pass the Boolean filter.
   */
  public Predicate<Pin<?>> getIOFilterPredicate(IOFilter filter) {
    if (filter == IOFilter.Digital) return pin -> pin instanceof InputActionPin;
    return pin -> pin.getValue() instanceof Boolean;
  }
}
