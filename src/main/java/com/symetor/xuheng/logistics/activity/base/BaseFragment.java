package com.symetor.xuheng.logistics.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.symetor.xuheng.logistics.activity.interfaces.BackHandledInterface;
import com.symetor.xuheng.logistics.activity.tools.ToastDialog_Tools;

/**
 * Tells a host that implements BackHandledInterface which fragment is showing, so the host can ask
 * it first when back is pressed.
 */
public class BaseFragment extends Fragment {

    public ToastDialog_Tools atDialog = new ToastDialog_Tools();
    protected BackHandledInterface mBackHandledInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    public boolean onBackPressed() {
        return false;
    }
}
