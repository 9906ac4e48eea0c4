/*
 * Request3D sets up a network request for the given URL and ties it to Parser3D, so the response
 * body is parsed into a DataNT3D; the Message is kept for delivering the result.
 */
package com.dorretec.android.view.netus.network;

import android.content.Context;
import android.os.Message;

import com.mezzo.common.network.request.RequestNTCommon;

public class Request3D extends RequestNTCommon{
	
	public Request3D(Context context,final String url,final Message msg){
		setContext(context);
		setMsg(msg);
		setUrl(url);
		setParser(new Parser3D());
	}
	
}
