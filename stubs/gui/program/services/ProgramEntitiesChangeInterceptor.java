// Stand-in for the host program: lets a change of the program's entities through.
package gui.program.services;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class ProgramEntitiesChangeInterceptor implements MethodInterceptor {
  @Override
  public Object invoke(MethodInvocation invocation) throws Throwable {
    return invocation.proceed();
  }
}
