// Stand-in for the host program: listeners by owner and type, and the host-side delivery of an event.
package com.ur.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventNotificationService {
  private static final List<Object[]> entries = new CopyOnWriteArrayList<>();

  public static synchronized <T> void register(Object owner, Class<T> type, T listener) {
    for (Object[] entry : entries) {
      if (entry[0] == owner && entry[1] == type && entry[2] == listener) return;
    }
    entries.add(new Object[] {owner, type, listener});
  }

  public static synchronized void unregister(Object owner, Class<?> type) {
    entries.removeIf(entry -> entry[0] == owner && entry[1] == type);
  }

  /** Host side: hands the event to every listener of the type, over a copy of the list. */
  public static <T> void deliver(Class<T> type, Consumer<T> event) {
    for (Object[] entry : entries) {
      if (entry[1] == type) event.accept(type.cast(entry[2]));
    }
  }
}
