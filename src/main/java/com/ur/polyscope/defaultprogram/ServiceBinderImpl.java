/*
 * Registers the default-program services with the injection framework and then builds the pieces
 * that must exist at startup. bind maps interfaces to implementations, installs two interceptors
 * into static aspect holders, and picks the G5 or G3 set of bindings from the polyscope generation
 * setting. load runs afterwards: it pulls instances whose construction has side effects, replaces
 * the default-program node in the setup tree, and subscribes the power-off listener to robot state
 * updates.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.domain.Settings;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.polyscope.defaultprogram.internal.InstallationChangeEventAspect;
import com.ur.polyscope.defaultprogram.internal.ProgramEntitiesChangeAspect;
import com.ur.polyscope.viewfacade.installation.InstallationComponent;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.util.event.EventNotificationService;
import com.ur.view.polyscope.persistence.installation.InstallationComponentConversionStrategy;

import gui.installation.InstallationComponentProvider;
import gui.installation.services.InstallationChangeEventInterceptor;
import gui.polyscope.DashBoard;
import gui.polyscope.ProgramControlsPanel;
import gui.polyscope.setup.treenodes.SetupTreeContainer;
import gui.program.services.ProgramEntitiesChangeInterceptor;

import javax.inject.Inject;
import javax.inject.Provider;

import org.aopalliance.intercept.MethodInterceptor;

public class ServiceBinderImpl implements ServicesBinder
{
  @Override
  public void bind(Binder binder)
  {
    binder.bindClass(AutoStartDefaultProgram.AutoStartResolver.class, DialogAutoStartResolver.class);
    binder.bindToExtensionPoint(InstallationComponent.class, DefaultProgramSettings.class);
    binder.bindToExtensionPoint(InstallationComponentProvider.class, DefaultProgramSettingsProvider.class);
    binder.bindClass(LoadProgramOnStartup.class, DefaultInstallationLoadProgramOnStartup.class);
    binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class, DefaultProgramSettingsConverterStrategy.class);
    binder.bindClass(ProgramControlsPanel.ProgramControlsListener.class, DashBoardProgramControls.class);
    // The interceptors are handed to static setters on the aspects, so one instance serves every
    // intercepted call. The result of injectWhenReady is cast to MethodInterceptor.
    InstallationChangeEventAspect.setInterceptor((MethodInterceptor) binder.injectWhenReady(new InstallationChangeEventInterceptor()));
    ProgramEntitiesChangeAspect.setInterceptor((MethodInterceptor) binder.injectWhenReady(new ProgramEntitiesChangeInterceptor()));

    if (Settings.getPolyscopeGeneration() == Settings.Generation.G5)
    {
      bindG5(binder);
    } else //Default to G3
    {
      // Any generation other than G5 takes this branch. It binds no subclass of
      // RequestToInitializeRobotOnPowerOff and adds no StartProgramStatusPanel to the run screen.
      bindG3(binder);
    }
  }

  private void bindG5(Binder binder)
  {
    binder.bindClass(AutoLoadWhen.class, G5AutoLoadWhen.class);
    binder.bindClass(RequestToInitializeRobotOnPowerOff.class, G5RequestToInitializeRobotOnPowerOff.class);
    binder.bindClass(RequestToInitializeRobotOnStartup.class, G5RequestToInitializeRobotOnStartup.class);
    binder.bindToExtensionPoint(AddToViewExtension.class, StartProgramStatusPanel.class);
  }

  private void bindG3(Binder binder)
  {
    binder.bindClass(AutoLoadWhen.class, G3AutoLoadWhen.class);
    binder.bindClass(RequestToInitializeRobotOnStartup.class, G3RequestToInitializeRobotOnStartup.class);
  }

  @Override
  public void load(Builder builder)
  {
    builder.get(AutoStartDefaultProgram.class); //Built eagerly for its side effects
    SetupTreeContainer setupTreeContainer = builder.get(SetupTreeContainer.class);
    setupTreeContainer.replaceTopLevelDefaultProgramNode(new SetupDefaultProgramTreeNode());
    builder.get(RequestToInitializeRobotOnStartup.class); //Built eagerly for its side effects

    // Registers the instance with a null owner, and the instance comes from the
    // generation-specific binding, so on G5 robot state updates go to the G5 subclass.
    EventNotificationService.register(null, RobotStateListener.class, builder.get(RequestToInitializeRobotOnPowerOff.class));
  }

  public static class DashBoardProgramControls implements ProgramControlsPanel.ProgramControlsListener
  {
    /**
     * The provider is resolved on each play or stop press rather than when this object is
     * constructed.
     */
    private Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider;

    @Inject
    private DashBoardProgramControls(Provider<AutoStartDefaultProgram> autoStartDefaultProgramProvider)
    {
      this.autoStartDefaultProgramProvider = autoStartDefaultProgramProvider;
    }

    @Override
    public void playButtonPushed()
    {
      autoStartDefaultProgramProvider.get().startButtonPushed();
    }

    @Override
    public void rewindButtonPushed()
    {
      // Rewind and step go straight to static DashBoard actions and bypass the auto-start logic.
      DashBoard.rewindProgram();
    }

    @Override
    public void stepButtonPushed()
    {
      DashBoard.stepProgram();
    }

    @Override
    public void stopButtonPushed()
    {
      autoStartDefaultProgramProvider.get().stopButtonPushed();
    }
  }
}
