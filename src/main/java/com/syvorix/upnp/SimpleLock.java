/*
 * Wraps a ReentrantLock, so its holder may lock again but must unlock once per lock.
 */
package com.syvorix.upnp;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A mutex; the thread that locks it must unlock it.
 */
public class SimpleLock
{
	private final ReentrantLock lock = new ReentrantLock();

	public void lock()
	{
		lock.lock();
	}

	public void unlock()
	{
		lock.unlock();
	}
}
