// Stand-in for the host program: any of its filters.
package com.ur.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Disjunction<T> implements Predicate<T> {
  private final List<Predicate<? super T>> filters = new ArrayList<>();

  public void addFilter(Predicate<? super T> filter) {
    filters.add(filter);
  }

  @Override
  public boolean test(T item) {
    return filters.stream().anyMatch(filter -> filter.test(item));
  }
}
