/*
 * Holds the text fields of a message; each setter stores an empty string in place of null, so the
 * fields start empty and stay non-null.
 */
package app.settings;

public class MessageFields {

    private String title = "";
    private String body = "";
    private String footer = "";
    private String subtitle = "";
    private String note = "";
    private String caption = "";

    public void setSubtitle(String value) {
        this.subtitle = value != null ? value : "";
    }

    public void setCaption(String value) {
        this.caption = value != null ? value : "";
    }

    public void setTitle(String value) {
        this.title = value != null ? value : "";
    }

    public void setFooter(String value) {
        this.footer = value != null ? value : "";
    }
}
