package com.ur.polyscope.defaultprogram;

import com.ur.polyscope.defaultprogram.api.G5DefaultProgramTab;
import com.ur.swing.CardPanel;

import gui.flippable.IClassWithGetClassCardMethod;
import gui.program.TopLevelNode;
import gui.tools.LanguagePack;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Top-level setup tree node. Its label is read from the language pack on every toString call, and
 * it opens G5DefaultProgramTab.
 */
public class SetupDefaultProgramTreeNode extends DefaultMutableTreeNode implements TopLevelNode, IClassWithGetClassCardMethod
{

  @Override
  public String toString()
  {
    return LanguagePack.getTextResource().installationTabDefProgram();
  }

  @Override
  public Class<? extends CardPanel> getCardClass()
  {
    return G5DefaultProgramTab.class;
  }
}
