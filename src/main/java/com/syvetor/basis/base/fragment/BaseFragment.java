package com.syvetor.basis.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Base of the app's fragments: fills the ARouter @Autowired fields, keeps the host activity and lets the
 * host pass the back key down to the fragment.
 */
public class BaseFragment extends Fragment {

    private Activity mHostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mHostActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ARouter.getInstance().inject(this);
        } catch (InitException ignored) {
            // ARouter not started: the fragment keeps its default field values
        }
    }

    /** The activity this fragment was attached to; still known after it is detached. */
    public Activity getHostActivity() {
        Activity activity = getActivity();
        return activity != null ? activity : mHostActivity;
    }

    /** @return true if the fragment handled the back key */
    public boolean onBackPressed() {
        return false;
    }
}
