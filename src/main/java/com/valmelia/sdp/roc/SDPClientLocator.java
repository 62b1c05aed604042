/*
 * Shared holder of the SDPClient and a validity flag. Setting a reference marks it valid and
 * notifies each registered SDPClientReferenceListener in registration order. Invalidating only
 * clears the flag, keeps the old reference and notifies no one. getSDPClient and checkValidity
 * throw SDPClientReferenceInvalidException whenever the flag is false.
 */
package com.valmelia.sdp.roc;

import com.valmelia.sdp.common.SDPClient;

import java.util.ArrayList;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * Provide reference to the SDPClient if it is available and currently valid
 * 
 */
public class SDPClientLocator {
   private Logger logger = LoggerFactory.getLogger(SDPClientLocator.class);

   private SDPClient sdpClient;
   /**
    * False until the first setSDPClientReference, so getSDPClient throws before any client has
    * been set.
    */
   private boolean isValid;

   protected SDPClientLocator() {
      logger.info("In SDPClientLocator constructor");
   }

   protected void setSDPClientReference(SDPClient sdpClient) {
      // A null client is accepted and still marked valid, so getSDPClient can then return null.
      this.sdpClient = sdpClient;
      this.isValid = true;
      logger.debug("SDPClient reference inside ROC is valid: " + isValid);
      fireSdpClientReferenceUpdated();
   }

   protected void invalidateSDPClientReference() {
      this.isValid = false;
      logger.debug("SET is Valid to " + isValid);
   }

   public void checkValidity(String opDescription) throws SDPClientReferenceInvalidException {
      if (!isValid) {
         String message = "Cannot " + opDescription + ": SDPClient reference is invalid";
         throw new SDPClientReferenceInvalidException(message);
      }
   }

   public boolean isValid() {
      return isValid;
   }

   public SDPClient getSDPClient() throws SDPClientReferenceInvalidException {
      if (!isValid) {
         throw new SDPClientReferenceInvalidException("SDPClient reference is invalid");
      }
      return sdpClient;
   }

   /**
    * Duplicates are kept, so a listener added twice is notified twice.
    */
   ArrayList listenerList = new ArrayList();

   protected void addSDPClientReferenceListener(SDPClientReferenceListener listener) {
      listenerList.add(listener);
   }

   private void fireSdpClientReferenceUpdated() {
      logger.debug("fireSdpClientReferenceUpdated, listenerList size " + listenerList.size());

      // A listener that throws stops notification of the remaining listeners, and the exception
      // propagates to the caller of setSDPClientReference.
      for (int i = 0; i < listenerList.size(); i++) {
         SDPClientReferenceListener listener = (SDPClientReferenceListener) listenerList.get(i);
         listener.sdpClientReferenceUpdated();
      }
   }
}
