/*
 * Checks the G5 default-program setup card. On enter it shows the saved load flag, file name and
 * sensors, and each checkbox or combo box change is written straight into DefaultProgramSettings.
 */
package com.ur.polyscope.defaultprogram;

import static com.ur.polyscope.defaultprogram.TestHost.*;
import static org.junit.Assert.*;

import com.ur.polyscope.defaultprogram.api.G5DefaultProgramTab;
import com.ur.swing.CardPanel;

import gui.polyscope.setup.treenodes.SetupTreeContainer;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

public class SettingsCardTest {
  @Test
  public void theCardShowsTheSavedSettingsAndWritesEachChange() throws Exception {
    start("G5", LOAD + AUTO_START);
    CardPanel card = get(get(SetupTreeContainer.class).getDefaultProgramNode().getCardClass());
    card.enter(null);
    JCheckBox load = find(card, JCheckBox.class).get(0);
    // find returns the boxes in layout order: start input, start edge, initialize input,
    // initialize edge.
    List<JComboBox> boxes = find(card, JComboBox.class);
    JComboBox<?> startInput = boxes.get(0);
    assertEquals(G5DefaultProgramTab.START_PROGRAM_INPUT_TRIGGER, startInput.getName());
    assertEquals(G5DefaultProgramTab.LOAD_PROGRAM_ON_STARTUP_CHECKBOX, load.getName());
    assertTrue(load.isSelected());
    assertEquals("demo.prog", find(card, JTextField.class).get(0).getText());
    assertSame(pin(0), startInput.getSelectedItem());
    // Index 1 of the start edge box is a true trigger value; setting index 0 below makes it false.
    assertEquals(1, boxes.get(1).getSelectedIndex());
    // An unset auto-initialize sensor shows the <input> placeholder text.
    assertEquals("<input>", boxes.get(2).getSelectedItem());

    startInput.setSelectedItem(pin(2));
    boxes.get(1).setSelectedIndex(0);
    boxes.get(2).setSelectedItem(pin(3));
    // Index 1 on the initialize edge box gives a trigger value of true.
    boxes.get(3).setSelectedIndex(1);
    DefaultProgramSettings settings = settings();
    assertEquals(reference("digital_in[2]"), settings.getAutoStartProgramSensor());
    assertFalse(settings.getAutoStartProgramSensorValue());
    assertEquals(reference("digital_in[3]"), settings.getAutoInitializeSensor());
    assertTrue(settings.getAutoInitializeSensorValue());

    // Index 0 of the initialize input box is the placeholder, so selecting it clears the sensor.
    boxes.get(2).setSelectedIndex(0);
    assertNull(settings.getAutoInitializeSensor());
    // Unchecking load-on-startup turns it off and also disables the start input box.
    load.doClick();
    assertFalse(settings.isLoadProgramOnStartup());
    assertFalse(startInput.isEnabled());
  }
}
