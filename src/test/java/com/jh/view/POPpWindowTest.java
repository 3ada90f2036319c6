package com.jh.view;

import android.app.Activity;
import android.view.View;

import com.jh.app.CoreStart;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class POPpWindowTest {

    /** Only entries of components present in this build show, the height follows their number, and no entry hides the "+" button. */
    @Test
    public void showsEntriesOfPresentComponents() throws Exception {
        CoreStart.started();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> shown = new ArrayList<>();
        ImplerControl impls = ImplerControl.getInstance();
        // Each expectation is derived from whether the component is present. The test then holds
        // for any set of components in the build.
        boolean friends = impls.getImpl("ContactFriendComponent", "ICFManager", null) != null;
        boolean groups = impls.getImpl("contactGroup", "IGroupManager", null) != null;
        boolean jobs = impls.getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null) != null;
        boolean contacts = Components.hasComponent("CABShell");

        // shown::add records every value the popup passes to its callback.
        POPpWindow popup = new POPpWindow(activity, null, shown::add, true);
        View content = popup.getContentView();
        assertEquals(friends, content.findViewById(R.id.add_friend).getVisibility() == View.VISIBLE);
        assertEquals(groups, content.findViewById(R.id.create_group_chat).getVisibility() == View.VISIBLE);
        assertEquals(jobs, content.findViewById(R.id.job_forum).getVisibility() == View.VISIBLE);
        assertEquals(contacts, content.findViewById(R.id.tongxunlu).getVisibility() == View.VISIBLE);
        // Each shown entry adds 50 dip, for example 3 entries give dip2px(activity, 150).
        int count = (friends ? 1 : 0) + (groups ? 1 : 0) + (jobs ? 1 : 0) + (contacts ? 1 : 0);
        assertEquals(DensityUtil.dip2px(activity, 50 * count), popup.getHeight());
        // With no entries the callback gets false once; otherwise it is never called.
        assertEquals(count == 0 ? "[false]" : "[]", shown.toString());

        // The last argument false hides the job forum entry whether or not its component is
        // present.
        POPpWindow notJob = new POPpWindow(activity, null, shown::add, false);
        assertEquals(View.GONE, notJob.getContentView().findViewById(R.id.job_forum).getVisibility());
    }
}
