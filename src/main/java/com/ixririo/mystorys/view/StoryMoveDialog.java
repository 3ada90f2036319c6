package com.ixririo.mystorys.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jh.common.login.ILoginService;
import com.ixririo.publiccomponent.db.CategoryStorysDBService;
import com.ixririo.publiccomponent.db.StoryDBService;
import com.ixririo.publiccomponent.entity.MyDowloadStoryDTO;
import com.ixririo.publiccomponent.entity.StoryExpandDTO;
import com.ixririo.publiccomponent.util.StoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a downloaded story to another of the user's story lists (the categories whose lists are
 * kept on the phone), at the end of that list.
 */
public class StoryMoveDialog {
    private final Context context;
    private final CategoryStorysDBService categoryDb;
    private MyDowloadStoryDTO story;
    /**
     * Starts empty, so show() offers no list until forseRefresh() has run.
     */
    private List<String> categoryIds = new ArrayList<String>();

    public StoryMoveDialog(Context context) {
        this.context = context;
        categoryDb = new CategoryStorysDBService(context);
    }

    public void setStoryExpandDTO(MyDowloadStoryDTO story) {
        this.story = story;
    }

    /** Reloads the lists to choose from. */
    public void forseRefresh() {
        categoryIds = categoryDb.queryCategoryIds(ILoginService.getIntance().getLastUserId());
    }

    public void show() {
        // With no list to choose or no story set, a toast is shown instead of an empty dialog.
        if (categoryIds.isEmpty() || story == null) {
            Toast.makeText(context, "没有可选的列表", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(context).setTitle("添加到")
                .setItems(categoryIds.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position of the chosen item, and the item labels are the
                        // category ids themselves.
                        moveTo(categoryIds.get(which));
                    }
                }).show();
    }

    private void moveTo(String categoryId) {
        String userId = ILoginService.getIntance().getLastUserId();
        // Stored story data is preferred; when none is stored, the record is built from the
        // download entry's own fields.
        StoryExpandDTO dto = new StoryDBService(context).queryVideoStory(story.getId());
        if (dto == null) {
            dto = new StoryExpandDTO();
            dto.setId(story.getId());
            dto.setName(story.getName());
            dto.setCoverUrl(story.getCoverUrl());
            dto.setMediaUrl(story.getMediaUrl());
            dto.setMediaType(story.getMediaType());
        }
        dto.setCategoryId(categoryId);
        // The story goes into the default sort order list only; a story already in that list keeps
        // its place.
        categoryDb.insertCategoryStory(userId, categoryId, "" + StoryUtil.StorySortID.defaultOrder.value(), dto);
        Toast.makeText(context, "已添加", Toast.LENGTH_SHORT).show();
    }
}
