/*
 * Maps Java classes and fields to an XML model by reading annotations through reflection. It
 * classifies classes as simple types, enumerations, substitution groups or elements, and turns
 * annotated fields into FieldMapping entries, walking superclasses first so that inherited fields
 * come before a subclass's own. Enumerations may be real Java enums or classes whose static fields
 * of their own type serve as items; those fields are cached per class in class2Fields.
 * Documentation strings and content assist holders come from XmlDoc and XmlContentAssist
 * annotations. A static flag, probed once, records whether getDeclaredFields lists fields in
 * declaration order.
 */
package org.ow2.opensuit.xmlmap;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.ow2.opensuit.xmlmap.annotations.XmlAncestor;
import org.ow2.opensuit.xmlmap.annotations.XmlAttribute;
import org.ow2.opensuit.xmlmap.annotations.XmlChild;
import org.ow2.opensuit.xmlmap.annotations.XmlChildren;
import org.ow2.opensuit.xmlmap.annotations.XmlContent;
import org.ow2.opensuit.xmlmap.annotations.XmlContentAssist;
import org.ow2.opensuit.xmlmap.annotations.XmlDoc;
import org.ow2.opensuit.xmlmap.annotations.XmlElement;
import org.ow2.opensuit.xmlmap.annotations.XmlEnumeration;
import org.ow2.opensuit.xmlmap.annotations.XmlSimpleType;
import org.ow2.opensuit.xmlmap.annotations.XmlSubstitutionGroup;
import org.ow2.opensuit.xmlmap.interfaces.IContentAssist;
import org.ow2.opensuit.xmlmap.mapping.FieldMapping;
import org.ow2.opensuit.xmlmap.mapping.IMappingMethod;
import org.ow2.opensuit.xmlmap.mapping.MappingError;

public class BindWithAnnotations extends IMappingMethod {
	/**
	 * 0 means not yet probed, 1 means declaration order and -1 means reversed order; only
	 * fieldEnumFollowsDeclaration sets it.
	 */
	private static int jvmFieldEnumerationDirection = 0; 

	/**
	 * Declares two fields in a known order, so the probe can see which one reflection returns
	 * first.
	 */
	private static class TestClass {
		private Object field1,field2;
	}
	
	// detects once whether getDeclaredFields() returns fields in declaration order or reversed
	private static boolean fieldEnumFollowsDeclaration() {
		if (jvmFieldEnumerationDirection==0) {
			Field[] fields = TestClass.class.getDeclaredFields();
			jvmFieldEnumerationDirection = fields[0].getName().equals("field1")?1:-1;
		}
		return jvmFieldEnumerationDirection==1;
	}

    public boolean isSimpleType(Class c) {
    	return c.isAnnotationPresent(XmlSimpleType.class);
    }

    public boolean isEnumeration(Class c) {
    	return c.isAnnotationPresent(XmlEnumeration.class);
    }

    /**
     * A class without XmlSubstitutionGroup is never importable; otherwise the annotation's
     * importable flag decides.
     */
    public boolean isImportable(Class c) {
    	XmlSubstitutionGroup annot = (XmlSubstitutionGroup)c.getAnnotation(XmlSubstitutionGroup.class);
    	if (annot==null)
    		return false;
    	return annot.importable();
    }
    
    public boolean isSubstitutionGroup(Class c) {
    	return c.isAnnotationPresent(XmlSubstitutionGroup.class);
    }
    
    public boolean isXmlElement(Class c) {
    	return c.isAnnotationPresent(XmlElement.class);
    }
    
