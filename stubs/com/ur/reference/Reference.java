// Stand-in for the host program.
package com.ur.reference;

public interface Reference<K, T> {
  K getKey();

  T dereference();
}
