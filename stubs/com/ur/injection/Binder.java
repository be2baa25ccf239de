// Stand-in for the host program: binds through Guice.
package com.ur.injection;

import com.google.inject.multibindings.Multibinder;

public class Binder {
  private final com.google.inject.Binder binder;

  public Binder(com.google.inject.Binder binder) {
    this.binder = binder;
  }

  public <T> void bindClass(Class<T> type, Class<? extends T> impl) {
    binder.bind(type).to(impl);
  }

  public <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> impl) {
    Multibinder.newSetBinder(binder, point).addBinding().to(impl);
  }

  public <T> T injectWhenReady(T object) {
    binder.requestInjection(object);
    return object;
  }
}
