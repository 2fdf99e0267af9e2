/*
 * Thrown by getMappings with the messages of all collected errors.
 */
package org.ow2.opensuit.xmlmap.mapping;

/**
 * An annotation on a field that cannot be mapped to XML.
 */
public class MappingError extends Exception {
	public MappingError(String iMessage) {
		super(iMessage);
	}
}
