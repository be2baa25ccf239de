/*
 * Routes each execution of a method annotated as an installation change through InterceptionUtils,
 * together with whichever MethodInterceptor was last installed here.
 */
package com.ur.polyscope.defaultprogram.internal;

import com.ur.polyscope.viewfacade.aspects.interception.InterceptionUtils;

import org.aopalliance.intercept.MethodInterceptor;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class InstallationChangeEventAspect {

	/**
	 * Static, so one interceptor serves every woven method, and setInterceptor replaces it for all
	 * of them; it stays null until setInterceptor is first called.
	 */
	private static MethodInterceptor interceptor = null;
	
	public static void setInterceptor(MethodInterceptor interceptor) {
		InstallationChangeEventAspect.interceptor = interceptor;
	}
	
	@Around(value = "execution(@gui.installation.services.InstallationChangedEvent * *.*(..))")
	public Object aroundAnnotatedMethod(ProceedingJoinPoint pjp) throws Throwable {
		return InterceptionUtils.intercept(pjp, interceptor);	
	}
}
