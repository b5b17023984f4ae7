package org.omg.CosTransactions;

/** Stand-in: an old skeleton that Tyrex extends. */
public abstract class _ResourceImplBase extends org.omg.CORBA.portable.ObjectImpl implements Resource {
	public String[] _ids() {
		return new String[]{ResourceHelper.id()};
	}
}
