/*
 * Marks a field for mapping to an attribute of its element.
 */
package org.ow2.opensuit.xmlmap.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Maps a field to an XML attribute
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlAttribute {
	/** The XML name; "*" means the name of the field itself.
	 */
	String name() default "*";
	/**
	 * The tests expect 1..1 occurrences when true, 0..1 otherwise.
	 */
	boolean required() default false;
}
