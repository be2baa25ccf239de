// Stand-in for the host program: a module's bindings and its start.
package com.ur.injection;

public interface ServicesBinder {
  void bind(Binder binder);

  void load(Builder builder);
}
