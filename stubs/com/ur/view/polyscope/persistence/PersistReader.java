// Stand-in for the host program: reads the attributes of a component's element.
package com.ur.view.polyscope.persistence;

import org.w3c.dom.Element;

public class PersistReader {
  private final Element element;

  public PersistReader(Element element) {
    this.element = element;
  }

  public String getStringAttribute(String name) {
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }

  public boolean getBooleanAttribute(String name) {
    return Boolean.parseBoolean(getStringAttribute(name));
  }

  public boolean hasOneOfAttributes(String... names) {
    for (String name : names) {
      if (element.hasAttribute(name)) return true;
    }
    return false;
  }
}
