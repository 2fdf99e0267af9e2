/*
 * Names the holder class to instantiate for content assist on an annotated field or class;
 * subclasses of an annotated class inherit it.
 */
package org.ow2.opensuit.xmlmap.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.ow2.opensuit.xmlmap.IContentAssistHolder;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.FIELD})
@Inherited
public @interface XmlContentAssist {
    public Class<? extends IContentAssistHolder> value();
}
