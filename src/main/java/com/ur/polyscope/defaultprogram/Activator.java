/*
 * On bundle start, registers a new ServiceBinderImpl with the OSGi context under the
 * ServicesBinder interface name; stopping does nothing.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
  
  public void start(BundleContext bundleContext) throws Exception {
    bundleContext.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(), null);
  }

  public void stop(BundleContext bundleContext) throws Exception {}

}
