package org.omg.CORBA;

/** Stand-in for the OMG interface that GlassFish's omgapi lacks: the member the framework calls. */
public interface PolicyManagerOperations {
	void set_policy_overrides(Policy[] policies, SetOverrideType set_add);
}
