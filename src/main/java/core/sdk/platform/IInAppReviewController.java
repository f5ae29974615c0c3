package core.sdk.platform;

/**
 * The platform's in-app review; the game asks nothing of it yet.
 */
public interface IInAppReviewController {
}
