/*
 * Decides, for G5, when a drop in robot mode should prompt the user, reusing the base listener's
 * dialog path but without its pending flag. Each updateRobotState call compares the new mode with
 * the mode stored by the previous call and then stores the new one. A prompt can therefore only
 * follow a fall seen between two consecutive updates.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.monitor.RobotState;
import com.ur.polyscope.viewfacade.monitor.RobotModeListenerFacade;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.view.constants.dev.RobotMode;

import gui.installation.RobotInstallationLookupService;
import gui.tools.veto.ModeVetoListener;

import java.util.Arrays;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class G5RequestToInitializeRobotOnPowerOff extends RequestToInitializeRobotOnPowerOff
{
  /**
   * Modes that never trigger a prompt, even when reached by a drop in mode id. Lookups use
   * RobotMode's natural ordering, as TreeSet requires.
   */
  private final TreeSet<RobotMode> ignoredRobotModes = new TreeSet<>(
        Arrays.asList(RobotMode.CONFIRM_SAFETY, RobotMode.BOOTING, RobotMode.IDLE, RobotMode.BACKDRIVE,
            RobotMode.RUNNING, RobotMode.UPDATING));

  @Inject
  public G5RequestToInitializeRobotOnPowerOff(RobotModeListenerFacade userRequestRobotMode,
      RobotInstallationLookupService installationLookupService)
  {
    super(userRequestRobotMode, installationLookupService);
    this.userRequestRobotMode = userRequestRobotMode;
    this.installationLookupService = installationLookupService;
  }

  @Override
  protected ModeVetoListener createModeVetoListener()
  {
    // Both callbacks are empty because this variant keeps no pending notification to clear. This
    // method runs from the base field initializer, before this class's own fields are set.
    return new ModeVetoListener(VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES)
    {
      @Override
      public void vetoSetEmpty()
      {
      }

      @Override
      public void doClearState()
      {
      }
    };
  }

  @Override
  public void updateRobotState(RobotState robotState)
  {
    boolean shouldShowDialog = needToNotifyAboutChangeInRobotState(robotState);
    if (shouldShowDialog && modeVetoListener.isNotVetoed(VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES))
    {
      showRobotModeDialogAndSwitchViewIfAppropriate(robotState);
    }
    robotMode_old = robotState.robotMode;
  }

  private boolean needToNotifyAboutChangeInRobotState(RobotState robotState)
  {
    if (null == robotMode_old)
    {
      return false;
    }
    if (this.ignoredRobotModes.contains(robotState.robotMode))
    {
      return false;
    }
    if (robotState.robotMode.getId() < robotMode_old.getId())
    {
      return true;
    }
    return false;
  }
}
