package com.dorvilin.wxaccount.utils;

import com.dorvilin.wxaccount.utils.aes.AesException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.beans.SimpleTypeConverter;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlMapUtil {

    /**
     * Reads the child elements of the document's root into a map of element name to text.
     */
    public static Map<String, String> xmlToMap(String xml, String charset) throws AesException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any DOCTYPE makes parsing fail, so no DTD or external entity is read; such input
            // ends as ParseXmlError.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Only the root's direct children are read; a nested element yields its whole text
            // content.
            NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(charset)))
                    .getDocumentElement().getChildNodes();
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // A repeated element name keeps the text of the last one.
                    map.put(node.getNodeName(), node.getTextContent());
                }
            }
            return map;
        } catch (Exception e) {
            // Any failure, including null xml or an unknown charset, becomes ParseXmlError.
            throw new AesException(AesException.ParseXmlError);
        }
    }

    /**
     * Fills a new bean from the map: an element such as MsgType sets the field msgType, declared in
     * the class or a superclass; elements without a field are skipped. Gives null when the bean
     * can't be made.
     */
    public static <T> T mapToBean(Map<String, String> map, Class<T> type) {
        try {
            // The type needs an accessible no-arg constructor, or the result is null.
            T bean = type.getDeclaredConstructor().newInstance();
            SimpleTypeConverter converter = new SimpleTypeConverter();
            map.forEach((name, value) -> {
                // For example, CreateTime finds createTime, including a createTime declared in a
                // superclass.
                Field field = ReflectionUtils.findField(type, StringUtils.uncapitalize(name));
                if (field != null) {
                    ReflectionUtils.makeAccessible(field);
                    // Text is converted to the field's type, e.g. "123" to Long for createTime; a
                    // failed conversion makes the whole result null.
                    ReflectionUtils.setField(field, bean, converter.convertIfNecessary(value, field.getType()));
                }
            });
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
