/*
 * Declares a controller type with no methods of its own.
 */
package mvc.interfaces;

public interface IController {
}
