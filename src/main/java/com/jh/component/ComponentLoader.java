/*
 * Reads assets/configure.xml line by line into a Configuration of components and message
 * processors. parse picks out component start lines and hands each to parseComponent, which reads
 * its attributes with the string-splitting getKeyMap; the lines inside each component are
 * collected as its child content. The messageCenter block is gathered into one string and parsed
 * separately by parseMessage with an XmlPullParser. Read and parse errors are printed, and
 * whatever was collected up to that point is kept.
 */
package com.jh.component;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ComponentLoader {
	private static HashMap<String, String> getKeyMap(String srcString) {
		HashMap<String, String> itemMap = new HashMap<String, String>();
		//collapse runs of spaces into one, remove '<' and '>', and then split string
		String[] items = srcString.replaceAll(" +", " ").replaceAll("<", "").replaceAll(">", "").split("=");
		String keyString = null;
		// Input without any '=' returns an empty map.
		if(items.length > 1) {
			for(int index = 0; index < items.length; index++) {
				//remove surrounding spaces and quotes
				String piece = items[index].trim().replaceAll("\"", "");				
				if(index == 0) {
					int firstKey = piece.indexOf(" ");
					if(firstKey > 0) {
						keyString = piece.substring(firstKey+1);					
					} else {
						keyString = piece;
					}
				} else if(index == items.length-1) {			            	
					itemMap.put(keyString, piece);
				} else {
		            //split into the previous value and the next key
		            String[] miditems = piece.split(" ");
		            if(miditems.length > 1){					            	
		            	String valueString = miditems[0];
		            	itemMap.put(keyString, valueString);
		            	keyString = miditems[1];					            
		            }							            
				}
			}
		}
		
		return itemMap;
	}
	
	private static Component parseComponent(String componentString) {		
		Component component = new Component();
		HashMap<String, String> map = getKeyMap(componentString);
    	// Attributes missing from the tag are set as null.
    	component.setInitClass(map.get("initClass"));
    	component.setName(map.get("name"));
    	ComponentMethod method = new ComponentMethod();
		method.setMethodName(map.get("constructMethod"));
		component.setMethod(method);
		component.setImplConfigFileName(map.get("implConfigFileName"));
		return component;
	}
	
	private static List<MessageProcessor> parseMessage(String messageString) {
		List<MessageProcessor> processors = new ArrayList<MessageProcessor>();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(messageString));
			int eventType = xmlPullParser.getEventType();
			String tagName = null;
			MessageProcessor processor = null;
			// tagName holds the element currently open, so each TEXT event is routed to the setter
			// for that element. It is cleared on END_TAG, so whitespace after a closing tag is not
			// applied to it.
			while(eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					tagName = xmlPullParser.getName();
					if(!TextUtils.isEmpty(tagName) && tagName.equalsIgnoreCase("messageprocess")) {
						processor = new MessageProcessor();
						processors.add(processor);
						for(int index = 0; index < xmlPullParser.getAttributeCount(); index++) {
							if(xmlPullParser.getAttributeName(index).equalsIgnoreCase("name")) {
								processor.setName(xmlPullParser.getAttributeValue(index));
							}
						}
					}
				} else if(eventType == XmlPullParser.TEXT) {						
					String text = xmlPullParser.getText();
					// Text seen before the first messageprocess start tag is dropped because
					// processor is still null.
					if(!TextUtils.isEmpty(tagName) && processor != null) {
						if(tagName.equalsIgnoreCase("filter")) {
							processor.parseFilter(text);							
						} else if(tagName.equalsIgnoreCase("messageclass")) {
							processor.setMessageClass(text);
						} else if(tagName.equalsIgnoreCase("type")) {
							processor.parseType(text);
						} else if(tagName.equalsIgnoreCase("filterCode")) {
							processor.setMessageFilterKey(text);
						} else if(tagName.equalsIgnoreCase("constructionMethod")) {
							processor.setContructMethod(text);
						} else if(tagName.equalsIgnoreCase("xns")) {
							processor.setXns(text);
						} else if(tagName.equalsIgnoreCase("cmd")) {
							processor.setCmd(text);
						} else if(tagName.equalsIgnoreCase("pack")) {
							processor.setPack(text);
						}						
					}
				} else if(eventType == XmlPullParser.END_TAG) {
					tagName = null;
				}
				eventType = xmlPullParser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
		return processors;
	}
	
	public static Configuration parse(Context context) {		
		Configuration configuration = new Configuration();
		StringBuilder componentBuilder = new StringBuilder();
		StringBuilder messageBuilder = new StringBuilder();
		try {
			InputStream inputStream = context.getResources().getAssets().open("configure.xml");
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
			String lineString = null;
			boolean appendComponent = false;
			boolean appendMessage = false;
			Component component = null;
			List<Component> components = new ArrayList<Component>();
			while ((lineString = bufferReader.readLine()) != null) {
				//component section
				if (lineString.trim().startsWith("<component ") || lineString.trim().equalsIgnoreCase("<component>")) {
					component = parseComponent(lineString);
					components.add(component);
					appendComponent = true;
					// Child content is reset for each component, and the lines up to </component>
					// are concatenated without line breaks.
					componentBuilder.delete(0, componentBuilder.length());
				} else if (lineString.trim().equalsIgnoreCase("</component>")) {
					appendComponent = false;					
					component.setChildContent(componentBuilder.toString());
				} else {
					if (appendComponent) {
						componentBuilder.append(lineString);
					}
				}

				//message center section
				if (lineString.trim().equalsIgnoreCase("<messageCenter>")) {
					// The opening line is appended by the check below and the closing line by the
					// branch after this one, so the builder holds the whole messageCenter element,
					// tags included, for the XML parser.
					appendMessage = true;
				} else if(lineString.trim().equalsIgnoreCase("</messageCenter>")) {
					appendMessage = false;
					messageBuilder.append(lineString);
				}

				// append message for parsing
				if (appendMessage) {
					messageBuilder.append(lineString);
				}
			}
			
			//parse message center
			List<MessageProcessor> processors = parseMessage(messageBuilder.toString());
			configuration.setMessageProcessors(processors);
			configuration.setComponents(components);
		} catch (IOException e) {
			// A missing asset lands here, and the returned Configuration then has neither
			// processors nor components set.
			e.printStackTrace();
		}
		return configuration;
	}
}
