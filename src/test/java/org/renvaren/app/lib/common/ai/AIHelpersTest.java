/*
 * Checks the static model and provider lookups, the provider list, the conversion of streamed
 * markdown into viewer JavaScript, and the extraction of an error message from a reply body.
 * Streaming tests use a minimal manager whose response state carries the open block and the
 * accumulated HTML from one chunk to the next. For that reason, each streaming test builds its own
 * manager, and its chunks must be fed in order. The last assertion of a streaming test reads the
 * whole HTML built from every chunk.
 */
package org.renvaren.app.lib.common.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;

public class AIHelpersTest {

	/**
	 * Concrete manager for tests. Its two network hooks do nothing, so only the inherited chunk
	 * conversion and response state are exercised.
	 */
	private static class Manager extends BaseAIManager {
		Manager() {
			super(new AIProvider(AIProviderService.OPENAI));
			// Starting from a cleared state means the HTML checked at the end holds only what the
			// test itself streams.
			getResponseState().clear();
		}

		@Override
		protected void processAsynchronousResponse(InputStream inputStream, ResponseListener listener, int errorResponseCode) {
		}

		@Override
		public void sendMessages(Messages messages, ResponseListener responseListener, float temperature, String textModel) {
		}
	}

	@Test
	public void modelsAndDisplayNames() {
		// Lists compare by order as well as content.
		assertEquals(Arrays.asList("llama3-70b-8192", "mixtral-8x7b-32768", "gemma-7b-it"),
				AIModels.getAvailableTextModels(AIProviderService.GROQ));
		assertEquals("gpt-4o-mini", AIModels.getFirstAvailableTextModel(AIProviderService.OPENAI));
		// The lookup matches an upper-case id, and an unknown id gives null rather than echoing
		// the id.
		assertEquals("Claude 3 Haiku", AIModels.getModelDisplayName("CLAUDE-3-HAIKU-20240307"));
		assertNull(AIModels.getModelDisplayName("gpt-5"));
		assertEquals(Arrays.asList("tts-1", "tts-1-hd"), AIModels.getAvailableTTSModels());
	}

	@Test
	public void providerUrls() {
		assertEquals("https://api.groq.com/openai/v1/", AIUrls.getBaseUrl(AIProviderService.GROQ));
		assertEquals("https://console.anthropic.com/settings/keys", AIUrls.getApiKeysWebsite(AIProviderService.ANTHROPIC));
		assertEquals("https://api.together.xyz/settings/billing", AIUrls.getBillingWebsite(AIProviderService.TOGETHER));
		assertEquals("https://fireworks.ai/models", AIUrls.getModelsWebsite(AIProviderService.FIREWORKS));
		assertEquals("https://platform.openai.com/", AIUrls.getSignInWebsite(AIProviderService.OPENAI));
		assertEquals("https://platform.openai.com/usage", AIUrls.getUsageWebsite(AIProviderService.OPENAI));
		// A provider without a usage page, and a null provider, both give an empty string, not
		// null.
		assertEquals("", AIUrls.getUsageWebsite(AIProviderService.GROQ));
		assertEquals("", AIUrls.getBaseUrl(null));
	}

	@Test
	public void providerList() {
		AIProviders providers = new AIProviders();
		// Only the exact lower-case name is recognised, as the null for "Groq" below shows.
		AIProvider groq = providers.addIfNotAlready(AIProviderService.fromString("groq"));
		assertSame(groq, providers.addIfNotAlready(AIProviderService.GROQ));
		assertEquals(1, providers.size());
		// Unlike addIfNotAlready, add appends a second provider even for a service already listed.
		AIProvider second = providers.add(AIProviderService.GROQ);
		assertNotSame(groq, second);
		// With two entries for one service, lookup and removal act on the first one added, leaving
		// only the second.
		assertSame(groq, providers.getProvider(AIProviderService.GROQ));
		providers.remove(AIProviderService.GROQ);
		assertEquals(Arrays.asList(second), providers);
		assertFalse(providers.hasProvider(AIProviderService.OPENAI));
		assertNull(AIProviderService.fromString("Groq"));
	}

