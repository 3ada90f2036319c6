package com.jh.net;

import com.jh.exception.JHException;
import com.jh.net.bean.DomainInfoCDTO;
import com.jh.net.bean.ResultDTO;

import java.util.List;

/**
 * Asks the address service for the valid domains of a business code (set with
 * SwitchIP.setGetIPservice).
 */
public interface GetWebIP {

	/** For one domain that answered responseCode. */
	List<ResultDTO> getAddresses(String domain, int responseCode, int bizCode) throws JHException;

	/** For several domains with the codes they answered. */
	List<ResultDTO> getAddresses(List<DomainInfoCDTO> domianInfos, int bizCode) throws JHException;

	/**
	 * Id the fetched domains are stored under; SwitchIP reads it after getAddresses returns.
	 */
	String getUserId();
}
