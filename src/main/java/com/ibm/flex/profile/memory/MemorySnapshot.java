package com.ibm.flex.profile.memory;

/**
 * The memory used by the client at one time (milliseconds since the epoch).
 */
public class MemorySnapshot {
	private long snapshotTime;
	private long snapshotBytes;

	public long getSnapshotTime() {
		return snapshotTime;
	}

	public void setSnapshotTime(long snapshotTime) {
		this.snapshotTime = snapshotTime;
	}

	public long getSnapshotBytes() {
		return snapshotBytes;
	}

	public void setSnapshotBytes(long snapshotBytes) {
		this.snapshotBytes = snapshotBytes;
	}
}