	@Test
	public void streamedMarkdownToViewerJavaScript() {
		Manager manager = new Manager();
		// A complete heading line is sent as a finished h2 div, with quotes escaped for the
		// JavaScript string. Its continuation "ings" is sent as raw text, and the final HTML
		// merges the two into " Greetings".
		assertEquals("addTextToResponse(\"<div class=\\'assistant-response-h2\\'> Greet</div>\", 0);",
				manager.getJavaScriptToRunInViewer("## Greet"));
		assertEquals("addTextToResponse(\"ings\", 6);", manager.getJavaScriptToRunInViewer("ings\n"));
		// The blank line closes the heading and yields an empty paragraph div before "Hello". The
		// open "**" keeps "wor" pending as bold.
		manager.getJavaScriptToRunInViewer("\nHello **wor");
		assertEquals("addTextToResponse(\"ld\", 10); addTextToResponse(\" and \", 6); addTextToResponse(\"<i>it</i>\", 6);",
				manager.getJavaScriptToRunInViewer("ld** and *it"));
		// In the JavaScript the double quotes are backslash-escaped and the space before "?"
		// becomes &nbsp;. The accumulated HTML keeps a plain space.
		assertEquals("addTextToResponse(\"al\", 10); addTextToResponse(\" \\\"q\\\"&nbsp;?\", 6);",
				manager.getJavaScriptToRunInViewer("al* \"q\" ?\n"));
		manager.getJavaScriptToRunInViewer("- one");
		// In the quote block, "<" and "&" are escaped to &lt; and &amp; in the final HTML.
		manager.getJavaScriptToRunInViewer("\n> a < b & c");
		assertEquals("showFooter();", manager.getJavaScriptToRunInViewer(BaseAIManager.DONE));
		assertEquals("<div class='assistant-response-h2'> Greetings</div>"
				+ "<div class='assistant-response-p'></div>"
				+ "<div class='assistant-response-p'>Hello <b>world</b> and <i>ital</i> \"q\" ?</div>"
				+ "<ul><li> one</li></ul>"
				+ "<div class='assistant-response-bq'> a &lt; b &amp; c</div>",
				manager.getResponseState().getHtml());
	}

	@Test
	public void aLineEndingInItsChunkClosesItsBlock() {
		Manager manager = new Manager();
		// When a chunk ends its lines itself, each finished block is sent as complete HTML. The
		// next chunk "World" then opens a new paragraph rather than extending the list.
		assertEquals("addTextToResponse(\"<div class=\\'assistant-response-p\\'>Hello</div>\", 0);"
				+ " addTextToResponse(\"<ul><li> one</li></ul>\", 0);",
				manager.getJavaScriptToRunInViewer("Hello\n- one\n"));
		manager.getJavaScriptToRunInViewer("World");
		assertEquals("<div class='assistant-response-p'>Hello</div><ul><li> one</li></ul>"
				+ "<div class='assistant-response-p'>World</div>", manager.getResponseState().getHtml());
	}

	@Test
	public void errorMessageOfReplyBody() {
		assertEquals("Invalid key \"x\"\u00e9", BaseAIManager.getErrorMessageFromResponseBody(
				"{\"id\": 7, \"list\": [1, -2.5e3, true, null, {\"a\": []}],"
				+ " \"error\": {\"code\": null, \"message\": \"Invalid key \\\"x\\\"\\u00e9\"}}"));
		assertEquals("", BaseAIManager.getErrorMessageFromResponseBody(""));
		// An error member that is a string rather than an object yields no message.
		assertEquals("", BaseAIManager.getErrorMessageFromResponseBody("{\"error\": \"text only\"}"));
		assertEquals("", BaseAIManager.getErrorMessageFromResponseBody("<html>502 Bad Gateway</html>"));
		// malformed JSON reads as an object without members
		assertEquals("", BaseAIManager.getErrorMessageFromResponseBody("{\"error\": {\"message\": \"x\"} \"id\": 2}"));
		// Trailing text after the object, or an unterminated string, also gives an empty message.
		assertEquals("", BaseAIManager.getErrorMessageFromResponseBody("{\"error\": {\"message\": \"x\"}} trailing"));
		assertEquals("", BaseAIManager.getErrorMessageFromResponseBody("{\"error\": {\"message\": \"open}}"));
	}
}
