package com.brimemex.openejbActivation;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.openejb.OpenEJB;
import org.openejb.corba.services.transaction.LocalTyrex;
import org.openejb.corba.util.Verbose;

/**
 *
 * This implementation of the transport initializer sets up the ORB in a IntraVM way.
 * All method calls will stay in the virtual machine.
 * Configuration options:
 * <ul>
 * <li><b>WOEJBContainerDebugEnabled</b>: Sets the OpenEJBS containers verbosity mode.
 *  Use <code>-DWOEJBContainerDebugEnabled=true</code> for activating it.
 *</ul>
 */

public class IntraVM implements TransportInitializer {
	
	private static final String EJB_DEBUG_NAME="WOEJBContainerDebugEnabled";


	public void initialize(String tmConfigPath) throws Exception {

		// Set system-wide and again in props, so both JNDI lookups and OpenEJB.init see the in-VM
		// naming factory.
		System.setProperty("java.naming.factory.initial", "org.openejb.core.ivm.naming.InitContextFactory");
		String debug=System.getProperty(EJB_DEBUG_NAME);
		
		// Only the exact string true enables verbose output.
		if("true".equals(debug)) {
			Verbose.enable(null);
		}
		
		Properties props=new Properties();
		props.setProperty("org/openejb/configuration_source", "Contents/Resources/OpenEJBConfiguration.xml");
		props.setProperty("org/openejb/configuration_factory", "org.openejb.alt.assembler.classic.xml.DomOpenEjbConfigurationFactory");
		props.setProperty("java.naming.factory.initial", "org.openejb.core.ivm.naming.InitContextFactory");
		// if an tyrex configuation file was found we turn on the transaction management of tyrex
		// to provide J2EE compatible transaction handling
		if(tmConfigPath!=null){
			// The Tyrex assembler and its ORB are set up only when a transaction configuration was
			// found.
			props.setProperty("org/openejb/assembler_class", "org.openejb.tyrex.TyrexClassicAssembler");
			// the orb will not be used except for creating a TransactionServer
			ORB orb = ORB.init(new String[] {"-ORBDebug=1"},null);
			new LocalTyrex(orb, tmConfigPath, false);
		}
		// Runs last, so the assembler property is already in props.
		OpenEJB.init(props);
	}
}
