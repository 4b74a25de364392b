package com.melverio.utils.net;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

public abstract class AbstractPostRequest {

	/**
	 * Sends the request and returns the answer's body, "" when it is empty.
	 */
	public abstract String sendRequest() throws MalformedURLException, ProtocolException, IOException;
}
