package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

/**
 * Contains a list of AI providers.
 */
@SuppressWarnings("serial")
public class AIProviders extends ArrayList<AIProvider> {
	
	//region. Methods
	/**
	 * Add an AI provider using specified provider service (allows duplicates)
	 */
	public AIProvider add(AIProviderService providerService) {
		AIProvider provider = new AIProvider(providerService);
		// Resolves to ArrayList.add(E), not this overload, so there is no recursion.
		this.add(provider);
		return provider;
	}
	
	/**
	 * Add an AI provider using specified provider service only if that provider service is not already
	 * in this list of AI providers.
	 */
	public AIProvider addIfNotAlready(AIProviderService providerService) {
		AIProvider provider = getProvider(providerService);
		if(provider == null) {
			// Calls the AIProviderService overload, which creates the provider and appends it.
			provider = add(providerService);
		}
		return provider;
	}
	
	/**
	 * Get first AI provider having specific ai provider service.
	 */
	public AIProvider getProvider(AIProviderService providerService) {
		AIProvider returnProvider = null;
        for(AIProvider provider : this) {
            // Services are compared by reference, which suffices for enum constants. A null
            // service matches a provider whose service is null.
            if(provider.getProviderService() == providerService) {
				returnProvider = provider;
                break;
            }
        }
		return returnProvider;
	}
	
	/**
	 * Returns true if this list of AI providers contains an AI provider that uses specified AI provider service.
	 */
	public boolean hasProvider(AIProviderService providerService) {
		return getProvider(providerService) != null;
	}
	
	/**
	 * Removes first AI provider having specified AI provider service.
	 */
	public void remove(AIProviderService providerService) {
        AIProvider p = getProvider(providerService);
        if(p != null) {
            // p is an AIProvider, so this resolves to ArrayList.remove(Object) rather than
            // recursing.
            this.remove(p);
        }
    }
	//endregion
}
