/*
 * A list of Message objects; add(role, content) builds and appends one Message.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

public class Messages extends ArrayList<Message> {
    public void add(String role, String content) {
        add(new Message(role, content));
    }
}
