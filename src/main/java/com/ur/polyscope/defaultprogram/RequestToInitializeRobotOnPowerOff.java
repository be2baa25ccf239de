/*
 * Watches robot state updates and asks the user to act when the robot mode falls, meaning the new
 * mode's id is lower than the previous one, while the mode stays below POWER_ON. A pending flag
 * remembers such a fall across updates. The flag is cleared once a dialog is shown, once the mode
 * reaches POWER_ON or higher, or when the veto listener clears its state. The dialog is skipped
 * while robot-mode messages are vetoed, while another dialog is showing, in RUNNING mode, or when
 * the installation auto-initializes the robot and there is no FAULT or VIOLATION safety state.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.viewfacade.monitor.RobotModeListenerFacade;
import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.installation.RobotInstallationLookupService;
import gui.tools.veto.ModeVetoListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RequestToInitializeRobotOnPowerOff implements RobotStateListener
{
  protected RobotMode robotMode_old;
  private boolean needToNotifyAboutChangeInRobotState = false;

  protected RobotModeListenerFacade userRequestRobotMode;
  protected RobotInstallationLookupService installationLookupService;
  /**
   * This field is initialized by an overridable method during construction, before any subclass
   * fields are set, so overrides must not depend on them.
   */
  protected final ModeVetoListener modeVetoListener = createModeVetoListener();

  protected ModeVetoListener createModeVetoListener()
  {
    return new ModeVetoListener(VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES)
    {
      @Override
      public void vetoSetEmpty()
      {
      }

      @Override
      public void doClearState()
      {
        needToNotifyAboutChangeInRobotState = false;
      }
    };
  }

  @Inject
  public RequestToInitializeRobotOnPowerOff(RobotModeListenerFacade userRequestRobotMode,
      RobotInstallationLookupService installationLookupService)
  {
    this.userRequestRobotMode = userRequestRobotMode;
    this.installationLookupService = installationLookupService;

    // Registers the listener here so that vetoes of robot-mode messages reach it, using this
    // object as the owner.
    EventNotificationService.register(this, VetoListener.class, modeVetoListener);
  }

  @Override
  public void updateRobotState(RobotState robotState)
  {
    // Evaluate whether we need to notify regardless of vetoes, etc
    this.needToNotifyAboutChangeInRobotState = this.needToNotifyAboutChangeInRobotState
        || needToNotifyAboutChangeInRobotState(this.robotMode_old, robotState.robotMode);
    // If the robot has been powered up we need to reset needToNotify
    // because we're not powered off anymore so there's nothing to notify about!
    if (robotState.robotMode.getId() >= RobotMode.POWER_ON.getId())
    {
      this.needToNotifyAboutChangeInRobotState = false;
    }

    // For example, a fall that happens while messages are vetoed leaves the flag set. The dialog
    // then appears on a later update once the veto is gone, unless the mode has reached POWER_ON
    // by then.
    if (robotMode_old != null && needToNotifyAboutChangeInRobotState && modeVetoListener.isNotVetoed(VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES))
    {
      showRobotModeDialogAndSwitchViewIfAppropriate(robotState);
    }
    robotMode_old = robotState.robotMode;
  }

  private static boolean needToNotifyAboutChangeInRobotState(RobotMode robotMode_old, RobotMode robotMode_new)
  {
    if (robotMode_old == null)
    {
      return false;
    }
    if (robotMode_new.getId() < robotMode_old.getId())
    {
      return true;
    } else
    {
      return false;
    }
  }

  private boolean notAutoInitializing(RobotState rs)
  {
    // Returns true only when the settings disable automatic initialization and the master safety
    // state is neither FAULT nor VIOLATION.
    if (!installationLookupService.getComponent(DefaultProgramSettings.class).shouldInitializeRobot()
    // Nor if we have a fatal safety issue
        && !EqualsUtil.equalsOneOf(rs.masterSafetyState, SafetyMode.FAULT, SafetyMode.VIOLATION) )
    {
      return true;
    }
    return false;
  }

  protected void showRobotModeDialogAndSwitchViewIfAppropriate(RobotState robotState)
  {
    if (!userRequestRobotMode.isShowingADialog() && robotState.robotMode != RobotMode.RUNNING)
    {
      if (notAutoInitializing(robotState))
      {

        userRequestRobotMode.informUserOfBadRobotState(robotState.robotMode, this);
        this.needToNotifyAboutChangeInRobotState = false;
      }
    }
  }
}
