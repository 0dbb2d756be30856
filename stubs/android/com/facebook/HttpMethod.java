/* Stand-in for the Facebook SDK 3.x request methods. */
package com.facebook;

public enum HttpMethod {
	GET
}
