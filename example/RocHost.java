// Example host: plays the xlet manager, the SDP client and the vehicle around ROCXlet, on the
// stand-ins in stubs/, with one command a line from standard input.

import com.valmelia.aqcommon.factory.FactoryOfFactories;
import com.valmelia.sdp.common.LifeCycleListener;
import com.valmelia.sdp.host.SdpClientHost;
import com.valmelia.sdp.host.Vehicle;
import com.valmelia.sdp.roc.ROCXlet;
import com.valmelia.sdp.roc.RocLifeCycleListener;
import com.wirelesscar.ngtp.svc.api.SimpleRo;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.xlet.XletContext;
import javax.microedition.xlet.ixc.IxcRegistry;

import net.sf.microlog.core.Level;
import net.sf.microlog.core.LoggerFactory;

/**
 * Starts ROCXlet on one XletContext and its IXC registry, then reads standard input a line at a
 * time, dispatching on the first word until end of input or "quit", and destroys the xlet at the
 * end. Downlink commands go through SdpClientHost.deliver, which notifies the listeners registered
 * for that service type. The alarm and fix commands change the Vehicle held statically by
 * FactoryOfFactories, the same object every caller of getSDPClientFactory receives. A failing
 * command is printed and the loop keeps reading.
 */
public class RocHost {
	private static final String HELP = "commands:\n"
			+ "  downlink <service type> <component>:<operation type>[:<state>] ...\n"
			+ "  nodata <service type>        a downlink without service data\n"
			+ "  alarm <value>                the theft alarm's new value\n"
			+ "  fix <lat> <lon> <speed m/s> <heading>\n"
			+ "  nofix\n"
			+ "  bind                         bind the SDP client in the registry\n"
			+ "  invalidate | refresh         the SDP client calls the ROC's life cycle listener\n"
			+ "  pause\n"
			+ "  quit";

	public static void main(String[] args) throws Exception {
		// Messages below WARN are dropped, so only the host's own printed lines and warnings reach
		// the console.
		LoggerFactory.getLogger().setLevel(Level.WARN);
		XletContext context = new XletContext() {
		};
		IxcRegistry registry = IxcRegistry.getRegistry(context);
		SdpClientHost sdpClient = new SdpClientHost(registry);
		Vehicle vehicle = (Vehicle) FactoryOfFactories.getSDPClientFactory();
		// With "unbound" as the first argument the registry starts without the SDP client, and the
		// bind command adds it later.
		if (args.length == 0 || !args[0].equals("unbound")) {
			registry.rebind(SdpClientHost.BIND_NAME, sdpClient);
		}
		ROCXlet xlet = new ROCXlet();
		// initXlet runs before startXlet, and both run before the first command is read.
		xlet.initXlet(context);
		xlet.startXlet();
		System.out.println("ROC started; " + HELP);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			// An empty line splits to a single empty word, so no branch matches and the line is
			// ignored.
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("downlink")) {
					// "downlink 5" gives zero operations, which is an encoded empty list unlike
					// nodata's null; "downlink" alone gives size -1, whose exception is printed
					// below.
					SimpleRo[] operations = new SimpleRo[words.length - 2];
					for (int i = 0; i < operations.length; i++) {
						// A limit of 3 keeps further colons in the state, so "AutoDoor:1:a:b"
						// gives component AutoDoor, type 1, state "a:b".
						String[] parts = words[i + 2].split(":", 3);
						operations[i] = new SimpleRo(parts[0], Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : null);
					}
					sdpClient.deliver(Integer.parseInt(words[1]), operations);
				} else if (words[0].equals("nodata")) {
					sdpClient.deliver(Integer.parseInt(words[1]), null);
				} else if (words[0].equals("alarm")) {
					vehicle.setTheftAlarmValue(Integer.parseInt(words[1]));
				} else if (words[0].equals("fix")) {
					vehicle.setFix(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Float.parseFloat(words[3]),
							Float.parseFloat(words[4]));
				} else if (words[0].equals("nofix")) {
					vehicle.removeFix();
				} else if (words[0].equals("bind")) {
					// rebind replaces whatever is already bound under the name, so bind can be
					// repeated.
					registry.rebind(SdpClientHost.BIND_NAME, sdpClient);
				} else if (words[0].equals("invalidate")) {
					((LifeCycleListener) registry.lookup(RocLifeCycleListener.BIND_NAME)).invalidateSDPClientReference();
				} else if (words[0].equals("refresh")) {
					((LifeCycleListener) registry.lookup(RocLifeCycleListener.BIND_NAME)).refreshSDPClientReference();
				} else if (words[0].equals("pause")) {
					// There is no resume command, and commands are still dispatched while paused.
					xlet.pauseXlet();
				} else if (words[0].length() > 0) {
					System.out.println(HELP);
				}
			} catch (Exception e) {
				System.out.println("host: " + e);
			}
		}
		// true makes the destruction unconditional, for end of input as well as quit.
		xlet.destroyXlet(true);
		System.out.println("ROC destroyed");
	}
}
