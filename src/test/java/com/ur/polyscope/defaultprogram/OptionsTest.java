/*
 * Checks that DefaultProgramSettings.readFrom takes the older Options map. The entries under
 * defaultProgram win over the pin names under Auto.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import gui.program.Options;

import java.util.Map;

import org.junit.Test;

public class OptionsTest {
  @Test
  public void readsTheOlderOptionsFormatWithPinIds() throws Exception {
    start("G5", null);
    DefaultProgramSettings settings = get(DefaultProgramSettings.class);
    settings.readFrom(new Options(Map.of(
        "Auto", Map.of("autostartDefaultProgramSensor", "digital_in[4]", "autoInitializeSensor", "digital_in[6]"),
        "defaultProgram", Map.of("defaultProgramFile", program.getPath(), "automaitcallyLoadDefaultProgram", "true",
            "autoStartDefaultProgramSensor", "9", "autoStartProgramSensorValue", "true", "autoInitializeSensor", "-1"))));
    // The test expects id 9 to give tool_in[1] and -1 to give no auto-initialize sensor, both
    // overriding the digital_in names in Auto.
    assertEquals(program, settings.getProgramFile());
    assertTrue(settings.isLoadProgramOnStartup());
    assertEquals(reference("tool_in[1]"), settings.getAutoStartProgramSensor());
    assertTrue(settings.getAutoStartProgramSensorValue());
    assertNull(settings.getAutoInitializeSensor());

    // Without an Auto section the numbered id alone sets the sensor: 7 gives digital_in[7].
    settings.readFrom(new Options(Map.of("defaultProgram", Map.of("defaultProgramFile", program.getPath(),
        "autoStartDefaultProgramSensor", "7"))));
    assertEquals(reference("digital_in[7]"), settings.getAutoStartProgramSensor());
    assertNull(settings.getAutoInitializeSensor());
  }
}
