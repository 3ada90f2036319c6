/*
 * Pairs a list of RelatedDataContent items in Jcontent with a RelatedDataHeader; Jcontent has the
 * list type that RCDb.insertRelatedData accepts.
 */
package com.jh.recommendcomponent.dto;

import java.util.List;

public class RelatedDataResultDTO {
	
	private List<RelatedDataContent> Jcontent;
	private RelatedDataHeader Header;
	public List<RelatedDataContent> getJcontent() {
		return Jcontent;
	}
	public void setJcontent(List<RelatedDataContent> jcontent) {
		Jcontent = jcontent;
	}
	public RelatedDataHeader getHeader() {
		return Header;
	}
	

	public void setHeader(RelatedDataHeader header) {
		Header = header;
	}
	

}
