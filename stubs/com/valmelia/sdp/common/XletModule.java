// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

/**
 * The type of an xlet's module; the ROC calls its module's methods on ROCModule itself.
 */
public interface XletModule {
}
