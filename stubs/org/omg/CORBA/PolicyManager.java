package org.omg.CORBA;

/** Stand-in for the OMG interface that GlassFish's omgapi lacks. */
public interface PolicyManager extends PolicyManagerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
