// Stand-in for the host program: hears vetoes set and cleared by the host.
package com.ur.polyscope.viewfacade.monitor.veto;

public interface VetoListener {
  enum VetoType { ROBOTMODE_CHANGE_MESSAGES }

  void vetoSet(VetoType type, Object source);

  void vetoCleared(VetoType type, Object source);
}
