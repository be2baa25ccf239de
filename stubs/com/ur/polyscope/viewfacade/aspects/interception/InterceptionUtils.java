// Stand-in for the host program: runs an advised method through an interceptor.
package com.ur.polyscope.viewfacade.aspects.interception;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class InterceptionUtils {
  public static Object intercept(ProceedingJoinPoint pjp, MethodInterceptor interceptor) throws Throwable {
    if (interceptor == null) return pjp.proceed();
    return interceptor.invoke(new MethodInvocation() {
      @Override
      public Method getMethod() {
        return ((MethodSignature) pjp.getSignature()).getMethod();
      }

      @Override
      public Object[] getArguments() {
        return pjp.getArgs();
      }

      @Override
      public Object proceed() throws Throwable {
        return pjp.proceed();
      }

      @Override
      public Object getThis() {
        return pjp.getThis();
      }

      @Override
      public AccessibleObject getStaticPart() {
        return getMethod();
      }
    });
  }
}
