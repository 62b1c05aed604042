/*
 * Lifecycle listener that ROCModule binds in the registry under BIND_NAME. It finds the SDPClient
 * in the same registry and stores it in its own SDPClientLocator, which the ROC listeners read.
 * lookupSDPClient runs during module initialization and returns null when the client is not bound
 * yet. refreshSDPClientReference looks the client up again, publishes the event handler listener
 * and registers it with the client. It then updates the locator, which notifies the locator's
 * listeners. invalidateSDPClientReference only marks the locator invalid.
 */
package com.valmelia.sdp.roc;

import com.valmelia.sdp.common.LifeCycleListener;
import com.valmelia.sdp.common.SDPClient;
import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.common.SDPClientRuntimeException;
import com.valmelia.sdp.remoteoperations.RocEventHandlerListener;
import com.valmelia.sdp.roc.util.RocServiceTypeProperties;

import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;

import javax.microedition.xlet.ixc.StubException;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class RocLifeCycleListener implements LifeCycleListener {
   private static Logger logger = LoggerFactory.getLogger(RocLifeCycleListener.class);
   public static final String BIND_NAME = "LifeCycleListener:com.valmelia.sdp.roc.RocLifeCycleListener";

   private Registry registry;
   private SDPClient sdpClient;
   /**
    * Each instance gets its own locator, and ROCModule passes this one to its listeners.
    */
   private SDPClientLocator locator = ProjectRocFactory.getSDPClientLocator();
   private RocEventHandlerListener listener;

   public RocLifeCycleListener(Registry registry, RocEventHandlerListener listener) {
      this.registry = registry;
      this.listener = listener;
   }

   public SDPClientLocator getSDPClientLocator() {
      return locator;
   }

   protected void bind() throws RemoteException {
      registry.rebind(BIND_NAME, this);
      logger.info("ROC BINDED to IXC registry successfully!");
   }

   protected SDPClient lookupSDPClient() throws SDPClientException {

      try {
         sdpClient = (SDPClient) registry.lookup("SDP:com.valmelia.sdp.common.SDPClient");
         logger.info("DISCOVERED SDPCLIENT INSTANCE IN THE REGISTRY!");
         locator.setSDPClientReference(sdpClient);
      } catch (StubException e) {
         logger.error("", e);
         throw new SDPClientRuntimeException(e);
      } catch (NotBoundException e) {
         // An unbound client is not an error: the method returns null and leaves the locator
         // untouched.
         logger.debug("This error is expected if SDPCient is not bound to the IXC: " + e);
         sdpClient = null;
      } catch (AccessException e) {
         logger.error("", e);
         throw new SDPClientRuntimeException(e);
      } catch (RemoteException e) {
         logger.error("", e);
         throw new SDPClientException(e);
      } catch (Throwable t) {
         logger.error("", t);
         throw new SDPClientException(t);
      }
      return sdpClient;
   }

   public void invalidateSDPClientReference() throws RemoteException {
      locator.invalidateSDPClientReference();
   }

   public void refreshSDPClientReference() throws RemoteException, SDPClientException {
      logger.info("In refreshSDPClientReference");
      try {
         // With no registry, the lookup is skipped and the locator is set with the last known
         // client, which marks it valid again.
         if (registry != null) {
            sdpClient = (SDPClient) registry.lookup("SDP:com.valmelia.sdp.common.SDPClient");

            logger.info("DISCOVERED SDPCLIENT INSTANCE IN THE REGISTRY!");

            registry.rebind(RocEventHandlerListener.LISTENER_BIND_NAME, listener);

            sdpClient.setEventHandlerListener(RocEventHandlerListener.LISTENER_BIND_NAME,
                  RocServiceTypeProperties.getSupportedServiceTypes());
         }
         locator.setSDPClientReference(sdpClient);
      } catch (StubException e) {
         throw new SDPClientRuntimeException(e);
      } catch (NotBoundException e) {
         logger.debug("This error is expected if SDPCient is not bound to the IXC: " + e);
      } catch (Throwable t) {
         logger.error("", t);
         throw new SDPClientRuntimeException(t);
      }
   }
}
