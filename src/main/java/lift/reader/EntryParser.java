/*
 * Reads a LIFT document, as SAX events, into the lexicon's entries, senses, fields and writing
 * systems. startElement shifts a four-level window of open tags and dispatches to start helpers
 * that create objects and hold them in the current-object fields. Characters collect in text, and
 * writeText routes them by the text element's parent and grandparent tags. endElement clears those
 * fields and shifts the window back. endDocument runs once at the end to link queued entry
 * relations and fill in derived lexicon data. setLexicon must be called before parsing, since
 * almost every step dereferences the lexicon.
 */
package lift.reader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import app.format.LabelList;
import app.format.Project;
import app.format.SenseType;
import app.lexicon.CustomField;
import app.lexicon.Entry;
import app.lexicon.EntryRelation;
import app.lexicon.Example;
import app.lexicon.Form;
import app.lexicon.GlossList;
import app.lexicon.Illustration;
import app.lexicon.ContentCollection;
import app.lexicon.LexEntry;
import app.lexicon.LexSense;
import app.lexicon.Lexicon;
import app.lexicon.Note;
import app.lexicon.Relation;
import app.lexicon.Trait;
import app.lexicon.Variant;
import app.senses.Sense;
import writing.WritingSystemType;
import app.settings.IdGenerator;
import app.settings.TextWriter;
import util.StringUtils;

import xml.BaseHandler;

/**
 * SAX handler that reads the entries, senses and writing systems of a LIFT
 * document into a lexicon.
 */
public class EntryParser extends BaseHandler {

	// configuration:
	private Lexicon lexicon;

	/**
	 * Label list of the lexicon's project, taken in setLexicon; it is written only through
	 * addFieldLabels.
	 */
	private LabelList labels;

	/**
	 * When true, writeText registers the text of each writable writing system as a language
	 * carrying sortKey.
	 */
	private boolean autoFill = false;

	// state:
	private String text = null;

	/**
	 * Entry being read; it is null between entries and when an existing entry is marked deleted.
	 */
	private LexEntry entry = null;

	private LexSense sense = null;

	private Example example = null; // current example

	private CustomField field = null; // current field

	private Sense form = null; // current writing system

	private Note note = null; // current note

	/**
	 * Reset by startEntry. startSense uses it to pick an existing sense by position, and
	 * getCurrentList uses it to send entry fields that follow a sense to the tail contents.
	 */
	private int senseIndex = 0; // number of senses read in the current entry

	/**
	 * The four tag fields hold the innermost open elements. startElement pushes and endElement
	 * pops; the level that comes back as the oldest is read from the handler's open elements.
	 */
	private LiftTag currentTag = LiftTag.NONE; // this tag

	private LiftTag parentTag = LiftTag.NONE; // parent tag

	private LiftTag ancestorTag = LiftTag.NONE; // grandparent tag

	private LiftTag oldestTag = LiftTag.NONE; // great-grandparent tag

	/**
	 * Made lazily on the first auto-filled text and then reused for every language added during
	 * this parse.
	 */
	private String sortKey = null;

	/**
	 * Subentry and _component-lexeme relations, kept until endDocument because the entry they name
	 * may appear later in the document.
	 */
	private final List pendingRelations = new ArrayList();

	private Form pronunciation = null;

	/**
	 * Non-null while inside a reversal; grammatical-info seen in that span does not change the
	 * sense.
	 */
	private GlossList reversal = null;

	private Relation currentRelation = null;

	private Variant variant = null;

	/**
	 * Passes the specified text, without span tags, to the writer of the current
	 * writing system.
	 * 
	 * @param insert
	 */
	private void addVisibleText(final String insert) {
		// form is null outside a form or gloss with a resolvable writing system, and then the text
		// is not passed on.
		final TextWriter writer = form != null ? form.getWriter() : null;
		if (writer != null) {
			// Strips only opening spans whose class is lowercase letters, plus every closing span;
			// for example <span class="b">ab</span>c becomes abc.
			writer.append(insert.replaceAll("<span class=\"[a-z]+\">", "").replaceAll("</span>", ""));
		}
	}

