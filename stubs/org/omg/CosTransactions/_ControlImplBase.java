package org.omg.CosTransactions;

/** Stand-in: an old skeleton that Tyrex extends. */
public abstract class _ControlImplBase extends org.omg.CORBA.portable.ObjectImpl implements Control {
	public String[] _ids() {
		return new String[]{ControlHelper.id()};
	}
}
