package org.ow2.opensuit.xmlmap.interfaces;

/**
 * Content assist for a mapped field; BindWithAnnotations.getContentAssist returns it.
 */
public interface IContentAssist {
}
