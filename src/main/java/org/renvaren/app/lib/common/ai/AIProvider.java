/*
 * Holds the settings for one AI provider entry. The provider service, API key and model are plain
 * fields that the setters overwrite. The assistant id is not a field: it is stored in the
 * SettingsStore under FEATURE_ASSISTANT_ID. The has* checks use StringUtils.isNotEmpty, so null
 * and empty both count as absent.
 */
package org.renvaren.app.lib.common.ai;

import app.settings.SettingsStore;

import util.StringUtils;

/**
 * Keeps track of the service provider, api key, and model.
 */
public class AIProvider {
    
    //region. Constants/Variables
    private AIProviderService mProviderService;
    private String mApiKey;
    private String mModel;
    /**
     * Final and created in the constructor, so getFeatures never returns null. Other keys can be
     * stored in it alongside the assistant id.
     */
    private final SettingsStore mFeatures;
    
    public static final String FEATURE_ASSISTANT_ID = "assistant-id";
    //endregion
    
    //region. Properties
    public SettingsStore getFeatures() { return mFeatures; }
    //endregion
    
    //region. Constructors and Initialization
    public AIProvider(AIProviderService providerService) {
        // A null service is accepted here, and hasProviderService reports it as absent.
        mProviderService = providerService;
        mFeatures = new SettingsStore();
    }
    //endregion
    
    //region. Methods
    //region. get
    public String getApiKey() {
        return mApiKey;
    }
    
    /**
     * Reads through the SettingsStore, so a value put with
     * getFeatures().putString(FEATURE_ASSISTANT_ID, ...) is seen here too.
     */
    public String getAssistantId() {
        return getFeatures().getString(FEATURE_ASSISTANT_ID);
    }
    
    public String getModel() {
        return mModel;
    }
    
    public AIProviderService getProviderService() {
        return mProviderService;
    }
    //endregion
    
    //region. exists
    public boolean hasApiKey() {
        return StringUtils.isNotEmpty(mApiKey);
    }
    
    public boolean hasAssistantId() {
        return StringUtils.isNotEmpty(getAssistantId());
    }
    
    public boolean hasModel() {
        return StringUtils.isNotEmpty(mModel);
    }
    
    public boolean hasProviderService() {
        return mProviderService != null;
    }
    //endregion
    
    //region. set
    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }
    
    /**
     * Writes into the shared SettingsStore rather than a field, so getFeatures callers see the new
     * id.
     */
    public void setAssistantId(String id) {
        getFeatures().putString(FEATURE_ASSISTANT_ID, id);
    }
    
    public void setModel(String model) {
        mModel = model;
    }
    
    public void setProviderService(AIProviderService providerService) {
        mProviderService = providerService;
    }
    //endregion
    //endregion
}
