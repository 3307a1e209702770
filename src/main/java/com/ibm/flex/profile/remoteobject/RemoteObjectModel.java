package com.ibm.flex.profile.remoteobject;

import java.util.List;

/**
 * The remote object invocations recorded by the profiler.
 */
public class RemoteObjectModel {
	private List<Invocation> invocationList;

	public List<Invocation> getInvocationList() {
		return invocationList;
	}

	public void setInvocationList(List<Invocation> invocationList) {
		this.invocationList = invocationList;
	}
}
