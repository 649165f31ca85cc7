/*
 * Mutable rendering state: bold, italic, open-div and open-list flags, plus an accumulated HTML
 * string. clear resets every flag to false and the HTML to empty.
 */
package org.renvaren.app.lib.common.ai;

public class ResponseState {
    private boolean mBold;
    private boolean mItalic;
    private boolean mInDiv;
    private boolean mBullets;
    /**
     * Null until clear runs, so insertIntoHtml fails before the first clear.
     */
    private String mHtml;

    public void clear() {
        mBold = false;
        mItalic = false;
        mInDiv = false;
        mBullets = false;
        mHtml = "";
    }

    public boolean isBold() {
        return mBold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public boolean isInDiv() {
        return mInDiv;
    }

    public boolean isInBullets() {
        return mBullets;
    }

    public String getHtml() {
        return mHtml;
    }

    public void setBold(boolean bold) {
        mBold = bold;
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
    }

    public void setInDiv(boolean inDiv) {
        mInDiv = inDiv;
    }

    public void setInBullets(boolean bullets) {
        mBullets = bullets;
    }

    /**
     * Splices the line in paddingCount characters before the end, so paddingCount must lie in
     * 0..length or substring throws; e.g. "abcdef" with 2 gives "abcd" + line + "ef".
     */
    public void insertIntoHtml(String line, int paddingCount) {
        int loc = mHtml.length() - paddingCount;
        mHtml = mHtml.substring(0, loc) + line + mHtml.substring(loc);
    }
}
