// Stand-in for the host program: the title of the program file dialog.
package com.ur.view.program.filemanager;

public class ProgramFileManagerConfiguration {
  public final String title;

  public ProgramFileManagerConfiguration(String title) {
    this.title = title;
  }
}
