/*
 * A list of keyboards; addKeyboard creates one by id, appends it and returns it so the caller can
 * fill it.
 */
package app.files;

import java.util.ArrayList;

import keyboards.Keyboard;

/**
 * The keyboards of the app.
 */
public class FileStore extends ArrayList<Keyboard> {

	public Keyboard addKeyboard(String id) {
		Keyboard keyboard = new Keyboard(id);
		add(keyboard);
		return keyboard;
	}
}
