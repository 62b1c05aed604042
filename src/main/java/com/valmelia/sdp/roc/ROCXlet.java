/*
 * Xlet entry point that runs ROC initialization off the lifecycle thread. initXlet submits a
 * ROCXletInitCallable to a static single-worker executor and keeps its Future. startXlet,
 * pauseXlet and destroyXlet each block on that Future to get the ROCModule before delegating to
 * it. initXlet must come first, since it sets the logger and the Future that the others use. If
 * module construction failed, start and pause rethrow the error as SDPClientRuntimeException,
 * while destroy only logs it.
 */
package com.valmelia.sdp.roc;

import com.valmelia.sdp.common.SDPClientRuntimeException;

import edu.emory.mathcs.backport.java.util.concurrent.BlockingQueue;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;
import edu.emory.mathcs.backport.java.util.concurrent.Future;
import edu.emory.mathcs.backport.java.util.concurrent.SynchronousQueue;
import edu.emory.mathcs.backport.java.util.concurrent.ThreadPoolExecutor;
import edu.emory.mathcs.backport.java.util.concurrent.TimeUnit;

import javax.microedition.xlet.Xlet;
import javax.microedition.xlet.XletContext;
import javax.microedition.xlet.XletStateChangeException;
import javax.microedition.xlet.ixc.IxcRegistry;

import kona.logger.Log;

import net.sf.microlog.core.Logger;

public class ROCXlet implements Xlet {

   private Logger logger;
   private IxcRegistry registry;
   private Future initFuture;
   private static final int corePoolSize = 0;
   private static final int maximumPoolSize = 1;
   private static final long keepAliveTime = 1;
   /**
    * A SynchronousQueue holds no tasks, so with one worker a second submit made while
    * initialization is still running is rejected. Because the executor is static, every instance
    * of this class shares it.
    */
   private static final BlockingQueue workQueue = new SynchronousQueue();
   private static final ExecutorService initExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
         keepAliveTime, TimeUnit.SECONDS, workQueue);

   public void destroyXlet(boolean arg) throws XletStateChangeException {
      try {
         // Blocks until initialization finishes; if it failed, get throws and the error is only
         // logged, so destroyXlet does not throw.
         ROCModule module = (ROCModule) initFuture.get();
         if (module != null) {
            module.destroyModule();
         }
      } catch (Throwable t) {
         logger.error("Error while destroying module", t);
      }
   }

   public void initXlet(XletContext xletContext) throws XletStateChangeException {
      // Set before the try so the finally block can compute the elapsed time.
      long beginTimeMs = 0L;
      try {
         beginTimeMs = System.currentTimeMillis();
         logger = Log.createLogger(this.getClass().getName());
         registry = IxcRegistry.getRegistry(xletContext);
         ROCXletInitCallable initCallable = new ROCXletInitCallable(registry);
         // submit returns at once; module construction continues on the executor thread after
         // initXlet has returned.
         initFuture = initExecutor.submit(initCallable);
         long exitTimeMs = System.currentTimeMillis();
         logger.debug("Time in ROC Xlet init method was in try: " + (exitTimeMs - beginTimeMs) );

      } catch (Throwable t) {
         logger.error("Failed to initialized ROCXlet ", t);
         throw new SDPClientRuntimeException(t);
      } finally{
         long exitTimeMs = System.currentTimeMillis();
         logger.debug("Time in ROC Xlet init method was in finally: " + (exitTimeMs - beginTimeMs) );
      }
   }

   public void pauseXlet() {
      try {
         ROCModule module = (ROCModule) initFuture.get();
         if (module != null) {
            module.pauseModule();
         }
      } catch (Throwable t) {
         logger.error("Error while pausing module", t);
         throw new SDPClientRuntimeException(t);
      }
   }

   public void startXlet() throws XletStateChangeException {
      try {
         ROCModule module = (ROCModule) initFuture.get();
         if (module != null) {
            module.startModule();
         }
      } catch (Throwable t) {
         logger.error("Error while starting module", t);
         throw new SDPClientRuntimeException(t);
      }
   }
}
