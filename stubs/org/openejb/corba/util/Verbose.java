package org.openejb.corba.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** Stand-in for the container adapter's verbose switch: the container's log4j loggers at DEBUG. */
public class Verbose {

	/** @param loggers the loggers to turn on; null for the container's own ones. */
	public static void enable(String[] loggers) {
		if (loggers == null)
			loggers = new String[]{"OpenEJB", "Transaction"};
		for (int i = 0; i < loggers.length; i++)
			Logger.getLogger(loggers[i]).setLevel(Level.DEBUG);
	}
}
