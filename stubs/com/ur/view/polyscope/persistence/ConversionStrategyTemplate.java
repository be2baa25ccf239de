// Stand-in for the host program.
package com.ur.view.polyscope.persistence;

public abstract class ConversionStrategyTemplate<T> {
  protected final Class<T> type;

  protected ConversionStrategyTemplate(Class<T> type) {
    this.type = type;
  }
}
