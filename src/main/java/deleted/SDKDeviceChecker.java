/*
 * Declares a class with no members.
 */
package deleted;

public class SDKDeviceChecker {

}
