// Stand-in for the host program: a loaded program.
package gui.program;

import java.io.File;

public class ProgramRootNode {
  private final File file;

  public ProgramRootNode(File file) {
    this.file = file;
  }

  public File getFile() {
    return file;
  }
}
