package com.ralvelor.opps.exception;

/**
 * A failure of a business operation, with a message for the user or the log.
 */
public class BusinessException extends Exception {

	/**
	 * Exception is Serializable, and a fixed id keeps serialized forms compatible.
	 */
	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
