package org.openejb.tyrex;

import javax.transaction.TransactionManager;

import org.openejb.alt.assembler.classic.Assembler;
import org.openejb.alt.assembler.classic.TransactionServiceInfo;
import org.openejb.core.TransactionManagerWrapper;
import org.openejb.corba.services.transaction.LocalTyrex;

/** Stand-in for the classic assembler whose container uses the Tyrex domain's transaction manager. */
public class TyrexClassicAssembler extends Assembler {

	public TransactionManager assembleTransactionManager(TransactionServiceInfo info) {
		return new TransactionManagerWrapper(LocalTyrex.getDomain().getTransactionManager());
	}
}
