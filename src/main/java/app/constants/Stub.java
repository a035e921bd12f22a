/*
 * Declares an empty class with no fields or methods.
 */
package app.constants;

public class Stub {

}
