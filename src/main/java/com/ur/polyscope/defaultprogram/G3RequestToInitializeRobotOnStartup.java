/*
 * On the first frame-shown event, this unsubscribes. If the installation does not auto-initialize
 * the robot, it starts a one-off background task that warns the user when the robot is not
 * RUNNING. The task first waits up to 20 seconds for the robot mode to leave NO_CONTROLLER or
 * DISCONNECTED. It then waits up to an hour until no dialog or startup screen is showing. The
 * subscription field is assigned from onFrameShown and disposed of inside the callback.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.lang.EqualsUtil;
import com.ur.lang.react.Consumer;
import com.ur.monitor.RobotState;
import com.ur.polyscope.viewfacade.monitor.RobotModeListenerFacade;
import com.ur.util.Waiting;
import com.ur.util.event.Subscription;
import com.ur.view.constants.dev.RobotMode;

import gui.installation.RobotInstallationLookupService;
import gui.main.URGUI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class G3RequestToInitializeRobotOnStartup implements RequestToInitializeRobotOnStartup {
	private final RobotModeListenerFacade userRequestRobotMode;
	private final RobotInstallationLookupService installationLookupService;
	private Subscription subscription;

	@Inject
	public G3RequestToInitializeRobotOnStartup(RobotModeListenerFacade userRequestRobotMode, RobotInstallationLookupService installationLookupService) {
		this.userRequestRobotMode = userRequestRobotMode;
		this.installationLookupService = installationLookupService;

		this.subscription = URGUI.onFrameShown(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean frameShown) {
				if (frameShown) {
					// Disposing on the first true value makes later frame-shown events do nothing.
					subscription.dispose();
					if (!shouldAutoInitialize()) {
						componentShown();
					}
				}
			}
		});
	}

	private void componentShown() {
		// A single thread per call; shutdown lets the submitted task finish and accepts no more,
		// so the thread ends after the check.
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// The waits are ordered so that the check comes after the controller connects and
				// when no other dialog or startup screen would hide the warning.
				Waiting.until(new RobotStateIsPowerOff(), 20, TimeUnit.SECONDS);
				Waiting.until(new CanShowDialog(), 1, TimeUnit.HOURS);

				if (isBadRobotState()) {
					// Passes the task itself along with the latest robot mode.
					userRequestRobotMode.informUserOfBadRobotState(RobotState.getLatestRobotState().robotMode, this);
				}
			}
		});
		executorService.shutdown();
	}

	private boolean shouldAutoInitialize() {
		DefaultProgramSettings settings =
				installationLookupService.getComponent(DefaultProgramSettings.class);

		return settings.shouldInitializeRobot();
	}

	private boolean isBadRobotState() {
		if (RobotState.getLatestRobotState().robotMode != RobotMode.RUNNING) {
			return true;
		}

		return false;
	}

	private class CanShowDialog implements Waiting.ItHappens {
		@Override
		public boolean itHappened() {
			if ((!userRequestRobotMode.isShowingADialog() && !userRequestRobotMode.isShowingStartupScreens())) {
				return true;
			}
			return false;
		}
	}

	private class RobotStateIsPowerOff implements Waiting.ItHappens {

		@Override
		public boolean itHappened() {
			RobotState rs = RobotState.getLatestRobotState();
			// True as soon as the mode is anything but NO_CONTROLLER or DISCONNECTED, which
			// includes a mode that is powered on.
			if (!EqualsUtil.equalsOneOf(rs.robotMode, RobotMode.NO_CONTROLLER, RobotMode.DISCONNECTED)) {
				return true;
			}
			return false;
		}
	}
}
