// Stand-in for the host program.
package com.ur.util;

public class Optional<T> {
  private final T value;

  public Optional(T value) {
    this.value = value;
  }

  public boolean isPresent() {
    return value != null;
  }

  public T get() {
    if (value == null) throw new IllegalStateException("No value present");
    return value;
  }
}
