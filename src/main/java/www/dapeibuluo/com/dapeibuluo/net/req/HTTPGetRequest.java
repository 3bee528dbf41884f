/*
 * Abstract base for HTTP GET requests; it adds no members.
 */
package www.dapeibuluo.com.dapeibuluo.net.req;

public abstract class HTTPGetRequest extends HttpRequest{

}
