package app.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import app.senses.Sense;
import language.WritingSystemList;

/**
 * Reads the app definition of the dictionary app into an AppConfig and its AppSettings.
 */
public class AppDefinitionHandler extends AppConfigHandler {

	/**
	 * Reads a definition into a new project.
	 */
	public static AppConfig read(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		AppConfig project = new AppConfig();
		AppDefinitionHandler handler = new AppDefinitionHandler();
		handler.setProject(project);
		// The parser calls the handler back as it reads, so the project is complete when parse
		// returns. A malformed definition throws and the partly filled project is not returned.
		SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		return project;
	}

	/**
	 * Inside an interface-languages element the writing system is an interface language;
	 * elsewhere it is one of the project's writing systems, found by its code or added, with the
	 * types of the definition.
	 */
	@Override
	protected Sense buildWritingSystem(String code, EnumSet types) {
		if (inInterfaceLanguages) {
			return getOrCreateWritingSystem(code);
		}
		WritingSystemList list = getProject().getWritingSystems();
		// Looking the code up first means a writing system named twice is kept once.
		Sense writingSystem = list.findByName(code);
		if (writingSystem == null) {
			writingSystem = new Sense(code);
			list.append(writingSystem);
		}
		// The roles are replaced rather than merged, so the last mention of a code decides its
		// roles.
		writingSystem.setRoles(types);
		return writingSystem;
	}
}
