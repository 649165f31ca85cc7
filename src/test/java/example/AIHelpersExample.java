/*
 * Runs the AI manager's reply handling without a network. main picks a provider by key and sets
 * its first text model, then prints them. It feeds streamed markdown chunks one at a time to
 * getJavaScriptToRunInViewer and prints the script returned for each, then prints the built HTML
 * and the message taken from an error body. Several chunks break markdown marks across their
 * boundaries, so the response state kept between calls is what joins the pieces.
 */
package example;

import java.io.InputStream;

import org.renvaren.app.lib.common.ai.AIModels;
import org.renvaren.app.lib.common.ai.AIProvider;
import org.renvaren.app.lib.common.ai.AIProviderService;
import org.renvaren.app.lib.common.ai.AIProviders;
import org.renvaren.app.lib.common.ai.AIUrls;
import org.renvaren.app.lib.common.ai.BaseAIManager;
import org.renvaren.app.lib.common.ai.Messages;
import org.renvaren.app.lib.common.ai.ResponseListener;

/**
 * The README's AI helpers example: a manager whose provider methods are left empty, fed the chunks
 * of a streamed markdown reply and an error reply body.
 */
public class AIHelpersExample extends BaseAIManager {

	public AIHelpersExample(AIProvider provider) {
		super(provider);
	}

	@Override
	protected void processAsynchronousResponse(InputStream inputStream, ResponseListener listener, int errorResponseCode) {
	}

	@Override
	public void sendMessages(Messages messages, ResponseListener responseListener, float temperature, String textModel) {
	}

	public static void main(String[] args) {
		AIProviders providers = new AIProviders();
		// addIfNotAlready returns the provider for this service and creates one only when the list
		// does not already hold it.
		AIProvider provider = providers.addIfNotAlready(AIProviderService.fromString("openai"));
		// The first available text model for the service becomes the provider's model.
		provider.setModel(AIModels.getFirstAvailableTextModel(provider.getProviderService()));
		System.out.println("Provider: " + provider.getProviderService().getDisplayName()
				+ ", model " + provider.getModel() + " (" + AIModels.getModelDisplayName(provider.getModel()) + ")"
				+ ", base URL " + AIUrls.getBaseUrl(provider.getProviderService()));

		AIHelpersExample manager = new AIHelpersExample(provider);
		// A new reply starts with a cleared state; sendMessages would do this before streaming.
		manager.getResponseState().clear();
		// The chunks break "Welcome", the bold and italic marks and the list lines across
		// boundaries, include a less-than sign inside a quote line, and end with DONE.
		String[] chunks = {"## Wel", "come\n", "\nThis is **bold", "** and *ital", "ic*.\n", "- first", "\n- second", "\n", "\n> a < b", BaseAIManager.DONE};
		for (String chunk : chunks) {
			// Newlines are shown as \n so each chunk prints on a single line next to its script.
			System.out.println(chunk.replace("\n", "\\n") + "  ->  " + manager.getJavaScriptToRunInViewer(chunk));
		}
		// The response state holds the HTML built from every chunk fed so far.
		System.out.println("HTML: " + manager.getResponseState().getHtml());

		String errorBody = "{\"error\": {\"message\": \"Incorrect API key provided\", \"type\": \"invalid_request_error\", \"code\": null}}";
		// getErrorMessageFromResponseBody is called statically on the JSON error body, with no
		// manager instance.
		System.out.println("Error message: " + getErrorMessageFromResponseBody(errorBody));
	}
}
