package example;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** The example bean's remote interface. */
public interface Hello extends EJBObject {
	String greet(String name) throws RemoteException;
}
