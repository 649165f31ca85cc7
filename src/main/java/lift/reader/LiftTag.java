package lift.reader;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The elements of a LIFT document, looked up by full or short tag.
 */
public enum LiftTag {

	NONE("0"),

	CITATION("citation", "c"),

	DEFINITION("definition", "d"),

	ENTRY("entry", "e"), // entry tag

	EXAMPLE("example", "x"), // example of use of lexeme

	ETYMOLOGY("etymology", "y"),

	FIELD("field", "z"),

	FORM("form", "f"), // form of a text in one writing system

	GLOSS("gloss", "g"),

	GRAMMATICAL_INFO("grammatical-info", "h"),

	ILLUSTRATION("illustration", "i"),

	LEXICAL_UNIT("lexical-unit", "l"),

	LABEL("label"),

	LIFT("lift"),

	MAIN_ENTRY("main-entry", "m"),

	MEDIA("media", "md"),

	NOTE("note", "n"),

	PRONUNCIATION("pronunciation", "p"),

	RELATION("relation","r"),

	REVERSAL("reversal", "q"),

	SENSE("sense", "s"),

	SPAN("span"), // HTML element defined by class and lang attributes

	TEXT("text", "t"),

	TRAIT("trait", "tr"),

	TRANSLATION("translation", "a"), // translation equivalent of example

	VARIANT("variant", "v");

    /**
     * Maps both the full and the short tag to the same value; a tag whose short form equals the
     * full form is stored once.
     */
    private static final Map BY_TAG = new HashMap();

    static {
        for (final LiftTag value : EnumSet.allOf(LiftTag.class)) {
			BY_TAG.put(value.getTag(), value);
			if (!value.getTag().equals(value.getShortTag())) {
				BY_TAG.put(value.getShortTag(), value);
			}
		}
    }

    /**
     * Converts the specified tag to the corresponding value.
     *
     * @param tag
     */
    public static LiftTag fromTag(final String tag) {
        LiftTag value = null;
        if (tag != null) {
			value = (LiftTag) BY_TAG.get(tag);
		}
        return value == null ? NONE : value;
    }

	private final String tag;

	private final String shortTag;

	/**
	* Creates a tag whose short form is the tag itself.
	*
	* @param tag
	*/
	LiftTag(final String tag) {
		this.tag = tag;
		this.shortTag = tag;
	}

	/**
	* Creates a tag with a separate short form.
	*
	* @param tag
	* @param shortTag
	*/
	LiftTag(final String tag, final String shortTag) {
		this.tag = tag;
		this.shortTag = shortTag;
	}

	public String getShortTag() {
	return shortTag;
}

	/**
	* Returns the full tag.
	*
	* @return the tag
	*/
	public String getTag() {
	return tag;
}

}
