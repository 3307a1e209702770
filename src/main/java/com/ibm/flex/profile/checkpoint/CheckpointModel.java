/*
 * Holds the recorded checkpoints in the very list the setter was given, or null before any set.
 */
package com.ibm.flex.profile.checkpoint;

import java.util.List;

/**
 * The checkpoints recorded by the profiler.
 */
public class CheckpointModel {
	private List<Checkpoint> checkpoints;

	public List<Checkpoint> getCheckpoints() {
		return checkpoints;
	}

	public void setCheckpoints(List<Checkpoint> checkpoints) {
		this.checkpoints = checkpoints;
	}
}
