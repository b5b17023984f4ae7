package com.brimemex.openejbActivation;

import com.brimemex.foundation.NSLog;

import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyManager;
import org.omg.CORBA.SetOverrideType;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.openejb.corba.Server;
import org.openejb.corba.core.UtilDelegateImpl;
import org.openejb.corba.services.transaction.LocalTyrex;
import org.openorb.rmi.DefaultORB;
import org.openorb.util.MapNamingContext;

/**
 * This is the OpenORB implementation of the
 * External Transport Initializer interface.
 * The service is extended by registering a CORBALoc implementation.<p>
 *
 * Configuration Options: <ul>
 * <li><b>WOEJBNameServiceURL</b> : If set to an IOR or a CORBALOC, the name service it
 *  points to is used instead of an internal one.
 * <li><b>WOEJBORBDebugLevel</b>: Turns on debugging messages from the OpenORB.
 *  Use <code>-DWOEJBORBDebugLevel=1</code> for a minimal level, with increased numbers
 *  you get more verbose protocol tracing.
 * <li><b>WOEJBContainerDebugEnabled</b>: Sets the OpenEJBS containers verbosity mode.
 *  Use <code>-DWOEJBContainerDebugEnabled=true</code> for activating it.
 * <li><b>WOEJBFast</b> : Actives the 'Fast Call' protocol between the EJB-Container
 *  and the WebObjects application by no longer forcing remote marshaling.</ul>
 */

public class OpenORB implements TransportInitializer{

	private static final String NS_PORT_NAME="WOEJBNameServicePort";

	private static final String NS_URL_NAME="WOEJBNameServiceURL";

	private static final String NS_LOCAL_SUPPORT="WOEJBFast";

	private static final String ORB_DEBUG_LEVEL_NAME="WOEJBORBDebugLevel";

	private static final String EJB_DEBUG_NAME="WOEJBContainerDebugEnabled";


	public void initialize(String tmConfigPath) throws Exception {
		// The ORB debug level and the name service port both default to 0 when their properties
		// are unset.
		String orbDebugLevel=System.getProperty(ORB_DEBUG_LEVEL_NAME);

		if(orbDebugLevel==null)
			orbDebugLevel="0";

		String port=System.getProperty(NS_PORT_NAME);
		if(port==null)
			port="0";

		UtilDelegateImpl.init();

		// with local marshaling, remote marshaling is not forced on calls
		boolean localMarshaling="true".equals(System.getProperty(NS_LOCAL_SUPPORT));


		// imports the CorbalocService module into the ORB
		Properties props = new Properties();

		props.put("ImportModule.CorbalocService","${openorb.home}config/default.xml#CorbalocService");


		ORB orb=ORB.init(new String[]{
					"-ORBDebug="+orbDebugLevel,
					"-ORBPort="+port,
					"-ORBProfile=ejb"},props);

		// JNDI uses OpenORB's RMI context factory, backed by the ORB registered on the next line.
		System.setProperty("java.naming.factory.initial","org.openorb.rmi.jndi.CtxFactory");
		DefaultORB.setORB(orb);

		// The inserted value is the inverse of WOEJBFast. WOEJBFast=true inserts false, so remote
		// marshaling is not forced.
		Any value = orb.create_any();
    	value.insert_boolean(!localMarshaling);


		try {
			// policy type that forces remote marshaling
			Policy forcePolicy = orb.create_policy(1146057218, value);
			PolicyManager opm = (PolicyManager)orb.resolve_initial_references("ORBPolicyManager");
			opm.set_policy_overrides(new Policy[]{forcePolicy}, SetOverrideType.ADD_OVERRIDE);
        } catch (Exception ex) {
			NSLog.err.appendln("ORB couldn't be configured:" + ex);
			throw ex;
		}

		// orb.run blocks, so it gets its own thread. As a daemon thread it does not keep the VM
		// alive.
		Thread nsThread=new Thread(
		    new Runnable(){
   				public void run(){
					orb.run();
   				}
   			},
   			"EJB Container");

  		nsThread.setDaemon(true);
  		nsThread.start();


		String externalNameServiceURL=System.getProperty(NS_URL_NAME);

		// no external NameServer. Use/create the internal one
		if(externalNameServiceURL==null) {
			// The internal context's IOR is published as java.naming.provider.url. With an
			// external URL that property is left untouched. The casts assume ORB.init returned
			// OpenORB's ORB class.
			org.omg.CORBA.Object ns=MapNamingContext.initialize(new String[]{},orb);
			((org.openorb.CORBA.ORB)orb).addInitialReference("NameService", ns);
			System.setProperty("java.naming.provider.url",orb.object_to_string(ns));
		} else {
			try{
				// Accepts an IOR or a corbaloc string. narrow fails unless the object is a
				// NamingContext, and the error is logged and rethrown.
				org.omg.CORBA.Object nsObject=orb.string_to_object(externalNameServiceURL);
				NamingContext ns=NamingContextHelper.narrow(nsObject);
				((org.openorb.CORBA.ORB)orb).addInitialReference("NameService", ns);
			} catch (Exception e) {
				NSLog.err.appendln("Name Service couldn't be configured:" + e);
				throw e;
			}
		}

		String debug=System.getProperty(EJB_DEBUG_NAME);
		String debugString="";
		if("true".equals(debug))
			debugString="-verbose";

		// Unlike IntraVM, this transport passes the OpenEJB settings through system properties.
		System.setProperty("org/openejb/configuration_source", "Contents/Resources/OpenEJBConfiguration.xml");
		System.setProperty("org/openejb/configuration_factory", "org.openejb.alt.assembler.classic.xml.DomOpenEjbConfigurationFactory");

		// if an tyrex configuation file was found we turn on the transaction management of tyrex
		// to provide J2EE compatible transaction handling
		if(tmConfigPath!=null){
			// Set before Server.initialize, which runs last with the ORB configured above.
			System.setProperty("org/openejb/assembler_class", "org.openejb.tyrex.TyrexClassicAssembler");
			new LocalTyrex(orb, tmConfigPath, false);
		}



		String options[] = {"-naming", debugString};
		Server.initialize(options, orb);
	}
}
