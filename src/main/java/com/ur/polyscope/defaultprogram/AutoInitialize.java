/*
 * Powers the robot on and releases its brakes when a configured input pin reaches its set level,
 * building on AbstractInputTrigger. Robot mode changes arm or disarm triggering: it is armed only
 * while auto-initialization is configured and the new mode is POWER_OFF, POWER_ON or IDLE. When
 * the trigger fires, a background thread powers up, checks mounting, then sends brake release, and
 * a flag keeps at most one such thread running. An extra installation listener refreshes the
 * auto-initialize pin on each load. Reaching RUNNING while armed resets the auto-start trigger.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.RobotModeChangeService;
import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.util.Waiting;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.hmc.ControllerSocketSender;
import com.ur.view.hmc.HMC;
import com.ur.view.robot.PowerUpRobot;

import gui.installation.RobotInstallationLookupService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class AutoInitialize extends AbstractInputTrigger implements
											RobotModeChangeService.RobotModeListener {
	
	/**
	 * If every check fails, the loop pauses 500 ms after each one, so it gives up after about 2.5
	 * s plus check time.
	 */
	private static final int TIMES_TO_TRY_MOUNTING_CHECK = 5;
	/**
	 * Set while a power-up thread runs, so repeated triggers don't start another.
	 */
	private final AtomicBoolean initializing = new AtomicBoolean(false);
	private Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider;
	private PowerUpRobot powerUpRobot;
	
	@Inject
	AutoInitialize(RobotInstallationLookupService lookupService, Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider, PowerUpRobot powerUpRobot) {
		super(lookupService);
		this.autoStartDefaultProgramProvider = autoStartDefaultProgramProvider;
		this.powerUpRobot = powerUpRobot;
		
		EventNotificationService.register(this, RobotModeChangeService.RobotModeListener.class, this);

		// On each installation load, makes the settings re-read the auto-initialize pin reference;
		// installations without DefaultProgramSettings are skipped.
		EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
			
			@Override
			public void installationLoaded(IRobotInstallation installation) {
				DefaultProgramSettings programSettings = installation.getComponent(DefaultProgramSettings.class);
				if(programSettings != null)
				programSettings.updateAutoInitializeFromPinReference();
			}
			
		});
	}	

	/**
	 * For example, RUNNING with NORMAL gives false, and IDLE with REDUCED gives true.
	 */
	private boolean isAutoInitializeable(RobotMode robotMode,
			SafetyMode safetyMode) {
		if (EqualsUtil.equalsOneOf(robotMode, RobotMode.POWER_OFF, RobotMode.POWER_ON, RobotMode.IDLE) 
				&& 
				EqualsUtil.equalsOneOf(safetyMode, SafetyMode.NORMAL, SafetyMode.REDUCED))
			return true;

		return false;
	}
	
	private boolean isAutoInitializationConfigured(){
		DefaultProgramSettings settings = lookupService.getComponent(DefaultProgramSettings.class);
		// The pin must have resolved and the settings must ask for initialization.
		if(isTriggerValid()&& settings.shouldInitializeRobot()){
			return true;
		}
		return false;
	}
		
		
	@Override
	public boolean preCondition(RobotState rs) {
		return isAutoInitializeable(rs.robotMode, rs.masterSafetyState);
	}

	@Override
	public void triggered(RobotState rs) {
		// Rechecks the modes so a call made outside updateRobotState still does nothing in
		// unsuitable modes.
		if (isAutoInitializeable(rs.robotMode, rs.masterSafetyState)) {
			kickoffInitialization();
		}
	}

	private void kickoffInitialization() {
		// Only the first caller gets through until the worker clears the flag when it finishes.
		if (!initializing.compareAndSet(false, true))
			return;

		new Thread(new Runnable() {
			public void run() {
				// Blocks this worker thread until power-up ends; brakes are released only if it
				// succeeded.
				boolean poweredOn = powerUpRobot.sendPowerOnAndWaitTillRobotIsReady();
				if (poweredOn)
					tryBrakeRelease();
				initializing.set(false);
			}
		}).start();
	}

	private void tryBrakeRelease() {
		// Reads the newest state because the mode may have changed during power-up.
		RobotState rs = RobotState.getLatestRobotState();
		if (isAutoInitializeable(rs.robotMode, rs.masterSafetyState)) {

			boolean mountingCorrect = false;
			for (int i = 0; i < TIMES_TO_TRY_MOUNTING_CHECK; i++) {
				mountingCorrect = new HMC().isRobotMountingCorrect();
				if (mountingCorrect)
					break;

				Waiting.pause(500, TimeUnit.MILLISECONDS);
			}

			if (mountingCorrect) {
				Log.info("Sending brake release!");
				ControllerSocketSender.sendReleaseBrakes();
			}
		} else {
			Log.error("Unable to automatically initialize robot. Robot mode is: "
					+ rs.robotMode);
		}
	}

	@Override
	public void modeChanged(RobotMode oldValue, RobotMode newValue) {
		if(isTriggering() && newValue == RobotMode.RUNNING){
			Log.info("Automatic initialization successful.");
			autoStartDefaultProgramProvider.get().resetTriggerValid();
		}
		// Only the robot mode is tested here, since passing NORMAL always satisfies the safety
		// check.
		if (isAutoInitializationConfigured() && isAutoInitializeable(newValue, SafetyMode.NORMAL)) {
			enableTriggering();
		} else {
			disableTriggering();
		}
	}

	@Override
	protected boolean updateTriggerSettings(IRobotInstallation installation) {
		DefaultProgramSettings defaultProgramSettings 
			= getComponent(installation, DefaultProgramSettings.class);
		
		// Falls back to the current installation's settings when the given installation is null or
		// lacks the component.
		if (defaultProgramSettings == null)
			defaultProgramSettings = lookupService.getComponent(DefaultProgramSettings.class);
		
		if (defaultProgramSettings != null)
			return updateTriggerSettings(defaultProgramSettings.getAutoInitializeSensor(),
					defaultProgramSettings.getAutoInitializeSensorValue());
		
		// Without settings the trigger stays invalid.
		return false;
	}
	
	
}
