// Stand-in for the host program: the main frame, and the example start that does the host's part.
package gui.main;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Consumer;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerSocket;
import com.ur.polyscope.defaultprogram.Activator;
import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.swing.CardPanel;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.util.event.Subscription;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;

import gui.flippable.IClassWithGetClassCardMethod;
import gui.installation.RobotInstallationLookupService;
import gui.polyscope.ProgramControlsPanel;
import gui.polyscope.ProgramModeHolder;
import gui.polyscope.setup.treenodes.SetupTreeContainer;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class URGUI {
  private static final List<Consumer<Boolean>> frameShownConsumers = new CopyOnWriteArrayList<>();

  public static Subscription onFrameShown(Consumer<Boolean> consumer) {
    frameShownConsumers.add(consumer);
    return () -> frameShownConsumers.remove(consumer);
  }

  /** Host side: the main frame is shown. */
  public static void frameShown() {
    for (Consumer<Boolean> consumer : frameShownConsumers) consumer.accept(true);
  }

  public static File installationFile() {
    return new File(System.getProperty("host.installation", "default.installation"));
  }

  /** Starts the plug-in as the host does, up to the start-up load; the window is not part of it. */
  public static Injector startPlugin() throws Exception {
    Framework framework = new FrameworkFactory().newFramework(Map.of(
        Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString(),
        Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
    framework.start();
    BundleContext context = framework.getBundleContext();
    new Activator().start(context);
    ServicesBinder servicesBinder = (ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName()));
    Injector injector = Guice.createInjector(binder -> servicesBinder.bind(new Binder(binder)));
    servicesBinder.load(new Builder(injector));

    RobotInstallationLookupService lookupService = injector.getInstance(RobotInstallationLookupService.class);
    if (installationFile().exists()) lookupService.load(installationFile());
    else lookupService.newInstallation();
    ControllerSocket.setControllerAvailable(true);
    RobotState.publish(new RobotState(RobotMode.POWER_OFF, SafetyMode.NORMAL));

    LoadProgramOnStartup loadProgramOnStartup = injector.getInstance(LoadProgramOnStartup.class);
    if (loadProgramOnStartup.shouldLoad()) loadProgramOnStartup.load();
    return injector;
  }

  public static void main(String[] args) throws Exception {
    Injector injector = startPlugin();
    SwingUtilities.invokeAndWait(() -> showWindow(injector));
    frameShown();
  }

  private static void showWindow(Injector injector) {
    IClassWithGetClassCardMethod node = injector.getInstance(SetupTreeContainer.class).getDefaultProgramNode();
    CardPanel card = injector.getInstance(node.getCardClass());
    JButton save = new JButton("Save installation");
    save.addActionListener(e -> {
      try {
        injector.getInstance(RobotInstallationLookupService.class).save(installationFile());
      } catch (Exception ex) {
        Log.error("Could not save the installation", ex);
      }
    });
    JPanel installationTab = new JPanel(new BorderLayout());
    installationTab.add(new JLabel(node.toString()), BorderLayout.NORTH);
    installationTab.add(card, BorderLayout.CENTER);
    installationTab.add(save, BorderLayout.SOUTH);

    JPanel runTab = new JPanel();
    runTab.setLayout(new BoxLayout(runTab, BoxLayout.Y_AXIS));
    Key<Set<AddToViewExtension>> extensions = Key.get(new TypeLiteral<Set<AddToViewExtension>>() {});
    if (injector.getExistingBinding(extensions) != null) {
      for (AddToViewExtension extension : injector.getInstance(extensions)) runTab.add(extension.create());
    }
    runTab.add(injector.getInstance(ProgramControlsPanel.class));

    ProgramModeHolder modeHolder = injector.getInstance(ProgramModeHolder.class);
    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab("Run", runTab);
    tabs.addTab("Installation", installationTab);
    modeHolder.setMode(ProgramModeHolder.ProgramMode.ReadOnly);
    tabs.addChangeListener(e -> {
      boolean onRun = tabs.getSelectedComponent() == runTab;
      if (onRun) card.exit();
      else card.enter(null);
      modeHolder.setMode(onRun ? ProgramModeHolder.ProgramMode.ReadOnly : ProgramModeHolder.ProgramMode.Edit);
    });

    JFrame frame = new JFrame("Default program plug-in");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(tabs);
    frame.setSize(900, 700);
    frame.setVisible(true);
  }
}
