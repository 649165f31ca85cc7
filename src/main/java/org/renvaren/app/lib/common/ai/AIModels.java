package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;
import java.util.List;

/**
 * Can get a list of models available for a particular AI provider service or list of tts models available.
 */
public class AIModels {
    
    //region. Constants/Variables
    public static final String TTS_1 = "tts-1";
    public static final String TTS_1_HD = "tts-1-hd";
    
    /**
     * Models configured in the app: provider service text, formal model name and display name.
     */
    public static final String[][] MODEL_NAMES = {
        {AIProviderService.OPENAI.getText(), "gpt-4o-mini", "GPT-4o mini"},
        {AIProviderService.OPENAI.getText(), "gpt-4o", "GPT-4o"},
        {AIProviderService.OPENAI.getText(), "gpt-4-turbo", "GPT-4 Turbo"},
        {AIProviderService.OPENAI.getText(), "gpt-3.5-turbo", "GPT-3.5 Turbo"},
        
        {AIProviderService.ANTHROPIC.getText(), "claude-3-5-sonnet-20240620", "Claude 3.5 Sonnet"},
        {AIProviderService.ANTHROPIC.getText(), "claude-3-haiku-20240307", "Claude 3 Haiku"},
        {AIProviderService.ANTHROPIC.getText(), "claude-3-sonnet-20240229", "Claude 3 Sonnet"},

        {AIProviderService.GROQ.getText(), "llama3-70b-8192", "Meta Llama 3 70B"},
        {AIProviderService.GROQ.getText(), "mixtral-8x7b-32768", "Mixtral 8x7B (Mistral AI)"},
        {AIProviderService.GROQ.getText(), "gemma-7b-it", "Gemma 7B (Google)"},

        {AIProviderService.TOGETHER.getText(), "meta-llama/Llama-3-70b-chat-hf", "Meta Llama 3 70B"},
        {AIProviderService.TOGETHER.getText(), "mistralai/Mixtral-8x7B-Instruct-v0.1", "Mixtral 8x7B (Mistral AI)"},
        {AIProviderService.TOGETHER.getText(), "google/gemma-7b-it", "Gemma 7B (Google)"},

        {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/llama-v3-70b-instruct", "Meta Llama 3 70B"},
        {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/mixtral-8x7b-instruct", "Mixtral MoE 8x7B"},
        {AIProviderService.FIREWORKS.getText(), "accounts/fireworks/models/mixtral-8x22b-instruct", "Mixtral MoE 8x22B"},
    };
    //endregion
    
    //region. Static Methods
    /**
     * Get the TTS models available.
     */
    public static List<String> getAvailableTTSModels() {
        // A new list is built on each call, so callers may change it freely.
        List<String> models = new ArrayList<String>();
        models.add(TTS_1);
        models.add(TTS_1_HD);
        return models;
    }
    
    /**
     * Get the formal names of models used to perform text tasks.
     * @param service - AI provider service
     */
    public static List<String> getAvailableTextModels(AIProviderService service) {
        List<String> models = new ArrayList<String>();
        for(String[] modelNames : MODEL_NAMES) {
            String aiProviderService = modelNames[0];
            // Provider text is compared ignoring case, and service must not be null. Models come
            // back in table order.
            if(aiProviderService.equalsIgnoreCase(service.getText())) {
                String modelName = modelNames[1];
                models.add(modelName);
            }
        }
        return models;
    }
    
    /**
     * Get the first model name available for the specified provider
     */
    public static String getFirstAvailableTextModel(AIProviderService service) {
        List<String> models =  getAvailableTextModels(service);
        // Returns null, not an exception, when the provider has no rows; otherwise the first row
        // listed for it, such as gpt-4o-mini for OPENAI.
        return models.isEmpty() ? null : models.get(0);
    }
    
    /**
     * Get the model display name.
     * @param modelName = one of the formal names of the models available
     */
    public static String getModelDisplayName(String modelName) {
        String displayName = null;
        for(String[] modelNames : MODEL_NAMES) {
            String formalModelName = modelNames[1];
            // The first row with a matching formal name wins, ignoring case. Names that are not
            // listed, and null, give null.
            if(formalModelName.equalsIgnoreCase(modelName)) {
                displayName = modelNames[2];
                break;
            }
        }
        return displayName;
    }
    //endregion
}
