// Stand-in for the host program.
package com.ur.lang;

import java.util.Arrays;
import java.util.Objects;

public class EqualsUtil {
  public static boolean equals(Object a, Object b) {
    return Objects.equals(a, b);
  }

  public static boolean equalsOneOf(Object value, Object... candidates) {
    return Arrays.asList(candidates).contains(value);
  }
}
