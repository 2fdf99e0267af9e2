/*
 * Content assist that is bound to one target object through setObject.
 */
package org.ow2.opensuit.xmlmap;

import org.ow2.opensuit.xmlmap.interfaces.IContentAssist;

public interface IContentAssistHolder<T> extends IContentAssist{
	public void setObject(T object);
}
