/*
 * A base fragment that stores the context it is attached to. Its runOnUiThread skips the action
 * once the fragment is detached, and it manages one loading dialog that is created on first use.
 */
package com.elnorex.phonelocation.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
    }

    void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        // getActivity is null after detach, so a late background result is dropped instead of
        // failing.
        if (activity != null) activity.runOnUiThread(action);
    }

    /** One dialog for all callers, so a second showProgress still ends with one hideProgress. */
    public void showProgress() {
        if (progressDialog == null) {
            // The dialog is created with the context saved in onAttach, so showProgress must run
            // after the fragment is attached.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Calling hideProgress before any showProgress does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
