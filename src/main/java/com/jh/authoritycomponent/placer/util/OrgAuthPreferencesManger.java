/*
 * Stores, per user, a list of app groups and a flag saying whether that list was obtained, both in
 * the private "orgAuth" preferences file under keys suffixed by the current user id. The save
 * methods write and commit; the get methods read back the JSON list or the flag. They return null
 * or false when nothing is stored or an exception is caught and logged. checkOrgAuthById answers
 * id lookups from an in-memory map built from getOrgAuth and tied to the user it was built for,
 * while checkOrgAuth rereads preferences on every call.
 */
package com.jh.authoritycomponent.placer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.authoritycomponent.placer.dto.AppGroupDTO;
import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;
import com.jh.common.bean.ContextDTO;
import com.jh.net.JHIOException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class OrgAuthPreferencesManger {
    private OrgAuthPreferencesManger() {

    }

    private static OrgAuthPreferencesManger preferences;
    private final String PRE_NAME = "orgAuth";
    private final String KEY_ORGAUTHOBTAIN = "orgAuthObtain";
    /**
     * Group ids used as a set, with key and value the same id, filled lazily by checkOrgAuthById.
     */
    private HashMap<String,String> orgAuthMap;
    /**
     * User id the map was last built for, compared on each lookup.
     */
    private String orgAuthUserId;

    /**
     * Returns null, after logging, when reading the current user id throws JHIOException.
     */
    private String currentUserId() {
        try {
            return String.valueOf(ContextDTO.getCurrentUserId());
        } catch (JHIOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static OrgAuthPreferencesManger getInstances() {
        if (null == preferences) {
            preferences = new OrgAuthPreferencesManger();
        }
        return preferences;
    }

    public void saveOrgAuth(Context context, List<ReturnAppGroupDTO> dtos){
        try {
            // Dropping the cached map first makes the next checkOrgAuthById rebuild from the list
            // written below.
            if (orgAuthMap!=null){
                orgAuthMap.clear();
                orgAuthMap = null;
            }
            SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            AppGroupDTO dto = new AppGroupDTO();
            dto.setDtos(dtos);
            // The list is wrapped in AppGroupDTO and stored as JSON; for user id "u1" the key is
            // "orgAuthu1".
            editor.putString(PRE_NAME + ContextDTO.getCurrentUserId(), GsonUtil.format(dto));
            // commit writes synchronously before returning.
            editor.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (JHIOException e) {
            e.printStackTrace();
        }
    }

    public void saveOrgAuthObtain(Context context, boolean isObtain){
        try {
            SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            // The key is "orgAuthObtain" plus the user id, so each user's flag is kept apart.
            editor.putBoolean(KEY_ORGAUTHOBTAIN + ContextDTO.getCurrentUserId(), isObtain);
            editor.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (JHIOException e) {
            e.printStackTrace();
        }
    }

    public List<ReturnAppGroupDTO> getOrgAuth(Context context){
        List<ReturnAppGroupDTO> list = null;
        String json = null;
        try {
            SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
            //注意这里是需要存储当前人的ID
            json = pre.getString(PRE_NAME + ContextDTO.getCurrentUserId(), null);
            // A missing or empty entry leaves list null, as does JSON that parses to null.
            if (!TextUtils.isEmpty(json)) {
                AppGroupDTO dto = GsonUtil.fromJson(json, AppGroupDTO.class);
                if (dto != null) {
                    list = dto.getDtos();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (JHIOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean isOrgAuthObtain(Context context){
        boolean obtain = false;
        try {
            SharedPreferences pre = context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
            //注意这里是需要存储当前人的ID
            obtain = pre.getBoolean(KEY_ORGAUTHOBTAIN + ContextDTO.getCurrentUserId(), false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (JHIOException e) {
            e.printStackTrace();
        }
        return obtain;
    }

    /**
     * The map is built once from preferences and reused. An empty map is rebuilt on every call, so
     * a user with no groups rereads preferences each time. The map is rebuilt when the current
     * user changes, and cleared by saveOrgAuth.
     */
    public boolean checkOrgAuthById(Context context, String id){
        String userId = currentUserId();
        // A different user invalidates the cache; clearing rather than nulling lets the size check
        // below trigger the rebuild.
        if (orgAuthMap != null && !TextUtils.equals(userId, orgAuthUserId)) {
            orgAuthMap.clear();
        }
        if (orgAuthMap == null || orgAuthMap.size() == 0) {
            if (orgAuthMap == null) {
                orgAuthMap = new HashMap<>();
            }
            // The owner is recorded before filling, so the next call for the same user reuses the
            // map.
            orgAuthUserId = userId;
            List<ReturnAppGroupDTO> dtos = getOrgAuth(context);
            if (dtos !=null && dtos.size()>0) {
                for (ReturnAppGroupDTO returnAppGroupDTO : dtos ) {
                    // Duplicate ids are kept once. For example, ids a, b, a give a map of a and b,
                    // so id "a" returns true and "c" false.
                    if(!orgAuthMap.containsKey(returnAppGroupDTO.getId())){
                        orgAuthMap.put(returnAppGroupDTO.getId(), returnAppGroupDTO.getId());
                    }
                }
            }
        }
        return orgAuthMap.containsKey(id);
    }

    public boolean checkOrgAuth(Context context){
        // True only when a non-empty list is stored for the current user; the map is not
        // consulted.
        List<ReturnAppGroupDTO> dtos = getOrgAuth(context);
        if (dtos !=null && dtos.size()>0) {
            return true;
        } else {
            return false;
        }
    }
}
