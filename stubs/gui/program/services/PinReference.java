// Stand-in for the host program: a pin by its name.
package gui.program.services;

import com.ur.reference.Reference;
import com.ur.view.io.IOService;
import com.ur.view.io.pin.Pin;

public class PinReference implements Reference<String, Pin<?>> {
  private final String name;
  private final IOService ioService;

  public PinReference(String name, IOService ioService) {
    this.name = name;
    this.ioService = ioService;
  }

  @Override
  public String getKey() {
    return name;
  }

  @Override
  public Pin<?> dereference() {
    return ioService.getAllInputs().stream().filter(pin -> pin.getName().equals(name)).findFirst().orElse(null);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PinReference && ((PinReference) other).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
