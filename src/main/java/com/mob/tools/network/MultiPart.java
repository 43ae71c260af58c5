/*
 * A composite HTTP body that joins its appended parts, in order, into one stream whose length is
 * the sum of theirs.
 */
package com.mob.tools.network;

import java.io.InputStream;
import java.util.ArrayList;

public class MultiPart extends HTTPPart {

	private ArrayList<HTTPPart> parts = new ArrayList<HTTPPart>();
	
	@Override
	public InputStream getInputStream() throws Throwable {
		MultiPartInputStream mis = new MultiPartInputStream();
		try {
			for (HTTPPart part : parts) {
				mis.addInputStream(part.getInputStream());
			}
		} catch (Throwable t) {
			// If opening any part fails, the streams opened so far are closed before the error is
			// rethrown.
			mis.close();
			throw t;
		}
		return mis;
	}
	
	public MultiPart append(HTTPPart part) throws Throwable {
		parts.add(part);
		return this;
	}

	@Override
	public long length() throws Throwable {
		// An empty part list gives length 0.
		long len = 0;
		for (HTTPPart part : parts) {
			len += part.length();
		}
		return len;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (HTTPPart part : parts) {
			sb.append(part.toString());
		}
		return sb.toString();
	}
}
