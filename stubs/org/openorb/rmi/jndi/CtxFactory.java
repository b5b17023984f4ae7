package org.openorb.rmi.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.glassfish.jndi.cosnaming.CNCtxFactory;
import org.openorb.rmi.DefaultORB;

/**
 * Stand-in for OpenORB's JNDI factory: the CosNaming context over DefaultORB's ORB. Without a
 * provider URL (an empty one, as Tyrex's jndi.properties gives, counts as none) it is the ORB's
 * "NameService".
 */
public class CtxFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable env) throws NamingException {
		Hashtable orbEnv = new Hashtable(env);
		orbEnv.put("java.naming.corba.orb", DefaultORB.getORB());
		if ("".equals(orbEnv.get(Context.PROVIDER_URL)))
			orbEnv.remove(Context.PROVIDER_URL);
		return new CNCtxFactory().getInitialContext(orbEnv);
	}
}
