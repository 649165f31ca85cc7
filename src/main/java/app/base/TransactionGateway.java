package app.base;

/**
 * Carries the id of the user the app runs for.
 */
public class TransactionGateway {

    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
