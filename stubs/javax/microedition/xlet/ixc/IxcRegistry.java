// Stand-in for the Java ME xlet API (not served anywhere); only the members the ROC calls.
package javax.microedition.xlet.ixc;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.registry.Registry;
import java.util.Hashtable;

import javax.microedition.xlet.XletContext;

/**
 * The inter-xlet registry, kept in memory: one for the JVM, holding the bound objects themselves.
 */
public class IxcRegistry implements Registry {
	private static final IxcRegistry REGISTRY = new IxcRegistry();
	private final Hashtable bindings = new Hashtable();

	public static IxcRegistry getRegistry(XletContext context) {
		return REGISTRY;
	}

	public Remote lookup(String name) throws NotBoundException {
		Remote object = (Remote) bindings.get(name);
		if (object == null) {
			throw new NotBoundException(name);
		}
		return object;
	}

	public synchronized void bind(String name, Remote object) throws AlreadyBoundException {
		if (bindings.containsKey(name)) {
			throw new AlreadyBoundException(name);
		}
		bindings.put(name, object);
	}

	public void rebind(String name, Remote object) {
		bindings.put(name, object);
	}

	public void unbind(String name) throws NotBoundException {
		if (bindings.remove(name) == null) {
			throw new NotBoundException(name);
		}
	}

	public String[] list() {
		return (String[]) bindings.keySet().toArray(new String[0]);
	}
}
