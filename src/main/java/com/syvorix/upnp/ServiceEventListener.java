/*
 * Callback interface with a single method, invoked once for every state variable that one event
 * notification carries.
 */
package com.syvorix.upnp;

/**
 * Receives each state variable of a GENA NOTIFY: the subscription id, the event's SEQ, the
 * variable's name and its unescaped value.
 */
public interface ServiceEventListener
{
	void onServiceEvent(String sid, long seq, String name, String value);
}
