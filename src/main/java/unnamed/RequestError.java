package unnamed;

/**
 * Why a request failed: the HTTP status (0 when no response came) and a message.
 */
public class RequestError {
    private final int errorCode;
    private final String errorMessage;

    public RequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
