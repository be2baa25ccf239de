// Stand-in for the host program: the program mode, set by the host.
package gui.polyscope;

import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;

@Singleton
public class ProgramModeHolder {
  public enum ProgramMode { Unknown, ReadOnly, Edit }

  public interface ProgramModeListener {
    void changedMode(ProgramMode newMode);
  }

  private volatile ProgramMode mode = ProgramMode.Unknown;

  public ProgramMode getMode() {
    return mode;
  }

  /** Host side. */
  public void setMode(ProgramMode newMode) {
    mode = newMode;
    EventNotificationService.deliver(ProgramModeListener.class, l -> l.changedMode(newMode));
  }
}
