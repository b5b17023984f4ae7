package example;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * The example application, run in its bundle directory. It does the host's part, loading the
 * framework's Init, then looks the bean up through JNDI and prints its answer to the first
 * argument. Given java.naming.provider.url, it is only a client of a container elsewhere; with
 * a second argument, serve, it keeps its container running.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		if (System.getProperty("java.naming.provider.url") == null)
			Class.forName("com.brimemex.openejbActivation.Init");
		System.out.println("Name service: " + System.getProperty("java.naming.provider.url"));
		Object ref = new InitialContext().lookup("Hello");
		HelloHome home = (HelloHome) PortableRemoteObject.narrow(ref, HelloHome.class);
		System.out.println(home.create().greet(args[0]));
		if (args.length > 1 && "serve".equals(args[1]))
			Thread.sleep(Long.MAX_VALUE);
		System.exit(0); // exported remote objects would keep the JVM alive
	}
}