	/**
	 * Registers a label for a field of the given kind and name, but only when the lexicon includes
	 * senses.
	 */
	private void addFieldLabels(final SenseType senseType, final String fieldName) {
		if (lexicon.isIncludeSenses()) {
			labels.getOrCreate(senseType, fieldName);
		}
	}

	/**
	 * Appends plain text to the current output
	 * 
	 * @param insert
	 */
	private void writeText(final String insert) {
		// text was set to "" at the text element's start and may already hold span markup, so the
		// chars are appended to it.
		text = text + insert;
		if (lexicon.isIncludeSenses()) {
			if (lexicon.getProject().isEnabled("replace-underscore-space")) {
				// Applies to the whole accumulated text, including earlier span content, not just
				// the new chars.
				text = text.replaceAll("_", " ");
			}
			addVisibleText(text);
		}

		// Called while the text element is still current, so parentTag is the text's owner (form,
		// gloss and so on) and ancestorTag is that owner's parent.
		switch (parentTag) {

			case FORM:
				// leaving this block skips the gloss list when its owner is missing
				forms: {
					GlossList glosses;
					switch (ancestorTag) {
						case LEXICAL_UNIT:
							if (entry != null) {
								glosses = entry.getLexicalForms();
								break;
							}
							break forms;

						case CITATION:
							if (entry != null) {
								glosses = entry.getCitationGlosses();
								break;
							}
							break forms;

						case EXAMPLE:
							if (example != null) {
								glosses = example.getGlossList();
								break;
							}
							break forms;

						case NOTE:
							if (note != null) {
								note.addGloss(form, text);
							}
							break forms;

						case PRONUNCIATION:
							if (entry != null) {
								pronunciation.getGlosses().addGlossFor(form, text);
								addFieldLabels(SenseType.PRONUNCIATION, "");
							}
							break forms;

						case REVERSAL:
							if (sense != null) {
								sense.addText(form, text);
							}
							break forms;

						case VARIANT:
							if (variant != null) {
								variant.addText(form, text);
							}
							break forms;

						case TRANSLATION:
							if (example != null) {
								example.addGloss(form, text);
							}
							break forms;

						case FIELD:
							if (field != null) {
								glosses = field.getGlosses();
								break;
							}
							break forms;

						// Definition forms land here; their text becomes the sense definition and
						// the writing system is marked modified.
						default:
							switch (ancestorTag) {
								case DEFINITION:
									if (sense != null) {
										sense.addDefinition(form, text);
										form.setModified(true);
									}
									break;

								default:
									break;
							}
							break forms;
					}
					// Reached only after one of the cases above has assigned glosses.
					glosses.addGlossFor(form, text);
				}
				break;

			case GLOSS:
				if (sense != null) {
					sense.addGlossText(form, text);
				}
				break;

			case DEFINITION:
				if (sense != null) {
					sense.addDefinition(form, text);
				}
				break;

			case REVERSAL:
				if (sense != null) {
					sense.addText(form, text);
				}
				break;

			default:
				break;

		}

		// For example, with autoFill on and two texts "abc" and "def" in writable systems, both
		// become languages with the same language code sortKey.
		if (autoFill && isWritable(form)) {
			if (sortKey == null) {
				// Resetting before next gives the generator's first id after a reset; that value
				// is then kept in sortKey.
				final IdGenerator generator = getLexicon().getContext().getIdGenerator();
				generator.reset();
				sortKey = generator.next();
			}

			if (!lexicon.getLanguages().containsKey(this.text)) {
				lexicon.getLanguages().getOrAdd(this.text).setLanguageCode(sortKey);
			}
		}
	}

