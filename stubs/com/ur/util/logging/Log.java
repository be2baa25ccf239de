// Stand-in for the host program: writes log lines to standard output.
package com.ur.util.logging;

public class Log {
  public static void debug(String message) {
    System.out.println("DEBUG " + message);
  }

  public static void info(String message) {
    System.out.println("INFO " + message);
  }

  public static void warning(String message) {
    System.out.println("WARNING " + message);
  }

  public static void error(String message) {
    System.out.println("ERROR " + message);
  }

  public static void error(String message, Throwable cause) {
    error(message + ": " + cause);
  }
}
