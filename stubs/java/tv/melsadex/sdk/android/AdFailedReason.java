// Stand-in for the Melsadex inRead SDK (tv.melsadex.*, public part the tree lacks): not served on Maven Central;
// why an ad failed to load.
package tv.melsadex.sdk.android;

public class AdFailedReason {
    public static final int NO_FILL = 3;

    private final int errorCode;
    private final String errorMessage;

    public AdFailedReason(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdFailedReason(" + errorCode + ", " + errorMessage + ")";
    }
}
