package org.renvaren.app.lib.common.ai;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jsonmodel.JsonObject;
import jsonmodel.JsonParser;

import util.StringUtils;

/**
 * Converts a streamed AI response into JavaScript calls for a web viewer, keeping markdown state
 * across chunks in a single ResponseState.
 */
public abstract class BaseAIManager {
    /**
     * Sentinel chunk that ends a response; it produces the footer call instead of text.
     */
    public static final String DONE = "[DONE]";

    private final AIProvider mProvider;
    private final ResponseState mResponseState;
    private List<Thread> mThreads;

    public BaseAIManager(AIProvider provider) {
        mProvider = provider;
        mResponseState = new ResponseState();
    }

    protected AIProvider getProvider() {
        return mProvider;
    }

    protected abstract void processAsynchronousResponse(InputStream inputStream, ResponseListener listener, int errorResponseCode);

    public ResponseState getResponseState() {
        return mResponseState;
    }

    /**
     * Created lazily, so callers always get a non-null list.
     */
    protected List<Thread> getThreads() {
        if (mThreads == null) {
            mThreads = new ArrayList<>();
        }
        return mThreads;
    }

    /** stopThreads
     *
     *  Interrupt any active AI-related threads and clear the thread list.
     */
    public void stopThreads() {
        List<Thread> threads = getThreads();
        for (Thread thread : threads) {
            thread.interrupt();
        }
        getThreads().clear();
    }

    public abstract void sendMessages(Messages messages, ResponseListener responseListener, float temperature,
                                      String textModel);

    protected String getTextModel() {
        return mProvider.getModel();
    }

    /**
     * Returns an empty string when the body is empty or has no "error" object.
     */
    protected static String getErrorMessageFromResponseBody(String responseBody) {
        String errorMsg = "";
        if (StringUtils.isNotEmpty(responseBody)) {
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(responseBody);
            JsonObject errorJson = json.getObject("error");
            if (errorJson != null) {
                errorMsg = errorJson.getString("message");
            }
        }

        return errorMsg;
    }

    private static final char CHAR_NEWLINE = '\n';

    /**
     * Counts only consecutive leading '#' characters, so "##a#" gives 2.
     */
    private int getHashCountAtStart(String line) {
        int count = 0;
        int index = 0;
        while (index < line.length() && line.charAt(index) == '#') {
            count++;
            index++;
        }
        return count;
    }

    /**
     * Keeps its state between calls, so chunks must be passed in arrival order.
     */
    private String getJavaScriptForLine(String line) {
        ResponseState state = getResponseState();

        // Strip leading newlines; each one that does not close a div or a list becomes
        // an extra empty paragraph.
        int extraParagraphsCount = 0;
        int paddingMultiplier = 0;
        // Each leading newline closes the div or the bullet list first; only a newline with
        // neither open adds an empty paragraph.
        while (line.startsWith("\n")) {
            if (state.isInDiv()) {
                state.setInDiv(false);
            } else if (state.isInBullets()) {
                state.setInBullets(false);
            } else {
                extraParagraphsCount++;
            }
            line = line.substring(1);
        }

        // The response is plain text with markdown, so HTML special characters in it are
        // written as entities before the markup for the line is added.
        line = escapeHtmlText(line);

        // A line that opens a block and ends in its chunk closes the block again; its newline
        // is dropped, so none stays inside the JavaScript string.
        boolean lineEnded = !state.isInDiv() && !state.isInBullets() && line.endsWith("\n");
        if (lineEnded) {
            line = line.substring(0, line.length() - 1);
        }

        // This method is NOT thread safe, so only one thread should
        // ever have access to mHtml or this method.
        if (!line.isEmpty()) {

            // Write the line to web-ready html and store as needed for later
            // use in this method (for "session" tracking or logic, etc.)
            if (state.isInDiv()) {
                // While inside a div, the first newline only closes the div; any later newline in
                // the same chunk starts a new paragraph.
                if (line.contains("\n")) {
                    StringBuilder newLine = new StringBuilder();
                    for (int i = 0; i < line.length(); i++) {
                        char c = line.charAt(i);
                        if (c == CHAR_NEWLINE) {
                            if (state.isInDiv()) {
                                state.setInDiv(false);
                            } else {
                                newLine.append("</div><div class='assistant-response-p'>");
                            }
                        } else {
                            newLine.append(c);
                        }
                    }
                    line = newLine.toString();
                }
                // The padding tells insertIntoHtml how many characters from the end to insert
                // before, which places text inside the open wrapper.
                paddingMultiplier = 6;
            } else if (state.isInBullets()) {
                if (line.contains("\n")) {
                    StringBuilder newLine = new StringBuilder();
                    for (int i = 0; i < line.length(); i++) {
                        char c = line.charAt(i);
                        if (c == CHAR_NEWLINE) {
                            if (state.isInBullets()) {
                                state.setInBullets(false);
                            }
                        } else {
                            newLine.append(c);
                        }
                    }
                    line = newLine.toString();
                }
                // Bulleted text is inserted 10 characters before the end, inside the "</li></ul>"
                // that closes the list.
                paddingMultiplier = 10;
            } else if (line.startsWith("#")) {
                int hashCount = getHashCountAtStart(line);
                line = "<div class='assistant-response-h" + hashCount + "'>" + line.substring(hashCount) + "</div>";
                state.setInDiv(true);
            } else if (line.startsWith("&gt;")) {
                // Drops the four characters of the escaped "&gt;" marker.
                line = line.substring(4);
                line = "<div class='assistant-response-bq'>" + line + "</div>";
                state.setInDiv(true);
            } else if (line.startsWith("===")) {
                line = "";
            } else if (line.startsWith("-") || line.startsWith(" -")
                    || line.startsWith("+") || line.startsWith(" +")
                    || (!line.startsWith("**") && (line.startsWith("*") || line.startsWith(" *")))) {
                // " - item" strips two characters and "-item" strips one.
                int charsToStrip = line.startsWith(" ") ? 2 : 1;
                line = "<ul>" + "<li>" + line.substring(charsToStrip) + "</li>" + "</ul>";
                state.setInBullets(true);
            } else {
                line = "<div class='assistant-response-p'>" + line + "</div>";
                state.setInDiv(true);
            }
            if (lineEnded) {
                state.setInDiv(false);
                state.setInBullets(false);
            }
        }

        // BEGIN: Deal with highlights within the style.  Note that consecutive opening and closings
        // within a single line are not dealt with.  Also, we are not exactly caring about making sure
        // the closing html command matches the opening, but rather just that they occur in the correct order.
        if (line.contains("**")) {
            // Bold toggles once per chunk whichever number of "**" it holds, which relies on
            // chunks being split at asterisks beforehand.
            state.setBold(!state.isBold());
            if (state.isBold()) {
                line = line.replace("**", "<b>");
                line = line + "</b>";
            } else {
                line = line.replace("**", "");
            }
        } else {
            if (state.isBold()) {
                // When bold is still open, the trailing "</b>" adds 4 characters, so insertion
                // moves back 4 more.
                paddingMultiplier = paddingMultiplier + 4;
            }
        }

        // Runs after the bold pass, so any "**" pairs are already replaced and only single
        // asterisks remain.
        if (line.contains("*")) {
            state.setItalic(!state.isItalic());
            if (state.isItalic()) {
                line = line.replace("*", "<i>");
                line = line + "</i>";
            } else {
                line = line.replace("*", "");
            }
        } else {
            if (state.isItalic()) {
                paddingMultiplier = paddingMultiplier + 4;
            }
        }
        // END: Deal with highlights within the style.

        // Add an empty paragraph at the beginning of the line for each extra paragraph.
        for (int i = 0; i < extraParagraphsCount; i++) {
            line = "<div class='assistant-response-p'></div>" + line;
        }

        // The line is prepared for display, so now write the java script that will be passed to the
        // web view.
        line = line.replace("#", ""); // Remove any hash marks left.
        String js = "";
        if (!line.isEmpty()) {
            // encodeForHtml escapes quotes and backslashes so the text stays inside the
            // double-quoted JavaScript string argument.
            js = "addTextToResponse(\"" + encodeForHtml(line) + "\", " + paddingMultiplier + ");";
            getResponseState().insertIntoHtml(line, paddingMultiplier);
        }

        return js;
    }

