/*
 * Thrown by SDPClientLocator whenever the SDPClient is requested while its reference is marked
 * invalid.
 */
package com.valmelia.sdp.roc;

import com.valmelia.sdp.common.SDPClientException;

public class SDPClientReferenceInvalidException  extends SDPClientException {

   private static final long serialVersionUID = -4891928495575258177L;

   public SDPClientReferenceInvalidException(String message) {
      super(message);
   }
}