	/**
	 * Chooses the collection that receives a new field, note, relation, variant, pronunciation or
	 * illustration. Outside a sense, entry fields go to head contents before any sense starts and
	 * to tail contents after (senseIndex 1 or more). Inside the sole sense of an entry they stay
	 * at entry level; otherwise a primary sense takes them in its sub-contents and any other sense
	 * in its contents. It returns null when neither an entry nor a sense is open.
	 */
	private List getCurrentList() {
		ContentCollection list = null;

		if (entry != null) {
			if (sense == null) {
				// fields of an entry
				if (senseIndex > 0) {
					list = entry.getTailContents();
				} else {
					list = entry.getHeadContents();
				}
			} else if (entry.getSenseList().size() == 1 && sense.isOnlyChild()) {
				// an entry with a single sense keeps the fields at entry level
				list = entry.getHeadContents();
			}
		}

		if (list == null) {
			// fields of a sense
			if (sense != null) {
				list = sense.isPrimary() ? sense.getSubContents() : sense.getContents();
			}
		}

		return list;
	}

	/**
	 * The l attribute names a writing system by its position in the lexicon's list; text that is
	 * not a number yields null.
	 */
	private Sense findFormByIndex(final String l) {
		Sense form = null;
		try {
			final int index = Integer.parseInt(l);
			form = lexicon.getWritingSystems().get(index);
		} catch (final NumberFormatException error) {
			// EXCEPTION IGNORED
		}
		return form;
	}

	private boolean isWritable(final Sense form) {
		return form != null && form.isWritable();
	}

