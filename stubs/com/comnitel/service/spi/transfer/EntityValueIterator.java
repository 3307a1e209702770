/* Stand-in for the com.comnitel framework's batch iterator over transfer values, which no registry serves. */
package com.comnitel.service.spi.transfer;

import java.rmi.RemoteException;
import java.util.List;

public class EntityValueIterator {
	private List<? extends EntityValue> values;
	private int next;

	public EntityValueIterator(List<? extends EntityValue> values) {
		this.values = values;
	}

	/**
	 * @return the next count values at most, an empty array at the end
	 */
	public EntityValue[] getNext(int count) throws RemoteException {
		int end = Math.min(values.size(), next + count);
		EntityValue[] batch = values.subList(next, end).toArray(new EntityValue[0]);
		next = end;
		return batch;
	}

	public void release() throws RemoteException {
		values = null;
	}
}
