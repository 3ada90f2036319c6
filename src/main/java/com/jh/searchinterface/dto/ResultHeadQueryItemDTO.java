package com.jh.searchinterface.dto;

/**
 * One query item echoed in the head of a search result.
 */
public class ResultHeadQueryItemDTO {
}
