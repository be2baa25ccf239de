// Stand-in for the host program.
package gui.program.services;

import com.ur.view.io.IOService;
import com.ur.view.io.pin.Pin;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgramReferenceService {
  private final IOService ioService;

  @Inject
  ProgramReferenceService(IOService ioService) {
    this.ioService = ioService;
  }

  public PinReference getPinReference(String pinName) {
    return new PinReference(pinName, ioService);
  }

  public PinReference getPinReference(Pin<?> pin) {
    return getPinReference(pin.getName());
  }
}
