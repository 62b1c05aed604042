package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.SDPClientException;

/**
 * One named component that remote operations can be run on.
 */
public interface ExecutableComponent {
	OperResponse execute(OperRequest request) throws SDPClientException;
}
