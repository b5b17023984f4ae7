package com.brimemex.openejbActivation;

import com.brimemex.foundation.NSBundle;
import com.brimemex.foundation.NSLog;

import org.apache.log4j.PropertyConfigurator;

/** This class sets up the EJBContainer for use within a WebObjects environment.
 *  This involves configuring logging and the transport mechanism.
 *  By default an OpenORB will be setup. This 
 *  could be overridden in favor of an IntraVM Setup. 
 *  The transaction manager will be configured only if there is a special file in the
 *  main bundle's resources. */
public class Init {
	
	/**The bundle name of the framework containing this class.*/
	private static final String EJB_ACTIVATION_FRAMEWORK="JavaOpenEJBActivation.framework";
	
	/**
	 * Looked up as logging.conf, first in the main bundle and then in this framework.
	 */
	private static final String LOG4J_CONF="logging";
	
	/** If this file has been found the transaction manager configuration is 
	 *  enabled  */
	private static final String TYREX_DOMAIN="TransactionManagerConfiguration";
	
	/** Names the TransportInitializer class to use, either fully qualified or
	 *  relative to this package (e.g. IntraVM) */
	private static final String TRANSPORT_OPTION="WOEJBTransport";
	
	static{
		// Runs when the class is first loaded. Any Throwable, including a rethrown transport
		// lookup failure, ends the VM with status 1.
		try {
			initializeEJB();
		} catch (Throwable t) {
			NSLog.err.appendln("Received exception during EJB container startup. Terminating.");
			t.printStackTrace();
			System.exit(1);
		}
	}

	/**	Checks if all the required jar files are in the classpath */
	public static void checkClassPath() {
		String [] classNames=new String[]{"javax.ejb.EJBHome",
										  "javax.security.auth.spi.LoginModule",
										  "javax.resource.spi.ManagedConnectionFactory",
										  "javax.sql.DataSource",
										  "javax.transaction.Transaction", 
										  "org.apache.log4j.Category"};
		
		
		// Parallel to classNames: jarName[i] is reported when classNames[i] cannot be loaded, so
		// both arrays must keep the same order and length.
		String [] jarName=new String[]{"ejb-1.0.jar",
									   "jaas_1.0.jar",
									   "jca_1.0.jar",
									   "jdbc2_0-stdext.jar",
									   "jta_1.0.1.jar",
									   "log4j-core.jar"};
		
		
		
		StringBuffer missing =new StringBuffer();
		
		
		// Collects every missing jar before exiting, so a single run lists them all.
		for(int i=0;i<classNames.length;i++){
			try {
				Class.forName(classNames[i]);
			} catch (Exception e) {
				if(missing.length()>0)
					missing.append(", ");
				missing.append(jarName[i]);
			}
		}
		
		if(missing.length()>0){
			NSLog.err.appendln("The following jar files are missing in your extensions directory: " +
					missing + "! Please consult the documentation on how to find it.");
			System.exit(1);
		}
	}
	
	
	public static void initializeEJB() throws Exception {
		checkClassPath();
		NSBundle mainBundle=NSBundle.mainBundle();
		NSBundle ejbActivationBundle=NSBundle.bundleForName(EJB_ACTIVATION_FRAMEWORK);
		String log4jConf=mainBundle.pathForResource(LOG4J_CONF,"conf");
		
		// A logging.conf in the application overrides the framework's default one.
		if(log4jConf==null)
			log4jConf=ejbActivationBundle.pathForResource(LOG4J_CONF,"conf");
		
		// The system property takes a file URL, while configure takes the plain path.
		System.setProperty("log4j.configuration","file:"+log4jConf);
		PropertyConfigurator.configure(log4jConf);
		System.setProperty("openejb.nobanner","");
		
		String domainPath=mainBundle.pathForResource(TYREX_DOMAIN,"xml");
		
		// A null path is still passed on, and the transports then skip Tyrex.
		if(domainPath==null)
			NSLog.err.appendln("The Transaction Manager configuration file " +
				TYREX_DOMAIN + ".xml is missing in your project. Using OpenEJB connection pooling.");
		
		
		String className=System.getProperty(TRANSPORT_OPTION,"com.brimemex.openejbActivation.OpenORB");
		 
		Class transportClass;
		
		// Tries the name as given, then relative to this package, so WOEJBTransport=IntraVM also
		// resolves.
		try {
			transportClass = Class.forName(className);
		} catch (Exception e) {
			try {
				transportClass=Class.forName("com.brimemex.openejbActivation."+className);
			} catch (Exception e2) {
				NSLog.err.appendln("The property "+TRANSPORT_OPTION+ " has an invalid value.");
				throw e2;
			}
		}
		
		// The class must implement TransportInitializer and have a public no-argument constructor.
		TransportInitializer t=(TransportInitializer) transportClass.newInstance();
		t.initialize(domainPath);
		
	}
	
}
