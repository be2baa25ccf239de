// Stand-in for the host program: listeners that can be disposed of.
package com.ur.util.event;

import javax.inject.Singleton;

@Singleton
public class EventManager {
  public <T> Subscription addWeakListener(Object owner, Class<T> type, T listener) {
    EventNotificationService.register(owner, type, listener);
    return () -> EventNotificationService.unregister(owner, type);
  }
}
