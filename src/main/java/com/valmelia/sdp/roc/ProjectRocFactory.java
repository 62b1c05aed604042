/*
 * Static factory through which the ROC classes obtain their collaborators. Most methods build a
 * new object on every call, and only the SI and TU executors are shared. Each executor allows at
 * most one worker thread, so its tasks run one at a time, and its bounded LinkedBlockingQueue caps
 * how many tasks can wait. The SI idle thread ends after one second and the TU one after one
 * minute. ROCModule shuts both down during cleanup, and the next getter call creates fresh ones.
 */
package com.valmelia.sdp.roc;

import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.interfaces.AqComponentManager;
import com.valmelia.sdp.remoteoperations.ComponentServiceLocator;
import com.valmelia.sdp.remoteoperations.ComponentType;
import com.valmelia.sdp.remoteoperations.ExecutableComponent;
import com.valmelia.sdp.remoteoperations.ExecutableComponentImpl;
import com.valmelia.sdp.remoteoperations.OperationTypeLocator;
import com.valmelia.sdp.remoteoperations.RocEventHandlerListener;
import com.valmelia.sdp.remoteoperations.ServiceHandler;
import com.valmelia.sdp.remoteoperations.ServiceHandlerImpl;
import com.valmelia.sdp.roc.util.RocProperties;

import edu.emory.mathcs.backport.java.util.concurrent.BlockingQueue;
import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;
import edu.emory.mathcs.backport.java.util.concurrent.LinkedBlockingQueue;
import edu.emory.mathcs.backport.java.util.concurrent.ThreadPoolExecutor;
import edu.emory.mathcs.backport.java.util.concurrent.TimeUnit;

import java.rmi.registry.Registry;

/**
 * Static factory for the ROC objects. The two executors are lazy singletons guarded by one lock,
 * so each is created once, and again only after it has been shut down.
 */
public class ProjectRocFactory {
   private static ExecutorService siExecutorService;
   private static ExecutorService tuExecutorService;
   /**
    * No core threads, so an idle worker is not kept once its keep-alive time has passed.
    */
   private static final int corePoolSize = 0;
   /**
    * One worker per executor, so tasks submitted to the same executor never run concurrently.
    */
   private static final int maximumPoolSize = 1;
   /**
    * The unit differs per executor: seconds for SI, minutes for TU.
    */
   private static final long keepAliveTime = 1;
   private static final Object lock = new Object();

   private ProjectRocFactory() {
   }

   public static ExecutorService getSIExecutor() {
      // Uses the configured maximum queue size as the capacity.
      return getSIExecutor(RocProperties.getMaxThreadQueueSize());
   }

   /**
    * The capacity only matters when the executor is created. Later calls return the existing
    * executor whatever queueCapacity is, until it is shut down. A submit that finds the queue full
    * is rejected with RejectedExecutionException.
    */
   protected static ExecutorService getSIExecutor(int queueCapacity) {
      synchronized (lock) {
         // A shut-down executor rejects new tasks, so it is replaced rather than returned.
         if (siExecutorService == null || siExecutorService.isShutdown()) {
            BlockingQueue workQueue = new LinkedBlockingQueue(queueCapacity);
            siExecutorService = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                  workQueue);
         }

      }
      return siExecutorService;
   }

   public static ExecutorService getTUExecutor() {
      synchronized (lock) {
         if (tuExecutorService == null || tuExecutorService.isShutdown()) {
            // Unlike the SI executor, the TU capacity always comes from RocProperties.
            int maxCapacity = RocProperties.getMaxThreadQueueSize();
            BlockingQueue workQueue = new LinkedBlockingQueue(maxCapacity);
            tuExecutorService = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MINUTES,
                  workQueue);
         }
      }
      return tuExecutorService;
   }

   public static ServiceHandler getServiceHandler(OperationTypeLocator opLocator, ComponentServiceLocator compLocator) {
      return new ServiceHandlerImpl(opLocator, compLocator);
   }

   public static ExecutableComponent getExecutableComponent(AqComponentManager compMgr, ComponentType componentType,
         String componentName, OperationTypeLocator opLocator) {
      return new ExecutableComponentImpl(compMgr, componentType, componentName, opLocator);
   }

   public static RocLifeCycleListener getLifeCycleListener(Registry registry, RocEventHandlerListener listener) {
      return new RocLifeCycleListener(registry, listener);
   }

   /**
    * The ROCModule constructor runs the full module initialization, so this call returns only
    * after that initialization has succeeded or thrown.
    */
   public static ROCModule getROCModule(Registry registry) throws SDPClientException {
      return new ROCModule(registry);
   }

   public static ComponentServiceLocator getComponentServiceLocator(AqComponentManager compMgr) {
      return new ComponentServiceLocator(compMgr);
   }

   public static OperationTypeLocator getOperationTypeLocator() {
      return new OperationTypeLocator();
   }

   public static RocEventHandlerListener getRocEventHandlerListener() {
      return new RocEventHandlerListener();
   }

   public static CanBusMonitor getCanBusMonitor() {
      return new CanBusMonitor();
   }

   /**
    * RocLifeCycleListener calls this in its field initializer, so each lifecycle listener owns a
    * separate locator.
    */
   public static SDPClientLocator getSDPClientLocator() {
      return new SDPClientLocator();
   }
}
