package org.openorb.util;

import org.omg.CORBA.ORB;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/** Stand-in for OpenORB's in-process name service, on GlassFish's transient one. */
public class MapNamingContext {

	/** Starts a name service in the ORB and returns its root naming context. */
	public static org.omg.CORBA.Object initialize(String[] args, ORB orb) {
		return new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb, "MapNamingContext").initialNamingContext();
	}
}
