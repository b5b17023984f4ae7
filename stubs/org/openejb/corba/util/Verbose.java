package org.openejb.corba.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** Stand-in for the container adapter's verbose switch: the container's log4j loggers at DEBUG. */
public class Verbose {

	/** @param unused its callers pass null */
	public static void enable(Object unused) {
		Logger.getLogger("OpenEJB").setLevel(Level.DEBUG);
		Logger.getLogger("Transaction").setLevel(Level.DEBUG);
	}
}