	/**
	 * With senses included, a relation's name is looked up as an entry id; otherwise it is read as
	 * an entry number. Type 1 (subentry) makes the entry that held the relation the target's
	 * parent and records the target as source. Type 2 (component) makes the target the parent of
	 * the entry that held it, and appends a matching type 1 "subentry" relation to the target's
	 * tail contents unless the target already lists that entry, sharing the original relation's
	 * children.
	 */
	private void resolveRelations() {
		// resolve relations (e.g., all _component-lexeme relations to populate subentries)
		for (final Iterator iter = pendingRelations.iterator(); iter.hasNext();) {
			final EntryRelation er = (EntryRelation) iter.next();
			final LexEntry target;
			if (lexicon.isIncludeSenses()) {
				target = lexicon.findEntryById(er.getName());
			} else {
				final int id = StringUtils.toInt(er.getName());
				target = lexicon.getEntry(id);
			}
			if (target != null) {
				switch (er.getType()) {
					case 1:
						target.setParent(er.getRef());
						er.setSource(target);
						break;

					case 2:
						er.getSource().setParent(target);
						er.setEntry(target);
						if (!target.hasSubentry(er.getSource())) {
							// Append subentry relation to the fields of the target
							final Relation rr = new EntryRelation(er.getSource().getId(), er.getRef(), er.getSource(), 1);
							rr.setKey("subentry");
							rr.setChildren(er.getOrCreateChildren());
							target.getTailContents().add(rr);
						}
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * Entries with a non-empty dateDeleted are skipped here and nothing is set up for them. A
	 * numeric id reuses the lexicon's entry of that number, clearing its lexical forms so the
	 * forms read now replace them; if that entry is deleted, entry becomes null and its contents
	 * are dropped. An order is applied only when it is a positive integer: "3" sets 3, while "0"
	 * or "x" is ignored.
	 */
	private void startEntry(final Attributes a) {
		final String dateDeleted = a.getValue("dateDeleted");
		if (StringUtils.isEmpty(dateDeleted)) {
			final String entryId = a.getValue("id");
			if (StringUtils.isNumeric(entryId)) {
				final int id = Integer.parseInt(entryId);
				entry = lexicon.getEntry(id);
			} else {
				entry = null;
			}
			if (entry == null) {
				entry = lexicon.addEntry(entryId);
			} else if (entry.isDeleted()) {
				entry = null;
			} else {
				entry.setId(entryId);
				entry.getLexicalForms().clear();
			}

			if (entry != null) {
				final String order = a.getValue("order");
				if (order != null) {
					try {
						final int o = Integer.parseInt(order);
						if (o > 0) {
							entry.setOrder(o);
						}
					} catch (final NumberFormatException e) {
						// EXCEPTION IGNORED
					}
				}
			}
			senseIndex = 0;
		}
	}

	/**
	 * A field needs a type attribute and a target collection; without either, no field is created.
	 */
	private void startField(final Attributes a) {
		final String name = a.getValue("type");
		final List currentList = getCurrentList();
		if (name != null && currentList != null) {
			field = new CustomField(name);
			currentList.add(field);
			addFieldLabels(SenseType.CUSTOM_FIELD, name);
		}
	}

	private void startExample(final Attributes a) {
		if (sense != null) {
			example = sense.addExample();
		}
	}

	/**
	 * Subentry and _component-lexeme relations become EntryRelations and are also queued for
	 * resolveRelations, while other types are stored as plain relations. Each becomes
	 * currentRelation so that nested traits attach to it.
	 */
	private void startRelation(final Attributes a) {
		final String type = a.getValue("type");
		final String ref = a.getValue("ref");
		if (type != null && ref != null) {
			final List currentList = getCurrentList();
			if (currentList != null) {
				final Relation r;
				if (type.equalsIgnoreCase("subentry")) {
					r = new EntryRelation(ref, entry, null, 1);
				} else if (type.equalsIgnoreCase("_component-lexeme")) {
					r = new EntryRelation(ref, null, entry, 2);
				} else {
					r = new Relation(ref, type);
					currentList.add(r);
					currentRelation = r;
					addFieldLabels(SenseType.RELATION, type);
					return;
				}
				r.setKey(type);
				currentList.add(r);
				pendingRelations.add(r);
				currentRelation = r;
			}
		}
	}

	/**
	 * A sense already at position senseIndex (an entry read again) is reused with its sub-contents
	 * cleared; otherwise a new sense is added to the entry and the lexicon. The first sense stays
	 * unnumbered until a second starts: then senseIndex 1 numbers sense 0 as "1", and the
	 * increment to 2 numbers the new sense "2".
	 */
	private void startSense(final Attributes a) {
		if (entry != null) {
			if (senseIndex > 0) {
				entry.getSense(0).setNumber("1"); // the first of several senses gets number 1
			}

			if (entry.getSenseList().size() > senseIndex) {
				sense = entry.getSense(senseIndex);
				sense.getSubContents().clear();
			} else {
				sense = entry.addSense();
				lexicon.getSenses().add(sense);
			}

			final String id = a.getValue("id");
			if (id != null) {
				sense.setId(id);
			}
			if (++senseIndex > 1) {
				sense.setNumber(Integer.toString(senseIndex));
			}
		}
	}

	/**
	 * Traits attach according to the enclosing element. Under a relation, classifier traits named
	 * complex-form-type or variant-type also register a label named by the trait value, and the
	 * early returns skip the checks below.
	 */
	private void startTrait(final Attributes a) {
		final String name = a.getValue("name");
		final String value = a.getValue("value");
		if (name != null && value != null) {

			final Trait trait = new Trait(name, value);

			if (parentTag == LiftTag.ENTRY && entry != null) {
				entry.getTraits().add(trait);
			}

			if (parentTag == LiftTag.SENSE && sense != null) {
				sense.getTraits().add(trait);
			}

			if (parentTag == LiftTag.RELATION && currentRelation != null) {
				currentRelation.getOrCreateChildren().add(trait);
				if (trait.isClassifier()) {
					SenseType senseType;
					if (name.equalsIgnoreCase("complex-form-type")) {
						senseType = SenseType.COMPLEX;
					} else if (name.equalsIgnoreCase("variant-type")) {
						senseType = SenseType.VARIANT;
					} else {
						return;
					}
					addFieldLabels(senseType, trait.getValue());
				}
				return;
			}

			if (parentTag == LiftTag.VARIANT && variant != null) {
				variant.getTraits().add(trait);
				if (trait.isClassifier()) {
					SenseType senseType;
					if (name.equalsIgnoreCase("paradigm")) {
						senseType = SenseType.VARIANT;
					} else {
						return;
					}
					addFieldLabels(senseType, trait.getValue());
				}
			}
		}
	}

	/**
	 * The variant is created even when no collection exists; it then still collects traits and
	 * text but is stored nowhere.
	 */
	private void startVariant() {
		variant = new Variant();
		final List currentList = getCurrentList();
		if (currentList != null) {
			currentList.add(variant);
			addFieldLabels(SenseType.VARIANT, "(Default)");
		}
	}

	@Override
	public void endDocument() {
		// Relations are resolved only now, after every entry in the document exists. Published
		// entries are collected only if none are present, and leading letters are set only where a
		// writing system has none.
		super.endDocument();
		// Single call to handle all related entries:
		resolveRelations();

		if (lexicon.getPublishedEntries().size() == 0) {
			lexicon.collectPublishedEntries();
		}

		if (lexicon.isIncludeSenses()) {
			lexicon.relocateAllNotes();
		}

		if (lexicon.isIncludeSenses()) {
			if (!lexicon.getPrimaryWritingSystem().hasLeadingLetters()) {
				final List leadingForms = lexicon.getLeadingLetters();
				lexicon.getPrimaryWritingSystem().setLeadingLetters(leadingForms);
			}

			// Each headword's writing system without leading letters takes that headword's
			// initials.
			for (final Iterator i = lexicon.getHeadwordList().iterator(); i.hasNext();) {
				final Entry e = (Entry) i.next();
				if (!e.getWritingSystem().hasLeadingLetters()) {
					final List forms = e.getInitials();
					e.getWritingSystem().setLeadingLetters(forms);
				}
			}
		}
	}

	@Override
	protected void endElement(final String tagName, final String chars) {
		// Unknown tags map to NONE and only shift the tag window back.
		final LiftTag tag = LiftTag.fromTag(tagName);
		switch (tag) {
			case ENTRY:
				if (entry != null) {
					entry = null;
				}
				break;

			case EXAMPLE:
				example = null;
				break;

			case FIELD:
				field = null;
				break;

			case NOTE:
				note = null;
				break;

			case PRONUNCIATION:
				pronunciation = null;
				break;

			case RELATION:
				currentRelation = null;
				break;

			case REVERSAL:
				reversal = null;
				break;

			case SENSE:
				if (sense != null) {
					// The sense is indexed at its end, after its glosses and definitions have been
					// read.
					lexicon.addToIndexes(entry, sense);
					sense = null;
				}
				break;

			case SPAN:
				// The closing tag is appended after the span's chars, so the span content stays in
				// text until writeText strips the markup.
				text = text + chars + "</span>";
				flushText();
				break;

			case TEXT:
				// The window has not shifted back yet, so writeText sees this text element's owner
				// as parentTag.
				writeText(chars);
				break;

			case VARIANT:
				variant = null;
				break;

			default:
				break;

		}
		// This reverses the shift made in startElement; the level above the oldest one comes
		// back from the open elements, where the ended one is already gone.
		currentTag = parentTag;
		parentTag = ancestorTag;
		ancestorTag = oldestTag;
		oldestTag = LiftTag.fromTag(getType(3));
	}

	@Override
	protected void startElement(final String tagName, final Attributes a) {
		// The shift comes before dispatch so that start helpers see the enclosing element as
		// parentTag; for example, a trait inside a relation sees RELATION.
		oldestTag = ancestorTag;
		ancestorTag = parentTag;
		parentTag = currentTag;
		currentTag = LiftTag.fromTag(tagName);

		final String l;

		switch (currentTag) {
			case ENTRY:
				startEntry(a);
				break;

			case FIELD:
				if (entry != null) {
					startField(a);
				}
				break;

			case SENSE:
				startSense(a);
				break;

			case EXAMPLE:
				startExample(a);
				break;

			case FORM:
				// Forms under a lexical unit, citation or example make their language vernacular,
				// either by creating that writing system or by converting an existing one. Other
				// parents give it a gloss flag, but only while an entry is open.
				l = a.getValue("l");
				if (StringUtils.hasText(l)) {
					// writing system given by its index
					form = findFormByIndex(l);
				} else {
					final String languageCode = a.getValue("lang");
					if (StringUtils.hasText(languageCode)) {
						switch (parentTag) {
							case CITATION:
							case LEXICAL_UNIT:
							case EXAMPLE:
								form = lexicon.getWritingSystem(languageCode);
								if (form == null) {
									form = lexicon.getOrAddWritingSystemWithFlag(languageCode, WritingSystemType.VERNACULAR);
								} else {
									if (!form.isVernacular()) {
										lexicon.makeVernacular(form);
									}
								}
								break;

							default:
								if (entry != null) {
									form = lexicon.getOrAddWritingSystemWithFlag(languageCode, WritingSystemType.GLOSS);
									if (!form.hasHeadword() && parentTag == LiftTag.TRANSLATION || parentTag == LiftTag.REVERSAL) {
										form.setRole(WritingSystemType.GLOSS);
									}
								}
								break;
						}
					} else {
						form = null;
					}
				}
				break;

			case GLOSS:
				// A gloss always marks its writing system modified, and it takes the gloss role
				// unless it has a headword.
				l = a.getValue("l");
				if (StringUtils.hasText(l)) {
					// writing system given by its index
					form = findFormByIndex(l);
				} else {
					final String languageCode = a.getValue("lang");
					if (StringUtils.hasText(languageCode)) {
						form = lexicon.getOrAddWritingSystemWithFlag(languageCode, WritingSystemType.GLOSS);
						form.setModified(true);
						if (!form.hasHeadword()) {
							form.setRole(WritingSystemType.GLOSS);
						}
					} else {
						form = null;
					}
				}
				break;

			case GRAMMATICAL_INFO:
				if (sense != null && reversal == null) { // disable if inside reversal
					final String value = a.getValue("value");
					if (value != null) {
						sense.setGrammaticalInfo(value);
					}
				}
				break;

			case ILLUSTRATION:
				final String url = a.getValue("href");
				if (url != null) {
					final List currentList = getCurrentList();
					if (currentList != null) {
						currentList.add(new Illustration(url));
					}
				}
				break;

			case MAIN_ENTRY:
				final String id = a.getValue("id");
				if (id != null && entry != null) {
					// The entry stores the number that StringUtils.extractNumber takes from the
					// main entry's id.
					final int value = StringUtils.extractNumber(id);
					entry.setMainEntry(value);
				}
				break;

			case MEDIA:
				// media file of an example or a pronunciation
				final String href = a.getValue("href");
				if (href != null) {
					final String name = StringUtils.fileName(href);
					if (example != null) {
						example.getValues().addValue(name);
					} else if (pronunciation != null) {
						pronunciation.getValues().addValue(name);
					}
				}
				break;

			case NOTE:
				final String type = a.getValue("type");
				if (type != null) {
					final List currentList = getCurrentList();
					if (currentList != null) {
						note = new Note(type);
						currentList.add(note);
						addFieldLabels(SenseType.NOTE, type);
					}
				}
				break;

			case PRONUNCIATION:
				// The pronunciation is created even with no target collection, so writeText can
				// still fill its glosses.
				pronunciation = new Form();
				final List pronunciationList = getCurrentList();
				if (pronunciationList != null) {
					pronunciationList.add(pronunciation);
				}
				break;

			case REVERSAL:
				if (sense != null) {
					reversal = sense.getReversalGlosses();
				}
				break;

			case RELATION:
				startRelation(a);
				break;

			case TEXT:
				// Starting text empty for each text element keeps content from earlier elements
				// out of it.
				text = "";
				break;

			case SPAN:
				final String spanStyle = a.getValue("class");
				if (spanStyle == null) {
					a.getValue("lang");
				}
				// The characters gathered so far and the opening span tag rebuilt from its
				// attributes are appended in document order.
				text = text + getText() + spanTag("span", a);
				break;

			case TRAIT:
				startTrait(a);
				break;

			case VARIANT:
				startVariant();
				break;

			default:
				break;
		}
		flushText();
	}

	public Lexicon getLexicon() {
		return lexicon;
	}

	public void setAutoFill(final boolean autoFill) {
		this.autoFill = autoFill;
	}

	/**
	 * The label list comes from the lexicon's project and is null when either the lexicon or the
	 * project is null.
	 */
	public void setLexicon(final Lexicon lexicon) {
		this.lexicon = lexicon;
		final Project project = lexicon != null ? lexicon.getProject() : null;
		labels = project != null ? project.getLabelList() : null;
	}

}
