package org.renvaren.app.lib.common.ai;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains the AI provider services supported by this application.
 */
public enum AIProviderService {
	
	//region. Enum declarations
	OPENAI("openai", "OpenAI"),
	ANTHROPIC("anthropic", "Anthropic"),
	FIREWORKS("fireworks", "Fireworks AI"),
	GROQ("groq", "Groq"),
	TOGETHER("together", "Together AI");
	//endregion

	//region. Constants and Variables
	/**
	 * Used to lookup AI provider service based on string.
	 */
	private static final Map<String, AIProviderService> mLookup = new HashMap<String, AIProviderService>();
	
	/**
	 * Fill the lookup map with every provider service.
	 */
	static {
		// Constants are built before this static block runs, so getText is set for each one. Texts
		// must be unique, or a later constant replaces an earlier one in the map.
		for (AIProviderService p : EnumSet.allOf(AIProviderService.class))
			mLookup.put(p.getText(), p);
	} 

	/**
	 * string representation of the ai provider service.
	 */
	private final String mText;
	
	/**
	 * user-friendly name for menus or lists of values.
	 */
	private final String mDisplayName;
	//endregion

	//region. Constructors
	/**
	 * Initializes the provider service with its text and display name.
	 */
	private AIProviderService(String text, String displayName) {
		this.mText = text;
		this.mDisplayName = displayName;
	}
	//endregion

	//region. Methods
	/**
	 * Get AIProviderService from the text representation of the provider service
	 */
	public static AIProviderService fromString(String text) {
		if (text != null) {
			// Lookup is an exact, case-sensitive match on the text; unknown text gives null.
			return mLookup.get(text);
		}
		return null;
	}
	
	public String getDisplayName() {
		return mDisplayName;
	}
	
	public String getText() {
		return mText;
	}
	//endregion
}
