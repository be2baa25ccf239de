// Stand-in for the host program: keeps the setup tree's default program node for the window.
package gui.polyscope.setup.treenodes;

import gui.flippable.IClassWithGetClassCardMethod;

import javax.inject.Singleton;

@Singleton
public class SetupTreeContainer {
  private IClassWithGetClassCardMethod defaultProgramNode;

  public void replaceTopLevelDefaultProgramNode(IClassWithGetClassCardMethod node) {
    defaultProgramNode = node;
  }

  public IClassWithGetClassCardMethod getDefaultProgramNode() {
    return defaultProgramNode;
  }
}
