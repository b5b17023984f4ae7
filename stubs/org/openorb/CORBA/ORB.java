/*
 * Translates -ORBPort and -ORBDebug into GlassFish ORB properties, with any given properties
 * copied first. It builds one extra policy type locally from a boolean and keeps policy overrides
 * in a list under "ORBPolicyManager".
 */
package org.openorb.CORBA;

import java.util.ArrayList;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.PolicyManager;
import org.omg.CORBA.SetOverrideType;

import com.sun.corba.ee.impl.orb.ORBImpl;
import com.sun.corba.ee.spi.misc.ORBConstants;

/**
 * Stand-in for OpenORB's ORB class (-Dorg.omg.CORBA.ORBClass=org.openorb.CORBA.ORB), on GlassFish's
 * ORB: maps -ORBPort and -ORBDebug onto its settings, answers the force-remote-marshaling policy
 * type and holds policy overrides as "ORBPolicyManager".
 */
public class ORB extends ORBImpl {

	private static final int FORCE_MARSHAL_POLICY_TYPE = 1146057218;

	protected void set_parameters(String[] args, Properties props) {
		Properties orbProps = new Properties();
		if (props != null)
			orbProps.putAll(props);
		for (int i = 0; i < args.length; i++) {
			String value = args[i].substring(args[i].indexOf('=') + 1);
			if (args[i].startsWith("-ORBPort="))
				orbProps.setProperty(ORBConstants.SERVER_PORT_PROPERTY, value);
			// level 1 traces connections, higher levels the messages too
			else if (args[i].startsWith("-ORBDebug=") && !value.equals("0"))
				orbProps.setProperty(ORBConstants.DEBUG_PROPERTY, value.equals("1") ? "transport" : "transport,giop");
		}
		super.set_parameters(args, orbProps);
		addInitialReference("ORBPolicyManager", new PolicyManagerImpl());
	}

	public void addInitialReference(String name, org.omg.CORBA.Object obj) {
		try {
			register_initial_reference(name, obj);
		} catch (org.omg.CORBA.ORBPackage.InvalidName e) {
			throw new IllegalStateException(name + " is already registered");
		}
	}

	public synchronized Policy create_policy(int type, Any value) throws PolicyError {
		if (type != FORCE_MARSHAL_POLICY_TYPE)
			return super.create_policy(type, value);
		return new ForceMarshalPolicy(value.extract_boolean());
	}

	/** Whether calls within this JVM are marshaled all the same. */
	static class ForceMarshalPolicy extends LocalObject implements Policy {
		final boolean force;

		ForceMarshalPolicy(boolean force) {
			this.force = force;
		}

		public int policy_type() {
			return FORCE_MARSHAL_POLICY_TYPE;
		}

		public Policy copy() {
			return this;
		}

		public void destroy() {
		}
	}

	static class PolicyManagerImpl extends LocalObject implements PolicyManager {
		final ArrayList overrides = new ArrayList();

		public synchronized void set_policy_overrides(Policy[] policies, SetOverrideType setAdd) {
			if (setAdd == SetOverrideType.SET_OVERRIDE)
				overrides.clear();
			for (int i = 0; i < policies.length; i++)
				overrides.add(policies[i]);
		}
	}
}
