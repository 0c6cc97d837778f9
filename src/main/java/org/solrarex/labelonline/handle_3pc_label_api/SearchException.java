package org.solrarex.labelonline.handle_3pc_label_api;

/**
 * A request to the label service failed, or its answer could not be read.
 */
public class SearchException extends Exception {

    /**
     * cause is null when no exception lies behind the failure, as with a bad HTTP status.
     */
    public SearchException(String message, Throwable cause) {
        super(message, cause);
    }
}
