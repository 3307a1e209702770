package com.ibm.flex.profile.remoteobject;

/**
 * One call of a remote object's operation, its state and its duration in milliseconds.
 */
public class Invocation {
	public static final int STATE_PENDING = 0;
	public static final int STATE_RESULT = 1;
	public static final int STATE_FAULT = 2;

	private static final String[] STATE_STRINGS = {"pending", "result", "fault"};

	private String remoteObjectName;
	private String operationName;
	private String annotation;
	private int state;
	private long duration;

	/**
	 * The word for an invocation state, "unknown" for a value that is not a state.
	 */
	public static String getStateString(int state) {
		return (state >= 0 && state < STATE_STRINGS.length) ? STATE_STRINGS[state] : "unknown";
	}

	public String getRemoteObjectName() {
		return remoteObjectName;
	}

	public void setRemoteObjectName(String remoteObjectName) {
		this.remoteObjectName = remoteObjectName;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
