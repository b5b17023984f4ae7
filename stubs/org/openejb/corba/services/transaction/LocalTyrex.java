package org.openejb.corba.services.transaction;

import org.omg.CORBA.ORB;

import tyrex.tm.TransactionDomain;

/** Stand-in for the container adapter's local transaction service: starts a Tyrex domain from its file. */
public class LocalTyrex {

	private static TransactionDomain domain;

	public LocalTyrex(ORB orb, String domainConfig, boolean unused) throws Exception {
		TransactionDomain started = TransactionDomain.createDomain(domainConfig);
		started.recover();
		domain = started;
	}

	public static TransactionDomain getDomain() {
		return domain;
	}
}
