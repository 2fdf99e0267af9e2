/*
 * Checks BindWithAnnotations against small annotated nested classes: role questions, item lookup
 * for both kinds of enumeration, titles and docs, mappings across a hierarchy, error collection
 * and content assist creation. All tests share one BindWithAnnotations and Locale.ENGLISH.
 * Mappings are compared through describe, which flattens each one to name:type:min..max, so order
 * and bounds are checked in one string.
 */
package org.ow2.opensuit.xmlmap;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.ow2.opensuit.xmlmap.annotations.*;
import org.ow2.opensuit.xmlmap.mapping.FieldMapping;
import org.ow2.opensuit.xmlmap.mapping.MappingError;

public class BindWithAnnotationsTest {
	private final BindWithAnnotations bind = new BindWithAnnotations();
	private final Locale locale = Locale.ENGLISH;

	@XmlSimpleType(base=String.class) static class Text {}
	/**
	 * Its base is another simple type, and getBaseSimpleType returns that class rather than
	 * following it down to String.
	 */
	@XmlSimpleType(base=Text.class) static class ShortText {}
	@XmlEnumeration enum Color { RED, @XmlDoc("sky") BLUE }
	@XmlEnumeration public static class Size {
		@XmlDoc("small") public static final Size SMALL = new Size();
		public static final Size LARGE = new Size();
		/**
		 * An int static field is not of type Size, so it is not an item: the count stays 2 and
		 * lookup by its name gives null.
		 */
		public static final int OTHER = 0;
	}
	@XmlElement @XmlSubstitutionGroup(importable=true) @XmlDoc("a part") static class Part {}
	@XmlSubstitutionGroup static class Group {}

	@Test
	public void roles() {
		assertTrue(bind.isSimpleType(Text.class));
		assertEquals(String.class, bind.getBaseSimpleType(Text.class));
		assertEquals(Text.class, bind.getBaseSimpleType(ShortText.class));
		assertNull(bind.getBaseSimpleType(Part.class));
		assertTrue(bind.isEnumeration(Color.class));
		assertTrue(bind.isEnumeration(Size.class));
		assertTrue(bind.isXmlElement(Part.class));
		assertTrue(bind.isSubstitutionGroup(Part.class));
		assertTrue(bind.isImportable(Part.class));
		assertTrue(bind.isSubstitutionGroup(Group.class));
		assertFalse(bind.isImportable(Group.class));
		// Object carries none of the annotations, so every role question must answer false.
		assertFalse(bind.isSimpleType(Object.class) || bind.isEnumeration(Object.class) || bind.isXmlElement(Object.class)
			|| bind.isSubstitutionGroup(Object.class) || bind.isImportable(Object.class));
	}

	@Test
	public void javaEnumItems() {
		assertEquals(2, bind.getNbOfEnumItems(Color.class));
		assertSame(Color.BLUE, bind.getEnumItem(Color.class, "BLUE"));
		assertSame(Color.BLUE, bind.getEnumItem(Color.class, 1));
		assertEquals("BLUE", bind.getEnumItemName(Color.class, 1));
		assertEquals("RED", bind.getEnumItemName(Color.RED));
	}

	@Test
	public void staticFieldEnumItems() {
		assertEquals(2, bind.getNbOfEnumItems(Size.class));
		assertSame(Size.LARGE, bind.getEnumItem(Size.class, "LARGE"));
		assertSame(Size.LARGE, bind.getEnumItem(Size.class, 1));
		assertEquals("SMALL", bind.getEnumItemName(Size.class, 0));
		assertEquals("LARGE", bind.getEnumItemName(Size.LARGE));
		assertNull(bind.getEnumItem(Size.class, "OTHER"));
		// Index 2 is one past the last item; the lookups are expected to return null rather than
		// throw.
		assertNull(bind.getEnumItem(Size.class, 2));
		assertNull(bind.getEnumItemName(Size.class, 2));
	}

	@Test
	public void titlesAndDocs() {
		// Without a title source, the element title and the instance name fall back to the class
		// name.
		assertEquals(Part.class.getName(), bind.getElementTitle(locale, Part.class));
		assertEquals(Part.class.getName(), bind.getInstanceName(locale, new Part()));
		assertEquals("a part", bind.getElementDetails(locale, Part.class));
		assertNull(bind.getElementDetails(locale, Group.class));
		assertEquals("sky", bind.getEnumItemDetails(locale, Color.class, "BLUE"));
		assertEquals("small", bind.getEnumItemDetails(locale, Size.class, "SMALL"));
		assertNull(bind.getEnumItemDetails(locale, Color.class, "RED"));
		// An unknown item name comes back as the details text itself, while a known item without
		// XmlDoc gives null.
		assertEquals("GREEN", bind.getEnumItemDetails(locale, Color.class, "GREEN"));
	}

