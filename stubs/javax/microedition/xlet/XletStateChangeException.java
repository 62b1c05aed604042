// Stand-in for the Java ME xlet API (not served anywhere); only the members the ROC calls.
package javax.microedition.xlet;

public class XletStateChangeException extends Exception {
	private static final long serialVersionUID = 1L;
}
