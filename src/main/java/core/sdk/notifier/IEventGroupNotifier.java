/*
 * Declares an empty interface for notifier events, with no methods to implement.
 */
package core.sdk.notifier;

public interface IEventGroupNotifier {
}
