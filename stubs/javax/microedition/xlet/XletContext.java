// Stand-in for the Java ME xlet API (not served anywhere); only the members the ROC calls.
package javax.microedition.xlet;

/**
 * What the xlet manager hands an xlet; the ROC only passes it to IxcRegistry.getRegistry.
 */
public interface XletContext {
}
