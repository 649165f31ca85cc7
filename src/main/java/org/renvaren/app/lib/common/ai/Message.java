package org.renvaren.app.lib.common.ai;

/**
 * One message of a conversation: the role of its sender and its content.
 */
public class Message {
    /**
     * Both fields are fixed at construction and stored as given, null included.
     */
    private final String mRole;
    private final String mContent;

    public Message(String role, String content) {
        mRole = role;
        mContent = content;
    }

    public String getRole() {
        return mRole;
    }

    public String getContent() {
        return mContent;
    }
}
