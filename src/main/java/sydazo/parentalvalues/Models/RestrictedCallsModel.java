/*
 * An empty class with no fields or methods; it serves only as a type.
 */
package sydazo.parentalvalues.Models;

public class RestrictedCallsModel {

}
