package org.omg.CosTransactions;

/** Stand-in: an old skeleton that Tyrex extends. */
public abstract class _CoordinatorImplBase extends org.omg.CORBA.portable.ObjectImpl implements Coordinator {
	public String[] _ids() {
		return new String[]{CoordinatorHelper.id()};
	}
}
