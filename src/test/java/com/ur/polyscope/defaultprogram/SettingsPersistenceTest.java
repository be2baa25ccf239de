/*
 * Checks that DefaultProgramSettings is saved into and loaded back from installation files through
 * RobotInstallationLookupService. Each load replaces the settings component, so every check calls
 * settings() again. The tests also cover substituted pins, the deprecated autoStart and
 * autoInitRobot flags, and the modification events the setters send.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.util.event.EventNotificationService;

import gui.installation.RobotInstallationLookupService;
import gui.main.URGUI;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsPersistenceTest {
  /**
   * All tests share the one plug-in started here, and JUnit fixes no test order. Tests that check
   * values therefore load an installation first rather than rely on state left by another test.
   */
  @BeforeClass
  public static void startPlugin() throws Exception {
    start("G5", LOAD + AUTO_START + AUTO_INIT);
  }

  @Test
  public void savesTheSettingsWithTheInstallationAndLoadsThemBack() throws Exception {
    RobotInstallationLookupService lookupService = get(RobotInstallationLookupService.class);
    // Reloading the start-up installation resets any setting an earlier test changed.
    lookupService.load(URGUI.installationFile());
    DefaultProgramSettings loaded = settings();
    assertEquals(program, loaded.getProgramFile());
    assertTrue(loaded.isLoadProgramOnStartup());
    assertEquals(reference("digital_in[0]"), loaded.getAutoStartProgramSensor());
    assertTrue(loaded.getAutoStartProgramSensorValue());

    loaded.setAutoInitializeSensor(reference("digital_in[5]"));
    File file = new File(dir, "saved.installation");
    lookupService.save(file);
    // The program is stored as demo.prog, its name within the program folder that start set, not
    // as the full path.
    assertTrue(Files.readString(file.toPath()).contains("fileName=\"demo.prog\""));

    lookupService.load(file);
    // The load made a new component, so the reference held in loaded no longer reflects the
    // installation.
    assertNotSame(loaded, settings());
    assertEquals(program, settings().getProgramFile());
    assertEquals(reference("digital_in[5]"), settings().getAutoInitializeSensor());
    // The trigger value from AUTO_INIT survives the save and load, although only the sensor was
    // changed.
    assertTrue(settings().getAutoInitializeSensorValue());
    assertEquals(reference("digital_in[0]"), settings().getAutoStartProgramSensor());
  }

  @Test
  public void substitutedPinsStayWhenOtherSettingsChange() throws Exception {
    get(RobotInstallationLookupService.class).load(URGUI.installationFile());
    DefaultProgramSettings settings = settings();
    // Each pin read from the installation is replaced by another. Setting the program file
    // afterwards must not bring back the old pins.
    settings.substituteReference(settings.getAutoStartProgramSensor(), reference("digital_in[3]"));
    settings.substituteReference(settings.getAutoInitializeSensor(), reference("digital_in[4]"));
    settings.setProgramFile(program);
    assertEquals(reference("digital_in[3]"), settings.getAutoStartProgramSensor());
    assertEquals(reference("digital_in[4]"), settings.getAutoInitializeSensor());
  }

  @Test
  public void deprecatedFlagsSetToFalseSkipTheirSensorData() throws Exception {
    File file = new File(dir, "flags.installation");
    // The flags follow the sensor attributes. autoStart false drops the auto-start sensor even
    // though its attributes are present, while autoInitRobot true keeps digital_in[1].
    writeInstallation(file, LOAD + AUTO_START + AUTO_INIT + "autoStart=\"false\" autoInitRobot=\"true\"");
    get(RobotInstallationLookupService.class).load(file);
    assertNull(settings().getAutoStartProgramSensor());
    assertEquals(reference("digital_in[1]"), settings().getAutoInitializeSensor());

    // The same case the other way round: autoInitRobot false drops the auto-initialize sensor.
    writeInstallation(file, LOAD + AUTO_START + AUTO_INIT + "autoStart=\"true\" autoInitRobot=\"false\"");
    get(RobotInstallationLookupService.class).load(file);
    assertEquals(reference("digital_in[0]"), settings().getAutoStartProgramSensor());
    assertNull(settings().getAutoInitializeSensor());
  }

  @Test
  public void settersTellTheHostThatTheInstallationChanged() {
    AtomicInteger modified = new AtomicInteger();
    // Counts installationModified calls, so the test can tell how many times the setters notify.
    EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener.Template() {
      @Override
      public void installationModified() {
        modified.incrementAndGet();
      }
    });
    settings().setLoadProgramOnStartup(true);
    settings().setAutoStartProgramOnInput(reference("digital_in[2]"));
    // Two setter calls, two notifications: each setter tells the host once.
    assertEquals(2, modified.get());
  }
}