    private static String escapeHtmlText(String text) {
        text = text.replace("&", "&amp;");
        text = text.replace("<", "&lt;");
        text = text.replace(">", "&gt;");
        return text;
    }

    private static String encodeForHtml(String line) {
        line = line.replace("\\", "\\\\");
        line = line.replace("\"", "\\\"");
        line = line.replace("'", "\\'");
        // A non-breaking space keeps "?", "!" and ":" from wrapping onto a new line apart from the
        // preceding word.
        line = line.replace(" ?", "&nbsp;?");
        line = line.replace(" !", "&nbsp;!");
        line = line.replace(" :", "&nbsp;:");
        return line;
    }

    private static List<String> getSubstringsEndingWithNewline(String input) {
        List<String> result = new ArrayList<>();
        // Each match keeps its trailing newline; a final piece without one is still matched.
        Pattern pattern = Pattern.compile("(.*?\\n|[^\\n]+$)");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

    /**
     * Expects a non-null response; the text is split at newlines and then at asterisk runs before
     * each piece is rendered.
     */
    public String getJavaScriptToRunInViewer(String response) {
        String js;
        if (response.equals(DONE)) {
            js = "showFooter();";
        } else {
            List<String> lines = getSubstringsEndingWithNewline(response);
            List<String> allSubstrings = new ArrayList<>();

            for (String line : lines) {
                List<String> substringsStartingWithAsterisks = getSubstringsStartingWithAsterisks(line);
                allSubstrings.addAll(substringsStartingWithAsterisks);
            }

            StringBuilder jsBuilder = new StringBuilder();

            for (String line : allSubstrings) {
                String jsLine = getJavaScriptForLine(line);
                if (StringUtils.isNotEmpty(jsLine)) {
                    // The calls are joined with single spaces.
                    if (jsBuilder.length() > 0) {
                        jsBuilder.append(" ");
                    }
                    jsBuilder.append(jsLine);
                }
            }

            js = jsBuilder.toString();
        }
        return js;
    }

    /**
     * A string is split each time a sub-string occurs that starts with one or
     * more asterisk characters preceded by one or more non-asterisk characters.
     * For example:
     * Markdown with 0 asterisks: "Dbeer galalaa NOW"
     * Markdown with 1 asterisk:  "Dbeer *galalaa NOW"
     * Markdown with 2 asterisks: "Dbeer **galalaa NOW"
     * Markdown with 3 asterisks: "Dbeer ***galalaa NOW"
     */
    public List<String> getSubstringsStartingWithAsterisks(String input) {
        List<String> result = new ArrayList<>();
        StringBuilder currentSubstring = new StringBuilder();
        char lastChar = '\0'; // Null character as initial value

        for (char c : input.toCharArray()) {
            // A run of asterisks stays together and begins the next piece, so "a **b" gives "a "
            // and "**b".
            if (c == '*' && lastChar != '*') {
                if (currentSubstring.length() > 0) {
                    result.add(currentSubstring.toString());
                    currentSubstring.setLength(0);
                }
            }
            currentSubstring.append(c);
            lastChar = c;
        }

        if (currentSubstring.length() > 0) {
            result.add(currentSubstring.toString());
        }

        return result;
    }
}
