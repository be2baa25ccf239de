// Stand-in for the host program: a file chooser in the program folder.
package com.ur.polyscope.filemanager;

import com.ur.domain.Settings;
import com.ur.view.program.filemanager.ProgramFileManagerConfiguration;

import javax.swing.JFileChooser;

public class FilePersistence {
  public void openFile(FileContainer container, ProgramFileManagerConfiguration config) {
    JFileChooser chooser = new JFileChooser(Settings.getProgramDir());
    chooser.setDialogTitle(config.title);
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) container.setFile(chooser.getSelectedFile());
  }
}
