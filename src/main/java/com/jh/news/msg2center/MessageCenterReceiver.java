/*
 * Bridges the news module and the message center. On an init event it creates a
 * MessageCenterNewsEventHandler bound to the event's code and registers it on the event bus; that
 * handler later unregisters itself on the matching destroy event. On a click event it parses the
 * stored message JSON and picks a destination Intent by app type, checking menu authority and read
 * permission for some types. It then starts the activity, hands off to the limited-read flow, or
 * shows a toast. getMessageNewsStatus decides whether a message needs a permission check.
 */
package com.jh.news.msg2center;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.news.com.message.AppMessage;
import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.activity.MyCommentActivity;
import com.jh.news.news.activity.MyCommentAndFavouriteActivity_new;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.newspubliccomponent.plug_in.CommerciaPlug_in;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.event.NewsAllMessageEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;

/**
 * 消息中心接收器
 */
public class MessageCenterReceiver {

    /**
     * Set only while handling an app-type-1 click whose bound menu object is a JHMenuItem; it is
     * looked up again on each such click.
     */
    private IGetAuthority mIGetAuthority;

    /**
     * 消息中心初始化程序
     */
    public void onEvent(MessageCenterInitEvent event) {
        // 注册新闻处理类对应event
        MessageCenterNewsEventHandler newsHandler = new MessageCenterNewsEventHandler(event.getMsg());
        // Every init event registers a new handler instance, so each code gets its own handler.
        EventControler.getDefault().register(newsHandler);
    }

