/*
 * Turns a click on a menu item into an action by testing the item's fields in a fixed order. The
 * order is: an app package, two toast cases, reflective calls into a class named by the item, an
 * activity named by the item, a URL, and otherwise a ClickEvent posted on the shared event bus.
 * The result is true unless a toast, the browser fallback or a caught reflection exception
 * occurred. A missing class falls back to the ClickEvent when the item has a URL.
 */
package com.jh.templateinterface.menu.clickbinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.AppView;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.model.SideiItemDto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DefaultMenuClickHandler implements IMenuClickHandler {

    private void showToastString(Context mContext, String message) {
        BaseToastV.getInstance(mContext).showToastShort(message);
    }

    /**
     * The first matching branch wins, so a non-blank package overrides every other field. For
     * example, with package blank, type menu, business home, name Home and moreentry 1, the click
     * reaches the viewDiscover call.
     */
    public boolean click(Context mContext, JHMenuItem item) {
        boolean loadSucc = true;
        try {
            DataCollectManager.collectDataByCurrentServiceType("0x0007", item != null ? item.getId() : null); //采集数据
            if (item.getPackage() != null && !TextUtils.isEmpty(item.getPackage().trim())) {
                // The app is launched only when installed; otherwise the result becomes false and
                // the item's URL, if not blank, is opened in a browser.
                if (AppView.hadInstall(AppSystem.getInstance().getContext(), item.getPackage().trim())) {
                    AppView.startApp(AppSystem.getInstance().getContext(), item.getPackage().trim());
                } else {
                    loadSucc = false;
                    gotoBrowers(item, mContext);
                }
            } else if (item.getType().trim().equals("profession")) {
                loadSucc = false;
                showToastString(mContext, "没有集成相关组件");

            } else if (item.getBusiness().equals("discover")) {
                loadSucc = false;
                showToastString(mContext, "请配置子菜单");

            } else if (TextUtils.isEmpty(item.getName()) || item.getBusiness().equals("discover") || !(item.getMoreentry().trim().equals("0"))) {

                Class<?> cla = Class.forName(item.getInvokeClassName().trim());
                Method method = cla.getDeclaredMethod("viewDiscover",
                        Context.class, String.class);
                // The Class object is passed as receiver, which Java ignores for a static method;
                // an instance method would throw IllegalArgumentException, caught below.
                method.invoke(cla, mContext, item.getName());

            } else if (!TextUtils.isEmpty(item.getInvokeClassName().trim())
                    && (item.getConstructor() == null || TextUtils.isEmpty(item.getConstructor().trim()))) {
                // With no constructor name, the class is built through its no-argument constructor
                // and viewActivity(Context) is called on that new instance.
                String className = item.getInvokeClassName().trim();
                Class<?> cla = Class.forName(className);
                Method method = cla.getDeclaredMethod("viewActivity",
                        Context.class);
                method.invoke(cla.newInstance(), mContext);

            } else if (!TextUtils.isEmpty(item.getConstructor().trim())) {

                // The named no-argument method is invoked statically as a factory, and its return
                // value receives the viewActivity call.
                String constructor = item.getConstructor().trim();
                String className = item.getInvokeClassName().trim();
                Class<?> cla = Class.forName(className);
                Method method = cla.getDeclaredMethod(constructor);
                Object instance = method.invoke(cla);
                method = cla.getDeclaredMethod("viewActivity",
                        Context.class);
                method.invoke(instance, mContext);

            } else if (!TextUtils.isEmpty(item.getInvokeActivity().trim())) {
                String activityName = item.getInvokeActivity().trim();
                Class<?> cla = Class.forName(activityName);
                Bundle b = new Bundle();
                // The item travels to the started activity as a Serializable extra under the key
                // JHMenuItem.
                b.putSerializable("JHMenuItem", item);

                Intent intent = new Intent(mContext, cla);
                intent.putExtras(b);
                mContext.startActivity(intent);

            } else if (!TextUtils.isEmpty(item.getURL().trim()) && item.getBusiness().trim().equalsIgnoreCase("custom") && item.getType().equals("function")) {
                // Only custom function items with a non-blank URL get here; a URL of exactly #
                // returns true without doing anything.
                String url = item.getURL().trim();
                if ("#".equals(url)) {
                    return true;
                } else if (url != null && (url.contains("linkmall=1") || url.contains("jhWebView=1"))) {
                    // 内部页面交给点击事件处理
                    sendClickEvent(mContext, item);
                } else {
                    Uri uri = Uri.parse(url);

                    Intent it = new Intent(Intent.ACTION_VIEW, uri);

                    mContext.startActivity(it);
                }
            } else {
                sendClickEvent(mContext, item);
            }
        } catch (SecurityException e) {
            loadSucc = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            loadSucc = false;
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            loadSucc = false;
            e.printStackTrace();
            // Checks only for null, so even an empty URL posts the ClickEvent; the result stays
            // false either way.
            if (null != item.getURL()) {
                sendClickEvent(mContext, item);
            } else {
                BaseToast.getInstance(AppSystem.getInstance().getContext(), "不支持此功能，请升级！").show();
            }
        } catch (NoSuchMethodException e) {
            loadSucc = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            loadSucc = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            loadSucc = false;
            e.printStackTrace();
        } catch (InstantiationException e) {
            loadSucc = false;
            e.printStackTrace();
        }
        return loadSucc;
    }

    /**
     * 发送点击事件
     *
     * @param context
     * @param item
     */
    private void sendClickEvent(Context context, JHMenuItem item) {
        // A business whose supporting component is not registered gets a toast, but the event
        // below is posted in every case.
        if ((item.getBusiness().trim().equals("chatMessage") && !Components.hasComponent("ContactpublicComponent")) || (item.getBusiness().trim().equals("revelations") && !Components.hasComponent("contact")) ||
                (item.getBusiness().trim().equals("chatAddressBook") && !Components.hasComponent("ContactFriendComponent")) || (item.getBusiness().trim().equals("customer") && !Components.hasComponent("CustomerServiceComponent"))
                || (item.getBusiness().trim().equals("contact") && !Components.hasComponent("ContactGroupComponent"))) {
            BaseToast.getInstance(AppSystem.getInstance().getContext(), "暂不支持此功能").show();
        }
        ClickEvent event = new ClickEvent("", 0);
        // The cast requires an Activity; any other Context throws ClassCastException, which click
        // does not catch.
        event.setContext((Activity) context);
        event.setObject(item);
        EventControler.getDefault().post(event);
    }

    public void gotoBrowers(JHMenuItem item, Context mContext) {
        if (!TextUtils.isEmpty(item.getURL().trim())) {
            String url = item.getURL().trim();
            Uri uri = Uri.parse(url);

            Intent it = new Intent(Intent.ACTION_VIEW, uri);

            mContext.startActivity(it);
        }
    }

    /**
     * Side items are not handled here: nothing happens and the result is always false.
     */
    @Override
    public boolean click(Context context, SideiItemDto item) {
        return false;
    }

}