	/**
	 * Returns null for a class that lacks XmlSimpleType; otherwise it returns the declared base
	 * class.
	 */
	public Class getBaseSimpleType(Class simpleType) {
		XmlSimpleType annot = (XmlSimpleType)simpleType.getAnnotation(XmlSimpleType.class);
		if (annot==null)
			return null;
		return annot.base();
	}
	
	
	/**
	 * Recursing before reading this class's fields puts inherited mappings first. The recursion
	 * stops below iExcludeFrom, so that class and its ancestors add nothing. A MappingError from
	 * one field is collected in mappingErrors, and the loop goes on with the remaining fields.
	 */
	protected void populateMappings(List mappedFields, List mappingErrors, Class iClass, Class iExcludeFrom) {
		if (iClass.getSuperclass()!=null && iClass.getSuperclass()!=iExcludeFrom)
			populateMappings(mappedFields, mappingErrors, iClass.getSuperclass(), iExcludeFrom);
		
		Field[] fields = iClass.getDeclaredFields();
		boolean fieldsInDeclOrder = fieldEnumFollowsDeclaration();
		for (int i=0;i<fields.length;i++) {
			try {
				// When the probe found reversed order, the array is read from the end. With three
				// fields, i = 0, 1, 2 reads indexes 2, 1, 0, so mappings are still added in
				// declaration order.
				int idx = fieldsInDeclOrder?i:fields.length-i-1;
				FieldMapping mapping = getXmlMapping(fields[idx]);
				if (mapping!=null)
					mappedFields.add(mapping);
			} catch (MappingError e) {
				mappingErrors.add(e);
			}
		}
	}
	
	
    /**
     * Only the first annotation found counts, checked in this order: XmlAttribute, XmlChild,
     * XmlChildren, XmlContent, XmlAncestor. The method sets type codes 1, 2, 4 (direct child), 8
     * and 64. A field with none of these annotations yields null.
     */
    protected static FieldMapping getXmlMapping(Field field) throws MappingError {
    	Annotation annot = null;

    	if ((annot=field.getAnnotation(XmlAttribute.class))!=null) {
    		// Array fields cannot map to an attribute, except byte[].
    		if (field.getType().isArray() && field.getType()!=byte[].class)
    			throw new MappingError("XmlMapping error in field '"+field.getDeclaringClass().getName()+"/"+field.getName()+"': mapping to an xmlattr involves the field type is not an array.");
    		XmlAttribute xannot = (XmlAttribute)annot;
    		FieldMapping ret = new FieldMapping(field);
    		ret.setType(1);
    		// A name of "*" means the field's own name is used. For example, a field label with
    		// name="*" maps to "label".
    		ret.setName("*".equals(xannot.name())?field.getName():xannot.name());
    		// A required attribute gets minOccurs 1, otherwise 0; maxOccurs is always 1.
    		ret.setMinOccurs(xannot.required()?1:0);
    		ret.setMaxOccurs(1);
    		return ret;
    	} else if ((annot=field.getAnnotation(XmlChild.class))!=null) {
    		XmlChild xannot = (XmlChild)annot;
    		FieldMapping ret = new FieldMapping(field);
    		ret.setType(xannot.direct()?4:2);
    		ret.setName("*".equals(xannot.name())?field.getName():xannot.name());
    		ret.setMinOccurs(xannot.required()?1:0);
    		ret.setMaxOccurs(1);
    		return ret;
    	} else if ((annot=field.getAnnotation(XmlChildren.class))!=null) {
    		XmlChildren xannot = (XmlChildren)annot;
    		FieldMapping ret = new FieldMapping(field);
    		ret.setType(xannot.direct()?4:2);
    		ret.setName("*".equals(xannot.name())?field.getName():xannot.name());
    		// XmlChildren takes its occurrence bounds unchanged from the annotation.
    		ret.setMinOccurs(xannot.minOccurs());
    		ret.setMaxOccurs(xannot.maxOccurs());
    		return ret;
    	} else if(field.isAnnotationPresent(XmlContent.class)) {
    		// Content and ancestor mappings get no name or occurrence bounds from this method.
    		FieldMapping ret = new FieldMapping(field);
    		ret.setType(8);
    		return ret;
    	} else if(field.isAnnotationPresent(XmlAncestor.class)) {
    		FieldMapping ret = new FieldMapping(field);
    		ret.setType(64);
    		return ret;
    	} else
    		return null;
    }


    
    
