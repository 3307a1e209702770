package com.ibm.flex.profile.checkpoint;

/**
 * A named checkpoint and its duration in milliseconds.
 */
public class Checkpoint {
	private String id;
	private long duration;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
