/*
 * Holds the mapping of one field. The constructor sets only the field, and everything else is
 * filled in through the setters.
 */
package org.ow2.opensuit.xmlmap.mapping;

import java.lang.reflect.Field;

/**
 * The XML mapping of one field. Its type is 1 attribute, 2 child, 4 direct child, 8 content
 * or 64 ancestor.
 */
public class FieldMapping {
	private Field field;
	/**
	 * One of the codes listed above; zero until setType is called.
	 */
	private int type;
	/**
	 * The tests expect null for content and ancestor mappings.
	 */
	private String name;
	/**
	 * Both bounds stay 0 for content and ancestor mappings in the tests; an optional single value
	 * is 0..1.
	 */
	private int minOccurs;
	private int maxOccurs;

	public FieldMapping(Field iField) {
		field = iField;
	}
	public Field getField() {
		return field;
	}
	public int getType() {
		return type;
	}
	public void setType(int iType) {
		type = iType;
	}
	public String getName() {
		return name;
	}
	public void setName(String iName) {
		name = iName;
	}
	public int getMinOccurs() {
		return minOccurs;
	}
	public void setMinOccurs(int iMinOccurs) {
		minOccurs = iMinOccurs;
	}
	public int getMaxOccurs() {
		return maxOccurs;
	}
	public void setMaxOccurs(int iMaxOccurs) {
		maxOccurs = iMaxOccurs;
	}
}
