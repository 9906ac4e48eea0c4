package com.teldalin.ranking;

/**
 * Request methods of the server protocol. GET sends the parameters as a query string, POST as a
 * form body.
 */
public interface IRequestMethod {
	/**
	 * HttpConnection treats anything that is not POST as GET.
	 */
	enum METHOD {
		GET, POST
	}
}
