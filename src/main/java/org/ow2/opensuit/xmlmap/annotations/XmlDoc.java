/*
 * Attaches a help text, read at runtime, to an element class, a mapped field or an enum item.
 */
package org.ow2.opensuit.xmlmap.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Documentation of a class, a mapped field or an enumeration item
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.FIELD})
public @interface XmlDoc {
	// Returned as is by the details lookups in the tests for Locale.ENGLISH.
	String value();
}
