// Stand-in for the host program: the generation and the program folder, read from system properties.
package com.ur.domain;

import java.io.File;

public class Settings {
  public enum Generation { G3, G5 }

  public static Generation getPolyscopeGeneration() {
    return Generation.valueOf(System.getProperty("host.generation", "G5"));
  }

  public static File getProgramDir() {
    return new File(System.getProperty("host.programDir", "programs")).getAbsoluteFile();
  }
}
