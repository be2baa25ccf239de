// Stand-in for the host program.
package com.ur.view.io.pin;

public interface Pin<T> {
  T getValue();

  String getName();

  String getDefaultName();
}
