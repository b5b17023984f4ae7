package org.openejb.corba;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.openejb.DeploymentInfo;
import org.openejb.OpenEJB;
import org.openejb.corba.util.Verbose;

/**
 * Stand-in for the container's CORBA adapter: starts the container; -naming binds each bean's home
 * in the ORB's "NameService" under its deployment id; -verbose makes the container verbose.
 */
public class Server {

	public static void initialize(String[] args, ORB orb) throws Exception {
		boolean naming = false;
		for (int i = 0; i < args.length; i++) {
			if ("-naming".equals(args[i]))
				naming = true;
			else if ("-verbose".equals(args[i]))
				Verbose.enable(null);
		}
		OpenEJB.init(System.getProperties());
		if (!naming)
			return;
		NamingContext ns = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
		DeploymentInfo[] deployments = OpenEJB.deployments();
		for (int i = 0; i < deployments.length; i++) {
			java.rmi.Remote home = ((org.openejb.core.DeploymentInfo) deployments[i]).getEJBHome();
			PortableRemoteObject.exportObject(home);
			org.omg.CORBA.Object ref = (org.omg.CORBA.Object) PortableRemoteObject.toStub(home);
			((javax.rmi.CORBA.Stub) ref).connect(orb);
			ns.rebind(new NameComponent[]{new NameComponent(deployments[i].getDeploymentID().toString(), "")}, ref);
		}
	}
}
