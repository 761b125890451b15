/*
 * Lets an implementer be told which BaseFragment is currently selected.
 */
package com.symetor.xuheng.logistics.activity.interfaces;

import com.symetor.xuheng.logistics.activity.base.BaseFragment;

public interface BackHandledInterface{ 

    public abstract void setSelectedFragment(BaseFragment selectedFragment); 

}
