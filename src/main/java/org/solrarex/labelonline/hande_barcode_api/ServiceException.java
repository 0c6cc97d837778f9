/*
 * Unchecked exception with a message and numeric code: an HTTP status, a server error code, -1, or
 * 100 for local failures.
 */
package org.solrarex.labelonline.hande_barcode_api;

public class ServiceException extends RuntimeException {
    private static final long serialVersionUID = 7716141109514772933L;
    private int _errorCode;

    public ServiceException(String errorMessage, int errorCode) {
        super(errorMessage);
        _errorCode = errorCode;
    }

    public int getErrorCode() {
        return _errorCode;
    }
}
