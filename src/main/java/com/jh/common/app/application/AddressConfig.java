/*
 * Singleton that maps named service addresses to a domain and a business code, read from the
 * "note" elements of the ipfile.xml asset when the instance is built. init fills that map and
 * copies each listed entry's domain into a per-service field, which the plain getters return.
 * getAddress instead asks SwitchIpDBHelper for a domain stored for the entry's code and the last
 * user id, and falls back to the asset domain. isAppAddress and getRunEnvir both walk the same
 * map. The instance is built while the class loads, so AppSystem must already hold a context at
 * that point.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.jh.net.SwitchIP;
import com.jh.net.db.SwitchIpDBHelper;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AddressConfig {

	/**
	 * Created eagerly, so the constructor's asset read happens on the first use of this class.
	 */
	private static AddressConfig config = new AddressConfig();
	private String CBCAddress = "http://cbc.service.example/";
	private String BRCAddress = "http://brc.service.example/";
	private String APPAddress = "http://app.service.example/";
	private String FinanceAddress = "http://finance.service.example/";
	private String FileServerAddress = "http://fileserver.service.example/";
	private String MessageAddress = "notify.service.example";
	private String FeedBackAddress = null;
	private String GoldAddress = "http://prefsp.service.example/";
	private String GameAddress = "http://game.service.example/";
	private String PortalAddress = "http://portal.service.example/";
	private String INFOAddress = "http://info.service.example/";
	
	/**
	 * Keyed by each note's id attribute; init replaces the whole map, and later duplicates of an
	 * id overwrite earlier ones.
	 */
	private HashMap<String,IPFile> allAddress = new HashMap<>(); ;

	private AddressConfig() {
		init(AppSystem.getInstance().getContext());
	}

	public String getINFOAddress() {
		return INFOAddress;
	}

	public void setINFOAddress(String iNFOAddress) {
		INFOAddress = iNFOAddress;
	}

	/**
	 * One parsed note: its value attribute becomes the domain and its code attribute the business
	 * code.
	 */
	class IPFile{
		private String domain;
		private String code;
		public String getDomain() {
			return domain;
		}
		public void setDomain(String domain) {
			this.domain = domain;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
	}

	public String getPortalAddress() {
		return PortalAddress;
	}
	
	public String getGoldAddress() {
		return getAddress("GoldAddress");
	}

	public String getFeedBackAddress() {
		return getAddress("FeedBackAddress");
	}

	public String getMessageAddress() {
		return MessageAddress;
	}

	public static AddressConfig getInstance() {
		return config;
	}
	/**
	 * addressName must be an id present in the asset map, since both getBizCode and the fallback
	 * read its entry without a check.
	 */
	public String  getAddress(String addressName){
		SwitchIpDBHelper switchHelper = SwitchIpDBHelper.getInstance(AppSystem.getInstance().getContext());
		String domain = switchHelper.queryValidDomainByBizCode(getBizCode(addressName),ILoginService.getIntance().getLastUserId());
		// When nothing is stored, SwitchIP is asked to save a domain for the code, but this call
		// still returns the asset domain rather than re-querying.
		if(TextUtils.isEmpty(domain)){
			try {
				SwitchIP switchIp = new SwitchIP(AppSystem.getInstance().getContext());
				// The code is parsed as an int; a non-numeric code, like any other exception here,
				// is swallowed and the fallback still runs.
				switchIp.saveToByCode(Integer.parseInt(getBizCode(addressName)));
			}catch (Exception e){

			}
			domain = allAddress.get(addressName).getDomain();
		}
		return domain;
	}

	/**
	 * Whether the URL's host is the host of one of this app's addresses, as getAddress gives them.
	 */
	public boolean isAppAddress(String url){
		// A null URL or one without a host, such as a relative path, is never an app address.
		String host = url == null ? null : Uri.parse(url).getHost();
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		// Each entry costs a getAddress call, so one check can do as many database queries as the
		// map has entries.
		for (String addressName : allAddress.keySet()){
			if (host.equalsIgnoreCase(Uri.parse(getAddress(addressName)).getHost())){
				return true;
			}
		}
		return false;
	}

	public String getBizCode(String addressName){
		return allAddress.get(addressName).getCode();
	}

	public String getGameAddress() {
		return GameAddress;
	}

	public void setGameAddress(String gameAddress) {
		GameAddress = gameAddress;
	}

	/**
	 * Every id read below must exist in the asset, otherwise getDomain is called on null;
	 * PortalAddress is taken from the id "Portal".
	 */
	public void init(Context context) {
		allAddress = readXMLListFromAssets("ipfile.xml", "note");
		CBCAddress = allAddress.get("CBCAddress").getDomain();
		BRCAddress = allAddress.get("BRCAddress").getDomain();
		APPAddress = allAddress.get("APPAddress").getDomain();
		FinanceAddress = allAddress.get("FinanceAddress").getDomain();
		FileServerAddress = allAddress.get("FileServerAddress").getDomain();
		MessageAddress = allAddress.get("MessageAddress").getDomain();
		FeedBackAddress = allAddress.get("FeedBackAddress").getDomain();
		GoldAddress = allAddress.get("GoldAddress").getDomain();
		GameAddress = allAddress.get("GameAddress").getDomain();
		PortalAddress = allAddress.get("Portal").getDomain();
		INFOAddress = allAddress.get("INFOAddress").getDomain();
	}

	public String getCBCAddress() {
		return CBCAddress;
	}

	public String getBRCAddress() {
		return BRCAddress;
	}

	public String getAPPAddress() {
		return APPAddress;
	}

	public String getFinanceAddress() {
		return FinanceAddress;
	}

	public String getFileServerAddress() {
		return FileServerAddress;
	}

	/**
	 * getAttribute yields an empty string for a missing attribute, so such notes get empty domains
	 * or codes, or the empty string as id.
	 */
	private HashMap<String, IPFile> readXMLListFromAssets(String filename,
			String nodeName) {
		HashMap<String, IPFile> maps = new HashMap<>();
		DocumentBuilder docBuilder;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			docBuilder = factory.newDocumentBuilder();
			Document document = docBuilder.parse(AppSystem.getInstance().getContext().getResources().getAssets()
					.open(filename));
			Element root = document.getDocumentElement();
			NodeList nodeList = root.getElementsByTagName(nodeName);
			if (nodeList.getLength() > 0) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node node = nodeList.item(i);
					// getElementsByTagName only returns Element nodes, so this cast holds.
					Element element = (Element) node;

					IPFile ipFile = new IPFile();
					ipFile.setDomain(element.getAttribute("value"));
					ipFile.setCode(element.getAttribute("code"));
					maps.put(element.getAttribute("id"), ipFile);
				}
			}

		} catch (IOException ex) {

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException | NoClassDefFoundError e1) {

		}
		return maps;
	}

	// Environment code derived from the first non-empty configured domain
	public synchronized String getRunEnvir() {
		String domain = null;
		for (String key : allAddress.keySet()){
			domain = allAddress.get(key).getDomain();
			if(!TextUtils.isEmpty(domain)) {
				break;
			}
		}

		if (domain.contains("dev")) {
			return "0";
		} else {
			if (domain.contains("test")) {
				return "1";
			} else if (domain.contains("pre")) {
				return "2";
			}
			return "3";
		}
	}
}
