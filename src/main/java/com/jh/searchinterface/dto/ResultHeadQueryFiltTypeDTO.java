package com.jh.searchinterface.dto;

/**
 * One filter type echoed in the head of a search result.
 */
public class ResultHeadQueryFiltTypeDTO {
}
