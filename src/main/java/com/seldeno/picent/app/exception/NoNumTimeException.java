/*
 * Unchecked exception with no members; its implicit constructor leaves the message null.
 */
package com.seldeno.picent.app.exception;

public class NoNumTimeException extends RuntimeException {

}
