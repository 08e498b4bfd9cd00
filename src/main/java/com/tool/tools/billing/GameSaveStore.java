/*
 * Lazily created singleton that holds a relive count, an item list and a pending count. Its save
 * method writes only the relive count to the SharedPreferences file "100ManData".
 */
package com.tool.tools.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class GameSaveStore {

    private static GameSaveStore gss = null;

    private SharedPreferences sp = null;

    public int reliveCount = 0;

    public List itemList = null;
    
    public int pendingCount = 0;
    
    public static GameSaveStore getInstance() {
        if (gss == null) {
            gss = new GameSaveStore();
        }
        return gss;
    }

  //保存
    public void save(Context mContext) {
        //打开一个SharedPreferences对象
        sp = null;
        sp= mContext.getSharedPreferences("100ManData", 0);
        //以键值对存入数据
        SharedPreferences.Editor edt = sp.edit();
        // The value is read through the singleton rather than this instance and stored, widened to
        // float, under "100ManRoleRelive". commit then writes it before save returns.
        edt.putFloat("100ManRoleRelive", GameSaveStore.getInstance().reliveCount);
        //最后将数据保存到文件里面
        edt.commit();//提交数据到本地
        // The preferences field is dropped again, so it is non-null only while save is running.
        sp = null;
    }
}
