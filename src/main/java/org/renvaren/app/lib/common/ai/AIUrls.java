/*
 * Maps each AIProviderService constant to fixed URL strings: its API key page, API base URL,
 * billing page, models page, sign-in page and usage page. Each lookup method starts from an empty
 * string and fills it through a switch on the service. A null service, or a service with no case,
 * therefore yields "" rather than null, and callers must test for emptiness. None of the switches
 * has a default, so a new enum constant returns "" from every method until a case is added to
 * each.
 */
package org.renvaren.app.lib.common.ai;

/**
 * Stores the URLs related to each AI provider service.
 */
public class AIUrls {

	//region Constants/Data Members
	private static final String OPENAI_PLATFORM_WEBSITE = "https://platform.openai.com/";
	/**
	 * Public, unlike the other constants, and no method here returns it.
	 */
	public static final String OPENAI_ASSISTANTS_WEBSITE = "https://platform.openai.com/assistants";
	private static final String OPENAI_API_KEYS_WEBSITE = "https://platform.openai.com/api-keys";
	private static final String OPENAI_USAGE_WEBSITE = "https://platform.openai.com/usage";
	private static final String OPENAI_MODELS_WEBSITE = "https://platform.openai.com/docs/models";
	private static final String OPENAI_BILLING_WEBSITE = "https://platform.openai.com/account/billing/";
	/**
	 * Every *_BASE_URL ends in a trailing slash, and getBaseUrl returns it unchanged.
	 */
	private static final String OPENAI_BASE_URL = "https://api.openai.com/v1/";

	private static final String ANTHROPIC_CONSOLE_WEBSITE = "https://console.anthropic.com/";
	private static final String ANTHROPIC_API_KEYS_WEBSITE = "https://console.anthropic.com/settings/keys";
	private static final String ANTHROPIC_MODELS_WEBSITE = "https://docs.anthropic.com/en/docs/models-overview";
	private static final String ANTHROPIC_BILLING_WEBSITE = "https://console.anthropic.com/settings/plans";
	private static final String ANTHROPIC_BASE_URL = "https://api.anthropic.com/v1/";
	
	private static final String GROQ_CONSOLE_WEBSITE = "https://console.groq.com/";
	private static final String GROQ_API_KEYS_WEBSITE = "https://console.groq.com/keys";
	private static final String GROQ_MODELS_WEBSITE = "https://console.groq.com/docs/models";
	private static final String GROQ_BILLING_WEBSITE = "https://console.groq.com/settings/billing";
	private static final String GROQ_BASE_URL = "https://api.groq.com/openai/v1/";

	private static final String TOGETHER_WEBSITE = "https://api.together.xyz/";
	private static final String TOGETHER_API_KEYS_WEBSITE = "https://api.together.xyz/settings/api-keys";
	private static final String TOGETHER_MODELS_WEBSITE = "https://docs.together.ai/docs/inference-models";
	private static final String TOGETHER_BILLING_WEBSITE = "https://api.together.xyz/settings/billing";
	private static final String TOGETHER_BASE_URL = "https://api.together.xyz/v1/";

	private static final String FIREWORKS_WEBSITE = "https://fireworks.ai/";
	private static final String FIREWORKS_API_KEYS_WEBSITE = "https://fireworks.ai/api-keys";
	private static final String FIREWORKS_MODELS_WEBSITE = "https://fireworks.ai/models";
	private static final String FIREWORKS_BILLING_WEBSITE = "https://fireworks.ai/billing";
	private static final String FIREWORKS_BASE_URL = "https://api.fireworks.ai/inference/v1/";
	//endregion
	
	//region. Methods
	/**
	 * Get the AI provider service's API keys website url.
	 */
	public static String getApiKeysWebsite(AIProviderService aiProviderService) {
		// Stays "" for a null service. The null check is needed because switching on a null enum
		// throws NullPointerException.
		String url = "";
		if(aiProviderService != null) {
			switch(aiProviderService) {
				case OPENAI:
					url = OPENAI_API_KEYS_WEBSITE;
					break;
				case ANTHROPIC:
					url = ANTHROPIC_API_KEYS_WEBSITE;
					break;
				case GROQ:
					url = GROQ_API_KEYS_WEBSITE;
					break;
				case TOGETHER:
					url = TOGETHER_API_KEYS_WEBSITE;
					break;
				case FIREWORKS:
					url = FIREWORKS_API_KEYS_WEBSITE;
					break;
			}
		}
		return url;
	}
	
