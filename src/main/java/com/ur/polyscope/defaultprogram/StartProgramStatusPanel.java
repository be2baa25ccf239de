/*
 * Shows on the run screen whether the auto-start program is enabled, and only while one is
 * configured. Installation load, save and modify events recompute visibility. While the panel is
 * visible it also listens to robot state and refreshes the enabled or disabled text on every
 * update. The robot-state subscription is weak and owned by the panel, and whether it exists
 * doubles as the visibility flag.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.i18n.TextResource;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.polyscope.viewfacade.installation.IRobotInstallation;
import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.extensible.Extension;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;
import com.ur.util.swing.HTML;
import com.ur.view.gui.ViewContext;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Extension("RunScreen")
public class StartProgramStatusPanel implements RobotStateListener, InstallationStateListener, AddToViewExtension
{
  private final TextResource text;
  private final EventManager eventManager;
  private final DefaultProgramAPI defaultProgramAPI;

  private final JLabel autoStartEnabled;
  private final JPanel autoStartPanel;
  /**
   * Non-null exactly when the panel is subscribed to robot state and updateVisibility has made it
   * visible.
   */
  private Subscription robotStateSubscription;

  @Inject
  private StartProgramStatusPanel(EventManager eventManager, DefaultProgramAPI defaultProgramAPI, ViewContext viewContext)
  {
    this.eventManager = eventManager;
    this.defaultProgramAPI = defaultProgramAPI;
    text = viewContext.getTextResource();

    WidgetFactory widgetFactory = viewContext.createWidgetFactory();
    autoStartEnabled = widgetFactory.createLabel("");
    autoStartPanel = widgetFactory.createTitleValuePair(text.AutoStartProgram(), autoStartEnabled);
    // The panel is hidden first because updateVisibility only shows or hides it on a change and
    // leaves an unconfigured panel untouched.
    autoStartPanel.setVisible(false);
    updateVisibility();
    updateAutoStartText();

    EventNotificationService.register(autoStartPanel, InstallationStateListener.class, this);
  }

  @Override
  public JComponent create()
  {
    return autoStartPanel;
  }

  @Override
  public void updateRobotState(RobotState robotState)
  {
    updateAutoStartText();
  }

  private void updateAutoStartText()
  {
    if (defaultProgramAPI.isAutoStartProgramEnabled())
    {
      autoStartEnabled.setText(HTML.html(HTML.h1(text.Enabled())));
    } else
    {
      autoStartEnabled.setText(HTML.html(HTML.h1(text.Disabled())));
    }
  }

  @Override
  public void installationModified()
  {
    updateVisibility();
  }

  @Override
  public void installationSaved()
  {
    updateVisibility();
  }

  @Override
  public void installationLoaded(IRobotInstallation installation)
  {
    updateVisibility();
  }

  private void updateVisibility()
  {
    boolean autoStartProgramConfigured = defaultProgramAPI.isAutoStartProgramConfigured();
    // Acts only on transitions, so calling it again with the same configuration does nothing and
    // no duplicate subscription is made.
    if (autoStartProgramConfigured && robotStateSubscription == null)
    {
      robotStateSubscription = eventManager.addWeakListener(autoStartPanel, RobotStateListener.class, this);
      autoStartPanel.setVisible(true);
    } else if (!autoStartProgramConfigured && robotStateSubscription != null)
    {
      // Disposing the subscription stops text refreshes. The installation listener stays
      // registered, so a later configuration can show the panel again.
      robotStateSubscription.dispose();
      robotStateSubscription = null;
      autoStartPanel.setVisible(false);
    }
  }
}
