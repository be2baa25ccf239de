// Stand-in for the host program: marks a method for a worker thread; here it runs in place.
package com.ur.view.gui.threading;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WorkerDeamon {
}
