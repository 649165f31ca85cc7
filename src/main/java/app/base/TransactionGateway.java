package app.base;

/**
 * Stand-in for the outside reporting service that the app tells which known user it runs for
 * (that service is not rebuilt here): it only keeps the id.
 */
public class TransactionGateway {

    /**
     * Starts empty, so getUserId gives "" until a user is set.
     */
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
