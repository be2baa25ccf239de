// Stand-in for the host program: loads a program file.
package gui.program;

import java.io.File;
import java.io.IOException;

public class ProgramRootNodeLoad {
  public static ProgramRootNode autoloadWithOutKinematicCheck(File file) throws IOException {
    if (!file.isFile() || !file.canRead()) throw new IOException("Cannot read " + file);
    return new ProgramRootNode(file);
  }
}
