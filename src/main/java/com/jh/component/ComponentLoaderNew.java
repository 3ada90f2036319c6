/*
 * Parses assets/configure.xml, the same asset ComponentLoader reads, with a namespace-aware SAX
 * parser into a Configuration. ParserHandler builds a Component from each component element's
 * attributes and a MessageProcessor from each messageprocess element. It fills their fields from
 * the text of known child elements. The result is taken from the handler only after parsing
 * returns, so any caught exception makes parse return null.
 */
package com.jh.component;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ComponentLoaderNew {
	public static Configuration parse(Context context) {
		Configuration configuration = null;
		
		try {
			SAXParserFactory factory = null;
			SAXParser parser = null;
			InputStream is = context.getResources().getAssets().open("configure.xml");
			factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newSAXParser();
			ParserHandler handler = new ParserHandler();
			parser.parse(is, handler);
			configuration = handler.getConfiguration();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		return configuration;
	}
	
	private static class ParserHandler extends DefaultHandler {
		/**
		 * The handler owns both lists. messageProcessors is handed to the Configuration in
		 * startDocument, so processors added later appear in it even if no messageCenter end tag
		 * is reached.
		 */
		private List<Component> listComponents = new ArrayList<Component>();
		private List<MessageProcessor> messageProcessors = new ArrayList<MessageProcessor>();
		private Configuration configuration;
		private Component component;
		private MessageProcessor messageProcessor;
		/**
		 * builder collects the text of the current child element, and collectingText limits
		 * appends to elements in the known list.
		 */
		private StringBuilder builder;
		private boolean collectingText = false;
		
		public Configuration getConfiguration() {
			return configuration;
		}
		
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			configuration = new Configuration();
			configuration.setMessageProcessors(messageProcessors);
			builder = new StringBuilder();
		}
		
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Matching uses localName, which the factory reports because it is namespace aware.
			if("component".equals(localName)) {
				component = new Component();
				// Missing attributes give null fields.
				component.setName(attributes.getValue("name"));
				component.setInitClass(attributes.getValue("initClass"));
				component.setImplConfigFileName(attributes.getValue("implConfigFileName"));
				ComponentMethod method = new ComponentMethod();
				method.setMethodName(attributes.getValue("constructMethod"));
				component.setMethod(method);
			} else if("test".equals(localName) || "type".equals(localName) || "xns".equals(localName)
					|| "cmd".equals(localName) || "pack".equals(localName) || "messageclass".equals(localName)
					|| "constructionMethod".equals(localName) || "filter".equals(localName) || "filterCode".equals(localName)) {
				// Reset at each known element's start, so text from a previous element does not
				// carry over.
				builder.setLength(0);
				collectingText = true;
			} else if("messageprocess".equals(localName)) {
				messageProcessor = new MessageProcessor();
				messageProcessor.setName(attributes.getValue("name"));
			} 
		}
		
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			if(collectingText) {
				// SAX may deliver one element's text in several chunks, hence appending rather
				// than replacing.
				builder.append(ch, start, length);
			}
		}
		
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if("component".equals(localName)) {
				listComponents.add(component);
			} else if("components".equals(localName)) {
				// Components reach the Configuration only when a components end tag is seen, so
				// component elements outside such a wrapper are collected but never set.
				configuration.setComponents(listComponents);
			} else if("test".equals(localName)) {
				// The text inside test becomes the current component's child content.
				component.setChildContent(builder.toString());
				collectingText = false;
			} else if("messageprocess".equals(localName)) {
				// Processors are added on their end tag, after all child fields are set.
				messageProcessors.add(messageProcessor);
			} else if("messageCenter".equals(localName)) {
				configuration.setMessageProcessors(messageProcessors);
			} else if("type".equals(localName)) {
				// Child text is applied to whichever processor was started last.
				messageProcessor.parseType(builder.toString());
				collectingText = false;
			} else if("xns".equals(localName)) {
				messageProcessor.setXns(builder.toString());
				collectingText = false;
			} else if("cmd".equals(localName)) {
				messageProcessor.setCmd(builder.toString());
				collectingText = false;
			} else if("pack".equals(localName)) {
				messageProcessor.setPack(builder.toString());
				collectingText = false;
			} else if("messageclass".equals(localName)) {
				messageProcessor.setMessageClass(builder.toString());
				collectingText = false;
			} else if("constructionMethod".equals(localName)) {
				messageProcessor.setContructMethod(builder.toString());
				collectingText = false;
			} else if("filter".equals(localName)) {
				messageProcessor.parseFilter(builder.toString());
				collectingText = false;
			} else if("filterCode".equals(localName)) {
				messageProcessor.setMessageFilterKey(builder.toString());
				collectingText = false;
			}
		}
	}
}
