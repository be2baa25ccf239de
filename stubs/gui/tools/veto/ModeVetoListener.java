// Stand-in for the host program: keeps the vetoes of one type.
package gui.tools.veto;

import com.ur.polyscope.viewfacade.monitor.veto.VetoListener;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ModeVetoListener implements VetoListener {
  private final VetoType type;
  private final Set<Object> vetoes = ConcurrentHashMap.newKeySet();

  public ModeVetoListener(VetoType type) {
    this.type = type;
  }

  public boolean isNotVetoed(VetoType vetoType) {
    return vetoType != type || vetoes.isEmpty();
  }

  @Override
  public void vetoSet(VetoType vetoType, Object source) {
    if (vetoType == type) vetoes.add(source);
  }

  @Override
  public void vetoCleared(VetoType vetoType, Object source) {
    if (vetoType != type || !vetoes.remove(source)) return;
    doClearState();
    if (vetoes.isEmpty()) vetoSetEmpty();
  }

  public abstract void vetoSetEmpty();

  public abstract void doClearState();
}
