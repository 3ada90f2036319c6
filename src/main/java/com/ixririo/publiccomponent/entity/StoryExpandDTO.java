package com.ixririo.publiccomponent.entity;

/** A story with its series: the ids of the stories of the same series, in play order. */
public class StoryExpandDTO extends CategoryStoryResponseDTO {
    /**
     * Named as the json key. It is not a column of the Story table, so it is lost when a story is
     * read back from there.
     */
    private java.util.List<String> StoryIdList;

    public java.util.List<String> getStoryIdList() { return StoryIdList; }
    public void setStoryIdList(java.util.List<String> list) { StoryIdList = list; }
}
