// Stand-in for the host program: the plain English texts the plug-in asks for.
package com.ur.i18n;

/**
 * Each method here returns a fixed English string, and no other text or language is offered.
 */
public class TextResource {
  public String installationTabDefProgram() { return "Default Program"; }
  public String AutoStartProgram() { return "Auto-start program"; }
  public String Enabled() { return "Enabled"; }
  public String Disabled() { return "Disabled"; }
  public String defaultprogramfileTitle() { return "Default program"; }
  public String defaultprogramfileExplanation() { return "Choose a program to load when the robot starts up."; }
  public String defaultprogramfileCheckbox() { return "Load default program"; }
  public String defaultprogramfileSelect() { return "Select program"; }
  public String autostartdefaultprogramStartCheckbox() { return "Auto-start the default program"; }
  public String autostartdefaultprogramWarning() { return "The program starts on the input without warning."; }
  public String On() { return "On"; }
  public String edgeTo() { return "edge to"; }
  public String onlyRemoteControlModeWarning() { return "Only in remote control mode."; }
  public String autoinitializeTitle() { return "Auto-initialize"; }
  public String autoinitializeExplanation() { return "Power on and release the brakes on an input."; }
  public String autoinitializeCheckbox() { return "Auto-initialize the robot"; }
  public String autoinitializeWarning() { return "The robot powers on and releases its brakes without warning."; }
  public String saveBeforeChangesTakeEffect() { return "Save the installation before the changes take effect."; }
  public String tokenDigitalInputAbbrev() { return "<input>"; }
  public String loadProgram() { return "Load program"; }
}
