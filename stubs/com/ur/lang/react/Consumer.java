// Stand-in for the host program.
package com.ur.lang.react;

public interface Consumer<T> {
  void accept(T value);
}
