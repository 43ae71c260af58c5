package com.mob.tools.network;

import com.mob.tools.proguard.PublicMemberKeeper;

/**
 * http请求回复处理接口
 */
public interface HttpResponseCallback extends PublicMemberKeeper {
	
	/**
	 * 回复请求处理
	 * @param conn  服务器连接对象
	 * @throws Throwable
	 */
	void onResponse(HttpConnection conn) throws Throwable;
}
