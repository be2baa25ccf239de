/*
 * Shows modal JOptionPane dialogs with no parent window for the auto-start resolver. One dialog
 * only informs the user that auto-start is off. The other turns a Yes/No/Cancel answer into a
 * DialogReturnValue.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.swing.dialog.DialogReturnValue;

import javax.swing.JOptionPane;

/**
 * Asks the user through dialogs how auto-start goes on after a stop.
 */
public class DialogAutoStartResolver implements AutoStartDefaultProgram.AutoStartResolver
{
  private static final String TITLE = "Auto-Play";

  @Override
  public void informAutoStartWillBeDisabled()
  {
    JOptionPane.showMessageDialog(null,
        "Auto-start of the default program is turned off until start is pushed again.", TITLE,
        JOptionPane.INFORMATION_MESSAGE);
  }

  @Override
  public DialogReturnValue shouldPlayProgramAfterEnabling()
  {
    int answer = JOptionPane.showConfirmDialog(null,
        "Turn auto-start of the default program back on and play the program?\n"
            + "Yes: turn it on and play. No: turn it on, don't play. Cancel: keep it off.",
        TITLE, JOptionPane.YES_NO_CANCEL_OPTION);
    if (answer == JOptionPane.YES_OPTION)
    {
      return DialogReturnValue.YES;
    } else if (answer == JOptionPane.NO_OPTION)
    {
      return DialogReturnValue.NO;
    }
    // Closing the dialog without pressing a button gives JOptionPane.CLOSED_OPTION, which also
    // lands here, so auto-start stays off.
    return DialogReturnValue.CANCEL;
  }
}
