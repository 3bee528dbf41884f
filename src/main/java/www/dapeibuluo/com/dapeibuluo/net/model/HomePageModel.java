/*
 * Adds nothing to BaseModel and inherits all of its cached and plain request methods.
 */
package www.dapeibuluo.com.dapeibuluo.net.model;

public class HomePageModel extends BaseModel {
}
