package example;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** The example bean's home interface. */
public interface HelloHome extends EJBHome {
	Hello create() throws CreateException, RemoteException;
}
