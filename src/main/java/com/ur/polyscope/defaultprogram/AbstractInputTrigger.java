package com.ur.polyscope.defaultprogram;

import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationComponent;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.io.pin.Pin;

import gui.installation.RobotInstallationLookupService;
import gui.program.services.PinReference;

/**
 *	<code>AbstractInputTrigger</code> removes boilerplate code required for listening to
 *	triggers. The Trigger will be valid as long as an appropriate pin is selected that produces
 *	data of the <code>Byte</code>, <code>Boolean</code>, or <code>Integer</code> type. The actual
 *	<code>triggerLevel</code> parameter will be interpreted accordingly.
 */
public abstract class AbstractInputTrigger implements InstallationStateListener, Trigger, RobotStateListener {
  /**
   * Sentinel for prevTriggerLevel meaning no level has been sampled yet. Because it equals neither
   * 0 nor 1, the first sample at the trigger level counts as an edge.
   */
  public static final int AFTER_BOOT = -1;

  private final Object listenLock = new Object();
  protected final RobotInstallationLookupService lookupService;

  private int triggerLevel;
  protected int prevTriggerLevel = AFTER_BOOT;
  private Pin<?> triggerInput;
  private boolean triggered = false;
  private boolean trigger_valid = false;
  boolean enableTriggerAction = false;

  /**
   * Instantiates an <code>AbstractInputTrigger</code> and registers it as an
   * <code>InstallationStateListener</code>.
   * @param lookupService
   */
  public AbstractInputTrigger(RobotInstallationLookupService lookupService) {
    this.lookupService = lookupService;
    EventNotificationService.register(this, InstallationStateListener.class, this);
  }

  /**
   * Tests whether or not given the current {@link RobotState}, the environment is suitable
   * for carrying out an action.
   * @param rs The current {@link RobotState}
   * @return Whether or not the environment is suitable for carrying out <code>triggered</code>
   */
  public abstract boolean preCondition(RobotState rs);

  /**
   * Hook method to execute once the trigger has detected a trigger.
   * Will only be called if {@link #preCondition(RobotState)} was met
   * immediately before
   * @param rs The current {@link RobotState}
   */
  public abstract void triggered(RobotState rs);

  /**
   * Responds appropriately to <code>Pin</code>'s being pressed.
   */
  @Override
  public void onPress() {
    // Listen for robot state only while triggering is enabled and the pin sits at the wanted level
    // (1 means pressed); releasing it drops the listener again.
    if(triggerLevel == 1 && enableTriggerAction) {
      EventNotificationService.register(this, RobotStateListener.class, this);
    } else {
      EventNotificationService.unregister(this, RobotStateListener.class);
    }

    // Evaluate at once against the latest state instead of waiting for the next robot state
    // update.
    if(enableTriggerAction) updateRobotState(RobotState.getLatestRobotState());
  }

  /**
   * Responds appropriately to <code>Pin</code>'s being released.
   */
  @Override
  public void onRelease() {
    if(triggerLevel == 0 && enableTriggerAction) {
      EventNotificationService.register(this, RobotStateListener.class, this);
    } else {
      EventNotificationService.unregister(this, RobotStateListener.class);
    }

    if(enableTriggerAction) updateRobotState(RobotState.getLatestRobotState());
  }

  /**
   * The callback for preserving the state of an <code>InputTrigger</code>. Invoking this method
   * calls <code>triggered</code> if all pre-conditions are met and the trigger level was
   * reached at that point in time.
   */
  public void updateRobotState(RobotState rs) {
    // If the precondition or validity fails, nothing is sampled. prevTriggerLevel keeps its older
    // value, so an edge that happened meanwhile fires on the first update that qualifies.
    if(preCondition(rs) && trigger_valid) {
      int level = getTriggerLevel();
      // Fires only on a transition into the trigger level. Example: triggerLevel 1, prev 0, level
      // 1 fires; prev 1, level 1 does not.
      triggered = (level == triggerLevel && prevTriggerLevel != triggerLevel);

      prevTriggerLevel = level;
      if(triggered) {
        // Unregister before the callback so one edge gives exactly one call; onPress or onRelease
        // registers again.
        EventNotificationService.unregister(this, RobotStateListener.class);
        triggered(rs);
      }
    }
  }

  protected void enableTriggering() {
    synchronized (listenLock) {
      if(!enableTriggerAction){
        // Samples the current level into prevTriggerLevel, so a pin already at the trigger level
        // does not fire when triggering is enabled; only a new edge does.
        invalidateTrigger();
        enableTriggerAction = true;
      }
    }
  }

  protected void disableTriggering() {
    synchronized (listenLock) {
      if(enableTriggerAction) {
        EventNotificationService.unregister(this, RobotStateListener.class);
        enableTriggerAction = false;
      }
    }
  }

  public void updateTrigger() {
    if (trigger_valid) {
      int level = getTriggerLevel();
      triggered = (level == triggerLevel && prevTriggerLevel != triggerLevel);
      prevTriggerLevel = level;

    } else {
      triggered = false;
    }
  }

  /**
   * Boolean maps true to 1 and false to 0. A Byte or Integer other than 0 or 1 never matches
   * triggerLevel but still becomes the previous level. Any other value type fails the final
   * Integer cast.
   */
  private int getTriggerLevel() {
    int level;
    if (triggerInput.getValue() instanceof Byte) {
      level = (Byte) triggerInput.getValue();
    } else if (triggerInput.getValue() instanceof Boolean) {
      level = (Boolean) triggerInput.getValue() ? 1 : 0;
    } else {
      level = (Integer) triggerInput.getValue();
    }
    return level;
  }

  private void invalidateTrigger() {
    // While still AFTER_BOOT, nothing is sampled, so the first level seen after boot can fire.
    if (prevTriggerLevel != AFTER_BOOT) {
      updateTrigger();
      triggered = false;
    }
  }

  protected boolean isTriggering() {
    return enableTriggerAction;
  }

  public boolean isTriggerValid() {
    return trigger_valid;
  }

  protected boolean updateTriggerSettings(PinReference triggerInput, boolean triggerLevel) {
    // The level is stored even when the pin does not resolve. In that case the previously resolved
    // pin is kept and false marks the trigger invalid.
    this.triggerLevel = (triggerLevel) ? 1 : 0;

    if (triggerInput != null && triggerInput.dereference() != null) {
      this.triggerInput = triggerInput.dereference();
      Log.info("Using sensor: " + triggerInput.toString());
      return true;
    }
    return false;
  }

  protected abstract boolean updateTriggerSettings(IRobotInstallation installation);

  public void installationLoaded(IRobotInstallation installation) {
    // Validity is recomputed on load and save only; modifications leave it unchanged.
    trigger_valid = updateTriggerSettings(installation);
  }

  public void installationModified() {
  }

  public void installationSaved() {
    trigger_valid = updateTriggerSettings(lookupService.getInstallation());
  }

  protected <T extends InstallationComponent> T getComponent(IRobotInstallation installation,
      Class<T> componentType) {
    // A null installation, or a failed component lookup, yields null instead of an exception.
    if (installation == null)
      return null;

    T component;
    try {
      component = installation.getComponent(componentType);
    } catch (Exception e) {
      Log.warning("Could not find component: " + componentType);
      component = null;
    }

    return component;
  }

}