    /**
     * 点击推送消息后，跳转到对应的界面
     */
    public boolean onEventPostPro(BusinessMessageClickEvent event) {
        // Both catch blocks only print the stack trace, so the method returns true after any
        // failure; the early return below is the only path to false.
        try {
            NewsAllMessageEvent message = GsonUtil.parseMessage(event.getJson(), NewsAllMessageEvent.class);
            // Returns false only when parsing yields null or the content is null; a null inner
            // message throws instead, which is caught, and the method returns true.
            if (message == null || message.getMessage().getContent() == null) {
                return false;
            }
            Context mContext = event.getContext();
            Intent intent = null;
            AppMessage newNews = GsonUtil
                    .parseMessage(message.getMessage().getContent(), AppMessage.class);
            // Starts as true so branches that do no permission check never trigger the permission
            // toast below.
            boolean newNewsLimitStatus = true;
            if (newNews.getAppType() == 1) {
                Object object = MenuControllerImpl.getInstance()
                        .getBindSideiItemDto(newNews.getFirstPartId());
                // Any menu binding for the first-level column counts as accessible, unless the
                // binding is a JHMenuItem, whose authority is checked next. If there is no
                // binding, the message cannot open.
                boolean isHighMenu = object != null;
                if (object != null && object instanceof JHMenuItem) {
                    JHMenuItem menuItem = (JHMenuItem) object;
                    mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl(
                            "authority", "IGetAuthority", null);
                    if (object == null) {
                        isHighMenu = true;
                    } else {
                        // An authority result of exactly 1 grants access; any other value makes
                        // the menu inaccessible, and the message then falls through to the "not
                        // supported" toast.
                        int authority = mIGetAuthority.getAuthority(menuItem.getAuthority(),
                                "PlacerAuthority", null);
                        if (authority == 1) {
                            isHighMenu = true;
                        } else {
                            isHighMenu = false;
                        }
                    }
                }
                // The column must exist in the local column table and be accessible by menu;
                // otherwise intent stays null and the user sees "该消息不支持点击".
                if (OneLevelColumnHelper.getInstance().isExists(newNews.getFirstPartId())
                        && isHighMenu) {
                    newNewsLimitStatus = getMessageNewsStatus(newNews);
                    // Restricted news is handed to LimitReadManager with a DTO copied from the
                    // message, and the method returns true at once, so neither toast is shown for
                    // it.
                    if (!newNewsLimitStatus) {
                        ReturnNewsDTO returnNewsDTO = new ReturnNewsDTO();
                        LimitReadManager limitReadManager = new LimitReadManager(event.getContext());
                        limitReadManager.setClickPosition(0);
                        NewsLimitReadCallbackImpl newsLimitReadCallbackImpl = new NewsLimitReadCallbackImpl(
                                event.getContext());
                        limitReadManager.setNewsLimitReadCallback(newsLimitReadCallbackImpl);
                        returnNewsDTO.setNewsId(newNews.getBizId());
                        returnNewsDTO.setTitle(newNews.getTitle());
                        returnNewsDTO.setDetailUrl(newNews.getDetailUrl());
                        returnNewsDTO.setShareUrl(newNews.getShareUrl());
                        returnNewsDTO.setAuthorityGroup(newNews.getAuthorityGroup());
                        returnNewsDTO.setGold(newNews.getGold());
                        limitReadManager.clickToReadNews(returnNewsDTO, null);
                        return true;
                    }
                    // Destination depends on news type: atlas, forum, commercial plug-in, or the
                    // default news page, which opens in video mode when the publish method is 2.
                    if (newNews.getNewsType() == AppMessage.newsType_atlas) {
                        intent = AtlasContentActivity.getIntent(mContext,
                                newNews.getBizId(), newNews.getTitle(), newNews.getPartId(),
                                newNews.getDetailUrl(), newNews.getShareUrl());

                    } else if (newNews.getNewsType() == AppMessage.newsType_forum) {
                        // Falls back to the parent column's name when the message carries no part
                        // name.
                        String partName = newNews.getPartName();
                        if (TextUtils.isEmpty(partName)) {
                            partName = OneLevelColumnHelper.getInstance().getParentName(
                                    newNews.getFirstPartId());
                        }
                        intent = NewsContentActivity.getIntentDetail(mContext, newNews.getBizId(), partName,
                                "fromNote", newNews.getTitle(), newNews.getPartId(),
                                newNews.getDetailUrl(), newNews.getShareUrl());
                    } else if (newNews.getNewsType() == AppMessage.newsType_commercia) {
                        String partName = newNews.getPartName();
                        if (TextUtils.isEmpty(partName)) {
                            partName = CommerciaPlug_in.getInstance().getParentName(
                                    newNews.getFirstPartId());
                        }
                        intent = CommerciaPlug_in.getInstance().getCommerciaActivityIntent(mContext, newNews.getBizId(), partName,
                                "fromNote", newNews.getTitle(), newNews.getPartId(),
                                newNews.getDetailUrl(), newNews.getShareUrl());
                    } else {
                        String partName = newNews.getPartName();
                        if (TextUtils.isEmpty(partName)) {
                            partName = OneLevelColumnHelper.getInstance().getParentName(
                                    newNews.getFirstPartId());
                        }
                        if (newNews.getPublishMethod() == 2) {
                            intent = NewsContentActivity.getIntentDetailToVideo(mContext, newNews.getBizId(),
                                    partName, "fromNote", newNews.getTitle(), newNews.getPartId(),
                                    newNews.getDetailUrl(), newNews.getShareUrl(), true);
                        } else {
                            intent = NewsContentActivity.getIntentDetail(mContext, newNews.getBizId(), partName,
                                    "fromNote", newNews.getTitle(), newNews.getPartId(),
                                    newNews.getDetailUrl(), newNews.getShareUrl());
                        }

                    }
                }
            } else if (newNews.getAppType() == 2 || newNews.getAppType() == 4) {
                // 这两类消息不跳转
            } else if (newNews.getAppType() == 5) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the event's context is
                // not an Activity.
                intent = new Intent(mContext, MyCommentAndFavouriteActivity_new.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (newNews.getAppType() == 6 || newNews.getAppType() == 7) {
                // Unlike type 1, restricted type 6 and 7 messages get no limited-read flow: intent
                // stays null and the permission toast is shown instead.
                newNewsLimitStatus = getMessageNewsStatus(newNews);
                if (newNewsLimitStatus) {
                    if (newNews.getNewsType() == AppMessage.newsType_atlas) {
                        intent = AtlasContentActivity.getIntent(mContext,
                                newNews.getBizId(), newNews.getTitle(), newNews.getPartId(),
                                newNews.getDetailUrl(), newNews.getShareUrl());

                    } else if (newNews.getNewsType() == AppMessage.newsType_commercia) {
                        String partName = newNews.getPartName();
                        if (TextUtils.isEmpty(partName)) {
                            partName = CommerciaPlug_in.getInstance().getParentName(
                                    newNews.getFirstPartId());
                        }
                        intent = CommerciaPlug_in.getInstance().getCommerciaActivityIntent(mContext, newNews.getBizId(), partName,
                                "fromNote", newNews.getTitle(), newNews.getPartId(),
                                newNews.getDetailUrl(), newNews.getShareUrl());
                    } else {
                        String partName = newNews.getPartName();
                        if (TextUtils.isEmpty(partName)) {
                            partName = OneLevelColumnHelper.getInstance().getParentName(
                                    newNews.getFirstPartId());
                        }
                        if (newNews.getPublishMethod() == 2) {
                            intent = NewsContentActivity.getIntentDetailToVideo(mContext, newNews.getBizId(),
                                    partName, "fromNote", newNews.getTitle(), newNews.getPartId(),
                                    newNews.getDetailUrl(), newNews.getShareUrl(), true);
                        } else {
                            intent = NewsContentActivity.getIntentDetail(mContext, newNews.getBizId(), partName,
                                    "fromNote", newNews.getTitle(), newNews.getPartId(),
                                    newNews.getDetailUrl(), newNews.getShareUrl());
                        }

                    }
                }
            } else if (newNews.getAppType() == 8) {
                // Type 8 launches the app if the package is installed, otherwise it opens the
                // download URL in a viewer. If the installed app has no launch intent, intent is
                // null and the "not supported" toast appears.
                String packageName = newNews.getAndroidPackageName();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo == null) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(newNews.getDownLoadUrl());
                    intent.setData(content_url);
                } else {
                    intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                }
            } else {
                // Merged messages use product types: 5/6 and 5/5 open the comment list, while 5/7
                // (praise) leaves intent null. A null or non-numeric product type throws, and the
                // exception is caught.
                if (Integer.parseInt(message.getProductType()) == 5
                        && Integer.parseInt(message.getProductSecondType()) == 6) {
                    intent = new Intent(mContext, MyCommentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (Integer.parseInt(message.getProductType()) == 5
                        && Integer.parseInt(message.getProductSecondType()) == 7) {
                    // 点赞没有intent,设置成null,走else分支

                } else if (Integer.parseInt(message.getProductType()) == 5
                        && Integer.parseInt(message.getProductSecondType()) == 5) {
                    intent = new Intent(mContext, MyCommentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            // The permission toast and the "not supported" toast are mutually exclusive: a denied
            // permission suppresses the second one even though intent is null.
            boolean isToastCantClick = true;
            if (!newNewsLimitStatus) {
                BaseToastV.getInstance(mContext).showToastShort("亲！你没有该文章的查看权限哦");
                isToastCantClick = false;
            }

            if (intent != null) {
                mContext.startActivity(intent);

            } else if (isToastCantClick) {
                BaseToastV.getInstance(mContext).showToastShort("该消息不支持点击");
            }

        } catch (JHException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Free to read only when both the authority group and the gold group are null or empty.
     * Example: authority [] and gold null gives true; a non-empty gold group gives false.
     */
    private boolean getMessageNewsStatus(AppMessage newNews) {
        if ((newNews.getAuthorityGroupFromJson() == null || newNews.getAuthorityGroupFromJson().size() == 0)
                && (newNews.getGoldGroupFromJson() == null || newNews.getGoldGroupFromJson().size() == 0)) {
            return true;
        }
        return false;
    }
}
