// Stand-in for the host program: polls a condition until it happens or the time is up.
package com.ur.util;

import java.util.concurrent.TimeUnit;

public class Waiting {
  public interface ItHappens {
    boolean itHappened();
  }

  public static boolean until(ItHappens condition, long time, TimeUnit unit) {
    long deadline = System.currentTimeMillis() + unit.toMillis(time);
    while (!condition.itHappened()) {
      if (System.currentTimeMillis() >= deadline) return false;
      pause(20, TimeUnit.MILLISECONDS);
    }
    return true;
  }

  public static void pause(long time, TimeUnit unit) {
    try {
      unit.sleep(time);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
