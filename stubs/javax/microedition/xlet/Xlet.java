// Stand-in for the Java ME xlet API (not served anywhere); only the members the ROC calls.
package javax.microedition.xlet;

/**
 * The life cycle that the xlet manager drives.
 */
public interface Xlet {
	void initXlet(XletContext context) throws XletStateChangeException;

	void startXlet() throws XletStateChangeException;

	void pauseXlet();

	void destroyXlet(boolean unconditional) throws XletStateChangeException;
}
