package com.ixririo.publiccomponent.pay.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jh.common.login.ILoginService;
import com.ixririo.publiccomponent.netapi.GetCategoryRightsAPI;
import com.ixririo.publiccomponent.pay.db.MyPayMediaDBService;
import com.ixririo.publiccomponent.rightsmanage.CategoryRights;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Whether a story may be played: stories of categories that are not charged, and stories the
 * user bought, play at once; a charged video may play its free seconds first; otherwise the pay
 * dialog is shown. Paying is billing: the payment channel here never completes a payment, so a
 * story stays unpaid unless a test sets its own channel.
 */
public class PayManager {
    public interface PayVerify {
        void sucess();
    }

    /** Takes the payment for a story; true when paid. */
    public interface PayChannel {
        boolean pay(Context context, String storyId, String categoryId, int price);
    }

    /**
     * Refuses every payment, so with this channel the pay dialog always ends in "not completed".
     */
    static final PayChannel UNPAID = new PayChannel() {
        @Override
        public boolean pay(Context context, String storyId, String categoryId, int price) {
            return false;
        }
    };

    private static PayManager instance;
    /**
     * Never null: setPayChannel turns null back into UNPAID.
     */
    private PayChannel payChannel = UNPAID;
    /**
     * Ids of the stories the current user bought. It is read and written only under this
     * instance's lock: loadBought, isBought and the pay click.
     */
    private final Set<String> bought = new HashSet<String>();
    /**
     * Set by the first isBought call that has a context. Until then bought stays empty and nothing
     * counts as bought.
     */
    private Context appContext;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /** For tests: the channel that takes payments. */
    public void setPayChannel(PayChannel channel) {
        payChannel = channel == null ? UNPAID : channel;
    }

    /** Reloads the category rules and the user's bought stories. */
    public void refreshCache() {
        CategoryRights.refresh();
        loadBought();
    }

    private synchronized void loadBought() {
        // Cleared first, so without a context the list is empty rather than left over from an
        // earlier user.
        bought.clear();
        if (appContext == null) {
            return;
        }
        // Reads the login service's last user, so after a user change refreshCache must run for
        // the list to match.
        List<MediaDTO> list = new MyPayMediaDBService(appContext).queryMyPayStorys(
                ILoginService.getIntance().getLastUserId(), StoryUtil.MediaType.all);
        for (MediaDTO m : list) {
            bought.add(m.getId());
        }
    }

    private synchronized boolean isBought(Context context, String storyId) {
        // getFreeSecondes passes null here, so it cannot set the context. Before a storyPlayDeal
        // with an Activity, it treats every story as unbought.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            loadBought();
        }
        return bought.contains(storyId);
    }

    /**
     * A category with no rule counts as not charged.
     */
    private static boolean isCharged(GetCategoryRightsAPI.CategoryRight r) {
        return r != null && r.IsCharged;
    }

    /** Seconds of the story that may play unpaid, or -1 when it may play whole. */
    public int getFreeSecondes(String categoryId, String storyId) {
        GetCategoryRightsAPI.CategoryRight r = CategoryRights.get(categoryId);
        if (!isCharged(r) || isBought(null, storyId)) {
            return -1;
        }
        // r is not null here, since isCharged was true. A negative FreeSeconds becomes 0, meaning
        // nothing plays unpaid. For example, 20 gives 20 and -5 gives 0.
        return Math.max(r.FreeSeconds, 0);
    }

    public void storyPlayDeal(Activity context, String categoryId, String name, String coverUrl, String storyId,
            int mediaType, PayVerify verify, boolean closeOnCancel) {
        GetCategoryRightsAPI.CategoryRight r = CategoryRights.get(categoryId);
        // When isCharged is true r is not null, so r.FreeSeconds is safe. A charged video with
        // free seconds passes here, and the player asks for payment when they run out.
        if (!isCharged(r) || isBought(context, storyId)
                || (mediaType == StoryUtil.MediaType.video.value() && r.FreeSeconds > 0)) {
            verify.sucess();
            return;
        }
        showPayDialog(context, storyId, categoryId, name, coverUrl, verify, closeOnCancel);
    }

    /** The same check for a story opened from a push message (fromPush; the rules are the same). */
    public void storyPlayDeal(Activity context, String categoryId, String name, String coverUrl, String storyId,
            int mediaType, boolean fromPush, PayVerify verify, boolean closeOnCancel) {
        // fromPush does not change anything.
        storyPlayDeal(context, categoryId, name, coverUrl, storyId, mediaType, verify, closeOnCancel);
    }

    /** Asks the user to pay for a story (from the player when its free seconds are over). */
    public void showPayDialog(Context context, String storyId, String categoryId, String name, String coverUrl,
            boolean fromPlayer, boolean closeOnCancel) {
        // fromPlayer is not used. With no verify, a payment from here only marks the story as
        // bought.
        showPayDialog(context, storyId, categoryId, name, coverUrl, null, closeOnCancel);
    }

    private void showPayDialog(final Context context, final String storyId, final String categoryId, String name,
            String coverUrl, final PayVerify verify, final boolean closeOnCancel) {
        GetCategoryRightsAPI.CategoryRight r = CategoryRights.get(categoryId);
        // If the rule is gone when the dialog opens, the price shown and charged is 0.
        final int price = r == null ? 0 : r.Price;
        new AlertDialog.Builder(context).setTitle(name)
                .setMessage("本内容需付费" + price + "金币后观看")
                .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs in the click handler on the main thread, so the channel's pay call
                        // holds up the UI until it returns.
                        if (payChannel.pay(context, storyId, categoryId, price)) {
                            // Same lock as loadBought and isBought, so the add does not race a
                            // reload.
                            synchronized (PayManager.this) {
                                bought.add(storyId);
                            }
                            if (verify != null) {
                                verify.sucess();
                            }
                        } else {
                            Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
                            // A refused payment ends like a cancel: the activity closes when
                            // closeOnCancel is set.
                            close(context, closeOnCancel);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close(context, closeOnCancel);
                    }
                }).show();
    }

    /**
     * Only an Activity context can be finished. For any other context the dialog just closes.
     */
    private static void close(Context context, boolean closeOnCancel) {
        if (closeOnCancel && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
