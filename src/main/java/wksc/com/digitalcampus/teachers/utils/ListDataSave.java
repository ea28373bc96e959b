/*
 * Stores lists of MyGroupMember as one Gson JSON string per tag in a private SharedPreferences
 * file named by the caller; reads parse that string back into a list.
 */
package wksc.com.digitalcampus.teachers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroupMember;

/**
 * 把成员列表以JSON存入SharedPreferences
 */
public class ListDataSave {
    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * 保存列表，null 时清除该项
     */
    public void setDataList(String tag, List<MyGroupMember> dataList) {
        SharedPreferences.Editor editor = preferences.edit();
        if (dataList == null) {
            editor.remove(tag);
        } else {
            editor.putString(tag, new Gson().toJson(dataList));
        }
        // apply writes to disk in the background, while reads from this preferences object see the
        // new value at once.
        editor.apply();
    }

    /**
     * 读出列表，没有保存过时为空列表
     */
    public List<MyGroupMember> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken keeps the element type that erasure would drop, so Gson builds
        // MyGroupMember objects instead of generic maps.
        List<MyGroupMember> list = new Gson().fromJson(json, new TypeToken<List<MyGroupMember>>() {
        }.getType());
        return list == null ? new ArrayList<MyGroupMember>() : list;
    }
}
