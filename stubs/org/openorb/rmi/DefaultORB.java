package org.openorb.rmi;

import org.omg.CORBA.ORB;

/** Stand-in for OpenORB's holder of the ORB that RMI over IIOP and JNDI use. */
public class DefaultORB {

	private static ORB orb;

	public static synchronized void setORB(ORB defaultORB) {
		orb = defaultORB;
	}

	/** The ORB set, else a new one of this JVM's ORB class. */
	public static synchronized ORB getORB() {
		if (orb == null)
			orb = ORB.init(new String[0], null);
		return orb;
	}
}
