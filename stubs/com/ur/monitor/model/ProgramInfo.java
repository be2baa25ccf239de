// Stand-in for the host program.
package com.ur.monitor.model;

public class ProgramInfo {
  public enum ProgramState { STOPPED, PLAYING, PAUSED }
}
