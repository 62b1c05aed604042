/*
 * Runs on ROCXlet's init executor and builds the ROCModule, whose result or exception then reaches
 * the submitting Future.
 */
package com.valmelia.sdp.roc;

import edu.emory.mathcs.backport.java.util.concurrent.Callable;

import javax.microedition.xlet.ixc.IxcRegistry;

public class ROCXletInitCallable implements Callable {
   private IxcRegistry registry;

   public ROCXletInitCallable(IxcRegistry registry) {
      this.registry = registry;
   }

   public Object call() throws Exception {
     return ProjectRocFactory.getROCModule(registry);
   }
}
