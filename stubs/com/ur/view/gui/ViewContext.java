// Stand-in for the host program.
package com.ur.view.gui;

import com.ur.i18n.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.WidgetFactory;

import gui.tools.LanguagePack;

public class ViewContext {
  public TextResource getTextResource() {
    return LanguagePack.getTextResource();
  }

  /**
   * There is only the one text resource to cast here, so asking for any type that TextResource is
   * not an instance of fails with a ClassCastException.
   */
  public <T> T getTextResource(Class<T> type) {
    return type.cast(getTextResource());
  }

  public WidgetFactory createWidgetFactory() {
    return new WidgetFactory();
  }

  public FormBuilder createFormBuilder() {
    return new FormBuilder();
  }
}
