/*
 * Reads several streams back to back as one, moving to the next stream when the current one
 * reports end of stream. currentIndex only grows, so a finished stream is never read again.
 */
package com.mob.tools.network;

import com.mob.tools.proguard.PublicMemberKeeper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MultiPartInputStream extends InputStream implements PublicMemberKeeper {

	private ArrayList<InputStream> streams;
	private int currentIndex;

	public MultiPartInputStream() {
		streams = new ArrayList<InputStream>();
	}

	private boolean isEmpty() {
		if (streams == null || streams.size() <= 0) {
			return true;
		}
		return false;
	}

	public void addInputStream(InputStream is) throws Throwable {
		streams.add(is);
	}
	
	@Override
	public int available() throws IOException {
		// Returns 0 once every stream is used up; otherwise it gives only the current stream's
		// count, not the total.
		if(isEmpty() || currentIndex >= streams.size()) {
			return 0;
		}
		return streams.get(currentIndex).available();
    }
	
	@Override
	public void close() throws IOException {
		for (InputStream is : streams) {
			is.close();
		}
    }
	
	@Override
	public int read() throws IOException {
		if(isEmpty() || currentIndex >= streams.size()) {
			return -1;
		}
		InputStream is = streams.get(currentIndex);
		int result = is.read();
		// A -1 advances to the next stream and retries; the call returns -1 only after the last
		// stream ends.
		while (result < 0 && ++currentIndex < streams.size()) {
			is = streams.get(currentIndex);
			result = is.read();
		}
		return result;
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if(isEmpty() || currentIndex >= streams.size()) {
			return -1;
		}
		InputStream is = streams.get(currentIndex);
		int count = is.read(buffer, offset, length);
		// A single read never spans two streams, so it may return fewer bytes than asked even when
		// later streams hold more.
		while (count < 0 && ++currentIndex < streams.size()) {
			is = streams.get(currentIndex);
			count = is.read(buffer, offset, length);
		}
		return count;
	}
	
	@Override
	public long skip(long n) throws IOException {
		// Skipping is not supported; any call fails.
		throw new IOException();
	}
}
