/*
 * Carries the query part of a result header, nested under ResultHeadDTO's Query field. Cost,
 * SortType and Time are kept as text, and FiltType and items hold lists of nested DTOs. The
 * setters store the given list reference and the getters hand it back, so a caller's later changes
 * to that list show through.
 */
package com.jh.searchinterface.dto;

import java.util.List;

public class ResultHeadQueryDTO {
    private String Cost;
    private List<ResultHeadQueryFiltTypeDTO> FiltType;
    private String SortType;
    private String Time;
    private List<ResultHeadQueryItemDTO> items;

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public List<ResultHeadQueryFiltTypeDTO> getFiltType() {
        return FiltType;
    }

    public void setFiltType(List<ResultHeadQueryFiltTypeDTO> filtType) {
        FiltType = filtType;
    }

    public String getSortType() {
        return SortType;
    }

    public void setSortType(String sortType) {
        SortType = sortType;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public List<ResultHeadQueryItemDTO> getItems() {
        return items;
    }

    public void setItems(List<ResultHeadQueryItemDTO> items) {
        this.items = items;
    }
}