	static class Base {
		@XmlAttribute(required=true) String id;
		@XmlAncestor Object parent;
	}
	static class Item extends Base {
		@XmlAttribute @XmlDoc("the label") String label;
		@XmlAttribute(name="lang") String language;
		@XmlChild(required=true) Part part;
		@XmlChild(direct=true) Part direct;
		@XmlChildren(name="entry", minOccurs=1, maxOccurs=5) List<Part> entries;
		@XmlChildren(direct=true) List<Part> all;
		@XmlContent String text;
		String plain;
		/**
		 * A byte array attribute maps as type 1, unlike the int[] and String[] attributes in Bad,
		 * which are errors.
		 */
		@XmlAttribute byte[] data;
	}

	private String describe(Class<?> iClass, Class<?> iExcludeFrom) throws MappingError {
		StringBuilder ret = new StringBuilder();
		for (FieldMapping m : bind.getMappings(iClass, iExcludeFrom))
			ret.append(m.getName()).append(':').append(m.getType()).append(':').append(m.getMinOccurs()).append("..").append(m.getMaxOccurs()).append(' ');
		return ret.toString();
	}

	@Test
	public void mappings() throws MappingError {
		// Item's own fields in declaration order: content gets type 8 and no name, required single
		// values 1..1, optional ones 0..1, and lists without bounds 0..Integer.MAX_VALUE.
		String own = "label:1:0..1 lang:1:0..1 part:2:1..1 direct:4:0..1 entry:2:1..5 all:4:0.." + Integer.MAX_VALUE
			+ " null:8:0..0 data:1:0..1 ";
		// With Object excluded, Base's fields come first; excluding Base drops them, leaving just
		// own.
		assertEquals("id:1:1..1 null:64:0..0 " + own, describe(Item.class, Object.class));
		assertEquals(own, describe(Item.class, Base.class));
	}

	/**
	 * Both codes and names are invalid attributes while ok is valid.
	 */
	static class BadBase { @XmlAttribute int[] codes; }
	static class Bad extends BadBase { @XmlAttribute String[] names; @XmlAttribute String ok; }

	@Test
	public void mappingErrorsOfTheHierarchyAreCollected() {
		try {
			bind.getMappings(Bad.class, Object.class);
			fail();
		} catch (MappingError e) {
			String[] lines = e.getMessage().split("\n");
			// Exactly two lines: ok adds none, and BadBase's error precedes Bad's because
			// superclass fields are populated first.
			assertEquals(2, lines.length);
			assertTrue(lines[0], lines[0].contains(BadBase.class.getName() + "/codes"));
			assertTrue(lines[1], lines[1].contains(Bad.class.getName() + "/names"));
		}
	}

	@Test
	public void mappingTitleAndDetails() throws MappingError {
		List<FieldMapping> mappings = bind.getMappings(Item.class, Base.class);
		assertEquals("label", bind.getMappingTitle(locale, mappings.get(0)));
		assertEquals("the label", bind.getMappingDetails(locale, mappings.get(0)));
		assertEquals("lang", bind.getMappingTitle(locale, mappings.get(1)));
		assertNull(bind.getMappingDetails(locale, mappings.get(1)));
	}

	/**
	 * Private constructor: the test still expects an instance, with the owner object passed
	 * through setObject.
	 */
	public static class Holder implements IContentAssistHolder<Object> {
		Object object;
		private Holder() {}
		public void setObject(Object iObject) { object = iObject; }
	}
	public static class TypeHolder extends Holder {}
	public static class NoDefault implements IContentAssistHolder<Object> {
		public NoDefault(int iUnused) {}
		public void setObject(Object iObject) {}
	}
	@XmlContentAssist(TypeHolder.class) static class Assisted {}
	/**
	 * Inherits the type-level XmlContentAssist of Assisted, so its field gets a TypeHolder.
	 */
	static class SubAssisted extends Assisted {}
	static class Assists {
		/**
		 * The field annotation wins over the type's TypeHolder, so a plain Holder is expected.
		 */
		@XmlChild @XmlContentAssist(Holder.class) Assisted onField;
		@XmlChild SubAssisted onSuperType;
		@XmlAttribute String none;
		/**
		 * NoDefault has no no-argument constructor, so no assist is expected rather than an
		 * exception.
		 */
		@XmlAttribute @XmlContentAssist(NoDefault.class) String noDefault;
	}

	@Test
	public void contentAssist() throws MappingError {
		// The indexes below follow field declaration order: onField, onSuperType, none, noDefault.
		List<FieldMapping> mappings = bind.getMappings(Assists.class, Object.class);
		Object owner = new Assists();
		Holder onField = (Holder)bind.getContentAssist(owner, mappings.get(0));
		assertEquals(Holder.class, onField.getClass());
		assertSame(owner, onField.object);
		assertEquals(TypeHolder.class, bind.getContentAssist(owner, mappings.get(1)).getClass());
		assertNull(bind.getContentAssist(owner, mappings.get(2)));
		assertNull(bind.getContentAssist(owner, mappings.get(3)));
	}
}
