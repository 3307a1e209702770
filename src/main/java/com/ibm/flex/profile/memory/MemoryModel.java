package com.ibm.flex.profile.memory;

import java.util.List;

/**
 * The memory snapshots recorded by the profiler.
 */
public class MemoryModel {
	private List<MemorySnapshot> snapshots;

	public List<MemorySnapshot> getSnapshots() {
		return snapshots;
	}

	public void setSnapshots(List<MemorySnapshot> snapshots) {
		this.snapshots = snapshots;
	}
}
