/*
 * Runs the example application in child JVMs and checks what it prints and how it exits. run
 * starts example.Main with the given options in a directory, reads its merged output and stores
 * the exit code in status, which each test reads after run returns. application builds a temporary
 * bundle so a test can supply its own logging setup. The last test also starts a CosNaming service
 * inside this JVM for the child to bind into.
 */
package com.brimemex.openejbActivation;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.*;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.*;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/** Each test starts the example application in a JVM of its own, as Init runs once and may exit. */
public class InitTest {

	/**
	 * The example bundle, used as the child's working directory so that its Contents/Resources is
	 * found there.
	 */
	private static final File EXAMPLE = new File("example").getAbsoluteFile();
	private static final String CLASS_PATH = System.getProperty("java.class.path");

	/**
	 * Exit code of the most recent run; set only once the child has ended.
	 */
	private int status;

	private String run(File dir, String... options) throws Exception {
		// The running JVM's java binary, with the stub ORB class selected. The default -cp comes
		// before the options, so a test that passes its own -cp gives a later one.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				"--add-opens", "java.base/java.net=ALL-UNNAMED", "-Dorg.omg.CORBA.ORBClass=org.openorb.CORBA.ORB", "-cp", CLASS_PATH));
		command.addAll(List.of(options));
		// Main greets its first argument, so a good run prints "Hello, world!".
		command.addAll(List.of("example.Main", "world"));
		// Standard error, where NSLog writes, is merged into the output read here.
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		// readAllBytes returns only at end of stream, so all output is drained before waitFor and
		// the child cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		status = p.waitFor();
		return out;
	}

	/** An application with the example's beans, no transaction configuration, and its own logging.conf. */
	private File application(String loggingConf) throws Exception {
		// Only the configuration XML is copied, so the bundle has no transaction configuration.
		File resources = new File(Files.createTempDirectory("app").toFile(), "Contents/Resources");
		resources.mkdirs();
		Files.copy(new File(EXAMPLE, "Contents/Resources/OpenEJBConfiguration.xml").toPath(), new File(resources, "OpenEJBConfiguration.xml").toPath());
		Files.writeString(new File(resources, "logging.conf").toPath(), loggingConf);
		// Goes two levels up from Contents/Resources to the bundle root.
		return resources.getParentFile().getParentFile();
	}

	@Test
	public void intraVMAnswersWithTheApplicationsLoggingAndTheContainersTransactions() throws Exception {
		// SimpleLayout prints "LEVEL - message", so "INFO - OpenEJB ready." shows this file was
		// used rather than the default format seen in other tests.
		String out = run(application("log4j.rootLogger=INFO, A\nlog4j.appender.A=org.apache.log4j.ConsoleAppender\n"
				+ "log4j.appender.A.layout=org.apache.log4j.SimpleLayout\n"), "-DWOEJBTransport=com.brimemex.openejbActivation.IntraVM");
		assertTrue(out, out.contains("Hello, world!") && out.contains("Using OpenEJB connection pooling.")
				&& out.contains("INFO - OpenEJB ready."));
		assertEquals(0, status);
	}

	@Test
	public void missingSpecJarIsNamed() throws Exception {
		// Drops every class path entry containing geronimo-ejb, which removes the EJB spec
		// classes.
		String classPath = Stream.of(CLASS_PATH.split(File.pathSeparator)).filter(e -> !e.contains("geronimo-ejb"))
				.collect(Collectors.joining(File.pathSeparator));
		String out = run(EXAMPLE, "-cp", classPath);
		assertTrue(out, out.contains("missing in your extensions directory: ejb-1.0.jar!"));
		assertEquals(1, status);
	}

	@Test
	public void unknownTransportTerminates() throws Exception {
		String out = run(EXAMPLE, "-DWOEJBTransport=NoSuchTransport");
		assertTrue(out, out.contains("The property WOEJBTransport has an invalid value.")
				&& out.contains("Received exception during EJB container startup. Terminating."));
		assertEquals(1, status);
	}

	@Test
	public void tyrexCommitsTheCallUnderIntraVM() throws Exception {
		// The exit status is not checked here.
		String out = run(EXAMPLE, "-DWOEJBTransport=IntraVM", "-DWOEJBContainerDebugEnabled=true");
		assertTrue(out, out.contains("Hello, world!") && out.contains("assembler class org.openejb.tyrex.TyrexClassicAssembler")
				&& out.contains("Committing transaction xid:") && out.contains("INFO  OpenEJB.startup - OpenEJB ready."));
	}

	@Test
	public void openORBAnswersOverIIOPVerbosely() throws Exception {
		String out = run(EXAMPLE, "-DWOEJBContainerDebugEnabled=true");
		// "IOR:" shows that the provider URL printed by Main was set to a stringified object
		// reference.
		assertTrue(out, out.contains("Name service: IOR:") && out.contains("Hello, world!")
				&& out.contains("DEBUG OpenEJB.startup") && out.contains("Committing transaction xid:"));
		assertEquals(0, status);
	}

	@Test
	public void externalNameServiceGetsTheHome() throws Exception {
		int port;
		// Port 0 picks a free port; the socket closes before the ORB binds that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Properties props = new Properties();
		props.setProperty("com.sun.corba.ee.ORBServerPort", "" + port);
		ORB orb = ORB.init(new String[0], props);
		// The name service runs in this test's JVM, and its root context is passed to the child as
		// a stringified IOR.
		NamingContext ns = NamingContextHelper.narrow(new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb).initialNamingContext());
		String out = run(EXAMPLE, "-DWOEJBNameServiceURL=" + orb.object_to_string(ns));
		assertTrue(out, out.contains("Hello, world!"));
		// The binding persists after the child exits, which proves that the child bound its home
		// here.
		assertNotNull(ns.resolve(new NameComponent[]{new NameComponent("Hello", "")}));

		// Same port, but the object key names no naming context, so configuration fails with exit
		// code 1.
		out = run(EXAMPLE, "-DWOEJBNameServiceURL=corbaloc::127.0.0.1:" + port + "/NoNamingContext");
		assertTrue(out, out.contains("Name Service couldn't be configured:"));
		assertEquals(1, status);
	}
}
