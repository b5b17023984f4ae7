package org.omg.CosTransactions;

/** Stand-in: an old skeleton that Tyrex extends. */
public abstract class _TransactionFactoryImplBase extends org.omg.CORBA.portable.ObjectImpl implements TransactionFactory {
	public String[] _ids() {
		return new String[]{TransactionFactoryHelper.id()};
	}
}
