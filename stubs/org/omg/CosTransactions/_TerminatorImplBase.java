package org.omg.CosTransactions;

/** Stand-in: an old skeleton that Tyrex extends. */
public abstract class _TerminatorImplBase extends org.omg.CORBA.portable.ObjectImpl implements Terminator {
	public String[] _ids() {
		return new String[]{TerminatorHelper.id()};
	}
}
