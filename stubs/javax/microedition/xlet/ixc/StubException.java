// Stand-in for the Java ME xlet API (not served anywhere); only the members the ROC calls.
package javax.microedition.xlet.ixc;

import java.rmi.RemoteException;

public class StubException extends RemoteException {
	private static final long serialVersionUID = 1L;
}
