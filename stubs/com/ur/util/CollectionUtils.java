// Stand-in for the host program.
package com.ur.util;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CollectionUtils {
  public static <T> List<T> filter(Collection<T> items, Predicate<? super T> keep) {
    return items.stream().filter(keep).collect(Collectors.toList());
  }
}
