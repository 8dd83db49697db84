/*
 * Persists the selected environment module's name in the SharedPreferences file
 * environment_switch_sp under key select_module_name; getSelectedModuleName and
 * getSelectModuleName read the same value.
 */
package com.yr.base.environment;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

public class ModuleSelectStorage {
    public static void setSelectModuleName(Context context,String selectModuleName){
        SharedPrefsUtils.put(context, "environment_switch_sp", "select_module_name", (Object) selectModuleName);
    }

    public static String getSelectedModuleName(Context context){
        return getSelectModuleName(context);
    }

    public static String getSelectModuleName(Context context){
        return SharedPrefsUtils.getString(context, "environment_switch_sp", "select_module_name");
    }
}
