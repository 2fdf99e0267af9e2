/*
 * Subclasses supply populateMappings, and getMappings is the shared entry point. It collects into
 * fresh lists and turns any collected errors into a single exception, so a caller gets either
 * every mapping or none.
 */
package org.ow2.opensuit.xmlmap.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * A way to find the XML mappings of a class.
 */
public abstract class IMappingMethod {
	/**
	 * Adds the mappings of iClass and of its superclasses below iExcludeFrom to mappedFields,
	 * and every MappingError met to mappingErrors.
	 */
	protected abstract void populateMappings(List mappedFields, List mappingErrors, Class iClass, Class iExcludeFrom);

	/**
	 * Returns the mappings of iClass, superclass fields first, leaving out iExcludeFrom and
	 * what is above it. Throws one MappingError holding every error's message, one per line.
	 */
	public List<FieldMapping> getMappings(Class<?> iClass, Class<?> iExcludeFrom) throws MappingError {
		List<FieldMapping> mappings = new ArrayList<FieldMapping>();
		List<MappingError> errors = new ArrayList<MappingError>();
		// Errors are gathered rather than thrown at once, so every bad field of the hierarchy is
		// reported together.
		populateMappings(mappings, errors, iClass, iExcludeFrom);
		if (!errors.isEmpty()) {
			StringBuilder message = new StringBuilder();
			for (MappingError error : errors)
				message.append(message.length()==0?"":"\n").append(error.getMessage());
			throw new MappingError(message.toString());
		}
		return mappings;
	}
}
