package com.mob.tools.network;

import com.mob.tools.proguard.EverythingKeeper;

/**
 * 用于获取下载进度的监听器
 * @deprecated 已废弃
 */
@Deprecated
public abstract class FileDownloadListener implements EverythingKeeper {

	private boolean isCanceled;

	public FileDownloadListener() {
		isCanceled = false;
	}

	public void cancel() {
		isCanceled = true;
	}

	/**
	 * 下载进度发生变化时的回调
	 * @param count 下载到的字节数
	 * @param total 接收到的服务端总字节数
	 * @param length 需要从服务端读取的总字节数
	 */
	public abstract void onProgress(int count, long total, long length);

	/**
	 * 是否已取消下载
	 *
	 * @return true代表已经取消
	 */
	public boolean isCanceled() {
		return isCanceled;
	}

}
