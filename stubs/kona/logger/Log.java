// Stand-in for the device logging API (not served anywhere): hands on to microlog.
package kona.logger;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class Log {
	private Log() {
	}

	public static Logger createLogger(String name) {
		return LoggerFactory.getLogger(name);
	}
}
