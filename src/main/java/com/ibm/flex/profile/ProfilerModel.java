/*
 * Holds the three parts of one profiler recording: memory snapshots, checkpoints and remote object
 * invocations. Each part has a plain getter and setter with no checks, so a part stays null until
 * it is set. WebAppServicesTest fills all three parts and sends the model to profileService's save
 * operation.
 */
package com.ibm.flex.profile;

import com.ibm.flex.profile.checkpoint.CheckpointModel;
import com.ibm.flex.profile.memory.MemoryModel;
import com.ibm.flex.profile.remoteobject.RemoteObjectModel;

/**
 * What a Flex client's profiler recorded: memory snapshots, checkpoints and remote object invocations.
 */
public class ProfilerModel {
	private MemoryModel memoryModel;
	private CheckpointModel checkpointModel;
	private RemoteObjectModel remoteObjectModel;

	public MemoryModel getMemoryModel() {
		return memoryModel;
	}

	public void setMemoryModel(MemoryModel memoryModel) {
		this.memoryModel = memoryModel;
	}

	public CheckpointModel getCheckpointModel() {
		return checkpointModel;
	}

	public void setCheckpointModel(CheckpointModel checkpointModel) {
		this.checkpointModel = checkpointModel;
	}

	public RemoteObjectModel getRemoteObjectModel() {
		return remoteObjectModel;
	}

	public void setRemoteObjectModel(RemoteObjectModel remoteObjectModel) {
		this.remoteObjectModel = remoteObjectModel;
	}
}
