/*
 * Stand-in for the Sina Weibo SDK's WeiboException (com.sina.weibo.sdk), which no registry serves:
 * the error an authorisation may answer with.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
