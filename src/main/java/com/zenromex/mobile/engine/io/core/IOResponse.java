package com.zenromex.mobile.engine.io.core;

/** The answer that an IOPrototolHandler makes of a task and then handles. */
public class IOResponse {
}
