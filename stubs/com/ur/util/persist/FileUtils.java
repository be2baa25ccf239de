// Stand-in for the host program.
package com.ur.util.persist;

import java.io.File;

public class FileUtils {
  public static String relativize(File dir, File file) {
    return dir.getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toString();
  }
}
