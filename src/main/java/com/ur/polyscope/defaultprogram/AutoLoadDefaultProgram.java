package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramModeHolder;
import gui.program.ProgramRootNode;
import gui.program.ProgramRootNodeLoad;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class will load the configured Default Program when the mode and other
 * critiera are met. Checks for a valid program and so on.
 * <p>
 * All loading is done in a separate thread!
 * </p>
 * <p>
 * It listens to the {@link ProgramModeHolder.ProgramModeListener} mode change to detect
 * when the user is switching to <code>ReadOnly</code> mode (leaving the ProgramExplorer)
 * and then loads the Default Program, if any, for you.
 * </p>
 */
@Singleton
public class AutoLoadDefaultProgram implements ProgramModeHolder.ProgramModeListener {

  private final Object lock = new Object();
  private final RobotInstallationLookupService lookupService;
  private AutoLoadWhen autoLoadWhen;
  private boolean shouldLoad = false;
  /**
   * At most one loader thread exists; null means none is running.
   */
  private Thread deferredLoader = null;

  @Inject
  AutoLoadDefaultProgram(ProgramModeHolder programModeHolder,
  					RobotInstallationLookupService lookupService, AutoLoadWhen autoLoadWhen) {
    this.lookupService = lookupService;
    this.autoLoadWhen = autoLoadWhen;
    EventNotificationService.register(this, ProgramModeHolder.ProgramModeListener.class, this);

    ProgramModeHolder.ProgramMode mode = programModeHolder.getMode();
    // Apply the current mode at once if it is already known, instead of waiting for the next
    // change.
    if (mode != ProgramModeHolder.ProgramMode.Unknown)
      changedMode(mode);
  }

  private boolean isAutoLoadable() {
    return autoLoadWhen.condition();
  }

  @Override
  public void changedMode(ProgramModeHolder.ProgramMode newMode) {

    if (newMode == ProgramModeHolder.ProgramMode.ReadOnly) {
      shouldLoad = true;
      deferredLoad();
    } else {
      // Clearing this makes a pending or running load skip or discard its result.
      shouldLoad = false;
    }
  }

  /**
   * This forces the program to be loaded without checking programe mode changed
   */
  public void forceLoadProgram() {
	  shouldLoad = true;
	  deferredLoad();
  }
  

  private void deferredLoad() {

    synchronized (lock) {
      // A running loader will read the latest shouldLoad itself, so a second thread is not needed.
      if (deferredLoader != null)
        return;

      deferredLoader = new Thread(new Runnable() {
        @Override
        public void run() {
          // The wait ends once the controller is reachable or shouldLoad is cleared.
          if (!ControllerSocket.isControllerAvailable() && !Waiting.until(new ControllerAvailableOrAborted(), 732, TimeUnit.DAYS))
            return;

          if (isAutoLoadable() && shouldLoad)
            doLoadDefaultProgram();

          // Allows the next deferredLoad call to start a new thread.
          deferredLoader = null;
        }
      });
    }
    deferredLoader.start();
  }

  private boolean doLoadDefaultProgram() {
    File defaultFile = lookupService.getComponent(DefaultProgramSettings.class).getProgramFile();
    if ((defaultFile != null) && (defaultFile.exists())) {
      ProgramRootNode p = null;
      try {
        // Popups are suppressed only for the load; finally restores them even when loading fails.
        DashBoard.autoLoadingNoPopups = true;
        p = ProgramRootNodeLoad.autoloadWithOutKinematicCheck(defaultFile);
      } catch (Exception e) {
        Log.error("Could not load program: " + defaultFile, e);
        return false;
      } finally {
        DashBoard.autoLoadingNoPopups = false;
      }

      // The mode may have left ReadOnly during the load, in which case the loaded program is
      // dropped.
      if (!shouldLoad) {
        Log.warning("Program load aborted.");
        return false;
      }

      DashBoard.setProgram(p);
      Log.debug("Program set");
    } else {
      Log.warning("Cannot start a non existing program");
      return false;
    }

    return true;
  }

  private class ControllerAvailableOrAborted implements Waiting.ItHappens {
    @Override
    public boolean itHappened() {
      // True either when the controller is reachable or when the load was cancelled.
      if (!ControllerSocket.isControllerAvailable() && shouldLoad)
    	  return false;

      return true;
    }
  }

}
