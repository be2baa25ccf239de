// Stand-in for the host program.
package com.ur.swing.dialog;

public enum DialogReturnValue { YES, NO, CANCEL }
