/*
 * Marks a list field holding repeated child elements, with bounds on how many there may be.
 */
package org.ow2.opensuit.xmlmap.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Maps a field to a list of child elements
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlChildren {
	/** The XML name; "*" means the name of the field itself.
	 */
	String name() default "*";
	/**
	 * Copied into the mapping's lower bound; the tests expect 1 from minOccurs=1.
	 */
	int minOccurs() default 0;
	/**
	 * Default upper bound, so a list without maxOccurs is unbounded; the tests expect 5 when it is
	 * set.
	 */
	int maxOccurs() default Integer.MAX_VALUE;
	/** Maps as a direct child (mapping type 4) instead of a child (type 2).
	 */
	boolean direct() default false;
}
