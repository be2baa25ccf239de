// Stand-in for the host program.
package com.ur.util.swing;

public class HTML {
  public static String html(String body) {
    return "<html>" + body + "</html>";
  }

  public static String h1(String text) {
    return "<h1>" + text + "</h1>";
  }
}