    /**
     * Holds the fake enumeration items found for each class, filled lazily by getFakeEnumItems;
     * entries are never removed.
     */
    private Map<Class<?>,Field[]> class2Fields = new HashMap<Class<?>,Field[]>();
    public int getNbOfEnumItems(Class iEnumClass) {
    	if (iEnumClass.isEnum())
    		return iEnumClass.getEnumConstants().length;
    	else
    		return getFakeEnumItems(iEnumClass).length;
    }
    public Object getEnumItem(Class iEnumClass,String iName) {
    	// For a real enum, Enum.valueOf throws IllegalArgumentException on an unknown name, while
    	// the fake path returns null.
    	if (iEnumClass.isEnum())
    		return Enum.valueOf(iEnumClass,iName);
    	else {
    		Field[] elements = getFakeEnumItems(iEnumClass);
    		for (int i=0;i<elements.length;i++) {
    			if (elements[i].getName().equals(iName)) {
    				try {
    					// get(null) reads the static field. A read failure is printed, and null is
    					// returned.
    					return elements[i].get(null);
    				} catch (Exception e) {
    					System.out.println("Enum Error:");
    					e.printStackTrace();
    					return null;
    				}
    			}
    		}
    		return null;
    	}
    }
    public Object getEnumItem(Class iEnumClass,int iIndex) {
    	if (iEnumClass.isEnum())
    		return iEnumClass.getEnumConstants()[iIndex];
    	else {
    		Field[] elements = getFakeEnumItems(iEnumClass);
    		if (iIndex>=elements.length) return null;
    		try {
    			return elements[iIndex].get(null);
    		} catch (Exception e) {
    			System.out.println("Enum Error:");
    			e.printStackTrace();
    			return null;
    		}
    	}
    }
    public String getEnumItemName(Class iEnumClass,int iIndex) {
    	if (iEnumClass.isEnum())
    		return ((Enum)iEnumClass.getEnumConstants()[iIndex]).name();
    	else {
    		Field[] elements = getFakeEnumItems(iEnumClass);
    		if (iIndex>=elements.length) return null;
    		return elements[iIndex].getName();
    	}
    }
    /**
     * Fake items are matched by identity (==), not equals. A value that matches none gives null,
     * and read errors are skipped.
     */
    public String getEnumItemName(Object iEnumValue) {
    	if (iEnumValue instanceof Enum) {
    		return ((Enum)iEnumValue).name();
    	} else {
    		Field[] elements = getFakeEnumItems(iEnumValue.getClass());
    		for (int i=0;i<elements.length;i++) {
    			try {
    				if (iEnumValue==elements[i].get(null))
    					return elements[i].getName();
    			} catch (Exception e) {
    			}
    		}
    		return null;
    	}
    }
    // static fields of the class's own type act as the items of a non-Java enumeration
    private Field[] getFakeEnumItems(Class<?> iEnumClass) {
    	// Item indexes follow the raw getDeclaredFields order; the direction probe is not applied
    	// here.
    	Field[] elements = class2Fields.get(iEnumClass);
    	if (elements==null) {
    		Vector elementFields = new Vector();
    		Field[] fields = iEnumClass.getDeclaredFields();
    		for (int  i=0;i<fields.length;i++)
    			if ((fields[i].getModifiers()&Modifier.STATIC)!=0 && fields[i].getType().equals(iEnumClass))
    				elementFields.addElement(fields[i]);
    		elements = new Field[elementFields.size()];
    		elementFields.copyInto(elements);
    		class2Fields.put(iEnumClass,elements);
    	}
    	return elements;
    }    
    public String getInstanceName(Locale locale,Object element) {
    	return getElementTitle(locale, element.getClass());
    }
    /**
     * Ignores the locale and returns the fully qualified class name.
     */
    public String getElementTitle(Locale iLocale,Class iComponentClass) {
    	return iComponentClass.getName();
    }
    public String getElementDetails(Locale iLocale,Class iComponentClass) {
    	XmlDoc annot  = (XmlDoc)iComponentClass.getAnnotation(XmlDoc.class);
    	if (annot==null)
    		return null;
    	return annot.value();
    }
    public String getMappingTitle(Locale locale,FieldMapping mapping) {
    	return mapping.getName();
    }
    public String getMappingDetails(Locale locale,FieldMapping mapping) {
		XmlDoc annot = mapping.getField().getAnnotation(XmlDoc.class);
    	if (annot==null)
    		return null;
    	return annot.value();
    }
    /**
     * An unknown field name, or a SecurityException, returns the name itself. An existing field
     * without XmlDoc returns null.
     */
    public String getEnumItemDetails(Locale locale,Class enumClass,String name) {
    	try {
    		Field f = enumClass.getDeclaredField(name);
    		XmlDoc annot = f.getAnnotation(XmlDoc.class);
    		if (annot==null)
    			return null;
    		return annot.value();
    	} catch (SecurityException e) {
    		return name;
    	} catch (NoSuchFieldException e) {
    		return name;
    	}
    }
    public IContentAssist getContentAssist(Object obj,FieldMapping mapping) {
    	XmlContentAssist annot = mapping.getField().getAnnotation(XmlContentAssist.class);
    	System.out.println("content assist on ");
		if (annot==null) {
			annot = mapping.getField().getType().getAnnotation(XmlContentAssist.class);
			if (annot==null)
				return null;
		}
		try {
			Class<? extends IContentAssistHolder> holderClass = annot.value();
			// The holder class needs a no-argument constructor, which may be private thanks to
			// setAccessible. Each call builds a new holder bound to obj. Any failure is printed,
			// and null is returned.
			Constructor<? extends IContentAssistHolder> cs = holderClass.getDeclaredConstructor();
			cs.setAccessible(true);
			IContentAssistHolder holder = cs.newInstance();
			holder.setObject(obj);
			return holder;
		} catch (Exception e) {
			System.err.println("error while instanatiating content assist holder: ");
			e.printStackTrace();
			return null;
		}
    }
}
