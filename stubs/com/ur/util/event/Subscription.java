// Stand-in for the host program.
package com.ur.util.event;

public interface Subscription {
  void dispose();
}
