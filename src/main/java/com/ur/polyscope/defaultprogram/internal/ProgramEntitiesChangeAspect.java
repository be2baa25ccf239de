/*
 * Applies the same around-advice pattern to methods annotated as program entity changes, handing
 * each join point and the statically held interceptor to InterceptionUtils.
 */
package com.ur.polyscope.defaultprogram.internal;

import com.ur.polyscope.viewfacade.aspects.interception.InterceptionUtils;

import org.aopalliance.intercept.MethodInterceptor;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ProgramEntitiesChangeAspect {
	private static MethodInterceptor interceptor = null;
	
	public static void setInterceptor(MethodInterceptor interceptor) {
		ProgramEntitiesChangeAspect.interceptor = interceptor;
	}
	
	/**
	 * Matches any method carrying this annotation, whatever its return type, declaring class, name
	 * or parameters.
	 */
	@Around(value = "execution(@gui.program.ProgramEntitiesChange * *.*(..))")
	public Object aroundAnnotatedMethod(ProceedingJoinPoint pjp) throws Throwable {
		return InterceptionUtils.intercept(pjp, interceptor);	
	}
}
