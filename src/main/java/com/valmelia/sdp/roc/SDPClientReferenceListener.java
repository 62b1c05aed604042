package com.valmelia.sdp.roc;

/**
 * Listener for events involving the SDPClient
 * 
 */
public interface SDPClientReferenceListener {

   /**
    * Received when the SDPClient instance has changed
    */
   void sdpClientReferenceUpdated();

}
