// Stand-in for the host program: the loaded program and its state.
package gui.polyscope;

import com.ur.monitor.model.ProgramInfo.ProgramState;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import gui.program.ProgramRootNode;

public class DashBoard {
  public interface ProgramStateListener {
    void programStateChanged(ProgramState oldState, ProgramState newState);
  }

  public static volatile boolean autoLoadingNoPopups = false;
  private static volatile ProgramRootNode program;
  private static volatile ProgramState programState = ProgramState.STOPPED;

  public static ProgramRootNode getProgram() {
    return program;
  }

  public static void setProgram(ProgramRootNode node) {
    program = node;
  }

  public static ProgramState getProgramState() {
    return programState;
  }

  public static void play() {
    setProgramState(ProgramState.PLAYING);
  }

  public static void pauseProgram() {
    setProgramState(ProgramState.PAUSED);
  }

  public static void resume() {
    setProgramState(ProgramState.PLAYING);
  }

  public static void stopProgram() {
    setProgramState(ProgramState.STOPPED);
  }

  public static void rewindProgram() {
    Log.info("Program rewound");
  }

  public static void stepProgram() {
    Log.info("Program stepped");
  }

  private static synchronized void setProgramState(ProgramState newState) {
    ProgramState oldState = programState;
    programState = newState;
    if (oldState != newState) {
      EventNotificationService.deliver(ProgramStateListener.class, l -> l.programStateChanged(oldState, newState));
    }
  }
}
