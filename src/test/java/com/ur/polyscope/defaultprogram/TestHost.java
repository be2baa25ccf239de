package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.monitor.RobotState;
import com.ur.util.Waiting;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.io.IOService;
import com.ur.view.io.pin.InputActionPin;

import gui.installation.RobotInstallationLookupService;
import gui.main.URGUI;
import gui.polyscope.ProgramModeHolder;
import gui.program.services.PinReference;
import gui.program.services.ProgramReferenceService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts the plug-in the way the example start does, with a program and an installation in a new folder, and
 * drives it through the host-side calls of the stand-in.
 */
class TestHost {
  static final String LOAD = "fileName=\"demo.prog\" autoLoad=\"true\" ";
  static final String AUTO_START = "nameOfSensorToAutoStartProgram=\"digital_in[0]\" triggerValueToStartProgram=\"true\" ";
  static final String AUTO_INIT = "nameOfSensorToInitialize=\"digital_in[1]\" triggerValueToInitialize=\"true\" ";

  static File dir;
  static File program;
  static Injector injector;

  /** Attributes of the installation's DefaultProgramSettings element, or null for no installation file. */
  static Injector start(String generation, String attributes) throws Exception {
    dir = Files.createTempDirectory("host").toFile();
    program = new File(dir, "demo.prog");
    Files.writeString(program.toPath(), "demo");
    System.setProperty("host.generation", generation);
    System.setProperty("host.programDir", dir.getPath());
    System.setProperty("host.installation", new File(dir, "default.installation").getPath());
    if (attributes != null) writeInstallation(URGUI.installationFile(), attributes);
    injector = URGUI.startPlugin();
    return injector;
  }

  static void writeInstallation(File file, String attributes) throws Exception {
    Files.writeString(file.toPath(), "<Installation><DefaultProgramSettings " + attributes + "/></Installation>");
  }

  static <T> T get(Class<T> type) {
    return injector.getInstance(type);
  }

  static DefaultProgramSettings settings() {
    return get(RobotInstallationLookupService.class).getComponent(DefaultProgramSettings.class);
  }

  static PinReference reference(String pinName) {
    return get(ProgramReferenceService.class).getPinReference(pinName);
  }

  @SuppressWarnings("unchecked")
  static InputActionPin<Boolean> pin(int index) {
    return (InputActionPin<Boolean>) get(IOService.class).getStandardDigitalInputPins()[index];
  }

  static void publish(RobotMode mode, SafetyMode safety) {
    RobotState.publish(new RobotState(mode, safety));
  }

  static void mode(ProgramModeHolder.ProgramMode mode) {
    get(ProgramModeHolder.class).setMode(mode);
  }

  static void await(BooleanSupplier condition) {
    assertTrue("timed out", Waiting.until(condition::getAsBoolean, 5, TimeUnit.SECONDS));
  }

  /** Lets the plug-in's threads run, before asserting that something did not happen. */
  static void settle() {
    Waiting.pause(300, TimeUnit.MILLISECONDS);
  }

  /** Presses the button of the next dialog that shows, from another thread, as a user would. */
  static void answer(String buttonText) {
    new Thread(() -> Waiting.until(() -> {
      for (Window window : Window.getWindows()) {
        if (!(window instanceof JDialog) || !window.isShowing()) continue;
        for (AbstractButton button : find(window, AbstractButton.class)) {
          if (buttonText.equals(button.getText())) {
            settle(); // the dialog resets its answer once it is shown
            SwingUtilities.invokeLater(button::doClick);
            return true;
          }
        }
      }
      return false;
    }, 10, TimeUnit.SECONDS)).start();
  }

  /** The components of a type below a container, in layout order. */
  static <T> List<T> find(Container container, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component component : container.getComponents()) {
      if (type.isInstance(component)) found.add(type.cast(component));
      if (component instanceof Container) found.addAll(find((Container) component, type));
    }
    return found;
  }
}
