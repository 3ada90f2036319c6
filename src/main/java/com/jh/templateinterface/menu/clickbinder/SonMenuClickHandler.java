/*
 * Turns a child menu item's event string into an action, and its boolean result tells whether the
 * click was handled. The string is matched in a fixed order. http or https links are either posted
 * as a ClickEvent on the shared EventControler bus or opened through an ACTION_VIEW intent. ipfile
 * entries are resolved to an address through AddressConfig and opened in the JH web view, with
 * login checks and extra query parameters for two configured addresses. activity: entries start a
 * named Activity class, and class: entries call a named method by reflection. Other cases show an
 * unsupported-feature toast and return false.
 */
package com.jh.templateinterface.menu.clickbinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.templateinterface.model.SonMenuItem;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.templateinterface.webimpl.SureView;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SonMenuClickHandler implements SonIMenuClickHandler {

    /**
     * Replaced on every http, https or ipfile click, so it holds only the item from the latest
     * such click; the web-view path reads its event.
     */
    private SonMenuItem resolvedItem;
    
    @Override
    public boolean click(Context context, SonMenuItem item) {
        // An empty or null event counts as not handled and returns false without the toast that
        // other unhandled cases show.
        if (TextUtils.isEmpty(item.getEvent())) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(item.getEvent())) {
                // The link and ipfile prefixes are tested before the activity: and class:
                // substrings, so an https URL that also contains "class:" still takes this branch.
                if(item.getEvent().startsWith("http://") || item.getEvent().startsWith("https://") || item.getEvent().startsWith("ipfile:")){
                    resolvedItem = new SonMenuItem();
                    if(item.getEvent().startsWith("http://") || item.getEvent().startsWith("https://")) { // http:// or https://
                        String url = item.getEvent();
                        // A linkmall=1 or jhWebView=1 marker anywhere in the URL sends it through
                        // the event bus instead of to the system. The posted SideiItemDto carries
                        // only the URL and the item name, and the context must be an Activity for
                        // the cast below to succeed.
                        if(url!=null && (url.contains("linkmall=1") || url.contains("jhWebView=1"))){
                            SideiItemDto dto = new SideiItemDto();
                            dto.setLinkUrl(url);
                            dto.setPartName(item.getName());
                            ClickEvent event = new ClickEvent("", 0);
                            event.setObject(dto);
                            event.setContext((Activity)context);
                            EventControler.getDefault().post(event);
                        }else {
                            // Any other http or https link goes to whichever app handles
                            // ACTION_VIEW for that URI.
                            Uri uri = Uri.parse(url);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(it);
                        }
                        return true;
                    }else if(item.getEvent().startsWith("ipfile:")){
                        // Everything after the last colon is the address key: "ipfile:Home" looks
                        // up "Home", and "ipfile:a:b" looks up "b".
                        resolvedItem.setEvent(AddressConfig.getInstance().getAddress(
                                item.getEvent()
                                        .substring(item.getEvent().lastIndexOf(":") + 1,
                                                item.getEvent().length())));
                    }
                    resolvedItem.setArgs(item.isArgs());
                    resolvedItem.setComponentId(item.getComponentId());
                    resolvedItem.setMethod(item.getMethod());
                    resolvedItem.setName(item.getName());
                    resolvedItem.setObj(item.getObj());
                    if(Components.hasJHWeb()){
                        // If AddressConfig returns null, the web view is skipped and the method
                        // returns false without a toast.
                        if(resolvedItem.getEvent() !=null){
                            String url = resolvedItem.getEvent();
                            // For the AppLableSet address, a logged-in user's URL gets UserId and
                            // AppId added: a base ending in "?" gets "UserId=u&AppId=a" directly,
                            // and any other base gets "?UserId=u&AppId=a". SureView is then
                            // registered with the web view before it opens. A logged-out user is
                            // sent to login, and the click counts as handled.
                            if(url.startsWith(AddressConfig.getInstance().getAddress("AppLableSet"))&& ILoginService.getIntance().isUserLogin()){
                                if(url.endsWith("?")){
                                    url += "UserId=" + ILoginService.getIntance().getLoginUserId()+"&AppId="+AppSystem.getInstance().getAppId();
                                }else{
                                    url += "?UserId=" + ILoginService.getIntance().getLoginUserId()+"&AppId="+AppSystem.getInstance().getAppId();
                                }
                                JHWebReflection.registerOperationClass(SureView.class);
                            }else if(url.startsWith(AddressConfig.getInstance().getAddress("AppLableSet"))&&!ILoginService.getIntance().isUserLogin()){
                                LoginActivity.startLogin(context);
                                return true;
                            }else if(url.startsWith(AddressConfig.getInstance().getAddress("GetVIPInfoWebAddress"))) {
                                if(ILoginService.getIntance().isUserLogin()){
                                    String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
                                    url += "apply/pages/index.html";
                                    Map<String, String> params = UrlResolution.URLRequest(url);
                                    params.put("changeOrg", orgId);
                                    params.put("appId", AppSystem.getInstance().getAppId());
                                    params.put("userId", ILoginService.getIntance().getLoginUserId());
                                    params.put("sessionId", ContextDTO.getCurrentSessionId());
                                    url = UriEncoder.appendParams(params, url);
                                }else {
                                    Map<String, String> params = UrlResolution.URLRequest(url);
                                    if(params!=null && params.containsKey("islogin")){
                                        if(params.get("islogin").trim().equals("1")){
                                            LoginActivity.startLogin(context);
                                            return true;
                                        }
                                    }
                                }
                            }
                            // Starts the web view with the URL and the item's name; the method
                            // then returns false.
                            JHWebReflection.startJHWebview(context, new JHWebViewData(url,item.getName()));
                        }
                        return false;
                    }
                    else
                        BaseToast.getInstance(context, "不支持此功能!").show();
                    return false;
                }else if(!TextUtils.isEmpty(item.getEvent()) && item.getEvent().contains("activity:")){
                    // The class name is the text after the first colon of the trimmed event, so
                    // "activity:com.app.Main" gives "com.app.Main". An unknown class throws
                    // ClassNotFoundException, which the outer catch logs before the toast is
                    // shown.
                    String activity = item.getEvent().trim().split(":")[1];
                    if(!TextUtils.isEmpty(activity)){
                        Class<?> c = Class.forName(activity.trim());
                        if(c!=null){
                            Intent intent = new Intent(context,c);
                            context.startActivity(intent);
                            return true;
                        }else{
                            BaseToast.getInstance(context, "不支持此功能!").show();
                        }
                    }
                    return false;
                }
                else if(!TextUtils.isEmpty(item.getEvent()) && item.getEvent().contains("class:")){
                    // Parsed the same way as activity:. The class needs a no-argument constructor,
                    // and the named method must be declared on that class itself. It takes Object
                    // and receives the item's obj when isArgs is true; otherwise it takes Context
                    // and receives the context.
                    String clazzStr = item.getEvent().trim().split(":")[1];
                    Class<?> c = Class.forName(clazzStr);
                    try {
                        Class<?> clazz = c;
                        Method method = clazz.getDeclaredMethod(item.getMethod(), item.isArgs()?Object.class:Context.class);
                        method.invoke(clazz.newInstance(), item.isArgs()?item.getObj():context);
                        return true;
                    } catch (NoSuchMethodException e) {  
                        e.printStackTrace();  
                    } catch (IllegalAccessException e) {  
                        e.printStackTrace();  
                    } catch (IllegalArgumentException e) {  
                        e.printStackTrace();  
                    } catch (InvocationTargetException e) {  
                        e.printStackTrace();  
                    } catch (InstantiationException e) {  
                        e.printStackTrace();  
                    }
                }
                    
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Reached by class: events whose reflective call failed, by events matching no prefix or
        // substring, and after a missing activity or class.
        BaseToast.getInstance(context, "不支持此功能!").show();
        return false;
    }

    /**
     * This overload ignores its arguments and never handles a click.
     */
    @Override
    public boolean click(SonMenuItem sonMenuItem, Class... clazzs) {
        return false;
    }
}