	/**
	 * Get the base url used by the AI provider service.
	 */
	public static String getBaseUrl(AIProviderService aiProviderService) {
		// For example, getBaseUrl(GROQ) returns GROQ_BASE_URL, while getBaseUrl(null) skips the
		// switch and returns "".
		String url = "";
		if(aiProviderService != null) {
			switch(aiProviderService) {
				case OPENAI:
					url = OPENAI_BASE_URL;
					break;
				case ANTHROPIC:
					url = ANTHROPIC_BASE_URL;
					break;
				case GROQ:
					url = GROQ_BASE_URL;
					break;
				case TOGETHER:
					url = TOGETHER_BASE_URL;
					break;
				case FIREWORKS:
					url = FIREWORKS_BASE_URL;
					break;
			}
		}
		return url;
	}
	
	/**
	 * Get the AI provider service's Billing website url.
	 */
	public static String getBillingWebsite(AIProviderService aiProviderService) {
		String url = "";
		if(aiProviderService != null) {
			// TOGETHER is listed before GROQ here, but the order has no effect because each case
			// ends with break.
			switch(aiProviderService) {
				case OPENAI:
					url = OPENAI_BILLING_WEBSITE;
					break;
				case ANTHROPIC:
					url = ANTHROPIC_BILLING_WEBSITE;
					break;
				case TOGETHER:
					url = TOGETHER_BILLING_WEBSITE;
					break;
				case GROQ:
					url = GROQ_BILLING_WEBSITE;
					break;
				case FIREWORKS:
					url = FIREWORKS_BILLING_WEBSITE;
					break;
			}
		}
		return url;
	}
	
	/**
	 * Get the AI provider service's models website url.
	 */
	public static String getModelsWebsite(AIProviderService aiProviderService) {
		String url = "";
		if(aiProviderService != null) {
			switch(aiProviderService) {
				case OPENAI:
					url = OPENAI_MODELS_WEBSITE;
					break;
				case ANTHROPIC:
					url = ANTHROPIC_MODELS_WEBSITE;
					break;
				case TOGETHER:
					url = TOGETHER_MODELS_WEBSITE;
					break;
				case GROQ:
					url = GROQ_MODELS_WEBSITE;
					break;
				case FIREWORKS:
					url = FIREWORKS_MODELS_WEBSITE;
					break;
			}
		}
		return url;
	}
	
	/**
	 * Get the AI provider service's platform website url.
	 */
	public static String getSignInWebsite(AIProviderService aiProviderService) {
		// Returns each service's top-level site constant: PLATFORM for OPENAI, CONSOLE for
		// ANTHROPIC and GROQ, and the plain WEBSITE constant for TOGETHER and FIREWORKS.
		String url = "";
		if(aiProviderService != null) {
			switch(aiProviderService) {
				case OPENAI:
					url = OPENAI_PLATFORM_WEBSITE;
					break;
				case ANTHROPIC:
					url = ANTHROPIC_CONSOLE_WEBSITE;
					break;
				case TOGETHER:
					url = TOGETHER_WEBSITE;
					break;
				case GROQ:
					url = GROQ_CONSOLE_WEBSITE;
					break;
				case FIREWORKS:
					url = FIREWORKS_WEBSITE;
					break;
			}
		}
		return url;
	}
	
	/**
	 * Get the AI provider service's usage website url.
	 */
	public static String getUsageWebsite(AIProviderService aiProviderService) {
		// Stays "" for a null service and for every service other than OPENAI.
		String url = "";
		if(aiProviderService != null) {
			// Only OPENAI has a case, so ANTHROPIC, GROQ, TOGETHER and FIREWORKS match nothing and
			// return "".
			switch(aiProviderService) {
				case OPENAI:
					url = OPENAI_USAGE_WEBSITE;
					break;
			}
		}
		return url;
	}
	//endregion
}
