/*
 * Platform hook that records a custom analytics event by name.
 */
package core.sdk.platform;

public interface IAnalyticsController {
    void trackCustomEvent(String eventName);
}
