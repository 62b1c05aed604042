/*
 * Initializes and tears down the remote operations part of the xlet. The constructor runs
 * initModule, which creates the event handler listener and CAN bus monitor and hands them the
 * lifecycle listener's SDPClient locator. It then binds the lifecycle listener in the registry. If
 * an SDPClient is already bound, it also publishes the event handler listener and registers it
 * with the client for the supported service types. Any failure runs cleanup and surfaces as
 * SDPClientException. cleanup destroys the listeners, withdraws the registration and unbinds both
 * names, then shuts down the shared executors from ProjectRocFactory.
 */
package com.valmelia.sdp.roc;

import com.valmelia.aqcommon.factory.FactoryOfFactories;
import com.valmelia.sdp.common.SDPClient;
import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.common.XletModule;
import com.valmelia.sdp.interfaces.AqComponentManager;
import com.valmelia.sdp.remoteoperations.ComponentServiceLocator;
import com.valmelia.sdp.remoteoperations.OperationTypeLocator;
import com.valmelia.sdp.remoteoperations.RocEventHandlerListener;
import com.valmelia.sdp.roc.util.RocServiceTypeProperties;
import com.valmelia.sdp.roc.util.RocXletProperties;

import java.rmi.registry.Registry;
import java.text.DateFormat;
import java.util.Date;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class ROCModule implements XletModule {

   private static Logger logger = LoggerFactory.getLogger(ROCModule.class);

   private Registry registry;
   private RocLifeCycleListener rocLifeCycleListener;
   private CanBusMonitor canBusMonitor;
   private RocEventHandlerListener rocEventHandlerListener;
   /**
    * Set only at the end of a fully successful initModule, so a failed attempt can be retried,
    * while a call after success returns at once.
    */
   private boolean isInitialized;

   public ROCModule(Registry registry) throws SDPClientException {
      this.registry = registry;
      initModule();
   }

   public void initModule() throws SDPClientException {
      
      if (isInitialized) {
         logger.debug("ROC has been already initialized - not initializing again!!!");
         return;
      }
      
      try {
         Date date = new Date();
         DateFormat df = DateFormat.getDateTimeInstance();
         logger.info("\n\nStarting Xlet Remote Services (ROCXlet), Version " + RocXletProperties.getXletVersion()
               + " on " + df.format(date));

         rocEventHandlerListener = ProjectRocFactory.getRocEventHandlerListener();
         canBusMonitor = ProjectRocFactory.getCanBusMonitor();

         AqComponentManager compMgr = FactoryOfFactories.getSDPClientFactory()
               .getComponentManager();
         ComponentServiceLocator compLocator = ProjectRocFactory.getComponentServiceLocator(compMgr);
         OperationTypeLocator opLocator = ProjectRocFactory.getOperationTypeLocator();

         rocLifeCycleListener = ProjectRocFactory.getLifeCycleListener(registry, rocEventHandlerListener);
         // The listeners receive the lifecycle listener's locator before bind and lookupSDPClient,
         // so they already hold it when lookupSDPClient stores the client there.
         initializeListeners(compLocator, opLocator);
         rocLifeCycleListener.bind();
         SDPClient sdpClient = rocLifeCycleListener.lookupSDPClient();
         // Null when no SDPClient is bound yet. The event handler listener is then neither
         // published nor registered here; RocLifeCycleListener.refreshSDPClientReference does both
         // when it runs.
         if (sdpClient != null) {

            registry.rebind(RocEventHandlerListener.LISTENER_BIND_NAME, rocEventHandlerListener);
            logger.info("ROC registered with IXC registry successfully!");

            sdpClient.setEventHandlerListener(RocEventHandlerListener.LISTENER_BIND_NAME,
                  RocServiceTypeProperties.getSupportedServiceTypes());
         }

         isInitialized = true;
         logger.info("ROC Initialized successfully!");

      } catch (SDPClientException sdpce) {
         cleanup();
         throw sdpce;
      } catch (Throwable t) {
         cleanup();
         throw new SDPClientException(t);
      }
   }

   /**
    * False until initModule has created the monitor.
    */
   public boolean isTheftAlarmSignalAvailable() {
      if (canBusMonitor == null) {
         return false;
      }

      return canBusMonitor.isTheftAlarmDataAvailable();
   }

   public RocEventHandlerListener getRocEventHandlerListener() {
      return rocEventHandlerListener;
   }

   private void initializeListeners(ComponentServiceLocator compLocator, OperationTypeLocator opLocator)
         throws SDPClientException {
      rocEventHandlerListener.init(rocLifeCycleListener.getSDPClientLocator(), opLocator, compLocator);
      canBusMonitor.init(rocLifeCycleListener.getSDPClientLocator());
   }

   /**
    * Throws SDPClientReferenceInvalidException until a client reference has been set in the
    * locator, and again after it has been invalidated.
    */
   public SDPClient getSDPClient() throws SDPClientReferenceInvalidException {
      return rocLifeCycleListener.getSDPClientLocator().getSDPClient();
   }

   public void destroyModule() {
      logger.info("destroyModule");
      cleanup();
   }

   private void cleanup() {
      // Listeners and registry entries are removed before the executors are shut down.
      destroyNoShutdown();
      shutDownExecutors();
   }

   /**
    * The finally block cleans the registry even when a destroy call throws. If the event handler
    * listener's destroy throws, the CAN bus monitor is not destroyed. The shared executors keep
    * running.
    */
   public void destroyNoShutdown() {
      try {
         rocEventHandlerListener.destroy();
         canBusMonitor.destroy();
      } catch (Throwable t) {
         logger.error("In ROCXlet destroyXlet throwable \n", t);
      } finally {
         cleanRegistry();
      }
   }

   /**
    * Each shutdown has its own try, so a failure on the TU executor still lets the SI executor
    * shut down.
    */
   private void shutDownExecutors() {
      try {
         ProjectRocFactory.getTUExecutor().shutdown();

      } catch (Throwable t) {
         logger.error("Cannot shutdown TUExecutor", t);
      }

      try {
         ProjectRocFactory.getSIExecutor().shutdown();
      } catch (Throwable t) {
         logger.error("Cannot shutdown SIExecutor", t);
      }
   }

   /**
    * Three independent steps, each logging its own failure. First it removes this module's
    * listener from the SDPClient, then it unbinds the event handler name, then the lifecycle
    * listener name. The first step fails with a logged exception when the locator holds no valid
    * client.
    */
   private void cleanRegistry() {
      if (registry != null) {
         logger.debug("Removing reference of itself from SDPClient");
         try {
            getSDPClient().removeEventHandlerListener(RocEventHandlerListener.LISTENER_BIND_NAME,
                  RocServiceTypeProperties.getSupportedServiceTypes());
         } catch (Throwable t) {
            logger.error("Call to sdp client removeEventHandlerListener failed ", t);
         }

         try {
            logger.debug("In cleanup unbinding RocEventHandlerListener "
                  + RocEventHandlerListener.LISTENER_BIND_NAME);
            registry.unbind(RocEventHandlerListener.LISTENER_BIND_NAME);
         } catch (Throwable t) {
            logger.error("Unbinding RocEventHandlerListener failed " + t);
         }

         try {
            logger.debug("In cleanup unbinding RocLifeCycleListener"
                  + RocEventHandlerListener.LISTENER_BIND_NAME);
            registry.unbind(RocLifeCycleListener.BIND_NAME);
            logger.info("ROC UN-BINDED to IXC registry successfully!");

         } catch (Throwable t) {
            logger.error("Unbinding RocLifeCycleListener failed ", t);
         }
      }
   }

   /**
    * Only logs; the module is already running once initModule has returned.
    */
   public void startModule() throws SDPClientException {
      logger.info("In startXlet");
   }

   public void pauseModule() {
      logger.info("In pauseXlet");
   }
}
