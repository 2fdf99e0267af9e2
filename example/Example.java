/*
 * Runs BindWithAnnotations over a simple type, both kinds of enumeration and an annotated element
 * class, and prints its answers. The first loop asks every role question of each class. The second
 * walks enumeration items by index and looks each one up again by name. The last part lists Book's
 * field mappings with titles, bounds and docs, and asks for content assist only on the title.
 */
import java.util.Locale;

import org.ow2.opensuit.xmlmap.BindWithAnnotations;
import org.ow2.opensuit.xmlmap.IContentAssistHolder;
import org.ow2.opensuit.xmlmap.annotations.*;
import org.ow2.opensuit.xmlmap.mapping.FieldMapping;

/** Annotates a few classes and prints what BindWithAnnotations answers for them. */
public class Example {
	@XmlSimpleType(base=String.class)
	static class Name {}

	@XmlEnumeration
	enum Color { RED, @XmlDoc("The colour of the sky") BLUE }

	/**
	 * Not a Java enum: its items are its static fields of type Size, which the tests expect in
	 * declaration order, so SMALL is item 0.
	 */
	@XmlEnumeration
	public static class Size {
		@XmlDoc("A small one") public static final Size SMALL = new Size();
		public static final Size LARGE = new Size();
	}

	static class NameAssist implements IContentAssistHolder<Book> {
		Book book;
		public void setObject(Book iBook) { book = iBook; }
		/**
		 * Reads book.title, so it relies on getContentAssist having passed the owning Book to
		 * setObject first.
		 */
		public String toString() { return "NameAssist for " + book.title; }
	}

	@XmlElement
	@XmlSubstitutionGroup(importable=true)
	@XmlDoc("A book on a shelf")
	static class Book {
		@XmlAttribute(required=true) @XmlDoc("The title of the book") @XmlContentAssist(NameAssist.class)
		String title;
		@XmlAttribute(name="colour") Color color;
		@XmlChild(direct=true) Size size;
		/**
		 * At least one page; maxOccurs keeps its default, Integer.MAX_VALUE.
		 */
		@XmlChildren(name="page", minOccurs=1) String[] pages;
		@XmlContent String text;
	}

	public static void main(String[] args) throws Exception {
		BindWithAnnotations bind = new BindWithAnnotations();
		Locale locale = Locale.ENGLISH;
		for (Class<?> c : new Class<?>[] {Name.class, Color.class, Size.class, Book.class})
			System.out.println(c.getSimpleName() + ": simple type " + bind.isSimpleType(c) + " (base " + bind.getBaseSimpleType(c)
				+ "), enumeration " + bind.isEnumeration(c) + ", element " + bind.isXmlElement(c)
				+ ", substitution group " + bind.isSubstitutionGroup(c) + " (importable " + bind.isImportable(c) + ")");
		for (Class<?> c : new Class<?>[] {Color.class, Size.class}) {
			System.out.print(c.getSimpleName() + " items:");
			for (int i = 0; i < bind.getNbOfEnumItems(c); i++) {
				String name = bind.getEnumItemName(c, i);
				// Round trip: the item found by name is turned back into its name, which should
				// print the same name again.
				System.out.print(" " + name + " (name of the item found by name: " + bind.getEnumItemName(bind.getEnumItem(c, name))
					+ ", doc: " + bind.getEnumItemDetails(locale, c, name) + ")");
			}
			System.out.println();
		}
		Book book = new Book();
		// Set before the content assist is printed, since NameAssist.toString reads it.
		book.title = "Dune";
		System.out.println("Book title: " + bind.getElementTitle(locale, Book.class) + ", doc: " + bind.getElementDetails(locale, Book.class)
			+ ", instance name: " + bind.getInstanceName(locale, book));
		// Excluding Object.class leaves only Book's own fields.
		for (FieldMapping m : bind.getMappings(Book.class, Object.class)) {
			System.out.println("mapping " + bind.getMappingTitle(locale, m) + ": type " + m.getType() + ", occurs " + m.getMinOccurs()
				+ ".." + m.getMaxOccurs() + ", doc: " + bind.getMappingDetails(locale, m));
			if (m.getField().getName().equals("title"))
				System.out.println("content assist of title: " + bind.getContentAssist(book, m));
		}
	}
}
