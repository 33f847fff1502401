/*
 * Shared integer codes for event kinds and operation states.
 */
package com.zenromex.mobile.engine.base;

public interface IEvent {
	int IO = 1;
	int PARSER = 2;
	int OP_COMPLETE = 0;
	int OP_NONE = 999;
}
