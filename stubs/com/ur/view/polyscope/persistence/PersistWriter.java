// Stand-in for the host program: writes the attributes of a component's element.
package com.ur.view.polyscope.persistence;

import org.w3c.dom.Element;

public class PersistWriter {
  private final Element element;

  public PersistWriter(Element element) {
    this.element = element;
  }

  public void addAttribute(String name, Object value) {
    element.setAttribute(name, String.valueOf(value));
  }
}
