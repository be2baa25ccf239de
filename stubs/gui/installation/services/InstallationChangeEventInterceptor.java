// Stand-in for the host program: tells the installation listeners of a change once the setter has run.
package gui.installation.services;

import com.ur.polyscope.viewfacade.installation.InstallationStateListener;
import com.ur.util.event.EventNotificationService;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class InstallationChangeEventInterceptor implements MethodInterceptor {
  @Override
  public Object invoke(MethodInvocation invocation) throws Throwable {
    Object result = invocation.proceed();
    EventNotificationService.deliver(InstallationStateListener.class, InstallationStateListener::installationModified);
    return result;
  }
}
