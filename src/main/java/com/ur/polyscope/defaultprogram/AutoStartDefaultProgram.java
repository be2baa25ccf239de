/*
 * Auto-starts the loaded default program when the configured input trigger fires, on top of the
 * AbstractInputTrigger machinery. preCondition requires a RUNNING robot, a NORMAL or REDUCED
 * safety mode and a loaded program. triggered then plays the program only if it is stopped and is
 * the settings' default file, and disarms itself after doing so. Program-state and program-mode
 * events re-arm or disarm the trigger. Pressing stop sets userInterrupted, which blocks auto-start
 * until start is pressed and the resolver dialog answers YES or NO.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.monitor.model.ProgramInfo.ProgramState;
import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.gui.threading.WorkerDeamon;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.DashBoard;
import gui.polyscope.DashBoard.ProgramStateListener;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.ProgramModeHolder.ProgramMode;
import gui.polyscope.ProgramModeHolder.ProgramModeListener;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AutoStartDefaultProgram extends AbstractInputTrigger implements ProgramStateListener, ProgramModeListener
{
	public interface AutoStartResolver {
		/**
		 * If you stop an auto started program then you loose your autostart. This lets the user know about this.
		 */
		void informAutoStartWillBeDisabled();

		/**
		 * YES := Re-enable autostart and toggle play of the loaded program
		 * NO := Re-enable autostart without playing the loaded program
		 * Cancel := Keep autostart disabled and dont play
		 * @return see description
		 */
		DialogReturnValue shouldPlayProgramAfterEnabling();
	}

	/**
	 * Written into the inherited prevTriggerLevel by resetTriggerValid.
	 */
	public static final int AFTER_AUTO_INITIALIZE = -2;

	private final ProgramModeHolder programModeHolder;
	private final AutoStartResolver resolver;
	/**
	 * Set only by interruptTriggering and cleared only by startButtonPushed after the dialog
	 * re-enables auto-start; while it is true, triggered never plays the program.
	 */
	private boolean userInterrupted = false;

	@Inject
	public AutoStartDefaultProgram( ProgramModeHolder programModeHolder,RobotInstallationLookupService lookupService,AutoStartResolver resolver ) {
		super(lookupService);
		this.programModeHolder = programModeHolder;
		this.resolver = resolver;
		// Listeners are registered before the current mode is read, and a known mode is applied at
		// once, so the trigger state is right without waiting for the next mode change.
		EventNotificationService.register(this,ProgramStateListener.class,this);
		EventNotificationService.register(this,ProgramModeListener.class,this);
		ProgramMode mode = programModeHolder.getMode();
		if( mode != ProgramMode.Unknown ) changedMode(mode);
		// On every installation load, the auto-start pin reference is re-resolved; the null check
		// covers installations without DefaultProgramSettings.
		EventNotificationService.register(this,InstallationStateListener.class,new InstallationStateListener.Template() {
			@Override public void installationLoaded( IRobotInstallation installation ) {
				DefaultProgramSettings settings = installation.getComponent(DefaultProgramSettings.class);
				if (settings != null) {
					settings.updateAutoStartFromPinReference();
				}
			}
		});
	}

	public boolean accordingInstallationAutomaticallyStartDefaultProgram() {
		return lookupService.getComponent(DefaultProgramSettings.class).shouldAutomaticallyStartDefaultProgram();
	}

	public boolean shouldAutomaticallyStartDefaultProgram() {
		if(!accordingInstallationAutomaticallyStartDefaultProgram()
				||
				DashBoard.getProgram() == null ) return false;

		boolean isStopped = DashBoard.getProgramState() == ProgramState.STOPPED;
		// Example: the settings file is prog.urp and the loaded program is prog.urp while STOPPED,
		// so this returns true; if the program is PAUSED or the loaded file is other.urp, it
		// returns false.
		boolean isLoadedProgramSameAsDefaultProgram = lookupService.getComponent(DefaultProgramSettings.class).getProgramFile().equals(DashBoard.getProgram().getFile());
		if( isStopped && isLoadedProgramSameAsDefaultProgram ) return true;
		return false;
	}

	@Override public boolean preCondition( RobotState rs ) {
		if (rs.robotMode != RobotMode.RUNNING) return false;
		if( !isAllowedToAutoRun(rs) ) return false;
		if( DashBoard.getProgram() == null ) return false;
		return true;
	}

	public boolean isAllowedToAutoRun(RobotState rs) {
		if(rs == null) rs = RobotState.getLatestRobotState();
		return EqualsUtil.equalsOneOf(rs.masterSafetyState,SafetyMode.NORMAL, SafetyMode.REDUCED);
	}

	@Override public void triggered( RobotState rs ) {
		// Disarming after the start makes one trigger produce one start; the trigger is re-armed
		// only by a later STOPPED event.
		if( !userInterrupted && shouldAutomaticallyStartDefaultProgram() ) {
			doAutoStartDefaultProgram();
			disableTriggering();
		}
	}

	// Executed on a worker thread through the @WorkerDeamon aspect
	@WorkerDeamon
	private void doAutoStartDefaultProgram() {
		Log.info("Auto starting program");
		DashBoard.play();
	}

	@Override protected boolean updateTriggerSettings( IRobotInstallation ins ) {
		// Prefers the component of the given installation and falls back to the current one, then
		// passes its sensor and level to the superclass overload; it returns false when neither
		// has settings.
		DefaultProgramSettings settings = getComponent(ins,DefaultProgramSettings.class);
		if(settings == null) settings = lookupService.getComponent(DefaultProgramSettings.class);
		if( settings != null ) return updateTriggerSettings(settings.getAutoStartProgramSensor(),settings.getAutoStartProgramSensorValue());
		return false;
	}

	@Override
	public void changedMode(ProgramMode newMode) {
		if (newMode == ProgramMode.ReadOnly) {
			if(accordingInstallationAutomaticallyStartDefaultProgram()) enableTriggering();
			else disableTriggering();
		} else if(newMode == ProgramMode.Unknown) {
			// Unknown mode disarms the trigger and also counts as a user interrupt, so the user is
			// informed that auto-start is now off.
			disableTriggering();
			interruptTriggering();
		}
	}

	@Override public void programStateChanged( ProgramState oldState,ProgramState newState ) {
		// STOPPED re-arms only when the installation asks for auto-start; PLAYING disarms so a
		// running program is not started again.
		if( newState == ProgramState.STOPPED ) {
			if(accordingInstallationAutomaticallyStartDefaultProgram()) enableTriggering();
		} else if ( newState == ProgramState.PLAYING ) {
			disableTriggering();
		}
	}
	
	public void stopButtonPushed(){
		DashBoard.stopProgram();
		interruptTriggering();
	}

	private void interruptTriggering() {
		// The guard makes repeated stops inform the user only once, and it does nothing when the
		// installation has auto-start off.
		if(userInterrupted || !accordingInstallationAutomaticallyStartDefaultProgram()) return;
		resolver.informAutoStartWillBeDisabled();
		Log.info("User interrupted the autostart by pressing stop.");
		userInterrupted = true;
	}
	
	public void startButtonPushed(){
		boolean enableAutoStart = false;
		boolean isTogglePlayRequired = true;
		// The dialog appears only when all three conditions hold; otherwise this acts as a plain
		// play toggle and userInterrupted is left unchanged. Example: the dialog answers Cancel,
		// so autostart stays off and nothing plays.
		boolean askForInput = accordingInstallationAutomaticallyStartDefaultProgram() && isUserInterrupted() && programModeHolder.getMode() == ProgramMode.ReadOnly;
		if (askForInput) {
			DialogReturnValue decision = resolver.shouldPlayProgramAfterEnabling();
			// 3 decisions:
			if (decision == DialogReturnValue.YES) {
				// enable autostart of default program
				enableAutoStart = true;
				// and toggle play of the loaded program:
				isTogglePlayRequired = true;
			} else if (decision == DialogReturnValue.NO) {
				// enable autostart
				enableAutoStart = true;
				isTogglePlayRequired = false;
			} else {
				// dont enable autostart.
				enableAutoStart = false;
				isTogglePlayRequired = false;
			}
		}
		if(enableAutoStart) {
			Log.info("AutoStartDefaultProgram: Autostart reenabled by pressing start.");
			userInterrupted = false;
		}
		if (isTogglePlayRequired) {
			togglePlay();
		}
	}

	/**
	 * STOPPED plays, PLAYING pauses and PAUSED resumes; any other state leaves the program
	 * unchanged.
	 */
	private static void togglePlay() {
		if (DashBoard.getProgramState() == ProgramState.STOPPED) {
			DashBoard.play();
		} else if (DashBoard.getProgramState() == ProgramState.PLAYING) {
			DashBoard.pauseProgram();
		} else if (DashBoard.getProgramState() == ProgramState.PAUSED) {
			DashBoard.resume();
		}
	}
	
	public boolean isUserInterrupted() {
		return userInterrupted;
	}
	
	public void resetTriggerValid(){
		prevTriggerLevel = AFTER_AUTO_INITIALIZE;
	}
}
