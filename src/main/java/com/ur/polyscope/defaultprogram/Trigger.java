/*
 * Press and release callbacks that an input pin action forwards.
 */
package com.ur.polyscope.defaultprogram;

public interface Trigger
{
  void onPress();

  void onRelease();
}
