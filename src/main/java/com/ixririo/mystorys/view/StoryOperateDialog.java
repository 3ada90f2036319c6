package com.ixririo.mystorys.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmedor.commonlib.R;

/** Bottom menu of a long-pressed story: share, edit, delete, add to another list, cancel. */
public class StoryOperateDialog extends Dialog implements View.OnClickListener {
    /**
     * Callbacks of the menu buttons; the dialog does not dismiss itself after calling them.
     */
    public interface ButtonClickDeal {
        void share();

        void edit();

        void delete();

        void cancle();

        void addTo();
    }

    private ButtonClickDeal clickDeal;

    public StoryOperateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are set here, so the buttons respond only after the dialog has been
        // created by its first show.
        setContentView(R.layout.dialog_story_operate);
        findViewById(R.id.story_operate_share).setOnClickListener(this);
        findViewById(R.id.story_operate_edit).setOnClickListener(this);
        findViewById(R.id.story_operate_delete).setOnClickListener(this);
        findViewById(R.id.story_operate_cancle).setOnClickListener(this);
        findViewById(R.id.story_operate_add).setOnClickListener(this);
    }

    public void setButtonClickDeal(ButtonClickDeal clickDeal) {
        this.clickDeal = clickDeal;
    }

    @Override
    public void onClick(View v) {
        // Without a handler, any button just closes the dialog.
        if (clickDeal == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.story_operate_share) {
            clickDeal.share();
        } else if (id == R.id.story_operate_edit) {
            clickDeal.edit();
        } else if (id == R.id.story_operate_delete) {
            clickDeal.delete();
        } else if (id == R.id.story_operate_add) {
            clickDeal.addTo();
        } else {
            clickDeal.cancle();
        }
    }
}
