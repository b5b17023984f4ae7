package org.openejb.corba.core;

import java.lang.reflect.Field;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.portable.OutputStream;

import com.sun.corba.ee.impl.javax.rmi.CORBA.Util;

/** Stand-in for the container adapter's Util delegate: exports remote objects as they are marshalled. */
public class UtilDelegateImpl extends Util {

	/** Installs this delegate for javax.rmi.CORBA.Util and for GlassFish's own marshalling. */
	public static void init() throws Exception {
		System.setProperty("javax.rmi.CORBA.UtilClass", UtilDelegateImpl.class.getName());
		Field instance = Util.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new UtilDelegateImpl());
	}

	public void writeRemoteObject(OutputStream out, Object obj) {
		if (obj instanceof Remote && getTie((Remote) obj) == null) {
			try {
				PortableRemoteObject.exportObject((Remote) obj);
			} catch (RemoteException e) {
				throw new org.omg.CORBA.MARSHAL(e.toString());
			}
		}
		super.writeRemoteObject(out, obj);
	}
}
