/*
 * Holds only a message, with no underlying cause.
 */
package www.dapeibuluo.com.dapeibuluo.net.exception;

/**
 * HTTP 404
 */
public class ServerUrlNotFoundException extends BaseNetException {
    public ServerUrlNotFoundException(String message) {
        super(message);
    }
}
