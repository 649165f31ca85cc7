package app.files;

import java.util.ArrayList;

import keyboards.LexicalModel;

/**
 * The lexical models of the app.
 */
public class LinkResolver extends ArrayList<LexicalModel> {

	/**
	 * Each call adds a new model, even when one with that id is already in the list.
	 */
	public LexicalModel addLexicalModel(String id) {
		LexicalModel model = new LexicalModel(id);
		add(model);
		return model;
	}
}
